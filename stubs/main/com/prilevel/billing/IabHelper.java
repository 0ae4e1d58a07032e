// Stand-in for Google's in-app billing helper (IabHelper of the billing v3 sample), whose store service
// cannot be had here: setup succeeds, the inventory is empty and every purchase flow answers NOT PAID.
// Only a test's own call to setTestPurchase makes the next purchase flow answer paid.
package com.prilevel.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final String TAG = "IabHelper";
	private static Purchase testPurchase;
	private boolean debugLogging;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** Test hook: the purchase the next purchase flow hands out as paid; null (the default) answers unpaid. */
	public static void setTestPurchase(Purchase purchase) {
		testPurchase = purchase;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	/**
	 * The listener runs before startSetup returns, where the sample helper answers after its store
	 * service connects and throws from later calls made before then.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				new Inventory());
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		Purchase purchase = testPurchase;
		testPurchase = null;
		if (debugLogging) {
			Log.d(TAG, "Purchase flow for " + sku + ": " + (purchase == null ? "not paid" : purchase));
		}
		if (purchase == null) {
			// An unpaid flow answers code 1 here, while the sample helper reports a user leaving
			// the store screen with its own code -1005.
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "No store here."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku "
				+ purchase.getSku()));
	}

	/** No store activity is ever started, so no result is this helper's to handle. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		Log.d(TAG, "Disposed.");
	}

	public static String getResponseDesc(int code) {
		switch (code) {
		case BILLING_RESPONSE_RESULT_OK:
			return "0:OK";
		case BILLING_RESPONSE_RESULT_USER_CANCELED:
			return "1:User Canceled";
		default:
			return code + ":Unknown";
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}

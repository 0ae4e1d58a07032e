/*
 * Runs the in-app purchase lifecycle for a fixed list of Goods on top of IabHelper. onCreate must
 * be called first: it stores the activity, restores the purchased flag from preferences and starts
 * helper setup, which on success marks billing as supported and queries the inventory. buy, called
 * directly or through the handler with a goods index, launches the purchase flow. Its listener
 * checks the payload and order id, saves the purchased flag and consumes the item, and the consume
 * listener then calls onPurchaseSuccess on each goods with a matching sku. The activity must
 * forward onActivityResult, and onDestroy disposes the helper, which every listener checks for
 * before doing anything.
 */
package com.prilevel.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prilevel.util.Print;

/*
 * Sample in-app billing and store.
 */
public class Store {
	/**
	 * The varargs array is cloned, so later changes to the caller's array leave this list alone.
	 * The handler is bound to the looper of the thread that runs this constructor, and it treats a
	 * message's what field as an index into the list: 0 buys the first goods, and an index past
	 * the end throws.
	 */
	public Store(String base64EncodedPublicKey, Goods...goods){
		this.base64EncodedPublicKey = base64EncodedPublicKey;
		goodsArray = goods.clone();
		billingHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int whichGoods = msg.what;
				buy(goodsArray[whichGoods]);
			}
		};
	}
	private Goods[] goodsArray;
	// The helper object
	IabHelper mHelper;
	String base64EncodedPublicKey;
	Activity mainActivity;
	/**
	 * Set only after setup succeeds; buy refuses to start while it is false.
	 */
	private boolean supportInAppBilling = false;
	private boolean debugLogging = false;
	/**
	 * Restored from and written to the "store" preferences under KEY_HAS_PURCHASED; no code in
	 * this class resets it to false once it is true.
	 */
	private boolean purchased = false;
	private static final String Pref_Location = "store";
	private static final String KEY_HAS_PURCHASED = "has-purchased";
	// expected first part of a valid order id
	private static final String abcdefg = "12999763169054705758";
	// (arbitrary) request code for the purchase flow
	private static final int RC_REQUEST = 10001;
	private static final String TAG = "DoodleStore";
	private Handler billingHandler;
	public Handler getBillingHandler() {
		return billingHandler;
	}
	public void setDebugLogging(boolean debugLogging){
		this.debugLogging = debugLogging;
	}
	/**
	 * Must run before buy or onActivityResult can do anything, because it sets mainActivity and
	 * creates mHelper. Setup finishes asynchronously, so inAppBillingSupported stays false until
	 * the callback reports success.
	 */
	public void onCreate(Activity activity) {

		mainActivity = activity;
		SharedPreferences sp = activity.getSharedPreferences(Pref_Location, 0);
		purchased = sp.getBoolean(KEY_HAS_PURCHASED, false);
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(activity, base64EncodedPublicKey);
		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(debugLogging);

		Log.d(TAG, "Starting setup.");
		try {
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");
					// On failure, Print.supportBullion is cleared and no inventory query is made.
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						Print.supportBullion = false;
						return;
					}
					// Have we been disposed of in the meantime? If so, quit.
					if (mHelper == null)
						return;
					supportInAppBilling = true;
					Print.supportBullion = true;
					// IAB is fully set up. Now, let's get an inventory of stuff
					// we own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					try {
						// Starts recovering purchases that are still owned; the inventory listener
						// then consumes them.
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Walks the goods in order and consumes the first owned purchase whose payload matches,
		// then returns. At most one purchase is consumed per query, and any others wait for a
		// later query.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) return;

			// Is it a failure?
			if (result.isFailure()) {
				Log.d(TAG, "Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */
			for(Goods goods : goodsArray){
				Purchase gasPurchase = inventory.getPurchase(goods.getSku());
			
				if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
					Log.d(TAG, "We have gas. Consuming it.");
					try {
						mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					return;
				}
			}
			
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// The checks run in this order: disposal, failed result, payload, then order id. Any
		// failing check returns before the flag is saved or the item is consumed.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;

			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				Log.d(TAG, "Error purchasing. Authenticity verification failed.");
				return;
			}
			if(purchase != null){
				String orderid = purchase.getOrderId();
				Log.d(TAG, "orderid: " + orderid);
				// An order id with no dot shows a warning toast and stops; one whose first
				// dot-separated part differs from abcdefg stops without a message.
				if(!orderid.contains(".")){
					alert("game hacker detected!");
					return;
				}
				// split takes a regular expression, so the dot is escaped; for example, "A.B"
				// gives the parts "A" and "B".
				String[] orderidParts = orderid.split("\\.");
				if(!orderidParts[0].equals(abcdefg)){
					return;
				}
				Log.e(TAG, "orderid part1: " + orderidParts[0]);
			}
			Log.d(TAG, "Purchase successful.");
			alert("Thank you!");
			// commit writes the flag synchronously, and this happens before consumption, so the
			// flag survives even if consumption never completes.
			purchased = true;
			SharedPreferences sp = mainActivity.getSharedPreferences(Pref_Location, 0);
			sp.edit().putBoolean(KEY_HAS_PURCHASED, purchased).commit();

			// Starts one consume for each goods whose sku matches; duplicate skus in goodsArray
			// would start more than one consume for the same purchase.
			for(Goods goods : goodsArray){
				if (purchase.getSku().equals(goods.getSku())) {
					Log.d(TAG, "Purchase is " + goods.getSku() + ". Starting consumption.");
					try {
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Grants the item only after a successful consume. It repeats the purchase listener's
		// order-id checks before calling onPurchaseSuccess on every goods with that sku.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;

			if (result.isSuccess()) {
				// successfully consumed, so we apply the effects of the item
				if(purchase != null){
					String orderid = purchase.getOrderId();
					if(!orderid.contains(".")){
						alert("game hacker detected!");
						return;
					}
					String[] orderidParts = orderid.split("\\.");
					if(!orderidParts[0].equals(abcdefg)){
						return;
					}
					for (Goods goods : goodsArray) {
						if (purchase.getSku().equals(goods.getSku())) {
							goods.onPurchaseSuccess();
						}
					}
				}
			}
			else {
			Log.d(TAG, "Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");
		}
	};
	
	/**
	 * Returns false for other request codes so the activity can handle them itself. For RC_REQUEST
	 * it returns true when the helper is gone. It also returns true when data is null, after
	 * re-querying the inventory to pick up any purchase that still needs consuming. Otherwise it
	 * returns whatever IabHelper's handling reports.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (requestCode != RC_REQUEST)
			return false;
		if (mHelper == null) 
			return true;
		// Pass on the activity result to the helper for handling
		if(data != null){
			if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
				return true;
			}
		}else{
			try {
				mHelper.queryInventoryAsync(mGotInventoryListener);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	/**
	 * Accepts a purchase when its developer payload equals, ignoring case, the sku of any known
	 * goods, which matches the payload that buy sends.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		boolean verifyDeveloperPayload = false;
		for(Goods goods : goodsArray){
			String payload = goods.getSku();
			if(payload.equalsIgnoreCase(p.getDeveloperPayload())){
				verifyDeveloperPayload = true;
				break;
			}
		}
		return verifyDeveloperPayload;
	}
	/**
	 * Setting mHelper to null after dispose is what makes every pending listener return early.
	 */
	public void onDestroy() {
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}
	public boolean inAppBillingSupported() {
		return supportInAppBilling;
	}
	public boolean hasPurchased() {
		return purchased;
	}
	/**
	 * Shows a toast instead of purchasing in any of these cases: setup has not succeeded, goods or
	 * the helper is missing, or the activity, sku or listener is null. The sku serves as both the
	 * product id and the developer payload.
	 */
	public void buy(Goods goods) {
		if (supportInAppBilling == false)
			complain("Not support, sorry!");
		else {
			Log.d(TAG, "Buy start.");
			try{
			if(goods == null){
				complain("Goods is null, can not buy!");
				return;
			}
			String payload = goods.getSku();
			if(mHelper == null){
				complain("mHelper is null, can not start purchase flow!");
				return;
			}
			if(mainActivity == null || payload == null || mPurchaseFinishedListener == null){
				complain("Purchase para is null!");
				return;
			}
			mHelper.launchPurchaseFlow(mainActivity, goods.getSku(), RC_REQUEST, mPurchaseFinishedListener, payload);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert(message);
	}
	/**
	 * Uses mainActivity, so it assumes onCreate has already run.
	 */
	void alert(String message) {
		Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
	}
	
}

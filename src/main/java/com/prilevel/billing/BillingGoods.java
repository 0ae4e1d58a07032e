/*
 * A purchasable item that, once a purchase completes, credits its increment of bullion through
 * Setting, refreshes the game UI through the owning activity and logs analytics events.
 */
package com.prilevel.billing;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.prilevel.main.ArmySniperActivity;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class BillingGoods extends Goods {

	int increment;
	Activity activity;
	public BillingGoods(String sku) {
		super(sku);
	}
	
	public BillingGoods(String sku, int increment, Activity activity) {
		super(sku);
		this.increment = increment;
		this.activity = activity;
	}

	public final void onPurchaseSuccess() {
		// Purchases of 130 or more also turn on the ad-free setting; for example, an increment of
		// 130 sets it and 129 does not.
		if(increment >= 130) {
			Setting.settingData.adFree = true;
		}
		
		Setting.purchaseBullion(increment);
		this.updateUI();

		FlurryAgent.onEvent("In-App Billing Event.: " + sku);
		Print.flurrLog_bullion_buy(sku);
	}

	/**
	 * Needs the activity from the three-argument constructor to be an ArmySniperActivity, because
	 * the one-argument constructor leaves it null.
	 */
	public void updateUI(){
		((ArmySniperActivity)activity).getGame().updateUI_onBullion();
	}
}

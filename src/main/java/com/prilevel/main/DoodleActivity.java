/*
 * Android host that wires up in-app billing, the Platform ad services, analytics sessions and
 * offer sessions. Six packs are built from the index-aligned arrays SKU_ID and SKU_NUM into
 * BillingGoods and handed with the public key to a Store. purchase(id) forwards the pack index as
 * an empty message to the store's billing handler. Lifecycle callbacks start and stop the
 * analytics session, Platform and Store, and onActivityResult offers results to the store first.
 */
package com.prilevel.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.prilevel.billing.BillingGoods;
import com.prilevel.billing.Goods;
import com.prilevel.billing.Store;
import com.prilevel.resource.Setting;
import com.sponsorpay.SponsorPay;
import com.tapjoy.TapjoyConnect;

public class DoodleActivity extends AndroidApplication {

	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	/**
	 * Each code is both the id taken by purchase and the what sent to billHandler, and it equals
	 * the pack's index. For example, MSG_999 is 2, which selects sku_999 with 300 units.
	 */
	public static final int MSG_199 =  0;// 199
	public static final int MSG_499 =  1;// 499
	public static final int MSG_999 =  2;// 999
	public static final int MSG_1999 = 3;// 1999
	public static final int MSG_4999 = 4;// 4999
	public static final int MSG_9999 = 5;// 9999
	
	private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	private static final String[] SKU_ID = new String[] {
		"sku_199" ,	"sku_499" , "sku_999" ,
		"sku_1999" , "sku_4999" , "sku_9999"
	};
		
	private static final float[] SKU_PRICE = new float[] {
		1.99f , 4.99f , 9.99f , 19.99f , 49.99f , 99.99f
	};
	/**
	 * Units granted per pack, at the same index as its SKU_ID.
	 */
	private static final int[] SKU_NUM = new int[] {
		50 , 130 , 300 , 650 , 1700 , 3500
	}; // 购买数量
	
	/**
	 * Built during instance construction, so each BillingGoods receives this activity before
	 * onCreate runs.
	 */
	private Goods[] goodsArray = new Goods[] {
			new BillingGoods(SKU_ID[0], SKU_NUM[0], this),
			new BillingGoods(SKU_ID[1], SKU_NUM[1], this),
			new BillingGoods(SKU_ID[2], SKU_NUM[2], this),
			new BillingGoods(SKU_ID[3], SKU_NUM[3], this),
			new BillingGoods(SKU_ID[4], SKU_NUM[4], this),
			new BillingGoods(SKU_ID[5], SKU_NUM[5], this),
	};
		
	/**
	 * The store exists at field initialization, so billHandler is fixed before
	 * store.onCreate(this) is called.
	 */
	private Store store = new Store(base64EncodedPublicKey, goodsArray);
    public final Handler billHandler = store.getBillingHandler();
    public void purchase(int id){
    	Log.i("xs", "purchase.....select id="+id);
    	
    	// Ids outside 0 to 5 match no case and send nothing.
    	switch(id){
    	case MSG_199:
    		billHandler.sendEmptyMessage(MSG_199); // 自动购买 199
    		break;
    		
    	case MSG_499:
    		billHandler.sendEmptyMessage(MSG_499);	// 自动购买 499
    		break;
    		
    	case MSG_999:
    		billHandler.sendEmptyMessage(MSG_999); // 自动购买 999
    		break;
    		
    	case MSG_1999:
    		billHandler.sendEmptyMessage(MSG_1999); // 自动购买 1999
    		break;
    		
    	case MSG_4999:
    		billHandler.sendEmptyMessage(MSG_4999); // 自动购买 4999
    		break;
    		
    	case MSG_9999:
    		billHandler.sendEmptyMessage(MSG_9999);// 自动购买 9999
    		break;
    		
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("start create doodleActivity ...");

		store.onCreate(this);
		
		// The app starts as offline with lastLoginTime -1. These change only when the server-time
		// callback delivers a time.
		Setting.online = false;
		Setting.lastLoginTime= -1;
		Platform.onCreate(DoodleActivity.this);
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			@Override
			public void onServerTimeRecived(long servertime) {
				Log.e("ServerTime", "ServerTime: " + servertime);
				Setting.online = true;
				Setting.lastLoginTime = servertime;
			}
		});
		if(Platform.getActivity() != null){
			// open the full screen ad
			Platform.getHandler(DoodleActivity.this).sendEmptyMessage(4);
		}
		
		System.out.println("end create doodleActivity ...");
		
		TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID","YOUR_TAPJOY_SECRET_KEY");
	}


	@Override
	protected void onPause() {
		Platform.getHandler(DoodleActivity.this).sendEmptyMessage(6);
		super.onPause();
	}

	@Override
	protected void onStart() 
	{
	    super.onStart();

	    FlurryAgent.onStartSession(this, FLURRY_ID);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		store.onDestroy();
		Platform.onDestroy();
	}


	@Override
	protected void onResume() {
		// A RuntimeException from starting the session is logged and swallowed, so super.onResume
		// still runs.
		try{  
            //start session
            SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, null, this);  
         } catch (RuntimeException e) {  
            Log.d("sponsorPay",String.valueOf(e.getLocalizedMessage()), e);  
         } 
		
		super.onResume();
	}
    
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// The base handler sees the result only when store.onActivityResult returns false.
		if (!store.onActivityResult(requestCode, resultCode, data)){
			// back to the original event handle at the first 
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}

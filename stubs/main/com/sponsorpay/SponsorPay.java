// Stand-in for the SponsorPay SDK, which cannot be had here: the call writes one log line and starts no
// session.
package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

public class SponsorPay {

	public static void start(String appId, String userId, String securityToken, Activity activity) {
		Log.d("SponsorPay", "start " + appId);
	}
}

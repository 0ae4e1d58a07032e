// Stand-in for the Tapjoy SDK, which cannot be had here: the call writes one log line and connects nowhere.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.d("TapjoyConnect", "requestTapjoyConnect " + appId);
	}
}

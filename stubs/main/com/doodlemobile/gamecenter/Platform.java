// Stand-in for the Doodle Mobile game-center SDK, which cannot be had here: it keeps the activity, logs the
// ad/more-games messages the game sends and shows no ad, and answers the server-time request with this
// machine's clock.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {

	private static final String TAG = "Platform";
	private static Activity activity;
	private static Handler handler;
	// no ad is ever shown, so nothing closes and this is never called
	private static Resources.FullScreenCloseListener fullScreenCloseListener;

	public static void onCreate(Activity activity) {
		Platform.activity = activity;
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * Takes the game's messages: 2 more games, 4 and 9 full-screen ad, 5 show the feature view (obj = Rect),
	 * 6 hide it, 16 close and 17 show the small full-screen ad. Each is logged; no ad is shown.
	 */
	public static Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Log.d(TAG, "message " + msg.what + " obj " + msg.obj + ": no ad shown");
				}
			};
		}
		return handler;
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
		fullScreenCloseListener = listener;
	}

	public static boolean isFullScreenSmallShowing() {
		return false;
	}

	public static boolean isFullScreenSmallIsReady() {
		return false;
	}

	/**
	 * Answers with this machine's time in milliseconds (the unit NewDayCheck formats), posted on the
	 * handler so that it arrives after the caller returns, like a network answer.
	 */
	public static void setGetServerTimeListener(final Resources.GetServerTimeListener listener) {
		getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				listener.onServerTimeRecived(System.currentTimeMillis());
			}
		});
	}

	public static void onStop() {
		Log.d(TAG, "onStop");
	}

	public static void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		fullScreenCloseListener = null;
		activity = null;
	}
}

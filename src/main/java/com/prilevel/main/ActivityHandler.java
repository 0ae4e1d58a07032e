/*
 * Runs activity actions on the handler's thread. Each message code either calls back into the
 * owning activity (exit, rate) or plays the SoundAsset attached as obj (playSound), and any other
 * code is ignored.
 */
package com.prilevel.main;

import android.os.Handler;
import android.os.Message;

import com.prilevel.resource.SoundAsset;

public class ActivityHandler extends Handler {
	public final static int exit = 1;
	public final static int playSound=2;
	public final static int rate=3;
	ArmySniperActivity activity;
	public ActivityHandler(ArmySniperActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case exit:
			// Pending exit messages are dropped first, so a burst of exit requests calls finish
			// once here rather than once per queued message.
			removeMessages(exit);
			activity.exit();
			break;
		case playSound:
			SoundAsset sa=(SoundAsset) msg.obj;
			sa.play();
			break;
		case rate:
			activity.onRate();
			break;
		default:
			break;
		}
	}

}

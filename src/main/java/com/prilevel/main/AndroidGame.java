/*
 * Android-side game that keeps the Context and installs one-shot full-screen ad close listeners on
 * Platform. Each listener unregisters itself after it fires, so a later close does not run it
 * again.
 */
package com.prilevel.main;

import android.content.Context;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;

public class AndroidGame extends ArmySniperGame {

	public AndroidGame(Context context) {
		this.context = context;
	}

	

	@Override
	public void setOnFSAD_smallClose(){
		// In this variant, closing the ad lays out the menu's exit panel again.
		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
			@Override
			public void onFullSCreenClosed() {
				menuScreen.getExitPanel().onADClose_layout();
				Platform.setFullScreenCloseListener(null);
			}
		});
	}
	@Override
	public void setOnFSAD_close() {
		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
			@Override
			public void onFullSCreenClosed() {
				adState.type=-1;
				Platform.setFullScreenCloseListener(null);
			}
		});
	}
}

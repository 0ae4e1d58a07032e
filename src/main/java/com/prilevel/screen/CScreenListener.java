package com.prilevel.screen;

/**
 * Listener invoked when a screen is shown.
 *
 */
public interface CScreenListener {
	/**
	 * PlayScreen.show calls this after input, UI refresh and music start.
	 */
	public void onShow();
}

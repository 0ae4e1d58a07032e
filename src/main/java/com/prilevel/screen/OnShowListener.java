package com.prilevel.screen;

/**
 * Listener invoked when a screen is shown.
 *
 */
public interface OnShowListener {
	/**
	 * PlayScreen.show calls this after input, UI refresh and music start.
	 */
	public void onShow();
}

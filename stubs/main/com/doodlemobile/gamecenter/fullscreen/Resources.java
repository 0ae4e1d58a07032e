// Stand-in for the callback types of the Doodle Mobile game-center SDK, which cannot be had here
// (method names spelt as the game calls them).
package com.doodlemobile.gamecenter.fullscreen;

public class Resources {

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}

	public interface GetServerTimeListener {
		void onServerTimeRecived(long servertime);
	}
}

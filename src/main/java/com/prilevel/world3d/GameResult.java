/*
 * Two integer codes for a game outcome: victory is 0, failure is 1.
 */
package com.prilevel.world3d;

public class GameResult {
	public static final int vectory = 0;
	public static final int failed = 1;
}

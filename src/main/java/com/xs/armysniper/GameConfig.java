package com.xs.armysniper;

/**
 * DEBUG is a compile-time constant, so changing it needs a rebuild.
 */
public final class GameConfig {

	/** for debug only */
	public static final boolean DEBUG = false;

}

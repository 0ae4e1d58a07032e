/*
 * Callback interface whose single method, full(), takes and returns nothing.
 */
package com.prilevel.world2d;

/**
 * Single callback named full, taking no arguments.
 */
public interface EnergyListener {
	
	public void full();
	
	
}

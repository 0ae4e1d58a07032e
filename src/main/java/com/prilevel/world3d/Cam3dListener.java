/*
 * Callback interface whose one method, endScale(), takes and returns nothing.
 */
package com.prilevel.world3d;

/**
 * Single-method callback interface. It passes no data to implementers.
 */
public interface Cam3dListener {
	public void endScale();
}

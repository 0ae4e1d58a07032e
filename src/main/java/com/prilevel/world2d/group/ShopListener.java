/*
 * Single no-argument callback, back(), for leaving the shop.
 */
package com.prilevel.world2d.group;

/**
 * Called when the shop panel is left.
 */
public interface ShopListener {
	public void back();
}

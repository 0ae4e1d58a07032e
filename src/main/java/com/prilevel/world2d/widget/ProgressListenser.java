/*
 * Single no-argument callback, end(), with no return value.
 */
package com.prilevel.world2d.widget;

/**
 * Called when a progress animation ends.
 */
public interface ProgressListenser {
	public void end();
}

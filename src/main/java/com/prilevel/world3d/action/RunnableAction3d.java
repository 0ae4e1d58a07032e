/*
 * Fires its Runnable on the first act only and reports complete on every call. restart lets it
 * fire again, and reset drops the Runnable, which must be set again before the next act.
 */
package com.prilevel.world3d.action;

/**
 * Runs the runnable once and completes.
 */
public class RunnableAction3d extends Action3d {
	private Runnable runnable;
	private boolean ran;

	public RunnableAction3d() {
		
	}

	@Override
	public boolean act(float delta) {
		if (!ran) {
			ran = true;
			runnable.run();
		}
		return true;
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void restart() {
		ran = false;
	}

	@Override
	public void reset() {
		super.reset();
		runnable = null;
	}
}

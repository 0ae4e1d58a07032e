/*
 * Holds a wrapped action back for duration seconds of accumulated delta, then forwards every later
 * act to it. The frame that crosses the delay passes its overshoot on, so no time is lost: with
 * duration 1 and time 0.9, a delta of 0.3 gives the child 0.2. A finished child, or no child at
 * all, counts as complete.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;
import com.prilevel.world3d.SPModelInstance;

/**
 * Waits duration seconds, then runs the wrapped action (if any) with the time left over.
 */
public class DelayAction3d extends Action3d {
	private float time, duration;
	private Action3d action3d;

	public DelayAction3d() {
		
	}

	@Override
	public boolean act(float delta) {
		if (time < duration) {
			time += delta;
			if (time < duration) return false;
			delta = time - duration;
		}
		return action3d == null || action3d.act(delta);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setAction3d(Action3d action3d) {
		this.action3d = action3d;
		if (target != null) action3d.setTarget(target);
	}

	@Override
	public void setTarget(SPModelInstance target) {
		if (target != null && action3d != null) action3d.setTarget(target);
		super.setTarget(target);
	}

	@Override
	public void restart() {
		// Only the delay restarts; the wrapped action's own state stays as it is.
		time = 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void reset() {
		super.reset();
		// The child goes back to its own pool with its pool link cleared, and the reference is
		// dropped.
		if (action3d != null && action3d.getPool() != null) {
			Pool pool = action3d.getPool();
			action3d.setPool(null);
			pool.free(action3d);
		}
		action3d = null;
	}
}

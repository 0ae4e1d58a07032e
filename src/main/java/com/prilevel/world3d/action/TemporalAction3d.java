package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;

/**
 * Tween on the target over duration: begin() once, then update(percent) each act.
 */
public abstract class TemporalAction3d extends Action3d {
	private float time;
	private float duration=1;
	private boolean complete, began;
	private Interpolation interpolation;

	@Override
	public boolean act (float delta) {
		if (complete) return true;
		if (!began) {
			begin();
			began = true;
		}
		time += delta;
		// The final step forces percent to exactly 1, skipping interpolation, so the target
		// lands on the end value.
		complete = time >= duration;
		float percent;
		if (complete)
			percent = 1;
		else {
			percent = time / duration;
			if (interpolation != null){
				percent = interpolation.apply(percent);
			}
		}
		update(percent);
		return complete;
	}

	protected void begin () {
	}

	@Override
	public void restart () {
		time = 0;
		began = false;
		complete = false;
	}

	/**
	 * Action3d.reset() also restarts, so a pooled action starts from time 0 again.
	 */
	@Override
	public void reset () {
		super.reset();
		interpolation = null;
	}
	public void setDuration (float duration) {
		this.duration = duration;
	}
	public void setInterpolation (Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}

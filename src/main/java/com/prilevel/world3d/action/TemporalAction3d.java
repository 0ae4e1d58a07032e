/*
 * Hands time keeping to an inner ValueAction whose begin and update hooks call back into this
 * action, so a subclass implements only update(percent) and, if needed, begin(). Duration and
 * interpolation go straight to that timer. restart and reset clear its elapsed time.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;

/**
 * Tween on the target over duration: begin() once, then update(percent) each act. The timing is
 * ValueAction's, so the final step lands exactly on the end value.
 */
public abstract class TemporalAction3d extends Action3d {
	private final ValueAction timing = new ValueAction() {
		@Override
		protected void begin () {
			TemporalAction3d.this.begin();
		}

		@Override
		public void update (float percent) {
			TemporalAction3d.this.update(percent);
		}
	};

	@Override
	public boolean act (float delta) {
		return timing.act(delta);
	}

	/**
	 * Empty by default; a subclass overrides it only if it needs to capture start values.
	 */
	protected void begin () {
	}

	@Override
	public void restart () {
		timing.restart();
	}

	/**
	 * Action3d.reset() also restarts, so a pooled action starts from time 0 again.
	 */
	@Override
	public void reset () {
		super.reset();
		timing.reset();
	}
	public void setDuration (float duration) {
		timing.setDuration(duration);
	}
	public void setInterpolation (Interpolation interpolation) {
		timing.setInterpolation(interpolation);
	}
}

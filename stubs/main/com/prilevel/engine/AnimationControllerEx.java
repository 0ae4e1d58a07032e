// Stands in for the modified libGDX engine's AnimationController.reset(), AnimationDesc.eventTime and
// AnimationListener.onTimeEvent(AnimationDesc), which stock 0.9.9 lacks.
package com.prilevel.engine;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.utils.Pool;

/**
 * Controller whose animations carry an eventTime: when the current clip's time passes it, the
 * listener's onTimeEvent is called, once per play. {@link #current} mirrors the base field with the
 * extended type, so callers can set current.eventTime right after animate.
 */
public class AnimationControllerEx extends AnimationController {

	public interface AnimationListener extends AnimationController.AnimationListener {
		/** Called once when the animation's time passes its eventTime. */
		void onTimeEvent(AnimationController.AnimationDesc animation);
	}

	public static class AnimationDesc extends AnimationController.AnimationDesc implements Pool.Poolable {
		/** Clip time at which onTimeEvent is called; negative for none. */
		public float eventTime = -1;
		boolean eventDone;

		@Override
		public void reset() {
			eventTime = -1;
			eventDone = false;
		}
	}

	/** The animation currently playing (the same object as the base controller's current). */
	public AnimationDesc current;

	public AnimationControllerEx(ModelInstance target) {
		super(target);
	}

	private boolean updating, resetPending;

	@Override
	public void update(float delta) {
		AnimationDesc desc = current;
		if (desc != null && !desc.eventDone && desc.eventTime >= 0 && desc.loopCount != 0 && desc.animation != null
				&& desc.time + desc.speed * delta >= desc.eventTime) {
			desc.eventDone = true;
			if (desc.listener instanceof AnimationListener)
				((AnimationListener)desc.listener).onTimeEvent(desc);
		}
		updating = true;
		super.update(delta);
		updating = false;
		if (resetPending)
			clear();
	}

	/**
	 * Drops the current, previous and queued animations and any transition or action. Called from a
	 * listener during update, it takes effect before the next animation is started, or at the end of
	 * the update (the base update still reads its current animation after the listener returns).
	 */
	public void reset() {
		if (updating)
			resetPending = true;
		else
			clear();
	}

	private void clear() {
		resetPending = false;
		if (super.current != null) {
			removeAnimation(super.current.animation);
			animationPool.free(super.current);
		}
		if (previous != null) {
			removeAnimation(previous.animation);
			animationPool.free(previous);
		}
		if (queued != null)
			animationPool.free(queued);
		super.current = current = null;
		previous = queued = null;
		transitionCurrentTime = transitionTargetTime = queuedTransitionTime = 0;
		inAction = false;
	}

	@Override
	protected AnimationController.AnimationDesc setAnimation(AnimationController.AnimationDesc anim) {
		if (resetPending)
			clear();
		anim = super.setAnimation(extend(anim));
		current = (AnimationDesc)super.current;
		return anim;
	}

	@Override
	protected AnimationController.AnimationDesc animate(AnimationController.AnimationDesc anim, float transitionTime) {
		if (resetPending)
			clear();
		anim = super.animate(extend(anim), transitionTime);
		current = (AnimationDesc)super.current;
		return anim;
	}

	/** The base controller's pool makes plain descs; each one is swapped for an extended copy before use. */
	private AnimationController.AnimationDesc extend(AnimationController.AnimationDesc anim) {
		if (anim == null || anim instanceof AnimationDesc)
			return anim;
		AnimationDesc desc = new AnimationDesc();
		desc.listener = anim.listener;
		desc.animation = anim.animation;
		desc.speed = anim.speed;
		desc.time = anim.time;
		desc.loopCount = anim.loopCount;
		return desc;
	}
}

/*
 * Groups child actions that share one target and acts every one of them each frame until all
 * report done, then stays complete until restart. Children get the target when they are added and
 * whenever a non-null target is set. While the children run, the group's own pool is unhooked, and
 * if its target goes null the loop stops early and reports done. reset returns each pooled child
 * to its pool and empties the list.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.world3d.SPModelInstance;

/**
 * Runs all children on the same target until every one is complete.
 */
public class ParallelAction3d extends Action3d {
	Array<Action3d> actions = new Array<Action3d>(4);
	private boolean complete;

	public ParallelAction3d() {
		
	}

	@Override
	public boolean act(float delta) {
		if (complete) return true;
		complete = true;
		// The pool is detached while the children run, so clearing the target mid-frame cannot
		// free this action.
		Pool pool = getPool();
		setPool(null);
		try {
			for (int i = 0; i < actions.size; i++) {
				// A finished child is still acted each frame; complete stays true only if every
				// child returned true in this pass.
				if (!actions.get(i).act(delta)) complete = false;
				// A child removed this action from its target.
				if (target == null) return true;
			}
			return complete;
		} finally {
			// The pool is restored in every exit path, including the early return and any
			// exception from a child.
			setPool(pool);
		}
	}

	public void addAction(Action3d action) {
		actions.add(action);
		if (target != null) action.setTarget(target);
	}

	/**
	 * Children keep the target even when they detach themselves (LinesAction3d.end) or this one
	 * is cleared; reset() frees them.
	 */
	@Override
	public void setTarget(SPModelInstance target) {
		if (target != null) {
			for (int i = 0; i < actions.size; i++) {
				actions.get(i).setTarget(target);
			}
		}
		super.setTarget(target);
	}

	@Override
	public void restart() {
		complete = false;
	}

	/**
	 * Every child goes back to the pool it came from.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < actions.size; i++) {
			Action3d action = actions.get(i);
			Pool pool = action.getPool();
			if (pool != null) {
				action.setPool(null);
				pool.free(action);
			}
		}
		actions.clear();
	}
}

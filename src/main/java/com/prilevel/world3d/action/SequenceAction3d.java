/*
 * Reuses the parallel group's child list, target and pool handling, but acts only the child at
 * index and advances when that child completes. The next child starts on the following frame, not
 * with leftover time.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;

/**
 * Runs the children one after another on the same target.
 */
public class SequenceAction3d extends ParallelAction3d {
	private int index;

	public SequenceAction3d() {
		
	}

	@Override
	public boolean act(float delta) {
		if (index >= actions.size) return true;
		Pool pool = getPool();
		setPool(null);
		try {
			if (actions.get(index).act(delta)) {
				// A child removed this action from its target.
				if (target == null) return true;
				index++;
			}
			return index >= actions.size;
		} finally {
			setPool(pool);
		}
	}

	@Override
	public void restart() {
		super.restart();
		index = 0;
	}
}

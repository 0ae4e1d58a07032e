/*
 * Pooled countdown for one enemy: set or the two-argument constructor starts it, and each update
 * adds a frame delta to the elapsed time.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.utils.Pool;

class DelayEvent implements Pool.Poolable {
	Enemy enemy;
	float startTime = 0;
	float delayTime;

	public DelayEvent() {
		super();
	}

	public DelayEvent(Enemy enemy, float delayTime) {
		super();
		this.enemy = enemy;
		this.startTime = 0;
		this.delayTime = delayTime;

	}

	public void set(Enemy enemy, float delayTime) {
		this.enemy = enemy;
		this.startTime = 0;
		this.delayTime = delayTime;
	}

	/**
	 * @param delta
	 * @return true 如果时间到
	 */
	public boolean update(float delta) {
		startTime += delta;
		// The comparison is strictly greater, so a delay of 0 fires on the first update with a
		// positive delta.
		return startTime > delayTime;

	}

	@Override
	public void reset() {
		startTime = 0;
	}

}

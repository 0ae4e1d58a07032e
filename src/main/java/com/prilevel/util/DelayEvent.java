/*
 * Times a delay for one model instance: update adds each frame's time and returns true once the
 * total exceeds the delay, and on every call after that.
 */
package com.prilevel.util;

import com.prilevel.world3d.SPModelInstance;

public class DelayEvent {
	SPModelInstance object;
	float delayTime;

	public DelayEvent(SPModelInstance object, float delay) {
		super();
		this.object = object;
		startTime = 0;
		delayTime = delay;
	}

	float startTime = 0;

	public boolean update(float deltaTime) {
		startTime += deltaTime;
		if((startTime > delayTime))
			return true;
		return false;
	}

	public SPModelInstance getObject() {
		return object;	
	}
	
}

/*
 * Base class for pooled actions that animate one model: a subclass implements act(delta) and
 * returns true once finished, while this class holds the target model, an optional end listener
 * and the Pool the action came from. Setting a null target hands the action back to that pool and
 * then clears the pool reference, so a second null target does not free it again.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;
import com.prilevel.world3d.SPModelInstance;

public abstract class Action3d implements Pool.Poolable{
	SPModelInstance target;
	public abstract boolean act(float delta);
	public SPModelInstance getActor(){
		return target;
	}
	public void setTarget(SPModelInstance target){
		this.target = target;
		if(target == null && pool != null){
			pool.free(this);
			pool = null;
		}
		
	}
	Action3dListener listener;
	Pool pool;
	public void update(float delta){
		
	};
	public void updateCurve(float delta){
		
	};
	public void updateTest(float delta){
		
	};
	@SuppressWarnings("rawtypes")
	@Override
	public void reset() {
		restart();
	}
	public void restart(){
		
	}
	public Pool getPool() {
		return pool;
	}
	public void setPool(Pool pool) {
		this.pool = pool;
	}
	public String toString () {
		String name = getClass().getName();
		int dotIndex = name.lastIndexOf('.');
		if (dotIndex != -1) name = name.substring(dotIndex + 1);
		// Example: MoveToAction3d becomes MoveTo; 8 is the length of the suffix Action3d.
		if (name.endsWith("Action3d")) name = name.substring(0, name.length() - 8);
		return name;
	}

	public void remove () {
		// Needs a non-null target; calling remove twice would dereference null.
		target.removeAction();
		target = null;
	}
	public Action3d setListener(Action3dListener listener){
		this.listener = listener;
		return this;
	}
}

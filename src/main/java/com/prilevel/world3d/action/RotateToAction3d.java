/*
 * Timed rotation of a model: begin() captures the transform's current rotation, and
 * update(percent) slerps from it toward the target quaternion into target.cur_rotate, then
 * rebuilds the transform. setRotation has to be called before begin, since end stays null until
 * then.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class RotateToAction3d extends TemporalAction3d{
	private Quaternion start,end;
	@Override
	protected void begin() {
		start = target.transform.getRotation(new Quaternion());
		target.getCurTransformInf();
		
	}
	@Override
	public void update(float percent) {
		target.cur_rotate.set(start).slerp(end, percent);
		target.initCurTransform();
	}
	
	/**
	 * 
	 * @param endRotation=(y,x,z)
	 */
	public void setRotation(Vector3 endRotation){
		// The quaternion is created once and then overwritten on later calls.
		if(end==null)
			end=new Quaternion();
		end.setEulerAngles(endRotation.y, endRotation.x, endRotation.z);
	}

}

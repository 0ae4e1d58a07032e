/*
 * Timed scale of a model: begin() reads the transform's current scale through Matrix4Ex, and
 * update(percent) lerps from it to the copied end scale into target.cur_scale, then rebuilds the
 * transform.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.engine.Matrix4Ex;

public class ScaleToAction3d extends TemporalAction3d{

	private Vector3 start,end;
	@Override
	protected void begin() {
		start = Matrix4Ex.getScale_new(target.transform, new Vector3());
		target.getCurTransformInf();
	}

	@Override
	public void update(float percent) {
		target.cur_scale.set(start).lerp(end, percent);
		target.initCurTransform();
	}
	public void setScale(Vector3 end){
		if(this.end==null)
			this.end =new Vector3();
		this.end.set(end);
	}

}

/*
 * Timed move of a model from where it stands at the start to endPosition. begin() records the
 * start translation. When direction change is on, it also rotates the transform about the axis
 * perpendicular to the old heading and the travel direction. update(percent) lerps into
 * target.cur_translation and rebuilds the transform through initCurTransform.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Math3d;

public class MoveToAction3d extends TemporalAction3d{
	private Vector3 startPosition=new Vector3();
	private Vector3 endPosition;
	private Vector3 dir = new Vector3();
	private Vector3 tmpV = new Vector3();
	boolean isChageDirection = false;
	@Override
	protected void begin() {
		target.transform.getTranslation(startPosition);
		dir.set(endPosition).sub(startPosition).nor();
		tmpV.set(target.dir).crs(dir).nor();
		if(isChageDirection){
			target.transform.rotate(tmpV, Math3d.getRotate_antiClockwise(target.dir, dir, tmpV));
		}
		target.getCurTransformInf();
		
	}

	@Override
	public void update(float percent) {
		target.cur_translation.set(startPosition).lerp(endPosition, percent);
		target.initCurTransform();
	}
	
	public void setPosition (Vector3 endPosition) {
		this.endPosition = endPosition;
	}
	
	public MoveToAction3d setChangeDirection(boolean isChangeDirection){
		this.isChageDirection = isChangeDirection;
		return this;
	}

	@Override
	public void restart() {
		// Direction change is cleared on restart and reset, so it has to be set again on each
		// reuse.
		isChageDirection = false;
		super.restart();
	}

	@Override
	public void reset() {
		isChageDirection = false;
		super.reset();
	}

}

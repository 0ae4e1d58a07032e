/*
 * Shared state and helpers for actions that walk a model through a list of points: the path, the
 * current point index, a flag asking for a new heading toward the next point, and a completion
 * flag. targetRotate turns target.dir and the transform together so they stay in step. targetTrn
 * advances along dir. end() marks completion, detaches from the model, then notifies the listener.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;

import java.util.ArrayList;

public class LinesAction3d extends Action3d {
	ArrayList<Vector3> movePath;
	float velocity=1f;
	int curPathIndex = 0;
	boolean isBegin=true;
	Vector3 run_dir = new Vector3();
	boolean complete;
	public LinesAction3d(){
		
	}

	public void setLinePath(ArrayList<Vector3> linePath,float velocity){
		this.movePath = linePath;
		this.velocity = velocity;
	}
	
	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}
	public void targetRotate(float r){
		target.dir.rotate(Axis.axis_y, r);
		target.transform.rotate(Axis.axis_y, r);
	}
	/**
	 * Matrix4.trn adds straight to the translation, so the step follows dir in world space
	 * whatever the model's rotation.
	 */
	public void targetTrn(float t) {
		target.transform.trn(
				+ target.dir.x * t,
				+ target.dir.y * t,
				+ target.dir.z * t);
	}

	@Override
	public boolean act(float delta) {
		// The base path action never finishes on its own; subclasses supply the movement.
		return false;
	}

	public void end() {
		complete = true;
		remove();
		if(listener != null){
			listener.onEnd();
		}
	}

	/**
	 * Gives the anticlockwise y-axis angle from dir to the unit direction from start to end,
	 * computed by Math3d.
	 */
	public float getRotate(Vector3 startPosition, Vector3 endPosition, Vector3 dir) {
		run_dir.set(endPosition).sub(startPosition);
		run_dir.nor();
		return Math3d.getRotate_antiClockwise(dir,run_dir  , Axis.axis_y);
	}

	@Override
	public void reset() {
		curPathIndex = 0;
		isBegin = true; 
		complete = false;
		super.reset();
	}

	@Override
	public void restart() {
		curPathIndex = 0;
		isBegin = true; 
		complete = false;
		super.restart();
	}
	
}

/*
 * Shows an axis model at a fixed world position with its own begin/end pass on a given camera. The
 * Cam3d constructor takes that wrapper's camera and scales by 2, while the other constructor uses
 * any camera and scale. Since draw() opens and closes the batch itself, it must not be called
 * between another begin and end on the same ModelBatch.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Resource3d;

/**
 * 坐标轴显示类
 */
public class CoordinateAxis {
	ModelInstance axisInstance;
	PerspectiveCamera cam;
	
	public CoordinateAxis(Cam3d cam3d,Vector3 position) {
		axisInstance = new ModelInstance(Resource3d.axisModel, position);
		// Keeps the camera reference, so later changes to Cam3d's camera are followed, but a new
		// camera from a later Cam3d.init() is not.
		cam = cam3d.cam;
		axisInstance.transform.scale(2, 2, 2);
	}
	
	public CoordinateAxis(PerspectiveCamera cam,Vector3 position,float scale) {
		axisInstance = new ModelInstance(Resource3d.axisModel, position);
		this.cam = cam;
		axisInstance.transform.scale(scale, scale, scale);
	}
	
	/**
	 * 显示坐标轴
	 * @param modelBatch
	 */
	public void draw(ModelBatch modelBatch){
		modelBatch.begin(cam);
		modelBatch.render(axisInstance);
		modelBatch.end();
	}
}

/*
 * An axis-aligned collision box tied to a model instance, which keeps its starting bounds in
 * oldInf. mulMatrix restores those bounds before transforming, so each matrix is applied to the
 * original box rather than the last result. When debug mode is on, debug adds a box model with the
 * original size at the current center.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prilevel.engine.BoundingBoxEx;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class RenderAABB extends BoundingBoxEx{
	private static final long serialVersionUID = 1L;
	public ModelInstance debugRenderInstance;
	BoundingBox oldInf=new BoundingBox();
	Vector3 scale = new Vector3();
	Matrix4 tempMatrix4 = new Matrix4();
	SPModelInstance belongInstance;
	
	public RenderAABB(SPModelInstance belongInstance){
		this.belongInstance=belongInstance;
	}
	public RenderAABB(RenderAABB rbb,SPModelInstance belongInstance) {
		this.belongInstance=belongInstance;
		setToRecordFormBox(rbb);
		recordOldInf();
	}
	/**
	 * oldInf is the snapshot that mulMatrix resets to; only the copying constructor takes it.
	 */
	private void recordOldInf() {
		oldInf.max.set(max);
		oldInf.min.set(min);
		oldInf.set(min, max);
		oldInf.getCorners();
	}
	private void setToRecordFormBox(BoundingBox rbb) {
		max.set(rbb.max);
		min.set(rbb.min);
		set(rbb.min, rbb.max);
		updateCorners();
	}
	public void update(){
	}
	public void mulMatrix(Matrix4 matrix){
		setToRecordFormBox(oldInf);
		mul(matrix);
	}
	public void debug(ArrayList<ModelInstance> renderInstances){
		if (ArmySniperGame.isDebug) {
			Vector3 whd = new Vector3().set(oldInf.max).sub(oldInf.min);
			System.out.println("whd=" + whd);
			debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(whd.x, whd.y, whd.z));

			debugRenderInstance.transform.translate(getCenter());
			renderInstances.add(debugRenderInstance);
		}
	}
}

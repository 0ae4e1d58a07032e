/*
 * Attaches an OBB to a model instance. init sets the box's local extents and an offset
 * bindMatrix4. Each update multiplies the instance transform by that offset and passes the result
 * to mul_Matrix4. In debug mode, debug adds a green box model of the current size, and update
 * keeps that model's transform in step with the box.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

/**
 * 场景物体的碰撞盒
 */
public class ObjectRenderOBB extends RenderOBB {

	public ObjectRenderOBB(SPModelInstance belongInstance) {
		super(belongInstance);
	}

	/**
	 * whd holds full width, height and depth and is halved into extents. The offset translates to
	 * center, then rotates about X, Y and Z in that order, with angles in degrees.
	 */
	public void init(Vector3 center, Vector3 whd, Vector3 rotate, String boneId) {
		initOBB(new Vector3().set(center), new Vector3(whd.x / 2, whd.y / 2, whd.z / 2));
		bindMatrix4.translate(center);
		bindMatrix4.rotate(Vector3.X, rotate.x).rotate(Vector3.Y, rotate.y).rotate(Vector3.Z, rotate.z);
	}

	public void init(Matrix4 bindMatrix4) {
		this.bindMatrix4 = bindMatrix4;
	}

	public void update() {
		tempMatrix4.set(belongInstance.transform).mul(bindMatrix4);
		mul_Matrix4(tempMatrix4);
		if (ArmySniperGame.isDebug) {
			debugRenderInstance.transform.set(tempMatrix4);
		}
	}

	public void debug(ArrayList<ModelInstance> renderInstances) {
		if (ArmySniperGame.isDebug) {
			debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(e.x * 2, e.y * 2, e.z * 2));
			debugRenderInstance.materials.get(0).set(ColorAttribute.createDiffuse(0.0f, 1.0f, 0, 1));
			renderInstances.add(debugRenderInstance);
		}
	}
}

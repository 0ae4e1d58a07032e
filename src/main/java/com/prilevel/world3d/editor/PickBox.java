/*
 * Clickable box gizmo that pairs a rendered box model with an oriented bounding box used for ray
 * picking. The constructor builds both at the given size, with the OBB centered at the origin.
 * update places the box and the OBB at the related model's transform offset by center, and isPick
 * tests a ray against the OBB's pose as of the last update.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.OBB;

public class PickBox {
	
	boolean isPick = false;
	
	Vector3 center = new Vector3();
	
	ModelInstance renderInstance;
	
	Matrix4 tmpM = new Matrix4();
	
	OBB obb;
	
	public PickBox(){}
	
	public PickBox(Vector3 center, float width, float height, float depth) {
		this.center = center;
		renderInstance = new ModelInstance(Resource3d.getBoxModel(width, height, depth));
		
		obb = new OBB();
		// The OBB stores half extents, so a 2 x 4 x 6 box gives (1, 2, 3).
		obb.initOBB(new Vector3().set(0, 0, 0), new Vector3(width/2, height/2, depth/2));
	}
	
	public PickBox copy() {
		PickBox copyPB = new PickBox();
		copyPB.renderInstance = this.renderInstance.copy();
		copyPB.isPick = false;
		copyPB.center = new Vector3(this.center);
		//copy的时候obb会改变位置和方向，所以要copy
		copyPB.obb = obb.copy();
		
		return copyPB;
	}
	
	public PickBox(Vector3 center, Vector3 whd) {
		this(center, whd.x, whd.y, whd.z);
	}
	
	
	public void draw(ModelBatch modelBatch) {
		modelBatch.render(renderInstance);
	}
	
	public void setColor(Color color) {
		renderInstance.materials.get(0).set(ColorAttribute.createDiffuse(color));
	}
	
	
	public boolean isPick(Ray ray) {
		boolean isPick = obb.intersectRay(ray, new Vector3());
		
		return isPick;
	}
	
	
	public void update(float delta, ModelInstance relateModelIns, Vector3 scale) {
		// translate post-multiplies, so the offset is in the model's local space and the box moves
		// and rotates with the model.
		tmpM.set(relateModelIns.transform)
		.translate(center);
		renderInstance.transform.set(tmpM);
		obb.mul_Matrix4(tmpM, scale);
	}
	
	
}

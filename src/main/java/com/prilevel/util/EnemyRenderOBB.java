/*
 * Places an oriented bounding box on an enemy's skinned model. Either `init` sets the box centre,
 * the half extents and an offset in `bindMatrix4`, and it must run before `update`, which needs
 * `boneId` and that offset. `update` then builds the bone's world transform and applies it to the
 * box. `debug` can also add a green box instance that follows the same transform.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.engine.NodeEx;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class EnemyRenderOBB extends RenderOBB{
	
	public EnemyRenderOBB(SPModelInstance belongInstance){
		super(belongInstance);
	}
	@Override
	public void init(EnemyRenderAABB aabb,String boneId){	
		this.boneId=boneId;
		// Full size taken from the stored min/max corners, halved on the next line into half
		// extents. For example, min (-1,0,-1) and max (1,2,1) give (2,2,2) and half extents
		// (1,1,1).
		Vector3 whd=new Vector3().set(aabb.oldInf.max).sub(aabb.oldInf.min);
		
		initOBB(new Vector3().set(aabb.getCenter()),new Vector3(whd.x/2,whd.y/2,whd.z/2));
		// The offset moves the box to its centre in bone space, so the bone transform later
		// carries it along with the bone.
		bindMatrix4.translate(aabb.oldInf.getCenter());
	
	}
	@Override
	public void init(Vector3 center,Vector3 whd,  Vector3 angle,String boneId) {
		this.boneId=boneId;
		initOBB(new Vector3().set(center), new Vector3(whd.x/2,whd.y/2,whd.z/2));
		// Only the z component of `angle` is used, as a rotation about the z axis applied after
		// the translation.
		bindMatrix4.translate(center).rotate(Axis.axis_z, angle.z);
	}

	@Override
	public void update() {
		Node node = belongInstance.getNode("body_mesh");
		// When the model has no "body_mesh" node, nothing is updated and the box keeps its last
		// transform.
		if (node != null) {
			boneMatrix4 = NodeEx.getBoneTransforms(node, boneId);
			boneMatrix4.mul(bindMatrix4);
			// Composed as instance transform × bone transform × bind offset, so the offset applies
			// first, in bone space.
			tempMatrix4.set(belongInstance.transform).mul(boneMatrix4);
			mul_Matrix4(tempMatrix4);
			if(ArmySniperGame.isDebug&&debugRenderInstance!=null){
				debugRenderInstance.transform.set(belongInstance.transform).mul(boneMatrix4);		
			}
		}
	}

	@Override
	public void debug(ArrayList<ModelInstance> renderInstances) {
		if(ArmySniperGame.isDebug){
			// A new box instance is built and added on each call.
			debugRenderInstance=new ModelInstance(Resource3d.getBoxModel(e.x*2, e.y*2, e.z*2));
			debugRenderInstance.materials.get(0).set(ColorAttribute.createDiffuse(0, 1, 0, 1));
			renderInstances.add(debugRenderInstance);
		}
		relatedToModelInstance();
	}

	@Override
	public void relatedToModelInstance() {
		setScale(new Vector3().set(belongInstance.scale).scl(1));
	}

}

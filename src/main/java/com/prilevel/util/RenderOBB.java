/*
 * Holds state for an oriented bounding box tied to an SPModelInstance: a bind matrix, a bone id, a
 * bone matrix, a scratch matrix and an optional debug ModelInstance. The constructor only records
 * the owning instance.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class RenderOBB extends OBB {
	public ModelInstance debugRenderInstance;
	SPModelInstance  belongInstance;
	Matrix4 bindMatrix4=new Matrix4();
	public String boneId="";
	Matrix4 boneMatrix4=new Matrix4();
	Matrix4 tempMatrix4=new Matrix4();
	
	public RenderOBB(SPModelInstance p_belongInstance){
		belongInstance=p_belongInstance;
	}
	
	public void init(Vector3 center, Vector3 size, Vector3 rotation,
			String p_boneId) {	
	}
	
	public void relatedToModelInstance(){
	}
	
	public void update(){
	}

	public void debug(ArrayList<ModelInstance> renderInstances){}
	
	public void init(EnemyRenderAABB aabb, String p_boneId){}
	public void init(Matrix4 p_bindMatrix4){}
}

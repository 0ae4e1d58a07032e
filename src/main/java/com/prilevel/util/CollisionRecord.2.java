package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

public class CollisionRecord {
	public Vector3 intersect;
	public float distance;
	public SPModelInstance instance;
	
	public CollisionRecord(Vector3 intersect,float distance,SPModelInstance instance){
		// Stores a copy, so later changes to the caller's vector leave the record unchanged.
		Vector3 vector = new Vector3(intersect);
		this.intersect = vector;
		this.distance = distance;
		this.instance = instance;
	}
}

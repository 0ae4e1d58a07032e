/*
 * Holds one collision hit: its own copy of the intersection point, the hit distance, and the model
 * instance that was hit.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

public class CollisionRecord {
	public CollisionRecord(Vector3 intersect, float len, SPModelInstance p_instance) {
		super();
		this.intersect = new Vector3(intersect);
		this.distance =len;
		this.instance = p_instance;
	}

	public Vector3 intersect;
	public float distance;
	public SPModelInstance instance;
}

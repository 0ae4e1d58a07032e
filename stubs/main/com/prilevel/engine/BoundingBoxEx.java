// Stands in for the modified libGDX engine's BoundingBox members intersectRay(origin, direction, intersection)
// and intersectLineSegment(start, end, intersection), which stock 0.9.9 lacks.
package com.prilevel.engine;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * Box with the ray and segment tests (slab method; 0.9.9's Intersector.intersectRayBounds is not
 * used because it compares the min-z face against min.y and can miss).
 */
public class BoundingBoxEx extends BoundingBox {
	private static final long serialVersionUID = 1L;

	/**
	 * True if the ray from origin along direction meets the box; the nearest point of it (origin
	 * itself when inside) goes into intersection, which may be null.
	 */
	public boolean intersectRay(Vector3 origin, Vector3 direction, Vector3 intersection) {
		float t = distance(origin, direction);
		if (t < 0)
			return false;
		if (intersection != null)
			intersection.set(direction).scl(t).add(origin);
		return true;
	}

	/** Like intersectRay from start towards end, but a hit beyond end does not count. */
	public boolean intersectLineSegment(Vector3 start, Vector3 end, Vector3 intersection) {
		float dx = end.x - start.x, dy = end.y - start.y, dz = end.z - start.z;
		float t = distance(start, tmp.set(dx, dy, dz));
		if (t < 0 || t > 1)
			return false;
		if (intersection != null)
			intersection.set(tmp).scl(t).add(start);
		return true;
	}

	private final Vector3 tmp = new Vector3();
	private float near, far;

	/** Smallest t >= 0 with origin + t * direction in the box, or -1 on a miss. */
	private float distance(Vector3 origin, Vector3 direction) {
		near = 0;
		far = Float.MAX_VALUE;
		if (slab(origin.x, direction.x, min.x, max.x) && slab(origin.y, direction.y, min.y, max.y)
				&& slab(origin.z, direction.z, min.z, max.z))
			return near;
		return -1;
	}

	private boolean slab(float o, float d, float lo, float hi) {
		if (d == 0)
			return o >= lo && o <= hi;
		float t1 = (lo - o) / d, t2 = (hi - o) / d;
		near = Math.max(near, Math.min(t1, t2));
		far = Math.min(far, Math.max(t1, t2));
		return near <= far;
	}
}

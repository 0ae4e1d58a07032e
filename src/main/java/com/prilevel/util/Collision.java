/*
 * Tests a ray against a triangle with the Möller–Trumbore method and writes the hit point into the
 * caller's vector. The barycentric bounds are compared against the undivided determinant, so
 * division happens only after a hit is confirmed.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class Collision {

	/**
	 * Scratch vectors reused by every call, so no Vector3 is allocated per test; concurrent calls
	 * would share them.
	 */
	static Vector3 e1 = new Vector3();
	static Vector3 e2 = new Vector3();   //Edge1, Edge2
	static Vector3 p = new Vector3();
	static Vector3 q = new Vector3();
	static Vector3 t = new Vector3();
	
	public static boolean checkRayAndTriangle(Ray ray, Vector3 v0, Vector3 v1, Vector3 v2, Vector3 intersection)
	{
		final float EPSILON = 0.0001F; // change this if necessary
		float det, invDet, u, v;
		float fDistance;

		e1.set(v1).sub(v0);
		e2.set(v2).sub(v0);
		p.set(ray.direction).crs(e2);
		det = e1.dot(p);

		// Flipping t and det accepts triangles facing either way; hits behind the ray origin fail
		// at the fDistance check.
		if (det > 0)
		{
			t.set(ray.origin).sub(v0);
		}
		else
		{
			t.set(v0).sub(ray.origin);
			det = -det;
		}

		if (det < EPSILON)
			return false;

		u = t.dot(p);
		if (u < 0 || u > det)
			return false;

		q.set(t).crs(e1);
		v = ray.direction.dot(q);

		if (v < 0 || u + v > det)
			return false;

		fDistance = e2.dot(q);
		if (fDistance < 0)
			return false;
		invDet = 1f / det;
		fDistance *= invDet;
		u *= invDet;
		v *= invDet;
		
		// 用重心坐标求交点，不修改传入的顶点
		intersection.set(v0).scl(1-u-v).add(p.set(v1).scl(u)).add(q.set(v2).scl(v));

		return true;
	}
}

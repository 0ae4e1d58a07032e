// Stands in for the modified libGDX engine's Matrix4.getScale_new(Vector3); stock 0.9.9's getScale
// takes the lengths of the rows, which is not the per-axis scale once the matrix rotates.
package com.prilevel.engine;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class Matrix4Ex {
	/** Per-axis scale of a translation * rotation * scale matrix: the lengths of its three basis columns. */
	public static Vector3 getScale_new(Matrix4 matrix, Vector3 out) {
		float[] v = matrix.val;
		return out.set(Vector3.len(v[Matrix4.M00], v[Matrix4.M10], v[Matrix4.M20]),
				Vector3.len(v[Matrix4.M01], v[Matrix4.M11], v[Matrix4.M21]),
				Vector3.len(v[Matrix4.M02], v[Matrix4.M12], v[Matrix4.M22]));
	}
}

// Stands in for the modified libGDX engine's Frustum.updateHalfXY(Matrix4), which stock 0.9.9 lacks.
package com.prilevel.engine;

import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Matrix4;

public class FrustumEx {
	private static final Matrix4 tmp = new Matrix4();

	/**
	 * Like frustum.update(invProjectionView), but from the clip-space box with x and y halved
	 * (+-0.5 instead of +-1): the frustum of the central half of the view. Scaling the clip points
	 * by (0.5, 0.5, 1) before the inverse projection is the same as updating with inv * scale.
	 */
	public static void updateHalfXY(Frustum frustum, Matrix4 invProjectionView) {
		frustum.update(tmp.set(invProjectionView).scale(0.5f, 0.5f, 1f));
	}
}

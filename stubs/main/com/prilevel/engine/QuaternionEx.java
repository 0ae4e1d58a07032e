// Stands in for the modified libGDX engine's Quaternion.getEulerAngle(Vector3), which stock 0.9.9 lacks.
package com.prilevel.engine;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class QuaternionEx {
	/**
	 * Inverse of q.setEulerAngles(out.y, out.x, out.z): out.y yaw (about Y), out.x pitch (about X),
	 * out.z roll (about Z), in degrees. At +-90 degrees pitch the roll is taken as 0.
	 */
	public static Vector3 getEulerAngle(Quaternion q, Vector3 out) {
		float n = q.x * q.x + q.y * q.y + q.z * q.z + q.w * q.w;
		float sinPitch = MathUtils.clamp(2 * (q.w * q.x - q.y * q.z) / n, -1f, 1f);
		out.x = (float)Math.asin(sinPitch);
		if (Math.abs(sinPitch) > 0.99999f) {
			out.y = (float)Math.atan2(2 * (q.w * q.y - q.x * q.z), n - 2 * (q.y * q.y + q.z * q.z));
			out.z = 0;
		} else {
			out.y = (float)Math.atan2(2 * (q.x * q.z + q.w * q.y), n - 2 * (q.x * q.x + q.y * q.y));
			out.z = (float)Math.atan2(2 * (q.x * q.y + q.w * q.z), n - 2 * (q.x * q.x + q.z * q.z));
		}
		return out.scl(MathUtils.radiansToDegrees);
	}
}

/*
 * Picks random points inside a horizontal box given by a center and extents along two axes. join
 * passes the range to an enemy, and canJoin compares num with maxNum.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * 敌人活动范围只关心x和z坐标
 */
class EnemyActiviesRange {
	public Matrix4 testMatrix4;

	int num = 0;
	int maxNum = 1;
	Vector3 axisX = new Vector3(1, 0, 0);
	Vector3 axisZ = new Vector3(0, 0, 1);
	Vector3 center;
	Vector3 extend;

	public EnemyActiviesRange() {
		super();
	}

	public EnemyActiviesRange(Vector3 center, Vector3 extend) {
		super();
		this.center = center;
		this.extend = extend;
	}

	public EnemyActiviesRange(Vector3 center, Vector3 extend, Vector3 axisX,
			Vector3 axisZ) {
		super();
		this.center = center;
		this.extend = extend;
		this.axisX = axisX;
		this.axisZ = axisZ;
	}

	public void setMatrix4(Matrix4 mat) {
		this.testMatrix4 = mat;
	}

	public boolean canJoin() {
		return num < maxNum;
	}

	public void join(Enemy enemy) {
		enemy.setActivesRange(this);
	}

	@Override
	public String toString() {
		return "center=" + center.toString() + " extend=" + extend.toString();
	}

	public Vector3 getRandomPosition(Vector3 rPosition) {
		// This samples within 80% of each extent, which keeps points off the edges. For example,
		// extend.x = 10 gives a local x in [-8, 8].
		float x = extend.x * MathUtils.random(-.8f, .8f);
		float z = extend.z * MathUtils.random(-.8f, .8f);
		float y = 0;
		rPosition.set(x, y, z);
		// This rotates the local point, using axisX and axisZ as basis columns and (0,1,0) as the
		// fixed y column.
		x = rPosition.x * axisX.x + rPosition.y * 0 + rPosition.z * axisZ.x;
		y = rPosition.x * axisX.y + rPosition.y * 1 + rPosition.z * axisZ.y;
		z = rPosition.x * axisX.z + rPosition.y * 0 + rPosition.z * axisZ.z;

		rPosition.set(x, y, z);
		// The offset is added after the rotation, so points spread around center rather than
		// around the origin.
		rPosition.add(center);
		return rPosition;
	}
}

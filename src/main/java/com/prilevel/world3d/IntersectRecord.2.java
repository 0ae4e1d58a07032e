package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

class IntersectRecord {
	public IntersectRecord()
	{
		
	}
	/**
	 * Only blockRange and p0 are filled. p1 and state stay null until set.
	 */
	public IntersectRecord(BlockRange blockRange, Vector3 p0) {
		this.blockRange = blockRange;
		this.p0 = p0;
	}

	enum IntersectState {
		i0112, i1201, i1223, i2312, i2330, i3023, i3001, i0130, i0123, i2301, i1230, i3012
	}

	IntersectState state = null;
	Vector3 p0;
	Vector3 p1;
	// 记录与哪个物块碰撞了
	BlockRange blockRange;
}

/*
 * Records an intersection with a BlockRange: the block that was hit, up to two points, and an
 * IntersectState that stays null until it is set.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

class IntersectRecord{
	// 记录与哪个物块碰撞了
	BlockRange blockRange;
	Vector3 p0;
	Vector3 p1;
	
	enum IntersectState{
		i0112,
		i1223,
		i2330,
		i3001,
		
		i0123, 
		i1230,
		i1201,
		i2312,
		i3023,
		
		i0130,
		i2301,
		i3012,
		
	}
	
	IntersectState state = null;
	public IntersectRecord(){}
	public IntersectRecord(BlockRange blockRange, Vector3 p0){
		this.blockRange = blockRange;
		this.p0 = p0;
	}
}

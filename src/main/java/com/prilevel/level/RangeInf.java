/*
 * Stores the translation, rotation and scale of a random-position box; equlas treats two ranges as
 * equal when all three vectors match and returns false for a null other.
 */
package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;

public class RangeInf {
	//记录一个随机范围（快速设定的随机位置的box）的变换信息
	public Vector3 translation;
	public Vector3 rotate;
	public Vector3 scale;
	public RangeInf() {	
	}
	public RangeInf(Vector3 translation, Vector3 rotate, Vector3 scale) {
		this.translation = translation;
		this.rotate = rotate;
		this.scale = scale;
	}
	public boolean equlas(RangeInf other) {
		if(other==null) {
			return false;
		}
		return this.translation.equals(other.translation) && this.scale.equals(other.scale) && this.rotate.equals(other.rotate);
	}
}

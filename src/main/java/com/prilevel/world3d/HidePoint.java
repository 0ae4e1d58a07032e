/*
 * Stores a position with an attack type and an occupied flag; reset marks the slot free but keeps
 * its position and type.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

class HidePoint{
	Vector3 p;
	int attackType;
	boolean isOccupy;
	
	public HidePoint(){}
	public HidePoint(Vector3 position, int attackType){
		this.p = position;
		this.attackType = attackType;
		this.isOccupy = false;
	}
	public void reset(){
		isOccupy = false;
	}
}

/*
 * Plain pair of ints naming one gun part; its fields are package-visible and mutable.
 */
package com.prilevel.world2d;

/**
 * One collected part (gunId, partId) of a gun to assemble.
 */
class GunPartData {
	int gunId;
	int partId;
	
	public GunPartData(){}
	
	public GunPartData(int gunId, int partId) {
		this.gunId = gunId;
		this.partId = partId;
	}
}

/*
 * Tracks how one gun is built from parts. Parts are kept once per (gunId, partId) pair, and the
 * gun counts as complete when the number of distinct parts equals partNum. Whether it is actually
 * assembled is a separate flag, changed only by assemble and depart.
 */
package com.prilevel.world2d;

import java.util.ArrayList;

class AssembleGunData {
	ArrayList<GunPartData> parts = new ArrayList<GunPartData>();
	int gunId;
	int partNum;
	boolean isAssembled = false;
	
	public AssembleGunData(){}
	
	public AssembleGunData(int gunId, int partNum) {
		this.gunId = gunId;
		this.partNum = partNum;
	}
	
	public void assemble() {
		isAssembled = true;
	}
	
	public void depart() {
		isAssembled = false;
	}
	
	public void addPart(GunPartData part) {
		// A duplicate part is ignored, which keeps parts.size() equal to the number of distinct
		// parts.
		if(!containParts(part)) {
			parts.add(part);
		}
	}
	
	public void addPart(int gunId, int partId) {
		if(!containParts(gunId,partId)) {
			parts.add(new GunPartData(gunId,partId));
		}
	}
	
	public boolean isAssembleCompleted() {
		// With partNum 3, three distinct parts make this true. An exact match is needed, so a
		// fourth part would make it false again.
		return partNum == parts.size();
	}
	
	public boolean containParts(GunPartData gunPart) {
		return containParts(gunPart.gunId, gunPart.partId);		
	}
	
	public boolean containParts(int gunId, int partId) {
		for(GunPartData data: parts) {
			if(data.gunId == gunId && data.partId == partId) {
				return true;
			}
		}
		return false;
	}
}

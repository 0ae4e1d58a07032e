/*
 * Saved consumable state: spare and loaded bullets, life recovery count and value, and muffler
 * durability together with whether it is equipped. It can be written as pretty JSON.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

class EquipmentData {
	int bulletNum;
	int curMagazineBulletNum;
	int lifeRecoveryNum;
	float lifeRecoveryValue;
	int mufflerAllUseTimes;
	int mufflerLeftUseTimes;
	boolean isEquipMuffler = false;

	public EquipmentData(){}
	
	public String toJsonString() {
		Json json = new Json();
		String str = json.prettyPrint(this);
		return str;
	}


	public void setEquipMuffler(boolean isEquip) {
		isEquipMuffler = isEquip;
	}
	
	/**
	 * The rounds in the magazine go back to the reserve: 20 spare plus 7 loaded gives 27 spare and
	 * 0 loaded.
	 */
	public void fetchBullet() {
		bulletNum += curMagazineBulletNum;
		curMagazineBulletNum = 0;
	}
	public void addBullet(int num) {
		bulletNum += num;
	}
	
	public void addMuffer(int useTimes) {
		// Only the remaining count grows, and mufflerAllUseTimes is left as it was.
		mufflerLeftUseTimes += useTimes;
	}
	
	public boolean isMufflerValidate() {
		// A muffler with charges left does not count unless it is equipped.
		return isEquipMuffler && mufflerLeftUseTimes > 0; 
	}
	
	public void useMuffler() {
		// Charges are spent only while the muffler is equipped, and this does not check for zero
		// first.
		if(isEquipMuffler) {
			--mufflerLeftUseTimes;
		}
	}
	
	public void addLifeRecovery(int num) {
		lifeRecoveryNum += num;
	}

}

/*
 * Saved player profile holding name, level, two skill levels, experience and the equipped gun and
 * armour ids. It can be written out as pretty JSON.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

class BaseData {
	String name;
	int level;
	int levelSkill_breathHold;
	int levelSkill_fillMagazine;
	int exp;
	int curEquipGunId;
	int curEquipArmourId;

	public BaseData() {
		// A new profile starts at level 1, and the equipped ids default to 0.
		level = 1;
		levelSkill_breathHold = 0;
		levelSkill_fillMagazine = 0;
		exp = 0;
	}
	
	public void equipGun(int gunId) {
		curEquipGunId = gunId;
	}
	
	public void equipArmour(int id) {
		curEquipArmourId = id;
	}
	
	public String toJsonString() {
		Json json = new Json();
		String str = json.prettyPrint(this);
		return str;
	}

}

/*
 * Saved inventory of owned guns and armour, the ids unlocked for each, and the progress of guns
 * being built from parts. Lookups are linear scans by id, and the add methods skip ids already
 * present, so each id appears at most once. Adding a gun or armour also records its id as
 * unlocked. toJsonString serialises the whole object with libgdx Json, including every public
 * list.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class Depot {
	public int size;
	public ArrayList<GunData> gunDatas;
	public ArrayList<ArmourData> armourDatas;
	public ArrayList<Integer> unlockArmours;
	public ArrayList<Integer> unlockGuns;
	public ArrayList<AssembleGunData> assembleGunDatas;
	public Depot() {
		size = 10;
		gunDatas = new ArrayList<GunData>();
		armourDatas = new ArrayList<ArmourData>();
		unlockArmours = new ArrayList<Integer>();
		unlockGuns = new ArrayList<Integer>();
		assembleGunDatas = new ArrayList<AssembleGunData>();
	}
	
	public boolean isAssembleGun(int gunId) {
		AssembleGunData agd = getAssembleGunData(gunId);
		// A gun with no assembly record counts as not assembled.
		return (agd != null) ? agd.isAssembled : false;
	}
	
	public void assembleGun(int gunId) {
		AssembleGunData agd = getAssembleGunData(gunId);
		if(agd != null) {
			agd.assemble();
		}
	}
	
	public boolean isAssembleGunCompleted(int gunId) {
		boolean b = false;
		for(AssembleGunData agd: assembleGunDatas) {
			if(agd.gunId == gunId && agd.isAssembleCompleted()) {
				b = true;	break;
			}
		}
		return b;
	}
	
	public boolean isHasGunPart(GunPartData gunPartData) {
		return isHasGunPart(gunPartData.gunId, gunPartData.partId);
	}
	
	public boolean isHasGunPart(int gunId, int partId) {
		boolean b = false;
		// The search runs over every assembly record, so a part listed under any gun's record
		// counts.
		for(AssembleGunData agd: assembleGunDatas) {
			if(agd.containParts(gunId,partId)) {
				b = true; break;
			}
		}
		return b;
	}
	
	public void addGunPart(GunPartData gunPartData) {
		// The lookup is by the part's gunId.
		AssembleGunData agd = getAssembleGunData(gunPartData);
		if(agd == null) {
			// The no-argument constructor leaves gunId and partNum at 0, so the new record has
			// neither the part's gun id nor its part count.
			agd = new AssembleGunData();
			assembleGunDatas.add(agd);
		}
		agd.addPart(gunPartData);
	}
	
	/**
	 * partNum is used only when the first part of a gun creates its record, and later calls keep
	 * the stored count.
	 */
	public void addGunPart(int gunId, int partId, int partNum) {
		AssembleGunData agd = getAssembleGunData(gunId);
		if(agd == null) {
			agd = new AssembleGunData(gunId, partNum);
			assembleGunDatas.add(agd);
		}
		agd.addPart(gunId,partId);
	}
	
	public AssembleGunData getAssembleGunData(GunPartData gunPartData) {
		return getAssembleGunData(gunPartData.gunId);
	}
	
	public AssembleGunData getAssembleGunData(int gunId) {
		for(AssembleGunData data: assembleGunDatas) {
			if(data.gunId == gunId) {
				return data;
			}
		}
		return null;
	}
	
	public int getGunNum() {
		return gunDatas.size();
	}
	
	public int getArmourNum() {
		return armourDatas.size();
	}
	
	public void addUnlockArmour(int id) {
		unlockArmours.add(id);
	}
	
	public boolean isUnLockArmour(int id) {
		boolean b = false;
		for(int i=0;i<unlockArmours.size();i++) {
			// Auto-unboxing compares the int values, not the Integer identities.
			if(id == unlockArmours.get(i))
			{b= true; break;}
		}
		return b;
	}
	
	public void addUnlockGun(int id) {
		unlockGuns.add(id);
	}
	
	public boolean isUnLockGun(int id) {
		boolean b = false;
		for(int i=0;i<unlockGuns.size();i++) {
			if(id == unlockGuns.get(i))
			{b= true; break;}
		}
		return b;
	}
	
	public boolean hasOwnArmour(int id) {
		boolean b = false;
		for(int i=0;i<armourDatas.size();i++) {
			if(armourDatas.get(i).id == id)
			{b= true; break;}
		}
		return b;
	}
	
	public void addArmour(CGoods goods) {
		// Owning the same armour twice is blocked, so buying it again keeps the existing
		// durability.
		if(!hasOwnArmour(goods.getId()))
		{
			// The durability and value are taken from the goods as they are at this moment.
			ArmourData armourData = new ArmourData(goods.getId(),goods.getleftUseTimes(), goods.getAllUseTimes(), goods.getValue());
			armourDatas.add(armourData);
			if(!isUnLockArmour(goods.getId())) {
				addUnlockArmour(goods.getId());
			}
		}
	}
	
	public ArmourData getArmour(int id) {
		for(int i=0;i<armourDatas.size();i++) {
			if(armourDatas.get(i).id == id)
			{return armourDatas.get(i);}
		}
		return null;	
	}
	
	public boolean hasOwnGun(int gunId) {
		boolean b = false;
		for(int i=0;i<gunDatas.size();i++) {
			if(gunDatas.get(i).id == gunId)
			{b= true; break;}
		}
		return b;
	}
	
	/**
	 * Returns null when the gun is not owned. upgradeGunPropertyLv and isUpgradeMax dereference
	 * the result directly.
	 */
	public GunData getGunData(int gunId) {
		for(int i=0;i<gunDatas.size();i++) {
			if(gunDatas.get(i).id == gunId)
			{return gunDatas.get(i);}
		}
		return null;	
	}
		
	public void upgradeGunPropertyLv(int gunId,int propertyId) {
		GunData gunData = getGunData(gunId);
		// propertyId 0..3 chooses power, magazine size, fire rate or stability, and any other id
		// changes nothing.
		switch(propertyId) {
		case 0:
			// Each property level is capped at 4: 4 plus 1 clamps back to 4.
			gunData.level_power = MathUtils.clamp(gunData.level_power + 1, 0, 4);
			break;
		case 1:
			gunData.level_magazineSize = MathUtils.clamp(gunData.level_magazineSize + 1, 0, 4);
			break;
		case 2:
			gunData.level_fireRate = MathUtils.clamp(gunData.level_fireRate + 1, 0, 4);
			break;
		case 3:
			gunData.level_stability = MathUtils.clamp(gunData.level_stability + 1, 0, 4);
			break;
		}
	}

	public void addGun(int gunId) {
		if(!hasOwnGun(gunId))
		{
			// A new gun starts with GunData's own defaults for its property levels.
			GunData gunData = new GunData(gunId);
			gunDatas.add(gunData);
			if(!isUnLockGun(gunId)) {
				addUnlockGun(gunId);
			}
		}
	}
	
	public boolean isUpgradeMax(int gunId) {
		GunData gunData = getGunData(gunId);
		// Only true when all four properties are at the cap of 4.
		return gunData.level_power == 4 && gunData.level_magazineSize == 4 && gunData.level_fireRate == 4 && gunData.level_stability == 4;
	}
	
	public String toJsonString() {
		Json json = new Json();
		String str = json.prettyPrint(this);
		return str;
	}
}

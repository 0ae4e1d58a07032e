/*
 * Stores the saved AchData of every achievement and serialises itself to JSON. Lookups by id
 * create and add any missing entry, so getAchData never returns null, and addAchNum or setAchNum
 * on an unknown id starts a new record.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class AchievementDepot {
	ArrayList<AchData> achDatas = new ArrayList<AchData>();
	
	public AchData getAchData(int id) {
		for(AchData ad : achDatas) {
			if(ad.id == id) return ad;
		}
		
		// 根据成就id返回成就数据，若没有，就新建
		AchData ad = new AchData(id);
		achDatas.add(ad);
		return ad;
	}
	
	/** 未领取的成就数量 */
	public int getUnRewardNum() {
		int num = 0;
		for(AchData ad : achDatas) {
			if(ad.unlock && !ad.reward)
				num++;
		}
		return num;
		
	}
	
	public int getUnlockNum() {
		int num = 0;
		for(AchData ad : achDatas) {
			if(ad.unlock && !ad.reward)
				num += ad.level + 1;
			else
				num += ad.level;
		}
		return num;
	}
	
	public void addAchNum(int id, int num) {
		AchData ad = getAchData(id);
		ad.curNum += num;
	}
	
	public void setAchNum(int id, int num) {
		AchData ad = getAchData(id);
		ad.curNum = num;
	}
	
	public String toJsonString() {
		Json json = new Json();
		// libGDX Json writes the achDatas field, and the AchievementManager string constructor
		// reads it back.
		String s = json.prettyPrint(this);
		return s;
	}
}

/*
 * Holds game-wide settings as static state and persists them in the Android shared preferences
 * file "sniper". SettingData is stored as one JSON string, and other data strings are stored under
 * their own keys. getSharedPreferences must run before any read. Writes go through the shared
 * editor: startSave, then put calls, then endSave to commit.
 */
package com.prilevel.resource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.utils.Json;

public class Setting {
	
	public static boolean test = false;
	
	public static boolean online = false;//false表示单机
	public static SharedPreferences mPreferences;
	public static SettingData settingData;
	public static SharedPreferences.Editor editor;
	public static long lastLoginTime = 0;//上次登入时间
	
	public static int retartEnergyCost = 2;//重新开始花费的体力
	public static int retryEnergyCost = 2;//重打和选择关卡消耗的体力
	public static int retryEnergyCost_victory = 5;
	
	/**
	 * Level ids that count as bonus levels; getBounsLvId maps them in order to 0 through 3.
	 */
	public static final int bounsLv1 = 5;
	public static final int bounsLv2 = 15;
	public static final int bounsLv3 = 25;
	public static final int bounsLv4 = 40;
	
	public static final int bounsGunPartLv1 = 5;
	public static final int bounsGunPartLv2= 25;
	
	public static final int perEnergyCost = 1;
	
	public  static int getBounsLvId(int lvId){
		// For example, lvId 25 gives 2 and 7 gives -1; isBounsLv treats only -1 as not a bonus
		// level.
		if(lvId == bounsLv1)return 0;
		else if(lvId ==  bounsLv2)return 1;
		else if(lvId ==  bounsLv3)return 2;
		else if(lvId ==  bounsLv4)return 3;
		return -1;
	}
	
	public static boolean isBounsLv(int lvId){
		if(getBounsLvId(lvId)!=-1) return true;
		return false;
	}
	
	public static void createSettingData(){
		// Keeps an existing object, so defaults are created only when nothing is held yet.
		if(settingData==null){
			settingData = new SettingData();
		}
	}
	
	public static void getSharedPreferences(Activity mActivity){
		mPreferences = mActivity.getSharedPreferences("sniper", Context.MODE_PRIVATE);
	}
	
	public static void resetData(){
		// Replaces all settings with fresh defaults and commits them at once.
		settingData = new SettingData();
		startSave();
		saveData();
		endSave();
		
	}
	
	public static void loadData(){
		// A missing key yields the empty default, and then settingData becomes defaults only if
		// none is already held. checkLevelNum runs on whichever object results.
		String settingDataStr = mPreferences.getString("settingData", "");
		Json json = new Json();
		if(settingDataStr!=""){
			settingData = json.fromJson(SettingData.class, settingDataStr);
		}
		else{
			createSettingData();
		}
		
		settingData.checkLevelNum();
	}
	

	

	public static void startSave(){
		editor=mPreferences.edit();
	}
	public static void endSave(){
		editor.commit();
	}
	public static void saveData(){
		// Only stages the JSON on the editor, and nothing is written until endSave. startSave must
		// have run first, or editor is null.
		if(settingData!=null){
			String s = settingData.toJsonString();
			editor.putString("settingData", s);
		}
	}
	public static String getDepotDataStr(){
		return mPreferences.getString("depotData", "");
	}
	
	public static String getBaseDataStr(){
		return mPreferences.getString("baseData", "");
	}
	
	public static String getEquipmentDataStr(){
		return mPreferences.getString("equipmentData", "");
	}
	
	public static String getAchDataStr(){
		return mPreferences.getString("achData", "");
	}
	
	
	public static void saveDepotDataStr(String str){
		// Like saveData, these only stage the value on the editor opened by startSave.
		editor.putString("depotData", str);
	}
	
	public static void saveBaseDataStr(String str){
		editor.putString("baseData", str);
	}
	
	public static void saveEquipmentDataStr(String str){
		editor.putString("equipmentData", str);
	}

	public static void saveAchDataStr(String str){
		editor.putString("achData", str);
	}
	
	/**购买金条
	 * 
	 */
	public static void purchaseBullion(int num){
		// Adds to the bullion count, sets the billing flag, and commits the whole settings object
		// at once.
		settingData.bullion+=num;
		settingData.isBilling = true;
		startSave();
		saveData();
		endSave();
	}
}

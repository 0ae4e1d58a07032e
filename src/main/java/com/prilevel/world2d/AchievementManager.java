/*
 * Builds all achievements from the static dsp and value tables and binds each one to its saved
 * AchData from an AchievementDepot. The depot is either parsed from a JSON string or passed in.
 * Callers then look up achievements by id, record progress, check for new unlocks and look for
 * claimable rewards. getAchDataStr writes the depot back to JSON for saving.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

public class AchievementManager {
	public Achievement[] achs;
	public AchievementDepot achDepot;
	
	public static final int achId_kill = 0;
	public static final int achId_headShot = 1;
	public static final int achId_silentKill = 2;
	public static final int achId_maxCombo = 3;
	public static final int achId_passLevelIn100Hit = 4;
	public static final int achId_continusShooting = 5;
	public static final int achId_holdTimeInEndless = 6;
	public static final int achId_useMedical = 7;
	public static final int achId_passLevel = 8;
	public static final int achId_stars = 9;
	public static final int achId_passLevel3Stars = 10;
	public static final int achId_roleLevel = 11;
	public static final int achId_roleSkill = 12;
	public static final int achId_ownWeapon = 13;
	public static final int achId_weaponUpgradedMax = 14;
	public static final int achId_useBullet = 15;
	public static final int achId_ownArmour = 16;
	public static final int achId_loginDay = 17;
	public static final int achId_money = 18;
	public static final int achId_playTime = 19;
	
	/**
	 * Row index equals the id in column 0, and Achievement.getDsp replaces [num] with the target
	 * for the current level.
	 */
	public static String[][] dsp = {	// id,  名字, 成就描述文字
		{"0" , "Professional Killer", "Total Kills: [num]"},
		{"1" , "Head Terminator", "Total Headshots: [num]"},
		{"2" , "Assassin", "Total Silent Kills: [num] "},
		{"3" , "Cold Blood", "Max Combos: [num]"},
		{"4" , "Shooting Elite", "All-on-target Missions Completed: [num]"},
		{"5" , "Crack Shot", "Continous Shots on Target: [num]"},
		{"6" , "Bigger & Stronger", "Survive [num]s in Endless Mode "},
		{"7" , "Expert Medic", "Total Medical-Kit Used: [num]"},
		{"8" , "Unstopable", "Missions Completed: [num]"},
		{"9" , "Star Warrior", "Total Star Collected [num]"},
		{"10" , "Questing Adventurer", "3-Stars Missions: [num]"},
		{"11" , "Battlefield Leader", "Character Level: Lv.[num]"},
		{"12" , "Skill Master", "Character Skill Upgraded: [num] times"},
		{"13" , "Weapon Collector", "Weapons Owned: [num]"},
		{"14" , "Weapon Master", "Weapons Full-upgraded: [num]"},
		{"15" , "Mountains of Bullets", "Total Bullets Used: [num]"},
		{"16" , "Indestructible", "Body Armors Owned: [num]"},
		{"17" , "Persistent Player", "Log-in Days: [num]"},
		{"18" , "Millionare", "Total Cash Income: [num]"},
		{"19" , "Hard-worker", "Total Game Time: [num]s"},
	};
	
	/**
	 * generateAllAch uses the id in column 0 to index rows, so each row must sit at the index
	 * equal to its id. Columns 1 to 3 are the level targets, and column 4 is the base cash.
	 */
	public static int[][] value = {	// id, 一级目标, 二级目标, 三级目标, 奖励现金
		{achId_kill , 100, 1000, 10000, 1000}, 	// 击杀
		{achId_headShot , 50, 400, 1000, 1000},
		{achId_silentKill , 15, 60, 300, 1000},
		{achId_maxCombo , 5, 15, 25, 1000},
		{achId_passLevelIn100Hit , 5, 15, 25, 1000},
		{achId_continusShooting , 50, 400, 1000, 1000},
		{achId_holdTimeInEndless , 120, 360, 720, 1000},
		{achId_useMedical , 10, 100, 500, 1000},
		{achId_passLevel , 10, 30, 50, 1000},
		{achId_stars , 30, 75, 120, 1000},
		{achId_passLevel3Stars , 10, 30, 50, 1000},
		{achId_roleLevel , 5, 10, 15, 1000},
		{achId_roleSkill , 2, 5, 10, 1000},
		{achId_ownWeapon , 2, 4, 6, 1000},
		{achId_weaponUpgradedMax , 1, 3, 5, 1000},
		{achId_useBullet , 100, 800, 4000, 1000},
		{achId_ownArmour , 2, 4, 5, 1000},
		{achId_loginDay , 2, 5, 10, 1000},
		{achId_money , 20000, 150000, 500000, 1000},
		{achId_playTime , 3600, 7200, 18000, 1000},
	};
	
	public AchievementManager(String achDatasStr) {	
		Json json = new Json();
		// A string from getAchDataStr rebuilds the depot; initAchs then links each achievement to
		// its entry, creating entries for any ids the saved string lacks.
		achDepot = json.fromJson(AchievementDepot.class, achDatasStr);	
		initAchs();
	}
	
	public String getAchDataStr() {
		return achDepot.toJsonString();
	}
	
	public AchievementManager(AchievementDepot achDepot) {
		this.achDepot = achDepot;
		
		initAchs();
	}
	
	/** 初始化成就管理器对象 */
	public void initAchs() {
		generateAllAch();
		
		// 初始化所有成就对应的存档数据
		for(Achievement ach : achs) {
			// This runs after generateAllAch because the new Achievement objects start with a null
			// achData.
			ach.achData = achDepot.getAchData(ach.id);
		}
	}
	
	/** 得到成就总数 */
	public int getWholeAchNum() {
		// Three levels per achievement, so the 20 rows give 60.
		int level = 3;
		return achs.length * level;
	}
	
	/** 得到已经解锁的成就等级数 **/
	public int getUnlockAchNum() {
		// Counts finished levels plus pending claims across the depot; Achievement.generateReward
		// compares this value against 5 and 30.
		return achDepot.getUnlockNum();
	}
	
	/** 根据成就id，得到其当前进度 **/
	public int getAchCurNum(int id) {
		return achDepot.getAchData(id).curNum;
	}
	
	/** 返回是否有新成就被解锁 */
	public Achievement checkNewUnlock(Achievement an) {
		// Returns the achievement only when this call newly unlocked it, and null otherwise, so
		// each unlock is reported once.
		if(an == null)
			an = null;
		else if(!an.checkNewUnlock())
			an = null;
		return an;
	}
	
	/** 根据成就id，返回成就对象 */
	public Achievement getAch(int id) {
		for(int i = 0 ; i < achs.length; i++) {
			if(achs[i].id == id)
				return achs[i];
		}
		return null;
	}
	
	/** 返回是否有成就可以领取 */
	public boolean isRewardAch() {
		boolean result = false;
		for(int i = 0 ; i < achs.length; i++) {
			if(achs[i].isGetReward()) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/** 返回第一个可以领取的成就的下标 */
	public int getFirstRewardAchIndex() {
		for(int i = 0 ; i < achs.length; i++) {
			if(achs[i].isGetReward()) {
				return i;
			}
		}
		// 0 is also returned when nothing can be claimed; isRewardAch tells the two cases apart.
		return 0;
	}
	
	/** 得到游戏内定义的所有成就 */
	public void generateAllAch() {
		int num = value.length;
		achs = new Achievement[num];
		for(int i = 0; i < num; i++) {
			int aid = value[i][0];
			// Each achievement gets two RewardData objects, a fixed (30, 0, 10) and one built from
			// 20, 0 and the row's cash column, plus its three level targets.
			achs[i] = new Achievement(aid, dsp[aid][1], dsp[aid][2], new RewardData[]{new RewardData(30, 0, 10), new RewardData(20, 0, value[aid][4]),}, new int[] {value[aid][1], value[aid][2], value[aid][3]}, this);
		}
		
	}
}

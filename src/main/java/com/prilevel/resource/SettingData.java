/*
 * Holds the player's saved progress and settings as public fields, and toJsonString turns the
 * whole object into JSON with libGDX Json. checkLevelNum grows the per-level arrays stars and
 * passLvNoMiss up to allLevelNum, keeping old entries and zero-filling new slots. It then calls
 * checkBounsLvNum, which resizes the three parallel bonus arrays to bounsLvNum. getStarNum and
 * isPassLvNoMiss index those arrays directly, so checkLevelNum should run first on any instance
 * whose arrays may be null or too short.
 */
package com.prilevel.resource;

import com.badlogic.gdx.utils.Json;

public class SettingData {
	
	/**
	 * Static and not final, so every instance shares it and checkLevelNum reads whatever value it
	 * holds at call time.
	 */
	public static int allLevelNum = 70;

	public static final int bounsLvNum = 4;

	/**
	 * One span per bonus level, in seconds: 1 * 3600 = 3600, one hour each; four entries, matching
	 * bounsLvNum.
	 */
	public static final long[] bounsTimeSpan = { 1 * 3600, 1 * 3600, 1 * 3600,
			1 * 3600 };

	/**
	 * 2 * 24 * 3600 = 172800 seconds, the same 48 hours that leftTime_limitTime starts with.
	 */
	public static final long maxLimitTime = 2 * 24 * 3600;

	public static final int leastTurntableNum_gunPart = 50;

	public boolean isCreateRole = false;
	public int money = 0;
	public int maxMoney = 0;
	public float playTime = 0;
	public float endlessHoldTime = 0;
	public int[] stars; // 每关所获得的星级
	public boolean[] passLvNoMiss; // 是否以无伤通关

	public boolean canTurntabelPlay = false;
	public int turntablePlayNum = 0;

	public boolean limitTimeOver = false;
	public long limitTimeEndTime = 0; // 开启限时时间
	public long leftTime_limitTime = 2 * 24 * 3600; // 48小时

	public int egCur = 25;
	public long egLastResumeTime = 0; // 在剩余能量不足最大能量时，回溯上次能量的时间
									// 0代表能量满或者没有开始回溯能量
	public float egCurTakeTime = 0; // 当前能量的片段所需的时间
	public boolean musicOn = true;
	public boolean soundOn = true;
	public int versionId = 1;
	public int startGameNum = 0;
	public boolean isRate = false;
	public boolean isTutorial = false;
	public long lastLoginTime = 0; // 最后登陆的具体时间 - 精确到秒
	public boolean needHandleDiffrentDayEvent = false;
	public boolean isBilling = false;
	public boolean isBillingFlurryLog = false;

	public boolean rateTip = false;
	public boolean rateTip2 = false;

	public int lastChapterId = 0; // 上次游戏停留的Chapter id

	public int unLockMinLevelId = 0; // 限制购买物品的最小level id

	public boolean playTutorialOver = false; // 试玩（rambo 场景里面的操作） 完成
	public boolean shopTutorialOver = false; // 试玩（商店界面） 完成
	public boolean menuTutorialOver = false; // 试玩（进入 rambo 场景） 完成
	public boolean playSilenceTutorialOver = false; // 试玩（无声刺客 使用手雷） 完成

	public boolean tipBuyNewGun = false; // 推荐购买武器 完成
	
	public boolean adFree = true;
	public int bullion = 999999;
	
	/**
	 * These three arrays run in parallel, one slot per bonus level, and checkBounsLvNum keeps
	 * their length equal to bounsLvNum.
	 */
	public boolean[] startCountBounsTimes = { false, false, false, false };
	public long[] leftBounsTimes = { 0, 0, 0, 0 };
	public long[] endBounsTime = { 0, 0, 0, 0 };

	/**
	 * Only the length of startCountBounsTimes is tested, and all three arrays are rebuilt when it
	 * differs, so the other two are assumed to share its length; none of them may be null.
	 */
	public void checkBounsLvNum() {
		if (startCountBounsTimes.length != bounsLvNum) { // bounsLvNum 发生变化
			boolean[] tmp = new boolean[bounsLvNum];
			initBooleans(tmp);
			// Bounded by both lengths, so saved data is copied up to the shorter length: growing
			// from 3 to 4 copies slots 0 to 2 and leaves slot 3 false/0, while shrinking drops the
			// tail.
			for (int i = 0; i < startCountBounsTimes.length && i < bounsLvNum; i++) {
				tmp[i] = startCountBounsTimes[i];
			}
			startCountBounsTimes = tmp;

			long[] tmp2 = new long[bounsLvNum];
			initLongs(tmp2);
			for (int i = 0; i < leftBounsTimes.length && i < bounsLvNum; i++) {
				tmp2[i] = leftBounsTimes[i];
			}
			leftBounsTimes = tmp2;

			long[] tmp3 = new long[bounsLvNum];
			initLongs(tmp3);
			for (int i = 0; i < endBounsTime.length && i < bounsLvNum; i++) {
				tmp3[i] = endBounsTime[i];
			}
			endBounsTime = tmp3;
		}
	}

	/**
	 * Only grows the arrays; a saved array longer than allLevelNum is kept as it is.
	 */
	public void checkLevelNum() {
		// 判断是否是新加了关卡数
		if (stars == null) { // 第一次创建的
			stars = new int[allLevelNum];
			initInts(stars);
		} else if (stars.length < allLevelNum) {
			int[] tmp = new int[allLevelNum];
			initInts(tmp);
			for (int i = 0; i < stars.length; i++) {
				tmp[i] = stars[i];
			}
			stars = tmp;
		}

		if (passLvNoMiss == null) { // 第一次创建的
			passLvNoMiss = new boolean[allLevelNum];
			initBooleans(passLvNoMiss);
		} else if (passLvNoMiss.length < allLevelNum) {
			boolean[] tmp = new boolean[allLevelNum];
			initBooleans(tmp);
			for (int i = 0; i < passLvNoMiss.length; i++) {
				tmp[i] = passLvNoMiss[i];
			}
			passLvNoMiss = tmp;
		}

		// The bonus arrays are checked on every call, even when no level array changed.
		checkBounsLvNum();
	}

	/**
	 * Sets every element to 0, which on a freshly allocated array matches Java's default value.
	 */
	private void initInts(int[] datas) {
		for (int i = 0; i < datas.length; i++) {
			datas[i] = 0;
		}
	}

	private void initBooleans(boolean[] datas) {
		for (int i = 0; i < datas.length; i++) {
			datas[i] = false;
		}
	}

	private void initLongs(long[] datas) {
		for (int i = 0; i < datas.length; i++) {
			datas[i] = 0;
		}
	}

	/**
	 * lvId is a 0-based index with no bounds check; an out-of-range id throws
	 * ArrayIndexOutOfBoundsException, and a null stars array throws NullPointerException.
	 */
	public int getStarNum(int lvId) {
		return stars[lvId];
	}
	
	public boolean isPassLvNoMiss(int lvId){
		return passLvNoMiss[lvId];
	}

	/**
	 * A new Json is built on each call, and prettyPrint returns the serialized fields as indented
	 * text.
	 */
	public String toJsonString() {
		Json json = new Json();
		String s = json.prettyPrint(this);

		return s;
	}

}

/*
 * Tracks one achievement across three levels against its saved AchData. curNum counts progress,
 * level runs from 0 to 3 with 3 meaning finished, unlock marks the current target as reached, and
 * reward marks it as claimed. checkNewUnlock flags a fresh unlock, the UI reads progress text and
 * payouts, and generateReward followed by getRewardOver pays out and moves to the next level.
 * achData must be set before any of these calls.
 */
package com.prilevel.world2d;

public class Achievement {
	RewardData[] rewardData = new RewardData[2];
	int id;				// 成就种类id
	int[] targetNum = new int[3];		// 各成就等级达成的目标值
	
	AchData achData;	// 成就存档数据
	String name; 		// 成就名字
	String dsp;			// 成就描述
	
	/**
	 * Cash multiplier per level, so the same base pays 1x, then 2x, then 3x.
	 */
	float[] rewardFactor = {1, 2, 3};
	AchievementManager achManager;
	
	public Achievement() {
	}
	
	public Achievement(int id, String name, String dsp, RewardData[] rewardData, int[] targetNum, AchData aSaveData, AchievementManager achM) {
		this.id = id;
		this.name = name;
		this.dsp = dsp;
		this.rewardData = rewardData;
		this.targetNum = targetNum; 
		achData = aSaveData;
		achManager = achM;
	}
	
	public Achievement(int id, String name, String dsp, RewardData[] rewardData, int[] targetNum, AchievementManager achM) {
		// Leaves achData null; AchievementManager.initAchs fills it from the depot.
		this(id, name, dsp, rewardData, targetNum, null, achM);
	}
	
	/** 对于非最高级成就，判断是否达成 **/
	public void checkUnlock() {
		if(!isMaxLevel()) {
			int lv = achData.level;
			// targetNum has one entry for each level from 0 to 2, which is why level 3 is screened
			// out by isMaxLevel first.
			if(achData.curNum >= targetNum[lv]) {
				achData.unlock = true;			
			}
			else achData.unlock = false;	
		}
	}
	
	/** 看是否有新的成就可领取 **/
	public boolean checkNewUnlock() {
		boolean result = false;
		if(!isMaxLevel()) {
			int lv = achData.level;
			// Only a change from not reached to reached counts as new, and reward is cleared so
			// that isGetReward becomes true.
			if(achData.curNum >= targetNum[lv] && !achData.unlock) {
				achData.unlock = true;	
				achData.reward = false;
				result = true;
			}
		}
		return result;
	}
	
	/** 添加成就同类统计值 **/
	public void addAchNum(int num) {
		achData.curNum += num;
	}
	
	/** 设置成就统计值 **/
	public void setAchNum(int num) {
		achData.curNum = num;
		
	}
	
	public String getName() {
		return name;
	}
	
	public String getDsp() {
		int lv = achData.level;
		// At max level there is no next target, so the text shows the last one.
		if(isMaxLevel()) lv = 2;
		String s = dsp.replace("[num]", "" + targetNum[lv]);
		return s;
	}
	
	public int getLevel() {
		return achData.level;
	}
	
	public int getRewardCash() {
		// With a base of 1000, level 0 pays 1000, level 1 pays 2000 and level 2 pays 3000.
		return isMaxLevel() ? 1 : (int)(rewardData[1].num * rewardFactor[achData.level]);	
	}
	
	public String getPercentStr() {
		return isMaxLevel() ? "" : achData.curNum + "/" + targetNum[achData.level];
	}
	
	public float getPercent() {
		return isMaxLevel() ? 1 : (float)achData.curNum/ targetNum[achData.level];	
	}
	
	public int getRewardBoxNum() {
		return achData.level + 1;
	}
	
	/** 是否已经完成3级 */
	public boolean isCompleted() {
		return isMaxLevel();				
	}
	
	/** 是否已经可以领取该级奖励 */
	public boolean isGetReward() {
		return achData.unlock && !achData.reward;				
	}
	
	/** 是否已经完成3级  */
	public boolean isMaxLevel() {
		return achData.level == 3;
	}
	
	/** 得到达成此成就的奖励 **/
	public void getRewardOver() {
		achData.level++;
		achData.reward = true;
		achData.unlock = false;	// 每领取一次奖励，要检查是否有新的解锁
		
		// Re-checks at once, so progress already past the next target can be claimed right away:
		// with targets 100/1000/10000 and curNum 1500, a claim at level 0 moves to level 1 and
		// unlocks again because 1500 >= 1000.
		checkNewUnlock();
	}
		
	public RewardData[] generateReward(Army army) {
		int boxNum = getRewardBoxNum();
		ShopData shopData = army.game.shopData;
		RewardData[] rewardData = null;
		int[][] datas = null;
		// One box per level reached: a claim at level 0 gives one box, and at level 2 it gives
		// three.
		switch(boxNum) {
		case 1:
			rewardData = new RewardData[1];
			datas =  RewardData.getOneBoxData();
			break;
		case 2:
			rewardData = new RewardData[2];
			datas =  RewardData.getTwoBoxData();
			break;
		case 3:
			rewardData = new RewardData[3];
			datas =  RewardData.getThreeBoxData();
			break;
		}
	
		int number = 0;
		for(int i = 0; i < rewardData.length; i++) {
			
			// Before using the table, each box can instead grant an assemble part of type 50, id
			// 6: part 2 once at least 5 achievement levels count as unlocked, or part 3 once 30
			// do, if the army does not own it.
			if(!army.hasOwnAssmeblePart(6, 2) && achManager.getUnlockAchNum() >= 5) {
				int type = 50;
				int id = 6;
				int partId = 2;
				rewardData[i] = RewardData.getRewardData(type, id, 0, partId, "Congratulations! Part of The Excalibur has been collected!", shopData.getGoods(type, id, partId).getIcon());
				army.addGoodsNum(type, id, partId, 5, number);
			}else if(!army.hasOwnAssmeblePart(6, 3) && achManager.getUnlockAchNum() >= 30) {
				int type = 50;
				int id = 6;
				int partId = 3;
				rewardData[i] = RewardData.getRewardData(type, id, 0, partId, "Congratulations! Part of The Excalibur has been collected!", shopData.getGoods(type, id, partId).getIcon());
				army.addGoodsNum(type, id, partId, 5, number);
			}
			else{
				// Otherwise the box takes its goods type and count from row i of the box table.
				int type = datas[i][0];
				number = datas[i][1];
			
				rewardData[i] = RewardData.getRewardData(type, 0, number, shopData.getGoods(type, 0).getIcon());
				army.addGoodsNum(type, 0, number);	
			}
		}
		
		
		// Cash is added once for the whole claim, not once per box.
		army.addMoney(getRewardCash());
		
		return rewardData;
	}
	
	/** 测试用函数 */
	public void test_setCompleted() {
		achData.level = 3;
		achData.reward = true;
	}
	
	public void test_setGetReward() {
		achData.unlock = true;
		achData.reward = false;
	}

	
}

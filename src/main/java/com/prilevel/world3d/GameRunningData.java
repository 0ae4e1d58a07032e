/*
 * Holds per-run statistics for a level: kills, shots, hits, headshots, target-enemy counts, money,
 * experience, timers and the failure code. Game code increments the counters as events occur.
 * update accumulates elapsed time and, while timeTip is set, plays a warning tick at intervals.
 * init (also reached through reset) zeroes the run values before a new attempt.
 */
package com.prilevel.world3d;

import com.prilevel.resource.AudioProcess;

public class GameRunningData {
	
	/**
	 * Failure reasons stored in failedCode. init sets failedCode to 0, the value of
	 * failedCode_die.
	 */
	public static int failedCode_die = 0;
	public static int failedCode_targetRunned = 1;
	public static int failedCode_timeOut = 2;
    public static int failedCode_discover = 3;

	int killEnemyNum, headShotNum, hitNum, shotNum;
	/**
	 * Only allSpecifiedEnemyNum has an initializer here. The others start at Java's default of 0
	 * until init runs.
	 */
	int killSpecifiedEnemyNum, runnedSpecifiedEnemyNum, allSpecifiedEnemyNum = 0;
	int maxComboKillNum, money = 0, exp = 0;
	
	float costTime, leftTime;

    int killEnemyNum_inEndlessStage = 0;

	int failedCode;
	
	boolean timeTip = false;
	/**
	 * timeTipSpan is the gap in seconds between warning sounds. init does not reset it.
	 */
	float timeTipSpan = 1, timeTipTime = 0;
	
	public void reset(){
		init();
	}
	
	public void init(){
		costTime = 0;
		leftTime = 0;
		killEnemyNum = 0;
		headShotNum = 0;
		hitNum = 0;
		shotNum = 0;
		killSpecifiedEnemyNum = 0;
		runnedSpecifiedEnemyNum = 0;
		allSpecifiedEnemyNum = 0;
		maxComboKillNum = 0;
		money = 0;
        exp = 0;
        timeTip = false;
        timeTipTime = 0;
        killingEnemyNum = 0;
        failedCode = 0;
        // The endless-stage kill count is cleared here and also on its own by initEndlessStage,
        // while killEnemyNum keeps the total.
        killEnemyNum_inEndlessStage = 0;
	}

    public void initEndlessStage(){
        killEnemyNum_inEndlessStage = 0;
    }

	public void update(float delta){
        costTime += delta;

        if (timeTip){
            timeTipTime += delta;
            // With timeTipSpan 1 and 60 fps frames, the sound plays about once per second, and the
            // timer restarts from 0 each time.
            if(timeTipTime > timeTipSpan){
                AudioProcess.playSound("data/audio/timeTip.ogg", 1);
                timeTipTime = 0;
            }
        }
	}

	public void setCostTime(float costTime){
		this.costTime = costTime;
	}
	
	public float getCostTime(){
		return costTime;
	}

	/**
	 * A separate counter from killEnemyNum, raised only by killingEnemy.
	 */
	int killingEnemyNum = 0;
	
	public void setLeftTime(float leftTime){
		this.leftTime = leftTime;
	}
	
	public float getLeftTime(){
		return leftTime;
	}
	
	/**
	 * Each kill raises both the run total and the endless-stage count.
	 */
	public void killEnemy(){
		killEnemyNum += 1;
        killEnemyNum_inEndlessStage += 1;
	}
	
	public int getKillEnemyNum(){
		return killEnemyNum;
	}

    public int getKillEnemyNum_inEndlessStage(){
        return killEnemyNum_inEndlessStage;
    }
	
	public void killingEnemy(){
        killingEnemyNum += 1;
	}

    public int getKillingEnemyNum(){
        return killingEnemyNum;
    }
	
	public void headShot(){
		headShotNum++;
	}
	
	public int getHeadShotNum(){
		return headShotNum;
	}
	
	public void onceShot(){
		shotNum++;
	}
	
	public int getShotNum(){
		return shotNum;
	}
	
	public void hitEnemy(){
		hitNum++;
	}
	
	public int getHitEnemy(){
		return hitNum;
	}
	
	public int getkillSpecifiedEnemyNum(){
		return killSpecifiedEnemyNum;
	}
	
	public void killSpecifiedEnemyNum(){
		killSpecifiedEnemyNum++;
	}
	
	public int getRunnedSpecifiedEnemyNum(){
		return runnedSpecifiedEnemyNum;
	}
	
	public void runnedSpecifiedEnemyNum(){
		runnedSpecifiedEnemyNum++;
	}
	
	public int getallSpecifiedEnemyNum(){
		return allSpecifiedEnemyNum;
	}
	
	public void addAllSpecifiedEnemyNum(){
		allSpecifiedEnemyNum++;
	}
	
	public void addMoney(int money){
		this.money += money;
	}
	
	public int getMoney(){
		return money;
	}
	
	/**
	 * Overwrites rather than accumulates, so the caller passes the best combo it has tracked.
	 */
	public void setMaxComboNum(int maxComboKillNum){
		this.maxComboKillNum = maxComboKillNum;
	}
	
	public int getMaxComboKillNum(){
		return maxComboKillNum;
	}
	
	public void addExp(int exp){
		this.exp += exp;
	}
	
	public int getExp(){
		return exp;
	}

    public int getFailedCode(){
        return failedCode;
    }
}

/*
 * Records the outcome of one shot: hit, kill, head-kill and second-kill flags, how many enemies
 * and bag-carrying enemies died, and the summed bonus money of the killed enemies. start() opens
 * the shot, and explosion() and explosionEnd() bracket a bucket explosion. isOnceOver() turns true
 * once the shot has started and no explosion is running, and end() clears every field for the next
 * shot.
 */
package com.prilevel.world3d;

public class OnceShotCount {
	
	public static final int perEnemyExp = 10;
	public static final int perEnemyMoney = 100;
	
	public static final int perBagEnemyExp = 20;
	public static final int perBagEnemyMoney = 300;
	
	public static final int comboExp=2;
	public static final int comboMoney=20;
	
	boolean bucketExplosing=false;
	
	boolean startShot=false;
	
	boolean isHeadKill = false;

	boolean isSecKill = false;

	boolean isKillEnemy = false;

	boolean isHitEnemy = false;

	int killEnemyNum = 0;

	int killBagEnemyNum = 0;

	// 本次发射获得的奖金
	int onceBounsMoney = 0;

	public void init() {
		bucketExplosing = false;
		startShot = false;
		isHeadKill = false;
		isSecKill = false;
		isHitEnemy = false;
		killEnemyNum = 0;
		killBagEnemyNum = 0;
		onceBounsMoney = 0;
	}

	public void headKill() {
		isHeadKill = true;
	}

	public void secKill() {
		isSecKill = true;
	}

	public void killEnemy(Enemy enemy) {
		isKillEnemy = true;
		killEnemyNum++;
		if (enemy.hasBag()) {
			killBagEnemyNum++;
		}

		onceBounsMoney += enemy.getBounsMoney();

	}

	public void hitEnemy() {
		isHitEnemy = true;
	}

	public void start() {
		startShot = true;
	}

	public void end() {
		isHeadKill = false;
		isSecKill = false;
		isKillEnemy = false;
		isHitEnemy = false;
		
		bucketExplosing=false;
		startShot = false;
		
		killEnemyNum = 0;
		killBagEnemyNum = 0;
		onceBounsMoney = 0;
	}
	
	
	public boolean isBucketExplosion(){
		return startShot&&bucketExplosing;
	}
	
	public void explosion(){
		bucketExplosing=true;
	}
	
	public void explosionEnd(){
		bucketExplosing=false;
	}
	
	public boolean isExplosionEnd(){
		return !bucketExplosing;
	}
	
	public boolean isOnceOver(){
		return startShot&&!bucketExplosing;
	}
	
	public int getBounsMoney(int comboNum){
		// Combo is capped at 5, and the multiplier is 1 plus 0.1 for each combo step beyond the
		// first: 250 money at combo 3 becomes 300, and any combo above 5 gives 1.4.
		float bili=(comboNum>5?5:comboNum);
		
		bili=1+0.1f*(bili-1);
		return (int)(onceBounsMoney*bili);
	}
	
	public int getBounsExp(int comboNum){
		return 0;
	}
	
	
}

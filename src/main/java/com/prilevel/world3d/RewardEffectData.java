/*
 * Pooled carrier for one reward display: head shot, second kill, combo count and money.
 * getRewardEffectData() takes an instance from the shared static pool and fills it; free() returns
 * it, and the pool then calls reset().
 */
package com.prilevel.world3d;

import com.badlogic.gdx.utils.Pool;

public class RewardEffectData implements Pool.Poolable {
	/**
	 * Starts with capacity 5; newObject() builds a fresh instance whenever the pool is empty.
	 */
	protected static final Pool<RewardEffectData> pools = new Pool<RewardEffectData>(
			5) {
		@Override
		protected RewardEffectData newObject() {
			return new RewardEffectData();
		}
	};
	public static RewardEffectData getRewardEffectData(boolean headShot,boolean secKill,int comboNum,int money) {
		RewardEffectData red = pools.obtain();
		red.set(headShot, secKill, comboNum,money);
		return red;
	}

	boolean headShot;
	boolean secKill;
	int comboNum;
	int money;

	public RewardEffectData() {
	}
	public RewardEffectData(boolean headShot,boolean secKill,int comboNum,int money) {
		this.headShot=headShot;
		this.secKill=secKill;
		this.comboNum=comboNum;
		this.money=money;
	}

	public void set(boolean headShot,boolean secKill,int comboNum,int money) {
		this.headShot=headShot;
		this.secKill=secKill;
		this.comboNum=comboNum;
		this.money=money;
	}
	
	public boolean getHeadShot(){
		return headShot;
	}
	
	public boolean getSecKill(){
		return secKill;
	}
	
	public int getComboNum(){
		return comboNum;
	}
	public int getMoney(){
		return money;
	}
	public void dispose() {
		// Clears the static pool shared by every instance, not just this one.
		pools.clear();
	}

	public void free() {
		pools.free(this);
	}

	@Override
	public void reset() {
		
		headShot=false;
		secKill=false;
		comboNum=0;
	}

}

/*
 * Spawn point timer: update() adds up frame time and raises a flag once the span is exceeded, and
 * the flag stays raised until reset(). isRefreshBoss() rolls against the boss probability.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Print;

public class RefreshPoint {
	
	Vector3 position;
	int regionNo;
	// 刷新boss的概率
	float refreshBossProbability=0.2f;
	
	// 累计刷新时间
	float refreshTimeCount=0;
	// 刷新时间跨度
	float refreshTimeSpan=10;
	
	// 是否可以刷新怪物
	boolean isCanRefresh=false;
	
	
	public RefreshPoint(Vector3 position,int regionNo,float refreshBossPb,float refreshTimeSpan){
		this.position=position;
		this.regionNo=regionNo;
		this.refreshBossProbability=refreshBossPb;
		this.refreshTimeSpan=refreshTimeSpan;
	}
	
	/**
	 * 累计时间，超过刷新时间跨度后允许刷新
	 * @param delta
	 * @return 是否可以刷新怪物
	 */
	public boolean update(float delta){
		refreshTimeCount+=delta;
		// The test is strictly greater: with a span of 10 and 0.5 s frames the flag rises on the
		// 21st update, and the counter restarts at zero.
		if (refreshTimeCount>refreshTimeSpan) {
			isCanRefresh=true;
			refreshTimeCount=0;
		}
		return isCanRefresh;
	}
	
	
	/**
	 * 怪物刷新后，重置刷新状态
	 */
	public void reset(){
		isCanRefresh=false;
		refreshTimeCount=0;
	}
	
	
	public boolean isRefreshBoss(){
		
		Print.println("pb", ""+refreshBossProbability);
		return MathUtils.random(1f)<refreshBossProbability;
	}
}

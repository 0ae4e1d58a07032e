/*
 * Holds a region number with counters of enemies allowed next and already spawned there.
 */
package com.prilevel.world3d;

/**
 * 场景中某个区域的管理器
 */
public class RegionManager {
	// 区域编号
	int regionNo;

	// 允许下一次刷新的数量
	int available_provideNum=0;
	
	// 已刷新的数量
	int curEnemeyNum=0;

	public void freeAAvailable_provideNum(int regionNo){
		
	}
	
	
	public void canAdd2Rengion(int regionNo){
		
	}
	
	
}

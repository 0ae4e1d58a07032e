/*
 * Holds one achievement's id, level, current count, and unlock and reward flags; both constructors
 * start the count at zero.
 */
package com.prilevel.world2d;

class AchData {
	
	int id;			//**成就id
	
	int level;		//**成就level
	
	int curNum; 	//当前数
	public AchData()
	{
		curNum = 0;
	}
	public AchData(int id)
	{
		this.id = id;
		
		level = 0;   // 此成就的等级，从0开始
		curNum = 0;    // 此成就的 数值
		unlock = false;
		reward = false;
		
	}
	
	
	boolean unlock;
	boolean reward;
}

/*
 * Saved record of one owned armour piece: its id, remaining and total durability, and protection
 * value. Worn-out armour gives no protection.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;

class ArmourData {
	int id;
	int leftUseTimes;
	int allUseTimes;
	float value;
	
	public ArmourData(){}
	
	public ArmourData(int id, int leftUseTimes, int allUseTimes, float value) {
		this.id = id;
		this.leftUseTimes = leftUseTimes;
		this.allUseTimes = allUseTimes;
		this.value = value;
	}
	
	/**
	 * The total durability and value are refreshed from the goods, but the remaining count is
	 * kept.
	 */
	public void updateValue(CGoods goods) {
		allUseTimes = goods.getAllUseTimes();
		value = goods.getValue();
	}
	
	public void consumeDrability_armour() {
		// The count is floored at zero, so extra hits on worn armour change nothing.
		if(leftUseTimes > 0) --leftUseTimes;
	}
	
	public float getArmourValue() {
		return leftUseTimes > 0 ? value : 0f;
	}
	
	public float getLeftPrecent() {
		// The ratio is clamped to 0..1, so for example 12 left of 10 reads as 1.
		return MathUtils.clamp((float)leftUseTimes/allUseTimes, 0, 1);
	}
	
	public boolean isLeftUseTime() {
		return leftUseTimes > 0;
	}
}

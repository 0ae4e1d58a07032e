/*
 * Holds one gun stat's level with its per-level value and upgrade-cost tables; value[level] is the
 * current value and upgradeMoney[level] is the price of the next step.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;

public class GunProperty {
	public static final int power = 0;
	public static final int magazineSize = 1;
	public static final int fireRate = 2;
	public static final int stability = 3;

	int type;
	int level;
	int maxLevel;
	float[] value; // 参数
	float[] upgradeMoney;

	public GunProperty() {
	}

	public GunProperty(int type, int level, int maxLevel, float[] value,
			float[] upgradeMoney) {
		this.type = type;
		this.level = level;
		this.maxLevel = maxLevel;
		this.value = value;
		this.upgradeMoney = upgradeMoney;
	}

	public void updateLevel(int level) {
		this.level = level;
	}

	public boolean isMaxLevel() {
		return level >= maxLevel;
	}

	public float getMaxValueAll() {
		return ShopData.gunPorpertyDataMax[type];
	}
	

	public float getMaxValue() {
		return value[maxLevel];
	}

	/**
	 * Clamped to maxLevel: with values {10,12,15}, maxLevel 2 and level 1, next and next-next both
	 * give 15.
	 */
	public float getNextValue() {
		return value[MathUtils.clamp(level + 1, 0, maxLevel)];
	}
	
	public float getNextNextValue() {
		return value[MathUtils.clamp(level + 2, 0, maxLevel)];
	}

	public float getCurValue() {
		return value[level];
	}

	public float getNextUpgradeValue() {
		// Not clamped, so level must be below maxLevel; with level 1 in the example above it gives
		// 15-12=3.
		return value[level + 1] - value[level];
	}

	public float getNextUpgradeMoney() {
		return upgradeMoney[level];
	}
}

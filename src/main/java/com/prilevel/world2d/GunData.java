/*
 * Holds a gun's upgrade level for each of four stats and looks up that level's stat value in
 * ShopData.gunPorpertyData, indexed as [gun id][stat][level].
 */
package com.prilevel.world2d;

class GunData {
	// define the bullet' power, magazine size, fire rate, shake rate.
	int id;
	int level_power;
	int level_magazineSize;
	int level_fireRate;
	int level_stability;

	public GunData() {

	}

	public GunData(int id) {
		this.id = id;
		this.level_power = 0;
		this.level_magazineSize = 0;
		this.level_fireRate = 0;
		this.level_stability = 0;
	}

	public float getPower() {
		return ShopData.gunPorpertyData[id][0][level_power];
	}

	public float getFireSpanTime() {
		return ShopData.gunPorpertyData[id][2][level_fireRate];
	}

	public float getStablilty() {
		return ShopData.gunPorpertyData[id][3][level_stability];
	}

	public int getMagazineSize() {
		// The stored float is truncated toward zero, so 30.9 becomes 30.
		return (int) ShopData.gunPorpertyData[id][1][level_magazineSize];
	}

}

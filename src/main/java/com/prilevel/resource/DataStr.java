package com.prilevel.resource;

/**
 * Game data tables: player levels and skills, enemy stats, and the shop rows that ShopData parses.
 * Each shop row is one comma-separated string, so no text field may hold a comma.
 */
public class DataStr {

	/**
	 * Exp needed to leave level i at [i-1]; the length is the max player level. A clear gives 10
	 * exp, so level 5 (endless mode) takes 8 clears.
	 */
	public static int[] lv_exp = {
		10, 20, 20, 30, 30, 40, 40, 50, 50, 60,
		60, 70, 70, 80, 80, 90, 90, 100, 100, 100
	};
	/**
	 * Defense percent the player has at level i, at [i-1]; one entry per lv_exp entry.
	 */
	public static float[] lv_defense = {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
		10, 11, 12, 13, 14, 15, 16, 17, 18, 19
	};

	/**
	 * Rows by skill level 0..Army.skillMaxLevel: {price of the next level, breath-hold seconds}.
	 */
	public static float[][] breathHoldSkill = {
		{400, 5},
		{800, 6},
		{1500, 7},
		{2500, 8},
		{4000, 9},
		{0, 10},
	};
	/**
	 * Rows by skill level: {price of the next level, percent cut of the gun's reload time}.
	 */
	public static float[][] fillMagazineSkill = {
		{400, 0},
		{800, 10},
		{1500, 20},
		{2500, 30},
		{4000, 40},
		{0, 50},
	};

	/**
	 * Rows by enemy type (0..3 common, 4..15 bosses): life, attack power, hit %, double-hit %,
	 * speed, head defense, body defense, bonus money. A head defense of 0 lets a head shot kill.
	 */
	public static float[][] baseDatas = {
		{100, 8, 30, 10, 2, 0, 0, 30},		// 0 common
		{100, 8, 30, 10, 2, 0, 8, 35},		// 1 body armour
		{100, 10, 30, 10, 2, 4, 0, 35},		// 2 helmet
		{100, 10, 35, 10, 2, 4, 8, 40},		// 3 helmet and body armour
		{300, 12, 35, 15, 2, 10, 15, 150},	// 4 boss 0
		{320, 12, 35, 15, 2, 10, 15, 160},
		{340, 13, 36, 15, 2, 12, 16, 170},
		{360, 13, 36, 16, 2, 12, 18, 180},
		{380, 14, 38, 16, 2, 12, 18, 190},
		{400, 14, 38, 17, 2, 14, 20, 200},
		{420, 15, 40, 17, 2.5f, 14, 20, 210},
		{440, 15, 40, 18, 2.5f, 15, 22, 220},
		{460, 16, 42, 18, 2.5f, 16, 22, 230},
		{480, 16, 42, 19, 2.5f, 16, 24, 240},
		{500, 17, 44, 19, 3, 18, 25, 250},
		{520, 18, 45, 20, 3, 18, 26, 260},	// 15 boss 11
	};
	/**
	 * Multipliers of the baseDatas columns, by enemy level: the level id in story modes (0..69),
	 * up to ArmySniperGame.maxEnemyLv in endless mode.
	 */
	public static float[][] lvFactor = {
		{1, 1, 1, 1, 1, 1, 1, 1},
		{1.02f, 1.02f, 1.005f, 1.005f, 1, 1.01f, 1.01f, 1.02f},
		{1.04f, 1.04f, 1.01f, 1.01f, 1, 1.02f, 1.02f, 1.04f},
		{1.06f, 1.06f, 1.015f, 1.015f, 1, 1.03f, 1.03f, 1.06f},
		{1.08f, 1.08f, 1.02f, 1.02f, 1, 1.04f, 1.04f, 1.08f},
		{1.1f, 1.1f, 1.025f, 1.025f, 1, 1.05f, 1.05f, 1.1f},
		{1.12f, 1.12f, 1.03f, 1.03f, 1, 1.06f, 1.06f, 1.12f},
		{1.14f, 1.14f, 1.035f, 1.035f, 1, 1.07f, 1.07f, 1.14f},
		{1.16f, 1.16f, 1.04f, 1.04f, 1, 1.08f, 1.08f, 1.16f},
		{1.18f, 1.18f, 1.045f, 1.045f, 1, 1.09f, 1.09f, 1.18f},
		{1.2f, 1.2f, 1.05f, 1.05f, 1, 1.1f, 1.1f, 1.2f},
		{1.22f, 1.22f, 1.055f, 1.055f, 1, 1.11f, 1.11f, 1.22f},
		{1.24f, 1.24f, 1.06f, 1.06f, 1, 1.12f, 1.12f, 1.24f},
		{1.26f, 1.26f, 1.065f, 1.065f, 1, 1.13f, 1.13f, 1.26f},
		{1.28f, 1.28f, 1.07f, 1.07f, 1, 1.14f, 1.14f, 1.28f},
		{1.3f, 1.3f, 1.075f, 1.075f, 1, 1.15f, 1.15f, 1.3f},
		{1.32f, 1.32f, 1.08f, 1.08f, 1, 1.16f, 1.16f, 1.32f},
		{1.34f, 1.34f, 1.085f, 1.085f, 1, 1.17f, 1.17f, 1.34f},
		{1.36f, 1.36f, 1.09f, 1.09f, 1, 1.18f, 1.18f, 1.36f},
		{1.38f, 1.38f, 1.095f, 1.095f, 1, 1.19f, 1.19f, 1.38f},
		{1.4f, 1.4f, 1.1f, 1.1f, 1, 1.2f, 1.2f, 1.4f},
		{1.42f, 1.42f, 1.105f, 1.105f, 1, 1.21f, 1.21f, 1.42f},
		{1.44f, 1.44f, 1.11f, 1.11f, 1, 1.22f, 1.22f, 1.44f},
		{1.46f, 1.46f, 1.115f, 1.115f, 1, 1.23f, 1.23f, 1.46f},
		{1.48f, 1.48f, 1.12f, 1.12f, 1, 1.24f, 1.24f, 1.48f},
		{1.5f, 1.5f, 1.125f, 1.125f, 1, 1.25f, 1.25f, 1.5f},
		{1.52f, 1.52f, 1.13f, 1.13f, 1, 1.26f, 1.26f, 1.52f},
		{1.54f, 1.54f, 1.135f, 1.135f, 1, 1.27f, 1.27f, 1.54f},
		{1.56f, 1.56f, 1.14f, 1.14f, 1, 1.28f, 1.28f, 1.56f},
		{1.58f, 1.58f, 1.145f, 1.145f, 1, 1.29f, 1.29f, 1.58f},
		{1.6f, 1.6f, 1.15f, 1.15f, 1, 1.3f, 1.3f, 1.6f},
		{1.62f, 1.62f, 1.155f, 1.155f, 1, 1.31f, 1.31f, 1.62f},
		{1.64f, 1.64f, 1.16f, 1.16f, 1, 1.32f, 1.32f, 1.64f},
		{1.66f, 1.66f, 1.165f, 1.165f, 1, 1.33f, 1.33f, 1.66f},
		{1.68f, 1.68f, 1.17f, 1.17f, 1, 1.34f, 1.34f, 1.68f},
		{1.7f, 1.7f, 1.175f, 1.175f, 1, 1.35f, 1.35f, 1.7f},
		{1.72f, 1.72f, 1.18f, 1.18f, 1, 1.36f, 1.36f, 1.72f},
		{1.74f, 1.74f, 1.185f, 1.185f, 1, 1.37f, 1.37f, 1.74f},
		{1.76f, 1.76f, 1.19f, 1.19f, 1, 1.38f, 1.38f, 1.76f},
		{1.78f, 1.78f, 1.195f, 1.195f, 1, 1.39f, 1.39f, 1.78f},
		{1.8f, 1.8f, 1.2f, 1.2f, 1, 1.4f, 1.4f, 1.8f},
		{1.82f, 1.82f, 1.205f, 1.205f, 1, 1.41f, 1.41f, 1.82f},
		{1.84f, 1.84f, 1.21f, 1.21f, 1, 1.42f, 1.42f, 1.84f},
		{1.86f, 1.86f, 1.215f, 1.215f, 1, 1.43f, 1.43f, 1.86f},
		{1.88f, 1.88f, 1.22f, 1.22f, 1, 1.44f, 1.44f, 1.88f},
		{1.9f, 1.9f, 1.225f, 1.225f, 1, 1.45f, 1.45f, 1.9f},
		{1.92f, 1.92f, 1.23f, 1.23f, 1, 1.46f, 1.46f, 1.92f},
		{1.94f, 1.94f, 1.235f, 1.235f, 1, 1.47f, 1.47f, 1.94f},
		{1.96f, 1.96f, 1.24f, 1.24f, 1, 1.48f, 1.48f, 1.96f},
		{1.98f, 1.98f, 1.245f, 1.245f, 1, 1.49f, 1.49f, 1.98f},
		{2, 2, 1.25f, 1.25f, 1, 1.5f, 1.5f, 2},
		{2.02f, 2.02f, 1.255f, 1.255f, 1, 1.51f, 1.51f, 2.02f},
		{2.04f, 2.04f, 1.26f, 1.26f, 1, 1.52f, 1.52f, 2.04f},
		{2.06f, 2.06f, 1.265f, 1.265f, 1, 1.53f, 1.53f, 2.06f},
		{2.08f, 2.08f, 1.27f, 1.27f, 1, 1.54f, 1.54f, 2.08f},
		{2.1f, 2.1f, 1.275f, 1.275f, 1, 1.55f, 1.55f, 2.1f},
		{2.12f, 2.12f, 1.28f, 1.28f, 1, 1.56f, 1.56f, 2.12f},
		{2.14f, 2.14f, 1.285f, 1.285f, 1, 1.57f, 1.57f, 2.14f},
		{2.16f, 2.16f, 1.29f, 1.29f, 1, 1.58f, 1.58f, 2.16f},
		{2.18f, 2.18f, 1.295f, 1.295f, 1, 1.59f, 1.59f, 2.18f},
		{2.2f, 2.2f, 1.3f, 1.3f, 1, 1.6f, 1.6f, 2.2f},
		{2.22f, 2.22f, 1.305f, 1.305f, 1, 1.61f, 1.61f, 2.22f},
		{2.24f, 2.24f, 1.31f, 1.31f, 1, 1.62f, 1.62f, 2.24f},
		{2.26f, 2.26f, 1.315f, 1.315f, 1, 1.63f, 1.63f, 2.26f},
		{2.28f, 2.28f, 1.32f, 1.32f, 1, 1.64f, 1.64f, 2.28f},
		{2.3f, 2.3f, 1.325f, 1.325f, 1, 1.65f, 1.65f, 2.3f},
		{2.32f, 2.32f, 1.33f, 1.33f, 1, 1.66f, 1.66f, 2.32f},
		{2.34f, 2.34f, 1.335f, 1.335f, 1, 1.67f, 1.67f, 2.34f},
		{2.36f, 2.36f, 1.34f, 1.34f, 1, 1.68f, 1.68f, 2.36f},
		{2.38f, 2.38f, 1.345f, 1.345f, 1, 1.69f, 1.69f, 2.38f},
	};
	/**
	 * Boss names by boss number (enemy type - 4), as LevelInf column 5 gives it.
	 */
	public static String[] bossName = {
		"Iron Fist", "Viper", "Black Wolf", "Red Hawk", "The Butcher", "Ghost",
		"Cobra", "Scorpion", "Mad Dog", "Thunder", "Raven", "The General"
	};

	/**
	 * Row i is gun i/4, property i%4 (power, magazine size, fire rate, stability %): values for
	 * levels 0..4, then the cost of leaving levels 0..4. The fire cool-down is 1/rate seconds.
	 */
	public static String[] gunDatas = {
		"60,66,72,80,90,300,600,1000,1500,0",		// gun 0
		"5,6,7,8,10,200,400,700,1000,0",
		"0.6,0.65,0.7,0.8,0.9,200,400,700,1000,0",
		"30,35,40,45,50,200,400,700,1000,0",
		"75,82,90,100,110,500,900,1500,2200,0",		// gun 1
		"6,7,8,9,10,300,600,900,1300,0",
		"0.7,0.75,0.8,0.9,1,300,600,900,1300,0",
		"35,40,45,50,55,300,600,900,1300,0",
		"90,100,110,120,135,700,1200,2000,3000,0",	// gun 2
		"8,9,10,11,12,400,800,1200,1800,0",
		"0.8,0.85,0.9,1,1.1,400,800,1200,1800,0",
		"40,45,50,55,60,400,800,1200,1800,0",
		"110,120,132,145,160,900,1500,2500,3500,0",	// gun 3
		"8,9,10,12,14,500,900,1400,2000,0",
		"0.9,0.95,1,1.1,1.2,500,900,1400,2000,0",
		"45,50,55,60,65,500,900,1400,2000,0",
		"125,137,150,165,180,1000,1800,2800,4000,0",	// gun 4
		"6,7,8,9,10,600,1000,1600,2400,0",
		"0.8,0.9,1,1.1,1.2,600,1000,1600,2400,0",
		"50,55,60,65,70,600,1000,1600,2400,0",
		"140,154,168,184,200,1200,2000,3200,4500,0",	// gun 5
		"10,11,12,14,16,700,1200,1800,2600,0",
		"1,1.05,1.1,1.2,1.3,700,1200,1800,2600,0",
		"50,56,62,68,75,700,1200,1800,2600,0",
		"180,200,220,245,270,1500,2500,4000,6000,0",	// gun 6
		"12,13,14,16,18,800,1400,2200,3000,0",
		"1.1,1.2,1.3,1.4,1.5,800,1400,2200,3000,0",
		"60,66,72,78,85,800,1400,2200,3000,0",
	};

	/**
	 * id,type,priceType,price,group,unlockLevel. ShopData passes group as the player level that
	 * unlocks the gun and unlockLevel as the bullion price of unlocking it early. Price types:
	 * 20 cash, 21 bullion, 22 lottery only, 23 assembled from parts. Rows in id order.
	 */
	public static String[] weaponGoodsData = {
		"0,0,20,0,1,0",
		"1,0,20,3000,2,10",
		"2,0,22,0,1,0",
		"3,0,21,100,4,20",
		"4,0,20,12000,7,40",
		"5,0,21,250,10,60",
		"6,0,23,0,1,0",
	};
	/**
	 * id,type,priceType,price,defense %,durability,unlockGroup,unlockLevel. ShopData passes
	 * unlockGroup as the unlocking player level and unlockLevel as the bullion unlock price.
	 */
	public static String[] armourGoodsData = {
		"0,1,20,0,5,20,1,0",
		"1,1,20,2000,10,30,3,10",
		"2,1,20,6000,18,40,6,30",
		"3,1,21,120,26,50,9,50",
		"4,1,21,300,35,60,12,80",
	};
	/**
	 * id,type(10 bullet, 11 silencer, 12 medical kit),priceType,price,intensity,duration,useTimes.
	 * The duration column is the amount one purchase adds.
	 */
	public static String[] propsGoodsData = {
		"0,10,20,200,1,50,1",
		"1,10,20,700,1,200,1",
		"0,11,20,300,1,10,10",
		"0,12,20,300,1,3,1",
	};
	/**
	 * id,type,priceType,price in bullion,cash amount.
	 */
	public static String[] moneyGoodsData = {
		"0,20,21,10,1000",
		"1,20,21,25,3000",
		"2,20,21,50,6500",
		"3,20,21,100,14000",
		"4,20,21,250,37500",
		"5,20,21,500,80000",
	};
	/**
	 * id,type,priceType,price in US dollars,bullion amount; one row per in-app purchase pack.
	 */
	public static String[] bullionGoodsData = {
		"0,21,0,1.99,50",
		"1,21,0,4.99,130",
		"2,21,0,9.99,300",
		"3,21,0,19.99,650",
		"4,21,0,49.99,1700",
		"5,21,0,99.99,3500",
	};
	/**
	 * gunId,partNum,partId,equalsMoney,fromDsp. Rows in part id order; fromDsp is the tip shown for
	 * a missing part.
	 */
	public static String[] gunPartData = {
		"6,5,0,10,Clear Level 5 to get this part.",
		"6,5,1,10,Win this part in the Lottery.",
		"6,5,2,10,Unlock 5 Achievements and claim a reward.",
		"6,5,3,10,Unlock 30 Achievements and claim a reward.",
		"6,5,4,10,Clear Level 25 to get this part.",
	};
}

/*
 * Serves fixed per-level settings from a table held in each instance. Every getter takes a level
 * index lvId, reads row datas[lvId] and returns one column, as listed in the column legend above
 * the table. Row position and column 0 both run from 0 to 69, so lvId also equals the stored level
 * id, and a value outside 0..69 makes the array access throw ArrayIndexOutOfBoundsException.
 * Column 1 holds a mode number that matches the mode constants in Level and indexes modeDsp. The
 * two boss getters pass column 5 to Enemy instead of returning it raw.
 */
package com.prilevel.level;

import com.prilevel.world3d.Enemy;

/**
 * The table and modeDsp are instance fields, so each new LevelInf allocates its own copy; nothing
 * in this class writes to them.
 */
public class LevelInf {
	//0:levelId, 1:levelMode, 2:sceneId, 3:time, 4:enemyLv, 5:bossId, 6:coinGet,7:expGet,8:egGet,9:gemCost,10:isNight(0:Day, 1:Night)
	public int[][] datas = new int[][]
																			 {
			{0,  0, 1, 90,  0,  -1, 150,  10, 0, 5, 0},	//0  波托马克河
			{1,  0, 2, 100, 2,  -1, 250,  10, 0, 5, 0},	//1  悬空崖
			{2,  1, 1, 100, 1,  4,  300,  10, 0, 5, 0}, 	//2  火车
			{3,  2, 4, 100, 3,  0,  300,  10, 0, 5, 0}, 	//3  海洋岸
			{4,  5, 1, 60,  4,  -1, 350,  10, 0, 5, 1}, 	//4  邮轮
			{5,  0, 3, 100, 5,  -1, 300, 10, 0, 5, 0}, 		//5  矿区
			{6,  1, 4, 100, 6,  7,  300, 10, 0, 5, 0}, 		//6  废弃的码头
			{7,  0, 3, 100, 7,  -1, 350, 10, 0, 5, 0}, 		//7  山脊营地
			{8,  2, 1, 100, 8,  1,  350, 10, 0, 5, 0}, 		//8  地下火车
			{9,  3, 2, 100, 9,  -1, 500, 10, 0, 5, 1},	 	//9  活动房
			{10, 0, 5, 100,  10, -1,350, 10, 0, 5, 0}, 		//10 城镇边
			{11, 1, 4, 100,  11, 8, 350, 10, 0, 5, 0},  	//11 布达佩斯
			{12, 0, 3, 100,  12, -1, 400,10, 0, 5, 0}, 		//12 巫师古堡
			{13, 2, 5, 100,  13, 2,  400,10, 0, 5, 0}, 		//13 废弃的地铁
			{14, 5, 4, 100,  14, -1, 450,10, 0, 5, 1}, 		//14 养老院
			{15, 0, 6, 120,  15, -1, 400, 10, 0, 5, 0},		//15 城门
			{16, 1, 5, 120,  16, 9,  400, 10, 0, 5, 0}, 	//16 地下通道
			{17, 0, 6, 120,  17, -1, 450, 10, 0, 5, 0},		//17 冬季河流
			{18, 2, 3, 120,  18, 3,  450, 10, 0, 5, 0}, 	//18 城市边区
			{19, 3, 5, 120,  19, -1, 600, 10, 0, 5, 1},		//19 货轮
			{20, 0, 6, 120,  20, -1, 450, 10, 0, 5, 0},		//20 饮马池
			{21, 1, 2, 120,  21, 10, 450, 10, 0, 5, 0}, 	//21 废弃的矿井
			{22, 0, 4, 120,  22, -1, 500, 10, 0, 5, 0},		//22 隧道
			{23, 2, 3, 120,  23, 4,  500, 10, 0, 5, 0}, 	//23 高架桥
			{24, 5, 6, 100,  24, -1, 550, 10, 0, 5, 0}, 	//24 航空母舰
			{25, 0, 6, 120,  25, -1, 500, 10, 0, 5, 0},	 	//25 飞马行空
			{26, 1, 5, 120,  26, 11, 500, 10, 0, 5, 1}, 	//26 城市街区
			{27, 0, 6, 120,  27, -1, 550, 10, 0, 5, 0}, 	//27 人荒地芜
			{28, 2, 3, 120,  28, 5,  550, 10, 0, 5, 0}, 	//28 仓库
			{29, 3, 1, 120,  29, -1, 700, 10, 0, 5, 0}, 	//29 水上机场
			{30, 0, 2, 120,  30, -1, 550, 10, 0, 5, 1}, 	//30 石洞
			{31, 1, 4, 120,  31, 8,  550, 10, 0, 5, 0}, 	//31 地上火车
			{32, 0, 3, 120,  32, -1, 600, 10, 0, 5, 1}, 	//32 城堡
			{33, 2, 5, 120,  33, 2,  600, 10, 0, 5, 0},		//33 鬼火车
			{34, 3, 1, 120,  34, -1, 750, 10, 0, 5, 1}, 	//34 城镇入口
			{35, 0, 6, 120,  35, -1, 600, 10, 0, 5, 0}, 	//35 精灵森林
			{36, 1, 2, 120,  36, 9,  600, 10, 0, 5, 1}, 	//36 高墙
			{37, 0, 5, 120,  37, -1, 650, 10, 0, 5, 0}, 	//37 矮寨
			{38, 2, 3, 120,  38, 3,  650, 10, 0, 5, 0}, 	//38 乌扎萨居民地
			{39, 5, 1, 100,  39, -1, 700, 10, 0, 5, 0}, 	//39 航空基地
			{40, 0, 4, 120,  40, -1, 650, 10, 0, 5, 1}, 	//40 丛林
			{41, 1, 6, 120,  41, 10, 650, 10, 0, 5, 0}, 	//41 废弃公路站
			{42, 0, 2, 120,  42, -1, 700, 10, 0, 5, 0}, 	//42 巨尸谷
			{43, 2, 1, 120,  43, 4,  700, 10, 0, 5, 1}, 	//43 高速列车
			{44, 3, 3, 120,  44, -1, 850, 10, 0, 5, 0}, 	//44 古皇宫
			{45, 0, 6, 120,  45, -1, 700, 10, 0, 5, 1}, 	//45 村屯
			{46, 1, 5, 120,  46, 11, 700, 10, 0, 5, 0}, 	//46 城镇安全
			{47, 0, 1, 120,  47, -1, 750, 10, 0, 5, 1}, 	//47 爵士保卫战
			{48, 2, 4, 120,  48, 5,  750, 10, 0, 5, 0}, 	//48 军火仓库
			{49, 3, 2, 120,  49, -1, 900, 10, 0, 5, 1}, 	//49 航空城
			{50, 6, 3, 120,  50, -1, 900, 10, 0, 5, 1},		//50 游轮危机
			{51, 1, 5, 120,  51, 8,  900, 10, 0, 5, 0}, 	//51 都城
			{52, 0, 2, 120,  52, -1, 900, 10, 0, 5, 1}, 	//52 核电站
			{53, 7, 6, 120,  53, 2,  900, 10, 0, 5, 0}, 	//53 城市防线
			{54, 3, 1, 120,  54, -1, 900, 10, 0, 5, 1}, 	//54 维修基地
			{55, 6, 5, 120,  55, -1, 900, 10, 0, 5, 0}, 	//55 迷宫
			{56, 2, 3, 120,  56, 4,  900, 10, 0, 5, 1}, 	//56 海上军港
			{57, 0, 4, 120,  57, -1, 900, 10, 0, 5, 0}, 	//57 发电厂
			{58, 7, 2, 120,  58, -1, 900, 10, 0, 5, 1}, 	//58 航空岛
			{59, 3, 6, 100,  59, -1, 900, 10, 0, 5, 0}, 	//59 神秘小岛
			{60, 6, 4, 180,  60, -1, 900, 10, 0, 5, 1}, 	//60 工程防区
			{61, 0, 3, 120,  61, -1, 900, 10, 0, 5, 0}, 	//61 人造岛
			{62, 7, 2, 120,  62, -1, 900, 10, 0, 5, 0}, 	//62 南十字岛
			{63, 2, 1, 120,  63, 4,  900, 10, 0, 5, 1}, 	//63 钢铁要塞
			{64, 3, 3, 120,  64, -1, 900, 10, 0, 5, 0}, 	//64 地下迷宫
			{65, 0, 5, 120,  65, -1, 900, 10, 0, 5, 1}, 	//65 紧急撤离
			{66, 1, 2, 120,  66, 11, 900, 10, 0, 5, 0}, 	//66 植物园
			{67, 2, 4, 120,  67, 5,  900, 10, 0, 5, 1}, 	//67 天轨
			{68, 6, 1, 180,  68, -1, 900, 10, 0, 5, 0}, 	//68 超级航母(联)
			{69, 7, 6, 150,  69, -1, 900, 10, 0, 5, 1}, 	//69 超级航母(老)
																			 };
	//该数组存放本游戏中的所有关卡模式的信息文本
	public String[] modeDsp = new String[]{	"Wipe ALL ENEMIES out!",
											"Kill enemies to elicit The BOSS and Strike him!",
											"Kill enemies to elicit The BOSS, then kill him before he flee!",
											"Resist enemies' fire Until The Clock Stop!", 
										    	"Facing to endless enemies, survive as much time as possible!", 
										    	"Shoot down those fleeing enemies as much as possible in order for considerable Reward!",
										    	"Kill all enemies WITH SILENCER, avoid being awared of by anyone!",
										    	"Duel with enemy's elite one by one, and try to survive till the end!"};
	//获得某一关卡的信息
	public boolean isNight(int lvId) {
		// Column 10 holds 0 for day and 1 for night; only exactly 1 gives true, so row 4 (value 1)
		// is night and row 0 (value 0) is day.
		return this.datas[lvId][10]==1 ? true : false;
	}
	public int getModeId(int lvId) {
		// Column 1: for lvId 2 the value is 1, which is Level.mode_strike and selects modeDsp[1].
		return this.datas[lvId][1];
	}
	public int getSceneId(int lvId) {
		// Column 2, the scene number; for example, lvId 2 gives 1 and lvId 3 gives 4.
		return this.datas[lvId][2];
	}
	public int getTime(int lvId) {
		// Column 3, taken as is from the table; lvId 0 gives 90 and lvId 60 gives 180.
		return this.datas[lvId][3];
	}
	public int getEnemyLv(int lvId) {
		// Column 4; lvId 1 gives 2, so this value does not always equal the level id.
		return this.datas[lvId][4];
	}
	public int getEnemyId_boss(int lvId) {		//返回该关卡中boss的完整id
		// Passes the raw column-5 number of the row, which is -1 in many rows, to
		// Enemy.getEnemyId_boss and returns whatever that computes.
		return Enemy.getEnemyId_boss(this.datas[lvId][5]);
	}
	public int getBossId(int lvId) {			//返回该关卡中boss的编号
		// Column 5 unchanged, so rows holding -1 return -1 here.
		return this.datas[lvId][5];
	}
	public int getRandomBossType(int lvId) {	//返回一个随机的或者规定的boss类型
		// Like getEnemyId_boss, forwards column 5 to Enemy, here to getRandomBossTypeByNum.
		return Enemy.getRandomBossTypeByNum(this.datas[lvId][5]);
	}
	public int getMoney(int lvId, boolean passLv) {
		// Only level 0 with passLv false takes the fixed 1500 branch; level 0 with passLv true
		// reads column 6 and returns 150, and any other level ignores passLv.
		if(lvId==0 && passLv==false) {	//第一关第一次过关奖励1500金币
			return 1500;
		}else {
			return this.datas[lvId][6];
		}
	}
	public int getExp(int lvId) {
		// Column 7; every row holds 10.
		return this.datas[lvId][7];
	}
	public int getEgGet(int lvId) {
		// Column 8; every row holds 0.
		return this.datas[lvId][8];
	}
	public int getEgCost(int lvId) {
		// Column 9; every row holds 5.
		return this.datas[lvId][9];
	}
}

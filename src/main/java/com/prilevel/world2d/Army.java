/*
 * Keeps the player character's persistent state for a sniper game and applies battle, shop and
 * progression rules to it: base data (level, exp, skill levels, equipped ids), a depot of owned
 * guns, armour and gun parts, consumable counts in the equipment data, and the currently equipped
 * gun and armour. Battle code drives changeState, attacked, onFire and fillMagazine. Menu and shop
 * code use the purchase, equip, upgrade and dialog methods, which charge and credit the money,
 * bullion, stars and play-time fields of the global Setting.settingData. With the game-only
 * constructor, baseData, depot and equipmentData stay null until initCreateRoleData runs; the JSON
 * constructor fills them from saved strings instead. Many gains also update achievement counters
 * through game.achManager.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.world2d.group.ArmourGroup;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.WeaponPanel;
import com.prilevel.world3d.Cam3d;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.World3d;
import com.xs.common.CScreen;

/**
 * Implements COwner so shop code can test ownership, check and spend money or bullion, open the
 * money and bullion stores and save through this object.
 */
public class Army implements COwner{

	// role base data:
	/**基础属性*/
	BaseData baseData;
	
	// role posession:
	/**武器，装备，原料仓库*/
	Depot depot;
	
	// role data:
	/**将要参加战斗的装备和参数*/
	EquipmentData equipmentData;
	
	
	// sniper postion
	/**瞄准姿势*/
	public static final int	state_normal = 0;
	/**
	 * Posture values stored in state. Only squat lowers the enemy hit chance in attacked, and
	 * changeState plays camera transitions only between openLen and squat.
	 */
	public static final int	state_openLen = 1;
	public static final int	state_squat = 2;
	
	// cur gun data 
	/**当前使用的武器*/
	GunData curGunData;

	// armour data
	/**当前穿着的护甲*/
	ArmourData curArmourData;

	// skill
	/**屏息凝神技能id*/
	public static final int	skillType_breathHold = 10;
	/**
	 * Skill ids accepted by the skill methods below; any other id falls to their default branches
	 * (price 0, level 0, not at max, not enough money).
	 */
	public static final int	skillType_fillMagazine = 11;
	/**
	 * Fixed value returned by getBreathCoolDownTime; skill level does not change it.
	 */
	final float breathHoldCoolDown = 15f;
	
	// level up
	public final int skillMaxLevel = 5;
	
	/**
	 * Tutorial flag and shot counter; startShotTutorial clears the counter and shotTutorialNumOver
	 * advances it.
	 */
	boolean isShotTutoral = false;
	int shotTutorialNum = 0;

	public boolean isShotTutorial(){
		return isShotTutoral;
	}
	public void startShotTutorial(){
		isShotTutoral = true;
		shotTutorialNum = 0;
	}
	public void endShotTutorial(){
		isShotTutoral = false;
	}
	/**
	 * Counts calls only while the tutorial is active and reports true from the second call on.
	 * After startShotTutorial, the first call makes the count 1 and returns false, and the second
	 * makes it 2 and returns true. Outside the tutorial the counter is left alone and the result
	 * is false.
	 */
	public boolean shotTutorialNumOver(){
		if(isShotTutoral){
			shotTutorialNum++;
			if(shotTutorialNum > 1) return true;
		}
		return false;
	}
	
	// condition
	float wholeLive = 100, live = wholeLive, old_live = wholeLive;
	float defense = 5;
	/**
	 * Starting counts granted by freeEquipment and freeMoney to a newly created character.
	 */
	public static final int initLifeRecoverNum = 5;
	public static final int initMufflerNum = 10;
	public static final int initBulletNum = 50;
	public static final int initMoney = 0;
	/**闭气后隐藏概率*/
	float squatHideProbability = 0.5f;
	
	/**
	 * Set by startFillMagazine and cleared only when fillMagazine completes the reload.
	 */
	boolean fillMagazining = false;
	
	int state = state_squat;
	
	/**
	 * The returned army has only game set; call initCreateRoleData before using character data.
	 */
	public static Army createArmy(ArmySniperGame game){
		Army army = new Army(game);
		return army;
	}
	
	/**
	 * The order matters. baseData must exist before equipGun records the gun id, and freeAccessGun
	 * builds a new depot that freeArmour then adds to. Swapping those two would drop the starting
	 * armour. freeEquipment creates equipmentData before adding consumables to it.
	 */
	public void initCreateRoleData(){
		freeBaseData();
		freeAccessGun();
		freeArmour();
		freeEquipment();
		freeMoney();
	}
	
	public void freeBaseData(){
		baseData = new BaseData();
	}
	
	/**
	 * Replaces any existing depot with an empty one, then grants and equips the shop's free
	 * weapon.
	 */
	public void freeAccessGun(){
		depot = new Depot();
		CGoods goods = game.shopData.getFreeGoods_weapon();
		addGun(goods.id);
		equipGun(goods);
	}
	
	public void freeArmour(){
		CGoods goods = game.shopData.getFreeGoods_armour();
		addArmour(goods.id);
		equipArmour(goods);
	}
	
	/**
	 * Starts a new equipment record with 50 bullets, 5 life recoveries and 10 muffler uses.
	 */
	public void freeEquipment(){
		equipmentData = new EquipmentData();
		addBulletNum(initBulletNum);
		addLifeRecoveryNum(initLifeRecoverNum);
		addMufflerUseTimes(initMufflerNum);
	}
	
	/**
	 * Resets the global money balance to 0; bullion is not touched.
	 */
	public void freeMoney(){
		Setting.settingData.money = initMoney;
	}
	
	
	/**
	 * Only stores the game and resets the play-time achievement timer; the data fields stay null
	 * here.
	 */
	public Army(ArmySniperGame game){
		this.game = game;
		checkPTAchTime = 0;
	}
	
	/**
	 * Adopts the given objects as they are, without resolving the equipped gun or armour.
	 */
	public Army(ArmySniperGame game, Depot depot, BaseData baseData, EquipmentData equipmentData){
		this(game);
		this.depot = depot;
		this.baseData = baseData;
		this.equipmentData = equipmentData;
	}
	
	/**
	 * Restores a saved character from the three JSON strings produced by getDepotDataStr,
	 * getBaseDataStr and getEquipmentDataStr, then resolves the equipped gun and armour from the
	 * ids in baseData.
	 */
	public Army(ArmySniperGame game, String depotDataStr, String baseDataStr, String equipmentDataStr){
		this(game);
		Json json = new Json();
		this.depot = json.fromJson(Depot.class, depotDataStr);
		this.baseData = json.fromJson(BaseData.class, baseDataStr);
		this.equipmentData = json.fromJson(EquipmentData.class, equipmentDataStr);
		
		this.curGunData = depot.getGunData(baseData.curEquipGunId);
		this.curArmourData = depot.getArmour(baseData.curEquipArmourId);
		
		// When the saved gun id is not found in the depot, a default GunData is equipped and its
		// id is added to the depot, so curGunData is non-null after this constructor.
		if(curGunData == null){
			curGunData = new GunData();
			depot.addGun(curGunData.id);
		}
	} 
	

	/**
	 * Resets per-battle state: full life of 100 with no pending life animation, a reloaded
	 * magazine and squat posture.
	 */
	public void init(){
		wholeLive = 100;
		live = wholeLive;
		old_live = live;
		fillMagazine();
		state = state_squat;
	}
	
	/**
	 * Heals to full; keeping the previous life in old_live lets the UI show the heal.
	 */
	public void medical(){
		old_live = live;
		live = wholeLive;
	}
	
	/**
	 * Tutorial hit with a fixed 50 damage and no hit roll. It always counts as a hit, so 100
	 * becomes 50, then 0 after clamping. Armour durability is spent as on a normal hit.
	 */
	public boolean attcked_tutorial(){
		old_live = live;
		live -= 50;
		live = MathUtils.clamp(live, 0, wholeLive);
		consumeDrability_armour();
		return true;
	}
	
	/**被攻击*/
	public boolean attacked(Enemy enemy){
		// old_live is updated even on a miss, so after a miss the old and current life percents
		// are equal.
		old_live = live;
		float hitProbability = enemy.getHitProbability();
		// Example: an enemy hit probability of 0.6 becomes 0.3 while squatting; other postures
		// keep 0.6.
		if(state == state_squat) hitProbability *= squatHideProbability;
		// Only a successful roll deals damage and wears the armour.
		if(Probability.independentProbability(hitProbability)){
			live -= caculateHurt(enemy);
			live = MathUtils.clamp(live, 0, wholeLive);
			consumeDrability_armour();
			return true;
		}
		return false;
	}
	/**
	 * 计算伤害
	 * @param enemy 敌人
	 */
	public float caculateHurt(Enemy enemy){
		// Damage is attack power reduced by defense as a percentage, clamped to between 2 and full
		// life. Power 30 with defense 20 gives 30 × 0.8 = 24. Power 1 still deals 2, and defense
		// of 100 or more also yields the floor of 2.
		return (float)MathUtils.clamp(enemy.getAttackPower() * (1 - getDefense()/100), 2, wholeLive);
	}
	/**防御力*/
	public float getDefense(){
		// Defense is the level table entry (level is 1-based, so index level-1) plus the equipped
		// armour's shop value (goods type 1). The armour part counts only while the armour has use
		// time left, so worn-out armour adds 0.
		return DataStr.lv_defense[baseData.level-1] + (curArmourData.isLeftUseTime() ? game.shopData.getGoods(1, curArmourData.id).getValue() : 0);
	}
	/** 消耗盔甲耐久*/
	public void consumeDrability_armour(){
		curArmourData.consumeDrability_armour();
	}
	
	/**获得盔甲的百分比*/
	public float getArmourPercent(){
		return curArmourData.getLeftPrecent();
	}
	
	/**返回生命百分比*/
	public float getLivePercent(){
		// Fraction from 0 to 1, since live is clamped to between 0 and wholeLive.
		return live/wholeLive;
	}
	
	public float getOldLivePercent(){
		return old_live/wholeLive;
	}
	
	public float getAttackPower(){
		return curGunData.getPower();
	}
	
	public float getAttackRate(){
		// Reciprocal of the gun's fire interval: an interval of 0.5 gives a rate of 2.
		return 1f/curGunData.getFireSpanTime();
	}
	
	public float getStability(){
		// Converts the gun's stability from a percentage to a fraction: 80 becomes 0.8.
		return curGunData.getStablilty()/100f;
	}
	
	public int getMagazineSize(){
		return curGunData.getMagazineSize();
	}
	
	public float getReloadTimeReduce(){
		// Column 1 of the fill-magazine skill table at the current skill level (0 to
		// skillMaxLevel). It is a percentage that getReloadTime applies.
		return DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][1];
	}
	
	public float getReloadTime(){
		int gunId = getCurEquipGunId();
		// The gun's base reload time is shortened by the skill percentage: a base of 3 with 20
		// gives 3 × 0.8 = 2.4. The equipped gun id indexes gunReloadTime directly, so a gun must
		// be equipped.
		float reloadTime = ShopData.gunReloadTime[gunId] * (1 - DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][1]/100f);
		return reloadTime;
	}
	
	public float getBreathHoldingTime(){
		// Breath-hold duration from column 1 of its skill table at the current skill level.
		return DataStr.breathHoldSkill[baseData.levelSkill_breathHold][1];
	}
	
	public boolean isFillMagazining(){
		return fillMagazining;
	}
	/**
	 * Only marks the reload as in progress; the magazine is refilled when fillMagazine is called.
	 */
	public void startFillMagazine(){
		this.fillMagazining = true;
	}

	public float getBreathCoolDownTime(){
		return breathHoldCoolDown;
	}
	
	/**
	 * Refills the magazine from the reserve after equipmentData.fetchBullet. A reserve larger than
	 * the magazine loads a full magazine: size 10 with 25 in reserve gives 10 loaded and 15 left.
	 * Otherwise the whole reserve is loaded and the reserve drops to 0: a reserve of 7 or of
	 * exactly 10 is loaded entirely. The magazine count is overwritten, not added to.
	 */
	public void fillMagazine(){
		equipmentData.fetchBullet();
		if(getLeftBulletNum() > getMagazineSize()){
			equipmentData.curMagazineBulletNum = getMagazineSize();
			equipmentData.bulletNum -= getMagazineSize();
		}else{
			equipmentData.curMagazineBulletNum = getLeftBulletNum();
			equipmentData.bulletNum = 0;
		}
		fillMagazining = false;
	}
	
	public int getCurMagazineBulletNum(){
		return equipmentData.curMagazineBulletNum;
	}
	
	/**
	 * Returns -1 and changes nothing when the magazine is empty. Otherwise it spends one round and
	 * returns the count left, so 0 means the last round was just fired.
	 */
	public int onFire(){
		if(equipmentData.curMagazineBulletNum < 1) return -1;
		equipmentData.curMagazineBulletNum--;
		return equipmentData.curMagazineBulletNum;
	}
	
	/**
	 * -1 means no item is preselected in the shop.
	 */
	public void onShop(int type){
		onShop(type, -1);
	}
	public void onShop(int type, int seleteId){
		game.onShop(type, seleteId);
	}
	
	public int getMufflerNum(){
		return equipmentData.mufflerLeftUseTimes;
	}
	
	public int getLeftBulletNum(){
		return equipmentData.bulletNum;
	}
	
	public int getLifeRecoveryNum(){
		return equipmentData.lifeRecoveryNum;
	}
	
	/**
	 * Outside the tutorial the count is decremented without a check, so it relies on
	 * getLifeRecoveryNum being tested first. In the tutorial it only drops while above zero.
	 * Either way life is fully restored and achievement 7 gains one.
	 */
	public void useLifeRecovery(boolean isTutorial){
		if(!isTutorial || equipmentData.lifeRecoveryNum > 0) equipmentData.lifeRecoveryNum--;
		medical();
		
		checkNewUnlockAch_addTye(7, 1);
	}
	
	public void useMuffler(){
		equipmentData.useMuffler();
	}
	
	public void setEquipMuffler(boolean equipMuffler){
		equipmentData.setEquipMuffler(equipMuffler);
	}
	public boolean isEquipMuffler(){
		return equipmentData.isEquipMuffler;
	}
	
	/**
	 * Per-level flags and star counts live in the global settings and are indexed by the current
	 * game.levelId.
	 */
	public boolean isPassLvNoMiss(){
		return Setting.settingData.passLvNoMiss[game.levelId];
	}
	/**
	 * Sticky: once a level is marked as passed with no misses, a later false does not clear it.
	 */
	public void setPassLvNoMiss(boolean noMiss){
		if(Setting.settingData.passLvNoMiss[game.levelId] == false)
			Setting.settingData.passLvNoMiss[game.levelId] = noMiss;
	}
	
	public int getCurLevelStar(){
		return Setting.settingData.stars[game.levelId];
	}
	/**
	 * Keeps the best star count; a lower result never overwrites it.
	 */
	public void setCurLevelStar(int num){
		if(Setting.settingData.stars[game.levelId] < num)
			Setting.settingData.stars[game.levelId] = num;
	}
	/**
	 * Returns the first level with zero stars. It also returns 0 when every level has stars, which
	 * isPassLevel tells apart by checking stars[minId].
	 */
	public int getUnPassMinLevelId(){
		for(int i=0; i<Setting.settingData.stars.length; i++){
			if(Setting.settingData.stars[i] == 0){
				return i;
			}
		}
		return 0;
	}
	
	public int getAllStarNum(){
		int num = 0;
		for(int i=0; i<Setting.settingData.stars.length; i++){
			num += Setting.settingData.stars[i];
		}
		return num;
	}
	
	/**
	 * Example: with stars {3, 2, 0, ...}, minId is 2, so levels 0 and 1 count as passed and level
	 * 2 does not.
	 */
	public boolean isPassLevel(int levelId){
		int minId = getUnPassMinLevelId();
		Print.println("maxLv=", minId + " curLv=" + levelId);
		// A level counts as passed when it lies below the first zero-star level, or when every
		// level has stars.
		return minId > levelId || Setting.settingData.stars[minId] > 0;
	}
	
	/**
	 * A muffler takes effect only when it is equipped and has uses left.
	 */
	public boolean isEquipMufflerValid(){
		return equipmentData.isEquipMuffler && equipmentData.mufflerLeftUseTimes > 0;
	}
	public void onBreathHold(Cam3d cam3d, boolean isTutorail){
		cam3d.onBreathHold(isTutorail);
	}
	public void onBreathHoldEnd(Cam3d cam3d, boolean isTutorail){
		cam3d.onBreathHoldEnd(isTutorail);
	}
	
	/**
	 * 状态改变
	 * @param state 状态
	 */
	public void changeState(int state, Cam3d cam3d, World3d world3d){
		// Nothing happens when the posture is unchanged. Otherwise the camera state is reset, and
		// only openLen-to-squat and squat-to-openLen play camera and window transitions; a change
		// from or to normal just stores the new value. windowManager is null-checked because it
		// may be absent.
		if(state != this.state){
			cam3d.initState();
			switch(this.state){
			case state_openLen:
				if(state == state_squat){
					cam3d.onOpenLen2Squat();
					if(world3d.windowManager != null) world3d.windowManager.onOpenLen2Squat();
				}
				break;
			case state_squat:
				if(state == state_openLen){
					cam3d.onSquat2OpenLen();
					if(world3d.windowManager != null) world3d.windowManager.onSquat2OpenLen();
				}
				break;
			}
			this.state = state;
			Print.printlnDebuge("debug","state="+getStateString());
		}
	}
	
	/**
	 * Returns null for a state outside the three constants.
	 */
	public String getStateString(){
		return (this.state == state_normal ? "state_normal" : this.state == state_openLen ? "state_openLen" : this.state == state_squat ? "state_squat" : null);
	}
	
	/**
	 * The three serializers produce the strings the JSON constructor reads back.
	 */
	public String getDepotDataStr(){
		return depot.toJsonString();
	}
	public String getBaseDataStr(){
		return baseData.toJsonString();
	}
	public String getEquipmentDataStr(){
		return equipmentData.toJsonString();
	}
	
	
	
	

	/**
	 * Set by every constructor and used for shop data, dialogs, UI updates and achievements.
	 */
	public ArmySniperGame game;
	
	
	
	public int getLevel(){
		return baseData.level;
	}
	
	public boolean isUnlockArmour(int id){
		return depot.isUnLockArmour(id);
	}
	
	public boolean isUnlockGun(int id){
		return depot.isUnLockGun(id);
	}
	
	
	/**
	 * The unlock price is put into the text and also appended after a '%' separator. On confirm,
	 * bullion is charged only if the balance covers the price. The armour is then unlocked, the
	 * armour UI refreshed, a sound played and, for billing users, the purchase logged. Otherwise
	 * the bullion store opens and request source 4 is recorded. done returns true in both cases.
	 */
	public void askUnlockArmour(final CGoods goods, final ArmourGroup armourGroup){
		final int unlockPrice = (int)goods.getUnlockPrice();
		String title = "Unlock Item";
		String content = "This item will be unlocked on Level [num1]. Would you like to unlock it now with $b[num2]?".replace("[num1]", ""+goods.getUnlockLevel()).replace("[num2]", ""+unlockPrice) + "%" + unlockPrice;
		DialogListener listener = new DialogListener() {
			
			@Override
			public boolean done() {
				if(Setting.settingData.bullion >= unlockPrice){
					Setting.settingData.bullion -= unlockPrice;
					depot.addUnlockArmour(goods.getId());
					armourGroup.updateUI(Army.this);
					AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
					if(Setting.settingData.isBilling)  Print.flurryLog_shop("shopInf_unlockEquip_payUser", ""+unlockPrice);
				}else{
					gotoBullionStore(false);
					Print.setRequestBullionFromState(4);
				}
				return true;
			}
			
			@Override
			public void close() {}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
			/** next */
			@Override
			public boolean next() {
				return false;
			}
		};
		game.showDialog(1, listener, title, content, true, 50);
	}
	/**
	 * Same flow as askUnlockArmour, but it unlocks a gun in the depot and refreshes the weapon
	 * panel.
	 */
	public void askUnlockGun(final CGoods goods, final WeaponPanel weaponPanel){
		final int unlockPrice = (int)goods.getUnlockPrice();
		String title = "Unlock Item";
		String content = "This item will be unlocked on Level [num1]. Would you like to unlock it now with $b[num2]?".replace("[num1]", ""+goods.getUnlockLevel()).replace("[num2]", ""+unlockPrice) + "%" + unlockPrice;
		DialogListener listener = new DialogListener() {
			/** 确定 */
			@Override
			public boolean done() {
				if(Setting.settingData.bullion >= unlockPrice){
					Setting.settingData.bullion -= unlockPrice;
					depot.addUnlockGun(goods.getId());
					weaponPanel.updateGoodsUI(Army.this);
					AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
					if(Setting.settingData.isBilling)  Print.flurryLog_shop("shopInf_unlockEquip_payUser", ""+unlockPrice);
				}else{
					gotoBullionStore(false);
					Print.setRequestBullionFromState(4);
				}
				return true;
			}
			
			@Override
			public void close() {}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
			/** next */
			@Override
			public boolean next() {
				return false;
			}
		};
		game.showDialog(1, listener, title, content, true, 50);
	}
	/**
	 * resumeAll chooses the text, the action and the logged amount. It either refills energy
	 * through game.resumeEg and logs fullAddEg, or adds addEg through game.addEg and logs addEg.
	 * Without enough bullion, the bullion store opens from outside the shop, the feature view is
	 * hidden and request source 0 is recorded.
	 */
	public void askResumeEg(final int price, final int addEg, final boolean resumeAll, final int fullAddEg){
		String title = "Out of Energy";
		String content;
		if(resumeAll){
			content = "No enough Energy to start. Would you like to fill in with $b[num]?".replace("[num]", ""+price) + "%" + price;
		}else{
			content = "No enough Energy to start. Would you like to add [num1] energy with $b[num]".replace("[num1]", ""+addEg).replace("[num]", ""+price) + "%" + price;
		}
		DialogListener listener = new DialogListener() {
			/** 下一步*/
			@Override
			public boolean next() {
				return false;
			}
			/** 确定 */
			@Override
			public boolean done() {
				if(Setting.settingData.bullion >= price){
					Setting.settingData.bullion -= price;
					if(resumeAll){
						game.resumeEg();
						if(Setting.settingData.isBilling)  Print.flurryLog_shop("shopInf_buyEg_payUser", ""+fullAddEg);
					}else{
						game.addEg(addEg);
						if(Setting.settingData.isBilling)  Print.flurryLog_shop("shopInf_buyEg_payUser", ""+addEg);
					}
					AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
				}else{
					gotoBullionStore(true);
					game.hideFeatureView();
					Print.setRequestBullionFromState(0);
				}
				return true;
			}
			/** 关闭 */
			@Override
			public void close() {
			}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
		};
		game.showDialog(0, listener, title, content, true, resumeAll?0:80);
	}
	
	/**出现升级技能的对话框*/
	public void askUpgradeSkill(){
		// On confirm it switches to the menu panel and then runs the menu tutorial check.
		String title = "Upgrade Skill";
		String content = "Character's skill could be upgraded on CHARACTER Page.";
		DialogListener listener = new DialogListener() {
			/** 下一步*/
			@Override
			public boolean next() {
				return false;
			}
			/** 确定 */
			@Override
			public boolean done() {
				game.menuScreen.onMenuPanel();
				game.menuScreen.testMenuTutorial();
				return true;
			}
			/** 关闭 */
			@Override
			public void close() {
			}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
		};
		game.showDialog(0, listener, title, content, false);
	}
	/**出现买枪提醒对话框*/
	public void askBuyGun(){
		// On confirm it opens the shop with type 0 and selection 1, the same goods needAskBuyGun
		// checks.
		String title = "New Weapon Available";
		String content = "A New Weapon has been availabe, would you like to check it now?";
		DialogListener listener = new DialogListener() {
			/** 下一步*/
			@Override
			public boolean next() {
				return false;
			}
			/** 确定 */
			@Override
			public boolean done() {
				game.menuScreen.onShop(0, 1);
				return true;
			}
			/** 关闭 */
			@Override
			public void close() {
			}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
		};
		game.showDialog(0, listener, title, content, true);
	}
	
	/**出现消音器追柔和*/
	public void askBuyMuffler(){
		// On confirm the current screen is cast to CScreen to open the shop (type 1, selection 1),
		// so it must be a CScreen. The feature view is then hidden.
		String title = "Caution";
		String content = "SILENCER is required in this mission. We recommend you to have 5 or above in storage before entering.";
		DialogListener listener = new DialogListener() {
			/** 下一步*/
			@Override
			public boolean next() {
				return false;
			}
			/** 确定 */
			@Override
			public boolean done() {
				((CScreen)game.getScreen()).onShop(1, 1);
				game.hideFeatureView();
				return true;
			}
			/** 关闭 */
			@Override
			public void close() {
			}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
		};
		game.showDialog(0, listener, title, content, true);
	}
	/**是否出现买枪追柔和*/
	public boolean needAskBuyGun(){
		// True only when gun 1 is not owned yet and the money balance covers its price.
		boolean haveGun = hasOwnGoods(0, 1);
		boolean haveMoney = checkEnoughMoney(game.shopData.getGoods(0, 1));
		return !haveGun && haveMoney;
	}
	/**出现大转盘提醒对话框*/
	public void askFreeTurntable(){
		// On confirm it opens the turntable screen from the menu.
		String title = "Daily Bonus";
		String content = "You've got A FREE Chance to draw the lottery. Try your luck!";
		DialogListener listener = new DialogListener() {
			/** 下一步*/
			@Override
			public boolean next() {
				return false;
			}
			/** 确定 */
			@Override
			public boolean done() {
				game.menuScreen.onTurntable();
				return true;
			}
			/** 关闭 */
			@Override
			public void close() {
			}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
		};
		game.showDialog(0, listener, title, content, false);
	}
	public void getAchBounds(){
		
	}
	
	/**
	 * The int and CGoods overloads compare the same global balances, money or bullion, against a
	 * cost or a goods price.
	 */
	public boolean checkEnoughMoney(int cost){
		return Setting.settingData.money >= cost;
	}
	@Override
	public boolean checkEnoughMoney(CGoods goods){
		return Setting.settingData.money >= goods.price;
	}
	
	@Override
	public boolean checkEnoughBullion(CGoods goods){
		return Setting.settingData.bullion >= goods.price;
	}
	
	public boolean checkEnoughBullion(int cost){
		return Setting.settingData.bullion >= cost;
	}
	
	/**
	 * 去到金钱商店
	 * @param atShopOutSide boolean:atShopOutSide 是否再商店外面
	 */
	@Override
	public void gotoMoneyStore(boolean atShopOutSide){
		// Store navigation is handled by the game; the flag tells whether the call comes from
		// outside the shop.
		game.gotoMoneyStore(atShopOutSide);
	}

	/**
	 * 去到宝石商店
	 * @param atShopOutSide boolean:atShopOutSide 是否再商店外面
	 */
	@Override
	public void gotoBullionStore(boolean atShopOutSide){
		game.gotoBullionStore(atShopOutSide);
	}
	
	/**
	 * Adds the gun without charging for it. Achievement 13 is set to the number of guns owned,
	 * then the purchase sound plays.
	 */
	public void purchaseGun(final CGoods goods){
		depot.addGun(goods.getId());
		checkNewUnlockAch_setTye(13, depot.getGunNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
	}
	
	/**
	 * Same as purchaseGun without the sound; used for free and reward guns.
	 */
	public void addGun(int id){
		depot.addGun(id);
		checkNewUnlockAch_setTye(13, depot.getGunNum());
	}
	
	/**
	 * Grants as many recoveries as the goods quantity, truncated to int.
	 */
	public void purchaseLifeRecovery(final CGoods goods){
		addLifeRecoveryNum((int)goods.getNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
	}
	
	public void addLifeRecoveryNum(int num){
		equipmentData.addLifeRecovery((int)num);
	}
	
	/**
	 * Equips the depot's record for this gun id and stores the id in baseData, which the JSON
	 * constructor reads on load.
	 */
	public void equipGun(final CGoods goods){
		curGunData = depot.getGunData(goods.getId());
		baseData.curEquipGunId = goods.getId();
		AudioProcess.playSound("data/audio/equip.ogg", 1f);
	}
	public void updateGunLenAndGunIcon(int gunId){
		game.updateGunLenAndGunIcon(gunId);
	}
	
	/**
	 * Achievement 16 tracks how many armours are owned, set as an absolute count.
	 */
	public void purchaseArmour(final CGoods goods){
		depot.addArmour(goods);
		checkNewUnlockAch_setTye(16, depot.getArmourNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
	}
	
	/**
	 * Looks up armour goods (type 1) so the depot can build the armour record from shop data.
	 */
	public void addArmour(int id){
		depot.addArmour(game.shopData.getGoods(1, id));
		checkNewUnlockAch_setTye(16, depot.getArmourNum());
	}
	
	/**
	 * If the armour is not in the depot, the id is logged and the current armour stays equipped.
	 * Otherwise its values are refreshed from the goods before the id is saved.
	 */
	public void equipArmour(final CGoods goods){
		ArmourData armourData = depot.getArmour(goods.getId());
		if(armourData == null){
			Print.flurryLog_debug("equipArmourId", ""+goods.getId());
			return;
		}
		curArmourData = armourData;
		curArmourData.updateValue(goods);
		baseData.curEquipArmourId = goods.getId();
		AudioProcess.playSound("data/audio/equip.ogg", 1f);
	}
	
	/**
	 * The part id is logged 1-based.
	 */
	public void addAssembleGunPart(int gunId, int partId, int partNum){
		depot.addGunPart(gunId,partId,partNum);
		Print.flurryLog_gun("gunInf_getGunPart", ""+(partId+1));
	}
	
	/**
	 * 获取当前使用的gunId, 没有返回-1;
	 */
	public int getCurEquipGunId(){
		// -1 when no gun is equipped.
		return curGunData != null ? curGunData.id : -1;
	}
	public int getCurEquipArmourId(){
		return baseData.curEquipArmourId;
	}
	
	/**
	 * 护甲需要维护
	 * @param id boolean:id
	 */
	public boolean armourNeedMaintain(int id){
		// True whenever durability is below full. The depot lookup is dereferenced, so the armour
		// must be owned.
		ArmourData ad = depot.getArmour(id);
		return ad.leftUseTimes != ad.allUseTimes;
	}
	/**
	 * Formats durability as "left/all", e.g. "3/10".
	 */
	public String getArmourDuration(int id){
		ArmourData ad = depot.getArmour(id);
		return ad.leftUseTimes + "/" + ad.allUseTimes;
	}
	public String getCurArmourDuration(){
		return getArmourDuration(baseData.curEquipArmourId);
	}
	/**
	 * The cost scales with the used fraction: a price of 200 with 30% left costs 200 × 0.7 = 140.
	 */
	public float getMaintainArmourPrice(CGoods goods){
		return goods.price * (1 - depot.getArmour(goods.getId()).getLeftPrecent());
	}
	/**
	 * Uses the same formula as getMaintainArmourPrice but truncates to int: 199 × 0.75 = 149.25
	 * becomes 149. If money covers it, durability is restored to full and the repair is logged;
	 * otherwise the money store opens and false is returned.
	 */
	public boolean maintainArmour(CGoods goods){
		boolean result = false;
		ArmourData ad = depot.getArmour(goods.getId());
		int maintainPrice = (int)(goods.price * (1 - ad.getLeftPrecent()));
		if(Setting.settingData.money >= maintainPrice){
			Setting.settingData.money -= maintainPrice;
			ad.leftUseTimes = ad.allUseTimes;
			AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
			Print.flurryLog_shop("shopInf_fixArmour", ""+(goods.getId()+1));
			result = true;
		}else{
			gotoMoneyStore(false);
		}
		return result;
	}
	
	public GunData getGunData(int gunId){
		return depot.getGunData(gunId);
	}
	
	/**
	 * Copies the four stored upgrade levels into the gun's property slots 0 to 3, in the order
	 * power, magazine size, fire rate, stability. Nothing changes for a gun that is not owned.
	 */
	public void updateShopGunProperty(final Gun gun){
		GunData gunData = depot.getGunData(gun.getId());
		if(gunData != null){
			GunProperty gp;
			gp = gun.gunProperty[0];
			gp.updateLevel(gunData.level_power);
			gp = gun.gunProperty[1];
			gp.updateLevel(gunData.level_magazineSize);
			gp = gun.gunProperty[2];
			gp.updateLevel(gunData.level_fireRate);
			gp = gun.gunProperty[3];
			gp.updateLevel(gunData.level_stability);
		}
	}
	
	/**
	 * No balance check is made here. Money is reduced by the next-level cost before the level
	 * rises, so the cost read is for the level being bought. Achievement 14 gains one when the gun
	 * reaches full upgrade.
	 */
	public void upgradeGunProperty(final Gun gun, int propertyId){
		Setting.settingData.money -= gun.getProperty(propertyId).getNextUpgradeMoney();
		depot.upgradeGunPropertyLv(gun.getId(), propertyId);
		updateShopGunProperty(gun);
		if(depot.isUpgradeMax(gun.getId())) checkNewUnlockAch_addTye(14, 1);
		AudioProcess.playSound("data/audio/gunUpgrade.ogg", 1f);
	}
	
	
	
	public boolean isArmourValidate(){
		return false;
	}

	/**
	 * The purchase methods add the goods quantity, truncated to int, and play the purchase sound;
	 * the add methods add without sound.
	 */
	public void purchaseMuffler(final CGoods goods){
		addMufflerUseTimes((int)goods.getNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
	}
	
	public void addMufflerUseTimes(int num){
		equipmentData.addMuffer(num);
	}
	
	public void purchaseBullet(final CGoods goods){
		addBulletNum((int)goods.getNum());
		AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
	}

	public void addBulletNum(int num){
		equipmentData.addBullet((int)num);
	}
	
	/**
	 * Real-money purchases are passed to the game with the goods id and quantity.
	 */
	public void requestBuyMoney(final CGoods goods){
		game.requestBuyMoney(goods.getId(), (int)goods.getNum());
	}
	
	public void requestBuyBullion(final CGoods goods){
		game.requestBuyBullion(goods.getId(), (int)goods.getNum());
	}
	
	/**
	 * 给商品
	 * @param type int:type
	 * @param id int:id
	 * @param num int:num
	 */
	public void addGoodsNum(int type, int id, int partId, int partNum, int num){
		// Type codes: 0 gun, 1 armour, 10 bullets, 11 muffler uses, 12 life recoveries, 20 money,
		// 21 bullion, 50 gun part. Any other type is ignored. id and partId are used only by the
		// gun, armour and part cases, and num only by the counted ones.
		switch(type){
		case 0:
			addGun(id);
			break;
		case 1:
			addArmour(id);
			break;
		case 10:
			addBulletNum(num);
			break;
		case 11:
			addMufflerUseTimes(num);
			break;
		case 12:
			addLifeRecoveryNum(num);
			break;
		case 20:
			addMoney(num);
			break;
		case 21:
			addBullion(num);
			break;
			
		case 50:
			addAssembleGunPart(id,partId,partNum);
			break;
		}
	}
	/**
	 * -1 part values mark a whole item, not a gun part.
	 */
	public void addGoodsNum(int type, int id, int num){
		addGoodsNum(type,id,-1,-1,num);
	}
	public boolean hasOwnAssmeblePart(int gunId, int partId){
		return depot.isHasGunPart(gunId, partId);
	}
	public boolean hasOwnAssmebleGun(int gunId){
		return depot.isAssembleGunCompleted(gunId);
	}
	/**
	 * 组装了一把枪
	 */
	public void tipGetAssembleGun(int gunId){
		// Shows the assembled-gun reward first, then adds the gun, which also updates the
		// gun-count achievement.
		String title = "The Excalibur Assembled";
		String content = "Congratulations! The Excalibur has been assembled!";
		DialogListener listener = new DialogListener() {
			/** 确定 */
			@Override
			public boolean done() {
				return true;
			}
			
			@Override
			public void close() {}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
			/** next */
			@Override
			public boolean next() {
				return false;
			}
		};
		RewardData[] rewardDatas = { RewardData.getRewardData(0, gunId, 0, game.shopData.getGoods(0, gunId).getIcon()) };
		game.showRewardBouns(rewardDatas, title, content, false, listener);
		addGun(gunId);
	}

	/**
	 * 需要组装一把枪, 提示气泡
	 */
	public void tipNeedAssemble(){
		// Shows a tip only; nothing changes in the depot.
		String content = "To obtain The Excalibur, it could be only by collecting the Golden Parts.";
		game.showTipWidget(CTipWidget.Type.bottom_apha, content, 150, 1);
	}
 
	/**
	 * 这个商品只能去转盘里拿, 提示气泡
	 */
	public void tipNeedTurntable(){
		String content = "Only available from Lottery.";
		game.showTipWidget(CTipWidget.Type.bottom_apha, content, 180, 1);
	}
	
	@Override
	public void tipped(CDialogListener dialogListener) {}
	
	/**
	 * 奖励奖品
	 * @param title String:title
	 * @param content String:content
	 */
	public void reward(String title,String content, int goodsType, int goodsId, int num, int partNum, int partId){
		// A partId of -1 selects the whole-goods path: the goods are granted and shown with their
		// normal icon. Any other value grants a gun part and uses the part's icon and message. The
		// goods are granted through game.army before the reward dialog appears.
		DialogListener listener = new DialogListener() {
			/** 下一步*/
			@Override
			public boolean next() {
				return false;
			}
			/** 确定 */
			@Override
			public boolean done() {
				return true;
			}
			/** 关闭 */
			@Override
			public void close() {
			}
			/** 取消 */
			@Override
			public boolean cancle() {
				return true;
			}
		};
		RewardData[] rewardDatas = new RewardData[1];
		if(partId == -1){
			game.army.addGoodsNum(goodsType, goodsId, num);
			rewardDatas[0] = RewardData.getRewardData(goodsType, goodsId, num, game.shopData.getGoods(goodsType, goodsId).getIcon());
		}
		else{
			game.army.addGoodsNum(goodsType, goodsId, partId, partNum, num);
			rewardDatas[0] = RewardData.getRewardData(goodsType, goodsId, num, partId, "Congratulations! Part of The Excalibur has been collected!", game.shopData.getGoods(goodsType, goodsId, partId).getIcon());
		}
		game.showRewardBouns(rewardDatas, title, content, false, listener);
	}
	/**
	 * Reward without a part; the part arguments are -1.
	 */
	public void reward(String title,String content, int goodsType, int goodsId, int num){
		reward(title, content, goodsType, goodsId, num, -1, -1);
	}

	@Override
	public void saveData(){
		game.saveData();
	}

	@Override
	public boolean hasOwnGoods(int goodsType, int goodsId){
		// Only guns (type 0) and armour (type 1) are checked; other types report false.
		boolean hasOwn = false;
		switch(goodsType){
		case 0:
			hasOwn = depot.hasOwnGun(goodsId);
			break;
		case 1:
			hasOwn = depot.hasOwnArmour(goodsId);
			break;
		}
		return hasOwn;
	}
	
	/* --------------------------------------Skill-------------------------------------------------- */
	public void upgradeBreathHoldSkill(){
		// Returns at the maximum level. Otherwise the price for the current level is charged and
		// the level raised, and the clamp keeps it at most skillMaxLevel. Without enough money the
		// money store opens from outside the shop.
		if(isMaxSkillLevel(skillType_breathHold)) return;
		if(Setting.settingData.money >= getUpgradeSkillPirce(skillType_breathHold)){
			Setting.settingData.money -= getUpgradeSkillPirce(skillType_breathHold);
			baseData.levelSkill_breathHold++;
			baseData.levelSkill_breathHold = MathUtils.clamp(baseData.levelSkill_breathHold, 0, skillMaxLevel);
			AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1f);
			Print.flurryLog_role("roleInf_skillUpgrade_breathHold", ""+baseData.levelSkill_breathHold);
		}else{
			gotoMoneyStore(true);
		}
	}
	/** 快速装弹技能 */
	public void upgradeFillMagazineSkill(){
		// Same flow as the breath-hold upgrade, using the fill-magazine table and level.
		if(isMaxSkillLevel(skillType_fillMagazine)) return;
		if(Setting.settingData.money >= getUpgradeSkillPirce(skillType_fillMagazine)){
			Setting.settingData.money -= getUpgradeSkillPirce(skillType_fillMagazine);
			baseData.levelSkill_fillMagazine++;
			baseData.levelSkill_fillMagazine= MathUtils.clamp(baseData.levelSkill_fillMagazine, 0, skillMaxLevel);
			AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1f);
			Print.flurryLog_role("roleInf_skillUpgrade_fillMagazine", ""+baseData.levelSkill_fillMagazine);
		}else{
			gotoMoneyStore(true);
		}
	}
	
	/**
	 * 金钱够吗
	 * @param skillType 技能ID
	 */
	public boolean checkEnoughMoneyUpgradeSkill(int skillType){
		// At the maximum level the price is 0, so this reports enough money for a maxed skill.
		// Unknown skill types report false.
		boolean enough = true;
		switch(skillType){
		case skillType_breathHold:
			enough = Setting.settingData.money >= getUpgradeSkillPirce(skillType_breathHold);
			break;
		case skillType_fillMagazine:
			enough = Setting.settingData.money >= getUpgradeSkillPirce(skillType_fillMagazine);
			break;
		default:
			enough = false;
			break;
		}
		return enough;
	}
	
	/**
	 * 升级技能的价格
	 * @param skillType 技能ID
	 */
	public float getUpgradeSkillPirce(int skillType){
		// Price is column 0 of the skill table at the current level, read only below the maximum.
		// A maxed or unknown skill costs 0.
		float price = 0;
		if(isMaxSkillLevel(skillType) == false)
		switch(skillType){
		case skillType_breathHold:
			price =  DataStr.breathHoldSkill[baseData.levelSkill_breathHold][0];
			break;
		case skillType_fillMagazine:
			price =  DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][0];
			break;
		}
		return price;
	}
	/**
	 * 获取技能等级
	 * @param skillType int:skillType
	 */
	public int getSkillLevel(int skillType){
		// Unknown skill types report level 0.
		int level = 0;
		switch(skillType){
		case skillType_breathHold:
			level = baseData.levelSkill_breathHold;
			break;
		case skillType_fillMagazine:
			level = baseData.levelSkill_fillMagazine;
			break;
		}
		return level;
	}
	/**
	 * 是否需要教学技能
	 */
	public boolean isNeedTutorialSkill(){
		// True only while both skills are still at level 0 and money covers at least one upgrade.
		boolean isUp, isEnoughMoney;
		isUp = (baseData.levelSkill_breathHold == 0 && baseData.levelSkill_fillMagazine == 0);
		isEnoughMoney = (checkEnoughMoneyUpgradeSkill(skillType_breathHold) || checkEnoughMoneyUpgradeSkill(skillType_fillMagazine));
		return (isUp && isEnoughMoney);
	}
	/**
	 * Unknown skill types report false, unlike the known types, which report true at level 5 or
	 * above.
	 */
	public boolean isMaxSkillLevel(int skillType){
		boolean result = true;
		switch(skillType){
		case skillType_breathHold:
			if(baseData.levelSkill_breathHold < skillMaxLevel) result = false;
			break;
		case skillType_fillMagazine:
			if(baseData.levelSkill_fillMagazine < skillMaxLevel) result = false;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	/**
	 * 技能的值
	 * @param skillType int:skillType
	 */
	public float getSkillVaule(int skillType){
		// Returns the current effect value: breath-hold duration or reload-time reduction percent.
		// Unknown types give 0.
		float value = 0;
		switch(skillType){
		case skillType_breathHold:
			value = getBreathHoldingTime();
			break;
		case skillType_fillMagazine:
			value = getReloadTimeReduce();
			break;
		}
		return value;
	}
	/**
	 * 获取下一等级技能值得增加
	 * @param skillType
	 */
	public float getSkillValue_next_add(int skillType){
		// Difference between the next level's value and the current one, e.g. 3.0 to 3.5 gives
		// 0.5. The max-level check keeps the level + 1 row in range; a maxed or unknown skill
		// gives 0.
		float f;
		f = 0;
		if(isMaxSkillLevel(skillType) == false)
		switch(skillType){
		case skillType_breathHold:
			f = DataStr.breathHoldSkill[baseData.levelSkill_breathHold][1];
			f = DataStr.breathHoldSkill[baseData.levelSkill_breathHold +1][1] - f;
			break;
		case skillType_fillMagazine:
			f = DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][1];
			f = DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine +1][1] - f;
			break;
		}
		return f;
	}
	
	/* --------------------------------------base data-------------------------------------------------- */
	public String getName(){
		return baseData.name;
	}
	public void setName(String name){
		baseData.name = name;
	}
	
	/** 增加经验 */
	public void addExp(int exp){
		// Only adds to the in-level exp; upgradeLv turns surplus exp into levels.
		baseData.exp += exp;
	}
	/** 增加美元 */
	public void addMoney(int money){
		// maxMoney keeps the highest balance ever reached, and achievement 18 is set from it, so
		// spending never lowers that achievement.
		Setting.settingData.money += money;
		if( Setting.settingData.maxMoney < Setting.settingData.money) Setting.settingData.maxMoney = Setting.settingData.money;
		
		checkNewUnlockAch_setTye(18, Setting.settingData.maxMoney);
		AudioProcess.playSound("data/audio/getMoney.ogg", 1f);
	}
	/** 增加宝石 */
	public void addBullion(int bullion){
		// Bullion changes refresh the game UI.
		Setting.settingData.bullion += bullion;
		game.updateUI();
	}
	/** 用美元 */
	public void useMoney(int cost){
		// Subtracts without a balance check and without a UI refresh, unlike the CGoods overload.
		Setting.settingData.money -= cost;
	}
	/** 用宝石 */
	@Override
	public void useBullion(CGoods goods){
		Setting.settingData.bullion -= goods.getPrice();
		game.updateUI();
	}
	/** 用宝石 */
	public void useBullion(int cost){
		Setting.settingData.bullion -= cost;
		game.updateUI();
	}
	/** 用钱 */
	@Override
	public void useMoney(CGoods goods){
		Setting.settingData.money -= goods.getPrice();
		game.updateUI();
	}
	/** 检测升级 */
	public int upgradeLv(){
		// exp is progress inside the current level, and lv_exp[i-1] is the amount needed to leave
		// level i. The loop subtracts each requirement it meets and stops at the first it does not
		// meet, or at the last level, which keeps any surplus. With lv_exp {100, 200, ...}, level
		// 1 and exp 250: 250 ≥ 100 leaves 150, then 150 < 200, so the result is level 2 with exp
		// 150.
		int maxLv = DataStr.lv_exp.length;
		int oldExp = baseData.exp;
		int oldLv = baseData.level;
		for(int i=oldLv; i <= maxLv; i++){
			if(oldExp < DataStr.lv_exp[i-1]){
				baseData.level = i;
				baseData.exp = oldExp;
				break;
			}
			if(i ==  maxLv){
				baseData.level = i;
				baseData.exp = oldExp;
				break;
			}else{
				oldExp -= DataStr.lv_exp[i-1];
			}
		}
		return baseData.level;
	}
	
	/** 获取增加经验后的值 */
	public int getOldExp(int addExp){
		// Subtracts the gain from the current in-level exp. After a level-up this can be negative.
		return baseData.exp - addExp;
	}
	public int getExp(){
		return baseData.exp;
	}
	/**
	 * "MAX" only at the top level with exp at least the last requirement; otherwise
	 * "exp/requirement for this level".
	 */
	public String getExpPercentStr(){
		return baseData.level == DataStr.lv_exp.length && baseData.exp >= DataStr.lv_exp[DataStr.lv_exp.length -1] ? "MAX" : baseData.exp + "/"+ DataStr.lv_exp[baseData.level-1];
	}
	/**
	 * Progress toward the next level; at the top level it can exceed 1.
	 */
	public float getExpPercent(){
		return (float)baseData.exp / DataStr.lv_exp[baseData.level-1];
	}
	/**
	 * Same ratio using exp before the gain, so it can be negative after a level-up.
	 */
	public float getOldExpPercent(int addExp){
		return ((float)baseData.exp - addExp)/ DataStr.lv_exp[baseData.level-1];
	}
	
	/** 在增加均有统计数值的数据的获得后调用 */
	public void checkNewUnlockAch_addTye(int achId, int num){
		// Adds num to a cumulative counter; the popup shows when checkNewUnlock reports a new
		// unlock.
		Achievement ach = game.achManager.getAch(achId);
		ach.addAchNum(num);
		if(ach.checkNewUnlock()){
			game.showNewUnlockAch(ach);
		}
	}
	/** 在增加非统计数值的数据的获得后调用 */
	public void checkNewUnlockAch_setTye(int achId, int num){
		// Sets the counter to an absolute value such as an owned count or the highest balance,
		// with the same popup check.
		Achievement ach = game.achManager.getAch(achId);
		ach.setAchNum(num);
		if(ach.checkNewUnlock()){
			game.showNewUnlockAch(ach);
		}
	}
	/**
	 * playTime grows on every call, but achievement 19 is refreshed at most once per 60 units of
	 * accumulated delta. The timer resets to 0 after passing the span, so any overshoot is
	 * dropped.
	 */
	float checkPTAchTimeSpan = 60;
	float checkPTAchTime = 0;
	public void playTime(float delta){
		Setting.settingData.playTime += delta;
		checkPTAchTime += delta;
		if(checkPTAchTime > checkPTAchTimeSpan){
			checkPTAchTime = 0;
			checkNewUnlockAch_setTye(19, (int)Setting.settingData.playTime);
		}
	}
}

/*
 * Pools and schedules the enemies of a 3D level: which are on screen, which wait to appear, which
 * respawn, and when each is drawn. Each placed enemy gets a pooled Enemy and is sorted by
 * classifyEnemy into curInstances (updated and drawn) or delayEnemys (waiting to appear). died and
 * runnedEnemy only queue an enemy in remove_instances. Each unpaused update then moves waiting
 * enemies in, processes that queue into freeInstances or refreshSelfEnemys, and respawns enemies
 * by level mode. Every placed enemy must go through addEnemy before init, because init reads the
 * kill count, the on-screen list and the waiting list those calls build.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.RangeInf;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.world2d.group.CTipWidget;

import java.util.ArrayList;

public class EnemyManager {
	DelayEvent delayEvent;
	Enemy die;
	/**
	 * Number of enemies initFreeInstances creates for the pool.
	 */
	final int maxNum = 7;
	final int maxRefreshNum = 1;
	/**
	 * Cap on curInstances for delayed shows and refreshes; also caps how many showType 0 enemies
	 * classifyEnemy puts on screen at once.
	 */
	final int showMaxNum = 6;
	/**
	 * While fewer than this many are on screen, refreshes skip their wait timers and delayed
	 * enemies count as due to show.
	 */
	final int  showMinNum = 2;
	/**
	 * Bone updates are spread over this many frames; see updateBoneBySpan.
	 */
	int renderSpan = 3;
	int curRenderNo = 0;
	int renderCount = 0;
	ArrayList<Enemy> prepareAllInstances=new ArrayList<Enemy>();
	ArrayList<Enemy> remove_instances = new ArrayList<Enemy>();
	ArrayList<Enemy> freeInstances = new ArrayList<Enemy>();
	ArrayList<Enemy> curInstances = new ArrayList<Enemy>();
	ArrayList<EnemyInf> firstInstanceInfs = new ArrayList<EnemyInf>();
	ArrayList<RefreshPoint> refreshPoints = new ArrayList<RefreshPoint>();
	ArrayList<Enemy> refreshSelfEnemys = new ArrayList<Enemy>();
	ArrayList<Enemy> delayEnemys = new ArrayList<Enemy>();
	int immediatleyNum = 0;
	int delayNum = 0;
	int refreshSelfNum = 0;
	int deadNum = 0;
	int refreshEnemyLv = 0;
	int lvUpNum = 5;
	/**
	 * Kill count that must be exceeded before delay-time-triggered enemies may appear; chosen at
	 * random by initTriggerBoss_killNum.
	 */
	int bossShow_LeastKillNum = 0;
	boolean isAlert = false;
	boolean isInitFreeInstances = false;
	ArrayList<EnemyActiviesRange> enemyActiviesRanges = new ArrayList<EnemyActiviesRange>();
	ArrayList<Vector3> runEndPositions = new ArrayList<Vector3>();
	boolean isPause=false;
	Enemy powerChallengeEnemy = null;
	int perRefreshCount = 0;
	/**
	 * Most refreshes allowed in one update while isConsiderRefreshNum is true; perRefreshCount is
	 * zeroed at the start of each refresh.
	 */
	final int perRefresh_maxNum = 3;
	boolean isConsiderRefreshNum = true;
	/**
	 * Set by every processed death and cleared after a refresh point spawns, so timed refreshes
	 * wait for a fresh death.
	 */
	boolean isNewEnemyDie = false;
	boolean isStartRefresh = false;
	float refresh_commonTime = 0;
	float refresh_bossTime = 0;
	InstanceManager instanceManager;
	/**
	 * Order matters: running states apply to the enemies already on screen, the boss threshold
	 * needs the final count of placed enemies, and the power challenge pick needs the filled
	 * waiting list.
	 */
	public void init() {
		specifiedEnemyInitAct();
		initTriggerBoss_killNum();
		tipThePowerEnemyPosition();
	}
	public void tipThePowerEnemyPosition() {
		// Also called after each death, so each call draws a new random waiting enemy and restarts
		// the 2.5 second DelayEvent.
		if(getRandomEnemy_powerChallenge())
			instanceManager.world3d.game.tipThePowerEnemyPosition(powerChallengeEnemy);
	}
	public void initFreeInstances(Model model) {
		// Builds the pool once; clear resets the flag so the next addEnemy builds a fresh pool.
		if(isInitFreeInstances == false)
		{
			for (int i = 0; i < maxNum; i++) {
				Enemy enemy = new Enemy(model, i,!Gdx.graphics.isGL20Available(),this);
				freeInstances.add(enemy);
				prepareAllInstances.add(enemy);
			}
			isInitFreeInstances = true;
		}
	}
	
	/**
	 * Takes from the front of the pool. If the pool is empty, a null model yields null, and a
	 * model yields a new Enemy numbered by the current on-screen count. That new Enemy is not
	 * added to prepareAllInstances, so reset does not return it to the pool.
	 */
	public Enemy getFreeEnemy(Model model) {
		Enemy enemy ;
		if (freeInstances.size()>0) {
			enemy = freeInstances.remove(0);
		}else if(model==null){
			enemy=null;
		}
		else{
			enemy = new Enemy(model, curInstances.size(),!Gdx.graphics.isGL20Available(),this);
		}
		return enemy;
	}
	
	public void addRefreshPoint(InstanceInf ii){
		RefreshPoint rp = new RefreshPoint(ii.translation,ii.regionNo,ii.rpRefreshBossPb,ii.rpRefreshTimeSpan);
		refreshPoints.add(rp);
	}
	
	public SPModelInstance addEnemy(Model model,InstanceInf ii) {
		initFreeInstances(model);
		Enemy enemy = getFreeEnemy(model);
		initFirstAddEnemy(enemy,ii);
		// Keeps the enemy paired with its placement data, so reset can rebuild the same starting
		// layout.
		firstInstanceInfs.add(new EnemyInf(enemy,ii));
		classifyEnemy(enemy);
		return enemy;
	}
	
	public EnemyManager(){
	}
	public EnemyManager(InstanceManager instanceManager){
		this();
		this.instanceManager = instanceManager;
	}
	
	
	
	
	public Vector3 getCamPosition(){
		// Returns a copy, so a caller can change it without moving the camera.
		return new Vector3().set(instanceManager.getCamera().position);
	}
	
	
	/**
	 * Unlike reset, this also drops the pool and the placement records, so the level must be
	 * repopulated through addEnemy.
	 */
	public void clear(){
		for(Enemy enemy:prepareAllInstances)
			{
				enemy.clear();	
			}
		clearList();
		prepareAllInstances.clear();
		firstInstanceInfs.clear();
		
		isInitFreeInstances = false;
		immediatleyNum = 0;
		 delayNum = 0;
		 refreshSelfNum = 0;
		 refresh_commonTime = 0;
		 refresh_bossTime = 0;
		 isStartRefresh = false;
		 isNewEnemyDie = false;

		curRenderNo = 0;
		deadNum = 0;
		refreshEnemyLv = 0;
		isAlert = false;
		refreshPoints.clear();
		runEndPositions.clear();
		
	}
	
	public int getEnemyLv(boolean isRefresh){
		return instanceManager.world3d.game.getEnemyLv(isRefresh);
	}
	
	
	
	public void initFirstAddEnemy(Enemy enemy,InstanceInf ii){
		enemy.lv = getEnemyLv(false);
		enemy.init(ii.translation,
				ii.rotate, ii.scale, new Vector3(0,0,1),
				ii.enemyType);
		enemy.attackType = ii.attackType;
		enemy.regionNo = ii.regionNo;
		
		enemy.hideType = ii.hideType;
		enemy.refreshType = ii.refreshType;
		enemy.showType = ii.showType;
		enemy.showDelayTime = ii.showDelayTime;
		EnemyActiviesRange enemyActiviesRange ;
		
		
		// Without a RangeInf the enemy gets a default range centred on its own position.
		if(ii.rangeInf!=null) // set active range
		{
			 enemyActiviesRange = generateRange(ii.rangeInf);
			
		}else{
			
			enemyActiviesRange = new EnemyActiviesRange(enemy.translation,
					new Vector3(1,0,1));
			
		}
		
		if(ii.runEndPosition!=null){
			enemy.setRunEndPosition(ii.runEndPosition);
			// contains uses Vector3.equals, so a run end position with the same components is
			// stored only once.
			if(!runEndPositions.contains(ii.runEndPosition))
				runEndPositions.add(ii.runEndPosition);
		}
		
		enemyActiviesRanges.add(enemyActiviesRange);
		enemy.setActivesRange(enemyActiviesRange);
		//set initial path
		if(ii.movePath!=null &&ii.movePath.size()>0){
			enemy.setHidePath(ii.movePath);
		}
		
		enemy.setWalkTypeAndPath_random(ii);
		
	}
	
	private EnemyActiviesRange generateRange(RangeInf rangeInf){
		Vector3 center = rangeInf.translation;
		// The range is assumed to be 10 units per unit of scale, so extend holds half-sizes;
		// scale.x 2 gives a half-width of 10.
		Vector3 extend = new Vector3(rangeInf.scale.x*10f*0.5f,0,
				rangeInf.scale.z*10f*0.5f);
		Matrix4 tepM = Math3d.generateMatrix4(rangeInf.translation,rangeInf.rotate
				, rangeInf.scale);
		// The unit axes are rotated by the range's matrix and normalised, so the axes carry only
		// its orientation, not its scale.
		Vector3 axisX = new Vector3(Axis.axis_x).rot(tepM).nor();
		Vector3 axisZ = new Vector3(Axis.axis_z).rot(tepM).nor();
		
		EnemyActiviesRange enemyActiviesRange = new EnemyActiviesRange(center,
				extend,axisX,axisZ);
		enemyActiviesRange.setMatrix4(tepM);
		
		return enemyActiviesRange;
	}
	public void pause(){
		isPause = true;
	}
	public void resume(){
		isPause = false;
	}
	
	public void update(float delta) {
		// Skips all enemy updates, delayed shows, death handling and refreshes while paused.
		if(isPause==false){
			for (int i = 0; i < curInstances.size(); i++) {
				Enemy enemy = curInstances.get(i);
				// Enemies are updated here only when GL20 is unavailable.
				if(!Gdx.graphics.isGL20Available())
					enemy.update(delta);
			}
			
			// Advancing the slot and zeroing renderCount each frame moves bone updates to the next
			// third of the enemies.
			++curRenderNo;
			curRenderNo %= renderSpan;
			renderCount = 0;
			
			
			// Delayed shows run before deaths are processed, so enemies killed this frame still
			// count as on screen.
			dealDelayEnemy(delta);
			dealDeadEnemy();
			refresh(delta);
			
			if(delayEvent!=null){
				if(delayEvent.update(delta)){
					showEnemy_powerChallenge(delta);
					delayEvent = null;
				}
			}
			
			
		}
		
	}
	public void showEnemy_powerChallenge(float delta){
		if(powerChallengeEnemy!=null){
			// Moves the chosen enemy from the waiting list into play, with an immediate bone
			// update and a visible shadow.
			curInstances.add(powerChallengeEnemy);
			delayEnemys.remove(powerChallengeEnemy);
			powerChallengeEnemy.setImmediatelyUpdateBone();
			powerChallengeEnemy.update(delta);
			setShadow(powerChallengeEnemy, true);
			powerChallengeEnemy.setRunState();
		}
	}
	public boolean getRandomEnemy_powerChallenge(){
		boolean isSuccess = false;
		if(instanceManager.world3d.game.isPowerChallengeMode())
		{
			int num = delayEnemys.size();
			if(num!=0){
				// MathUtils.random(int, int) includes both ends, so any waiting enemy can be
				// chosen.
				int randomId = MathUtils.random(0,num-1);
				powerChallengeEnemy = delayEnemys.get(randomId);
				delayEvent = new DelayEvent(powerChallengeEnemy, 2.5f);
				isSuccess = true;
			}
			
		}
		return isSuccess;
	}
	
	public void dealDelayEnemy(float delta) {
		
		// In power challenge mode, waiting enemies appear only through the DelayEvent.
		if(instanceManager.world3d.game.isPowerChallengeMode()==false)
		{
			for (int i = 0; i < delayEnemys.size(); i++) {
				Enemy enemy = delayEnemys.get(i);
				//enemy will add to Instances
				boolean condition1 = enemy.showTrigger(isImmediatelyShow(),isLastEnemy(),isDelayTimeTrigger(),delta);
				boolean condition2 = isCanShow();
				boolean condition3 = isCanRefreshAddCondition();
				// An enemy appears only when its own trigger fires, the on-screen cap allows it,
				// and the level is alerted or three enemies are dead.
				if (condition1 &&condition2 &&condition3) {
						curInstances.add(enemy);
						delayEnemys.remove(i);
						// Steps back after the removal so the next waiting enemy is not skipped.
						i--;
						enemy.update(delta);
						setShadow(enemy, true);
						enemy.setRunState();
						instanceManager.world3d.allEnemyAlert();
						
					}
				
			}
		}
		
	}
	public boolean isDelayTimeTrigger(){
		return deadNum>bossShow_LeastKillNum;
	}
	public boolean isLastEnemy(){
		// True when all but one of the placed enemies are dead.
		return deadNum == (firstInstanceInfs.size()-1);
	}
	public boolean isCanShow(){
		return curInstances.size()<showMaxNum;
	}
	public boolean isCanRefreshAddCondition(){
		return isAlert||deadNum>=3;
	}
	
	public boolean isCanRefresh(){
		// Example: with 6 on screen nothing refreshes; with 4 on screen, alert set, the kill
		// target not reached and 2 refreshes this frame, one more is allowed.
		return (isCanRefreshAddCondition()&&curInstances.size() < showMaxNum
				&&(!instanceManager.world3d.rechTheTrargetKillNum(curInstances.size()+delayEnemys.size()))
				&&(!isConsiderRefreshNum||perRefreshCount<perRefresh_maxNum));
	}
	public boolean isImmediatelyRefresh(){
		return (curInstances.size() < showMinNum&&(!instanceManager.world3d.rechTheTrargetKillNum(curInstances.size()+delayEnemys.size())));
	}
	public boolean isImmediatelyShow(){
		return (curInstances.size()<showMinNum);
	}
	public void updateRefresh_self(float delta){
		// Below showMinNum, one waiting enemy respawns at once, ignoring its timer and the
		// new-death flag.
		if(isImmediatelyRefresh()){
			//not consider the refresh maximum number 
			if (refreshSelfEnemys.size() > 0) {
				// immediately add
				Enemy enemy = refreshSelfEnemys.remove(0);
				curInstances.add(enemy);
				reuseSelf(enemy);
				enemy.setRunState();
				instanceManager.world3d.allEnemyAlert();
				++perRefreshCount;
				Print.println("refresh self", "immediately");
			} 
		}else{
			for (int i = 0; i < refreshSelfEnemys.size(); i++) {
				Enemy enemy = refreshSelfEnemys.get(i);
				// Stops at the first enemy whose timer has run out but cannot respawn, so enemies
				// later in the list wait behind it.
				if(enemy.updateRefreshSelf(delta))
				{
					//a new enemy died, a refresh waited enemy can do it
					if(isCanRefresh()&&isNewEnemyDie){
						reuseSelf(enemy);
						curInstances.add(enemy);
						refreshSelfEnemys.remove(i);
						enemy.setRunState();
						instanceManager.world3d.allEnemyAlert();
						++perRefreshCount;
						--i;
						Print.println("refresh self", "not immediately");
					}else
						break;
				}
			}
		}
		
	}
	private boolean isStartRefresh(){
		// True when as many enemies wait to respawn in place as were placed.
		return refreshSelfEnemys.size()==firstInstanceInfs.size();
	}
	public void updateRefresh_self_bouns(float delta){
		
		// Bonus mode respawns every waiting enemy at once, each sent to a randomly chosen run end
		// position; this requires runEndPositions to be non-empty.
		if (isStartRefresh()) {
			int num = 0;
			while (refreshSelfEnemys.size() > 0) {
				Enemy enemy = refreshSelfEnemys.remove(0);
				curInstances.add(enemy);
				reuseSelf(enemy);
				num = runEndPositions.size();
				enemy.setRunEndPosition(runEndPositions.get(MathUtils.random(num-1)));
				enemy.setRunState();
				++perRefreshCount;
			}
			
			
		}
		
		
	    
	}
	private void handleRefreshPoint(RefreshPoint rp){
		// With a null model this never creates an Enemy, so refresh points can only reuse pooled
		// ones.
		Enemy enemy = getFreeEnemy(null);
		if(enemy!=null)//null when no free instance is left
		{
			int enemyType;
			if(rp.isRefreshBoss())
				enemyType = enemy.getRandomBossType();
				
			else
				enemyType = enemy.getRandomCommonType();
		
			initRefreshEnemy(enemy,rp,enemyType);
			// If the enemy cannot enter its run state, it goes back to the pool, and the point's
			// timer and the refresh count stay as they were.
			if(enemy.setRunState()){
				instanceManager.world3d.allEnemyAlert();
				++perRefreshCount;
				rp.reset();
				curInstances.add(enemy);//ensure can add
				setShadow(enemy, true);
				Print.println("refresh refreshPoint", "immediately");
			}
			else
			{
				Print.println("enemy manager", "refresh enemy set run failed");
				freeInstances.add(enemy);
			}
			
		}
	}
	public void updateRefresh_refresPoint(float delta){
		boolean bl = false;
		BlockRangeManager brm = instanceManager.world3d.blockRangeManager;
		// Below showMinNum, the first point whose block range allows it spawns one enemy, and the
		// loop stops there.
		if (isImmediatelyRefresh()) {//when no enmy,do it
			RefreshPoint rp;
			for (int i = 0; i < refreshPoints.size(); i++) {
				rp = refreshPoints.get(i);
				if (isCanRefresh()) {
					if (brm.isCanRefreseh(rp)) {
						handleRefreshPoint(rp);
						break;
					}
					
				} else break;
			}
			
			return;
		}
		
		for (int i = 0; i < refreshPoints.size(); i++) {
			RefreshPoint rp = refreshPoints.get(i);
			if (isCanRefresh()) {
				if (rp.update(delta)) {
					// Several points may spawn in one pass; the new-death flag is cleared only
					// after the loop.
					if (brm.isCanRefreseh(rp)&&isNewEnemyDie) {
						bl = true;
						handleRefreshPoint(rp);
					}
				}
				
			} else {
				return;
			}
			
			
		}
		
		if(bl)
			isNewEnemyDie = false;
		
		
	}
	
	public void dealDeadEnemy(){
		Enemy enemy;
		for (int i = 0; i < remove_instances.size(); i++) {
			enemy = remove_instances.get(i);
			int type = enemy.refreshType;
			// refreshType 0 returns the enemy to the pool, 1 queues it to respawn in place after
			// the level's boss or common delay, and other types do neither.
			switch (type) {
			case 0:
				if (!refreshSelfEnemys.contains(enemy)) {
					freeInstances.add(enemy);
				}
				break;
			case 1:
				if (!refreshSelfEnemys.contains(enemy)) {
					float refreshSpanTime;
					if(enemy.isBoss())
						refreshSpanTime = instanceManager.world3d.game.
							level.refreshBossTime;
					else
						refreshSpanTime = instanceManager.world3d.game.
								level.refreshEnemyTime;
					enemy.resetRefreshState(refreshSpanTime);
					refreshSelfEnemys.add(enemy);
				}
				break;	
			default:
				break;
			}
			
			// These flags and the kill count change for every processed removal, including enemies
			// that reached their run end.
			isStartRefresh = true;
			isNewEnemyDie = true;
			++deadNum;
			curInstances.remove(enemy);
			tipThePowerEnemyPosition();
		}
		remove_instances.clear();
		
	}
	public void tipEnemyLv(){
		instanceManager.world3d.game.showTipWidget(CTipWidget.Type.bottom_apha,
				"Caution! Enemies Level Up.",350f, 2f);
	}
	
	public void updateBoneBySpan(int id,Enemy army) {
		// Example with renderSpan 3 and curRenderNo 1: only the calls made while renderCount is 1,
		// 4, 7 and so on update bones this frame.
		if(renderCount%renderSpan == curRenderNo){
			if(instanceManager.world3d.pause==false)
				army.updateBoneByTimeSpan();
		}
		++renderCount;
		
	}

	public void died(int id,Enemy enemy) {
		remove_instances.add(enemy);
		// Lowers the occupancy of the enemy's activity range; reuseSelf and initRefreshEnemy raise
		// it again through join.
		enemy.activiesRange.num--;
		instanceManager.world3d.killEnemy(enemy);
		
		
	}
	
	public void refresh(float delta){
		
		if(isStartRefresh){
			// Zeroed each frame, so the cap of three refreshes applies per update.
			perRefreshCount = 0;
			switch (instanceManager.world3d.game.
					level.levelMode) {
			case 0:
				updateRefresh_self(delta);
				updateRefresh_refresPoint(delta);
				break;
				
			case 3:
				updateRefresh_self(delta);
				updateRefresh_refresPoint(delta);
				
				break;
			case 4:
				updateRefresh_self(delta);
				updateRefresh_refresPoint(delta);
				break;
			case 5:
				// Mode 5 uses only the bonus respawn; modes 0, 3 and 4 share in-place and
				// refresh-point respawns.
				updateRefresh_self_bouns(delta);
				break;
			default:
				break;
			}
		}
			
	}
	
	

	public void initRefreshEnemy(Enemy enemy,RefreshPoint rp,int enemyType) {
		enemy.lv = getEnemyLv(true);
		Print.println("the lv", enemy.lv+"");
		enemy.translation.set(rp.position);
		enemy.initMatrix4();
		// Keeps an existing range, so a reused enemy stays bound to its first range.
		if(enemy.activiesRange==null){
			EnemyActiviesRange enemyActiviesRange = new EnemyActiviesRange(
					enemy.translation,
					new Vector3(1, 0, 1));
			enemyActiviesRanges.add(enemyActiviesRange);
			enemy.setActivesRange(enemyActiviesRange);
		}
		enemy.type = enemyType;
		enemy.regionNo = rp.regionNo;
		
		enemy.hideType = 0;
		enemy.init();
		enemy.activiesRange.join(enemy);
		
	}
	
	public void setShadow(Enemy enemy,boolean show){
		// The circle shadow is created on first use and reset on later uses.
		if(enemy.getShadow()!=null){
			enemy.getShadow().reset();
			enemy.getShadow().update(0);
			
		}else{
			enemy.setShadow(
					instanceManager.world3d.addCircleShadow(enemy, ShadowManager.shadowBindMatrix4_enemy01));
			enemy.getShadow().update(0);
		}
		
		enemy.getShadow().setVisible(show);
	}
	
	
	public void drawDebug(ModelBatch modelBatch) {
		for (Enemy army : curInstances) {
			army.drawDebug(modelBatch);
		}
	}

	public void draw(ModelBatch modelBatch) {
		if(curInstances.size()>0)
		for (int i = 0; i < curInstances.size(); i++) {
			modelBatch.render( curInstances.get(i));
		}
	}

	public void reset() {
		
		 refresh_commonTime = 0;
		 refresh_bossTime = 0;
		 isStartRefresh =false;
		 isNewEnemyDie = false;
		 curRenderNo = 0;
		 deadNum = 0;
		immediatleyNum = 0;
		 refreshEnemyLv = 0;
		 isAlert = false;
		 powerChallengeEnemy = null;
		 delayEvent = null;
		
		clearList();
		// Returns every pooled enemy to the free list, then takes back each placed enemy and
		// reclassifies it from its stored placement data.
		for(Enemy enemy:prepareAllInstances)
			freeInstances.add(enemy);
		
		for(EnemyInf firstEnemyInfo: firstInstanceInfs){
			Enemy enemy = firstEnemyInfo.enemy;
			InstanceInf ii = firstEnemyInfo.ii;
			freeInstances.remove(enemy);
			enemy.activiesRange.join(enemy);
			initFirstAddEnemy(enemy,ii);
			classifyEnemy(enemy);
			
		}
		// Runs last, after the lists are rebuilt, as init requires.
		init();
		
	}
	private void initTriggerBoss_killNum(){
		// Example: 9 placed enemies give allNum 8 and halfNum 4, so the threshold is 4 to 8
		// inclusive.
		int allNum = firstInstanceInfs.size()-1;
		int halfNum = (int) (0.5f*(allNum));
		bossShow_LeastKillNum = MathUtils.random(halfNum,allNum);
	}

	public void classifyEnemy(Enemy enemy){
		// showType 0 enemies go on screen until showMaxNum have been placed, and the rest wait at
		// the front of the list. showType 1 also waits at the front. showType 2 waits at the back.
		preHandlePowerChanllengeMode(enemy);
		switch (enemy.showType) {
		case 0:
			if(immediatleyNum<showMaxNum)
			{
				curInstances.add(enemy);
				++immediatleyNum;
				setShadow(enemy, true);
			}
			else
			{
				delayEnemys.add(0,enemy);
				++delayNum;
				setShadow(enemy, false);
			}
			break;
		case 1:
			delayEnemys.add(0,enemy);
			++delayNum;
			setShadow(enemy, false);
			break;
		case 2:
		   delayEnemys.add(enemy);
			++delayNum;
			setShadow(enemy, false);
			break;
		default:
			break;
		}
		countAllSpecifiedNum(enemy);
		
	}
	//only applies in the power challenge mode
	private void preHandlePowerChanllengeMode(Enemy enemy){
		// Forces every enemy to wait, so the power challenge enemy is chosen from all of them.
		if(instanceManager.world3d.game.isPowerChallengeMode()){
			enemy.showType = 1;
		}
	}
	public void countAllSpecifiedNum(Enemy enemy){
		if(enemy.isSpecified()){
			instanceManager.world3d.gameRunningData.addAllSpecifiedEnemyNum();
		}
	}

	public void specifiedEnemyInitAct(){
		Enemy enemy;
		int mode = instanceManager.world3d.game.level.levelMode;
		for (int i = 0; i < curInstances.size(); i++) {
			enemy = curInstances.get(i);
			// In modes 3, 4 and 5, enemies already on screen start running immediately.
			switch (mode) {
			case 3:
				enemy.setRunState();
				break;
			case 4:
				enemy.setRunState();
				break;
			case 5:
				enemy.setRunState();
				break;
			default:
				break;
			}
		}
		
	}
	//enemy reached its run end position
	public void runnedEnemy(Enemy enemy) {
		// Queued like a kill for the next update, but without died's range decrement and killEnemy
		// call.
		instanceManager.world3d.gameRunningData.runnedSpecifiedEnemyNum();
		enemy.setDied();
		remove_instances.add(enemy);
		Print.println("run end", ".....");
	}
	
	public void clearList(){
		// Keeps prepareAllInstances, so reset can refill the pool from it.
		curInstances.clear();
		remove_instances.clear();
		freeInstances.clear();
		refreshSelfEnemys.clear();
		delayEnemys.clear();
	}
	
	public void reuseSelf(Enemy enemy){
		enemy.lv = getEnemyLv(true);
		enemy.reset();
		// Rejoining the range restores the occupancy that died decremented.
		enemy.activiesRange.join(enemy);// add the num
		if(enemy.getShadow()!=null)
			enemy.getShadow().reset();
	}
	
	public Enemy getFirstLiveEnemy(){
		// Returns null when none are on screen; the first entry is not checked for being alive.
		return curInstances.size()>0? curInstances.get(0):null;
	}
	public boolean hasEnemyLive(){
		for (int i = 0; i < curInstances.size(); i++) {
			if(curInstances.get(i).isLive())
				return true;
		}
		return false;
	}
	
	
	
}

/*
 * Runs one level of a 3D sniper scene with libGDX. Each render call updates the camera and all
 * managers, then traces every fired shot as a ray from the camera against windows, enemies, boxes,
 * cars, background and buckets, resolves the hits and checks the level's win or fail rule. Hits
 * from one frame are gathered in collisionRecords and nearestUnBreakDownRecord and resolved
 * together, so a non-breakable object shields whatever lies behind it. Kills and hits feed
 * GameRunningData, ComboKillCount and OnceShotCount, and results leave through World3dListener.
 * Levels are set up in order: perpare builds the resource list, then load resets state and builds
 * instances from the level data.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.engine.BoundingBoxEx;
import com.prilevel.engine.ModelBatchEx;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource3d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Alias;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.OBB;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.util.RenderAABB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.CTipWidget;

import java.util.ArrayList;

public class World3d {

	/**
	 * Vertical relation between two enemies, decided by the difference of
	 * their eye heights compared with spaceY.
	 **/
	final float spaceY = 5.0f;
	/**
	 * Results of caculateTowEnemySpaceRelation. UP means the second enemy's eye is more than
	 * spaceY above the first's, and DOWN means it is more than spaceY below.
	 */
	final int spaceRelation_UP = 2;
	final int spaceRelation_SAME = 1;
	final int spaceRelation_DOWN = 0;
	

	/**
	 * Lit by a single white directional light, aimed along the camera direction at construction
	 * time.
	 */
	Environment lights;
	ModelBatch modelBatch;
	Cam3d cam3d;
	GameRunningData gameRunningData;
	
	// endless mode
	boolean pauseOnEnldess = false;

	ArmySniperGame game;
	World3dListener listener;

	ModelInstance shotInstance;
	ModelInstance sceneInstance;
	ModelInstance testModelInstance;

	SceneBg sceneBg;

	/**
	 * Nearest hit this frame on an instance whose isBreakDown() is false. It acts as a blocker in
	 * dealCollisionRecords. clearCollisionRecord sets it to null at the start of each collision
	 * pass, and null means no blocker was hit.
	 */
	public CollisionRecord nearestUnBreakDownRecord;
	
	/**
	 * Each shot lives for one collision pass only. checkCollision_shot2 queues every shot in
	 * removedShots, and clearShots drops it and returns it to shotManager in the same frame.
	 */
	public ArrayList<Shot> shots = new ArrayList<Shot>();
	/**
	 * Emptied at the start of checkCollision_shot2, not by clearShots, so it still holds the last
	 * pass's shots until the next pass begins.
	 */
	private ArrayList<Shot> removedShots = new ArrayList<Shot>();
	/**
	 * Hits this frame on instances whose isBreakDown() is true. They are resolved by distance
	 * against nearestUnBreakDownRecord.
	 */
	public ArrayList<CollisionRecord> collisionRecords = new ArrayList<CollisionRecord>();

	BoundingBoxEx testBoundingBox = new BoundingBoxEx();

	ArrayList<ModelInstance> sceneIntances = new ArrayList<ModelInstance>();
	OBB testModelObb = new OBB();
	float spanTime = 0;
	OBB shotObb = new OBB();
	Vector3 pos1 = new Vector3();

	/**
	 * Scratch vector reused by notifyAllEnemy_checkDieEnemy for the witness-to-victim eye vector.
	 */
	Vector3 eyeToEye = new Vector3();
	Vector3 eyeToFoot = new Vector3();
	Vector3 footToFoot = new Vector3();

	/**
	 * Scratch values written by each *OnBreakDown handler before it calls
	 * explosionManager.addExplosion. Each handler overwrites them.
	 */
	Vector3 position = new Vector3();
	Vector3 initPosition = new Vector3();
	Vector3 scaleExplosion = new Vector3();

	int levelId = -1;

	CoordinateAxis coordinateAixs;
	
	
	/**
	 * Set by onPause and onResume. While true, update does nothing but draw keeps rendering the
	 * last state.
	 */
	boolean pause = false;

	/**
	 * Combo state that survives across shots. checkComboReward resets it when a finished shot hit
	 * no enemy.
	 */
	ComboKillCount comboKillCount = new ComboKillCount();

	/**
	 * Tracks one shot from start() in shot() to end() in checkComboReward. Bucket explosions keep
	 * it open until checkBucketExplosionOver.
	 */
	OnceShotCount onceShotCount = new OnceShotCount();
	/** level inf **/
	
	public float getLeftTime(){
		// Mode 4 returns the elapsed time, counting up. Every other mode returns the remaining
		// time, clamped to 0..3600 and cached in gameRunningData.leftTime. Example: limit 120 and
		// cost 130 give -10, which clamps to 0.
		float leftT = 0;
		if(game.level.levelMode == 4 ){
			leftT = gameRunningData.costTime;
		}else{
			leftT = MathUtils.clamp(game.level.timeLimit-gameRunningData.costTime, 0f, 3600f);
			gameRunningData.leftTime = leftT;
		}
		return leftT;
	}
	
	public int getLeftEnemy(){
		// Remaining kills toward the target, clamped to 0..1000. Example: target 10 with 12 kills
		// gives -2, reported as 0.
		int left = (int) MathUtils.clamp(game.level.targetKillNum-gameRunningData.killingEnemyNum, 0, 1000);
		return left;
	}
	
	public GameRunningData getGameRunningData(){
		return gameRunningData;
	}


	public void updateLevel(float delta) {
		// Level 0 advances the timer and checks end conditions only after the tutorial is marked
		// over. Every other level does so each frame.
		if(game.levelId != 0 || Setting.settingData.playTutorialOver){
			gameRunningData.update(delta);
			checkGameOver();
		}
	}
	

	public void killEnemy(Enemy enemy){
		gameRunningData.killEnemy();
		// Specified-target kills feed checkKillSpecifiedEnemy. Mode 2 counts enemies flagged as
		// specified. Mode 1 counts the enemy whose boss-type id equals the level's boss id.
		if(game.level.levelMode == 2 ){ // kill the specifieded enemy
			if(enemy.isSpecified()){
				gameRunningData.killSpecifiedEnemyNum();
			}
		}else if(game.level.levelMode == 1){
			if(game.levelInf.getBossId(game.levelId) == enemy.getIdInBossType()){
				gameRunningData.killSpecifiedEnemyNum();
			}
		}
		
		checkKillAch(enemy);
	}
	
	public void hitEnemy_byGun(Enemy enemy){
		if(enemy.killedObject != 1){ // bucket explosion not count attack times
			gameRunningData.hitEnemy();
			comboKillCount.hit();
			// The continuous-shooting achievement is checked from the second consecutive hit
			// onward.
			if(comboKillCount.continusHitNum >= 2)
				checkContinusShootingAch();
		}
	}
	
	public void onceShot(){
		gameRunningData.onceShot();
		// Adds 1 to achievement counter 15 for every shot fired.
		getArmy().checkNewUnlockAch_addTye(15, 1);
	}
	
	public void checkMode_wipeOut(){
		if(!checkTimeOver()){
			checkKillTargetEnemy();
		}
	}
	
	public boolean rechTheTrargetKillNum(int num){
		// Tells whether num more kills would reach the goal. Survival mode never does. Endless
		// mode compares stage kills with ArmySniperGame.endlessEnemyKillNum, and other modes
		// compare total kills with targetKillNum. Example: target 10, 8 kills, num 2 gives 10,
		// which is not below 10, so true.
		boolean result = true;
		switch(game.level.levelMode){
		case 3: // survive
			result = false;
			break;
		case 4: // endless
			if(gameRunningData.getKillEnemyNum_inEndlessStage()+num < ArmySniperGame.endlessEnemyKillNum) result = false;
			break;
		default:
			if(gameRunningData.getKillEnemyNum() + num < game.level.targetKillNum) result = false;
			break;
		}
		return result;
	}
	
	public void checkMode_assassinate(){
		if(!checkTimeOver()){
			checkKillSpecifiedEnemy();
		}
	}
	
	public void checkMode_strike(){
		if(!checkTimeOver()){
			checkKillSpecifiedEnemy();
		}
	}
	
	
	public void checkMode_survive(){
		// In survival, outlasting the time limit is the win: gameOver(0) is the success code. No
		// low-time tip is raised.
		if(gameRunningData.costTime > game.level.timeLimit){
			isGameOver = true;
			gameOver(0);
		}
	}
	
	
	public void checkMode_challengeFight(){
		// Stores the longest endless run in the settings. Achievement 6 is updated only when that
		// record grows.
		if(Setting.settingData.endlessHoldTime < gameRunningData.costTime){
			Setting.settingData.endlessHoldTime = gameRunningData.costTime;
			checkEndlessHoldTimeAch();
		}
		// Reaching the stage quota sets pauseOnEnldess, which stops draw, and hands control to the
		// menu screen. initStateForEndlessNext clears the flag again.
		if(gameRunningData.getKillEnemyNum_inEndlessStage() >= ArmySniperGame.endlessEnemyKillNum){
			pauseOnEnldess = true;
			game.menuScreen.onEndlessMode_next();
		}
	}
	
	public void checkMode_bouns(){
		if(gameRunningData.costTime > game.level.timeLimit){
			isGameOver = true;
			gameOver(0);
		}else{
			// Raises the low-time tip once fewer than 10 seconds remain, for example from 50 s on
			// a 60 s limit.
			if(game.level.timeLimit - gameRunningData.costTime < 10){
				gameRunningData.timeTip = true;
			}
		}
	}
	
	private void checkMode_allSlience(){
		if(!checkTimeOver()){
			checkKillTargetEnemy();
		}
	}
	
	public boolean checkDiscover(){
		boolean result = true;
		// Only all-silence mode fails on discovery, with failedCode_discover, and then returns
		// true. In any other mode it returns false and changes nothing.
		if(game.isAllInSillenceMode()){
			isGameOver = true;
			gameRunningData.failedCode = GameRunningData.failedCode_discover;
			gameOver(1);
		}else{
			result = false;
		}
		return result;
	}
	
	private void checkMode_powerChallenge(){
		if(!checkTimeOver()){
			checkKillTargetEnemy();
		}
	}

	public int getGameMode() {
		return game.level.levelMode;
	}

	/**
	 * Set by every end path and read by tipLeftEnemy. initBaseData clears it.
	 */
	boolean isGameOver;

	public void checkGameOver() {
		// Dispatches on levelMode. Modes 0 to 4 also fail when the army's life reaches zero, while
		// modes 5 to 7 do not check life. Unknown modes end nothing.
		switch (game.level.levelMode) {
		case 0:
			checkMode_wipeOut();
			checkArmyBleed();
			break;
		case 1:
			checkMode_strike();
			checkArmyBleed();
			break;
		case 2:
			checkMode_assassinate();
			checkArmyBleed();
			break;
		case 3:
			checkMode_survive();
			checkArmyBleed();
			break;
		case 4:
			checkMode_challengeFight();
			checkArmyBleed();
			break;
		case 5:
			checkMode_bouns();
			break;
		case 6:
			checkMode_allSlience();
			break;
		case 7:
			checkMode_powerChallenge();
			break;
		}
	}

	public void checkArmyBleed() {
		// Level 0 never fails from damage.
		if (game.levelId != 0 && getArmy().getLivePercent() <= 0) {
			isGameOver = true;
			gameRunningData.failedCode = GameRunningData.failedCode_die;
			gameOver(1);
		}
	}

	public boolean checkTimeOver() {
		boolean result = true;
		// Allows one second of grace: with a 60 s limit, failure comes only after 61 s. The
		// low-time tip starts when fewer than 10 s remain.
		if (gameRunningData.costTime > game.level.timeLimit + 1) {
			isGameOver = true;
			gameRunningData.failedCode = GameRunningData.failedCode_timeOut;
			gameOver(1);
		} else {
			if (game.level.timeLimit - gameRunningData.costTime < 10) {
				gameRunningData.timeTip = true;
			}
			result = false;
		}
		return result;
	}

	public boolean checkKillTargetEnemy() {
		boolean result = true;
		if (gameRunningData.getKillEnemyNum() >= game.level.targetKillNum) {
			isGameOver = true;
			gameOver(0);
		}else{
			result = false;
		}
		return result;
	}
	
	
	public boolean checkKillSpecifiedEnemy() {
		boolean result = true;
		// Success is tested before escape, so if the target was killed and a specified enemy ran
		// off in the same frame, the level is won.
		if (gameRunningData.getkillSpecifiedEnemyNum() >= 1) {
			isGameOver = true;
			gameOver(0);
		} else if (gameRunningData.getRunnedSpecifiedEnemyNum() >= 1) { // the specified enemy runned
			isGameOver = true;
			gameRunningData.failedCode = GameRunningData.failedCode_targetRunned;
			gameOver(1);
		}else{
			result = false;
		}
		return result;
	}

	
	
	public World3d() {

	}

	/**
	 * cam3d must exist before initEnv, whose light reads the camera direction, and before the
	 * coordinate axis that takes it. gameRunningData is created last.
	 */
	public World3d(ArmySniperGame game) {
		this.game = game;
		cam3d = new Cam3d();
		initEnv();
		
		initInstance();
		
		plane = new Plane();
		
		coordinateAixs = new CoordinateAxis(cam3d, new Vector3(0, 0, 0));
		
		gameRunningData = new GameRunningData();
	}

	public InstanceManager instanceManager;
	MarkManager markManager;
	ShadowManager shadowManager;
	ExplosionManager explosionManager;
	GunFireManager gunFireManager;
	BlockRangeManager blockRangeManager;
	ShotManager shotManager;
	public WindowManager windowManager;
	private void initEnv() {
		lights = new Environment();
		lights.add(new DirectionalLight().set(Color.WHITE, cam3d.cam.direction));

		modelBatch = new ModelBatch();
	}
	
	
	/**
	 * InstanceManager, MarkManager and ShadowManager get a reference to this world. The other
	 * managers are built standalone.
	 */
	private void initInstance(){
		sceneBg = new SceneBg();
		windowManager = new WindowManager();
		instanceManager = new InstanceManager(this);
		markManager = new MarkManager(this);
		shadowManager = new ShadowManager(this);
		explosionManager = new ExplosionManager();
		gunFireManager = new GunFireManager();
		blockRangeManager = new BlockRangeManager();
		shotManager = new ShotManager();
	}

	public void render(float delta) {
		// Updates before drawing, so each frame renders the positions just computed.
		update(delta);
		draw();
	}

	private void draw() {
		// While waiting for the next endless stage nothing is drawn, not even the buffer clear.
		// Otherwise the background and windows go in one batch, live instances in a second, and
		// overlay effects after them.
		if(!pauseOnEnldess){
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		modelBatch.begin(cam3d.cam);
		sceneBg.draw(modelBatch);
		windowManager.draw(modelBatch);
		
		modelBatch.end();

		modelBatch.begin(cam3d.cam);
		instanceManager.draw();		
		modelBatch.end();
		
		draw_upperLayer(gl);
		}
		
	}
	
	private void draw_upperLayer(GLCommon gl){
		
		draw_debug(gl);
		

		modelBatch.begin(cam3d.cam);
		blockRangeManager.draw(modelBatch);
		gunFireManager.draw(modelBatch);
		explosionManager.draw(modelBatch);
		markManager.draw(modelBatch);
		shadowManager.draw(modelBatch);
		modelBatch.end();


	}

	private void draw_debug(GLCommon gl) {
		if (ArmySniperGame.isDebug) {
			draw_debugModel();
			draw_coordAixs(gl);
		}

	}

	private void draw_debugModel() {
		modelBatch.begin(cam3d.cam);
		instanceManager.drawDebug(modelBatch);
		modelBatch.end();
	}

	private void draw_coordAixs(GLCommon gl) {
		coordinateAixs.draw(modelBatch);
	}

	public void setAnti_alias(GLCommon gl) {
		// Turns on smoothed lines with the highest quality hint and standard source-alpha
		// blending.
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	private void update(float delta) {
		// The camera updates first so shots and ray tests use its current pose. Collision runs
		// after shots move, so kills made this frame count in updateLevel. The combo check comes
		// last.
		if (!pause) {
			cam3d.update(delta, getArmy());
			windowManager.update(delta);
			instanceManager.update(delta);
			markManager.update(delta);
			shadowManager.update(delta);
			explosionManager.update(delta);
			gunFireManager.update(delta);
			blockRangeManager.update(delta);
			updateShots(delta);
			checkCollision(delta);
			updateLevel(delta);
			comboKillCount.update(delta);
			checkComboReward();
		}
	}

	private void updateShots(float delta) {
		for (int i = 0; i < shots.size(); i++) {
			// Each shot moves shotVelocity * delta per frame, for example 100 * 0.016 = 1.6 units.
			shots.get(i).update(shotVelocity * delta);
		}
	}
	

	public void adjust_camScale(float scale) {
		// The field-of-view scale is the equipped gun's factor times the caller's scale. camResume
		// passes 1.0 to restore the gun's default.
		cam3d.scale = ShopData.gunFieldViewScaleFactor[getArmy()
				.getCurEquipGunId()] * scale;
	}
	
	public void camResume() {
		if(cam3d.isNormalState()){
			adjust_camScale(1.0f);
			cam3d.resumeMaxRotate();
		}
	}

	public void shot(){
		// Ends the shot tutorial first so enemies resume. onceShotCount starts before any hit is
		// recorded. dealGunSound runs before playGunSound, so the muffler check sees its state
		// before useMuffler consumes it.
		if(getArmy().shotTutorialNumOver()){
			shotTorialOver(getArmy(), null);
		}
		onceShotCount.start();
		addShot();
		onceShot();
		dealGunSound();
		playGunSound();
		cam3d.startShotShake();
	}
	
	public void shotTorialOver(Army army, Enemy enemy){
		// With a given enemy, every other enemy is alerted; with null, all enemies are.
		army.endShotTutorial();
		if(enemy != null){
			notifyAllEnemey(enemy);
		}else{
			allEnemyAlert();
		}
		
		instanceManager.enemyManager.resume();
		game.playScreen.getTutorialPanel().triggerNext_playTutorial_fire();
		game.playScreen.getPlayPanel().getBreathHold().tutorialOver();
	}
	

	public void touchdown(Vector3 position) {
		cam3d.onTouchDown(position);
	}

	public void touchdrage(Vector3 position) {
		cam3d.onTouchDrag(position);
	}

	public void touchup(Vector3 position) {
		cam3d.onTouchUp(position);
	}
	
	
	public void touchdown_editor(Vector3 position) {
		
	}

	public void touchdrage_editor(Vector3 position) {
		
	}

	public void touchup_editor(Vector3 position) {
		
	}
	
	public void keydown_editor(int keycode) {
		
	}
	
	public void keyup_editor(int keycode) {
		
	}
	

	private void addShot() {
		Shot shot = shotManager.getShot(cam3d.cam.position,
				cam3d.getDirection(shotDir));
		shots.add(shot);
	}

	private void checkCollision(float delta) {
		// Resets the explosion-alert flag for this frame, gathers hit records from every shot,
		// resolves them and then frees the shots. Resolving must precede clearShots because
		// checkAlert still reads shots.
		dealedExplosionSound = false;
		clearCollisionRecord();
		checkCollision_shot2(delta);
		checkCollision_object(delta);
		dealCollisionRecords(delta);
		clearShots();
	}

	public void clearShots() {
		// Removes each queued shot from shots and returns it to the pool.
		for (int i = 0; i < removedShots.size(); i++) {
			shots.remove(removedShots.get(i));
			shotManager.free(removedShots.get(i));
		}
	}
	
	/**
	 * Set by onExplosionSound so only the first explosion in a collision pass alerts everyone.
	 * dealGunSound also skips its alert while it is set.
	 */
	boolean dealedExplosionSound = false;
	
	public void dealGunSound(){
		// A shot alerts every enemy unless the muffler is usable or an explosion has already done
		// so.
		if(!dealedExplosionSound && !getArmy().isEquipMufflerValid()){
			onGunSound();
		}
	}
	
	public void onGunSound(){
		allEnemyAlert();
	}
	
	public void playGunSound(){
		if(getArmy().isEquipMufflerValid()){
			 getArmy().useMuffler();
			AudioProcess.playSound("data/audio/gunmuffler.ogg", 1.0f);
		}else{
			AudioProcess.playSound("data/audio/gun.ogg", 1.0f);
		}
	}
	
	private void clearCollisionRecord(){
		collisionRecords.clear();
		nearestUnBreakDownRecord = null;
	}
	
	private void dealCollisionRecords(float delta){
		// With no blocker every breakable record is handled. Otherwise only records strictly
		// closer than the blocker are handled, and the blocker itself only when none were.
		// Example: blocker at 50, enemy at 30 and car at 70 handles only the enemy; with no record
		// under 50, the blocker is handled.
		if(nearestUnBreakDownRecord == null){
			for(int i=0;i<collisionRecords.size();i++){
				onBreakDown(collisionRecords.get(i), delta);
			}
		}else{
			boolean dealUnbreakDown = true;
			for(int i=0;i<collisionRecords.size();i++){
				if(nearestUnBreakDownRecord.distance > collisionRecords.get(i).distance){
					onBreakDown(collisionRecords.get(i), delta);
					dealUnbreakDown = false;
				}
				
			}
			if(dealUnbreakDown){
				onBreakDown(nearestUnBreakDownRecord, delta);
			}
		}
		// After resolving, a near-miss alert check runs with probability 0.3 at night and 0.8
		// otherwise.
		float prop = game.isNight()?0.3f:0.8f;
		if(Probability.independentProbability(prop)){
			checkAlert();
		}
	}
	private void checkAlert(){
		// For each shot at most one living enemy is alerted, then spread to all. With a blocker, a
		// candidate is either within 3 units of the blocker's hit point, or nearer the camera than
		// that point with its AABB crossed by the ray. With no blocker, any crossed AABB counts.
		Shot shot;
		Enemy enemy;
		for(int j =0;j<shots.size();j++){
			shot = shots.get(j);
			ray.set(cam3d.cam_Position, shot.dir);
			for(int i=0;i<instanceManager.enemyManager.curInstances.size();i++){
				enemy = instanceManager.enemyManager.curInstances.get(i);
				if(enemy.isLive()){
					if(nearestUnBreakDownRecord != null){
						if(enemy.getCenterPosition().dst(nearestUnBreakDownRecord.intersect) < 3){
							enemyAlert(enemy);
							break;
						}else if(ray.origin.dst(enemy.getCenterPosition()) < ray.origin.dst(nearestUnBreakDownRecord.intersect)){
							if(enemy.isAabbIntersect(ray)){
								enemyAlert(enemy);
								break;
							}
						}
					}else{
						if(enemy.isAabbIntersect(ray)){
							enemyAlert(enemy);
							break;
						}
					}
				}
			}
		}
	}
	
	private void checkAlert_old(){
		for(Shot shot: shots){
			ray.set(cam3d.cam_Position, shot.dir);
			for(int i=0;i<instanceManager.enemyManager.curInstances.size();i++){
				Enemy enemy = instanceManager.enemyManager.curInstances.get(i);
				if(enemy.isLive()){
					float dst1;
					if(nearestUnBreakDownRecord != null){
						dst1 = enemy.getCenterPosition().dst(nearestUnBreakDownRecord.intersect);
						if(dst1 < 3){
							enemyAlert(enemy);
							break;
						}else if(ray.origin.dst(enemy.getCenterPosition()) < ray.origin.dst(nearestUnBreakDownRecord.intersect)){
							dst1 = Math3d.point2RayDst(enemy.getCenterPosition(), ray);
							if(dst1 < 3){
								enemyAlert(enemy);
								break;
							}
						}
						
						
					}else{
						dst1 = Math3d.point2RayDst(enemy.getCenterPosition(), ray);
						if(dst1 < 3){
							enemyAlert(enemy);
							break;
						}
					}
				}
			}
		}
	}
	
	public void enemyAlert(Enemy enemy){
		// The hit enemy is alerted first. notifyAllEnemey then skips it and alerts the rest.
		enemy.onAlert();
		notifyAllEnemey(enemy);
	}
	
	public void notifyAllEnemey(Enemy enemy){
		// Skips enemies already in alert state and the given enemy.
		for(Enemy e : instanceManager.enemyManager.curInstances){
			if(!e.isAlertState() && !e.equals(enemy)){
				e.onAlert();
			}
		}
	}
	
	public void allEnemyAlert(){
		for(Enemy e : instanceManager.enemyManager.curInstances){
			if(!e.isAlertState() ){
				e.onAlert();
			}
		}
	}

	private void notifyAllEnemy_checkDieEnemy(Enemy enemy){
		// When an enemy dies, it picks at most one unalerted witness, the first one in list order.
		// A witness is skipped if the victim is more than spaceY above it, or if the view box
		// blocks both its eye-to-eye and eye-to-foot lines. It is kept if within alertRudias or if
		// checkInPerspective accepts the eye-to-eye vector. The witness then alerts everyone else.
		Vector3 footPositionEnd = enemy.getFootPosition();
		Vector3 eyePositionEnd = enemy.getEyePosition();
		Enemy notifyEnemy = null;
		for(Enemy e : instanceManager.enemyManager.curInstances){
			if(!e.isAlertState() && !e.equals(enemy)){
				Vector3 eyePositionStart = e.getEyePosition();
				this.eyeToEye.set(eyePositionEnd).sub(eyePositionStart);
				
				int spaceRelation = caculateTowEnemySpaceRelation(eyePositionStart.y, eyePositionEnd.y);
				Print.printlnDebuge("---debug notify---", "spaceRelation="+spaceRelation);
				if(spaceRelation != spaceRelation_UP){
					// Both lines must be blocked to hide the victim. Seeing either the victim's
					// eye or its foot keeps the witness.
					if(instanceManager.sceneObjectManager.isIntersectViewBox(eyePositionStart, eyePositionEnd, intersectPos)){
						if(instanceManager.sceneObjectManager.isIntersectViewBox(eyePositionStart, footPositionEnd, intersectPos)){
							Print.printlnDebuge("---debug notify---", "can't view");
							continue;
						}
					}
					if(eyeToEye.len() < e.alertRudias){
						Print.printlnDebuge("---debug notify---", "in alertRudias");
						notifyEnemy = e;
						break;
					}
					if(e.checkInPerspective(eyeToEye)){
						Print.printlnDebuge("---debug notify---", "in eye");
						notifyEnemy = e;
						break;
					}
				}else{
					Print.printlnDebuge("---debug notify---", "the up enemy is die");
				}
			}
		}
		if(notifyEnemy != null){
			notifyEnemy.onAlert();
			notifyAllEnemey(notifyEnemy);
		}
		
	}
	
	private int caculateTowEnemySpaceRelation(float enemy1Y, float enemy2Y){
		// Example: eyes at y 0 and 6 give UP (6 > 5), 0 and -6 give DOWN, and a difference of
		// exactly 5 gives SAME.
		int relation = spaceRelation_SAME;
		if(enemy2Y - enemy1Y > spaceY){
			relation = spaceRelation_UP;
		}else if(enemy1Y - enemy2Y > spaceY){
			relation = spaceRelation_DOWN;
		}
		return relation;
	}
	
	
	public void notifyAllEnemy_checked(Enemy enemy){
		// Chooses the first unalerted other enemy that is within alertRudias of the given enemy,
		// or that faces it (dir dot offset >= 0) with no view box in between. That enemy then
		// alerts all others. Positions come from transform translations.
		Vector3 direction = new Vector3();
		Enemy notifyEnemy = null;
		Vector3 position = new Vector3();
		Vector3 endPosition = new Vector3();
		for(Enemy e : instanceManager.enemyManager.curInstances){
			if(!e.isAlertState() && !e.equals(enemy)){
				e.transform.getTranslation(position);
				enemy.transform.getTranslation(endPosition);
				direction.set(endPosition).sub(position);
				if(direction.len() < e.alertRudias){
					notifyEnemy = e;
					break;
				}else if(e.dir.dot(direction) >= 0){
					if(!instanceManager.sceneObjectManager.isIntersectViewBox(position, endPosition, new Vector3())){
						System.out.println("is can view");
						notifyEnemy = e;
						break;
					}else{
						continue;
					}
				}
			}
		}
		if(notifyEnemy != null){
			notifyEnemy.onAlert();
			notifyAllEnemey(notifyEnemy);
		}
	}

	private void addCollisionRecord(Vector3 intersectPos,SPModelInstance instance) {
		// Distance is measured from the camera position. Breakable instances are all kept, while
		// non-breakable ones keep only the nearest, and ties keep the earlier record.
		float distance = cam3d.cam.position.dst(intersectPos);
		CollisionRecord record = new CollisionRecord(intersectPos, distance,instance);
		if(instance.isBreakDown()){
			collisionRecords.add(record);
		}else{
			Print.printlnDebuge("debug", "add a un break down");
			if(nearestUnBreakDownRecord == null){
				nearestUnBreakDownRecord = record;
			}else if(nearestUnBreakDownRecord.distance > record.distance){
				nearestUnBreakDownRecord = record;
			}
		}
		
	}
	
	public Army getArmy() {
		return game.army;
	}

	private void onBreakDown(CollisionRecord record, float delta) {
		// The hit instance's own onBreakDown decides the effect, receiving this world, the army
		// and the record.
		record.instance.onBreakDown(this, getArmy(), record, delta);
	}

	public void windowOnBreakDown(CollisionRecord record, float delta){
		// Places a small explosion (scale 0.05) 0.1 units back from the hit point toward the
		// camera along the view direction, lasting 0.8 s.
		position.set(record.intersect).sub(
		tmpV.set(cam3d.cam.direction).scl(0.1f, 0.1f, 0.1f));
		initPosition.set(0, 0.05f, 0);
		scaleExplosion.set(0.05f, 0.05f, 1);
		Explosion explosion = explosionManager.addExplosion(
		cam3d.cam.direction, position, scaleExplosion, initPosition);
		explosion.setLiveTime(0.8f);
		explosion.setTexture_defalutExplosion();
	}
	
	
	public void defalutOnBreakDown(CollisionRecord record, float delta){
		position.set(cam3d.cam.position).add(
				tmpV.set(cam3d.cam.direction).scl(100));
		position.set(record.intersect).sub(
				tmpV.set(cam3d.cam.direction).scl(shotVelocity * 2 * delta));
		position.set(record.intersect);
		// Full-scale default explosion at the hit point with a unit upward start offset, lasting
		// 0.8 s.
		initPosition.set(0, 1, 0);
		scaleExplosion.set(1, 1, 1);
		Explosion explosion = explosionManager.addExplosion(
				cam3d.cam.direction, position, scaleExplosion, initPosition);
		explosion.setLiveTime(0.8f);
		explosion.setTexture_defalutExplosion();
	}
	
	Vector3 intersectPos = new Vector3();
	Ray ray =  new Ray(new Vector3(), new Vector3());
	public void enemyOnBreakDown(Enemy enemy, CollisionRecord record, float delta){
	
		// Pulls the effect back toward the camera by two frames of shot travel, for example 100 *
		// 2 * 0.016 = 3.2 units.
		position.set(record.intersect).sub(
				tmpV.set(cam3d.cam.direction).scl(shotVelocity * 2 * delta));
		initPosition.set(0, 0, 0);
		scaleExplosion.set(0.3f, 0.3f, 1);
		Explosion explosion = explosionManager.addExplosion(
				cam3d.cam.direction, position, scaleExplosion, initPosition);
		explosion.setLiveTime(1.0f);
		explosion.setTexture_fireExplosion();
		
		// A surviving enemy raises the alarm itself. A dead one triggers the witness search
		// instead.
		if(enemy.isLive()){
			enemyAlert(enemy);
		}else{
			notifyAllEnemy_checkDieEnemy(enemy);
		}
	}
	
	public void bucketOnBreakDown(float delta, Bucket bucket){
		// A 5x-scale explosion raised 2 units above the bucket, lasting 1.5 s. It also blasts
		// nearby objects and enemies, alerts all enemies once per pass, plays a sound and shakes
		// the camera. onceShotCount.explosion keeps the shot open so the combo reward waits for
		// checkBucketExplosionOver.
		position.set(bucket.getCenterPosition()).sub(
				tmpV.set(cam3d.cam.direction).scl(shotVelocity * delta)).add(0, 2.0f, 0);
		initPosition.set(0, 0, 0);
		scaleExplosion.set(5.0f, 5.0f, 1);
		Explosion explosion = explosionManager.addExplosion(
				cam3d.cam.direction, position, scaleExplosion, initPosition);
		explosion.setLiveTime(1.5f);
		explosion.setTexture_bucketExplosion();
		
		onBucketExplosion_trigger(bucket, delta);
		onExplosionSound();
		AudioProcess.playSound("data/audio/bomb.ogg", 1.0f);
		cam3d.beginShakeExplosion();
		onceShotCount.explosion();
	}
	
	
	public void bucketOnBreakDown_trigger(float delta, Bucket bucket){
		bucketOnBreakDown(delta, bucket);
	}
	
	public void onBucketExplosion_trigger(Bucket bucket, float delta){
		instanceManager.sceneObjectManager.onBucketExplosion_trigger(bucket, delta);
		for(Enemy enemy : instanceManager.enemyManager.curInstances){
			if(enemy.isLive()){
				// Only living enemies strictly within 15 units of the bucket center are affected.
				if(bucket.getCenterPosition().dst(enemy.getCenterPosition()) < 15)
				enemy.onBucketExplosion(bucket);
			}
		}
	}
	
	public void checkBucketExplosionOver(){
		// Closes the explosion phase and evaluates the reward at once instead of waiting for the
		// next update.
		if(onceShotCount.isBucketExplosion()){
			onceShotCount.explosionEnd();
			checkComboReward();
		}
	}
	
	public void checkComboReward(){
		// Runs every update but acts only when the shot is over. Rewards and combo reset need a
		// listener, while end() runs regardless. A shot that hit no enemy breaks the combo.
		if(onceShotCount.isOnceOver()){
			if(listener != null){
				if(onceShotCount.isKillEnemy){
					caculateComboReward();
					tipLeftEnemy();
				}
				if(!onceShotCount.isHitEnemy){
					comboKillCount.reset();
				}
			}
			onceShotCount.end();
		}
	}
	
	public void caculateComboReward(){
		// Money and experience come from onceShotCount, scaled by the current combo count. The
		// running max combo is copied into gameRunningData.
		int money =  onceShotCount.getBounsMoney(comboKillCount.comboNum);
		gameRunningData.addMoney(money);
		int exp =  onceShotCount.getBounsExp(comboKillCount.comboNum);
		gameRunningData.addExp(exp);
		gameRunningData.maxComboKillNum = comboKillCount.maxComboNum;
		listener.showRewardEffect(RewardEffectData.getRewardEffectData(onceShotCount.isHeadKill, onceShotCount.isSecKill, comboKillCount.comboNum, money));
		checkComboAch();
	}
	
	public void tipLeftEnemy(){
		// The remaining-enemy tip appears only in kill-count modes 0, 6 and 7, and only while the
		// game is not over and enemies remain.
		switch(game.level.levelMode){
			case 0: // wipe out
			case 6: // all silence
			case 7: // power challenge
				if(!isGameOver &&  getLeftEnemy() > 0)
					game.showTipWidget(CTipWidget.Type.left_move, "Left "+( getLeftEnemy()) + " enemy", 300, 1.0f);
				break;
		}
	}
	
	public void checkComboAch(){
		AchievementManager achmanager = getArmy().game.achManager;
		// Counter 3 stores a maximum, so it is set only when this session's max combo beats the
		// stored value.
		int maxCombo = achmanager.getAchCurNum(3);
		if(maxCombo < comboKillCount.maxComboNum){
			maxCombo = comboKillCount.maxComboNum;
			getArmy().checkNewUnlockAch_setTye(3, maxCombo);
		}
	}
	
	public void checkKillAch(Enemy enemy){
		// Counter 0 grows by 1 per kill, and counter 2 also grows for silent kills.
		getArmy().checkNewUnlockAch_addTye(0, 1);
		if(enemy.isSilentKill()){
			getArmy().checkNewUnlockAch_addTye(2, 1);
		}
	}
	
	public void checkHeadShotAch(Enemy enemy){
		getArmy().checkNewUnlockAch_addTye(1, 1);
	}
	
	public void checkContinusShootingAch(){
		getArmy().checkNewUnlockAch_addTye(5, 1);
	}
	
	public void checkEndlessHoldTimeAch(){
		getArmy().checkNewUnlockAch_setTye(6, (int)Setting.settingData.endlessHoldTime);
	}
	
	public void caculateGameResultReward(){
		
	}
	
	
	public void onExplosionSound(){
		// Only the first explosion in a pass alerts everyone; later ones in the same pass do
		// nothing.
		if(!dealedExplosionSound){
			allEnemyAlert();
			dealedExplosionSound = true;
		}
	}
	
	private void checkCollision_object(float delta) {
	}

	/**
	 * Shot speed in units per second. It is also used to pull explosion effects back along the
	 * view direction.
	 */
	float shotVelocity = 100f;

	private void checkCollision_shot2(float delta) {
		// Shots act as instant rays from the camera along shot.dir. A window hit skips all other
		// targets for that shot. Every shot is queued for removal after this one pass, whether or
		// not it hit. pos2 receives the shot's current position.
		removedShots.clear();
		for (int i = 0; i < shots.size(); i++) {
			Shot shot = shots.get(i);
			shot.transform.getTranslation(pos2);
			
			if (!checCollision_window(shot, delta)) {
				checkCollision_shotAndEnemyNew2(shot, delta);
				checkCollision_shotAndBox(shot, delta);
				checkCollision_car(shot, delta);
				checkCollision_secneBg(shot, delta);
				checkCollision_bucket(shot, delta);
			}
			removedShots.add(shot);

		}

	}
	private boolean checkCollision_bucket(Shot shot, float delta){
		// Records every bucket the ray crosses. Sorting by distance happens later in
		// dealCollisionRecords.
		ray.set(cam3d.cam_Position, shot.dir);
		for(int i=0;i<instanceManager.sceneObjectManager.buckets.size();i++){
			Bucket bucket = instanceManager.sceneObjectManager.buckets.get(i);
			if(bucket.checkIntersect_nearset(ray, intersectPos)){
				addCollisionRecord(intersectPos, bucket);
			}
		}
		
		
		return false;
	}
	
	private boolean checkCollision_secneBg(Shot shot, float delta){
		ray.set(cam3d.cam_Position, shot.dir);
		// sceneBg reports one hit instance and point, and a hit plays the ground-impact sound.
		SPModelInstance hitInstance = sceneBg.checkCollision(ray, intersectPos);
		if(hitInstance != null){
			addCollisionRecord(intersectPos, hitInstance);
			AudioProcess.playSound("data/audio/hitground.ogg", 1.0f);
			return true;
		}
		return false;
	}
	
	private boolean checCollision_window(Shot shot, float delta){
		ray.set(cam3d.cam_Position, shot.dir);
		SPModelInstance hitInstance = windowManager.checkCollision(ray, intersectPos);
		// Returns true on a hit so the caller skips every other target for this shot.
		if(hitInstance != null){
			addCollisionRecord(intersectPos, hitInstance);
			AudioProcess.playSound("data/audio/hitground.ogg", 1.0f);
			return true;
		}
		return false;
	}
	
	
	private boolean checkCollision_car(Shot shot, float delta){
		ray.set(cam3d.cam_Position, shot.dir);
		for(int i=0;i<instanceManager.sceneObjectManager.cars.size();i++){
			Car car = instanceManager.sceneObjectManager.cars.get(i);
			if(car.checkIntersect_nearset(ray, intersectPos)){
				addCollisionRecord(intersectPos, car);
			}
		}
		return false;
	}

	private boolean checkCollision_shotAndEnemyNew2(Shot shot, float delta) {
		ray.set(cam3d.cam_Position, shot.dir);
		// Records every enemy the ray intersects. The shared intersectPos is rewritten by each
		// test.
		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy enemy = instanceManager.enemyManager.curInstances.get(i);
			if(enemy.checkIntersect(ray, intersectPos)){
				addCollisionRecord(intersectPos, enemy);
			}
		}
		return false;
	}
	
	private boolean checkCollision_shotAndBox(Shot shot, float delta) {

		// At most one record per box: the inner loop stops at the first of its OBBs, in list
		// order, that the ray crosses.
		for (int i = 0; i < instanceManager.sceneObjectManager.boxs.size(); i++) {
			Box box = instanceManager.sceneObjectManager.boxs.get(i);
			ray.set(cam3d.cam_Position, shot.dir);
			for(int j=0; j<box.renderObbs.size();j++){
				RenderOBB obb = box.renderObbs.get(j);
				if (obb.intersectRay(ray, intersectPos)) {
					addCollisionRecord(intersectPos, box);
					break;
				}
			}
		}

		return false;
	}

	private boolean checkCollision_shotAndArmyNew(Shot shot, float delta) {
		boolean result = true;
		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy army = instanceManager.enemyManager.curInstances.get(i);

			for (RenderAABB rbb : army.renderAabbs) {
				if (rbb.intersectRay(cam3d.cam_Position, shot.dir, intersectPos)) {
					if (rbb.contains(pos2)) { // in it.
						ray.set(cam3d.cam_Position, shot.dir);
						for (RenderOBB obb : army.renderObbs) {
							if (obb.intersectRay(ray, intersectPos)) {
								if (obb.getCurBoundingBox().contains(pos2)) { // in
																				// it.
									createExplosion(army, shot, delta);
									return result;
								} else {
									intersectPos.sub(new Vector3().set(pos2)
											.add(new Vector3().set(shot.dir).scl(
													100 * delta)));
									if (intersectPos.x / shot.dir.x < 0
											|| intersectPos.y / shot.dir.y < 0
											|| intersectPos.z / shot.dir.z < 0) { // in
																					// it.
										createExplosion(army, shot, delta);
										return result;
									} else {
										continue;
									}
								}
							}
						}
					} else {
						intersectPos.sub(new Vector3().set(pos2)
								.add(new Vector3().set(shot.dir).scl(
										100 * delta)));
						if (intersectPos.x / shot.dir.x < 0
								|| intersectPos.y / shot.dir.y < 0
								|| intersectPos.z / shot.dir.z < 0) { // in it.
							ray.set(cam3d.cam_Position, shot.dir);
							for (RenderOBB obb : army.renderObbs) {
								if (obb.intersectRay(ray, intersectPos)) {
									if (obb.getCurBoundingBox().contains(pos2)) { // in
																					// it.
										createExplosion(army, shot, delta);
										return result;
									} else {
										intersectPos
												.sub(new Vector3()
														.set(pos2)
														.add(new Vector3().set(
																shot.dir).scl(
																100 * delta)));
										if (intersectPos.x / shot.dir.x < 0
												|| intersectPos.y / shot.dir.y < 0
												|| intersectPos.z / shot.dir.z < 0) { // in
																						// it.
											createExplosion(army, shot, delta);
											return result;
										} else {
											continue;
										}
									}
								}
							}
						}

					}

					army.run();
				}
			}
		}

		return false;
	}
	

	private boolean checkCollision_shotAndArmy(Shot shot, float delta) {
		boolean result = true;
		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy army = instanceManager.enemyManager.curInstances.get(i);

			for (RenderAABB rbb : army.renderAabbs) {
				if (rbb.intersectRay(cam3d.cam_Position, shot.dir, intersectPos)) {
					if (rbb.contains(pos2)) { // in it.
						createExplosion(army, shot, delta);
						return result;
					} else {
						intersectPos.sub(new Vector3().set(pos2)
								.add(new Vector3().set(shot.dir).scl(
										100 * delta)));
						if (intersectPos.x / shot.dir.x < 0
								|| intersectPos.y / shot.dir.y < 0
								|| intersectPos.z / shot.dir.z < 0) { // in it.
							createExplosion(army, shot, delta);
							return result;
						} else {
							continue;
						}
					}
				}
			}
			ray.set(cam3d.cam_Position, shot.dir);
			for (RenderOBB obb : army.renderObbs) {
				if (obb.intersectRay(ray, intersectPos)) {
					if (obb.getCurBoundingBox().contains(pos2)) { // in it.
						createExplosion(army, shot, delta);
						return result;
					} else {
						intersectPos.sub(new Vector3().set(pos2)
								.add(new Vector3().set(shot.dir).scl(
										100 * delta)));
						if (intersectPos.x / shot.dir.x < 0
								|| intersectPos.y / shot.dir.y < 0
								|| intersectPos.z / shot.dir.z < 0) { // in it.
							createExplosion(army, shot, delta);
							return result;
						} else {
							continue;
						}
					}
				}
			}
		}

		return false;
	}

	private boolean checkCollision_shotAndTestModel(Shot shot, float delta) {
		boolean result = true;
		if (testBoundingBox
				.intersectRay(cam3d.cam_Position, shot.dir, intersectPos)) {
			System.out.println(" intersetct...");
			if (testBoundingBox.contains(pos2)) { // in it.
				createExplosion(shot, delta);
				return result;
			} else {
				intersectPos.sub(new Vector3()
						.set(pos2)
						.add(new Vector3().set(shot.dir).scl(100 * delta)));
				if (intersectPos.x / shot.dir.x < 0
						|| intersectPos.y / shot.dir.y < 0
						|| intersectPos.z / shot.dir.z < 0) { // in it.
					createExplosion(shot, delta);
					return result;
				}
			}
		}
		return false;
	}

	private boolean checkCollision_shotAndMood(Shot shot, float delta) {
		boolean result = true;
		ray.set(cam3d.cam_Position, shot.dir);
		for (Mood mood : instanceManager.sceneObjectManager.moods) {
			for (RenderOBB obb : mood.renderObbs) {
				if (obb.intersectRay(ray, intersectPos)) {
					System.out.println("is obb ray intersect...");
					if (obb.getCurBoundingBox().contains(pos2)) { // in it.
						createExplosion(shot, delta);
						return result;
					} else {
						intersectPos.sub(new Vector3().set(pos2).add(
								new Vector3().set(shot.dir).scl(100 * delta)));
						if (intersectPos.x / shot.dir.x < 0
								|| intersectPos.y / shot.dir.y < 0
								|| intersectPos.z / shot.dir.z < 0) { // in it.
							createExplosion(shot, delta);
							return result;
						} else {
							continue;
						}
					}
				}
			}
		}

		return false;
	}

	private boolean checkCollision_shotAndPlane(Shot shot, float delta) {

		boolean result = true;

		if (!plane.isOnOver(pos2)) {
			createExplosion(shot, delta);
			return result;
		}
		return false;
	}

	public void changeArmyState(int state) {
		getArmy().changeState(state, cam3d, this);
	}

	public void changeCamToEnemy() {
		// Pauses enemy updates and aims the camera 2 units above the first live enemy's position.
		// With no live enemy it only pauses.
		instanceManager.enemyManager.pause();
		Enemy enemy = instanceManager.enemyManager.getFirstLiveEnemy();
		if (enemy != null) {
			// Copies the position so add and sub do not move the enemy.
			Vector3 position = new Vector3(enemy.getPosition());
			Vector3 dir = position.add(0, 2, 0).sub(cam3d.cam_Position);
			cam3d.setToDircetion(dir);

		}
	}

	public void onBreathHold(boolean isTutorial) {
		getArmy().onBreathHold(cam3d, isTutorial);
	}

	public void onBreathHoldEnd(boolean isTutorial) {
		getArmy().onBreathHoldEnd(cam3d, isTutorial);
	}

	public void onPause() {
		pause = true;
	}

	public void onResume() {
		pause = false;
	}



	private Explosion createExplosion(Vector3 intersect, float delta) {
		Explosion explosion = new Explosion(Resource3d.explosionModel,
				new Vector3().set(intersect).sub(
						new Vector3(cam3d.cam.direction).scl(
								shotVelocity * 2 * delta)));
		explosion.setRotate(cam3d.cam.direction);
		return explosion;
	}

	final Vector3 tmpV = new Vector3();

	private void createExplosion(Shot shot, float delta) {
		new Explosion(Resource3d.explosionModel, pos2.sub(new Vector3(shot.dir)
				.scl(shotVelocity * 2 * delta)));

		removedShots.add(shot);

	}

	private void createExplosion(Enemy army, Shot shot, float delta) {
		createExplosion(shot, delta);
		instanceManager.enemyManager.died(army.id, army);

	}
	
	private void createExplosion2(Enemy army, Shot shot, float delta) {
		Explosion explosion = new Explosion(Resource3d.explosionModel,
				new Vector3().set(intersectPos).sub(
						new Vector3(shot.dir).scl(shotVelocity * 2 * delta)));
		explosion.setRotate(cam3d.cam.direction);

		instanceManager.enemyManager.died(army.id, army);
		
	}
	
	private void createExplosion2( Shot shot, float delta) {
		Explosion explosion = new Explosion(Resource3d.explosionModel,
				new Vector3().set(intersectPos).sub(
						new Vector3(shot.dir).scl(shotVelocity * 2 * delta)));
		explosion.setRotate(cam3d.cam.direction);
	}
	

	Plane plane;

	public Camera getCamera() {
		return cam3d.cam;
	}
	
	public void initStateForEndlessNext(){
		// Unlike initState this skips initBaseData, so combo counters, pause and isGameOver carry
		// over. Only the endless-stage counters and the scene are reset before loadInf.
		pauseOnEnldess = false;
		gameRunningData.initEndlessStage();
		clear();
	}

	public void initBaseData() {
		pause = false;
		onceShotCount.init();
		isGameOver = false;
		comboKillCount.init();
		gameRunningData.init();
	}
	
	public void initState(){
		// Resets counters and flags, then empties the scene. loadInf must follow to rebuild it.
		initBaseData();
		clear();
	}

	
	public void clear(){
		// Empties every manager and the batch cache, then asks the JVM to collect garbage.
		instanceManager.clear();
		markManager.clear();
		shadowManager.clear();
		sceneBg.clear();
		blockRangeManager.clear();
		windowManager.clear();
		gunFireManager.clear();
		shotManager.clear();
		explosionManager.clear();
		ModelBatchEx.clear(modelBatch);
		System.gc();
	}

	public void perpareNeedLoadResource(){
		// Collects model and texture paths for the level. Scene entries are added as given, while
		// instance entries skip null names and duplicates. Each scene id from 1 to 6 adds its
		// window assets, and other ids add none.
		ArrayList<String> modelString = new ArrayList<String>();
		ArrayList<String> texString = new ArrayList<String>();
		
		int sceneId = game.level.sceneId;
		
		for(SceneInf si : game.level.sceneInfs){
			modelString.add(Alias.getName(si.modelPath_alias));
			texString.add(Alias.getName(si.texturePath_alias));
		}
		
		for(InstanceInf ii : game.level.instanceInfs){
			String name = Alias.getName(ii.modelPath_alias);
			if(name != null)
				if(!modelString.contains(name))
					modelString.add(name);
			
			name = Alias.getName(ii.texturePath_alias);
			if(name != null)
				if(!texString.contains(name))
					texString.add(name);
		}
		
		// window models and textures of each scene
		switch(sceneId){
		case 1: 
			modelString.add("data/model/props_window_b.obj");
			modelString.add("data/model/props_window_a.obj");
			texString.add("data/texs/bg/props_window1.jpg");
			break;
		case 2: 
			modelString.add("data/model/props_window2.obj");
			texString.add("data/texs/bg/props_window2.jpg");
			break;
		case 3: 
			modelString.add("data/model/props_window3.obj");
			texString.add("data/texs/bg/props_window3.jpg");
			break;
		case 4: 
			modelString.add("data/model/props_window4.obj");
			texString.add("data/texs/bg/props_window4.jpg");
			break;
		case 5: 
			modelString.add("data/model/props_window5.obj");
			texString.add("data/texs/bg/props_window4.jpg");
			break;
		case 6: 
			modelString.add("data/model/props_window6.obj");
			texString.add("data/texs/bg/props_window1.jpg");
			break;
		}
		Resource3d.loadLevelAsset(sceneId,modelString, texString, game.mAssetManager);
	}
	
	
	public void loadInf(){
		// Needs the assets from perpareNeedLoadResource to be loaded, since models and textures
		// are fetched from Resource3d. The camera is set only when both translation and rotation
		// exist. Instance types outside 0 to 6 are ignored, and enemyManager.init runs after all
		// enemies and refresh points are added.
		if(game.level.camTranslation != null && game.level.camRotate  != null){
			cam3d.setCamParameter(game.level.camTranslation , game.level.camRotate, game.level.camViewAngle);
		}
		windowManager.addWindow(game.level.sceneId);
		for(SceneInf si : game.level.sceneInfs){
			sceneBg.addInstance(si,game.level);
		}
		for(InstanceInf ii : game.level.instanceInfs){
			String defalutTexturePath = Alias.getName(ii.texturePath_alias);
			String modelPath = Alias.getName(ii.modelPath_alias);
			Texture tex = Resource3d.getTexture(defalutTexturePath);
			
			switch(InstanceType.getType(ii.modelPath_alias)){
			case 0: // enemy
				Model model =  Resource3d.getModel(modelPath, true);
				instanceManager.enemyManager.addEnemy(model, ii);
				break;
			case 1: // car
				model =  Resource3d.getModel(modelPath, true);
				SPModelInstance instance = instanceManager.sceneObjectManager.addCar(model, ii, 0);
				// A found texture replaces the diffuse of the first material, with a default
				// blending attribute. Cars and taxis get rectangular shadows and buckets circular
				// ones.
				if(tex != null) instance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
				instance.setShadow(addRectangleShadow(instance, ShadowManager.shadowBindMatrix4_car01));
				break;
			case 2: // box
				model =  Resource3d.getBoxModel(10, 10, 10);
				instanceManager.sceneObjectManager.addBox(model, ii);
				break;
			case 3: // taxi
				model =  Resource3d.getModel(modelPath, true);
				instance = instanceManager.sceneObjectManager.addCar(model, ii, 1);
				if(tex != null) instance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
				instance.setShadow(addRectangleShadow(instance, ShadowManager.shadowBindMatrix4_taxi01));
				break;
			case 4: // bucket
				model =  Resource3d.getModel(modelPath, true);
				instance = instanceManager.sceneObjectManager.addBucket(model, ii);
				if(tex != null) instance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
				instance.setShadow(addCircleShadow(instance, ShadowManager.shadowBindMatrix4_bucket01));
				break;
			case 5: // block range
				blockRangeManager.addBlockRange(ii);
				break;
			case 6: // enemy refresh point
				instanceManager.enemyManager.addRefreshPoint(ii);
				break;
			}
		}
		instanceManager.enemyManager.init();
	}
	
	public void load() {
		// Does nothing when no level is set.
		if(game.level != null){
			initState();
			loadInf();	
		}
	}
	
	public void loadForEndlessNext(){
		initStateForEndlessNext();
		loadInf();
		instanceManager.enemyManager.tipEnemyLv();
	}

	public boolean loadLevelInEditor(String levelName) {
		// Sets levelId only after load, so loading runs with the previous id. Returns true
		// whenever no exception is thrown.
		game.level = Level.loadLevel(levelName);
		load();
		game.levelId = getLvIdByLevelName(levelName);
		Print.println("editor lvId", ""+game.levelId);
		return true;
	}
	
	private int getLvIdByLevelName(String levelName){
		// Expects names like "chapter_level_rest", five levels per chapter, zero-based. Example:
		// "2_3_a" gives (2-1)*5 + 3 - 1 = 7. Fewer than two underscores gives 0, and non-numeric
		// parts throw NumberFormatException.
		int i = 0;
		int index1 = levelName.indexOf("_");
		if(index1 != -1){
			int index2 = levelName.indexOf("_", index1+1);
			if(index2 != -1){
				int charpterId = Integer.parseInt(levelName.substring(0, index1));
				int charpterLvId = Integer.parseInt(levelName.substring(index1+1, index2));
				i = (charpterId-1)*5 + charpterLvId - 1;
			}
		}
		return i;
	}

	public void perpare(String levelName) {
		// Loads the level description and queues its assets. load() is what later builds the
		// scene.
		game.level = Level.loadLevel(levelName);
		perpareNeedLoadResource();
	}

	public void restart() {
		// Restarts in place: the loaded instances are reset through each manager instead of being
		// cleared and rebuilt.
		Print.println("restart", "________________");
		initBaseData();
		
		cam3d.reset();
		
		gameRunningData.reset();
		shadowManager.reset();
		blockRangeManager.reset();
		instanceManager.reset();
		markManager.reset();
		sceneBg.reset();
		windowManager.reset();
		gunFireManager.reset();
		shotManager.reset();
	}
	
	public Shadow addCircleShadow(SPModelInstance instance, String inf){
		// The inf string selects a ShadowManager binding matrix, and the shadow gets the circle
		// texture.
		return shadowManager.addShadow(instance, inf).setTexture_circle();
	}
	
	public Shadow addRectangleShadow(SPModelInstance instance, String inf){
		return shadowManager.addShadow(instance, inf).setTexture_rectangle();
	}
	
	
	public void setCam3dListener(Cam3dListener listener){
		cam3d.setListener(listener);
	}
	
	
	public void setListener(World3dListener listener){
		this.listener = listener;
	}

	public void mark(Enemy enemy){
		if(listener != null){
			listener.mark(enemy);
		}
	}
	
	public void attack(Army army, Enemy enemy){
		// Hit counting runs before kill handling. onceShotCount records the hit for every enemy,
		// including bucket kills. When the enemy is dead, kill, combo, head-shot and second-kill
		// counters are updated.
		if(listener != null){
			listener.attack(army, enemy);
		}
		
		if(enemy.killedObject != 1){
			hitEnemy_byGun(enemy);
		}
		onceShotCount.hitEnemy();
		
		if( !enemy.isLive()){
			gameRunningData.killingEnemy();
			comboKillCount.kill();
			
			if(enemy.isHeadShot()){
				gameRunningData.headShot();
				onceShotCount.headKill();
				checkHeadShotAch(enemy);
			}
			if(enemy.isSecKill()){
				onceShotCount.secKill();
			}
			onceShotCount.killEnemy(enemy);
		}
	}
	
	public void attacked(Enemy enemy){
		// The listener decides whether the enemy's shot hits the army; without one it counts as a
		// miss. The tracer effect is drawn either way.
		boolean isHit = false;
		if(listener != null){
			isHit  = listener.attacked(getArmy(), enemy);
		}
		shotEffective(enemy,isHit);
	}
	
	// result: 0 = success, 1 = failure
	public void gameOver(int result){
		if(listener != null){
			listener.gameOver(result, gameRunningData, game.army);
		}
	}

	public void shotEffective(Enemy enemy, boolean isHit){
		// The muzzle is found by combining the enemy transform with the gun node's world
		// transform, plus a fixed local offset. If the node is missing, positionTmp keeps its
		// previous value.
		Node node = enemy.getNode("gun_01_mesh");
		if (node != null) {
			node.calculateWorldTransform();
			Matrix4 headBone = node.globalTransform;
			tempM.set(enemy.transform).mul(headBone).translate(-0.938f,0.751f, 0.334f);
			tempM.getTranslation(positionTmp);
			dirTmp.set(cam3d.cam.position).sub(positionTmp).nor();
		}
		GunFire gunFire = gunFireManager.addGunFire(cam3d.cam.direction, positionTmp, new Vector3(1f, 1f, 1f), 2);
		enemy.setGunFire(gunFire);
		
		float dx = 0;
		float dy = 0;
		float dz = 0;
		dirTmp.set(0,1,0);
		endPositionTmp.set(cam3d.cam.position);
		// A hit ends the tracer at the camera. A miss offsets it: dx in [-0.6, 0.6]; if |dx| >
		// 0.3, dy is in [-0.3, 0.15], otherwise dy is in [0, 0.15] or [-0.3, -0.15]. Example: dx
		// 0.1 keeps dy out of (-0.15, 0).
		if(isHit){
		}else{
			dx = MathUtils.random(-0.6f, 0.6f);
			if(dx < -0.3f || dx > 0.3f){
				dy = MathUtils.random(-0.3f, 0.15f);
			}else{
				if(MathUtils.randomBoolean()){
					dy = MathUtils.random(0.0f, 0.15f);
				}else{
					dy = -MathUtils.random(0.15f, 0.3f);
				}
			}
		}
		// Subtracted, so a positive dy moves the end point down.
		endPositionTmp.sub(dx,dy,dz);
		
		// Queues three tracer events at 0, 0.2 and 0.4 s on the same gun fire.
		gunFireManager.addDelayEvent(gunFire, 0, positionTmp , endPositionTmp, dirTmp);
		gunFireManager.addDelayEvent(gunFire, 0.2f, positionTmp , endPositionTmp, dirTmp);
		gunFireManager.addDelayEvent(gunFire, 0.4f, positionTmp , endPositionTmp, dirTmp);
		
	}
	
	public void removeShotEffective(GunFire gunFire){
		// Ignores null gun fires.
		if(gunFire != null){
			gunFireManager.removeGunFire(gunFire);
		}
	}
	
	Matrix4 tempM = new Matrix4();
	Vector3 positionTmp = new Vector3();
	Vector3 dirTmp = new Vector3();
	Vector3 endPositionTmp = new Vector3();
	
	
	public void setCamParameter(Vector3 translation, Vector3 rotate, float viewAngle){
		cam3d.setCamParameter(translation, rotate, viewAngle);
	}

	/**
	 * Filled with each shot's current position in checkCollision_shot2.
	 */
	Vector3 pos2 = new Vector3();
	Vector3 shotDir = new Vector3();
	private void checkCollision_shot(float delta) {
		for (int i = 0; i < shots.size(); i++) {
			Shot shot = shots.get(i);
			shot.transform.getTranslation(pos2);
			checkCollision_shotAndPlane(shot, delta);

		}
		for (int i = 0; i < removedShots.size(); i++) {
			shots.remove(removedShots.get(i));
		}
	}

}

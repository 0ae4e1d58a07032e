/*
 * Drives one skinned 3D soldier: it loads combat stats from the DataStr tables by type and level,
 * maps integer states onto named animations through AnimationControllerEx, moves along walk and
 * hide paths with MoveLinesAction3d, and answers shot rays with a coarse AABB followed by per-bone
 * OBBs. Each frame, update adds to the pending animation time, dispatches on state (attack timer,
 * walking, turning) and refreshes the boxes; when GL20 is not available, bone vertices are
 * rewritten from getRenderables instead. A hit reaches checkIntersect, which records the body
 * part, and then onBreakDown, which applies damage and hands off to onHurt or onDie. Those methods
 * chain through animation listeners into running, attacking or dying. Constructors that take a
 * type call init, which builds the boxes and controller once and then runs initState; reset reuses
 * an instance for a new spawn.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController.AnimationDesc;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.engine.AnimationControllerEx;
import com.prilevel.engine.AnimationControllerEx.AnimationListener;
import com.prilevel.engine.FrustumEx;
import com.prilevel.engine.MeshEx;
import com.prilevel.engine.NodeEx;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.EnemyRenderAABB;
import com.prilevel.util.EnemyRenderOBB;
import com.prilevel.util.FileOperate;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.util.RenderAABB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.Actions3d;
import com.prilevel.world3d.action.MoveLinesAction3d;
import com.prilevel.world3d.action.ValueAction;

import java.util.ArrayList;

public class Enemy extends SPModelInstance{
	/**
	 * Sizes the static enemyTexs array, so common types 0 to 3 each get their own EnemyTex texture
	 * set.
	 */
	public static final int TypeCommonNum = 4; //leve 0-3
	/**
	 * Count of type ids, matching type_common (0) through type_boss11 (15).
	 */
	public static final int TypeNum = 16; //leve 0-15
	//object attacked by player
	public static final int	killedObject_gun = 0;
	public static final int killedObject_bucket = 1;
	
	public static final float gloablScale = 1; // used for global Transform.scl()
	public static final float adjust_Scale = 0.53f * 0.1f;//make actual size just equal,used for adjust to the correct size of resource model
	/**
	 * Multiplies the raw numbers in boneAabbInfs and boneObbInfs so the boxes match the model's
	 * size; 0.53 * 0.1 gives 0.053.
	 */
	public static final float beforeGlobalScale = 0.53f  * 0.1f;// used for global Transform.scl()
	public static final float locationCheckDst = 5;
	
	//location on screen
	public static final int location_left = 0;
	public static final int location_right = 1;
	public static final int location_midle = 2;
	
	//hide status.Reflect the status of operational enemy after shooted by player
	public static final int hideType_random = 0; //move randomly after shooted
	public static final int hideType_noMove = 1; //not move after shooted
	public static final int hideType_optimize = 2; //move close to player 
	public static final int hideType_determined = 3;//according designer set.
	public static final int hideType_run = 4;//run out of screen
	
	//attack type
	public static final int attackType_up = 1;
	public static final int attackType_down = 3;
	public static final int attackType_left = 0;
	public static final int attackType_right = 2;
	
	//refresh state
	public static final int refreshType_refreshPoint = 0;//used refresh point and area to refresh
	public static final int refreshType_self = 1;//used self time and refresh counter to refresh.
	
	//show type attribute
	public static final int showType_immediately = 0;
	public static final int showType_delayTime = 1;
	public static final int showType_killAllEnemy = 2;
	
	//walk type
	public static final int walkType_random = 0; //enemy walk randomly.
	public static final int walkType_determined_return = 1;
	public static final int walkType_determined_cycle = 2;
	
	//nodes
	public static final String body_node = "body_mesh";
	public static final String gun_node = "gun_01_mesh";
	public static final String bag_node = "bag_mesh";
	public static final String hat_node = "hat_mesh";
	public static final String helmet_node = "helmet_mesh";
	
	//material
	public static final String arm_mtl = "arm_mtl";
	public static final String head_mtl = "head_mtl";
	public static final String leg_mtl = "leg_mtl";
	public static final String body_mtl = "body_mtl";
	public static final String gun_mtl = "gun_01_mtl";
	public static final String bag_mtl = "bag_mtl";
	public static final String hat_mtl = "hat_mtl";
	
	/**
	 * changeState maps each state to an animation; isLive treats 4, 5 and 6 as dead, and
	 * isAttackState treats 9, 10, 12 and 13 as attacking.
	 */
	public static final int state_walk = 1;
	public static final int state_hold = 2;
	public static final int state_run = 3;
	public static final int state_die_FallDown = 4;
	public static final int state_die_FallBack = 5;
	public static final int state_die_FallForward = 6;
	public static final int state_attacked = 7;
	public static final int state_take_cover = 8;
	public static final int state_attack_right = 9;
	public static final int state_attack_left = 10;
	public static final int state_down_cover = 11;
	public static final int state_attack_up = 12;
	public static final int state_attack_down = 13;
	public static final int state_hurt = 14;
	public static final int state_hurt_walk = 15;
	public static final int state_attention = 16;
	public static final int state_turnAround = 17;
	
	/**
	 * dangerUpNeedTime holds the seconds of attacking needed for danger level 1 and level 2.
	 * dangerAccuracy, indexed by danger level, is added to the hit-probability factor, so level 2
	 * multiplies the hit chance by 1.5.
	 */
	public static final float[] dangerUpNeedTime = { 25, 60 };
	public static final float[] dangerAccuracy = { 0.0f, 0.2f, 0.5f };
	
	//distinct body part
	public static final int bodyPart_head = 0;
	public static final int bodyPart_body = 1;
	public static final int bodyPart_other = 2;

	//type
	public static final int type_common = 0;
	public static final int type_common_body = 1;
	public static final int type_common_head = 2;
	public static final int type_common_headBody = 3;
	public static final int type_boss0 = 4;
	public static final int type_boss1 = 5;
	public static final int type_boss2 = 6;
	public static final int type_boss3 = 7;
	public static final int type_boss4 = 8;
	public static final int type_boss5 = 9;
	public static final int type_boss6 = 10;
	public static final int type_boss7 = 11;
	public static final int type_boss8 = 12;
	public static final int type_boss9 = 13;
	public static final int type_boss10 = 14;
	public static final int type_boss11 = 15;

	//run around position.
	Vector3 hidePosition = new Vector3();
	
	Vector3 curPosition = new Vector3();
	Vector3 toCamdir = new Vector3();
	
	/**
	 * These defaults are overwritten by initBaseData from the type and level tables whenever
	 * initState runs.
	 */
	float wholeLive = 100;
	float live = 100;
	/**
	 * Life before the latest damage, used for the one-shot-kill check and for getOldLivePercent.
	 */
	float oldLive = live;
	float vecitory = 2;
	float attackPower = 2;
	float hitProbability = 0.5f;
	float doubleProbability = 0.3f;
	
	float defense = 5;
	/**
	 * A headDefense of exactly 0 makes any head hit remove all life in caculateHurt.
	 */
	float headDefense = 5;
	float bodyDefense = 5;
	float otherDefecse = 0;
	float bounsMoney = 0;
	String name = "boss";
	public float alertRudias = 5;

	public int location = 0;//where the enemy appear on screen: left, right or middle
	public int attackType = 0;
	public int hideType = 0;
	public int walkType = 0;
	public int regionNo = 0;
	/**
	 * Current state; changeState writes it only after it has chosen the animation.
	 */
	int state = 1;
	public int attackedBodyPart = -1;
	//objects killed by player.can be gun fire or bucket explosion
	public int killedObject = -1;
	public boolean isSecKill = false;
	public boolean isSilentKill=false;
	/**
	 * Seconds of walking before update_rest switches to hold; after each rest it is redrawn as a
	 * whole number from 10 to 15, and initState draws it from 5 to 15.
	 */
	float restTime = 10;
	float walkTime = 0;
	/**
	 * True while an attack animation is playing; changeState sets it and the attack animation's
	 * onEnd clears it, which stops update_attack from restarting a shot midway.
	 */
	boolean isAttcking=false;
	/**
	 * Seconds spent in an attack state since the last replay; once it passes attackTimeSpan, the
	 * attack animation is started again.
	 */
	float attackTime = 0;
	float attackTimeSpan = 5;
	

	public EnemyActiviesRange activiesRange;
	/**
	 * Created once in initAnimation; changeState, the update methods and initState all use it, so
	 * initBase must run before any of them.
	 */
	AnimationControllerEx controller;
	
	int oldState;
	Vector3 run_endPosition;
	/**
	 * Path followed by onHide; it is written by setMovePath, setHidePath or the blockRangeManager
	 * lookups.
	 */
	ArrayList<Vector3> hidePath;
	
	//follow gun fire
	public GunFire gunFire ;
	public HidePoint hidePoint;
	
	boolean test = false;//test
	boolean isClear=false;
	
	public final int perspective = 120;
	/**
	 * Partial path from a random start point to one end of path; after random placement it is
	 * walked before the regular forward or backward path.
	 */
	ArrayList<Vector3> firstWalkPath = new ArrayList<Vector3>();
	/**
	 * Working copy of the level path, with the spawn translation inserted at index 0.
	 */
	ArrayList<Vector3> path = new ArrayList<Vector3>();
	Vector3 startPosition = new Vector3();
	/**
	 * The vector inserted at the front of path; path holds this object rather than translation, so
	 * later moves of translation don't change path.
	 */
	Vector3 appendPosition = new Vector3();
	boolean isInitBase = false;
	/**
	 * Renderables from the last getRenderables call that carry bones; updateBoneVextex rewrites
	 * their mesh vertices.
	 */
	Array<Renderable> renderables = new Array<Renderable>();
	/**
	 * One-shot flag that makes the next getRenderables update bones right away instead of going
	 * through EnemyManager; set when the death pose must show without delay.
	 */
	boolean isImmediatelyUpdateBone = false;
	/**
	 * Seconds accumulated since the controller last advanced; update and updateTime add to it, and
	 * updateAnimationController uses it and sets it back to zero.
	 */
	float animationDelta = 0;
	/**
	 * Minimum accumulated time, 0.06 seconds, before updateBoneByTimeSpan advances the animation.
	 */
	final float spanTime = 0.06f;
	long startTime = 0;
	public boolean isUpdated = false;
	ArrayList<Vector3> hidePathPosition = new ArrayList<Vector3>();
	/**
	 * Supplies the start angle, end angle and duration of the turn that update_turnAround runs.
	 */
	ValueAction progressAction = new ValueAction(0.2f, Interpolation.linear);
	Vector3 damageDir = new Vector3();
	Vector3 tmp = new Vector3();
	/**
	 * Damage multipliers applied per body part in caculateHurt.
	 */
	final float damageFactor_head = 2;
	final float damageFactor_body = 1;
	final float damageFactor_other = 0.5f;
	
	/**
	 * Angle worked out by calculateEnemeyDirOnScreen between the camera's side vector and the
	 * enemy's offset in the view plane.
	 */
	public float dir_OnScreen = 0;
	public Vector3 proScreenPoint = new Vector3();
	public Vector3 n = new Vector3();
	public Vector3 v = new Vector3();
	public Vector3 projectPoint = new Vector3();
	
	/**
	 * Passed to EnemyTex.getTexStr when common textures are chosen.
	 */
	boolean textureRandom=true;
	
	/**
	 * lv selects the DataStr.lvFactor row and type selects the DataStr.baseDatas row in
	 * initBaseData.
	 */
	public int lv = 0;
	public int type = 0;
	
	boolean feature_isHasBag = false;
	boolean feature_isHasHat = false;
	boolean feature_isHasHelmet = false;
	
	
	/**
	 * Only applies textures; it never calls init, so the boxes and controller are not built here.
	 * Because type is still 0, the texture set of common type 0 is used, which needs initEnemyTexs
	 * to have run first.
	 */
	public Enemy(Model model,int id,boolean isCopyMesh,EnemyManager armyManager) {
		super(model,isCopyMesh);
		this.id = id;
		this.enemyManager = armyManager;
		setTexture();
	}
	
	/**
	 * type is assigned before init because initState reloads stats and textures from tables
	 * indexed by type.
	 */
	public Enemy(Model model, Vector3 translation,int id,boolean isCopyMesh,EnemyManager armyManager,int type) {
		super(model, translation,isCopyMesh);
		this.id = id;
		this.enemyManager = armyManager;
		this.type = type;
		init();
	}
	
	/**
	 * type is assigned before init for the same reason: the stat and texture tables are indexed by
	 * it.
	 */
	public Enemy(Model model, Vector3 translation, Vector3 rotate, Vector3 scale, int id,boolean isCopyMesh,EnemyManager armyManager,int type) {
		super(model, translation, rotate, scale, new Vector3(0,0,1),isCopyMesh);
		this.type = type;
		this.id = id;
		this.enemyManager = armyManager;
		init();
	}
	
	/**whether involved in perspective*/
	public boolean checkInPerspective(Vector3 eyeToObject) {
		boolean result = false;
		float dot = dir.nor().dot(eyeToObject.nor());
		float angle = MathUtils.cosDeg(60);
		if (dot > angle) {
			result = true;
		}
		return result;
	}

	/**
	 * check whether the enemy should appear, according to its show type
	 * */
	public boolean showTrigger(boolean isImmediately,boolean killAllEnemy,boolean isDelayTimeTrigger,float delta) {
		boolean result = false;
		switch (showType) {
		case showType_immediately:
			result = true;
			break;
		case showType_delayTime:
			if (isImmediately) {
				result = true;
			} else {
				delayTime += delta;
				if (delayTime > showDelayTime && isDelayTimeTrigger) {
					result = true;
				} else {
					result = false;
				}
			}
			break;
		case showType_killAllEnemy:
			result = killAllEnemy;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	
	public void setGunFire(GunFire gunFire) {
		this.gunFire = gunFire;
	}
	
	public void setHidePoint(HidePoint hidePoint) {
		this.hidePoint = hidePoint;
	}
	
	public void initBaseProperty(){
		initBaseData();
	}
	
	
	/**
	 * 设置表演区域信息
	 * @param activesRange
	 */
	public void setActivesRange(EnemyActiviesRange activesRange){
		this.activiesRange = activesRange;
		activesRange.num++;
		
		//test
		if(ArmySniperGame.isDebug&&activesRange.testMatrix4!=null){
			ModelInstance instance = new ModelInstance(Resource3d.getBoxModel(10, 0, 10));
			instance.transform.set(activesRange.testMatrix4);
			instance.materials.get(0).set(ColorAttribute.createDiffuse(0, 1, 0, 1));
			debugInstances.add(instance);
		}
	}
	
	/**
	 * Writes the same hidePath field as setHidePath.
	 */
	public void setMovePath(ArrayList<Vector3> movePath) {
		this.hidePath = movePath;
	}
	
	public void setRunEndPosition(Vector3 runEndPosition) {
		this.run_endPosition = runEndPosition;
		if(ArmySniperGame.isDebug){
			ModelInstance instance = new ModelInstance(Resource3d.getBoxModel(1, 1, 1));
			instance.transform.translate(runEndPosition);
			instance.materials.get(0).set(ColorAttribute.createDiffuse(Color.ORANGE));
			debugInstances.add(instance);
		}
	}
	
	public void setHidePath(ArrayList<Vector3> hidePath) {
		this.hidePath = hidePath;
	}

	public void setWalkTypeAndPath(InstanceInf ii, boolean isRandom) {
		if (!isRandom) {
			setWalkTypeAndPath_noRandom(ii);
		} else {
			setWalkTypeAndPath_random(ii);
		}
	}

	/**
	 * For the return walk, the backward path takes the level points from the second-to-last down
	 * to the first, then the current translation, so the trip back ends where the enemy started;
	 * for example, [A,B,C] gives [B,A,start]. Points are appended without first clearing the list.
	 */
	public void setWalkTypeAndPath_noRandom(InstanceInf ii) {
		walkType = ii.walkType;
		switch (walkType) {
		case walkType_random:
			break;
		case walkType_determined_return:
			walkForward = true;
			forwardWalkPath = ii.movePath;
			walkAction.setLinePath(forwardWalkPath, walk_velocity);
			walkAction.setTarget(this);

			for (int i = forwardWalkPath.size() - 2; i >= 0; i--) {
				backwardWalkPath.add(forwardWalkPath.get(i));
			}
			backwardWalkPath.add(transform.getTranslation(new Vector3()));
			break;
		case walkType_determined_cycle:
			forwardWalkPath = ii.movePath;
			walkAction.setLinePath(forwardWalkPath, walk_velocity);
			walkAction.setTarget(this);
			break;

		default:
			break;
		}
	}
	
	public void setWalkTypeAndPath_random(InstanceInf ii) {
		// Does nothing in power challenge mode, so the paths from earlier setup stay as they were.
		if(!enemyManager.instanceManager.world3d.game.isPowerChallengeMode()){
			path.clear();
			firstWalkPath.clear();
			forwardWalkPath = new ArrayList<Vector3>();
			backwardWalkPath.clear();
			walkType = ii.walkType;
			// Copies the level path and puts the spawn point in front; movePath [A,B] becomes path
			// [S,A,B].
			copyPath(ii.movePath, path, 0, false);
			path.add(0, appendPosition.set(translation));
	
			// Picks a random direction and segment start. Index 0 forces forward and the last
			// index forces backward, so the neighbour used by setFirstWalkInf exists; when both
			// checks hold, the second one wins.
			boolean forward = MathUtils.randomBoolean();
			int randomIndex = MathUtils.random(path.size() - 1);
			// validate randomIndex
			if (randomIndex == 0)
				forward = true;
			if (randomIndex == path.size() - 1)
				forward = false;
			switch (walkType) {
			case walkType_random:
				// Random walkers skip paths and are placed at a random point of their activity
				// range, keeping their height.
				activiesRange.getRandomPosition(startPosition);
				startPosition.y = translation.y;
				translation.set(startPosition);
				initMatrix4();
				break;
			case walkType_determined_return:
				// Forward starts at index 1, past the spawn, and backward runs from the
				// second-to-last point down to the spawn; for [S,A,B], forward is [A,B] and
				// backward is [A,S].
				walkForward = forward;
				copyPath(path, forwardWalkPath, 1, false);
				copyPath(path, backwardWalkPath, path.size() - 2, true);
	
				//skip  appendPosition
				copyPath(path, firstWalkPath, forward ? randomIndex + 1
						: randomIndex - 1, forward ? false : true);
				setFirstWalkInf(randomIndex, forward);
				break;
			case walkType_determined_cycle:
				// The cycle path is the whole path, including the spawn, in the chosen direction.
				copyPath(path, forwardWalkPath, forward ? 0 : path.size() - 1,
						forward ? false : true);
	
				//skip append position
				copyPath(path, firstWalkPath, forward ? randomIndex + 1
						: randomIndex - 1, forward ? false : true);
	
				setFirstWalkInf(randomIndex, forward);
				break;
			}
		}
	}
	
	/**
	 * Places the enemy a random 10% to 90% of the way from path[randomIndex] to its neighbour; for
	 * points (0,0,0) and (10,0,0) with ratio 0.3 this is (3,y,0). The matrix is rebuilt before
	 * walkAction is reset onto firstWalkPath, so the walk starts from the new spot.
	 */
	public void setFirstWalkInf(int randomIndex,boolean forward){
		float ratio = MathUtils.random(0.1f,0.9f);
		startPosition.set(path.get(randomIndex));
		if(forward){
			startPosition.lerp(path.get(randomIndex+1), ratio);
		}else{
			startPosition.lerp(path.get(randomIndex-1), ratio);
		}
		startPosition.y = translation.y;
		translation.set(startPosition);
		initMatrix4();//immediate update matrix
		walkAction.reset();
		walkAction.setLinePath(firstWalkPath, walk_velocity);
		walkAction.setTarget(this);
	}
	
	/**
	 * Appends references from source to dst without clearing dst. Backward mode copies indices
	 * from index down to 0 inclusive; forward mode copies from index to the end, and adds nothing
	 * when index is at least the size.
	 */
	public void copyPath(ArrayList<Vector3> source, ArrayList<Vector3> dst, int index, boolean isBack){
		if(isBack){
			for (int i = index; i >= 0; i--) {
				dst.add(source.get(i));
			}
		}else{
			for (int i = index; i < source.size(); i++) {
				dst.add(source.get(i));
			}
		}
	}
	
	
	public void setTexture(){
		initTexure();
	}
	
	/**
	 * Builds the one-time resources first, then the per-spawn state that depends on the
	 * controller.
	 */
	public void init(){
		initBase();
		initState();
	}
	
	/**
	 * The isInitBase guard keeps the boxes and controller from being created again when init runs
	 * a second time.
	 */
	public void initBase(){
		if(!isInitBase){
			createBodyAabb();
			createBodyObbs();
			initAnimation();
			isInitBase = true;
		}
	}
	
	public void init(Vector3 translation,Vector3 rotate,Vector3 scale,Vector3 dir,int type){
		this.type = type;
		setMatrix4(translation, rotate, scale, dir);
		init();
	}
	
	//just init only one aabb,used for fast logic calculation,not for Rendering.
	private void createBodyAabb() {
		renderAabb = new EnemyRenderAABB(this);
		String[] data = boneAabbInfs.split(",");
		Vector3 center = new Vector3().set(Float.parseFloat(data[0]),Float.parseFloat(data[1]),Float.parseFloat(data[2]));
		Vector3 whd = new Vector3().set(Float.parseFloat(data[3]), Float.parseFloat(data[4]), Float.parseFloat(data[5]));
		Vector3 min = new Vector3().set(center).sub(whd.x/2, whd.y/2, whd.z/2);
		Vector3 max = new Vector3().set(center).add(whd.x/2, whd.y/2, whd.z/2);
		center.scl(beforeGlobalScale);
		min.scl(beforeGlobalScale);
		max.scl(beforeGlobalScale);
		renderAabb.set(min, max);
		EnemyRenderAABB aabb = EnemyRenderAABB.applayModelInstance(renderAabb, this);
		aabb.debug(debugInstances);
		renderAabbs.add(aabb);
		// Keeps the scaled box size; its y is the body height that the screen-position methods
		// halve to aim at the enemy's middle.
		whd_AABB.set(whd).scl(beforeGlobalScale);
	}
 
	/**
	 * Each entry gives a part name, the bone to attach to, the centre, the size and a rotation in
	 * degrees per axis. Centre and size are scaled before EnemyRenderOBB.init, and boxes are added
	 * in table order, which is also the order checkIntersect tests them.
	 */
	private void createBodyObbs() {
		Vector3 center = new Vector3();
		Vector3 whd = new Vector3();
		Vector3 rotate = new Vector3();
		for (int i = 0; i < boneObbInfs.length; i++) {
			String[] data = boneObbInfs[i].split(",");
			String part = data[0];
			String bone = data[1];
			center.set(Float.parseFloat(data[2]), Float.parseFloat(data[3]),Float.parseFloat(data[4]));
			whd.set(Float.parseFloat(data[5]), Float.parseFloat(data[6]),Float.parseFloat(data[7]));
			center.scl(beforeGlobalScale);
			whd.scl(beforeGlobalScale);
			rotate.set(Float.parseFloat(data[8]), Float.parseFloat(data[9]),Float.parseFloat(data[10]));
			renderObb = new EnemyRenderOBB(this);
			renderObb.init(center, whd, rotate, bone);
			renderObb.debug(debugInstances);
			renderObbs.add(renderObb);
		}
	}

	/**
	 * state is forced to walk right before the switch, so the controller always starts on the
	 * looping walk animation (-1 loop count).
	 */
	private void initAnimation() {
		state = state_walk;
		oldState = state;
		controller = new AnimationControllerEx(this);
		switch (state) {
		case state_walk:
			controller.setAnimation(animation_Walk, -1);
			break;
		case state_hold:
			controller.setAnimation(animation_Hold, -1);
			break;
		case state_run:
			controller.setAnimation(animation_Run, -1);
			break;
		case state_die_FallDown:
			controller.setAnimation(animation_FallDown, -1);
			break;
		case state_attack_up:
			controller.setAnimation(animation_attack_up, -1);
			break;
		case state_attack_down:
			controller.setAnimation(animation_attack_down, -1);
			break;
		case state_down_cover:
			controller.setAnimation(animation_down_cover, -1);
			break;
		case state_take_cover:
			controller.setAnimation(animation_TakeCover, -1);
			break;
		case state_attack_left:
			controller.setAnimation(animation_attack_left, -1);
			break;
		case state_attack_right:
			controller.setAnimation(animation_attack_right, -1);
			break;
		case state_die_FallBack:
			controller.setAnimation(animation_FallBack, -1);
			break;
		case state_die_FallForward:
			controller.setAnimation(animation_FallForward, -1);
			break;
		case state_hurt:
			controller.setAnimation(animation_hurt, -1);
			break;
		case state_hurt_walk:
			controller.setAnimation(animation_hurt_walk, -1);
			break;
		case state_attention:
			controller.setAnimation(animation_attention, -1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		int start = renderables.size;
		super.getRenderables(renderables, pool);
		if(!Gdx.graphics.isGL20Available()){
			this.renderables.clear();
			for (int i = start; i < renderables.size; i++) {
				if (renderables.get(i).bones != null
						&& renderables.get(i).bones.length > 0) {
					this.renderables.add(renderables.get(i));
				}
			}
			if (!isImmediatelyUpdateBone) {
				if(enemyManager!=null){
					enemyManager.updateBoneBySpan(id,this);
				}
			}else{
				updateBoneImmediately();
				isImmediatelyUpdateBone = false;
			}
		}
	}
	
	/**
	 * Advances the controller by the pending time, rewrites the skinned vertices and stores the
	 * wall-clock time in startTime.
	 */
	public void updateBoneImmediately(){
		updateAnimationController();
		updateBoneVextex();
		startTime = System.currentTimeMillis();
	}
	
	public void setImmediatelyUpdateBone(){
		this.isImmediatelyUpdateBone = true;
	}
	
	/**
	 * Advances the animation only once at least 0.06 seconds have built up, so at 60 frames per
	 * second (about 0.0167 each) the fourth call does the work; the OBBs follow the bones on every
	 * call.
	 */
	public void updateBoneByTimeSpan(){
		if(animationDelta>=spanTime){
			updateAnimationController();
			updateBoneVextex();
		}
		update_renderObb();
	}
	
	public void updateAnimationController(){
		controller.update(animationDelta);
		animationDelta = 0;
	}
	
	/**
	 * Tells MeshEx.updateVertex which renderable is first and which is last in the batch; a single
	 * renderable is both.
	 */
	public void updateBoneVextex(){
		Renderable r;
		boolean sm=false,em=false;
		for (int i = 0; i < renderables.size; i++) {
			r = renderables.get(i);
			sm=false;em=false;
			if(i == 0)	sm = true;
			if(i == renderables.size - 1)  em = true;
			MeshEx.updateVertex(r.mesh,r,sm,em);
		}
	}
	
	public void updateTime(float delta){
		animationDelta += delta;
	}
	
	//clear state, and action update.here animation controller need to be get here to update.
	@Override
	public void update(float delta) {
		animationDelta += delta;
		update_byState(delta);
		update_renderBoundingBox();
		if(Gdx.graphics.isGL20Available()){
			updateAnimationController();
			update_renderObb();
		}
		isUpdated = true;
		super.update(delta);
	}

	/**
	 * Only the attack, walk and turn-around states have per-frame logic; running movement comes
	 * from the actions that onHide queues.
	 */
	public void update_byState(float deltaTime) {
		switch (state) {
		case state_attack_up:
		case state_attack_down:
		case state_attack_right:
		case state_attack_left:
			update_attack(deltaTime);
			break;
		case state_walk:
			update_walk(deltaTime);
			break;
		case state_turnAround:
			update_turnAround(deltaTime);
			break;
		}
	}
	
	/**
	 * While attacking, danger builds up, and every time attackTime passes attackTimeSpan (5
	 * seconds by default) with no shot in progress and the enemy alive, changeState re-enters the
	 * same attack state to replay the animation.
	 */
	public void update_attack(float deltaTime){
		if(!isAttackState()){
			attackTime = 0;
		}else{
			updateDangerLv(deltaTime);
			attackTime += deltaTime;
			if(attackTime > attackTimeSpan && !isAttcking&&isLive()){
				switch (state) {
				case state_attack_up:
					changeState(state_attack_up);
					break;
				case state_attack_down:
					changeState(state_attack_down);
					break;
				case state_attack_right:
					changeState(state_attack_right);
					break;
				case state_attack_left:
					changeState(state_attack_left);
					break;
				}
				attackTime = 0;
			}
		}
	}
	
	public void update_renderBoundingBox(){
		for(int i=0;i<renderAabbs.size();i++){
			renderAabbs.get(i).update();
		}
	}
	
	/**
	 * update the danger level
	 * */
	private void updateDangerLv(float delta) {
		dangerTimeCount += delta;
		if (dangerTimeCount > dangerUpNeedTime[1]) {
			dangerLv = 2;
		} else if (dangerTimeCount > dangerUpNeedTime[0]) {
			dangerLv = 1;
		}
	}
	
	/**
	 * Default speeds, restored by initVelocity; onRun switches the run speed to the hurt speed
	 * while the enemy limps.
	 */
	final float baseVelocity = 1;
	float walk_velocity = baseVelocity;
	float run_velocity = 5; 
	float hurt_run_velocity = 2.5f;
	boolean walkForward = true;
	public ArrayList<Vector3> forwardWalkPath = new ArrayList<Vector3>();
	public ArrayList<Vector3> backwardWalkPath = new ArrayList<Vector3>();
	public MoveLinesAction3d walkAction = new MoveLinesAction3d();

	/**
	 * Makes the same lookup as getHidePath_random: from the current translation, with no end
	 * position and false.
	 */
	public void getMovePath(){
		hidePath = enemyManager.instanceManager.world3d.blockRangeManager.
				getHidePath(this, 
						transform.getTranslation(new Vector3()),null, false);
	}

	/**
	 * 获取逃跑路径
	 */
	public void getHidePath_random(){
		hidePath = enemyManager.instanceManager.world3d.blockRangeManager.
				getHidePath(this, 
						transform.getTranslation(new Vector3()),null, false);
	}
	
	/**
	 * 获取优化逃跑路径（玩家位置方向）
	 */
	public void getHidePath_optimize(){
		hidePath = enemyManager.instanceManager.world3d.blockRangeManager.
				getHidePath(this, 
						transform.getTranslation(new Vector3()),null, true);
	}
	
	/**
	 * 获取逃跑路径
	 */
	public void getHidePath_run(){
		hidePath = enemyManager.instanceManager.world3d.blockRangeManager.
				getHidePath(this, 
						transform.getTranslation(new Vector3()), run_endPosition, true);
	}
	
	
	/**
	 * The move action of the current escape, kept so onHurt can slow it to the hurt speed.
	 */
	public MoveLinesAction3d hideAction;

	//调整逃窜的路径
	public boolean onHide() {
		boolean result = true;
		if (hidePath != null&&hidePath.size()>0){
			addAction3d(Actions3d.sequence(// 上上下下的逃窜行为
					hideAction = Actions3d.moveLines(hidePath, run_velocity),
					Actions3d.run(new Runnable() {
						@Override
						public void run() {
							if (isLive()) {
								attack();
							}
						}
					})
					));
		}else{
			attackType = attackType_up;
			attack();
			result = false;
		}
		return result;
	}

	/**
	 * 随机逃窜
	 */
	public boolean onHide_random()
	{
		//随机获取逃窜路径
		getHidePath_random();
		return onHide();
	}

	/**
	 * 优化逃窜
	 */
	public boolean onHide_optimize(){
		//获取优化逃窜路径
		getHidePath_optimize();
		return onHide();
	}

	/**
	 * 不動的反击
	 * 
	 */
	public boolean onHide_noMove(){
		attack();
		return true;
	}

	/**
	 * 跑出逃窜
	 * 
	 */
	public boolean onHide_run(){
		boolean result = true;
		getHidePath_run();
		if (hidePath != null&&hidePath.size()>0){
			addAction3d(Actions3d.sequence(// 上上下下的逃窜行为
					hideAction = Actions3d.moveLines(hidePath, run_velocity),
					Actions3d.run(new Runnable() {
						@Override
						public void run() {
							if (isLive()) {
								enemyManager.runnedEnemy(Enemy.this);
							}
						}
					})
					));
		} else {
			attackType = attackType_up;
			attack();
			result = false;
		}
		return result;
	}
	
	/**
	 * 預設逃窜
	 */
	public boolean onHide_determined(){
		return onHide();
	}
	
	/**
	 * The hurt-walk check runs before the handler builds its move action, so the action is created
	 * at 2.5 instead of 5. An unknown hideType moves nothing and returns false.
	 */
	public boolean onRun(){
		boolean result;
		if(state == state_hurt_walk){
			run_velocity = hurt_run_velocity;
		}
			
		switch (hideType) {
		case hideType_random:
			result = onHide_random();
			break;
		case hideType_noMove:
			result = onHide_noMove();
			break;
		case hideType_optimize:
			result = onHide_optimize();
			break;
		case hideType_determined:
			result = onHide_determined();
			break;
		case hideType_run:
			result = onHide_run();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	
	/**
	 * Only calm, attentive or hurt enemies can start running; changeState plays the run loop
	 * before onRun picks the escape.
	 */
	public void run(){
		if (state == state_walk || state == state_hold||state==state_attention||state==state_hurt) {
			state = state_run;
			changeState(state);
			onRun();
		}
	}
	
	Vector3 startRunPosition = new Vector3();
	
	/**
	 * Moves along dir at deltaTime * run_velocity while x is still between the start and the hide
	 * position, in either direction; with start 0 and hide 10, x 4 moves and x 10 stops.
	 */
	public void updateRun(float deltaTime){
		transform.getTranslation(curPosition);
		if(curPosition.x >= startRunPosition.x && curPosition.x < hidePosition.x || curPosition.x <= startRunPosition.x && curPosition.x >hidePosition.x ){
			float speed = deltaTime*run_velocity;
			transform.trn(dir.x*speed, dir.y*speed,dir.z*speed);
		}
	}

	// turn to the camera and start the attack animation of attackType
	public void attack() {
		transform.getTranslation(position);	
		targetDir.set(enemyManager.getCamPosition()).sub(position).nor();
		targetDir.y = 0;targetDir.nor();
		float rotate = Math3d.getRotate_antiClockwise(dir, targetDir,Axis.axis_y);
		switch (attackType) {
		case attackType_up:
			changeState(state_attack_up);
			dir.rotate(Axis.axis_y, rotate);
			transform.rotate(Axis.axis_y, rotate);
			break;
		case attackType_down:
			changeState(state_attack_down);
			dir.rotate(Axis.axis_y, rotate);
			transform.rotate(Axis.axis_y, rotate);
			break;
		case attackType_right:
			changeState(state_attack_right);
			rotate -= 10;
			dir.rotate(Axis.axis_y, rotate);
			transform.rotate(Axis.axis_y, rotate);
			break;
		case attackType_left:
			changeState(state_attack_left);
			rotate += 10;
			dir.rotate(Axis.axis_y, rotate);
			transform.rotate(Axis.axis_y, rotate);
			break;
		}
	}

	
	/**
	 * 計算敵人的位置
	 */
	public void calculateLocation() {
		Vector3 position = transform.getTranslation(new Vector3());
		Camera cam = enemyManager.instanceManager.getCamera();
		Vector3 n = new Vector3(cam.up).crs(cam.direction).nor();
		float d = Plane.dst(cam.position, n, position);
		System.out.println("d="+d);
		if(d>-4&&d<4){
			location = 2;// around screen center
		}else if (d > 0) {
			location = 0;
		} else {
			location = 1;
		}
	}
	

	Vector3 position =new Vector3();
	/**
	 * 計算敵人方向
	 */
	public void calculateEnemeyDirOnScreen(){
		shadow.transform.getTranslation(position);
		position.add(0, whd_AABB.y*0.5f, 0); //get middle point
		Camera cam = enemyManager.instanceManager.getCamera();
		n.set(cam.direction).nor();
		projectPoint = Plane.projectPoint(projectPoint, cam.position, n,position);
		Vector3 dirOnScreen = projectPoint.sub(cam.position);
		v.set(cam.up).crs(cam.direction).nor();
		dir_OnScreen = Math3d.getRotate_antiClockwise(v, dirOnScreen, n);
		
		Cam3d cam3d = enemyManager.instanceManager.getCamera3d();
		FrustumEx.updateHalfXY(cam3d.cam.frustum, cam3d.cam.invProjectionView);
		if(cam3d.cam.frustum.pointInFrustum(position)){
				location = 2;
		}else{
				location = 1;
		}
		cam3d.cam.frustum.update(cam3d.cam.invProjectionView);
	}
	
	/**
	 * Overwrites the passed vector with the screen coordinates of the enemy's middle, projected
	 * for an 800 by 480 viewport.
	 */
	public void caclateEnemyPointOnScreen(Vector3 tmpPosition){
		transform.getTranslation(tmpPosition);
		tmpPosition.add(0, whd_AABB.y*0.5f, 0); //get middle point
		Camera cam = enemyManager.instanceManager.getCamera();
		cam.project(tmpPosition, 0,0,800,480);
	}
	
	public float getDirOnScreen() {
		return dir_OnScreen;
	}
	
	public Vector3 getProScreenPoint() {
		return proScreenPoint;
	}

	/**
	 * On the frame a rest begins, no walking step is taken.
	 */
	public void update_walk(float deltaTime) {
		if (!update_rest(deltaTime)) {
			updateWalking(deltaTime);
		}
	}

	/**
	 * When the current leg finishes, the other path is loaded and the flag flips. After the first
	 * partial leg, walkForward decides the next leg, so a forward start continues on the backward
	 * path.
	 */
	public void walk_determinedReturn(float deltaTime) {
		if (walkAction.act(deltaTime)) {
			if (walkForward) {
				walkAction.setLinePath(backwardWalkPath, walk_velocity);
				walkAction.restart();
				walkAction.setTarget(this);
				walkForward = false;
			} else {
				walkAction.setLinePath(forwardWalkPath, walk_velocity);
				walkAction.restart();
				walkAction.setTarget(this);
				walkForward = true;
			}
		}
	}

	/**
	 * Each time the action completes, the whole forward path is restarted; the first lap is the
	 * partial firstWalkPath.
	 */
	public void walk_determinedCycle(float deltaTime) {
		if (walkAction.act(deltaTime)) {
			walkAction.setLinePath(forwardWalkPath, walk_velocity);
			walkAction.restart();
			walkAction.setTarget(this);
		}
	}
	
	public void updateWalking(float deltaTime) {
		switch (walkType) {
		case walkType_random:
			walk_random(deltaTime);
			break;
		case walkType_determined_return:
			walk_determinedReturn(deltaTime);
			break;
		case walkType_determined_cycle:
			walk_determinedCycle(deltaTime);
			break;

		default:
			break;
		}
	}
	/**
	 * Once walkTime passes restTime, it switches to hold, draws a new whole-number rest time from
	 * 10 to 15 and returns true so no step is taken; the hold animation's onEnd returns to
	 * walking.
	 */
	public boolean update_rest(float deltaTime) {
		boolean result = false;
		walkTime += deltaTime;
		if (walkTime > restTime) {
			walkTime = 0;
			state = state_hold;
			changeState(state);
			restTime = MathUtils.random(10,15);
			result = true;
		}
		return result;
	}

	/**
	 * getRangeLoc returns 4 inside the range; any other cell turns the enemy by a random angle
	 * from getRotate. The step divides velocity by the current animation's length, so speed 1 with
	 * a 2 second cycle at delta 0.016 moves 0.008.
	 */
	public void walk_random(float deltaTime) {
		transform.getTranslation(curPosition);
		int result = getRangeLoc(curPosition);
		switch (result) {
		case 4:
			break;
		default:
			float degree = getRotate(this, result);
			transform.rotate(Axis.axis_y, degree);
			dir.rotate(Axis.axis_y, degree).nor();
			break;
		}
		float speed = walk_velocity * deltaTime/controller.current.animation.duration;
		transform.trn(dir.x * speed, dir.y * speed, dir.z * speed);
	}

	// turn enemy around if it can not walking at current derection
	public void update_turnAround(float deltaTime) {
		if (!progressAction.act(deltaTime)) {
			float dRotate = deltaTime / progressAction.getDuration() * (progressAction.getEnd() - progressAction.getStart());
			transform.rotate(Axis.axis_y, dRotate);
			dir.rotate(Axis.axis_y, dRotate);
		} else {
			state = state_walk;

			float speed = walk_velocity * deltaTime/controller.current.animation.duration;
			transform.trn(dir.x * speed, dir.y * speed, dir.z * speed);
			
			Print.println("turn over", "");
		}
	}

	/**
	 * Starts a one-second turn from 0 to endR degrees and switches to the turn-around state, which
	 * update_byState then runs.
	 */
	public void walk_turnAround(float delta, float endR) {
		state = state_turnAround;
		float duration = 1;
		progressAction.restart();
		progressAction.set(0, endR);
		progressAction.setDuration(duration);
	}
	
	/**
	 * Animation ids looked up in the model by the controller.
	 */
	public static String animation_Walk = "walk";
	public static String animation_Hold = "hold";
	public static String animation_FallDown = "fall_down";
	public static String animation_Run = "run";
	public static String animation_FallForward = "fall_forward";
	public static String animation_FallBack = "fall_back";
	public static String animation_TakeCover = "take_cover";
	public static String animation_attack_right = "attack_right";
	public static String animation_attack_left = "attack_left";
	public static String animation_down_cover = "down_cover";
	public static String animation_attack_up = "attack_up";
	public static String animation_attack_down = "attack_down";
	public static String animation_hurt="hurt";
	public static String animation_hurt_walk="hurt_walk";
	public static String animation_attention="attention";

	/**
	 * Plays hold once with a 0.2 blend. On end, it moves the clip to its last frame and blends
	 * into the looping walk over 0.02 seconds.
	 */
	public void onchangeState_hold(){
		controller.animate(animation_Hold,new AnimationListener() {
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				state = state_walk;
				
				controller.current.time = controller.current.animation.duration;
				controller.animate(animation_Walk, -1, null, 0.02f);
			}
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
			}
		}, 0.2f);
	}
	
	/**
	 * The parameter hides the field, so this.state still holds the old state while the animation
	 * is chosen. This is why isNeedConsiderCurDir sees the state the enemy is dying from: side
	 * attackers switch to the death clip without blending, and others blend over 0.2.
	 */
	public void changeState(int state) {
		switch (state) {
			case state_walk:
				controller.animate(animation_Walk, -1, null, 0);
				break;
			case state_hold:
				onchangeState_hold();
				break;
			case state_run:
				controller.animate(animation_Run, -1, null, 0.2f);
				break;
			case state_die_FallDown:
				if (isNeedConsiderCurDir()) {
					animate_die_immediately(animation_FallDown);
				}else{
					animate_die_transition(animation_FallDown,0.2f);
				}
				break;
			case state_die_FallBack:
				if (isNeedConsiderCurDir()) {
					animate_die_immediately(animation_FallBack);
				}else{
					animate_die_transition(animation_FallBack,0.2f);
				}
				break;
			case state_die_FallForward:
				if (isNeedConsiderCurDir()) {
					animate_die_immediately(animation_FallForward);
				}else{
					animate_die_transition(animation_FallForward,0.2f);
				}
				break;
			case state_take_cover:
				animate_attack(animation_TakeCover, 0.2f, state_take_cover);
				break;
			case state_attack_right:
				animate_attack(animation_attack_right, 0.2f, state_attack_right);
				isAttcking=true;
				break;
			case state_attack_left:
				animate_attack(animation_attack_left, 0.2f, state_attack_left);
				isAttcking=true;
				break;
			case state_down_cover:
				animate_attack(animation_down_cover, 0.2f,state_down_cover);
				break;
			case state_attack_up:
				animate_attack(animation_attack_up, 0.2f,state_attack_up);
				isAttcking=true;
				break;
			case state_attack_down:
				animate_attack(animation_attack_down, 0.2f,state_attack_down);
				isAttcking=true;
				break;
			case state_hurt:
				animate_hurt(0.2f);
				break;
			case state_hurt_walk:
				controller.animate(animation_hurt_walk,-1,null,0.2f);
				break;
			case state_attention:
				animate_attention(0.2f);
				break;
		}
		this.state = state;
	}
	
	/**
	 * After the hurt clip, the controller is reset, onHurtRun starts the limping escape, and the
	 * world re-checks whether the player has been discovered.
	 */
	public void animate_hurt(float curTransitionTime){
		controller.animate(animation_hurt,new AnimationListener() {
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				controller.reset();
				onHurtRun();
				enemyManager.instanceManager.world3d.checkDiscover();
			}
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
			}
		}, 0.2f);
	}
	/**
	 * After the attention clip, run() can start because the state is now attention, and the world
	 * re-checks discovery.
	 */
	public void animate_attention(float curTransitionTime){
		controller.animate(animation_attention,new AnimationListener() {
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				run();
				enemyManager.instanceManager.world3d.checkDiscover();
			}
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
			}
		}, 0.2f);
	}
	
	/**
	 * Plays curAnimation and, when it ends, continues into nextAnimation with the given loop count
	 * and blend time.
	 */
	private void animate(final String curAnimation,final String nextAnimation, final int loopCount, float curTransitionTime,final float nextTransitionTime){
		controller.animate(curAnimation, new AnimationListener() {
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				controller.animate(nextAnimation, loopCount, null, nextTransitionTime);
			}
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
			}
		}, curTransitionTime);
	}
	
	/**
	 * Blends into the death clip and finishes the death when it ends.
	 */
	public void animate_die_transition(String curAnimation,float curTransitionTime) {
		controller.animate(curAnimation, new AnimationListener() {
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				end_animation_die();
			}
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
			}
		}, curTransitionTime);
	}
	
	/**
	 * Switches to the death clip with no blend, so the pose doesn't slide from a side-attack
	 * stance.
	 */
	public void animate_die_immediately(String curAnimation){
		controller.setAnimation(curAnimation, new AnimationListener() {
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				end_animation_die();
			}
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
			}
		});
	}
	
	/**
	 * Holds the final frame by setting the time to the clip's length, tells the manager, frees any
	 * hide point and marks the enemy dead.
	 */
	public void end_animation_die(){
		controller.current.time = controller.current.animation.duration;
		if(enemyManager!=null)
			enemyManager.died(id,Enemy.this);
		releaseHidePoint();
		isDied = true;
	}
	
	/**
	 * Plays the clip once. onEnd clears isAttcking and rewinds to 0.2 for the downward attack or
	 * 0.01 for the others. eventTime is set on controller.current right after animate (0.4, 0.8,
	 * 0.9 or 1 by state); at that moment onTimeEvent updates the on-screen direction and, if the
	 * enemy is alive, reports the shot to world.attacked.
	 */
	public void animate_attack(String curAnimation, float curTransitionTime,final int state) {
		controller.animate(curAnimation, 1, new AnimationListener() {
			
			@Override
			public void onLoop(AnimationDesc animation) {
			}
			
			@Override
			public void onEnd(AnimationDesc animation) {
				isAttcking=false;
				if(state==state_attack_down){
					controller.current.time = 0.2f;
				}else{
					controller.current.time = 0.01f;
				}
			}
			
			@Override
			public void onTimeEvent(AnimationDesc animation) {
				calculateEnemeyDirOnScreen();//求敌人和子弹hiteffective的位置...控制射击枪火
				if(enemyManager!=null&&isLive())
					enemyManager.instanceManager.world3d.attacked(Enemy.this);
			}
		}, curTransitionTime);
		
		switch (state) {
		case state_attack_up:
			controller.current.eventTime = 0.4f;
			break;
		case state_attack_down:
			controller.current.eventTime = 0.8f;
			break;
		case state_attack_left:
			controller.current.eventTime = 0.9f;
			break;
		case state_attack_right:
			controller.current.eventTime = 1f;
			break;
			
		}
	}
	
	/**
	 * Uses world axes: returns 1 when x is on or past either side, 2 when z is, and 0 inside; x is
	 * checked first, so corners return 1.
	 */
	public int isInRange(Vector3 p) {
		if (p.x <= activiesRange.center.x - activiesRange.extend.x) {
			return 1;
		}
		if (p.x >= activiesRange.center.x + activiesRange.extend.x) {
			return 1;
		}

		if (p.z <= activiesRange.center.z - activiesRange.extend.z) {
			return 2;
		}
		if (p.z >= activiesRange.center.z + activiesRange.extend.z) {
			return 2;
		}
		return 0;
	}

	/**
	 * Moves the point into the range's own axes by dotting its offset from the centre with axisX
	 * and axisZ, then adding the centre back, so the centre ± extend tests work for a rotated
	 * range. dir is converted the same way into range_dir for getRotate. The result is a 3x3 cell:
	 * column 0, 1 or 2 from x and row 0, 1 or 2 from z, returned as row*3+column, with 4 inside;
	 * for example, x below the minimum and z above the maximum gives 6.
	 */
	public int getRangeLoc(Vector3 pp) {
		int loc = 4;
		p.set(pp);
		p.sub(activiesRange.center);
		float x = p.dot(activiesRange.axisX);
		float z = p.dot(activiesRange.axisZ);
		p.set(x, pp.y, z);
		p.add(activiesRange.center);

		// 下一个方向
		range_dir.set(tempV.set(dir).dot(activiesRange.axisX), tempV.set(dir).dot(Axis.axis_y), tempV.set(dir).dot(activiesRange.axisZ));
		if (p.x > activiesRange.center.x - activiesRange.extend.x && p.x < activiesRange.center.x + activiesRange.extend.x && p.z > activiesRange.center.z - activiesRange.extend.z && p.z < activiesRange.center.z + activiesRange.extend.z) {
			return 4;
		} else if (p.x <= activiesRange.center.x - activiesRange.extend.x) {
			if (p.z <= activiesRange.center.z - activiesRange.extend.z) {
				return 0;
			} else if (p.z >= activiesRange.center.z + activiesRange.extend.z) {
				return 6;
			}
			return 3;
		} else if (p.x >= activiesRange.center.x + activiesRange.extend.x) {
			if (p.z <= activiesRange.center.z - activiesRange.extend.z) {
				return 2;
			} else if (p.z >= activiesRange.center.z + activiesRange.extend.z) {
				return 8;
			}
			return 5;
		} else if (p.z <= activiesRange.center.z - activiesRange.extend.z) {
			return 1;
		} else if (p.z >= activiesRange.center.z + activiesRange.extend.z) {
			return 7;
		}
		return loc;
	}

	/**
	 * Measures the angle between the local direction and a local axis, then draws a random turn
	 * from a range that depends on the cell. For cell 0 with an angle of 30 degrees, the turn is
	 * between 120 and 180. Cell 4 returns 0.
	 */
	public float getRotate(Enemy army, int rangeLoc) {
		float d = 0f;
		switch (rangeLoc) {
		case 0:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_z);
			d = MathUtils.random(180, 90 + d);
			break;
		case 1:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_x);
			if (d > 90) {
				d = MathUtils.random(180 - d, 180);
			} else {
				d = MathUtils.random(180, 360 - d);
			}
			break;
		case 2:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_z);
			d = MathUtils.random(270 - d, 180);
			break;
		case 3:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_z);
			if (d > 90) {
				d = MathUtils.random(180, 180 + d);
			} else {
				d = MathUtils.random(d, 180);
			}
			break;
		case 5:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_z);
			if (d > 90) {
				d = MathUtils.random(180 - d, 180);
			} else {
				d = MathUtils.random(180, 360 - d);
			}
			break;
		case 6:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_z);
			d = MathUtils.random(90 + d, 180);
			break;
		case 7:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_x);
			if (d > 90) {
				d = MathUtils.random(180, 180 + d);
			} else {
				d = MathUtils.random(180, 90 + d);
			}
			break;
		case 8:
			d = Math3d.getRotate_unit(range_dir, Axis.axis_z);
			d = MathUtils.random(180 - d, 180);
			break;
		}
		return d;
	}
	
	/**
	 * Setting live to 0 makes checkDie always die, with the damage direction running from the
	 * bucket to the enemy; the world is told with a null army.
	 */
	public void onBucketExplosion(Bucket bucket){
		killedObject = killedObject_bucket;
		oldLive = live;
		live = 0;
		transform.getTranslation(damageDir).sub(bucket.transform.getTranslation(tmp));
		checkDie(damageDir);	
		enemyManager.instanceManager.world3d.attack(null, this);
	}
	
	/**
	 * True only when the last recorded hit part is the head and no life remains.
	 */
	public boolean isHeadShot() {
		return attackedBodyPart == bodyPart_head && live <= 0;
	}

	public boolean isSecKill() {
		return isSecKill;
	}
	
	public boolean isSilentKill(){
		return isSilentKill;
	}
	/**
	 * oldLive is saved before damage and live is clamped to between 0 and wholeLive. A kill from
	 * full life counts as a one-shot kill. The silent-kill check runs before checkDie, so it sees
	 * the pre-death state: a kill while walking or holding counts as silent. The camera direction
	 * serves as the damage direction.
	 */
	@Override
	public void onBreakDown(World3d world,Army army, CollisionRecord record,
			float deltaTime) {
		//设置一秒杀死对象
		oldLive = live;
		live -= caculateHurt(army, world);
		live = MathUtils.clamp(live, 0, wholeLive);
		if (oldLive == wholeLive && live <= 0) {
			isSecKill=true;
		}
		//设置潜行杀死对象
		if (live<=0) {
			killedObject = killedObject_gun;
			if(!isAlertState())
				isSilentKill = true;
		}
		
		checkDie(world.cam3d.cam.direction);
		world.attack(army, this);
		world.enemyOnBreakDown(this, record,deltaTime);
		AudioProcess.playSound("data/audio/hitman.ogg", 1f);
	}


	/**
	 * 計算攻擊傷害
	 * @param army
	 * @return
	 */
	public float caculateHurt(Army army,World3d world3d) {
		float hurt = 0f;
		float minHurt = wholeLive * 1f / 8;
		switch (attackedBodyPart) {
		case bodyPart_head:
			if (headDefense == 0) {
				hurt = wholeLive;
			} else {
				hurt = damageFactor_head * (army.getAttackPower() - headDefense);
				hurt = MathUtils.clamp(hurt, minHurt, wholeLive);
			}
			break;
		case bodyPart_body:
			hurt = damageFactor_body
					* (army.getAttackPower() - bodyDefense);
			hurt = MathUtils.clamp(hurt, minHurt, wholeLive);
			break;
		case bodyPart_other:
			hurt = damageFactor_other * (army.getAttackPower() - otherDefecse);
			hurt = MathUtils.clamp(hurt, minHurt, wholeLive);
			break;
		}
		
		if (army.isShotTutorial()) {
			world3d.shotTorialOver(army, this);
			hurt = wholeLive;
		}
		return hurt;
	}
	
	/**
	 * Chooses between the death and hurt reactions once live is updated.
	 */
	private void checkDie(Vector3 damageDir) {
		if (live <= 0) {
			onDie(damageDir);
		} else {
			onHurt();
		}

	}

	/**
	 * removeGunFire runs first because it removes the world's shot effect only while isLive is
	 * still true. After the fall state starts, the gun material is retextured and the gun node
	 * hidden.
	 */
	public void onDie(Vector3 damageDir){
		removeGunFire();
		caculateDiedDirAndLoc(damageDir);
		
		if(dieDireciton_forward){
			changeState(Enemy.state_die_FallForward);
		}else{
			changeState(Enemy.state_die_FallBack);
		}
		getMaterial(Enemy.gun_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/other/props_car.jpg")));
		setNodeVisible(gun_node, false);
	}
	
	/**
	 * The reference is always dropped; the world effect is removed only while the enemy is alive
	 * and has a manager.
	 */
	public void removeGunFire(){
		if (gunFire != null) {
			if(enemyManager != null && isLive())
				enemyManager.instanceManager.world3d.removeShotEffective(gunFire);
			gunFire = null;
		}
	}
	
	/**
	 * Calls reset on the held hide point and drops the reference.
	 */
	public void releaseHidePoint() {
		if (hidePoint != null) {
			hidePoint.reset();
			hidePoint = null;
		}
	}
	boolean dieDireciton_forward = true;
	Vector3 curDir = new Vector3();
	/**
	 * Outside side attacks, the enemy falls forward when the damage direction has a non-negative
	 * dot with dir. In side attacks, the body actually faces curDir, taken from the hip bone. When
	 * curDir and dir disagree on the sign, the model is turned 180 degrees so the fall matches
	 * curDir; for example, 0.5 against curDir and -0.3 against dir gives forward plus a turn. The
	 * enemy is then moved to its shadow position and a bone refresh is forced for the next render.
	 */
	public void caculateDiedDirAndLoc(Vector3 damageDir) {
		if (!isNeedConsiderCurDir()) {
			float dot = damageDir.dot(dir);
			if (dot >= 0) {
				dieDireciton_forward = true;
			} else {
				dieDireciton_forward = false;
			}
		} else {
			Vector3 curDir = getCurDir();
			float dot1 = damageDir.dot(curDir);
			float dot2 = damageDir.dot(dir);
			if(dot1 >=0){
				if(dot2>=0){
					dieDireciton_forward = true;
				}else{
					dieDireciton_forward = true;
					transform.rotate(Axis.axis_y, 180);
				}
			}else{
				if(dot2>=0){
					dieDireciton_forward = false;
					transform.rotate(Axis.axis_y, 180);
				}else{
					dieDireciton_forward = false;
				}
			}
			transform.setTranslation(shadow.transform.getTranslation(new Vector3()));
			isImmediatelyUpdateBone = true;
		} 
	}
	
	/**
	 * Applies the hip bone transform of the body node to dir and normalizes the result; it is
	 * stored in the shared curDir field.
	 */
	private Vector3 getCurDir() {
		return curDir.set(dir).mul(NodeEx.getBoneTransforms(getNode(body_node), "hip")).nor();
	}
	
	/**
	 * 获取攻击部位 
	 */
	public String getAttackPartString() {
		String str = "";
		switch (attackedBodyPart) {
		case bodyPart_head:
			str = "hit head";
			break;
		case bodyPart_body:
			str = "hit body";
			break;
		case bodyPart_other:
			str = "hit other";
			break;
		}
		return str;
	}
	
	/**
	 * Dead only in the three fall states, so an enemy with zero life still counts as alive until
	 * changeState enters a fall.
	 */
	public boolean isLive() {
		return state != state_die_FallBack && state != state_die_FallDown
				&& state != state_die_FallForward;
	}
	
	public boolean isAttackState() {
		return state == state_attack_left || state == state_attack_right 
				|| state == state_attack_up|| state == state_attack_down;
	}
	
	/**
	 * Any state other than hold or walk counts as alert, including hurt and attention.
	 */
	public boolean isAlertState() {
		return !(state == state_hold || state == state_walk);
	}

	/**
	 * 当前的旋转方向是否和移动方向相反,防止枪械错位.
	 * @return
	 */
	public boolean isNeedConsiderCurDir() {
		return state == state_attack_left|| state == state_attack_right;
	}
	
	/**
	 * The manager's alert flag is raised even when attention() doesn't change the state.
	 */
	public void onAlert(){
		attention();
		enemyManager.isAlert = true;
	}
	
	public void attention() {
		if(state==state_walk||state==state_hold){
			state=state_attention;
			changeState(state);
		}
	}
	
	/**
	 * A calm or attentive enemy plays the hurt clip and then runs. A running one switches to
	 * limping and slows its current escape action. Attack states keep their state.
	 */
	public void onHurt(){
		if(state==state_walk||state==state_hold||state==state_attention){
			state = state_hurt;
			changeState(state_hurt);
		}else if(state==state_run){
			state = state_hurt_walk;
			changeState(state);
			if(hideAction!=null){
				hideAction.setVelocity(hurt_run_velocity);
			}
		}else if(isAttackState()){
			
		}
	}
	
	/**
	 * Starts the limping escape only from the hurt state; onRun then uses the hurt speed.
	 */
	public void onHurtRun(){
		if(state==state_hurt){
			state = state_hurt_walk;
			changeState(state);
			onRun();
		}
	}

	/**
	 * Uses scratch vectors, so the transforms are read but not changed.
	 */
	public float dst2Enemy(Enemy enemy) {
		float dst = transform.getTranslation(tmpV1).dst(enemy.transform.getTranslation(tmpV2));
		return dst;
	}
	
	Vector3 tmpV1= new Vector3();
	Vector3 tmpV2= new Vector3();
	/**
	 * Writes the unnormalized vector from this enemy to the other into direction and returns it.
	 */
	public Vector3 direction2Enemy(Enemy enemy, Vector3 direction) {
		enemy.transform.getTranslation(direction).sub(transform.getTranslation(tmpV1));
		return direction;
	}
	
	
	/**
	 * Tests only the coarse body boxes, without resolving a body part.
	 */
	public boolean isAabbIntersect(Ray ray){
		for(int i=0;i<renderAabbs.size();i++){
			if(renderAabbs.get(i).intersectRay(ray.origin, ray.direction, null))
				return true;
		}
		return false;
	}
	
	/**
	 * calculate if the shot ray intersect.
	 * 俩阶段，首先用包围盒求交，自动提取
	 * 精确返回身体部位相交。
	 * */
	@Override
	public  boolean checkIntersect(Ray ray,
			Vector3 intersectPos) {
		boolean result = false;
	
		if(isAttackState()){//attack state, test the obbs directly
			RenderOBB obb;
			for(int i=0;i<renderObbs.size();i++){
				obb=renderObbs.get(i);
				if(obb.intersectRay(ray, intersectPos)){
					result=true;
					if(obb.intersectRay(ray, intersectPos)){
						if(obb.boneId!=null&&obb.boneId.equals("neck")){
							attackedBodyPart = bodyPart_head;
						}else if(obb.boneId!=null&&obb.boneId.equals("chest")){
							attackedBodyPart = bodyPart_body;
						}else{
							attackedBodyPart = bodyPart_other;
						}
						return result;
					}
				}
			}
		}else{
			RenderAABB rbb;
			for(int j=0;j<renderAabbs.size();j++){
				rbb=renderAabbs.get(j);
				if(rbb.intersectRay(ray.origin, ray.direction, intersectPos)){
					for(int i=0;i<renderObbs.size();i++){
						RenderOBB obb=renderObbs.get(i);
						if(obb.intersectRay(ray, intersectPos)){
							result=true;
							if(obb.boneId!=null&&obb.boneId.equals("neck")){
								attackedBodyPart = bodyPart_head;
							}else if(obb.boneId!=null&&obb.boneId.equals("chest")){
								attackedBodyPart = bodyPart_body;
							}else{
								attackedBodyPart = bodyPart_other;
							}
							return result;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * With doubleProbability chance the power is multiplied by 1.5, so 10 becomes 15.
	 */
	public float getAttackPower() {
		float power = 0;
		if(Probability.independentProbability(doubleProbability)){//throw double probability
			power = attackPower*1.5f;
		}else{
			power = attackPower;
		}
		return power;
	}
	
	/**
	 * Fraction of life left, from 0 to 1, since live is clamped on damage.
	 */
	public float getLivePercent(){
		return (float)live / wholeLive;
	}
	
	public float getOldLivePercent(){
		return oldLive / wholeLive;
	}
	
	/**
	 * Gives a boss name indexed by type - 4, an empty string for common enemies, and the debug
	 * text when test is set.
	 */
	public String getName(){
		String result = "";
		if(test){
			result = getTypeString();
		}else{
			if(isBoss()){
				result = DataStr.bossName[type-4];
			}
		}
		return result;
	}
	
	public String getTypeString(){
		String result = test ? (isBoss() ? "b:" : "c:") + type + " lv:" + lv
				+ " id:" + id + " live=" + live + " hDf="+headDefense+" bDf="+bodyDefense+" hurt="+attackPower
				: isBoss() ? "Boss" : "Enemy" ;
		return result;
	}
	
	/**
	 * Raises the base chance by the danger bonus: 0.5 at level 1 gives 0.6. The result is not
	 * clamped, so 0.8 at level 2 gives 1.2.
	 */
	public float getHitProbability(){
		float p = hitProbability; 
		float factor = 1;
		factor = 1+dangerAccuracy[dangerLv];
		p*=factor;
		return p;
	}
	
	public float getDoubleProbability(){
		return doubleProbability;
	}
	
	public int getDangerLv(){
		return dangerLv;
	}
	
	/**
	 * Guarded so the copied mesh is freed and the parent cleared only once.
	 */
	@Override
	public void clear() {
		if(!isClear){
			disposeCopyMesh();
			super.clear();
			isClear = true;
		}
	}
	
	/**
	 * The matrix is rebuilt from the stored translation before the boxes follow it, then the
	 * per-spawn state is restored.
	 */
	@Override
	public void reset() {
		initMatrix4();
		update_renderBoundingBox();
		initState();
	}
	
	/**
	 * The gun is shown again because onDie hides it. The controller is reset before the walk
	 * animation starts. Stats are reloaded from the tables for the current type and level,
	 * textures are reapplied, and gear is rolled last.
	 */
	public void initState(){
		setNodeVisible(gun_node, true);//first for init.
		isDied = false;
		controller.reset();
		state = state_walk;
		changeState(state);
		isImmediatelyUpdateBone = false;
		this.walkForward = true;
		walkAction.reset();
		
		attackedBodyPart = -1;
		gunFire = null;
		hidePoint = null;
		initBaseProperty();
		clearActions();
		delayTime = 0;
		startTime = 0;
		animationDelta=0;
		isUpdated = false;
		isAttcking=false;
		attackTime = 0;
		restTime = MathUtils.random(5, 15);
		walkTime = 0;
		isSecKill = false;
		isSilentKill = false;
		initVelocity();
		dangerLv = 0;
		dangerTimeCount = 0;
		feature_isHasBag = false;
		feature_isHasHat = false;
		feature_isHasHelmet = false;
		setTexture();
		testRandomFeature();
	}
	
	/**
	 * In game mode 5 every enemy carries a bag; otherwise the bag appears with a 10% chance.
	 */
	public void testRandomFeature(){
		if (enemyManager.instanceManager.world3d.getGameMode() == 5) {
			setHasBg(true);
		} else {
			setHasBg(Probability.independentProbability(0.1f));
		}
	}
	
	/**
	 * Unlike run(), forces running from any state after resetting the controller. If onRun fell
	 * back to attacking or failed, it returns false and leaves the manager's alert flag alone.
	 */
	public boolean setRunState(){
		boolean result = true;
		controller.reset();
		state = state_run;
		changeState(state);
		if (!onRun()) {
			result = false;
		}else{
			enemyManager.isAlert = true;
		}
		return result;
	}
	
	/**
	 * Seconds counted by showTrigger for the delayed show type; initState resets it to 0.
	 */
	public float delayTime = 0;
	/** how long the enemy not appear when not trigger,the is only for showType attribule including showType_delayTime */
	public float showDelayTime = 10;
	/** show type attribute */
	public int showType = showType_immediately;
	
	/** refresh type */
	public int refreshType = refreshType_refreshPoint;
	/**
	 * Counter and interval for self refresh, as used by updateRefreshSelf.
	 */
	public float refreshTimeCount = 0;
	public float refreshTimeSpan = 10;
	public boolean refreshSelf = false;
	
	/** whether the enemy runs out of screen after being shot */
	public boolean isSpecified() {
		boolean result = false;
		result = hideType == hideType_run;
		return result;
	}
	
	/**
	 * Index into dangerAccuracy and the danger colours, from 0 to 2.
	 */
	public int dangerLv = 0;
	public float dangerTimeCount = 0;
	EnemyManager enemyManager;
	Vector3 range_dir = new Vector3();
	Vector3 p = new Vector3();
	Vector3 tempV = new Vector3();
	
	/**
	 * Counts time only until refreshSelf turns true, which then stays true until
	 * resetRefreshState; with a span of 10 and steps of 1, the 11th call sets it.
	 */
	public boolean updateRefreshSelf(float deltaTime){
		if(!refreshSelf){
			refreshTimeCount += deltaTime;
			if(refreshTimeCount > refreshTimeSpan){
				refreshTimeCount = 0;
				refreshSelf = true;
			}
		}
		return refreshSelf;
	}
	
	public void resetRefreshState(float time_refreshTimeSpan){
		refreshSelf = false;
		refreshTimeCount = 0;
		refreshTimeSpan = time_refreshTimeSpan;
	}
	
	public void setDied() {
		isDied = true;
	}
	

	Vector3 targetDir = new Vector3();
	
	//ai behaviour
	public void initVelocity() {
		walk_velocity = 1;
		run_velocity = 5;
		hurt_run_velocity = 2.5f;
	}
	/**
	 * Each stat is base[type][k] × lvFactor[lv][k], and the two probabilities are stored as
	 * percentages, so 50 × 1.2 gives 0.6. live and wholeLive get the same value so the enemy
	 * starts at full life.
	 */
	public void initBaseData(){
		wholeLive = live = DataStr.baseDatas[type][0] * DataStr.lvFactor[lv][0];
		attackPower = DataStr.baseDatas[type][1] * DataStr.lvFactor[lv][1];
		hitProbability = DataStr.baseDatas[type][2] * DataStr.lvFactor[lv][2] / 100.0f;
		doubleProbability = DataStr.baseDatas[type][3] * DataStr.lvFactor[lv][3] / 100.0f;
		vecitory = DataStr.baseDatas[type][4] * DataStr.lvFactor[lv][4];
		headDefense = DataStr.baseDatas[type][5] * DataStr.lvFactor[lv][5];
		bodyDefense = DataStr.baseDatas[type][6] * DataStr.lvFactor[lv][6];
		bounsMoney =  DataStr.baseDatas[type][7] * DataStr.lvFactor[lv][7];
	}
	
	/**
	 * Casting truncates any fractional money toward zero.
	 */
	public int getBounsMoney(){
		return (int) bounsMoney;
	}
	
	/**
	 * The gun, bag and hat get fixed textures, with the hat reusing the bag image; the head, body,
	 * arm and leg textures then depend on whether the enemy is a boss.
	 */
	public void initTexure(){
		getMaterial(Enemy.gun_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/enemy/enemy_01_gun.jpg")));
		getMaterial(Enemy.bag_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/enemy/enemy_bag.jpg")));
		getMaterial(Enemy.hat_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/enemy/enemy_bag.jpg")));
		if (!isBoss()) {
			initEnemyTex_common();
		} else {
			initEnemyTex_boss();
		}
	}
	
	
	public void hideNode(String node){
		setNodeVisible(node, false);
	}
	
	/**
	 * Indexes enemyTexs by type, so initEnemyTexs must already have run and type must be 0 to 3.
	 * Slots 0 to 3 map to head, body, arm and leg. The final call leaves the hat hidden in both
	 * branches, and only head and head-body types show a helmet.
	 */
	public void initEnemyTex_common() {
		String headTexStr=enemyTexs[type].getTexStr(0,textureRandom);
		getMaterial(Enemy.head_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture(headTexStr)));
		String bodyTexStr=enemyTexs[type].getTexStr(1,textureRandom);
		getMaterial(Enemy.body_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture(bodyTexStr)));
		String armTexStr=enemyTexs[type].getTexStr(2,textureRandom);
		getMaterial(Enemy.arm_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture(armTexStr)));
		String legTexStr=enemyTexs[type].getTexStr(3,textureRandom);
		getMaterial(Enemy.leg_mtl).set(TextureAttribute.createDiffuse(Resource3d.getTexture(legTexStr)));
		if(type == Enemy.type_common_head || type == Enemy.type_common_headBody){
			setHasHat(false);
			setHasHelmet(true);
		}else{
			setHasHat(true);
			setHasHelmet(false);
		}
		setHasHat(false);
	}

	/**
	 * Boss textures come from BossTex by type, and only types above 9 wear a helmet.
	 */
	public void initEnemyTex_boss(){
		Texture tex;
		BossTex bossTex=BossTex.getBossTex(type);
		tex= Resource3d.getTexture(bossTex.getHeadTexStr());
		getMaterial(Enemy.head_mtl).set(TextureAttribute.createDiffuse(tex));
		tex= Resource3d.getTexture(bossTex.getBodyTexStr());
		getMaterial(Enemy.body_mtl).set(TextureAttribute.createDiffuse(tex));
		tex= Resource3d.getTexture(bossTex.getArmTexStr());
		getMaterial(Enemy.arm_mtl).set(TextureAttribute.createDiffuse(tex));
		tex=Resource3d.getTexture(bossTex.getLegTexStr());
		getMaterial(Enemy.leg_mtl).set(TextureAttribute.createDiffuse(tex));
		if(type<=9){
			setHasHelmet(false);
		}else{
			setHasHelmet(true);
		}
		setHasHat(false);
	}

	/**
	 * Shared by all enemies and filled by initEnemyTexs.
	 */
	public static EnemyTex[] enemyTexs = null;
	
	/**
	 * Creates one EnemyTex per common type on the first call only. Each path's file name, without
	 * its suffix, yields a per-type flag array and a texture slot, and the path is added to every
	 * type whose flag is non-zero. Later calls keep appending.
	 */
	public static void initEnemyTexs(ArrayList<String> texStrs) {
		if(enemyTexs==null){
			enemyTexs=new EnemyTex[TypeCommonNum];
			for(int i=0;i<enemyTexs.length;i++){
				enemyTexs[i]=new EnemyTex();
			}
		}
		int[] containEnemyType;
		int texType;
		String name;
		for(String texStr:texStrs){
			name=FileOperate.getFileName_noSuffix(texStr);
			containEnemyType=EnemyTex.getcontainEnemyType(name);
			texType=EnemyTex.getType(name);
			for (int i = 0; i < containEnemyType.length; i++) {
				if (containEnemyType[i] != 0) {
					enemyTexs[i].addTexString(texStr, texType);
				}
			}
		}
	}
	
	/**
	 * Returns null for a danger level outside 0 to 2.
	 */
	public Color getDangerColor(){
		Color c = null;
		switch (dangerLv) {
		case 0:
			c = dangerColor1;
			break;
		case 1:
			c = dangerColor2;
			break;
		case 2:
			c = dangerColor3;
			break;
		}
		return c;
	}
	
	public void setHasBg(boolean feature_isHasBag){
		this.feature_isHasBag = feature_isHasBag;
		setNodeVisible(bag_node, feature_isHasBag);
	}
	
	public void setHasHat(boolean feature_isHasHat){
		this.feature_isHasHat = feature_isHasHat;
		setNodeVisible(hat_node, feature_isHasHat);
	}
	
	public void setHasHelmet(boolean feature_isHelmet){
		this.feature_isHasHelmet = feature_isHelmet;
		setNodeVisible(helmet_node, feature_isHelmet);
	}
	
	public boolean hasBag(){
		return feature_isHasBag;
	}
	
	public boolean hasHat(){
		return feature_isHasHat;
	}
	
	public boolean hasHelmet(){
		return feature_isHasHelmet;
	}
	
	/**
	 * Types 4 and above are bosses.
	 */
	public boolean isBoss(){
		return type >= type_boss0;
	}
	
	public int getIdInBossType() {
		return type - type_boss0;
	}
	
	/**
	 * Integer random is inclusive, so the result is any type from 4 to 15.
	 */
	public int getRandomBossType() {
		return MathUtils.random(type_boss0, type_boss11);
	}
	
	/**
	 * Any common type from 0 to 3, inclusive.
	 */
	public int getRandomCommonType() {
		return MathUtils.random(0, 3);
	}
	
	/**
	 * Converts a boss number to a type id by adding 4, so boss 0 is type 4.
	 */
	public static int getEnemyId_boss(int bossNo) {
		return bossNo + type_boss0;
	}
	
	/**
	 * With equal chance, picks one of the first bossNum ids starting at 4 or starting at 10;
	 * bossNum 2 gives 4 or 5, or 10 or 11.
	 */
	public static int getRandomBossTypeByNum(int bossNum) {
		int result = MathUtils.randomBoolean() ? MathUtils.random(0, bossNum - 1) + 4
				: MathUtils.random(0, bossNum - 1) + 10;
		return result;
	}
	
	/**
	 * Each entry holds a part name, a bone name, the centre x, y, z, the size x, y, z and a
	 * rotation x, y, z, given before beforeGlobalScale is applied.
	 */
	static String[] boneObbInfs = {
		"head,neck,0.000,71.498,0.904,6.100,9.736,7.22,0,0,0",
		"body,chest,0.000,52.501,0.50,13.709,24.685,10.021,0,0,0",
		"L_leg_up,R_leg,-4.249,32.642,0.465,6.498,17.354,6.201,0,0,0",
		"L_leg_down,R_knee,-5.844,12.588,-1.24,5.448,25.176,7.581,0,0,0",
		"L_arm_up,R_arm,-10.21,57.796,-0.255,3.677,12.788,5.390,0,0,-32.095",
		"L_arm_down,R_elbow,-17.362,46.559,-0.145,3.347,16.020,4.690,0,0,-32.095",
		"R_leg_up,L_leg,4.249,32.642,0.465,6.498,17.354,6.201,0,0,0",
		"R_leg_down,L_knee,5.844,12.588,-1.24,5.448,25.176,7.581,0,0,0",
		"R_arm_up,L_arm,10.21,57.796,-0.255, 3.677,12.788,5.390,0,0,32.095",
		"R_arm_down,L_elbow,17.362,46.559,-0.145,3.347,16.020,4.690,0,0,32.095"
	};
	
	/**
	 * Centre x, y, z followed by width, height and depth, as parsed by createBodyAabb.
	 */
	static String boneAabbInfs = "0.0,38.342564,1.51605706,35.394794,76.683876,30.014999";
	
	/**
	 * Identifier passed to EnemyManager in bone-update and death callbacks.
	 */
	int id;
	  
	/**
	 * Returns the shared position field, so the next call overwrites the earlier result.
	 */
	public Vector3 getPosition(){
		return transform.getTranslation(position);
	}
	
	public Vector3 getFootPosition(){
		return transform.getTranslation(bottomPosition);
	}
	
	/**
	 * The eye sits h - 1 above the translation, which is 3 units for the default h of 4.
	 */
	public Vector3 getEyePosition(){
		return transform.getTranslation(topPosition).add(0,h-1,0);
	}
	
	/**
	 * Colours returned by getDangerColor for danger levels 0, 1 and 2.
	 */
	public static Color dangerColor1 = new Color(0.91764705882352941176470588235294f, 0.75686274509803921568627450980392f, 0.19215686274509803921568627450980f,1);
	public static Color dangerColor2 = new Color(0.79607843137254901960784313725490f, 0.35686274509803921568627450980392f, 0.07450980392156862745098039215686f,1);
	public static Color dangerColor3 = new Color(0.74509803921568627450980392156863f, 0.11764705882352941176470588235294f, 0.16862745098039215686274509803922f,1);
	
	/**
	 * Height used for the eye and centre offsets.
	 */
	float h = 4;
	
	/**
	 * The centre is half of h above the translation, which is 2 units by default.
	 */
	@Override
	public Vector3 getCenterPosition() {
		return transform.getTranslation(centerPosition).add(0,h*0.5f,0);
	}
}

/*
 * A spinning lottery wheel. A finger drag turns it by hand, and releasing it (or calling onPlay)
 * starts an automatic spin. startRotate sets the motion constants, and prepareValue draws a
 * weighted target sector, then stretches the cruise phase so the total turn ends near that sector.
 * Each frame, act runs actRoate (speed up, cruise, slow down), then steps rotate one degree per
 * frame onto the nearest sector edge, then calls bound. bound grants the sector's reward after
 * half a second and notifies the panel. The flags isRotating, isStartRotate and isStartModify tell
 * which phase is active.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.GeometryUtil;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.group.TurntablePanel;
import com.xs.common.CScreen;
import com.xs.common.CWidget;

public class Turntable extends CWidget {
	
	/**
	 * Wheel angle in degrees, passed to batch.draw as the rotation; libGDX treats positive as
	 * counter-clockwise, so clockwise motion lowers it. It runs unbounded during a drag or spin
	 * and is folded into [0,360) only when the spin ends.
	 */
	public float rotate = 0;

	boolean isTouched = false;
	/**
	 * Last finger point in widget coordinates; each drag step measures from it and then replaces
	 * it.
	 */
	Vector2 touchPositon = new Vector2();
	/**
	 * Running angle during a drag, seeded from rotate on touchDown so the wheel continues from
	 * where it was.
	 */
	float moveDistance = 0;

	final int gunPartId_fromTb = 1;
	int partId = 0;
	boolean test = false;
	
	public boolean isRotating = false;
	/**
	 * Sector index 0..7 under the pointer, set by calculateId; bound uses it to index the reward
	 * arrays.
	 */
	int id = 0;
	/**
	 * Degrees past the start of sector id, before rounding.
	 */
	float id_r = 0;
	/**
	 * The three arrays share the sector index: count, goods type and draw weight for each of the 8
	 * sectors; the weights add up to 1.
	 */
	final int boundsNum[] =  {4,40,1500,  200,1 ,   15,4000,1};//每次奖励物品属性
	final int boundsType[] = {12,11,20,   10, 50,   21,20,   0};
	final float boundsPb[] = {0.1f,0.1f,0.35f,0.15f,0.025f,0.1f,0.1f,0.075f};//概率
	
	/**
	 * 45 degrees per sector.
	 */
	final float rotate_cell = 360f/8;
	final int id_Num = 8;
	/**
	 * Angle the wheel snaps to after the spin, a multiple of 45 in [0,360].
	 */
	float endRotate = 0;
	boolean isStartModify = false;
	boolean isAdd = false;
	
	boolean isClockwise = true;
	float rotate_delta = 0;
	float time = 0;
	float speedUpAccel;
	float slowDownAccel;  
	float speedUpTime; //unit:s  
	float uniformTime; 
	float uniformSpeed;
	float speedUpRotate = 360; 
	float speedUpRoateTime = 1;
	float uniformRotate = 200; 
	float uniformRotateTime = 1;
	float uniformRotateSpeed = 1f;
	float slowDownRotate = 360;
	float slowDownRotateTime = 1; 
	boolean isStartRotate = false;
	float rotate_start = 0;
	float oldRotate=0; // for playing sound
	
	TextureRegion turntable;
	CScreen screen;
	TurntablePanel turntablePanel;
	
	public Turntable(float x,float y,float w,float h,CScreen screen,TurntablePanel turntablePanel)
	{
		super(x,y,w,h);
		this.screen =screen;
		this.turntablePanel =turntablePanel;
		turntable = Resource2d.getTextureRegion("turntable/roll");
		addTouchHandle();
	}
	
	public void initState()
	{
		isRotating = false;
		isStartRotate = false;  
		isStartModify = false; // part of autoModity; 
		isClockwise = true;
		isTouched = false;
	}
		
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawn at the region's own size with its centre as origin, so rotate spins it in place
		// whatever the widget's width and height are.
		batch.draw(turntable, getX(), getY(),
				turntable.getRegionWidth()/2,turntable.getRegionHeight()/2,
				turntable.getRegionWidth(), turntable.getRegionHeight(),1,1, rotate);
		super.draw(batch, parentAlpha);
	}

	public void addTouchHandle() {
		this.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touches during a spin are ignored, so a drag cannot fight the animation.
				if(!isRotating)
				{
					isTouched = true;
					touchPositon.set(x, y);
					moveDistance = rotate;
					oldRotate=rotate;
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(isTouched)
				{
					float dy = touchPositon.y - y; 
					float dx = touchPositon.x - x;
					// The side of the line from the previous point to the current one on which the
					// centre lies gives the turning sense; 0 (collinear) leaves the angle
					// unchanged.
					int relation = GeometryUtil.point_line_poistion(getWidth()/2, getHeight()/2, touchPositon.x, touchPositon.y, x, y); // 辅助位置随着手指移动变化
					if(relation==0){}
					else
					{
						// Half the finger travel becomes degrees: a 20 px step turns the wheel 10
						// degrees.
						double d = Math.sqrt( Math.pow(dx, 2)+Math.pow(dy, 2))*0.5;
						// The assignment inside the test makes the last drag step's sense the
						// direction of the following spin.
						if(isClockwise = clockwise(relation,x,y)){ moveDistance-=d; }
						else{ moveDistance+=d;}
					}
					rotate = moveDistance;
					touchPositon.set(x,y);
				}
				super.touchDragged(event, x, y, pointer);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isTouched)
				{
					isTouched = false;
					// Releasing after a touch always launches an automatic spin from the dragged
					// angle.
					startRotate();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	public boolean clockwise(int start_A,float x,float y)
	{
		// Only -1 counts as counter-clockwise; any other non-zero side counts as clockwise.
		if(start_A!=-1)
			return true;
		else
			return false;
	}
	
	public void bound()
	{
		// The reward waits 0.5 s after the snap so the wheel is seen at rest first.
		this.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				// Cleared before granting, so touches and onPlay work again once the reward is
				// shown.
				isRotating = false;
				if(test){
					testGunPart();
				}else{
					Army army = screen.game.army;
					int boundsGoodType = boundsType[id];
					int boundsGoodsNum = boundsNum[id];
					int boundsGoodsId = 0;

					// Cases split on goods type: 0 is sector 7, 50 is sector 4, every other sector
					// uses the default.
					switch (boundsGoodType) {
					case 0:
						boundsGoodsId = 3;
						// Already owned: 10 of type 21 is given instead of the item.
						if(army.hasOwnGoods(boundsGoodType, boundsGoodsId)){
							army.reward("Lottery Reward",
									"You have owned this object. As a compensation, you are presented for some Bullion:",
									21,0,10);
						}
						else
							army.reward("Lottery Reward", "You gain:", boundsGoodType,boundsGoodsId,boundsGoodsNum);
						break;
					case 50:
						boundsGoodsId = 6;
						// Ownership is checked with fixed arguments 6 and 1; the reward call
						// passes extra values 0, 5, 1.
						if(army.hasOwnAssmeblePart(6, 1)){
							army.reward("Lottery Reward",
										"You have owned this object. As a compensation, you are presented for some Bullion:",
										21,0,10);
						}
						else
							army.reward("Lottery Reward", "You gain:", boundsGoodType,boundsGoodsId,0,5,1);
						break;
					default:
						// Sector 6 (type 20, count 4000) uses goods id 1, and sector 2 (also type
						// 20) uses id 0.
						if(id==6)
							boundsGoodsId = 1;
						else
							boundsGoodsId = 0;
						army.reward("Lottery Reward", "You gain:", boundsGoodType,boundsGoodsId,boundsGoodsNum);
						break;
					};
					army.saveData();
				}
				
				// Runs on both the test and the normal path, after the reward and save.
				turntablePanel.boundStart();
			}
		})));
		
	}
	
	private void testGunPart(){
		int boundsGoodType = 50;
		int boundsGoodsNum = 5;
		int boundsGoodsId = 6;
		int partNum = 5;
		// Post-increment hands out parts 0..4 in turn; after part 4 the counter resets and test
		// mode ends.
		int partId = this.partId++;
		if(this.partId>4){
			this.partId = 0;
			test=false;
		}
		screen.game.army.reward("REWARD", "You gain:", boundsGoodType,boundsGoodsId,boundsGoodsNum,partNum,partId);
	}
	
	public void calculateId()
	{
		// Example: rotate 100 gives id 2 and id_r 10, below 22.5, so endRotate is 90. rotate 340
		// gives id 7 and id_r 25, which rounds up to 8.
		id = (int)(rotate/rotate_cell);
		id_r = rotate % rotate_cell;
		if(id_r>=rotate_cell/2)
			id+=1;
		int tempId = id;
		if(id<0){id=id_Num-1;tempId=0;} /*tempId stand the end idlocation;*/
		// Rounding past the last sector wraps id to 0 but snaps to 360 rather than 0, so the wheel
		// keeps moving forward instead of jumping back.
		if(id>id_Num-1){id=0;tempId=id_Num;}
		endRotate = tempId*rotate_cell;
	}
	
	public void actModifyLoc_add(float delta)
	{
		if(isStartModify)
		{
			// Moves exactly one degree per frame, independent of delta; it overshoots by under a
			// degree, then the else branch sets the exact angle.
			if(endRotate>=rotate){rotate+=1;}
			else{
				rotate = endRotate;
				// Resetting oldRotate here keeps playSound from clicking on the final snap.
				oldRotate = rotate;
				isStartModify = false;
				bound();/*end turntable rotate action*/
			}
		}
	}
	
	public void actModifyLoc_dec(float delta)
	{
		if(isStartModify)
		{
			if(endRotate<rotate){rotate-=1;} 
			else{
				rotate = endRotate;
				oldRotate = rotate;
				isStartModify = false;
				bound();
			}
		}
	}
	
	public void startModify(float delta){
		isStartModify=true;
		// The direction is fixed once here, and act then keeps calling the matching stepper until
		// the snap ends.
		if(endRotate>=rotate)
			isAdd = true;
		else
			isAdd = false;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////
	private void actRoate(float delta) {
		// limit the max delta for having a good playing audio;
		if (delta > 0.2f) {
			delta = 0.2f;
		}
		// The distance is taken in closed form from the time before it is advanced: a*t²/2 while
		// speeding up, then plus v*(t-ts) while cruising.
		if (time < speedUpTime) {
			rotate_delta = speedUpAccel * time * time / 2;
			time += delta;
			setRoate_byDirction();
		} else if (time < speedUpTime + uniformTime) {
			rotate_delta = speedUpAccel * speedUpTime * speedUpTime / 2
					+ uniformSpeed * (time - speedUpTime);
			time += delta;
			setRoate_byDirction();
		} else if ((slowDownAccel * (time - speedUpTime - uniformTime)) < uniformSpeed) { 		
			// Slowing down lasts while a*elapsed is below the cruise speed, i.e. until speed would
			// reach zero; with the values from startRotate that is 1 s and 250 degrees.
			rotate_delta = speedUpAccel * speedUpTime * speedUpTime
					/ 2
					+ uniformSpeed
					* uniformTime
					+ uniformSpeed
					* (time - speedUpTime - uniformTime)
					- slowDownAccel
					* (time - speedUpTime - uniformTime)
					* (time - speedUpTime - uniformTime) / 2;
			time += delta;
			setRoate_byDirction();
		} else {
			// The spin ends; the angle is folded into [0,360) and rounded to a sector, then the
			// snap phase starts in the same frame because act checks isStartModify next.
			isStartRotate = false;
			rotate = rotate % 360;
			if (rotate < 0) {
				rotate = rotate + 360;
			}
			calculateId();
			startModify(delta);
		}
	}
	
	public void caculateStartId()
	{
		rotate = rotate % 360;
		if (rotate < 0) {
			rotate = rotate + 360;
		}
		calculateId();
	}
	
	//以当前位置为基准
	public void prepareValue() {
		float spanRotate, allRotate;
		caculateStartId();
		// An offset of 10..15 degrees is added only when the wheel sits within 5 degrees (a ninth
		// of a sector) past a sector edge.
		float randomRotate = MathUtils.random(10, 15);
		if(this.id_r>rotate_cell/9) // already off the cell boundary: no random offset
			randomRotate = 0;
		// The sector is drawn with the weights in boundsPb.
		int targetId = Probability.mutualProbility(8, boundsPb);
		// The very first play always lands on sector 5. Until 50 plays, sectors 4 and 7 are turned
		// into 3 and 6.
		if(Setting.settingData.turntablePlayNum==0){
			targetId = 5;
		}else{
			if(Setting.settingData.turntablePlayNum<50 && (targetId==4||targetId==7))
				targetId=targetId-1;
		}
		if(targetId==7){
			Print.flurryLog_turntable("lotteryInf_get","gun");
		}else if(targetId==4){
			Print.flurryLog_turntable("lotteryInf_get","gunPart");
		}else if(targetId==5){
			Print.flurryLog_turntable("lotteryInf_get","bullion");
		}
		Print.println("debug turntable", "targetId="+targetId);
		// Extra angle from the current sector to the target. Example: id 2, target 5, no offset
		// gives 135, negated to -135 for a clockwise spin.
		spanRotate = (targetId - id) * rotate_cell + randomRotate;
		if (isClockwise) {
			// 顺时针
			spanRotate = -spanRotate;
		}

		// With accel 500, time 1 and speed 500: 250 degrees speeding up, 250 slowing down, and
		// cruise 500*uniformTime.
		speedUpRotate = 0.5f * speedUpAccel * speedUpTime * speedUpTime;
		uniformRotate = uniformSpeed * uniformTime;
		slowDownRotate = uniformSpeed * speedUpTime - 0.5f * slowDownAccel
				* speedUpTime * speedUpTime;

		allRotate = speedUpRotate + uniformRotate + slowDownRotate;

		// Rounds up to whole turns. Example: uniformTime 4 gives 2500 degrees, so pp is 7, and
		// with span -135 allRotate becomes 2385.
		int pp = ((int) allRotate / 360 + 1);
		allRotate = pp * 360 + spanRotate;

		// Only the cruise phase absorbs the change. In the example it becomes 1885 degrees, so
		// uniformTime is 3.77 s.
		uniformRotate = allRotate - speedUpRotate - slowDownRotate;
		uniformTime = uniformRotate / uniformSpeed;
		System.out.println("id="+id+" targetId="+targetId+" allRotate="+allRotate+" spanRotate="+spanRotate);

	}

	public void startRotate() {
		if (!isRotating) {
			// The panel is notified before the guard check.
			turntablePanel.onPlayOver();
			isRotating = true;;
			isStartRotate = true;
			speedUpAccel = 500; 
			speedUpTime = 1; //unit:s
			// The cruise speed equals the speed reached after speeding up, so speed is continuous;
			// slowDownAccel also stops it in speedUpTime.
			uniformSpeed =  speedUpAccel * speedUpTime;
			uniformTime = MathUtils.random(3f, 5f);
			slowDownAccel = uniformSpeed / speedUpTime;

			time = 0;
			rotate_delta = 0; 
			rotate_start = rotate;
			prepareValue();
			
			// Incremented after prepareValue, so the first-play and under-50 checks there see the
			// count before this spin.
			Setting.settingData.turntablePlayNum++;
			Print.flurryLog_turntable("lotteryInf_play",""+Setting.settingData.isBilling);
		}
	}
	
	public void onPlay(){
		if(!isRotating)
		{
			// Resets the click counter so the sound counts 45-degree steps from the current angle.
			oldRotate=rotate;
			startRotate();
		}
	}
	
	private void setRoate_byDirction() {
		if (isClockwise) {
			// Both directions measure from the angle at spin start, so frame timing errors do not
			// accumulate.
			rotate = rotate_start - rotate_delta;
		} else {
			rotate = rotate_start + rotate_delta;
		}
	}

	@Override
	public void act(float delta) {
		if(isStartRotate)
		{
			actRoate(delta);
		}
		if(isStartModify)
		{
			if(isAdd)
			{actModifyLoc_add(delta);}
			else{actModifyLoc_dec(delta);}
		}
		
		playSound();
		super.act(delta);
	}
	
	public void playSound()
	{
		// One click per full sector passed; oldRotate then moves to the current angle.
		if(Math.abs(rotate-oldRotate)>=rotate_cell)
		{
			AudioProcess.playSound("data/audio/turntable.ogg",1);
			oldRotate=rotate; 
		}
	}

	@Override
	public void initUIs() {
		
	}

	@Override
	public void initStates() {
		
	}
	
}

/*
 * Runs step-by-step tutorials as a full-screen overlay. It dims everything except a highlighted
 * rectangle, frames that rectangle with a pulsing nine-patch, and points at it with an animated
 * hand, an arrow and a tip text widget. A tutorial is armed by checkStartTutorial, which sets
 * typeTutorial and step (both -1 while idle), and drawn by show, which re-runs layout for the
 * current pair. Steps advance through onNext, either from taps on the panel itself or from trigger
 * methods that game code calls when the player uses the highlighted control. Completion is
 * recorded in the persisted flags of Setting.settingData, which the start and trigger methods
 * check before acting.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class TutorialPanel extends CGroup {
	
	/**
	 * Appended to the tips of steps that are dismissed by tapping the panel rather than by using a
	 * control.
	 */
	public static final String continueTip="Click the Screen to contuine.";
	
	/**
	 * Type codes held in typeTutorial and dispatched on by layout, onClick and isTutorialing; -1
	 * means no tutorial.
	 */
	public static final int shopTutorial=1;
	public static final int playSilenceTutorial=4;
	public static final int menuTutorial=2;
	public static final int playTutorial=0;
	public static final int tipBuyGunTutiral=3;
	
	/**
	 * Step numbers double as indices into the matching tip array, so each *_over value must stay
	 * the last index: menuTipStr has 3 entries and menuStep_over is 2.
	 */
	public static final int menuStep_role=0;
	public static final int menuStep_skill=1;
	public static final int menuStep_over=2;
	
	/**
	 * shopTipStr has 6 entries, so shopStep_over is 5.
	 */
	public static final int shopStep_shop=0;
	public static final int shopStep_weaponPySelect=1;
	public static final int shopStep_weaponUpgrade=2;
	public static final int shopStep_armourSelecte=3;
	public static final int shopStep_armourMaintain=4;
	public static final int shopStep_over=5;
	
	public static final int playSilenceStep_start=0;
	public static final int playSilencestep_end=1;
	
	/**
	 * playTipStr has 14 entries for steps 0 to 13.
	 */
	public static final int playStep_welcom=0;
	public static final int playStep_viewLeft=1;
	public static final int playStep_viewRight=2;
	public static final int playStep_openLen=3;
	public static final int playStep_scaleLen=4;
	public static final int playStep_breathHold=5;
	public static final int playStep_fire=6;
	public static final int playStep_closeLen=7;
	public static final int playStep_bulletNum=8;
	public static final int playStep_mufflerOpen=9;
	public static final int playStep_mufflerClose=10;
	
	public static final int playStep_life=11;
	public static final int playStep_medical=12;
	public static final int playStep_over=13;
	
	/**
	 * Indexed by step in layout_playTutorial; the entries ending in continueTip belong to the
	 * steps that click_playTutorial advances.
	 */
	public static final String[] playTipStr=new String[]{"Weclome to tutorial! Are you ready for a SNIPE challenge? "+continueTip,
			"Swipe to look around",
			"Observe the whole battlefield, then aim at an enemy",
			"Now switch to SHOOTING Position",
			"Drag to zoom in",
			"Tap to hold breath for a more stable shot ",
			"Tap to fire",
			"After finished a shot, switch back to OBSERVING Position, in which you're less possible to get attacked",
			"Here displays Weapon Info, including Silencer's durability, Bullets remain in Magazine and in Total"+continueTip,
			"Tap to activate Silencer",
			"Tap again to inactivate it when not needed",
			"Oops! You're hurt by enemies' attack! Be cautious about your HEALTH as well as Body Armor's durability. "+continueTip,
			"Try to use a Health Kit. You can purchase more at Store if you like.",
			"Seems that you are ready for the challenge. Wipe out the rest enemies! "+continueTip
	};
	
	
	public static final String[] shopTipStr=new String[]{"You got some cash in the last mission, check what is available in the Store",
		"Select an attribute of the weapon to see its value and price for upgrading",
		"When you finish considering, tap the button to comfirm",
		"There're some other labels, check at the Body Armor's",
		"Your armor equipped has lost some durability. Tap to fix it",
		"When you finish other missions and earn some cash, don't forget to get back here to upgrade your equipment or buy new ones"+continueTip
		
	};
	
	public static final String[]  playSilenceTipStr=new String[]{
		"Caution: This is a special mission that requires you to kill all enemies without being noticed. Remember to keep the SILENCER activated.",
		"Great! kill all enemy. "+continueTip
	};
	
	public static final String[] menuTipStr=new String[]{"Tap to see the Character Information Page.",
		"Here're two character skills, which influence your abilities other than those equipments. Try to upgrade one",
		"Great! Get back here when you earn more cash. "+continueTip
		
	};
	
	/**
	 * Children added in initUIs; setInf toggles their visibility for each step.
	 */
	CImage handImage;
	CImage arrowImage;
	CNineImage lightImage;
	
	/**
	 * Dimming texture that drawLightRegion stretches over the four strips around lightImageRegion.
	 */
	TextureRegion  bg;
	
	/**
	 * Highlighted rectangle in panel-local coordinates. It drives the nine-patch frame, the
	 * undimmed hole in draw, the pass-through area in hit and the hand position in
	 * handleAnimation; lightImageCenter is scratch space for its centre.
	 */
	Rectangle lightImageRegion=new Rectangle();
	Vector2 lightImageCenter=new Vector2();
	
	/**
	 * Direction codes for handleAnimation: the four corner codes make the hand bob diagonally
	 * beside the highlight, the last four make it repeat a 190-unit swipe from where it stands.
	 */
	final int left_up=0;
	final int left_down=1;
	final int right_up=2;
	final int right_down=3;
	final int left_right=4;
	final int right_left=5;
	final int down_up=6;
	final int up_down=7;
	
	/**
	 * Constant true; setInf calls pass a value for shown and its negation for hidden.
	 */
	final boolean lightImageV=true;
	final boolean handImageV=true;
	final boolean arrowImageV=true;
	
	
	/**
	 * Current step within typeTutorial. After over() the step is one past the final index while
	 * typeTutorial is back to -1.
	 */
	int step=-1;
	int typeTutorial=-1;
	
	TutorialWidget tutorialWidget;
	String tipStr;
	
	/**
	 * Reused touch points, recorded only during the two swipe steps; checkDrageOver compares the
	 * down and up x values.
	 */
	Vector2  touchDownPosition=new Vector2();
	Vector2 touchDragePosition=new Vector2();
	Vector2 touchUpPosition=new Vector2();
	
	/**
	 * Set when the fire step is passed and cleared by triggerNext_playTutorial_life, so the
	 * delayed life tip shows at most once per arming.
	 */
	boolean showAttackTutorial=false;
	
	
	
	/**
	 * True: hit claims every touch inside the panel. False: touches inside lightImageRegion fall
	 * through to the actors beneath and all others are swallowed.
	 */
	boolean isInterceptEvent=false;
	
	/**
	 * Constant true; !intercept passes false to setInf.
	 */
	final boolean intercept=true;
	
	/**
	 * Read by checkStartTutorial for the level id, and cast to PlayScreen by the swipe forwarding
	 * and the final play click, so it must be a PlayScreen whenever the play tutorial runs.
	 */
	CScreen screen;
	
	
	/**
	 * Builds the children first, then leaves the panel hidden with its touch listener attached.
	 */
	public TutorialPanel(float x, float y, float w, float h,CScreen screen) {
		
		super(x, y, w, h);
		this.screen=screen;
		initUIs();
		initStates();
	}


	/**
	 * Children are added in draw order, so the nine-patch frame is painted over the tip widget,
	 * arrow and hand.
	 */
	@Override
	public void initUIs() {
		
		bg=Resource2d.getTextureRegion("dg/tutorial_bg");
		
		// Starts with zero size; layout calls its show with the tip text and two numbers for each
		// step.
		tutorialWidget=new TutorialWidget(0,0,0,0);
		addActor(tutorialWidget);	
		
		arrowImage=new CImage(305,240, Resource2d.getTextureRegion("dg/tu_arrow"));
		addActor(arrowImage);
		
		handImage=new CImage(0,0,Resource2d.getTextureRegion("dg/hand"));
		addActor(handImage);
		
		
		TextureRegion[] bgs=new TextureRegion[9];
 
		// the centre piece of the nine-patch stays empty
		for(int i=0;i<bgs.length;i++){
			
			if(i!=4){
				
				// File names count from 1, so i=0 loads tu_light1 and the skipped index 4 would be
				// tu_light5.
				bgs[i]=Resource2d.getTextureRegion("dg/tu_light"+(i+1));
			}
		}
		
		// Zero-sized until setLightSize copies lightImageRegion into it.
		lightImage=new CNineImage(0,0,0,0,bgs, CNineImage.Style.nineEmpty);
		lightImage.setIsConsiderSideSize(true);
		addActor(lightImage);
		
		// Pulses the frame forever: fade to 20% alpha over 0.6 s, then back to full over 0.4 s, a
		// 1 s cycle.
		lightImage.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.2f, 0.6f),Actions.alpha(1.0f, 0.4f))));
		
	}

	@Override
	public void initStates() {
		
		// Stays hidden until a caller arms a tutorial with checkStartTutorial and calls show.
		setVisible(false);
		addTouchHandle();

	}
	
	/**
	 * Clearing first keeps only one hand loop running. The corner cases place the hand from
	 * lightImageRegion, so setLightSize must run first; the swipe cases start from the hand's
	 * current position, so setPosition must run first. Example: left_down with region
	 * (0,0,128,125) has centre (64, 62.5) and puts the hand at (114, 175), 50 right of centre and
	 * 50 above the top edge, bobbing 30 units toward the lower left.
	 */
	public void handleAnimation(int type){
		
		handImage.clearActions();
		lightImageRegion.getCenter(lightImageCenter);
		
		switch (type) {
		case left_up:
			// Each bob goes 30 out and 30 back, so the looping hand never drifts.
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-30, 30,0.5f),Actions.moveBy(30, -30,0.5f))));
			handImage.setRotation(30);
			// Subtracting the hand's height puts the whole image below the region's bottom edge
			// with a 50-unit gap, since y grows upward.
			handImage.setPosition(lightImageCenter.x+50,lightImageCenter.y-lightImageRegion.height*0.5f-handImage.getHeight()-50);
			
			break;
		case left_down:
			
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-30, -30,0.5f),Actions.moveBy(30, 30,0.5f))));
			handImage.setRotation(150);
			handImage.setPosition(lightImageCenter.x+50,lightImageCenter.y+lightImageRegion.height*0.5f+50);
			break;
			
		case right_up:
			
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(30, 30,0.5f),Actions.moveBy(-30, -30,0.5f))));
			handImage.setRotation(330);
			// Subtracting the hand's width makes the image end 50 units left of the centre.
			handImage.setPosition(lightImageCenter.x-50-handImage.getWidth(),lightImageCenter.y-lightImageRegion.height*0.5f-handImage.getHeight()-50);
			
			break;
		case right_down:
			
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(30, -30,0.5f),Actions.moveBy(-30, 30,0.5f))));
			handImage.setRotation(210);
			handImage.setPosition(lightImageCenter.x-50-handImage.getWidth(),lightImageCenter.y+lightImageRegion.height*0.5f+50);
			
			
			break;
		case left_right:
			
			
			// Captured now and restored by the Runnable at the end of each cycle, so every swipe
			// restarts from the same spot instead of moving another 190 units each loop.
			final  float oldX=handImage.getX();
			
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(190, 0,1.0f),Actions.delay(0.2f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							
							handImage.setX(oldX);
						}
					}))));
			
			handImage.setRotation(0);
		
			break;
		case right_left:
			
			final float  oldX2=handImage.getX();
			
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-190, 0,1.0f),Actions.delay(0.2f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							
							handImage.setX(oldX2);
						}
					}))));
		
			handImage.setRotation(0);
			break;
			
		case down_up:

			final float  oldY1=handImage.getY();
			
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 190,1.0f),Actions.delay(0.2f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							
							handImage.setY(oldY1);
						}
					}))));
			
			handImage.setRotation(-90);
		
			
			break;
			
		case up_down:
			
			final float  oldY2=handImage.getY();
			
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -190,1.0f),Actions.delay(0.2f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							
							handImage.setY(oldY2);
						}
					}))));
			
			handImage.setRotation(-90);
			
			break;

		// Unknown codes only stop the previous animation, leaving the hand where it is.
		default:
			break;
		}
		
	}
	
	/**
	 * Lays out the current type and step, then fades the whole panel, children included, from 20%
	 * to full alpha over 0.5 s; trigger methods call this after onNext, so the fade replays at
	 * each new step.
	 */
	public void show(){
		
		setVisible(true);
		layout();
		getColor().a=0.2f;
		
		addAction(Actions.alpha(1, 0.5f));
	}
	
	/**
	 * Only hides; typeTutorial and step are kept, so a later show resumes the same step.
	 */
	public void hide(){
		
		setVisible(false);
		
	}
	
	/**
	 * Does nothing while typeTutorial is -1; tipBuyGunTutiral reaches an empty layout.
	 */
	public void layout(){
		
		switch (typeTutorial) {
		case playTutorial:
			layout_playTutorial();
			break;
		case shopTutorial:
			layout_shopTutorial();
			break;
		case menuTutorial:
			layout_menuTutorial();
			break;
		case tipBuyGunTutiral:
			layout_tipBuyGunTutiral();
			break;
		case playSilenceTutorial:
			layout_playSilenceTutorial();
			break;

		default:
			break;
		}
	}
	
	private void setInf(boolean lightImageVb,boolean handImageVb,boolean arrowImageVb,boolean interceptEvent){
		
		lightImage.setVisible(lightImageVb);
		handImage.setVisible(handImageVb);
		arrowImage.setVisible(arrowImageVb);
		isInterceptEvent=interceptEvent;
	}
	
	private void setLightSize(float x,float y,float w,float h){
		
		lightImageRegion.set(x, y, w, h);
		updateLightImage();
		
	}
	public void updateLightImage(){
		lightImage.setPosition(lightImageRegion.x, lightImageRegion.y);
		lightImage.setSize(lightImageRegion.getWidth(), lightImageRegion.getHeight(),lightImageRegion.getWidth(), lightImageRegion.getHeight());
		
	}
	
	/**play tutorial**/
	
	private void layout_playTutorial(){
		
		// Steps passing intercept (welcome, both swipes, bulletNum, life, over) are advanced by
		// touches on the panel; the rest leave the highlight open so the player presses the real
		// control and game code calls the matching triggerNext method.
		switch (step) {
		case playStep_welcom:
			
			tutorialWidget.show(playTipStr[step],0,0);
			// With the frame hidden the dim still follows lightImageRegion; while that is the
			// initial empty rectangle, drawLightRegion dims the whole panel.
			setInf(!lightImageV,!handImageV,!arrowImageV,intercept);
			break;
			
		case playStep_viewLeft:
			
			tutorialWidget.show(playTipStr[step],0,100);
			
			setInf(!lightImageV,handImageV,arrowImageV,intercept);
			// Mirrored arrow for the leftward swipe; the hand starts at x=452 and slides 190 left
			// to 262, where the next step's hand starts.
			arrowImage.setFlip(true, false);
			arrowImage.setRotation(0);
			arrowImage.setPosition(305,240);
			handImage.setPosition(452, 200);
			handleAnimation(right_left);

			break;
			
		case playStep_viewRight:
			tutorialWidget.show(playTipStr[step],0,100);
			
			setInf(!lightImageV,handImageV,arrowImageV,intercept);
			arrowImage.setFlip(false, false);
			arrowImage.setRotation(0);
			arrowImage.setPosition(305,240);
			handImage.setPosition(262, 200);
			handleAnimation(left_right);

			
			break;
		case playStep_openLen:
			
			tutorialWidget.show(playTipStr[step],0,100);
			
			setInf(lightImageV,handImageV,!arrowImageV, !intercept);
			setLightSize(0, 0, 128, 125);
			handleAnimation(left_down);
			
			break;
			
		case playStep_scaleLen:
			
			tutorialWidget.show(playTipStr[step],0,100);
			
			setInf(lightImageV,handImageV,arrowImageV, !intercept);
			arrowImage.setFlip(false, false);
			arrowImage.setRotation(90);
			// Arrow turned 90 degrees while the hand swipes upward from (600,80) to (600,270);
			// onDrage_playTutorial_scaleLen shifts this highlight vertically.
			arrowImage.setPosition(580, 180);
			
			setLightSize(712, 150, 59, 61);
			
			handImage.setPosition(600, 80);
			handleAnimation(down_up);
			break;
		case playStep_breathHold:
			tutorialWidget.show(playTipStr[step],-50,80);
			

			setInf(lightImageV,handImageV,false, !intercept);
			setLightSize(135, 0, 80, 74);
			handleAnimation(left_down);
			
			break;
		case playStep_fire:
			
			tutorialWidget.show(playTipStr[step],-50,100);
			
			setInf(lightImageV,handImageV,false, !intercept);
			setLightSize(686, 0, 114, 124);
			handleAnimation(right_down);

			break;
			
		case playStep_closeLen:
			
			tutorialWidget.show(playTipStr[step],0,100);
			
			setInf(lightImageV,handImageV,false, !intercept);
			setLightSize(0, 0, 128, 125);
			handleAnimation(left_down);
			
			break;
			
		case playStep_bulletNum:
			
			tutorialWidget.show(playTipStr[step],50,-100);
			
			// A tap step: no hand, and the panel intercepts so the tap reaches click_playTutorial.
			setInf(lightImageV,!handImageV,false, intercept);
			setLightSize(560, 400, 230, 40);
			
			break;
			
		case playStep_mufflerOpen:
			
			tutorialWidget.show(playTipStr[step],50,-100);
			
			setInf(lightImageV,handImageV,false, !intercept);
			setLightSize(560, 400, 230, 60);
			handleAnimation(right_up);
			
			break;
			
		case playStep_mufflerClose:
			tutorialWidget.show(playTipStr[step],50,-100);
			
			setInf(lightImageV,handImageV,false, !intercept);
			setLightSize(560, 400, 230, 60);
			handleAnimation(right_up);

			break;
		case playStep_life:
			

			tutorialWidget.show(playTipStr[step],50,-60);
			
			
			setInf(lightImageV,!handImageV,false, intercept);
			setLightSize(48, 411, 254, 264);
			
			break;
		case playStep_medical:
			

			tutorialWidget.show(playTipStr[step],50,0);
			
			
			setInf(lightImageV,handImageV,false, !intercept);
			setLightSize(0, 132, 95, 74);
			handleAnimation(left_down);
			
			break;
		case playStep_over:
			
			tutorialWidget.show(playTipStr[step],0,0);
			
			setInf(!lightImageV,!handImageV,!arrowImageV,intercept);
			
			break;

		default:
			break;
		}
	}

	/**shop tutorial**/
	
	private void layout_shopTutorial(){
		
		// Every step before shopStep_over lets touches through the highlight and is advanced by
		// callers through triggerNext_shopTutorial; only the final step is closed by a tap.
		switch (step) {
		case shopStep_shop:
			
			tutorialWidget.show(shopTipStr[step],0,0);
			setInf(lightImageV,handImageV,false,!intercept);
			setLightSize(555,2, 245, 70);
			handleAnimation(right_down);
			
			break;
		case shopStep_weaponPySelect:
			
			tutorialWidget.show(shopTipStr[step],-30,0);
			setInf(lightImageV,handImageV,false,!intercept);
			setLightSize(70,120,170,38);
			handleAnimation(left_down);
			
			break;
		case shopStep_weaponUpgrade:
			
			tutorialWidget.show(shopTipStr[step],150,-100);
			setInf(lightImageV,handImageV,false,!intercept);
			setLightSize(453,60,127, 46);
			handleAnimation(right_down);

			break;
		case shopStep_armourSelecte:
			

			tutorialWidget.show(shopTipStr[step],0,120);
			setInf(lightImageV,handImageV,false,!intercept);
			setLightSize(255, 384, 100, 40);
			handleAnimation(left_up);

			break;
		case shopStep_armourMaintain:
			

			tutorialWidget.show(shopTipStr[step],-150,0);
			setInf(lightImageV,handImageV,false,!intercept);
			setLightSize(85,108,198, 40);
			handleAnimation(left_down);

			break;
			
		case shopStep_over:
			
			tutorialWidget.show(shopTipStr[step],0,0);
			setInf(!lightImageV,!handImageV,!arrowImageV,intercept);

			break;
		default:
			break;
		}
		
	
		
	}
	
	/**menu tutorial**/
	
	private void layout_menuTutorial(){
		
		// The first two steps are advanced by triggerNext_menuTutorial, the last by a tap.
		switch (step) {
		case menuStep_role:
			
			tutorialWidget.show(menuTipStr[step],100,0);
			setInf(lightImageV,handImageV,false,!intercept);
			setLightSize(460,24,128,40);
			handleAnimation(right_down);
			
			break;
		case menuStep_skill:
			
			tutorialWidget.show(menuTipStr[step],100,0);
			setInf(lightImageV,handImageV,false,!intercept);
			setLightSize(460,16,240, 58);
			handleAnimation(right_down);

			break;
		
		case menuStep_over:
			
			tutorialWidget.show(menuTipStr[step],0,0);
			setInf(!lightImageV,!handImageV,!arrowImageV,intercept);

			break;
		default:
			break;
		}
		
	}
	
	private void layout_tipBuyGunTutiral(){
		
		
	}
	
	/**play silence**/
	
	private void layout_playSilenceTutorial(){

		// The start step highlights the same area as the play tutorial's silencer steps,
		// (560,400,230,60).
		switch (step) {
		case playSilenceStep_start:
			
			tutorialWidget.show(playSilenceTipStr[step],50,-100);
			
			setInf(lightImageV,handImageV,false, !intercept);
			setLightSize(560, 400, 230, 60);
			handleAnimation(right_up);
			
			break;
		case playSilencestep_end:
			
			tutorialWidget.show(playSilenceTipStr[step],0,0);
			
			setInf(!lightImageV,!handImageV,!arrowImageV,intercept);

			break;
		
		default:
			break;
		}
	}
	
	/**
	 * True when the given type's completion flag is unset and the panel has both a type and a step
	 * set; any other code, including tipBuyGunTutiral, gives false.
	 */
	public boolean isTutorialing(int type){
		
		boolean result=false;
		
		
		switch (type) {
		case playTutorial:
			result=!Setting.settingData.playTutorialOver&&typeTutorial!=-1&&step!=-1;
			break;
		case shopTutorial:
			result=!Setting.settingData.shopTutorialOver&&typeTutorial!=-1&&step!=-1;
			break;
		case menuTutorial:
			result=!Setting.settingData.menuTutorialOver&&typeTutorial!=-1&&step!=-1;
			break;
			
		case playSilenceTutorial:
			result=!Setting.settingData.playSilenceTutorialOver&&typeTutorial!=-1&&step!=-1;
			break;

		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * Returns the panel to idle without hiding it or touching the completion flags.
	 */
	public void setNoStart(){
		
		typeTutorial=-1;
		step=-1;
		
	}
	
	/**
	 * Only arms the tutorial; the caller must call show to display the first step. On refusal
	 * typeTutorial becomes -1 while step keeps its old value; an unknown type returns false
	 * without changing state. The play tutorial also needs screen.game.levelId to be 0.
	 */
	public boolean checkStartTutorial(int type){
		
		boolean result=true;
		

		switch (type) {
		case playTutorial:
			
			if(Setting.settingData.playTutorialOver||screen.game.levelId!=0){
				typeTutorial=-1;
				result=false;
			}else{
				typeTutorial=type;
				step=playStep_welcom;	
				// Disarms the life tip until the fire step is passed again.
				showAttackTutorial=false;
			}
			
			break;
		case shopTutorial:
			
			if(Setting.settingData.shopTutorialOver){
				
				typeTutorial=-1;
				result=false;
				
			}else{
				typeTutorial=type;
				step=shopStep_shop;
			}
			
			break;
		case menuTutorial:
			if(Setting.settingData.menuTutorialOver){
				
				typeTutorial=-1;
				result=false;
			}else{
				typeTutorial=type;
				step=menuStep_role;
			}
			
			break;
		case playSilenceTutorial:
			if(Setting.settingData.playSilenceTutorialOver){
				
				typeTutorial=-1;
				result=false;
			}else{
				typeTutorial=type;
				step=playSilenceStep_start;
			}
			
			break;

		default:
			result=false;
			break;
		}
		
		return result;
	}
	
	/**
	 * The swipe steps, during which panel touches are also forwarded to the 3D view.
	 */
	private boolean isPlayTutorial_drage(){
		
		return typeTutorial==playTutorial&&(step==playStep_viewLeft||step==playStep_viewRight);
	}
	
	private void addTouchHandle(){
		
		addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Dispatches on the current tutorial type before the base ClickListener handling
				// runs.
				onClick();
				
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				if(isPlayTutorial_drage()){
					// These steps intercept input, so the raw event type and coordinates are
					// forwarded to PlayScreen to keep the view turning while the swipe is
					// measured.
					touchDownPosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
				}
				
					
				
				// Whatever super.touchDown returns decides whether this listener receives the drag
				// and up events of this touch, which the swipe check needs.
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if(isPlayTutorial_drage()){
					
					touchDragePosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
				}
				
				super.touchDragged(event, x, y, pointer);
				
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				if(isPlayTutorial_drage()){
					
					touchUpPosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
					// Checked only on release, so a swipe counts by its total horizontal distance.
					checkDrageOver();
				}
				
				super.touchUp(event, x, y, pointer, button);
			}
			
			
		});
	}

	
	/**
	 * Uses panel-local x values: down at 400 and up at 250 give -150, below -100, so the
	 * left-swipe step advances to the right-swipe step and is laid out; a 60-unit swipe changes
	 * nothing and the step waits for another try.
	 */
	private void checkDrageOver(){
		
		Print.println("tutorial", "drage length"+(touchUpPosition.x-touchDownPosition.x)+" step="+step);
		
		if(step==playStep_viewLeft){
			
			if((touchUpPosition.x-touchDownPosition.x)<-100){
				
				onNext();
				show();
			}

		}else if(step==playStep_viewRight){
			
			if((touchUpPosition.x-touchDownPosition.x)>100){
				
				onNext();
				show();
			}
		}

	}
	
	
	
	/**
	 * Idle panels, with typeTutorial -1, ignore taps.
	 */
	private void onClick(){
		
		switch (typeTutorial) {
		case playTutorial:
			click_playTutorial();
			break;
		case shopTutorial:
			click_shopTutorial();
			break;
		case menuTutorial:
			click_menuTutorial();
			break;
		case tipBuyGunTutiral:
			click_tipBuyGunTutiral();
			break;
			
			
		case playSilenceTutorial:
			click_playSilenceTutorial();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Only the tap steps react; taps on the panel during control steps fall to default.
	 */
	public void click_playTutorial(){
		
		switch (step) {
		case playStep_welcom:
			onNext();
			show();
			break;
		
		case playStep_bulletNum:
			onNext();
			show();
			
			break;
		case playStep_life:
			onNext();
			show();
			break;
		case playStep_over:
			// over() hides the panel before PlayScreen is told, and the persisted flag then stops
			// every play trigger from acting.
			over();
			((PlayScreen)screen).tutorialOver();
			Setting.settingData.playTutorialOver=true;
			break;

		default:
			break;
		}
	}
	
	
	
	public void click_shopTutorial(){
		
		switch (step) {
			
		// Earlier shop steps advance only through triggerNext_shopTutorial.
		case shopStep_over:
			
			over();
			Setting.settingData.shopTutorialOver=true;
			break;

		default:
			break;
		}
	}
	
	public void click_menuTutorial(){
		
		switch (step) {
		case menuStep_over:
			
			over();
			Setting.settingData.menuTutorialOver=true;
			break;

		default:
			break;
		}
	}
	
	
	public void click_tipBuyGunTutiral(){
		
	}
	
	public void click_playSilenceTutorial(){
		
		switch (step) {
		case playSilencestep_end:
			
			over();
			break;

		default:
			break;
		}
	}
	

	
	
	/**
	 * Leaves step one past the last index and typeTutorial at -1, so layout and onClick stop
	 * matching; any persisted flag is written by the caller.
	 */
	private void over(){
		
		onNext();
		hide();
		typeTutorial=-1;
	}
	
	/**
	 * No bounds check; layout ignores any step that has no case.
	 */
	public void onNext(){
		
		step++;
	}
	
	
	/**menu event to trigger**/
	
	private boolean tirggerNextMenu(){
		
		return typeTutorial==menuTutorial&&!Setting.settingData.menuTutorialOver;
	}
	
	/**
	 * The case comes from the bitwise OR of step and the reported menuStep: step 1 with menuStep 1
	 * gives 1, selecting menuStep_skill, which advances to menuStep_over and shows its
	 * tap-to-close tip. menuStep_over has no case here, so the last step closes only by tapping.
	 */
	public void triggerNext_menuTutorial(int menuStep){
		
		if(!tirggerNextMenu()){
			return;
		}
		
		
		switch (step|menuStep) {
		
		case menuStep_role:
			
			onNext();
			show();
			break;
		case menuStep_skill:
			
			onNext();
			show();
			break;
		default:
			break;
		}
		
		
	}
	
	/**shop event to trigger**/
	
	private boolean tirggerNextShop(){
		
		return typeTutorial==shopTutorial&&!Setting.settingData.shopTutorialOver;
	}
	
	/**
	 * Returns 0 when the step advanced and -1 when the shop tutorial is inactive or no case
	 * matched. Example: step 2 with shopStep 2 gives 2|2=2, so the upgrade step moves on to armour
	 * selection and is laid out.
	 */
	public int triggerNext_shopTutorial(int shopStep){
		
		if(!tirggerNextShop()){
			return -1;
		}
		
		int result=-1;
		
		switch (step|shopStep) {
		
		case shopStep_shop:
			
			onNext();
			show();
			result=0;
			
			break;
		case shopStep_weaponPySelect:
			
			onNext();
			show();
			result=0;
			
			break;
		case shopStep_weaponUpgrade:
			
			onNext();
			show();
			result=0;
			
			break;
		case shopStep_armourSelecte:
			
			onNext();
			show();
			result=0;
			
			break;
		case shopStep_armourMaintain:
			
			onNext();
			show();
			result=0;
			
			break;

		default:
			break;
		}
		
		return result;
	}
	/**shop event to trigger end**/
	
	/**play silence event to trigger**/
	private boolean triggerNextPlaySilence(){
		
		
		return typeTutorial==playSilenceTutorial&&!Setting.settingData.playSilenceTutorialOver;
	}
	
	/**
	 * A match on playSilenceStep_start ends the tutorial through over(), which hides the panel,
	 * and returns 0; otherwise -1.
	 */
	public int triggerNext_playSilenceTutorial(int playSilenceStep){
		
		if(!triggerNextPlaySilence()){
			return -1;
		}
		
		int result=-1;
		
		
		switch (step|playSilenceStep) {
		
		case playSilenceStep_start:
			
			over();
			result=0;
			
			break;
		
		default:
			break;
		}
		
		return result;
	}
	/**play silence event to trigger end**/
	
	public void triggerNext_playTutorial_muffler(int type){
		
		// Guarded by the persisted flag only, not by typeTutorial. 9|9 selects mufflerOpen and
		// shows the close tip; 10|10 selects mufflerClose, which moves to playStep_life but hides
		// the panel until triggerNext_playTutorial_life shows it.
		if(Setting.settingData.playTutorialOver)
			return;
		
		switch (step|type) {
		
		case playStep_mufflerOpen:
			
			onNext();
			show();
			break;
		case playStep_mufflerClose:
			onNext();
			hide();
			break;
			
		default:
			break;
		}
	}
	
	public void triggerNext_playTutorial_openLen(PlayScreen playScreen){
		
		if(Setting.settingData.playTutorialOver)
			return;
		
		switch (step) {
		
		case playStep_openLen:
			
			// PlayScreen is told to start the shooting part before the step moves on to zooming.
			playScreen.startShotTutorial();
			onNext();
			show();
			break;
			
		default:
			break;
		}
	}
	
	public void triggerNext_playTutorial_scaleLen(){
		
		if(Setting.settingData.playTutorialOver)
			return;
		
		switch (step) {
		
		case playStep_scaleLen:
			
			onNext();
			show();
			break;
	
			
		default:
			break;
		}
	}
	
	public void onDrage_playTutorial_scaleLen(float dy){
			
			// Moves the highlight, and with it the undimmed hole and the pass-through area, by dy
			// with no step check.
			lightImageRegion.y+=dy;
			updateLightImage();
			
	}
	
	/**
	 * Returns true only when this call passed the fire step; it also arms showAttackTutorial for
	 * the life tip.
	 */
	public boolean triggerNext_playTutorial_fire(){
		
		boolean result=false;
		
		if(Setting.settingData.playTutorialOver)
			return result;
		
		switch (step) {
		
		case playStep_fire:
			
			onNext();
			show();
			result=true;
			showAttackTutorial=true;
			break;
			
		default:
			break;
		}
		
		return result;
	}
	
	public boolean isPlayTutorial_fire(){
		
		// Looks at the flag and the step only, not at typeTutorial.
		return !Setting.settingData.playTutorialOver&&step==playStep_fire;
	}
	
	public void triggerNext_playTutorial_closeLen(){
		
		if(Setting.settingData.playTutorialOver)
			return;
		
		switch (step) {
		
		case playStep_closeLen:
			
			onNext();
			show();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when this call passed the breath-hold step, moving on to the fire step.
	 */
	public boolean triggerNext_playTutorial_breathHold(){
		
		boolean result=false;
		
		if(Setting.settingData.playTutorialOver)
			return result;
		
		switch (step) {
		
		case playStep_breathHold:
			
			onNext();
			show();
			result=true;
			break;
			
		default:
			break;
		}
		
		return result;
	}
	
	public boolean triggerNext_playTutorial_medical(){
		
		boolean result=false;
		
		if(Setting.settingData.playTutorialOver)
			return result;
		
		switch (step) {
		
		case playStep_medical:
			
			onNext();
			show();
			result=true;
			break;
			
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * Succeeds once per arming: the fire step must have set showAttackTutorial and the muffler
	 * steps must have brought step to playStep_life.
	 */
	public boolean triggerNext_playTutorial_life(){
		
		boolean result=false;
		
		if(Setting.settingData.playTutorialOver)
			return result;
		
		if(showAttackTutorial&&step==playStep_life){
			
			showAttackTutorial=false;
			delayShow_playTutorial_life();
			
			result=true;
		}
		
		return result;
	}
	
	private void delayShow_playTutorial_life(){
		// The panel is hidden at this point; show after 0.5 s makes it visible and lays out the
		// life step.
		addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				show();
			}
		})));
	}
	
	/**
	 * Returns only this panel or null, never a child, so the tip widget, hand and frame never
	 * receive touches themselves and every touch goes to the panel's own listener.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		
		if ((touchable && getTouchable() != Touchable.enabled)) return null;
		
		if(isInterceptEvent){
			
			// Intercept mode claims points inside the panel's bounds only.
			if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) return this;
			
			return null;
			
		}else{
			
			// touches inside the highlighted region pass through to the actors below
			if (x > lightImageRegion.x&&x < lightImageRegion.x+lightImageRegion.width&&y > lightImageRegion.y&&y < lightImageRegion.y+lightImageRegion.height ) 
				return null;
			
			// Outside the highlight every point is claimed, even beyond the panel's bounds, so
			// only the highlighted control stays reachable; points exactly on the highlight's edge
			// are claimed too.
			return this;
		}
	
	}
	
	/**
	 * Reused every frame so draw allocates no Color.
	 */
	Color oldColor=new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	
		oldColor.set(batch.getColor());
		// Tinting the batch with the panel's colour lets show's alpha fade reach both the dim and
		// the children.
		batch.setColor(getColor());
		
		drawLightRegion(batch);
		
		super.draw(batch, parentAlpha);
		
		// Restored so actors drawn after the panel are not tinted.
		batch.setColor(oldColor);
	}
	
	Color bgOldColor=new Color();
	// darkens everything around the highlighted region
	private void drawLightRegion(SpriteBatch batch){
		
		bgOldColor.set(batch.getColor());
		// The dim uses 60% of the current alpha, so at the start of show's fade it is 0.2 x 0.6 =
		// 0.12.
		batch.setColor(bgOldColor.r,bgOldColor.g,bgOldColor.b,bgOldColor.a*0.6f);
		
		// Four strips leave the highlight undimmed: below it, above it, then left and right of it
		// at its height. For an 800 by 480 panel with region (0,0,128,125), the bottom and left
		// strips have zero size, the top strip covers y 125 to 480 and the right strip x 128 to
		// 800.
		batch.draw(bg, getX(), getY(),getWidth(),lightImageRegion.y);
		batch.draw(bg, getX(), getY()+lightImageRegion.y+lightImageRegion.height,getWidth(),getHeight()-lightImageRegion.y-lightImageRegion.height);
		
		batch.draw(bg, getX(), getY()+lightImageRegion.y,lightImageRegion.x,lightImageRegion.height);
		batch.draw(bg, getX()+lightImageRegion.x+lightImageRegion.width, getY()+lightImageRegion.y,getWidth()-lightImageRegion.x-lightImageRegion.width,lightImageRegion.height);
		
		batch.setColor(bgOldColor);
	}
	
}

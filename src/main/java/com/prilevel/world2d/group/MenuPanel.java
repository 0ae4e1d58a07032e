/*
 * Builds the main menu as children of this group: a background, three large mode buttons in a
 * column, a row of smaller utility buttons, a wheel button, a time-limited offer button and an
 * achievement badge. addBtn stores each button in its field by a numeric id and hands it to
 * setListener, whose switch maps the same id to an on-method that forwards to the owning
 * MenuScreen. The constructor must store menuScreen before initUIs, because building the offer
 * button reads it. show fades the panel in and refreshes the badge from the achievement manager.
 * handleDayEvent grants a free wheel spin when the different-day flag is set.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.ScaleButton;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CGroup;

public class MenuPanel extends CGroup {
CButton storyBtn,endlessBtn,moreGameBtn,shopBtn,achBtn,settingBtn,helpBtn,rateBtn,roleBtn;
ScaleButton turntableBtn;
CImage bg;
final String resourcePrefix="menu/";

/**
 * Ids shared by addBtn, which picks the field a button is stored in, and setListener, which picks
 * the click handler; a new button needs a case in both switches, and the values only need to be
 * distinct.
 */
final int storyBtnId=0;
final int endlessBtnId=1;
final int moreGameBtnId=2;
final int shopBtnId=3;
final int achBtnId=4;
final int settingBtnId=5;
final int helpBtnId=6;
final int rateBtnId=7;
final int roleBtnId=8;
final int turntableBtnId=9;
final int exitBtnId=10;

boolean createRole=false;
/**
 * Reused scratch color, so draw and drawTestMask can restore the batch tint without allocating
 * each frame.
 */
Color oldColor=new Color();
int i=0;
public MenuPanel (float x,float y,float w,float h,MenuScreen menuScreen) {
	super(x,y,w,h);
	// Has to happen before initUIs, since initBtns passes menuScreen to the LimitTimeBtn it
	// creates.
	this.menuScreen=menuScreen;
	initUIs();
	initStates();
}
@Override
public void initUIs() {
	TextureRegion bg_tr=Resource2d.loading.findRegion("loading_bg");
	bg=new CImage(0,0,bg_tr);
	addActor(bg);
	initBtns();
	
	// Added after the buttons so it draws over them, near the achievement button at (154,14);
	// initStates makes it ignore touches so taps pass through to what lies beneath.
	achNewTip=new CImage(173,34,Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "newTip")));
	addActor(achNewTip);
}
@Override
public void initStates() {
	achNewTip.setVisible(false);
	achNewTip.setTouchable(Touchable.disabled);
}
public void initBtns(){
	// Each button uses one region for both up and down, so press feedback comes only from the
	// zoomSmall hit style. Story, endless and more-games stack at x=500 with y 236, 164 and 88,
	// the utility buttons sit along the bottom, and the wheel sits at (20,385).
	float x=500;
	TextureRegion trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "story_btn"));
	TextureRegion trDown=trUp;
	addBtn(x,236,trUp,trDown,null,HitStyle.zoomSmall,storyBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "endless_btn"));
	trDown=trUp;
	addBtn(x,164,trUp,trDown,null,HitStyle.zoomSmall,endlessBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "moregame_btn"));
	trDown=trUp;
	addBtn(x,88,trUp,trDown,null,HitStyle.zoomSmall,moreGameBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "setting_btn"));
	trDown=trUp;
	addBtn(60,14,trUp,trDown,null,HitStyle.zoomSmall,settingBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "shop_btn"));
	trDown=trUp;
	addBtn(237,14,trUp,trDown,null,HitStyle.zoomSmall,shopBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "rate_btn"));
	trDown=trUp;
	addBtn(595,24,trUp,trDown,null,HitStyle.zoomSmall,rateBtnId);

	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ach_btn"));
	trDown=trUp;
	addBtn(154,14,trUp,trDown,null,HitStyle.zoomSmall,achBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "character_btn"));
	trDown=trUp;
	addBtn(463,24,trUp,trDown,null,HitStyle.zoomSmall,roleBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "help_btn"));
	trDown=trUp;
	addBtn(672,24,trUp,trDown,null,HitStyle.zoomSmall,helpBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "turntable"));
	trDown=trUp;
	addBtn(20,385,trUp,trDown,null,HitStyle.zoomSmall,turntableBtnId);
	
	trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "help_btn"));
	
	// Added after the other buttons, so it draws above them; updateLimitTimeBtn then hides it at
	// once if the offer has already ended.
	limitTimeBtn=new LimitTimeBtn(2,284,123,104,menuScreen);
	addActor(limitTimeBtn);
	updateLimitTimeBtn();
}
LimitTimeBtn limitTimeBtn;
/**
 * Can only hide the button: once limitTimeOver is set it stays hidden, and no path in this class
 * makes it visible again.
 */
public void updateLimitTimeBtn() {
	if(Setting.settingData.limitTimeOver){
		limitTimeBtn.setVisible(false);
	}
}

public void onStoryMode(){
	menuScreen.onStoryMode();
}
public void onEndlessMode(){
	menuScreen.onEndlessMode();
}
public void onMoreGame(){
	menuScreen.onMoreGame();
}
/**
 * The shop button passes 0 as openId.
 */
public void onShop(int openId){
	menuScreen.onShop(openId);
}
public void onSetting(){
	menuScreen.onSettingPanel();
}
public void onRate(){
	menuScreen.onRate();
}
public void onAch(){
	menuScreen.onAch();
}
public void onHelp(){
	menuScreen.onHelp();
}
public void onRole(){
	menuScreen.onRole();
}
public void onTurntabel(){
	menuScreen.onTurntable();
}
public void onExit(){
	menuScreen.onExit();
}
public void onLimitTime(){
	menuScreen.onLimitTime();
}
@Override
public void show(COwner target) {
	setVisible(true);
	// Alpha is reset to 0 before the one-second linear fade, so each show starts from transparent;
	// the fade shows because draw tints the batch with this group's color.
	getColor().a = 0;
	addAction(Actions.sequence( Actions.alpha(1, 1, Interpolation.linear)));
	updateAchTip();
}
public void handleDayEvent() {
	// The different-day flag is cleared before the army check, so when army is null the day's
	// bonus is used up without a spin being offered.
	if(checkShowDayBouns()){
		Setting.settingData.needHandleDiffrentDayEvent=false;
		if(menuScreen.game.army!=null){
			Setting.settingData.canTurntabelPlay=true;
			menuScreen.game.army.askFreeTurntable();
			updateAchTip();
		}
	}
}

/**
 * All three must hold. With startGameNum at 1, as on a first launch, no bonus is shown even when
 * online with the flag set.
 */
public boolean checkShowDayBouns() {
	return Setting.online && 
			Setting.settingData.needHandleDiffrentDayEvent && Setting.settingData.startGameNum>1;
}
CImage achNewTip;
public void updateAchTip() {
	// Shows the badge exactly while the achievement manager reports a claimable reward; show and
	// handleDayEvent both call this to keep it current.
	if(menuScreen.game.achManager.isRewardAch()){
		achNewTip.setVisible(true);
	}else{
 		achNewTip.setVisible(false);
	}
}
public void setAchNewTipVisible(boolean flag) {
	achNewTip.setVisible(flag);
}
// addA and decA call each other to pulse the panel alpha endlessly
public void addA(){
	// Each call queues one sequence, so one full cycle takes 2.5 seconds: 1 s toward alpha 0.3,
	// then 1.5 s toward 0. The loop ends only when the group's actions are cleared.
	this.addAction(Actions.sequence(Actions.alpha(0.3f, 1, Interpolation.linear),Actions.run(new Runnable() {
		
		@Override
		public void run() {
			decA();
		}
	} )));
}
public void decA(){
	this.addAction(Actions.sequence(Actions.alpha(0f, 1.5f, Interpolation.linear),Actions.run(new Runnable() {
		
		@Override
		public void run() {
			addA();
		}
	} )));
}
@Override
public void hide(boolean next) {
	setVisible(false);
}
public void addBtn(float x,float y,TextureRegion trUp,TextureRegion trDown,TextureRegion fgRegion,HitStyle hitStyle,int id){
	// This CButton is replaced for turntableBtnId by a ScaleButton built from the same regions
	// without fgRegion, and the replacement is what gets the listener and is added. An id with no
	// case is still wired and added but is kept in no field.
	CButton btn=new CButton(x,y,null,trUp,trDown,fgRegion,hitStyle);
	switch(id){
	case storyBtnId:
		storyBtn=btn;
		break;
	case endlessBtnId:
		endlessBtn=btn;
		break;
	case moreGameBtnId:
		moreGameBtn=btn;
		break;
	case settingBtnId:
		settingBtn=btn;
		break;
	case shopBtnId:
		shopBtn=btn;
		break;
	case rateBtnId:
		rateBtn=btn;
		break;
	case achBtnId:
		achBtn=btn;
		break;
	case roleBtnId:
		roleBtn=btn;
		break;
	case helpBtnId:
		helpBtn=btn;
		break;
	case turntableBtnId:
		turntableBtn=new ScaleButton(x,y,null,trUp,trDown,hitStyle);
		btn=turntableBtn;
		break;
	}
	setListener(btn, id);
	addActor(btn);
}

MenuScreen menuScreen;
public void setListener(CButton btn,final int id){
	// id is final so the anonymous listener can capture it. super.clicked runs after the handler,
	// so the listener's own click bookkeeping happens once the screen has been told.
	btn.addListener(new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void clicked(InputEvent event, float x, float y) {
			switch(id){
			case storyBtnId:
				onStoryMode();
				break;
			case endlessBtnId:
				onEndlessMode();
				break;
			case moreGameBtnId:
				onMoreGame();
				break;
			case settingBtnId:
				onSetting();
				break;
			case shopBtnId:
				onShop(0);
				break;
			case rateBtnId:
				onRate();
				break;
			case achBtnId:
				onAch();
				break;
			
			case roleBtnId:
				onRole();
				break;
			case helpBtnId:
				onHelp();
				break;
			case exitBtnId:
				onExit();
				break;
			case turntableBtnId:
				onTurntabel();
				break;
			}
			super.clicked(event, x, y);
		}
	});
}
@Override
public void draw(SpriteBatch batch, float parentAlpha) {
	// Saves the batch tint, applies this group's color (including the alpha animated by show and
	// addA/decA) to everything the children draw, then restores it so later actors are not tinted.
	oldColor.set(batch.getColor());
	batch.setColor(getColor());
	super.draw(batch, parentAlpha);
	batch.setColor(oldColor);
}
public void drawTestMask(SpriteBatch batch, float parentAlpha) {
	// The first texture is drawn with whatever tint the batch already has; only t_mask takes this
	// group's color, and the previous color is put back afterward.
	batch.draw(Resource2d.t,0,0);
	oldColor.set(batch.getColor());
	batch.setColor(getColor());
	batch.draw(Resource2d.t_mask,0,0);
	batch.setColor(oldColor);
}
}

/*
 * Hosts a Turntable inside a FramePanel, with buttons to spin and to buy another spin. Whether a
 * spin is available is kept in Setting.settingData.canTurntabelPlay: show() reads it, onPlayOver()
 * clears it, and onSlideAgain() sets it again after charging 10 bullion. setCanPlay switches
 * between the play button and the slide-again button with its dimming mask. Adding money is
 * ignored while canBack() is false, that is while the turntable rotates.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.Turntable;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class TurntablePanel extends FramePanel{

	Turntable turntable;
	CImage bg;
	CImage tip_down;
	CImage tip_up;
	
	CButton playBtn;
	CButton slideAgainBtn;
	CImage costMoney;
		
	Army army;
	String r_p = "turntable/";
	
	/**
	 * initStates and addTouchListener use actors created in initExtends, so those actors must
	 * exist before they run.
	 */
	public TurntablePanel(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h, screen);
		
		initUIs();
		initStates();
		addTouchListener();
	}
	
	@Override
	public void initUIs() {
		super.initUIs();
	}
	
	@Override
	public void initStates() {
		// The pointer images lie over the turntable; disabling their touch lets taps reach it.
		tip_down.setTouchable(Touchable.disabled);
		tip_up.setTouchable(Touchable.disabled);
		storeBtn.setVisible(false);
		fr_down.setVisible(false);
	}
	
	@Override
	public void initExtends() {
		
		bg = new CImage(21, 9, Resource2d.getTextureRegion(r_p + "bg"));
		addActor(bg);
		
		turntable = new Turntable(341, 9, 390, 390, screen,this);
		addActor(turntable);
		
		tip_down = new CImage(481, 107, Resource2d.getTextureRegion(r_p+"tip_down"));
		addActor(tip_down);
		
		tip_up = new CImage(502, -2, Resource2d.getTextureRegion(r_p+"tip_up"));
		addActor(tip_up);
		
		TextureRegion up = Resource2d.getTextureRegion(r_p+"payBtn_up");
		TextureRegion down = Resource2d.getTextureRegion(r_p+"payBtn_down");
		
		// Two buttons share this spot. The first, with the pressed texture in both states, stays
		// in the group as a backing. The field is then reassigned, so only the second gets the
		// listener and the visibility changes. The slide-again pair below works the same way.
		playBtn = new CButton(58, 249, null, down, down, CButton.HitStyle.zoomOriginal);
		addActor(playBtn);
		
		playBtn = new CButton(58, 249, null, up, down, CButton.HitStyle.zoomOriginal);
		addActor(playBtn);
		
		// Added after the play button and before slide-again, so when visible it dims the
		// turntable and play button but not slide-again.
		mask = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion(getResourcePath("shadePiece")));
		mask.setStretch(true);
		mask.getColor().a = 0.3f;
		addActor(mask);
		
		up = Resource2d.getTextureRegion(r_p+"againBtn_up");
		down = Resource2d.getTextureRegion(r_p+"againBtn_down");
		
		CButton slideAgainBtn_bg = new CButton(58, 52, null, down, down, CButton.HitStyle.zoomOriginal);
		addActor(slideAgainBtn_bg);
		
		slideAgainBtn = new CButton(58, 52, null, up, down, CButton.HitStyle.zoomOriginal);
		addActor(slideAgainBtn);
		
		costMoney = new CImage(63, 179, Resource2d.getTextureRegion(r_p+"money"));
		addActor(costMoney);
	}
	
	public void show(Army army) {
		setVisible(true);
		this.army = army;
		
		updateLevelUI(army.getLevel());
		
		setCanPlay(Setting.settingData.canTurntabelPlay);
	}
	
	/**
	 * Play and slide-again are mutually exclusive, and the mask is shown together with
	 * slide-again.
	 */
	public void setCanPlay(boolean canPlay){
		if(canPlay){
			playBtn.setVisible(true);
			slideAgainBtn.setVisible(false);
			mask.setVisible(false);
		}else{
			playBtn.setVisible(false);
			slideAgainBtn.setVisible(true);
			mask.setVisible(true);
		}
	}
	
	public void updateUI_menuBar(Army army){
		updateLevelUI(army.getLevel());
	}
	
	/**
	 * Shows the mask and slide-again but leaves playBtn as it is; onPlayOver hides it and clears
	 * the stored flag.
	 */
	public void boundStart(){
		mask.setVisible(true);
		slideAgainBtn.setVisible(true);
		AudioProcess.playSound("data/audio/tbBound.ogg", 1.0f);
	}
	
	public void onPlayOver(){
		Setting.settingData.canTurntabelPlay = false;
		playBtn.setVisible(false);
	}
	
	public void onPlay(){
		turntable.onPlay();
	}
	
	int playOnceCost = 10;
	/**
	 * Charges playOnceCost (10) only when the army has enough bullion, then re-enables play.
	 * Otherwise it opens the bullion store and passes 1 to Print.setRequestBullionFromState.
	 */
	public void onSlideAgain(){
		if(army.checkEnoughBullion(playOnceCost)){
			army.useBullion(playOnceCost);
			Setting.settingData.canTurntabelPlay = true;
			setCanPlay(true);
			AudioProcess.playSound("data/audio/tbBuy.ogg", 1.0f);
			Print.flurryLog_turntable("lotteryInf_cost",""+Setting.settingData.isBilling);
		}else{
			army.gotoBullionStore(true);
			Print.setRequestBullionFromState(1);
		}
	}
	
	public void addTouchListener(){
		playBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPlay();
				super.clicked(event, x, y);
			}
		});
		
		slideAgainBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onSlideAgain();
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * False while the turntable rotates; onAddMoney checks it before opening the shop.
	 */
	public boolean canBack(){
		return !turntable.isRotating;
	}
	
	@Override
	public void onBack() {
		// The screen's back handling runs before the frame's own onBack.
		screen.on_backKey();
		super.onBack();
	}
	
	@Override
	public void onAddMoney() {
		if(canBack()){
			screen.onShopBullion(true);
			super.onAddMoney();
		}
	}
}

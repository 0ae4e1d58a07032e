/*
 * Plays kill reward effects in sequence: a seckill or headshot icon, a combo badge and a rising
 * money amount, shown over a background. showEffect plays an entry at once when nothing is running
 * and queues it otherwise. Each entry is decoded in effectAnimation into hitType and comboType,
 * which choose between a single-actor animation and a two-stage animation. The last runnable of
 * the chosen animation calls showNext, which plays the next queued entry or fades the background
 * out. init clears the queue and hides the actors, ready for reuse.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.RewardEffectData;
import com.xs.common.CGroup;

import java.util.ArrayList;

public class RewardEffectPanel extends CGroup{

	CImage bg;
	CImage headShotIcon;
	
	CImage seckillIcon;
	
	RewardCombo comboReward;
	RewardMoney moneyReward;
	
	
	/**
	 * FIFO queue of entries waiting while an animation plays. showNext removes them from index 0.
	 */
	ArrayList<RewardEffectData> rEffectDatas = new ArrayList<RewardEffectData>();
	boolean isShowEffecting = false;
	/**
	 * 1 means seckill and 2 means headshot. comboType is 1 for a single combo and 2 for more than
	 * one; −1 in either means none.
	 */
	int hitType = -1;
 
	int comboType = -1;
	int comboNum = 0;
	int money = 0;
	

	
	public RewardEffectPanel(float x, float y, float w,
			float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}
	
	public void showEffect(RewardEffectData effectData){
		
		// The background is shown on every call, including calls that only queue the entry.
		setVisible(true);
 
		showBg();
		
		if(isShowEffecting){
			rEffectDatas.add(effectData);
		}else{
			
			effectAnimation(effectData);
		}
	
	}
	
	public void init(){
		
		hitType = -1;
		comboType = -1;
		isShowEffecting = false;
		rEffectDatas.clear();
		 
		// Clearing actions stops pending runnables, so no stale showNext fires after the reset.
		hideAndClearActionActor(headShotIcon);
		hideAndClearActionActor(seckillIcon);
		hideAndClearActionActor(comboReward);
		hideAndClearActionActor(bg);
		
	}
	
	
	public void hideAndClearActionActor(Actor actor){
		actor.clearActions();
		actor.setVisible(false);
	}
	Color oldColor = new Color();
	public void effectAnimation(RewardEffectData effectData){
		 
		// Every icon is re-centred across a 0–800 span before each play. RewardCombo's 145 width
		// gives x = 327.5.
		setToCenter_H();
		comboNum = effectData.getComboNum();
		money = effectData.getMoney();
		
		comboReward.update(comboNum);
		moneyReward.update(money);
		
		hitType = -1;
		if(effectData.getSecKill()){
			hitType = 1;
		}
		
		if(effectData.getHeadShot()){
			// Headshot is checked second, so it wins when both flags are set.
			hitType = 2;
		}
		
		comboType = -1;
		if(effectData.getComboNum() == 1){
			comboType = 1;
		}
		
		if(effectData.getComboNum()>1){
			comboType = 2;
		}
		
		// This becomes true only when some icon animation will run; that animation's closing
		// showNext is what clears it.
		isShowEffecting = hitType > 0 || comboType > 0;
		// The two-stage path needs both a hit and a combo above one. A hit alone, or any combo
		// alone, takes the single-actor path.
		if(hitType >0 &&  comboType>1){
			showEffect_spec();
		}else{

			if(hitType >0){
				showEffect_normal();
			}else{
				if(comboType>0){
					showEffect_normal();
				}
			}
		}
		
		// The entry is freed after its values are copied into fields, so it must not be used again
		// by the caller.
		effectData.free();
		
		Print.println("hit type=", hitType+" combotype="+comboType);
		
	}
	public void showEffect_normal(){
	 
		float x = 327;
		float y = 10;
		
		if(hitType == 1){
			animationEffect_noraml(seckillIcon, x, y, true);
		}else if(hitType == 2){
			animationEffect_noraml(headShotIcon, x, y,true);
		}else if(comboType == 1){
			animationEffect_noraml(comboReward, x, y, false);
		}else if(comboType == 2){
			// A combo of exactly one runs the badge animation hidden, so the timing and the
			// closing showNext still happen.
			animationEffect_noraml(comboReward, x, y, true);
		}
		
		animationEffect_money(x, y);
		
	}
	
	public void setToCenter_H(){
		seckillIcon.setCenter_H(0, 800);
		headShotIcon.setCenter_H(0, 800);
		comboReward.setCenter_H(0, 800);
	}
	
	public void showEffect_spec(){
	 		float x = 327;
			float y = 10;
		
			if(hitType == 1){
				animationEffect_spec(seckillIcon, comboReward, x, y);
			}

			if(hitType == 2){
				animationEffect_spec(headShotIcon, comboReward, x, y);
			}
			
			animationEffect_money(x, y);
			
		
	}
	
	/**
	 * The x and y parameters are not used. The amount always starts at 400, 240, then rises 60
	 * over 1.2 s while fading to 0.3 alpha, and is hidden at the end.
	 */
	public void animationEffect_money(final float x, final float y){
		
		final float moneyX = 400;
		final float moneyY = 240;
		
		moneyReward.setX(moneyX);
		moneyReward.setY(moneyY);
		moneyReward.setVisible(true);
		moneyReward.getColor().a = 1.0f;
		moneyReward.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(moneyX, moneyY+60, 1.2f),
				Actions.alpha(0.3f, 1.2f)),
				Actions.run(new Runnable() {
					
					public void run() {
						moneyReward.setVisible(false);
					 
					 
					}
				})));

	}
	
	/**
	 * Plays the oldest queued entry while any is waiting. Otherwise it marks
	 * playback finished and fades the background.
	 */
	public void showNext(){
		if(rEffectDatas.size()>0){
			effectAnimation(rEffectDatas.remove(0));	
		}else{
			isShowEffecting = false;
			hideBg();
		}
		
		 
	}
	
	public void showBg(){
		bg.setVisible(true);
		 
		bg.getColor().a = 1;
	}
	
	public void hideBg(){
		bg.addAction(Actions.sequence(Actions.alpha(0.1f, 0.2f), 
				Actions.run(new Runnable() {
					public void run() {
					
						bg.setVisible(false);
					}
				})));
	}
	
	/**
	 * Timeline: actor1 pulses to 0.75 scale and back over 0.3 s, then rises 70 over 0.2 s. actor2
	 * then starts 70 below y and appears after 0.3 s. It slides up to y, holds 1.1 s, and slides
	 * 400 right while fading. Only actor2's end calls showNext. actor1 holds 1.0 s after its rise
	 * and exits without advancing the queue.
	 */
	public void animationEffect_spec(final Actor actor1, final Actor actor2, final float x, final float y){
		
		actor1.setVisible(true);
 
		actor2.setVisible(false);
		actor1.setY(y);
		actor1.setScale(0.7f);
		actor1.getColor().a = 1.0f;
		actor1.addAction(Actions.sequence(Actions.scaleTo(0.75f, 0.75f, 0.2f),
				                                            Actions.scaleTo(0.7f, 0.7f, 0.1f),
				                                            Actions.sequence(Actions.moveTo(actor1.getX(), y+70, 0.2f),
				                                            		Actions.run(new Runnable() {
																		
																		public void run() {
																			
																			// actor2.getX() is read when this runnable runs,
																			// after setToCenter_H has placed it.
																			actor2.setY(y - 70);
							                                				actor2.setScale(0.7f);
							                                				actor2.getColor().a = 1.0f;
							                                				actor2.addAction(Actions.sequence(Actions.sequence(Actions.delay(0.3f),Actions.run(new Runnable() {
																												
																												public void run() {
																													actor2.setVisible(true);
																												}
																											})),
										                                				 
										                                            Actions.moveTo(actor2.getX(), y, 0.2f),
										                                            Actions.delay(1.1f),
										                                            Actions.parallel(Actions.moveTo(actor2.getX()+400, y, 0.2f), Actions.alpha(0.1f, 0.2f)),
			   					                                            		Actions.run(new Runnable() {
			   																		
			   																		public void run() {
			   																			actor2.setVisible(false);
			   																			showNext();
			   																		 
			   																		}
			   																	})));
																			 
																		}
																	})),
																	
			   			                                             Actions.delay(1.0f),
			   			                                            Actions.parallel(Actions.moveTo(actor1.getX()+400, 70+y, 0.2f), Actions.alpha(0.1f, 0.2f)),
			                                                 		Actions.run(new Runnable() {
			   															
			   															public void run() {
			   																actor1.setVisible(false);
			   															 
			   															 
			   															}
			   														})));
			                                                 	
			                                                   
		
	}
	
	/**
	 * Pulses the actor from 0.7 to 0.75 scale and back over 0.3 s, then holds 0.7 s. It then
	 * slides 400 to the right while fading over 0.2 s, hides, and calls showNext. The x parameter
	 * is not used.
	 */
	public void animationEffect_noraml(final Actor actor,final float x, final float y, boolean visible){
		actor.setVisible(visible);
	 
		actor.setY(y);
		final float scaleTest = 0.7f;
		actor.setScale(scaleTest);
		actor.getColor().a = 1.0f;
		actor.addAction(Actions.sequence(Actions.scaleTo(scaleTest+0.05f, scaleTest+0.05f, 0.2f),
				                                            Actions.scaleTo(scaleTest, scaleTest, 0.1f),
				                                            Actions.delay(0.7f),
						                                    Actions.parallel(Actions.moveTo(actor.getX()+400, y, 0.2f), Actions.alpha(0.1f, 0.2f)),
			                                        		Actions.run(new Runnable() {
				   												
				   												public void run() {
				   													actor.setVisible(false);
				   													showNext();
				   												
				   												}
				   											})));
		
	}

	
	@Override
	public void initUIs() {
		TextureRegion tex = Resource2d.getTextureRegion("main/effectBg");
		bg = new CImage( 274, 0, tex);
 
		addActor(bg);
		
		tex = Resource2d.getTextureRegion("main/headshot");
		headShotIcon = new CImage(0, 0, tex);
		addActor(headShotIcon);

		tex = Resource2d.getTextureRegion("main/seckill");
		seckillIcon = new CImage(0, 0, 145, 117, tex);
		addActor(seckillIcon);
		
        moneyReward = new RewardMoney(0, 0, 160, 96);
		addActor(moneyReward);
		
		comboReward = new RewardCombo(0, 0, 145, 97);
		addActor(comboReward);
		 
	}

	@Override
	public void initStates() {
		setVisible(false);
		setTouchable(Touchable.disabled);
		
		setTransform(true);
		
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
	}
	
	
	/**
	 * Plays the headshot pulse on its own at the given panel position and then hides the whole
	 * panel.
	 */
	public void show(float x,float y){
		setVisible(true);
		setX(x);
		setY(y);
		
		headShotIcon.setX(0);
		headShotIcon.setY(0);
		headShotIcon.setScale(1.0f);
		headShotIcon.getColor().a = 1.0f;
		headShotIcon.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.2f),
                                                Actions.scaleTo(1.0f, 1.0f, 0.1f),
                                                Actions.delay(0.5f),
                                                Actions.moveTo(400 + x, y, 0.2f),
			                                      Actions.run(new Runnable() {
														
														public void run() {
															setVisible(false);
														}
													})));
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	 
		// The batch colour is saved, replaced with this group's colour while the children draw,
		// and restored so the tint does not carry over to actors drawn later.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());	
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}

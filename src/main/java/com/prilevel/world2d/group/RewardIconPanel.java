/*
 * Shows one reward as a nine-patch frame with an icon and an "X" count, crossed by two light
 * strips that sweep back and forth. updateRewardIconPanel swaps in the reward data, icon texture
 * and count. startLightAnimation starts two endless loops: light moves right and lightTop moves
 * left. Each loop re-arms itself through its final runnable.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;

public class RewardIconPanel extends  CGroup{
	public String resourcePrefix = "dg/";
	
	CNineImage bg;
	
	CImage icon;
	NumLabel num;
	
	CImage light;
	
	CImage lightTop;
	
	RewardData rewardData;
	
	
	/**
	 * Base y for lightTop; startLightAnimation places it at topY + h.
	 */
	float topY = 0;
	
	
	public void updateRewardIconPanel(RewardData rewardData, TextureRegion iconTex){
		this.rewardData = rewardData;
		icon.updateBg(iconTex);
		// The count is prefixed with "X", so 3 shows as "X3".
		num.update("X"+rewardData.getNum());
	}
	
	public RewardIconPanel(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		
		TextureRegion lightTex = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "light"));
		light = new CImage(0, -164, lightTex);
		addActor(light);
		light.setTouchable(Touchable.disabled);
		
		
		lightTop = new CImage(0, -164, lightTex);
		addActor(lightTop);
		lightTop.setTouchable(Touchable.disabled);
		
	    topY = -198;
	    lightTop.scale(0.7f, 0.6f);
	
		// Nine pieces, fx0 to fx8, make up the nine-patch frame.
		TextureRegion[] tex = new TextureRegion[9];
		for (int i = 0; i < tex.length; i++) {
			tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fx" + i));
		}
 
		// Frame, icon and count label start with zero position and size.
		bg = new CNineImage(0, 0, 0, 0, tex, CNineImage.Style.nine);
		
		addActor(bg);
		
		icon = new CImage();
		addActor(icon);
		
		num = new NumLabel(0, 0, 0, 0, Resource2d.numYellowFont, LabelWidget.DrawStyle.right);
		addActor(num);
	}

	@Override
	public void initStates() {
		
	
	}
	
	public void setLightVisible(boolean visible){
		light.setVisible(visible);
		lightTop.setVisible(visible);
	}
	
	
	/**
	 * Clearing first keeps repeated calls from stacking several loops on one strip.
	 */
	public void startLightAnimation(final float startX , final float endX, final float h){
		light.clearActions();
		moveRight(startX, endX);
		
		lightTop.clearActions();
		lightTop.setY(topY + h);
		moveLeft(startX , endX , h);
	}
	
	public void moveRight(final float startX , final float endX){
		light.setX(startX);
		light.getColor().a = 0.1f;
		
		final float duration = 0.8f;
		// Each pass fades in over 0.8 s while moving 35. It crosses to endX − 35 over 4 s, then
		// fades out over the last 35. The final runnable restarts the pass from startX, so it
		// repeats until its actions are cleared.
		light.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0f, duration), Actions.moveTo(startX+35, light.getY(), duration)),
				Actions.moveTo(endX-35, light.getY(), 4.0f),
				Actions.parallel(Actions.alpha(0.1f, duration), Actions.moveTo(endX, light.getY(), duration)),
				Actions.run(new Runnable() {
					
					public void run() {
					 
						moveRight(startX, endX);
					}
				})));
	}
	
	public void moveLeft(final float startX , final float endX, final float h){
		// Mirrors moveRight: it starts at endX and ends at startX, using the same 0.8 s and 4 s
		// phases.
		lightTop.setX(endX );
	
		lightTop.getColor().a = 0.1f;
		
		final float duration = 0.8f;
		lightTop.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0f, duration), 
				Actions.moveTo(endX-35 , lightTop.getY(), duration)),
				Actions.moveTo(startX+35, lightTop.getY(), 4.0f),
				Actions.parallel(Actions.alpha(0.1f, duration), Actions.moveTo(startX, lightTop.getY(), duration)),
				Actions.run(new Runnable() {
					
					public void run() {
					 
						moveLeft(startX, endX, h);
					}
				})));
	}
	
	
	
}

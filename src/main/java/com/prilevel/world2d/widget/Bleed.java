/*
 * Draws a health bar: an inner fill whose width follows the actor's scaleX, under a three-piece
 * frame of fixed size. show(old, new, panel) animates scaleX from the old fraction to the new one
 * over 0.5s, then hides the given panel if the bar reached zero. showLive sets the fraction at
 * once, without animating.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.group.EnemyInfPanel;

public class Bleed extends Actor {
	
	TextureRegion bg_frl,bg_frm;
	TextureRegion bleedTex;
	float livePercent=1;
	float sp_w=3,sp_h=3;
	float frameWidth,frameHeight;
	public Bleed(float x,float y,float w,float h) {
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		
		frameWidth=w;
		frameHeight=h;
		initUIs();
		setTouchable(Touchable.disabled);
	}

	public void initUIs() {
		bg_frl = Resource2d.getTextureRegion("main/bleedFrl");
		bg_frm = Resource2d.getTextureRegion("main/bleedFrm");
		bleedTex=Resource2d.getTextureRegion("main/bleed");
		
	}

	public void show()
	{
		setVisible(true);
	}
	
	public void showLive(float livePercent)
	{
		setVisible(true);
		setScale(livePercent);
	}
	
	public void hide()
	{
		setVisible(false);
	}
	
	public void show(float oldLivePercent,float livePercent,final EnemyInfPanel enemyInfPanel) {
		setVisible(true);
		// Negative percentages are clamped to 0, so the fill never gets a negative width and the
		// zero check below can match.
		float scaleX =oldLivePercent>0?oldLivePercent:0;
		float scaleX1=livePercent>0?livePercent:0;
		setScale(scaleX);
		addAction(Actions.sequence(Actions.scaleTo(scaleX1,1,0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// This runs after scaleTo completes, so exactly 0 means the target was 0
						// or less.
						if(getScaleX()==0)
						{
							if(enemyInfPanel!=null)
								enemyInfPanel.setVisible(false);
						}
					}
				})));
	}


	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The fill is inset by sp_w and sp_h on each side; a width of 100 at scaleX 0.5 draws
		// (100-6)*0.5 = 47 wide. Its height uses frameHeight and ignores scale.
		batch.draw(bleedTex, getX()+sp_w, getY()+sp_h,
				getScaleX()*(getWidth()-sp_w*2), frameHeight-sp_h*2);
		drawFrame(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	public void drawFrame(SpriteBatch batch,float parentAlpha) {
		float fr_w=bg_frl.getRegionWidth();
		float fr_h=bg_frl.getRegionHeight();
		// The frame is a left cap at its natural width, a stretched middle piece, and the same
		// left cap mirrored horizontally (flipX true) at the right end. It uses frameWidth, so it
		// ignores scale.
		batch.draw(bg_frl, getX(), getY() + (frameHeight-fr_h)*0.5f,fr_w,frameHeight);
		batch.draw(bg_frm, getX()+fr_w, getY() + (frameHeight-fr_h)*0.5f,frameWidth-2*fr_w,frameHeight);
		batch.draw(bg_frl.getTexture(), getX()+frameWidth-fr_w, getY() + (frameHeight-fr_h)*0.5f,fr_w,frameHeight,bg_frl.getRegionX(),bg_frl.getRegionY(),bg_frl.getRegionWidth(),bg_frl.getRegionHeight(),true,false);
	}
}

/*
 * Actor that draws the "main/lung" region and, through show, zooms it from five times its size
 * down to normal over the given number of seconds.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class Lung extends Actor{
	/**
	 * Fetched when the actor is constructed, so Resource2d must already be loaded by then.
	 */
	TextureRegion bg = Resource2d.getTextureRegion("main/lung");
	
	public void show(float time){
		// A centred origin makes the zoom shrink towards the middle of the region, not its corner.
		this.setOriginX(bg.getRegionWidth() * 0.5f);
		this.setOriginY(bg.getRegionHeight() * 0.5f);
		this.setScale(5, 5);
		
		this.addAction(Actions.scaleTo(1.0f, 1.0f, (float)time));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Passing the origin and scale to the batch is what makes the scaleTo action visible;
		// rotation stays 0.
		batch.draw(bg, getX(), getY(), getOriginX(), getOriginY(), bg.getRegionWidth(),
				bg.getRegionHeight(), getScaleX(), getScaleY(), 0);
		super.draw(batch, parentAlpha);
	}
}

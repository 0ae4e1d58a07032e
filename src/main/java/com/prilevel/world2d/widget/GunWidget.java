/*
 * A widget that draws a background and two images at fixed pixel offsets from its position, using
 * regions loaded once in the constructor. initStates does nothing.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.xs.common.CWidget;

public class GunWidget extends CWidget {

	TextureRegion bg;
	TextureRegion widget, gun;
	
	public GunWidget(float x, float y, float w, float h) {
		super(x, y, w, h);
		
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("cgun_bg");
		widget = Resource2d.getTextureRegion("cwidget");
		gun = Resource2d.getTextureRegion("cgun");
		
	}

	@Override
	public void initStates() {
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(bg, getX(), getY());
		batch.draw(widget, getX() + 34, getY() + 112);
		batch.draw(gun, getX() + 34, getY() + 18);
		super.draw(batch, parentAlpha);
	}
	
	
	
}

/*
 * An image that, when checked and given a checked background, draws that background stretched to
 * its bounds first and the normal image on top.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CheckImage extends CImage{
	
	boolean isChecked = false;
	TextureRegion checkBg;
	
	public CheckImage(float x, float y, float w, float h, TextureRegion bg) {
		super(x, y, w, h, bg);
	}
	
	public CheckImage(float x, float y, float w, float h, TextureRegion bg,TextureRegion checkBg) {
		super(x, y, w, h, bg);
		this.checkBg = checkBg;
	}
	
	public void setChecked(boolean isChecked){
		this.isChecked = isChecked;
	}

	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isChecked){
			if(checkBg!=null){
				batch.draw(checkBg, getX(), getY(),getWidth(),getHeight());
			}
		}
		super.draw(batch, parentAlpha);
	}

	
	
}

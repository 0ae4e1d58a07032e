/*
 * A two-state button that shows the style's down region when checked and its up region when not,
 * stretched to its bounds. setCheck swaps the inherited background to the matching region and
 * resizes the button to it while keeping its centre. generateBtn builds one from two named
 * resources with hit margins of 10 on every side.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.Resource2d;

public class CheckButton extends ExtendHitButton{
	
	boolean isChecked = false;
	
	TextureRegion checkTex;
	TextureRegion unCheckTex;
	
	public CheckButton(Button.ButtonStyle style, float extend_left, float extend_right,
			float extend_bottm, float extend_top, HitStyle hitStyle) {
		super(style, extend_left, extend_right, extend_bottm, extend_top, hitStyle);
		// Both style drawables must be TextureRegionDrawable; the regions are cached here for
		// draw.
		checkTex = ((TextureRegionDrawable)style.down).getRegion();
		unCheckTex = ((TextureRegionDrawable)style.up).getRegion();
	}
	
	public boolean getCheck(){
		return isChecked;
	}
	
	public void setCheck(boolean isChecked){
		this.isChecked = isChecked;
		if(isChecked){
			background = ((TextureRegionDrawable)style.down).getRegion();
		}else{
			background = ((TextureRegionDrawable)style.up).getRegion();
		}
		float w = background.getRegionWidth();
		float h = background.getRegionHeight();
		// Keeps the centre fixed while resizing: a width of 60 shrinking to 40 moves x right by
		// 10.
		setX(getX()+(getWidth()-w)/2);
		setY(getY()+(getHeight()-h)/2);
		setWidth(w);
		setHeight(h);
	}
	
	/**
	 * Only the cached regions are drawn, and super.draw is not called.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isChecked){
			batch.draw(checkTex, getX(), getY(),getWidth(),getHeight());
		}else{
			batch.draw(unCheckTex, getX(), getY(),getWidth(),getHeight());
		}
	}
	
	int type;
	
	public static CheckButton generateBtn(float x,float y,String texName1,String texName2,int type){
		TextureRegionDrawable up = new TextureRegionDrawable(Resource2d.getTextureRegion(texName1));
		TextureRegionDrawable down = new TextureRegionDrawable(Resource2d.getTextureRegion(texName2));
		// The up drawable also serves as the checked drawable, so only up and down differ.
		Button.ButtonStyle bs = new Button.ButtonStyle(up,down,up);
		CheckButton btn = new CheckButton(bs,10,10,10,10,HitStyle.zoomSmall);
		btn.setX(x);
		btn.setY(y);
		btn.type = type;
		return btn;
	}
	
}

/*
 * An ExtendHitButton that also draws a text label after the button image, offset from the actor's
 * position. setLabel must be called before the first draw because the font starts unset.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.Resource2d;

public class LabelButton extends ExtendHitButton {
	
	BitmapFont font;
	float x_label, y_label;
	String label = "";
	
	public LabelButton(Button.ButtonStyle style) {
		super(style);
	}

	public LabelButton(Button.ButtonStyle style, float extend_left, float extend_right, 
			float extend_bottm, float extend_top, HitStyle hitStyle) {
		super(style, extend_left, extend_right, extend_bottm, extend_top, hitStyle);	
	}

	public LabelButton(Button.ButtonStyle style, HitStyle hitStyle) {
		// Uses hit margins of 10 on each side.
		super(style, 10, 10, 10, 10, hitStyle);	
	}
	
	public void setLabel(String label, BitmapFont font, float x, float y){
		this.label = label;
		this.font = font;
		x_label = x;
		y_label = y;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		float scaleX = font.getScaleX(), scaleY = font.getScaleY();
		font.setScale(scaleX, scaleY);
		// The label offset is relative to the current position, so the label follows the shift a
		// press causes.
		font.draw(batch, label, getX() + x_label, getY() + y_label);
	}
	
	/**
	 * Hides the parent's factory so that a LabelButton is returned. The same region is used for up
	 * and down, with margins of 10.
	 */
	public static LabelButton generateBtn(float x, float y, String texName, HitStyle style){
		TextureRegionDrawable up = new TextureRegionDrawable(Resource2d.getTextureRegion(texName));
		TextureRegionDrawable down = new TextureRegionDrawable(Resource2d.getTextureRegion(texName));
		Button.ButtonStyle bs = new Button.ButtonStyle(up, down, up);
		LabelButton btn = new LabelButton(bs, 10, 10, 10, 10, style);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
	
}

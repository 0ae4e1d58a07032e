/*
 * Draws the money value from Setting.settingData.money, centred in the widget's bounds with the
 * shared numeric font. The actor's scale and alpha are applied to that font for the draw, and its
 * previous scale and colour are restored afterwards.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CWidget;

public class MoneyWidget extends CWidget {
	float font_x = 24;
	float font_y = 2;
	float font_w = 84;
	float font_h = 0;

	/**
	 * Reused on each frame, so the number is formatted without concatenating a new String every
	 * time.
	 */
	com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
	Color oldColor = new Color();
	TextureRegion bg;

	public MoneyWidget(float x, float y, float w, float h, TextureRegion bg) {
		super(x, y, w, h);
		this.bg = bg;
	}

	@Override
	public void initUIs() {

	}

	@Override
	public void initStates() {

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		BitmapFont font = Resource2d.numFont.getFont();
		float oldScale = font.getScaleX();
		// The text size follows the actor's X scale, so scaling the actor resizes the number.
		font.setScale(getScaleX());
		float oldApha = getColor().a;
		getColor().a = parentAlpha;
		oldColor.set(font.getColor());
		font.setColor(getColor());
		// Clears the last frame's digits before the current money is appended.
		sb.setLength(0);
		sb.append(Setting.settingData.money);
		DrawStringUtil.drawString_mid(Resource2d.numFont.getFont(), batch, getX(),getY(), getWidth(), getHeight(), sb);
		super.draw(batch, parentAlpha);
		getColor().a = oldApha;
		font.setColor(oldColor);
		font.setScale(oldScale);
	}
}

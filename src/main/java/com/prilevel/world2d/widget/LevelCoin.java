/*
 * Draws a HUD strip made of a background region with the level number and the coin count, each
 * centred in its own fixed box. update turns the two ints into strings, and draw reads them on
 * every frame.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CWidget;

public class LevelCoin extends CWidget {
	String levelStr = "1";
	String coinStr = "9999";
	TextureRegion bg;

	/**
	 * Offsets from the widget's origin; draw centres the level text in a 30x24 box and the coins
	 * in a 90x24 box at these points.
	 */
	final float x_level = 95, y_level = 8;
	final float x_coin = 200, y_coin = 8;

	public LevelCoin(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}

	public void update(int level, int coinNum) {
		levelStr = "" + level;
		coinStr = "" + coinNum;
	}

	@Override
	public void initUIs() {
		// draw checks bg for null, so if this lookup yields no region, only the background is left
		// out.
		bg = Resource2d.getTextureRegion("levelcoin_bg");
	}

	@Override
	public void initStates() {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bg != null) {
			batch.draw(bg, getX(), getY());
		}
		DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, x_level
				+ getX(), getY() + y_level, 30, 24, levelStr);
		DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, x_coin
				+ getX(), getY() + y_coin, 90, 24, coinStr);

		super.draw(batch, parentAlpha);
	}
}

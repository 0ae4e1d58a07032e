/*
 * Draws allNum star regions in a row, using starUp for the first starUpNum and starDown for the
 * rest. If starUpNum is 0, every star uses starDown; if it is allNum or more, every star uses
 * starUp.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.xs.common.CWidget;

public class LevelStar extends CWidget {

	TextureRegion starUp;
	TextureRegion starDown;
	int allNum;
	int starUpNum;
	float spanX = 6;

	public LevelStar(float x, float y, float w, float h, TextureRegion starUp,
			TextureRegion starDown, int allNum) {
		super(x, y, w, h);
		this.starUp = starUp;
		this.starDown = starDown;
		this.allNum = allNum;
	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {
	}

	public void updateStarUpNum(int num) {
		starUpNum = num;
	}

	public void setSpanX(float x) {
		spanX = x;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		float x = getX();
		float y = getY();
		for (int i = 0; i < allNum; i++) {
			if (i < starUpNum) {
				batch.draw(starUp, x, y);
			} else {
				batch.draw(starDown, x, y);
			}
			// The step uses starUp's width for both kinds of star: width 20 and spanX 6 place
			// stars at 0, 26 and 52.
			x += starUp.getRegionWidth() + spanX;

		}
		super.draw(batch, parentAlpha);
	}

}

/*
 * Draws a horizontal bar from three textures: left and right caps at their region widths and a
 * middle piece stretched over the rest, all at the widget height. tex needs at least three
 * entries.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.xs.common.CWidget;

public class CBar extends CWidget {  //界面长条

	TextureRegion []tex;
	public CBar(float x, float y, float w, float h,TextureRegion []tex) {
		super(x, y, w, h);
		
		this.tex=tex;
	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {
	}

	@Override
	public void draw(SpriteBatch g, float parentAlpha) {
		float w,h;
		w=tex[0].getRegionWidth();
		h=getHeight();
		g.draw(tex[0], getX(), getY(),w,h);
		
		// The middle width is the total minus both caps; a width of 200 with caps of 10 and 12
		// gives 178. A bar narrower than its two caps gets a negative middle width.
		w=getWidth()-tex[0].getRegionWidth()-tex[2].getRegionWidth();
		h=getHeight();
		g.draw(tex[1], getX()+(tex[0].getRegionWidth()), getY(), w, h);
		
		w=tex[2].getRegionWidth();
		h=getHeight();
		g.draw(tex[2], getX()+getWidth()-tex[2].getRegionWidth(), getY(),w,h);
		super.draw(g, parentAlpha);
	}
}

/*
 * Lays out the fixed frame over the play view on an 800×480 layout. It draws a shadow strip along
 * the bottom and a flipped copy along the top, frame edges at the left and top, and backdrops for
 * the timer and the gun panel. The constructor builds everything, and initStates does nothing.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class PlayBgImage extends CGroup {

	CImage bg_frTop,bg_frLeft,bg_bottom,bg_top;
	CImage bg_gun,bg_time;
	
	public PlayBgImage() {
		super(0, 0, 0, 0);
		initUIs();
	}

	@Override
	public void initUIs() {
		
		TextureRegion tex = Resource2d.getTextureRegion("main/play_shadow");
		bg_bottom = new CImage(0, 0, 800, 48, tex);
		bg_bottom.setStretch(true);
		addActor(bg_bottom);
		// y = 432 puts this 48-high strip flush with the top edge at 480, and the vertical flip
		// mirrors the bottom strip.
		bg_top = new CImage(0, 432, 800, 48, tex);
		bg_top.setFlip(false, true);
		bg_top.setStretch(true);
		addActor(bg_top);
		
		tex = Resource2d.getTextureRegion("main/play_fr_left");
		bg_frLeft = new CImage(0, 409, tex);
		addActor(bg_frLeft);
		
		tex = Resource2d.getTextureRegion("main/play_fr_top");
		// Starting at x = 97 with width 703 makes this strip end at 800; y = 476 plus height 4
		// reaches the top edge.
		bg_frTop = new CImage(97, 476, 703, 4, tex);
		bg_frTop.setStretch(true);
		addActor(bg_frTop);
		
		tex = Resource2d.getTextureRegion("main/time_bg");
		bg_time = new CImage(300, 443, tex);
		addActor(bg_time);
		
		tex = Resource2d.getTextureRegion("main/gun_bg");
		bg_gun = new CImage(486, 409, tex);
		addActor(bg_gun);
	}

	@Override
	public void initStates() {
		
	}

}

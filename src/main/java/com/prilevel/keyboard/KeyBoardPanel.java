/*
 * Builds an on-screen letter keyboard as a group of KeyWidget buttons that all write into one
 * TextBar. The 26 letters are laid out in keyboard order in rows of 10, 9 and 7. Each key's image
 * is looked up under role/ as "n" plus its letter. A space key and a backspace key follow the
 * letters.
 */
package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class KeyBoardPanel extends CGroup {
	static final char[] keys = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o',
			'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c',
			'v', 'b', 'n', 'm' };
	TextBar textBar;
	String prefix = "role/";
	public KeyBoardPanel(TextBar textBar,float x, float y, float width, float height) {
		super(x, y, width, height);
		this.textBar = textBar;
		initKeys();
	}

	public String getResourcePath(String name){
		return prefix + name;
	}

	/**
	 * keyi runs across all three loops, so the rows must add up to exactly 26 to use every entry
	 * of keys. Keys sit 73 units apart; for example, the first row's fourth key, 'r', lands at x =
	 * 3*73 + 12 = 231, y = 196. Each later row is shifted right and moved down.
	 */
	private void initKeys() {
		int keyi = 0;
		int i;
		float xMargin = 12;
		float h = 196;
		for (i = 0; i < 10; i++) {
			TextureRegion up = Resource2d.getTextureRegion(getResourcePath("n" + keys[keyi]));
			TextureRegion down = up;
			KeyWidget kw = new KeyWidget(i * 73 + xMargin, h, null, up, down,
					CButton.HitStyle.zoomSmall, keys[keyi], textBar,0);
			keyi++;
			addActor(kw);
		}
		xMargin = 45;
		h -= 58;
		for (i = 0; i < 9; i++) {
			TextureRegion up = Resource2d.getTextureRegion(getResourcePath("n" + keys[keyi]));
			TextureRegion down = up;
			KeyWidget kw = new KeyWidget(i * 73 + xMargin, h, null, up, down,
					CButton.HitStyle.zoomSmall, keys[keyi], textBar,0);
			keyi++;
			addActor(kw);
		}

		xMargin = 78;
		h -= 59;
		for (i = 0; i < 7; i++) {
			TextureRegion up = Resource2d.getTextureRegion(getResourcePath("n" + keys[keyi]));
			TextureRegion down = up;
			KeyWidget cb = new KeyWidget(i * 73 + xMargin, h, null, up, down,
					CButton.HitStyle.zoomSmall, keys[keyi], textBar,0);
			keyi++;
			addActor(cb);
		}
		
		// the blank key types a space
		addFunctionKey("nblank", 55, 26,KeyWidget.key_Letter);
		addFunctionKey("nback", 608, 78,KeyWidget.key_Back);
	}
	
	
	/**
	 * Function keys pass a space character, which only a key_Letter type appends.
	 */
	private void addFunctionKey(String name,float x,float y,int type){
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath(name));
		TextureRegion down = up;
		KeyWidget cb = new KeyWidget(x, y, null, up, down,
				CButton.HitStyle.zoomSmall, ' ', textBar,type);
		addActor(cb);
	}

	@Override
	public void initUIs() {
	
		
	}

	@Override
	public void initStates() {
		
	}

}

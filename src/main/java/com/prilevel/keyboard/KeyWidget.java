/*
 * A button that edits its TextBar when clicked, according to its key type: a letter key appends
 * its character, backspace deletes before the cursor and clear empties the text.
 */
package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.xs.common.CButton;

public class KeyWidget extends CButton {
	public static final int key_Letter = 0;
	public static final int key_Back = 1;
	public static final int key_Clear = 2;
	private Character character;
	TextBar textBar;
	int keyType;
	public KeyWidget(float x, float y, TextureRegion bgRegion,
			TextureRegion upRegion, TextureRegion downRegion, HitStyle hitStyle,Character character, TextBar textBar,int keyType) {
		super(x, y, bgRegion, upRegion, downRegion, hitStyle);
		this.character = character;
		this.textBar = textBar;
		this.keyType = keyType;
		addClickedHanlde();
	}
	private void addClickedHanlde(){
		this.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Any other keyType value edits nothing but still reaches the default click
				// handling below.
				switch(keyType){
					case key_Letter:
						textBar.append(""+ String.valueOf(character));
						break;
					case key_Back:
						textBar.backSpace();
						break;
					case key_Clear:
						textBar.clear();
						break;
				}

				super.clicked(event, x, y);
			}
		});
	}

}

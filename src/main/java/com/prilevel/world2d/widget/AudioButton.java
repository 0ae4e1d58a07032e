/*
 * Implements a toggle button that switches its shown texture between the down and up images on
 * each click and plays a click sound. Touch down scales the button according to HitStyle, and
 * touch up restores scale 1. setOn and setChecked change the state without a sound or a click
 * callback.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.xs.common.CButton;

public class AudioButton extends CButton {

	boolean isChecked;
	/**
	 * Field initializers run after super(...) returns, so these fields read whatever up and down
	 * hold at that point.
	 */
	TextureRegion checkTex=down;
	TextureRegion unCheckTex=up;
	public AudioButton(float x, float y, TextureRegion bg,TextureRegion off,TextureRegion on,
			HitStyle style) {
		super(x, y, bg,off,on,style);
		cur=up;
	}
	
	@Override
	public void addTouchEventListener() {
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The state flips before the texture is chosen, so the first click shows checkTex.
				isChecked=!isChecked;
				if(isChecked)
				{
					cur=checkTex;	
				}else
				{
					cur=unCheckTex;
				}
				AudioProcess.playSound("data/audio/btn.ogg",1);
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				switch (style) {
				case zoomBig:
					setScale(1.1f);
					break;
				case zoomSmall:
					setScale(0.9f);
					break;
				default:
					break;
				}
				isTouched=true;
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setScale(1);
				isTouched=false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	public void setOn()
	{
		isChecked=true;
		cur=checkTex;
	}
	
	public void setChecked(boolean checked)
	{
		this.isChecked = checked;
		if(checked)
		{
			cur=checkTex;
		}else
		{
			cur=unCheckTex;
		}
	}
	

	
}

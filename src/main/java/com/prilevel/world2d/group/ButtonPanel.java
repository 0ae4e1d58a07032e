/*
 * Group that draws a background region, looked up by the given name and stretched to its own
 * bounds, then its children on top; setButton adds the ExtendHitButton it holds.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.xs.common.CGroup;

public class ButtonPanel extends CGroup{
	TextureRegion bg;
	String bgStr;
	ExtendHitButton button;
	
	public ButtonPanel(float x,float y, float w,float h,String bgStr){
		super(x,y,w,h);
		this.bgStr = bgStr;
		initUIs();
		initStates();
	}
	
	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion(bgStr);
	}

	@Override
	public void initStates() {
		
	}
	
	public void setButton(ExtendHitButton btn){
		// Each call adds the button as a child; calling twice keeps both actors, but the field
		// refers only to the last one.
		button = btn;
		addActor(btn);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The background draws before super.draw so the children appear over it; it is skipped if
		// the lookup returned null.
		if(bg != null) batch.draw(bg,getX(),getY(),getWidth(),getHeight());
		super.draw(batch, parentAlpha);
	}

}

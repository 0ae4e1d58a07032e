/*
 * Draws a frame of three or nine slices held in an array of texture regions, handing the rectangle
 * to a DrawNinePath routine chosen by the style. The rectangle is the draw size, centred in the
 * actor bounds when isMidle is set. It can be grown by the first slice's size. Alpha is scaled by
 * the parent alpha only for the duration of draw.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.util.DrawNinePath;
import com.xs.common.CWidget;

public class CNineImage extends CWidget {

	public static enum Style{
		three_w,three_h,nine,nineEmpty
	}
	
	boolean isMidle = true;
	boolean isConsiderSideSize = false;
	TextureRegion[] bgs;
	Style style;

	float drawWidth;
	float drawHeight;
	
	
	public void setDrawWH(float drawWidth,float drawHeight) {
		this.drawWidth = drawWidth;
		this.drawHeight = drawHeight;
	}
	
	public void setSize(float w,float h,float drawW,float drawH){
		this.setWidth(w);
		this.setHeight(h);
		setDrawWH(drawW, drawH);
	}

	public CNineImage(float x, float y, float w, float h,TextureRegion[] bgs,Style style) {
		super(x, y, w, h);
		this.bgs = bgs;
		this.style = style;
		// Draw size starts equal to the bounds, so centring adds no offset until setDrawWH or
		// setSize changes it.
		this.drawWidth = w;
		this.drawHeight = h;
	}
	
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
				oldColor.set(batch.getColor());
				float oldAph = getColor().a;
				// The actor's own alpha is scaled and then restored at the end of draw, so the
				// factor does not compound from frame to frame.
				getColor().a*=parentAlpha;
				batch.setColor(getColor());
				
				float x=getX();
				float y=getY();
				if(isMidle){
					x=getX()+(getWidth()-drawWidth)*0.5f;
					y=getY()+(getHeight()-drawHeight)*0.5f;
				}
				float w = drawWidth;
				float h = drawHeight;
				// Grows the frame by the first slice's size, half on each side: a 20 by 20 slice
				// turns a 100 by 60 frame at (x, y) into 120 by 80 at (x-10, y-10).
				if(isConsiderSideSize){
					x-=bgs[0].getRegionWidth()*0.5f;
					y-=bgs[0].getRegionHeight()*0.5f;
					w+=bgs[0].getRegionWidth();
					h+=bgs[0].getRegionHeight();
				}
				// Every style passes the same rectangle and array, so bgs must hold as many slices
				// as the chosen routine reads.
				switch(style){
				case three_h:
					DrawNinePath.drawFrameThree_h(batch, x, y, w, h, bgs);
					break;
				case three_w:
					DrawNinePath.drawFrameThree_w(batch, x, y, w, h, bgs);
					break;
				case nine:
					DrawNinePath.drawFrame(batch, x, y, w, h, bgs);
					break;
				case nineEmpty:
					DrawNinePath.drawFrame_empty(batch, x, y, w, h, bgs);
					break;
				}
				super.draw(batch, parentAlpha);
				getColor().a = oldAph;
				batch.setColor(oldColor);
	}


	@Override
	public void initUIs() {

	}

	@Override
	public void initStates() {
	}
	
	public void setStyle(Style style){
		this.style = style;
	}
	
	public void setBgs(TextureRegion[] bgs){
		this.bgs = bgs;
	}
	
	public void setIsConsiderSideSize(boolean isConsiderSideSize){
		this.isConsiderSideSize = isConsiderSideSize;
	}
	
}

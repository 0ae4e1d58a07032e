/*
 * Draws one texture region inside a widget, at a draw size kept apart from the actor's bounds.
 * draw tints the batch with the actor colour, optionally multiplied by parent alpha, picks where
 * to place the image (stretched at the position, offset by the span, or centred in the bounds) and
 * restores the batch colour afterwards. drawTex does the actual draw and pivots rotation and scale
 * on the image centre. hit accepts touches in the bounds widened by four extend margins.
 * setStretch copies the current bounds into the draw size, so it must follow any resizing.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.xs.common.CWidget;

public class CImage  extends CWidget {
	boolean flipX = false;
	boolean flipY = false;
	
	/**
	 * Margins added outside each edge when hit-testing, so an extend_left of 10 accepts touches
	 * down to local x -10.
	 */
	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;
	
	boolean isStretch = false;
	
	TextureRegion bg;
	/**
	 * Offset from the actor position, used only when neither stretch nor centred placement
	 * applies.
	 */
	float spanX;
	float spanY;
	/**
	 * Size the region is drawn at, independent of the actor's width and height; both constructors
	 * seed it from the region size.
	 */
	float drawWidth;
	float drawHeight;
	
	boolean isMidle = true;
	
	/**
	 * When true the drawn alpha is the actor alpha times parentAlpha, so fading a parent fades
	 * this image too.
	 */
	boolean changeAphaByParent = true;
	
	
	public void setChangeAphaByParent(boolean changeApha){
		this.changeAphaByParent = changeApha;
	}
	
	public void setSize(float w,float h,float drawW,float drawH){
		this.setWidth(w);
		this.setHeight(h);
		setDrawWH(drawW, drawH);
	}
	
	public void setCenter_H(float leftX,float rightX){
		// Gives leftX + (rightX - leftX - drawWidth) / 2, e.g. leftX 0, rightX 100,
		// drawWidth 40 gives x 30.
		setX(leftX+(rightX-leftX-drawWidth)*0.5f);
	}
	
	public void setCenter_V(float bottomY,float topY){
		setY(bottomY+(topY-bottomY-drawHeight)*0.5f);
	}
	
	/**
	 * Scales only the draw size, not the actor scale, and compounds across calls: a draw width of
	 * 40 scaled by 2 becomes 80.
	 */
	@Override
	public void scale(float scaleX,float scaleY){
		drawWidth*=scaleX;
		drawHeight*=scaleY;
	}
	
	public CImage(){
	}
	
	/**
	 * Bounds come from the arguments but the draw size from the region, so bg must not be null
	 * here.
	 */
	public CImage(float x, float y, float w, float h,TextureRegion bg) {
		super(x, y, w, h);
			initUIs();
			initStates();
			this.bg = bg;
		drawWidth = bg.getRegionWidth();
		drawHeight = bg.getRegionHeight();
	}
	
	/**
	 * Bounds and draw size both take the region size; with a null region they stay zero.
	 */
	public CImage(float x, float y, TextureRegion bg) {
		super(x, y, 0,0);
			initUIs();
			initStates();
			this.bg = bg;
			if(bg!=null){
				setWidth(bg.getRegionWidth());
				setHeight(bg.getRegionHeight());
				drawWidth = bg.getRegionWidth();
				drawHeight = bg.getRegionHeight();
			}
	}


	@Override
	public void initUIs() {

	}

	@Override
	public void initStates() {
		setExtend(0, 0, 0, 0);
	}

	public void setExtend(float extend_left, float extend_right,
			float extend_bottom, float extend_top) {
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
	}



	public void setDrawWH(float drawWidth,float drawHeight) {
		this.drawWidth = drawWidth;
		this.drawHeight = drawHeight;
	}
	
	public float getDrawW(){
		return drawWidth;
	}
	
	public float getDrawH(){
		return drawHeight;
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() != Touchable.enabled)
			return null;

		// the hit area is the widget bounds widened by the extends, edges excluded
		if (!(x > -extend_left) || !(x < getWidth() + extend_right) || !(y > -extend_bottom)
				|| !(y < getHeight() + extend_top)){
			return null;
		}
		
		return this;
	}
	
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		// The previous batch colour is kept in a reused field so it can be put back after this
		// widget's tint.
		oldColor.set(batch.getColor());
		batch.setColor(getColor().r, getColor().g, getColor().b, changeAphaByParent?getColor().a*parentAlpha:getColor().a);
		if(bg!=null){
			// Stretch mode draws from the actor position at the draw size that setStretch copied
			// from the bounds.
			if(isStretch){
				drawTex(bg, batch, getX(), getY());
			}else{
				if(isMidle==false){
					drawTex(bg, batch, getX()+spanX, getY()+spanY);
				}else{
					// Centring example: width 100 and draw width 40 place the image at getX() +
					// 30.
					float x=getX()+(getWidth()-drawWidth)*0.5f;
					float y=getY()+(getHeight()-drawHeight)*0.5f;
					drawTex(bg, batch, x, y);
				}
			}
		}
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}

	public void drawTex(TextureRegion r,SpriteBatch batch, float x, float y) {
		// The origin is the centre of the draw size, so the actor's own scale and rotation act
		// around the image centre.
		setOrigin(drawWidth*0.5f, drawHeight*0.5f);
		batch.draw(r.getTexture(), x,y, getOriginX(),getOriginY(), drawWidth, drawHeight,getScaleX(),getScaleY(), getRotation(),r.getRegionX(),r.getRegionY(),r.getRegionWidth(),r.getRegionHeight(),flipX,flipY);
	}

	public void setFlip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}
	
	/**
	 * Unlike updateBg, this also resets bounds and draw size to the new region's size.
	 */
	public void setTextureRegion(TextureRegion bg){
		this.bg = bg;
		if(bg!=null){
			setWidth(bg.getRegionWidth());
			setHeight(bg.getRegionHeight());
			drawWidth = bg.getRegionWidth();
			drawHeight = bg.getRegionHeight();
		}
	}
	
	public void updateBg(TextureRegion bg) {
		this.bg = bg;
	} 
	
	/**
	 * Draw size is copied once from the current bounds; a later setWidth does not update it.
	 */
	public void setStretch(boolean isStretch) {
		this.isStretch = isStretch;
		drawWidth = getWidth();
		drawHeight = getHeight();
	}
	
	public void setSpan(float spanX,float spanY) {
		this.spanX = spanX;
		this.spanY = spanY;
	}
	
	public TextureRegion getBg() {
		return bg;
	}
	
	public void testBritness(){
	}

}

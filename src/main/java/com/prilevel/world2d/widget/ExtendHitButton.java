/*
 * An actor that draws a button style's up image and has a hit area that reaches past its drawn
 * edges by four margins. It reacts to a press by resizing itself or by swapping to the down image.
 * The constructors size the actor from the up region and attach a touch listener. That listener's
 * touchDown changes geometry and may play a sound, and touchUp reverses the change only if
 * touchDown recorded one in isTouchdown. The listener and draw share background, hitStyle and the
 * offsets, and the static factories build the style from named texture regions.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;

public class ExtendHitButton extends Actor{
	
	public static enum HitStyle
	{
		zoomBig,// if zoom, Button grows.
		zoomSmall,// if zoom, Button shrinks.
		zoomOriginal,// use background as this key specifies.
	}
	
	HitStyle hitStyle;
	
	Button.ButtonStyle style;
	
	public TextureRegion background;
	
	/**
	 * Amount the width and height change on a press, split half per side so the centre stays put.
	 * For example, a 100x40 button at (50,50) with offset 10 becomes 110x50 at (45,45). A negative
	 * value shrinks the button instead.
	 */
	float offsetByTouchdown_X = 10;
	float offsetByTouchdown_Y = 10;
	
	/**if need be zoomed.**/
	boolean changeAppearance = true;
	
	/** if can respond when clicked.*/
	boolean canRespondClicked = true;
	
	/** if can respond to touchDown*/
	boolean isRespond = true;
	
	/** record original position and geometry.*/
	float oX, oY, oWidth, oHeight;
	
	/**
	 * Margins added outside each edge in local coordinates by hit(). A negative margin moves that
	 * edge of the hit area inward.
	 */
	float extend_left, extend_right, extend_bottom, extend_top;
	
	boolean flipX = false, flipY = false;
	
	/**
	 * Set only when touchDown actually changed the appearance, so touchUp undoes exactly what was
	 * applied and never undoes it twice.
	 */
	boolean isTouchdown;
	
	
	public ExtendHitButton(Button.ButtonStyle style) 
	{
		super();
		this.style = style;
		// style.up must be a TextureRegionDrawable or this cast throws. The actor's initial size
		// is the region's pixel size.
		background = ((TextureRegionDrawable)style.up).getRegion();
		setWidth(background.getRegionWidth());
		setHeight(background.getRegionHeight());
		addTouchEventListener();
	}
	
	/**
	 * @param style
	 * @param extend_left as the space of image size exceed the actual geometry.
	 * @param extend_right
	 * @param extend_bottm
	 * @param extend_top
	 * @param hitStyle
	 */
	public ExtendHitButton(Button.ButtonStyle style, float extend_left, float extend_right, 
			float extend_bottm, float extend_top, HitStyle hitStyle) 
	{
		super();
		this.style = style;
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottm;
		this.extend_top = extend_top;
		background = ((TextureRegionDrawable)style.up).getRegion();
		setWidth(background.getRegionWidth());
		setHeight(background.getRegionHeight());
		addTouchEventListener();
		
		this.hitStyle = hitStyle;
		// With the one-argument constructor hitStyle stays null, so a press takes the resize
		// branch with the default offsets of 10. zoomOriginal gets 0 here, but its press path
		// swaps images instead.
		if(hitStyle == HitStyle.zoomBig){
			offsetByTouchdown_X = 10;
			offsetByTouchdown_Y = 10;
		}else if(hitStyle == HitStyle.zoomSmall) {
			offsetByTouchdown_X = -10;
			offsetByTouchdown_Y = -10;
		} else{
			offsetByTouchdown_X = 0;
			offsetByTouchdown_Y = 0;
		}
	}
	
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		if (touchable && getTouchable() != Touchable.enabled) return null;
		// The bounds are exclusive. For example, with width 100 and both side margins 10, local x
		// from just above -10 to just below 110 counts as a hit.
		return x > -extend_left && x < getWidth() + extend_right && y > - extend_bottom && y < getHeight() + extend_top? this : null;
	}
	
	private void addTouchEventListener(){
		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// When changeAppearance is false there is no visual change and no sound, and
				// isTouchdown stays false. Returning true below still lets this listener receive
				// touchUp.
				if(changeAppearance) {
					if(hitStyle != HitStyle.zoomOriginal){
						oX = getX();
						oY = getY();
						oWidth = getWidth();
						oHeight = getHeight();
						setX(oX - offsetByTouchdown_X / 2);
						setY(oY - offsetByTouchdown_Y / 2);
						setWidth(oWidth + offsetByTouchdown_X);
						setHeight(oHeight + offsetByTouchdown_Y);
						// Scale is recorded as new size over region size, for example 110 / 100 =
						// 1.1. draw itself stretches by width and height.
						setScale(getWidth() / background.getRegionWidth(), getHeight() / background.getRegionHeight());
					}else{
						background = ((TextureRegionDrawable)style.down).getRegion();
						float w = background.getRegionWidth();
						float h = background.getRegionHeight();
						// Keeps the centre fixed while switching to the down region's size. For
						// example, going from 100 to 120 wide shifts x by -10.
						setX(getX() + (getWidth() - w) / 2);
						setY(getY() + (getHeight() - h) / 2);
						setWidth(w);
						setHeight(h);
						setScale(background.getRegionWidth() / ((TextureRegionDrawable)style.up).getRegion().getRegionWidth(), 
								background.getRegionHeight() / ((TextureRegionDrawable)style.up).getRegion().getRegionHeight());
					}
				
					isTouchdown = true;
					// isRespond gates only the click sound, not the appearance change.
					if(isRespond)
						AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
				}
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isTouchdown) {
					isTouchdown = false;
					if(changeAppearance) {
						if(hitStyle != HitStyle.zoomOriginal){
							// Geometry is re-read here rather than taken from the values saved on
							// press. Any move made between press and release is therefore kept,
							// and the offset is reversed around the current position.
							oX = getX();
							oY = getY();
							oWidth = getWidth();
							oHeight = getHeight();
							setX(oX + offsetByTouchdown_X / 2);
							setY(oY + offsetByTouchdown_Y / 2);
							setWidth(oWidth - offsetByTouchdown_X);
							setHeight(oHeight - offsetByTouchdown_Y);
							setScale(getWidth() / background.getRegionWidth(), getHeight() / background.getRegionHeight());
						}else{
							// Restores the up region, re-centres on its size and resets the scale.
							background = ((TextureRegionDrawable)style.up).getRegion();
							float w = background.getRegionWidth();
							float h = background.getRegionHeight();
							setX(getX() + (getWidth() - w) / 2);
							setY(getY() + (getHeight() - h) / 2);
							setWidth(w);
							setHeight(h);
							setScale(1, 1);
						}
					}
				}
			}
		});
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			// Draws the region stretched to the current width and height, which is why the press
			// resize shows visually. The flip flags mirror the image.
			batch.draw(background.getTexture(), getX(), getY(), getWidth(), getHeight(), background.getRegionX(), background.getRegionY(), background.getRegionWidth(), background.getRegionHeight(), flipX, flipY);
		}
		super.draw(batch, parentAlpha);
	}
	
	/** set how far the hit area extends beyond each edge.*/
	public void setExtend(float extend_left, float extend_right, float extend_bottom, float extend_top){
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
	}
	
	public void setPropExtend(){
		// Widens the hit area 10 on each side and 20 below, while a top margin of -20 lowers the
		// upper hit edge 20 below the drawn top.
		setExtend(10, 10, 20, -20);
	}
	
	public void setOffsetByTouch(int offsetX, int offsetY){
		this.offsetByTouchdown_X = offsetX;
		this.offsetByTouchdown_Y = offsetY;
	}
	
	/**
	 * changeAppearance mirrors the flag, so a disabled button neither resizes nor plays a sound on
	 * press. canRespondClicked itself is only stored and returned.
	 */
	public void setCanRespondClicked(boolean canRespond){
		canRespondClicked = canRespond;
		if(canRespond)
			changeAppearance = true;
		else
			changeAppearance = false;
	}
	
	public boolean isCanRespondClicked(){
		return canRespondClicked;
	}
	
	public void setBackGround(TextureRegion bg){
		this.background = bg;
	}
	
	public void setFlip(boolean flipX, boolean flipY){
		this.flipX = flipX;
		this.flipY = flipY;
	}
	
	public void setRespond(boolean isRespond) {
		this.isRespond = isRespond;
	}
	
	
	/**
	 * Up and down come from the same region, so with zoomOriginal the swap shows the same image.
	 * The hit margins are 10 on every side.
	 */
	public static ExtendHitButton generateBtn(float x, float y, String texName, HitStyle style){
		TextureRegionDrawable up = new TextureRegionDrawable(Resource2d.getTextureRegion(texName));
		TextureRegionDrawable down = new TextureRegionDrawable(Resource2d.getTextureRegion(texName));
		Button.ButtonStyle bs = new Button.ButtonStyle(up, down, up);
		ExtendHitButton btn = new ExtendHitButton(bs, 10, 10, 10, 10, style);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
	
	/**
	 * Always uses zoomOriginal, so a press switches from the first named image to the second.
	 */
	public static ExtendHitButton generateBtn(float x, float y, String texName1, String texName2){
		TextureRegionDrawable up = new TextureRegionDrawable(Resource2d.getTextureRegion(texName1));
		TextureRegionDrawable down = new TextureRegionDrawable(Resource2d.getTextureRegion(texName2));
		Button.ButtonStyle bs = new Button.ButtonStyle(up, down, up);
		ExtendHitButton btn = new ExtendHitButton(bs, 10, 10, 10, 10, HitStyle.zoomOriginal);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
}

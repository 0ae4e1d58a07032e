package com.xs.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.AudioProcess;

/**
 * Button drawn from a background, a state texture (cur) and a foreground, all centred on the
 * widget. A press gives feedback by zooming or by swapping to down.
 */
public class CButton extends CWidget {
	public enum HitStyle{zoomBig, zoomSmall, zoomOriginal}
	
	public TextureRegion bg,up,down, fg,cur,tmp;
	
	public boolean isTouched = false;
	
	public boolean isRespond = true;
	public HitStyle style;
	
	boolean flipX, flipY;

	/**
	 * 
	 * @param x 
	 * @param y
	 * @param bg   if only need up, set null
	 * @param up
	 * @param down
	 * @param fg   main texture
	 * @param style zoom setting
	 */
	public CButton(float x, float y, TextureRegion bg, TextureRegion up,
			TextureRegion down, TextureRegion fg, HitStyle style) {
		// The size comes from bg when present, else from up, so up must not be null when bg is
		// null.
		super(x, y, bg!=null?bg.getRegionWidth():up.getRegionWidth(), 
				bg!=null?bg.getRegionHeight():up.getRegionHeight());

		this.bg = bg;
		this.up = up;
		this.down = down;
		this.style = style;
		this.cur = up;
		this.fg = fg;
		
		addTouchEventListener();
		// must behind the setWidth/ setHeight function
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
		
		initUIs();
		initStates();
	}
	
	public CButton(float x, float y, TextureRegion bg, TextureRegion up, TextureRegion down, HitStyle style) {
		this(x, y, bg, up, down, null, style);	
	}
	
	public void addTouchEventListener() {
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Zoom styles scale about the centred origin and keep up; zoomOriginal shows down
				// instead. A null style throws in this switch.
				switch (style) {
				case zoomBig:
					setScale(1.1f);
					cur = up;
					break;
				case zoomSmall:
					setScale(0.9f);
					cur = up;
					break;
				case zoomOriginal:
					cur = down;
					break;
				}

				isTouched = true;
				if (isRespond)
					AudioProcess.playSound("data/audio/btn.ogg", 1f);

				// Returning true claims the touch, so touchUp is delivered to this listener.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				onTouchUp();
			}
		});
	}
	
	public void onTouchUp() {
		// Resets scale and texture for every style, including styles that never scaled.
		setScale(1);
		isTouched = false;
		cur = up;
	}
	
	public void setBg(TextureRegion bg) {
		this.bg = bg;
	}
	
	public void setFg(TextureRegion fg) {
		this.fg = fg;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(bg != null){
			batch.draw(bg.getTexture(),
					getX(), getY(), getOriginX(),
					getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), 0, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(),
					flipX,
					flipY);
		}
		
		if(cur != null) drawTex(cur,batch);
		if(fg != null) drawTex(fg,batch);
		
		super.draw(batch, parentAlpha); 
	}
	
	public void drawTex(TextureRegion r, SpriteBatch batch) {
		// 当UI背景与控件大小差很多时，按控件大小处理
		float w = r.getRegionWidth()>getWidth()? getWidth():r.getRegionWidth();
		float h = r.getRegionHeight()>getHeight()? getHeight():r.getRegionHeight();
		
		// 这里的origin 由bg决定
		float x = getX()+getOriginX()-w*0.5f;; 
		float y = getY()+getOriginY()-h*0.5f;
		
		batch.draw(r.getTexture(),
				x, y, getOriginX(),
				getOriginY(), w, h,
				getScaleX(), getScaleY(), 0, r.getRegionX(), r.getRegionY(), r.getRegionWidth(), r.getRegionHeight(),
				flipX,
				flipY);
	}

	@Override
	public void initUIs() {
	}

	/** call immediately after initUIs() */
	@Override
	public void initStates() {
		//set default extend value
		setExtend(10,10,10,10);
	}
	
	float extend_left,extend_right,extend_bottom,extend_top;
	
	/**
	 * //when a button so small, you touch it is difficult, use this function to extend it.
	 * @param extend_left
	 * @param extend_right
	 * @param extend_bottom
	 * @param extend_top
	 */
	public void setExtend(float extend_left,float extend_right,float extend_bottom,float extend_top) {
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
	}
	/**
	 * 判断该区域在不在自己的范围，按钮把范围扩充一定程度
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Hit test in local coordinates, widened by the extend margins. With the default of 10, an
		// 80-wide button accepts x from -10 to 90.
		return  ((!touchable || getTouchable()==Touchable.enabled) && 
				(x > -extend_left) && (x < getWidth()+extend_right) 
				&&  (y > -extend_bottom) && (y < getHeight()+extend_top) ) ? this : null;
	}
	
	/** set flip only when render */
	public void setFlip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}

	/** sets width and height, keeping the origin centered */
	public void setWH(float w, float h) {
		setW(w);
		setH(h);
	}
	
	/** sets width, keeping the origin centered */
	public void setW(float w) {
		setWidth(w);
		// The origin is re-centred so that zoom and drawTex stay centred after a resize.
		setOriginX(0.5f*w);
	}
	
	/** sets height, keeping the origin centered */
	public void setH(float h) {
		setHeight(h);
		setOriginY(0.5f*h);
	}
	
	/**
	 * 响不响应touch down事件（点击音效）
	 * @param isRespond
	 */
	public void setRepond(boolean isRespond) {
		this.isRespond = isRespond;
	}
	
	/**
	 * 使用pressed效果背景
	 */
	public void setOutward() {
		// While responding, the real down texture is saved in tmp and down is replaced by up.
		// Otherwise down is restored from tmp, which is null until a responding call.
		if(isRespond){
			tmp = down;
			down = up;
		}else
			down = tmp;
	}
	
}

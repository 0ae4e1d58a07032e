/*
 * Builds a group button from an icon image, an optional "xN" count label and an optional
 * CircularProgress cool-down overlay. On press the group grows or shrinks according to hitStyle
 * unless a cool-down is running, and on release it returns to scale 1. coolDown shows the overlay
 * and sets a flag, and the overlay's end callback clears the flag and hides it again. hit accepts
 * touches in the widget's bounds widened by the setExtend margins.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class PropButton extends CGroup {
	CImage icon;
	LabelWidget num;
	CButton.HitStyle hitStyle;
	CircularProgress progress;
	float numX=0;
	float numY = 0;
	/**
	 * Margins added to each side of the bounds in hit; they are 0 until setExtend is called.
	 */
	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;
	boolean showNum = false;
	/**
	 * Set only by setCoolDownProgress; isCoolDown() reports true only when this is set and a
	 * cool-down is running.
	 */
	boolean useCoolDown = false;
	boolean isCoolDown = false;
	public PropButton(float x, float y, float w, float h, float numX,
			float numY, TextureRegion btnIcon) {
		super(x, y, w, h);
		icon = new CImage(0, 0, btnIcon);
		addActor(icon);
		// numX, numY and showNum must be set before initUIs, which builds the count label only
		// when showNum is true.
		this.numX = numX;
		this.numY = numY;
		showNum = true;
		initUIs();
		initStates();
	}

	public PropButton(float x, float y, float w, float h, TextureRegion btnIcon) {
		super(x, y, w, h);
		icon = new CImage(0, 0, btnIcon);
		addActor(icon);
		showNum = false;
		initUIs();
		initStates();
	}

	public void setHitStyle(CButton.HitStyle style) {
		hitStyle = style;
	}

	public void setCoolDownProgress(CircularProgress p){
		this.progress = p;
		this.progress.setVisible(false);
		this.useCoolDown = true;
		addActor(progress);
	}
	public void onPause(){
		if(progress != null){
			progress.onPause();
		}
	}
	public void onResume(){
		if(progress != null){
			progress.onResume();
		}
	}
	/**
	 * Resets the overlay and clears the cool-down flag, so the button can be pressed again at
	 * once.
	 */
	public void init(){
		if(progress != null){
			progress.init();
			progress.setVisible(false);
		}
		isCoolDown = false;
	}
	@Override
	public void initUIs() {
		if (showNum) {
			num = new LabelWidget(numX,numY, 100, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
			addActor(num);
		}
	}

	@Override
	public void initStates() {
		// A centred origin and transform are needed for setScale to scale the children around the
		// middle; a libGDX Group without transform does not scale them.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setTransform(true);
		addTouchEventListener();
	}

	public void updateNum(int value) {
		if (showNum) {
			// Shows the count as, for example, "x3".
			num.update("x" + value);
		}
	}

	public boolean isCoolDown(){
		return useCoolDown && isCoolDown;
	}
	
	/**
	 * Requires setCoolDownProgress to have been called first, because progress is used here
	 * without a null check.
	 */
	public void coolDown(float time){
		isCoolDown = true;
		progress.setVisible(true);
		progress.setProgress(0, 1, time);
		progress.setListener(coolDownListersen);
	}
	
	ProgressListenser coolDownListersen = new ProgressListenser() {
		
		@Override
		public void end() {
			// Clearing the flag brings back the press scaling and the true result of isCoolDown().
			isCoolDown = false;
			progress.setVisible(false);
		}
	};

	public void addTouchEventListener() {
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// During a cool-down the press does not zoom, but it is still taken, so touchUp
				// still runs.
				if(!isCoolDown()){
					if (hitStyle == CButton.HitStyle.zoomBig) {
						setScale(1.1f);
					} else if (hitStyle == CButton.HitStyle.zoomSmall) {
						setScale(0.9f);
					}
				}
				// libGDX sends touchUp to this listener only if touchDown returned true.
				return true;
			};

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setScale(1.0f);
			};
		});
	}
	
	public void setExtend(float left,float right,float bottom,float top){
		this.extend_left = left;
		this.extend_right = right;
		this.extend_bottom = bottom;
		this.extend_top = top;
	}
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) {
			return null;
		}
		
		// Coordinates are local: with extend_left 10 and width 50, x from -10 to 60 (both ends
		// excluded) counts as a hit. It returns the group itself, so children never become the
		// target.
		if(x>-extend_left && x<getWidth()+extend_right&& y > -extend_bottom && y<getHeight()+extend_top){
			return this;
		}else{
			return null;
		}
	}
}

/*
 * Shows a breath-hold timer: a bar that runs over holdTime seconds, drawn beside a lung icon.
 * show() restarts the ValueAction, and act() samples it while the widget is visible, not paused
 * and not ended. On completion act() calls playPanel.onBreathHoldEnd with the tutorial flag and
 * fades the widget out to hidden. setHoldTime sets the action duration; in tutorial mode it forces
 * 15 seconds and pauses until tutorialOver().
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world3d.action.ValueAction;

public class BreathHold extends Group{

	TextureRegion bg,bg_progress,lung;
	float holdTime=5,breathInVec=1,breathOutVec=1;
	float progress=1;
	ValueAction prAction;
	float progressPadX=27,progressWidth=160;
	boolean isPause=false;
	boolean isTutorial=false;
	boolean isEnded=false;
	
	public BreathHold(float x, float y, float w,
			float h,PlayPanel playPanel) {
		this.playPanel=playPanel;
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		initUIs();
		setVisible(false);
		
		
		// The duration starts at the 5 second default; setHoldTime replaces it.
		prAction=new ValueAction(holdTime, Interpolation.linear);
		prAction.setReverse(true);
		prAction.set(0, 1);
		setTouchable(Touchable.disabled);
		setTransform(false);
	}
	
	public void onPause() {
		isPause=true;
	}
	
	public void onResoume() {
		isPause=false;
	}
	
	/**
	 * Notifies the panel with false before clearing the pause and tutorial state and hiding.
	 */
	public void init() {
		isPause=false;
		playPanel.onBreathHoldEnd(false);
		isTutorial=false;
		setVisible(false);
	}
	
	public void initUIs() {
		lung=Resource2d.getTextureRegion("main/lung");
		bg=Resource2d.getTextureRegion("main/breahhold_bg");
		bg_progress=Resource2d.getTextureRegion("main/breahholdPg");
	}
	public void show()
	{
		setVisible(true);
		getColor().a=1;
		prAction.restart();
		isEnded=false;
	}
	public void hide()
	{
	}
	
	@Override
	public void act(float delta) {
		// isEnded blocks repeated end callbacks once the action finishes, until show() clears it.
		if(isVisible()&&!isPause&&!isEnded)
		{
			if(!prAction.act(delta))
			{
				progress=prAction.getVaule();
			}else
			{
				isEnded=true;
				playPanel.onBreathHoldEnd(isTutorial);
				//on timeout
				addAction(Actions.sequence(Actions.alpha(0.2f, 0.3f,Interpolation.pow2),Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The group color, including the fade alpha, tints every piece and the children. It is
		// restored only after super.draw, so the children draw tinted too.
		Color oldColor = batch.getColor();
		batch.setColor(getColor());
		// The background is 2 px wider than the fill area on each side. The fill width is progress
		// * 160, for example 0.25 gives 40.
		batch.draw(bg, getX() + progressPadX - 2, getY(),
				progressWidth + 4, getHeight());
		batch.draw(bg_progress, getX() + progressPadX,
				getY() + (getHeight() - bg_progress.getRegionHeight()) * 0.5f,
				progress * progressWidth, bg_progress.getRegionHeight());
		
		batch.draw(lung, getX()
				, getY()
						+ (getHeight() - lung.getRegionHeight()) * 0.5f,
				lung.getRegionWidth(), lung.getRegionHeight());
		

		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
	public void setHoldTime(float holdTime,boolean isTutorial)
	{
		if(isTutorial)
		{
			// The timer pauses immediately; tutorialOver() unpauses it.
			this.holdTime=15;
			isPause=true;
		}else
		{
			this.holdTime=holdTime;
		}
		this.isTutorial=isTutorial;
		prAction.setDuration(this.holdTime);
	}
	
	public void tutorialOver() {
		isPause=false;
	}
	
	public float getHoldTime() {
		return holdTime;
	}
	
	
	PlayPanel playPanel;
}

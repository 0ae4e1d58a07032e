/*
 * A horizontal progress bar with two layers over a background: a green layer at next_progress and,
 * drawn on top, a white layer at progress, each split into a stretched body and a fixed-width tip.
 * An upgrade call animates progress to a target through a ValueAction. When that ends, act reuses
 * the same action to animate next_progress from the new progress to nextNextValue. animationOver
 * turns true once both stages finish.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.Resource2d;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CWidget;

public class UpgradeProgress extends CWidget {
	
	/**
	 * Both values are fractions of the widget width.
	 */
	float progress = 0.2f;
	float next_progress = 0.3f;
	boolean showNext = false;
	
	float next_next_progress = 0f; 
	
	/**
	 * Targets of the two animation stages, already divided by max. Only the three-argument upgrade
	 * sets them.
	 */
	float nextValue = 0f; 
	float nextNextValue = 0f; 
	
	boolean startAction = false;
	ValueAction progressAction = new ValueAction(0.2f, Interpolation.linear);
	
	boolean startAction_next = false;
	/**
	 * Span still to animate; the action's duration is derived from it.
	 */
	float add;

	TextureRegion bg;
	TextureRegion pr_bg; 
	TextureRegion pr_bg_trig;
	
	TextureRegion next_bg; 
	TextureRegion next_bg_trig;
	
	public UpgradeProgress(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}
	
	@Override
	public void initUIs() {
		String prefix = "fr/";
		bg = Resource2d.getTextureRegion(prefix+"tiao_bg");
		pr_bg = Resource2d.getTextureRegion(prefix+"white_b");
		pr_bg_trig = Resource2d.getTextureRegion(prefix+"white_a");
		
		next_bg = Resource2d.getTextureRegion(prefix+"green_b");
		next_bg_trig = Resource2d.getTextureRegion(prefix+"green_a");
	}
	@Override
	public void initStates() {
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(bg, getX(), getY(), getWidth(), getHeight());
		float pw ;
		// next
		if(showNext){
			// The green tip ends exactly at the green fraction of the width, and its body fills
			// the rest.
			pw = getWidth()*next_progress;
			batch.draw(next_bg,getX(), getY(), pw-next_bg_trig.getRegionWidth(),getHeight());
			batch.draw(next_bg_trig, getX()+pw-next_bg_trig.getRegionWidth(),getY(),
					next_bg_trig.getRegionWidth(),getHeight());
		}
		// primary
		pw = getWidth()*progress;
		float bg_w,bg_trig_w;
		// Example: width 200, progress 0.5, tip 10 px gives a 90 px body and a tip at x+90. When
		// pw is no wider than the tip, only a shrunken tip is drawn.
		if(pw<=pr_bg_trig.getRegionWidth())
		{
			bg_w=0;
			bg_trig_w = pw;
		}else if(pw>=pr_bg_trig.getRegionWidth()&&pw<=pr_bg_trig.getRegionWidth()+pr_bg.getRegionWidth())
		{
			bg_w=pw-pr_bg_trig.getRegionWidth();
			bg_trig_w = pr_bg_trig.getRegionWidth();
		}else
		{
			bg_w=pw-pr_bg_trig.getRegionWidth();
			bg_trig_w = pr_bg_trig.getRegionWidth();
		}
		
		batch.draw(pr_bg, getX(), getY(), bg_w,getHeight());
		batch.draw(pr_bg_trig, getX()+pw-bg_trig_w, getY(),
				bg_trig_w,getHeight());
		super.draw(batch, parentAlpha);
	}

	public void setShowNext(boolean showNext) {
		this.showNext = showNext;
	}
	/**
	 * @add how much progress will increase; 
	 * */
	public void upgrade(float add){
		progressAction.restart();
		// This overload leaves nextNextValue unchanged, so its second stage heads to whatever
		// value was stored earlier (0 at first).
		progressAction.set(progress, MathUtils.clamp(next_progress,0,1));
		startAction = true;
		startAction_next = false;
		// 0.4 of the bar per second: adding 0.1 takes 0.25 s.
		progressAction.setDuration(add/0.4f);
		this.add = add;
	}
	
	public void setProgress(float progress,float next_progress)
	{
		this.progress = progress;
		this.next_progress = next_progress;
	}
	
	public void setProgress(float cur,float next,float max)
	{
		// No clamping here, so cur above max draws the bar past the widget's right edge.
		progress = cur/max;
		next_progress = next/max;
	}
	
	public void upgrade(float next,float next_next,float max)
	{
		this.nextValue = next/max;
		this.nextNextValue = next_next/max;
		progressAction.restart();
		progressAction.set(progress, MathUtils.clamp(nextValue,0,1));
		startAction = true;
		startAction_next = false;
		// 0.5 of the bar per second. Example: progress 0.2, next 60 of 100 gives add 0.4 and a 0.8
		// s stage.
		add = MathUtils.clamp(nextValue,0,1) -progress;
		progressAction.setDuration(add/0.5f);
	}
	
	public boolean animationOver()
	{
		// True before any upgrade and after both stages end.
		return !startAction&&!startAction_next;
	}
	
	@Override
	public void act(float delta) { 
		if(startAction)
		{
			// While the action runs its current value is copied; on completion the exact end value
			// is used.
			if(!progressAction.act(delta))
				progress = progressAction.getVaule();
			else{
				progress = progressAction.getEnd();
				startAction = false;
				// The green layer restarts from the new white position, not from its old value,
				// then grows to nextNextValue.
				startAction_next = true;
				progressAction.restart();
				progressAction.set(progress, MathUtils.clamp(nextNextValue,0,1));
				add = MathUtils.clamp(nextNextValue,0,1) - progress;
				progressAction.setDuration(add/0.5f);
			}
		}
		
		if(startAction_next){
			if(!progressAction.act(delta))
				next_progress = progressAction.getVaule();
			else
			{
				startAction_next = false;
				next_progress = progressAction.getEnd();
			}
		}
		super.act(delta);
	}
}

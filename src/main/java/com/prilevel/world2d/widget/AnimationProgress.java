/*
 * Draws a horizontal progress bar made of a row of texture segments, filled left to right up to a
 * fraction of the widget width. setProgress either jumps straight to the new value or restarts a
 * ValueAction that act() samples each frame. When that action finishes, act() takes its end value
 * and calls the listener's end() if a listener is set. act() then recomputes which segment is
 * partly filled (texId) and by how much (texPg), and drawProgress draws every earlier segment in
 * full plus the partial one. When forceWH is false the constructor replaces widths and scales with
 * the region sizes and resizes the widget to fit them.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CWidget;

public class AnimationProgress extends CWidget {

	TextureRegion[]bgs;
	float []widths;
	boolean[]scales;
	boolean addType=true;
	boolean forceWH=true;
	float progress=1;
	float nextProgress=1;
	ValueAction progressAction=new ValueAction(0.2f,Interpolation.linear);
	boolean changeByAnimation=true;
	ProgressListenser listener;
	
	float texId=0,texPg=0;
	public AnimationProgress(float x, float y, float w,
			float h,TextureRegion[]bgs,float[]widths,boolean[]scales,boolean forceWH) {
		super(x, y, w, h);
		this.bgs=bgs;
		this.forceWH=forceWH;
		this.widths=widths;
		this.scales=scales;
		setForceWH();
	}
	
	public void setListener(ProgressListenser listener) {
		this.listener = listener;
	}
	
	/**
	 * Sets the current value directly, without animating; the drawn fill only changes after the
	 * next act() recomputes texId and texPg.
	 */
	public void setProgressAddType(boolean addType,float curProgress)
	{
		this.addType=addType;
		this.progress=curProgress;
	}
	
	public void setProgress(float progress,boolean changeByAnimation,float duration)
	{
		this.changeByAnimation=changeByAnimation;
		this.nextProgress=progress;
		if(changeByAnimation)
		{
			progressAction.restart();
			progressAction.setDuration(duration);
			// The animation starts from the value currently shown, so a new target set
			// mid-animation continues from where the bar is instead of jumping.
			progressAction.set(this.progress, nextProgress);
		}else
		{
			this.progress=nextProgress;
		}
	}
	
	public void setProgress(float progress,boolean changeByAnimation)
	{
		setProgress(progress,changeByAnimation, 0.2f);
	}
	
	public void setProgress(float progress,boolean changeByAnimation,float duration,ProgressListenser listener)
	{
		setProgress(progress,changeByAnimation, duration);
		this.listener=listener;
	}
	
	/**
	 * The height comes from bgs[0], so bgs must be non-empty here. Widths become the region widths
	 * and scales become false, so the partial segment is clipped by UV instead of stretched.
	 */
	public void setForceWH()
	{
		if(!forceWH)
		{
			widths=new float[bgs.length];
			scales=new boolean[bgs.length];
			float w1=0;
			for (int i = 0; i < bgs.length; i++) {
				w1+=bgs[i].getRegionWidth();
				widths[i]=bgs[i].getRegionWidth();
				scales[i]=false;
			}
			float h1=bgs[0].getRegionHeight();
			setWidth(w1);
			setHeight(h1);
		}
	}
	
	/**
	 * Walks the running sum of widths until it reaches progress*width. Example: widths {50,100},
	 * width 150, progress 0.5 gives curLoc 75. The sum 50 < 75, so texId becomes 1; the sum 150 >=
	 * 75, so texPg = (75-150+100)/100 = 0.25. If the sum never reaches curLoc, texId ends at
	 * widths.length and texPg stays 0, so every segment draws in full.
	 */
	public void caculateLoc()
	{
		float curLoc=(progress*getWidth());
		texId=0;texPg=0;
		float tmp=0;
		for (int i = 0; i < widths.length; i++) {
			tmp+=widths[i];
			if(tmp>=curLoc)
			{
				texPg=(curLoc-tmp+widths[i])/widths[i];
				break;
			}else
			{
				texId++;
			}
		}
	}
	/**
	 * Drains progress at 0.1 per second of delta, clamped to 0..1; caculateLoc in act() picks up
	 * the new value.
	 */
	public void test(float delta)
	{
		progress=(progress-0.1f*delta);
		progress=MathUtils.clamp(progress, 0, 1);
	}
	@Override
	public void act(float delta) {
		if(changeByAnimation)
		{
			// act returns true once the action is done. The end value is assigned so the bar lands
			// exactly on target, and the flag is cleared so the listener fires only once.
			if(!progressAction.act(delta))
			{
				progress=progressAction.getVaule();
			}else
			{
				progress=progressAction.getEnd() ;
				changeByAnimation=false;
				if(listener!=null){
					listener.end();
				}
			}
		}
		caculateLoc();
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawProgress(batch, parentAlpha);		
		super.draw(batch, parentAlpha);
	}

	public void drawProgress(SpriteBatch batch,float parentAlpha)
	{
		float startX=0;
		for (int i = 0; i < bgs.length; i++) {
			if(i<texId)
			{
				batch.draw(bgs[i], getX()+startX, getY(),widths[i],getHeight());
				startX+=widths[i];
			}else if(i==texId)
			{
				// A scaled segment draws the whole texture squeezed into widths[i]*texPg.
				if(scales[i])
				{
					batch.draw(bgs[i], getX()+startX, getY(),widths[i]*texPg,getHeight());
				}else
				{
					// Temporarily moves the region's right U to the filled fraction, so only the
					// left texPg part shows, drawn at the region's natural size. U2 is restored
					// right after, so the region is unchanged for later draws.
					float oldU1=bgs[i].getU();
					float oldU2=bgs[i].getU2();
					bgs[i].setU2((oldU2-oldU1)*texPg+oldU1);
					batch.draw(bgs[i], getX()+startX, getY());
					bgs[i].setU2(oldU2);
				}
			}
		}
	}
	
	
	
	@Override
	public void initUIs() {
		
	}

	@Override
	public void initStates() {
		
	}

}

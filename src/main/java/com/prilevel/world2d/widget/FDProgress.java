/*
 * Draws a progress bar from a left cap, a stretchable middle and a right cap laid over matching
 * background pieces, filled according to progress on a 0–100 scale. The fill is drawn by cropping
 * the caps through their U2 texture coordinate and stretching the middle piece. act advances
 * progress only when isLoading is false and isStart is true. Increasing mode stops at
 * targetProgress, while decreasing mode runs below zero and then calls the listener's end.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.resource.Resource2d;

/****
 * Fake drawing progress bar. just as a ui.
 *
 */
public class FDProgress extends Actor{
	
	TextureRegion[] texs = new TextureRegion[3];
	TextureRegion[] tex_bgs = new TextureRegion[3];
	
	float length_left, length_mid, length_right, allLength;
	float progress;	// 是0-100！！！！！！！！！！！
	/**
	 * The caps' full U2 values are saved because draw_progress overwrites U2 every frame. Without
	 * them a cropped cap could not be restored.
	 */
	float leftTex_U2, rightTex_U2;
	/**
	 * span_Y centres the fill vertically inside the background. span_X is the width difference
	 * between the background cap and the fill cap, used as the horizontal inset.
	 */
	float span_X, span_Y = 0;
	
	public static final int type_inc = 1;
	public static final int type_dec = 2;
	/** 1表示显示增加， 2表示显示减少.*/
	int type = 0;
	
	ProgressListenser listenser;
	
	boolean isLoading = false;
	boolean isStart = false;
	float targetProgress = 0;
	float progress_add = 0;
	
	public FDProgress(float x, float y, float length){		
		super();
		type = type_inc;
		initUIs_loading();
		setProgressLength(length);
		// Centres the bar in an 800-unit width rather than using the x argument. For example,
		// allLength 300 gives x 250.
		setX((800 - allLength) / 2);
		setY(y);
		isLoading = true;
	}

	private void initUIs_loading(){
		texs[0] = Resource2d.loading.findRegion("vt_prLeft");
		texs[1] = Resource2d.loading.findRegion("vt_prMid");
		texs[2] = Resource2d.loading.findRegion("vt_prRight");
		tex_bgs[0] = Resource2d.loading.findRegion("vt_prLeft_bg");
		tex_bgs[1] = Resource2d.loading.findRegion("vt_prMid_bg");
		tex_bgs[2] = Resource2d.loading.findRegion("vt_prRight_bg");
		
		leftTex_U2 = texs[0].getU2();
		rightTex_U2 = texs[2].getU2();
		
		span_Y = (tex_bgs[0].getRegionHeight() - texs[0].getRegionHeight()) / 2;
		span_X = tex_bgs[0].getRegionWidth() - texs[0].getRegionWidth();
	}
	
	public void setProgressLength(float length_mid){
		length_left = texs[0].getRegionWidth();
		this.length_mid = length_mid;
		length_right = texs[2].getRegionWidth();
		// For example, caps 20 wide each and a middle length of 260 give allLength 300.
		allLength = length_left + this.length_mid + length_right;
	}
	
	public void startAnimation(float loc){
		progress = loc;
		isStart = true;
	}

	public void setProgress(float loc){
		this.progress = loc;
	}
	
	public void setTargetProgress(float targetProgress) {
		this.targetProgress = targetProgress;
	}

	public void setProgressTime(float time){
		// Gives a rate in units per second, so it must follow setting both progress and the
		// target, and time must be non-zero. For example, progress 20, target 80 and time 2 give
		// 30 per second.
		progress_add = (targetProgress - progress) / time;
	}
	
	@Override
	public void act(float delta) {
		if(!isLoading){
			if(isStart){
				
				switch(type){
				case type_inc:
					progress += progress_add * delta;
					if(progress > targetProgress){
						progress = targetProgress;
						isStart = false;
					}
					break;
				case type_dec:
					progress -= progress_add * delta;
					if(progress < 0){
						// The listener must be set by this point or this call fails. isStart is
						// cleared so end fires once.
						listenser.end();
						isStart = false;
					}
					break;
				}
			}
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		draw_bg(batch, parentAlpha);
		draw_progress(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	private void draw_bg(SpriteBatch batch, float parentAlpha){
		batch.draw(tex_bgs[0], getX(), getY());
		batch.draw(tex_bgs[1], getX() + tex_bgs[0].getRegionWidth(), getY(), length_mid, tex_bgs[1].getRegionHeight());
		batch.draw(tex_bgs[2], getX() + tex_bgs[0].getRegionWidth() + length_mid, getY());
	}
	
	private void draw_progress(SpriteBatch batch, float parentAlpha){
		// Converts the percentage to pixels and clamps the result. For example, 50 on a 300-long
		// bar gives 150.
		float curLength =  MathUtils.clamp(progress * allLength / 100, 0, allLength);
		Color c = batch.getColor();
		if(curLength <= length_left){
			// Moving U2 toward U also recomputes the region width, so the left cap is both cropped
			// and drawn narrower in proportion to the fill.
			texs[0].setU2(texs[0].getU() + (leftTex_U2 - texs[0].getU()) * (curLength / length_left));
			batch.draw(texs[0], getX() + span_X, getY() + span_Y);
		}
		else if(curLength <= (length_left + length_mid)){
			texs[0].setU2(leftTex_U2);
			batch.draw(texs[0], getX() + span_X, getY() + span_Y);
			// After U2 is reset the left cap's region width equals length_left. The middle is
			// stretched to the remaining fill.
			batch.draw(texs[1], getX() + span_X + texs[0].getRegionWidth(), getY() + span_Y, curLength - length_left, texs[1].getRegionHeight());
		}
		else {
			texs[0].setU2(leftTex_U2);
			batch.draw(texs[0], getX() + span_X, getY() + span_Y);
			batch.draw(texs[1], getX() + span_X + length_left, getY() + span_Y, length_mid, texs[1].getRegionHeight());
			
			// Crops the right cap by the fraction of its own length that is filled.
			texs[2].setU2(texs[2].getU() + (rightTex_U2 - texs[2].getU()) * (curLength - length_left - length_mid) / length_right);
			batch.draw(texs[2], getX() + span_X + length_left + length_mid, getY() + span_Y);
		}
		batch.setColor(c);
		
	}
	
	public void setLintenser(ProgressListenser listenser) {
		this.listenser = listenser;
	}
	
	
}

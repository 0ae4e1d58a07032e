/*
 * Produces a per-frame gun sway offset (dx, dy) that traces a figure eight. update runs one
 * elliptical loop above the rest point and then one below it, and count switches the loop each
 * time angle passes 360. Breath hold shrinks the radii and speed, freezing keeps the offset at
 * zero until endFreezing, and init restarts the pattern.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;
import com.xs.common.CGame;

public class Shake8Type {
	float angle=0f;
	float x_radius=0.4f;
	float y_radius=0.2f;
	public float dx=0f;
	public float dy=0f;
	int count =0;
	float velocity = 100f;
	
	boolean freezing = false; //被禁锢时不应该晃动
	public void update(float delta, float breathScale){
		
		if(freezing){
			dx = 0f;
			dy = 0f;
			return;
		}
		
		if(count == 0){	//逆时针的shake
			angle=MathUtils.clamp(angle, 0f, 360f);
			// In this loop dy = x_radius*(1-cos) rises from 0 to 2*x_radius at 180 degrees while
			// dx = y_radius*sin swings one way and then back; the other loop mirrors dy below
			// zero.
			dy = -((float)(x_radius*MathUtils.cosDeg(angle)-x_radius));
			dx = (float)(y_radius*MathUtils.sinDeg(angle));
			
			// The step is scaled by 1-breathScale, so breathScale 1 stops the sway; with velocity
			// 100, delta 0.016 and breathScale 0 it moves 1.6 degrees per frame, about 225 frames
			// per loop.
			angle+= velocity*delta*(1f-breathScale);
			
			if(angle>360f){
				count = 1;
				angle = 0f;
			}
		}
		else if(count == 1){	//顺时针的shake
			angle=MathUtils.clamp(angle, 0f, 360f);
			dy = (float)(x_radius*MathUtils.cosDeg(angle)-x_radius);
			dx = (float)(y_radius*MathUtils.sinDeg(angle));
			
			angle+= velocity*delta*(1f-breathScale);
			
			if(angle>360f){
				count = 0;
				angle = 0f;
			}
		}
	}
	
	public void update_1(float delta, float breathScale){
		
		float ry = 0.5f;
		float rx = 0.2f;
		
		if(count == 0){	//逆时针的shake
			angle=MathUtils.clamp(angle, -90f, 90f);
			// dy = ry*cos² peaks at 0.5 at angle 0, and dx = rx*cos*sin equals rx/2*sin(2*angle),
			// so each half traces one lobe from -90 to 90 degrees at half the speed of update.
			dy = ry*MathUtils.cosDeg(angle)*MathUtils.cosDeg(angle);
			dx = rx*MathUtils.cosDeg(angle)*MathUtils.sinDeg(angle);
			
			angle+= velocity*delta*(1f-breathScale)*0.5f;
			
			if(angle>90f){
				angle = -90f;
				count = 1;
			}
		}
		else if(count == 1){	//顺时针的shake
			angle=MathUtils.clamp(angle, -90f, 90f);
			dy = -ry*MathUtils.cosDeg(angle)*MathUtils.cosDeg(angle);
			dx = rx*MathUtils.cosDeg(angle)*MathUtils.sinDeg(angle);
			
			angle+= velocity*delta*(1f-breathScale)*0.5f;
			
			if(angle>90f){
				angle = -90f;
				count = 0;
			}
		}
		Print.println("dx,dy", " dx="+dx+" dy="+dy);
	}
	
	
	
	public void init(){
		count =0;
		angle=0f;
		dx = 0f;
		dy = 0f;
	}

	/** 枪手屏住呼吸 */
	public void onBreathHold() {
		x_radius = 0.1f;
		y_radius = 0.05f;
		velocity = 50f;
	}
	
	public void onBreathHoldEnd() {
		x_radius = 0.2f;
		y_radius = 0.1f;
		velocity = 100f;
	}
	
	/** 禁锢枪支晃动 */
	public void freezing(){
		angle=0f;
		x_radius = 0f;
		y_radius = 0f;
		velocity = 0f;
		
		init();
		
		freezing = true;
	}
	/**结束禁锢*/
	public void endFreezing(){
		
		freezing = false;
		angle=0f;
		x_radius = 0.2f;
		y_radius = 0.1f;
		velocity = 100f;
		
		init();
	}
	/** 根据屏幕尺寸的比例，修正晃动值 */
	public void adjustValue(){
		float scaleX = CGame.screen_scaleX;
		float scaleY = CGame.screen_scaleY;
		x_radius *= scaleX;
		y_radius *= scaleY;
		
		// Speed is scaled by the length of the (scaleX, scaleY) vector; scaleX = scaleY = 1
		// multiplies it by about 1.414.
		velocity *= Math.sqrt(scaleX*scaleX+scaleY*scaleY);
	}
}

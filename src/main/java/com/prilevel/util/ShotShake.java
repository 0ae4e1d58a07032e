/*
 * Generates a recoil kick for one shot. startShake picks an angle within maxAngle degrees of
 * vertical and restarts two ValueActions: one rising from 0 to radius over duration, and one
 * falling back over 1.5 times that. update plays the first and then the second, turns the value
 * into (dx, dy) along the angle scaled by 1-breathScale, and zeroes the offset once both are done.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world3d.action.ValueAction;

public class ShotShake {
	public float dx=0f;
	public float dy=0f;
	
	boolean start = false;
	
	float radius = 0.5f;
	final float maxAngle = 10f;
	float randomAngle=0;
	
	float duration = 0.1f; 
	
	ValueAction valueAction = new ValueAction();
	ValueAction backValueAction = new ValueAction();
	
	float scale =1f;
	public ShotShake(){
		
	}
	public void startShake(){
		start = true;
		randomAngle = MathUtils.random(-maxAngle, maxAngle);
		valueAction.set(0f,radius);
		valueAction.setDuration(duration);
		valueAction.restart();
		
		backValueAction.set(radius,0f);
		backValueAction.setDuration(duration*1.5f);
		backValueAction.restart();
	}
	
	public void update(float delta, float breathScale){
		if(start){
			float bre = 1f-breathScale;
			// act returning false is treated as still running, so backValueAction only advances
			// after valueAction reports that it is done.
			if(valueAction.act(delta)==false){
				// sin for dx and cos for dy make angle 0 a straight vertical kick; at 10 degrees
				// about 17% of the value goes sideways.
				dx = valueAction.getVaule()*MathUtils.sinDeg(randomAngle)*bre;
				dy = valueAction.getVaule()*MathUtils.cosDeg(randomAngle)*bre;
			}else if(backValueAction.act(delta)==false){
				dx = backValueAction.getVaule()*MathUtils.sinDeg(randomAngle)*bre;
				dy = backValueAction.getVaule()*MathUtils.cosDeg(randomAngle)*bre;
			}else{
				start = false;
			}
		}else{
			dx = 0f;
			dy = 0.f;
		}
	}
	
	public void init(){
		dx=0f;
		dy=0f;
		start = false;
		radius = 0.2f;
		randomAngle=0;
	}
	
	public float getMaxDx(){
		// The random factor in [0, 1] gives a varying amount, up to the full radius, along the
		// chosen angle.
		return radius*MathUtils.sinDeg(randomAngle)*scale*MathUtils.random(1f);
	}
	
	public float getMaxDy(){
		return radius*MathUtils.cosDeg(randomAngle)*scale*MathUtils.random(1f);
	}
}

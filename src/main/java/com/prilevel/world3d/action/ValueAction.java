/*
 * A float tween not tied to any model. Each act(delta) adds to the elapsed time and turns it into
 * a 0 to 1 fraction, which can be eased and reversed. It then stores start+(end-start)*fraction
 * for getVaule. begin and end are subclass hooks, run once at the first step and the final step.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;

public class ValueAction{
	private float time;
	private float duration=1;
	private boolean complete, began;
	private boolean reverse;
	private Interpolation interpolation;
	float start, end;
	float curValue;
	public ValueAction(){
		
	}
	
	public ValueAction(float duration){
		this.duration=duration;
	}
	public ValueAction(float duration,Interpolation interpolation){
		this.duration=duration;
		this.interpolation=interpolation;
	}
	public void set(float start,float end){
		this.start=start;
		this.end=end;
	}

	public float getVaule(){
		return curValue;
	}

	public float getEnd() {
		return end;
	}

	public float getStart() {
		return start;
	}
	
	public boolean act (float delta) {
		if (complete) 
			return true;
			if (!began) {
				begin();
				began = true;
			}
			time += delta;
			// On completion the fraction is forced to exactly 1 without easing, so the final value
			// is end (or start when reversed), even if time overshoots. Example: duration 1, start
			// 0, end 10, time 0.4 gives 4.
			complete = time >= duration;
			float percent;
			if (complete)
				percent = 1;
			else {
				percent = time / duration;
				if (interpolation != null){
					percent = interpolation.apply(percent);
				}
			}
			if (reverse)
				percent = 1 - percent;
			update(percent);
			if (complete)
				end();
			return complete;
		
	}

	protected void begin () {
	}

	protected void end () {
	}

	public void update(float percent){
		curValue=start+(end-start)*percent;
	}
	
	/**
	 * Only moves time to the duration; the next act adds delta, completes and writes the final
	 * value.
	 */
	public void finish () {
		time = duration;
	}

	public void restart () {
		time = 0;
		began = false;
		complete = false;
	}

	/**
	 * Time and the began/complete flags are left alone; restart is what lets the tween run again.
	 */
	public void reset () {
		reverse = false;
		interpolation = null;
	}
	public float getTime () {
		return time;
	}
	public void setTime (float time) {
		this.time = time;
	}
	public float getDuration () {
		return duration;
	}
	public void setDuration (float duration) {
		this.duration = duration;
	}
	
	/**
	 * Call set() first. Example: start 0, end 10, velocity 5 gives a duration of 2.
	 */
	public void setDurationByVelocity (float velocity) {
		this.duration = Math.abs(end-start)/velocity;
	}

	public Interpolation getInterpolation () {
		return interpolation;
	}
	public void setInterpolation (Interpolation interpolation) {
		this.interpolation = interpolation;
	}
	public boolean isReverse () {
		return reverse;
	}
	public void setReverse (boolean reverse) {
		this.reverse = reverse;
	}
}

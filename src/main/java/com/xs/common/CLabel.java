/*
 * Text label that builds its display string as prefix, value, suffix into a reused StringBuilder.
 * Values arrive through the update overloads, or through onChangeListener, which skips repeated
 * values. They also arrive through startAnimation, after which act steps a ValueAction each frame
 * and writes its current value. When the animation finishes, act writes the end value once and
 * stops. The Type given to the animation decides whether values are shown as whole numbers or with
 * one decimal.
 */
package com.xs.common;

import com.prilevel.util.FloatFormat;
import com.prilevel.world3d.action.ValueAction;

/** 
 * @ClassName: CLabel 
 * @Description: common label, special, include suffix and p.reStr. 通用标签，带两个前后固定的字符串
 *  
 */
public class CLabel extends CWidget{
	
	public enum Type{STRING, INT, FLOAT}
	
	/**
	 * Starts at 0, so onChangeListener(0) on a new label produces no text.
	 */
	public int oldValue;
	
	protected String preStr = "";
	protected String suffixStr = "";

	protected ValueAction animationValue = new ValueAction();
	protected boolean isStartAnimation = false;
	protected Type type = Type.STRING;
	
	public  com.badlogic.gdx.utils.StringBuilder str = new com.badlogic.gdx.utils.StringBuilder();

	/**
	 * updates the text only when the value changed.
	 * @param newValue
	 */
	public void onChangeListener(int newValue) {
		if(this.oldValue != newValue) {
			this.oldValue = newValue;
			update(newValue);
		}
	}
	
	public CLabel(float x, float y, float width, float height){
		super(x,y,width,height);
	}
	
	public void setPreStr(String str){
		this.preStr = str;
	}
	
	public void setSuffixStr(String str){
		this.suffixStr = str;
	}
	
	public void update(float d){
		str.setLength(0);
		str.append(preStr).append(d).append(suffixStr);
	}
	
	public void update(int d){
		str.setLength(0);
		str.append(preStr).append(d).append(suffixStr);
	}
	
	public void update(String s){
		str.setLength(0);
		str.append(preStr).append(s).append(suffixStr);
	}
	
	public void update(com.badlogic.gdx.utils.StringBuilder sb){
		str.setLength(0);
		// Replaces the whole text and skips the prefix and suffix.
		str.append(sb);
	}
	
	public com.badlogic.gdx.utils.StringBuilder getLabelStr(){
		return str;
	}
	
	/**
	 * animates the shown value from start to end
	 * @param start
	 * @param end
	 * @param velocity used when 0 < velocity < end - start, otherwise duration is used
	 * @param duration
	 */
	public void startAnimation(float start, float end, float velocity, float duration, Type type) {
		this.type = type;
		isStartAnimation = true;
		animationValue.set(start, end);//重置动画起点
		// Velocity is used only when it is positive and below the span. With start 0 and end 100,
		// a velocity of 50 is used, while a velocity of 150 falls back to the duration.
		if(velocity > 0 && velocity < end - start) 
			animationValue.setDurationByVelocity(velocity);
		else 
			animationValue.setDuration(duration);
		
		animationValue.restart();
	}
	
	@Override
	public void act(float delta) {
		
		if(isStartAnimation) {
			float value;
			if(!animationValue.act(delta)) {
				value = animationValue.getVaule();
			}
			else {
				value = animationValue.getEnd();
				isStartAnimation = false;
			}
			
			switch(type) {
			case STRING:
				update((int)value);
				break;
			case INT:
				update((int)value);
				break;
			case FLOAT:
				update(FloatFormat.getFloat(value, 1));
				break;
			default:
				break;
			}
		}
		super.act(delta);
	}

	@Override
	public void initUIs() {
		
	}

	@Override
	public void initStates() {
		
	}

}

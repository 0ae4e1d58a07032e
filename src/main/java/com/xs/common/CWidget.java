/*
 * Abstract scene2d Actor with an optional constructor that sets position and size. Subclasses must
 * supply initUIs and initStates, which the constructors here do not call.
 */
package com.xs.common;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * custom attributions, the Actor counterpart of CGroup
 */
public abstract class CWidget extends Actor {
	
	public CWidget(){}
		
	public CWidget(float x, float y, float width, float height){
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
	}
	
	abstract public  void initUIs();
	
	abstract public  void initStates();
	 
}

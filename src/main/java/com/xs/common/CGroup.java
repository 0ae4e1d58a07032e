/*
 * Base group for UI panels, with initUIs and initStates as subclass hooks. The sized constructor
 * places the group and turns transform off, so children draw without the group's rotation or
 * scale. hide and show cancel pending actions before changing visibility.
 */
package com.xs.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prilevel.world2d.COwner;

/**
 * custom attributions
 */
public abstract class CGroup extends Group {
	
	public Group useObject;
	
	public CGroup(){}
		
	public CGroup(float x, float y, float width, float height){
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		
		setTransform(false);
	}
	
	public String getResourcePath(String basePath, String obj){
		return basePath + obj;
	}
	
	abstract public  void initUIs();
	
	public void hide(boolean nextShow){
		clearActions();
		this.setVisible(false);
	}
	
	public void show(COwner propObj){
		clearActions();
		this.setVisible(true);
	}
	
	abstract public  void initStates();
	 
}

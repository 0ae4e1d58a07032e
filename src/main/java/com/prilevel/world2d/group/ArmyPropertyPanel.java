/*
 * Full-screen 800x480 group keeping an Army and a CScreen; its setup methods are empty, so it adds
 * no actors of its own.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.Army;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class ArmyPropertyPanel extends CGroup{
	Army army;
	CScreen screen;

	public ArmyPropertyPanel(Army army,CScreen screen) {
		super(0, 0,800,480);
		this.army = army;
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		
	}

	@Override
	public void initStates() {
		
	}

}

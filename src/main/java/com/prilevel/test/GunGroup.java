/*
 * Builds one horizontal row of five GunWidget children and sizes the group to fit them.
 */
package com.prilevel.test;

import com.prilevel.world2d.widget.GunWidget;
import com.xs.common.CGroup;

public class GunGroup extends CGroup {
	// UI
	GunWidget[] gunWidget = new GunWidget[5];
	final float w_gunWidget = 600-10;
	final float h_gunWidget = 166;
	float spanX = 5;


	public GunGroup(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();

	}

	@Override
	public void initUIs() {
		for (int i = 0; i < gunWidget.length; i++) {
			// Each widget starts one widget-plus-gap further right, so index 2 sits at x =
			// (590+5)*2 = 1190.
			gunWidget[i] = new GunWidget(i * (w_gunWidget + spanX), 0, w_gunWidget, h_gunWidget);
			addActor(gunWidget[i]);
		}
		// The width leaves out the trailing gap: (590+5)*5-5 = 2970.
		setWidth((w_gunWidget + spanX)*gunWidget.length-spanX);
		setHeight(h_gunWidget);
	}

	@Override
	public void initStates() {
		
	}

}

/*
 * Horizontal carousel that scrolls a GunGroup of five widgets one widget at a time, keeps selectId
 * between 0 and 4, and reports it to the parent WeaponSelectPanel when scrolling ends.
 */
package com.prilevel.test;

import com.prilevel.world2d.Gun;
import com.prilevel.world2d.group.SelectPanel;
import com.prilevel.world2d.group.SelectScrollPanel;

/**
 * 选择
 */
public class GunPanel extends SelectPanel {

	Gun gun;
	
	// UI
	final float w_gunWidget = 600-10;
	final float h_gunWidget = 166;
	float spanX = 5;
	
	int selectId = 0;
	
	public GunPanel(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}
	
	public void show(Gun gun){
		this.gun = gun;
	}

	@Override
	public void initUIs() {
		
		selectGroup = new GunGroup(0, 0, 0, 0);
		selectScrollPanel = new SelectScrollPanel(selectGroup, this);
		selectScrollPanel.setWidth(w_gunWidget);
		selectScrollPanel.setHeight(h_gunWidget);
		addActor(selectScrollPanel);

	}
	

	@Override
	public void initStates() {

	}
	
	@Override
	public void onForward() {
		// The index is clamped to 0..4, one per GunGroup widget.
		selectId--;
		if(selectId < 0){
			selectId =0;
		}
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.2f);
	}
	
	@Override
	public void onBackward() {
		selectId++;
		if(selectId > 4){
			selectId = 4;
		}
		
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.2f);
	}
	
	@Override
	public float getX_by_selectId(){
		// The offset is negative so the content moves left; selectId 2 gives -(590+5)*2 = -1190.
		return selectId == 0 ? 0 : -(w_gunWidget+spanX)*selectId;
	}
	
	/**
	 * The parent must be a WeaponSelectPanel, or the cast throws.
	 */
	@Override
	public void moveEnd() {
		((WeaponSelectPanel)getParent()).selectGun(selectId);
	}
	

}

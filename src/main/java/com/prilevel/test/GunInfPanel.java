/*
 * Shows four selectable gun properties in rows, each with a CheckImage label on the left and an
 * UpgradeProgress bar on the right, split by a vertical divider. A touch on a label goes through
 * addSelectLister to setSelectProproty, which checks only that label and stores it in
 * curSelectProperty. It then calls setUpgradeProgress, which lets only the matching bar show its
 * next step. upgrade acts on curSelectProperty, and showGun clears all checks, bar highlights and
 * the selection.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;
import com.prilevel.world2d.widget.CheckImage;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CGroup;

public class GunInfPanel extends CGroup {

	// UI
	TextureRegion frm1,frm2;
	TextureRegion hLine;
	final float x_hLine = 160;
	CheckImage powerCI;
	CheckImage magazineSizeCI;
	CheckImage fireRateCI;
	CheckImage stabilityCI;
	/**
	 * Null means no property is chosen, and upgrade and showGun depend on that.
	 */
	CheckImage curSelectProperty = null;

	TextureRegion ciBg;
	final float w_checkImage = 155;
	final float h_checkImage = 35;

	// power ....
	UpgradeProgress power_UP ;
	UpgradeProgress magazineSize_UP ;
	UpgradeProgress fireRate_UP;
	UpgradeProgress stability_UP;
	final float w_upProgress = 202;
	final float h_upProgress = 21;

	public GunInfPanel(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		frm1 = Resource2d.getTextureRegion("line_roll");
		frm2 = Resource2d.getTextureRegion("line");
		hLine = frm2;
		
		float x = frm1.getRegionWidth(), y = frm1.getRegionHeight();
		// This local value has the same name and value as the field and is reused later as the row
		// step for the bars.
		float h_checkImage = 35;
		float spanX = 2,spanY = 10;
		ciBg = Resource2d.getTextureRegion("red");
		// Rows stack upward by 35 units: power at y, magazine size at y+35, fire rate at y+70 and
		// stability at y+105.
		powerCI = new CheckImage(x, y + h_checkImage * 0, w_checkImage, h_checkImage,
				Resource2d.getTextureRegion("power"), ciBg);
		powerCI.setChecked(false);
		powerCI.setSpan(spanX, spanY);
		addSelectLister(powerCI);
		addActor(powerCI);
		
		magazineSizeCI = new CheckImage(x, y + h_checkImage * 1, w_checkImage, h_checkImage,
				Resource2d.getTextureRegion("magazine size"), ciBg);
		magazineSizeCI.setChecked(false);
		addActor(magazineSizeCI);
		magazineSizeCI.setSpan(spanX, spanY);
		addSelectLister(magazineSizeCI);
		
		fireRateCI = new CheckImage(x, y+h_checkImage*2, w_checkImage, h_checkImage, Resource2d.getTextureRegion("fire rate"), ciBg);
		fireRateCI.setChecked(false);
		fireRateCI.setSpan(spanX, spanY);
		addSelectLister(fireRateCI);
		addActor(fireRateCI);
		
		stabilityCI = new CheckImage(x,y+h_checkImage*3, w_checkImage, h_checkImage, Resource2d.getTextureRegion("stability"), ciBg);
		stabilityCI.setChecked(false);
		stabilityCI.setSpan(spanX, spanY);
		addSelectLister(stabilityCI);
		addActor(stabilityCI);
		
		
		
	
		// Bars start 12 units right of the divider and step by the same 35 as the labels, so each
		// bar lines up with its label; the stability bar sits at y = 13+105 = 118.
		x=x_hLine+12; y=13;h_checkImage=35;
		
		power_UP = new UpgradeProgress(x, y, w_upProgress, h_upProgress);
		addActor(power_UP);	
		magazineSize_UP = new UpgradeProgress(x, y+h_checkImage, w_upProgress, h_upProgress);
		addActor(magazineSize_UP);
		

		fireRate_UP = new UpgradeProgress(x, y+h_checkImage*2, w_upProgress, h_upProgress);
		addActor(fireRate_UP);
		
		
		stability_UP = new UpgradeProgress(x, y+h_checkImage*3, w_upProgress, h_upProgress);
		addActor(stability_UP);
		
	}

	@Override
	public void initStates() {

	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		DrawNinePath.drawFrame(batch, getX(), getY(), getWidth(), getHeight(), frm1, frm2);
		// The divider is drawn at half the texture's width and stretched over the panel's full
		// height.
		batch.draw(hLine,x_hLine+getX(), getY(), hLine.getRegionWidth()*.5f, getHeight());
		
		super.draw(batch, parentAlpha);
	}

	public void setSelectProproty(CheckImage ci) {
		powerCI.setChecked(false);
		magazineSizeCI.setChecked(false);
		fireRateCI.setChecked(false);
		stabilityCI.setChecked(false);
		// Unchecking all four before checking ci leaves ci as the only checked label among them.
		ci.setChecked(true);
		
		setUpgradeProgress(ci);
		
		curSelectProperty = ci;
	}
	
	public void addSelectLister(final CheckImage ci){
		ci.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setSelectProproty(ci);
				// Selection happens on press rather than release, and the superclass result is
				// still returned so the listener keeps its usual click tracking.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	public void setUpgradeProgress(CheckImage ci){
		power_UP.setShowNext(false);
		magazineSize_UP.setShowNext(false);
		fireRate_UP.setShowNext(false);
		stability_UP.setShowNext(false);
		
		if(ci.equals(powerCI)){
			power_UP.setShowNext(true);
		}
		if(ci.equals(magazineSizeCI)){
			magazineSize_UP.setShowNext(true);
		}
		if(ci.equals(fireRateCI)){
			fireRate_UP.setShowNext(true);
		}
		if(ci.equals(stabilityCI)){
			stability_UP.setShowNext(true);
		}
	}

	public void upgrade() {
		// With nothing selected, the first call only selects power and raises no bar; later calls
		// add 0.1 to the selected property's bar.
		if(curSelectProperty==null){
			setSelectProproty(powerCI);
		}else{
			if(curSelectProperty.equals(powerCI)){
				power_UP.upgrade(0.1f);
			}
			
			if(curSelectProperty.equals(magazineSizeCI)){
				magazineSize_UP.upgrade(0.1f);
			}
			if(curSelectProperty.equals(fireRateCI)){
				fireRate_UP.upgrade(0.1f);
			}
			if(curSelectProperty.equals(stabilityCI)){
				stability_UP.upgrade(0.1f);
			}
		}
	}

	public void showGun(int id) {
		powerCI.setChecked(false);
		magazineSizeCI.setChecked(false);
		fireRateCI.setChecked(false);
		stabilityCI.setChecked(false);
		power_UP.setShowNext(false);
		magazineSize_UP.setShowNext(false);
		fireRate_UP.setShowNext(false);
		stability_UP.setShowNext(false);
		
		// Once the selection is cleared, the next upgrade call selects power again instead of
		// upgrading.
		curSelectProperty = null;
	}

}

/*
 * Shows a money amount as a cash icon followed by a number label. It is placed and animated by its
 * parent. update changes the number, and the setCenter methods position the group using the icon's
 * drawn size.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;

public class RewardMoney extends CGroup{

	CImage cImage;
	NumLabel numLabel;
	
	public RewardMoney(float x, float y, float w,
			float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {

		TextureRegion tex = Resource2d.getTextureRegion("sp/cash_props");
		cImage = new CImage(0, 0, tex);

	
		addActor(cImage);
		
		// The label sits 2 pixels right of the icon's width. It starts at 10 until update is
		// called.
		numLabel = new NumLabel(0 + tex.getRegionWidth() + 2, 2, 20, 10, Resource2d.levelNumFont, LabelWidget.DrawStyle.left);
 
		addActor(numLabel);
		
		numLabel.update(10);
    
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
	}
	
	public void update(int money){
		numLabel.update(money);
	}
	
	/**
	 * Centres between leftX and rightX.
	 */
	public void setCenter_H(float leftX, float rightX){
		// With a span of 0 to 800 and an icon drawn 100 wide, x is 350. The label is not included
		// in this width.
		setX(leftX + (rightX - leftX - cImage.getDrawW()) * 0.5f);
	}
	
	public void setCenter_V(float bottomY, float topY){
		setY(bottomY + (topY - bottomY - cImage.getDrawH()) * 0.5f);
	}
 

}

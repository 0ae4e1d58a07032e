/*
 * Shows a combo graphic with a number drawn over it, used as a reward badge. The constructor
 * builds the image and the label and then makes the group untouchable. It also turns on transform
 * with a centred origin so that scale actions grow it from the middle.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;

public class RewardCombo extends CGroup{

	CImage cImage;
	NumLabel numLabel;
	
	public RewardCombo(float x, float y, float w,
			float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}
	
	@Override
	public void initUIs() {

		TextureRegion tex = Resource2d.getTextureRegion("main/combos");
		cImage = new CImage(0, 0, 145, 97, tex);
 
		addActor(cImage);
		
		// Scaling the label by 2 enlarges its digits. Its initial value of 10 is shown until
		// update is called.
		numLabel = new NumLabel(40, 60, 50, 24, Resource2d.levelNumFont, LabelWidget.DrawStyle.mid);
		numLabel.setScale(2);
		addActor(numLabel);
		
		numLabel.update(10);
    
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
		
		setTransform(true);
	
		// The origin is set after super has fixed the size, so with 145 by 97 it lands at 72.5,
		// 48.5.
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
	}
	
	public void update(int value){
		numLabel.update(value);
	}
	
	/**
	 * Centres between leftX and rightX. With a span of 0 to 800 and a draw width of 145, x is 327.5.
	 */
	public void setCenter_H(float leftX, float rightX){
		setX(leftX + (rightX - leftX - cImage.getDrawW()) * 0.5f);
	}
	
	/**
	 * With a span of 0 to 480 and a draw height of 97, y is 0 + (480 − 97) × 0.5 = 191.5.
	 */
	public void setCenter_V(float bottomY, float topY){
		setY(bottomY + (topY - bottomY - cImage.getDrawH()) * 0.5f);
	}
 

}

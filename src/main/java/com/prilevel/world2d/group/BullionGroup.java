/*
 * Shop tile for one bullion pack: a buy button at the origin, with the pack icon, an optional
 * ad-free badge, an amount label and a price label on top. Clicking the button sells the pack to
 * the customer given through setCustomer and logs a "request" event. initStates turns off touch on
 * every overlay, so taps over them reach the button.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class BullionGroup extends CGroup{
	NumLabel bullionNum;
	NumLabel price;
	CImage adFree;
	CImage icon;
	CButton buyBtn;
	CGoods bullion;
	String resourcePrefix = "sp/";
	
	COwner customer;
	
	public BullionGroup(float x, float y, float w, float h,CGoods money) {
		super(x, y, w, h);
		bullion = money;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn_down")) ;
		TextureRegion down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_up"));
		buyBtn = new CButton(0, 0, null, up, down,CButton.HitStyle.zoomOriginal);
		addActor(buyBtn);
		buyBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();
				super.clicked(event, x, y);
			}
		});
		
		// The icon name is "bullion" plus the id, so id 2 gives "sp/bullion2"; the region is also
		// stored on the goods.
		TextureRegion bg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "bullion") + bullion.getId());
		icon = new CImage(0, 42, getWidth(), 70, bg);
		addActor(icon);
		bullion.setIcon(bg);
		
		// Only packs with an id above 0 get the badge; for id 0, adFree stays null, hence the null
		// check in initStates.
		if(bullion.getId() > 0){
			bg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "adfree"));
			adFree = new CImage(90,124,bg);
			addActor(adFree);
		}
		bullionNum = new NumLabel(20, 116, getWidth(), 20, Resource2d.numWhiteFont,LabelWidget.DrawStyle.left);
		addActor(bullionNum);
		bullionNum.update("" + (int)bullion.getNum());
		bullionNum.setColor(Color.YELLOW);
		
		price = new NumLabel(0,16,getWidth(),28,Resource2d.numYellowFont,LabelWidget.DrawStyle.mid);
		addActor(price);
		// Unlike the amount, the price is concatenated without an int cast, after a "$".
		price.update("$" + bullion.getPrice());
	}

	@Override
	public void initStates() {
		// Scene2d hit detection skips actors with touch disabled, so taps on these overlays fall
		// through to the buy button added first.
		icon.setTouchable(Touchable.disabled);
		if(adFree != null){
			adFree.setTouchable(Touchable.disabled);
		}
		bullionNum.setTouchable(Touchable.disabled);
		price.setTouchable(Touchable.disabled);
	}
	
	public void onBuy(){
		// The result of sell is not checked, so the log call runs whether or not the sale went
		// through.
		bullion.sell(customer);
		Print.flurryLog_bullionFrom("request");
	}
	
	public void setCustomer(COwner customer){
		this.customer = customer;
	}
	
	@Override
	public String getResourcePath(String prefix,String name){
		return prefix + name;
	}
}

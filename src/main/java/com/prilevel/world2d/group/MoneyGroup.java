/*
 * Shows one money pack in the shop as a tile: a buy button filling it, the pack icon, the price
 * and the amount, all read from the CGoods passed in. Clicking the button calls money.sell with
 * the customer given through setCustomer; until that is called, sell receives null.
 * getResourcePath is overridden to plain concatenation, so regions are looked up as the "sp/"
 * prefix followed by the name.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CGroup;

public class MoneyGroup extends CGroup{
CGoods money;
CButton buyBtn;
NumLabel moneyNum;
CImage icon,adFree;
PriceLabel priceLabel;
NumLabel price;
String resourcePrefix="sp/";
	public MoneyGroup(float x,float y,float w,float h,CGoods money){
		super(x,y,w,h);
		this.money=money;
		initUIs();
		initStates();
	}
	@Override
	public void initUIs() {
		TextureRegion trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_down"));
		TextureRegion trDown=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_up"));
		buyBtn=new CButton(0,0,null,trUp,trDown,HitStyle.zoomOriginal);
		addActor(buyBtn);
		buyBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();
				super.clicked(event, x, y);
			}});
		
		// The goods id is appended to the name, so an id of 2 gives "sp/moneyIcon2"; the same
		// region is handed back to the goods through setIcon for use elsewhere.
		trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "moneyIcon")+money.getId());
		icon=new CImage(0,58,getWidth(),70,trUp);
		addActor(icon);
		money.setIcon(trUp);
		
		trUp=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "b_money"));
		priceLabel=new PriceLabel(0,16,getWidth(),28+0,trUp,Resource2d.numYellowFont,DrawStyle.mid);
		addActor(priceLabel);
		// The int cast drops any fraction, so a price of 4.99 would display as 4; moneyNum below
		// uses the same truncation for the amount.
		priceLabel.update(""+(int)money.getPrice());
		
		moneyNum=new NumLabel(0,44,getWidth(),20,Resource2d.numWhiteFont,DrawStyle.mid);
		addActor(moneyNum);
		moneyNum.update(""+(int)money.getNum());
	}
	@Override
	public void initStates() {
		icon.setTouchable(Touchable.disabled);
		// adFree is only made untouchable once it has been assigned. icon and moneyNum sit over
		// the buy button and are made untouchable so taps on them reach it.
		if(adFree!=null){
		adFree.setTouchable(Touchable.disabled);
		}
		moneyNum.setTouchable(Touchable.disabled);
	}
	public void onBuy(){
		money.sell(customer);
	}
	COwner customer;
	public void setCustomer(COwner customer){
		this.customer=customer;
	}
	@Override
	public String getResourcePath(String parentPath, String resourceName) {
		return parentPath+resourceName;
	}
}

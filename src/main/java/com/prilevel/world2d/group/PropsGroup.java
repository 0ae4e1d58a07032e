/*
 * Builds one shop card for a goods item and sells it to the current customer when its buy button
 * is clicked. The constructor lays out the pieces in a fixed order: the background, then an icon
 * picked from the goods type and id, then the buy button, the price label and the count label. A
 * click goes to onBuy, which sells only while the owning shop panel reports it can respond. After
 * the sale it refreshes that panel's props bar for the same customer. setCustomer must be called
 * before any purchase.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class PropsGroup extends CGroup{
	
	CImage bg;
	CImage icon;
	CButton buyBtn;
	
	PriceLabel price;
	String prefix = "sp/";

	NumLabel num;
	
	
	/**
	 * Goods shown and sold by this card; its type, id, price and count are read once in initUIs.
	 */
	CGoods props;
	
	ShopGroupPowerUp shopGroupPowerUp;
	
	/**
	 * Buyer passed to sell and to the props bar refresh; it stays null until setCustomer is
	 * called.
	 */
	COwner customer;
	
 
	public PropsGroup(float x, float y, float w,
			float h, CGoods props, ShopGroupPowerUp shopGroupPowerUp) {
		super(x, y , w , h );
		this.props = props;
		this.shopGroupPowerUp = shopGroupPowerUp;
		initUIs();
		initStates();
	}
	
	public String getResourcePath(String name){
		return prefix + name;
	}
 
	@Override
	public void initUIs() {
		
		float x = 0;
		float y = 0;
		
		TextureRegion tex = Resource2d.getTextureRegion(getResourcePath("props_bg"));
		bg = new CImage(x, y, tex);
		
		addActor(bg);
		
		TextureRegion imageTex = null;
		
		int type = props.getType();
		int id = props.getId();
		
		// goods type: 10 bullet, 11 muffler, 12 first aid
		switch(type){
		case 10:
			imageTex = Resource2d.getTextureRegion(getResourcePath("bullet"+id));
			break;
		case 11:
			imageTex = Resource2d.getTextureRegion(getResourcePath("muffler"+id));
			break;
		case 12:
			imageTex = Resource2d.getTextureRegion(getResourcePath("firstAID"+id));
			break;
		}
		
		
		// Stores the chosen texture on the goods item, so code holding the goods can reuse the
		// same icon.
		props.setIcon(imageTex);
		x = 3;
		y = 69;
		icon = new CImage(x, y, imageTex);
		addActor(icon);
		
		TextureRegion bgg =null;
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath("buyBtn_up"));
		TextureRegion down = Resource2d.getTextureRegion(getResourcePath("buyBtn_down"));
		
		x = 30;
		y = 11;
		buyBtn = new CButton(x, y, bgg, up, down, CButton.HitStyle.zoomOriginal);
		addActor(buyBtn);
		buyBtn.setExtend(28, 28, 5, 100);
		buyBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();		
				super.clicked(event, x, y);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
				// While the panel is not accepting input, a drag forces the button back to its up
				// state instead of tracking the touch.
				if(!checkCanResponedEvent()){
					buyBtn.onTouchUp();
					
				}else{
					super.touchDragged(event, x, y, pointer);
				}
				
				
				
			}

		});
		
		x = 0;
		y = 50;
		float w = getWidth();
		float h = 20;
		tex = Resource2d.getTextureRegion(getResourcePath("cash_props"));
		
		price = new PriceLabel(x, y, w, h, tex,  Resource2d.numWhiteFont,  LabelWidget.DrawStyle.mid);
		addActor(price);
		
		// The price is truncated to an int before display, so 12.9 shows as "12".
		price.update(((int)props.getPrice())+"");
		
		x = 150;
		y = 70;
		w = 55;
		h = 22;
		num = new NumLabel(x, y, w, h, Resource2d.numYellowFont, LabelWidget.DrawStyle.mid);
		addActor(num);
		// The count is shown with an "x" prefix, so a count of 5 shows as "x5".
		num.update("x"+(int)props.getNum());
		
	}

	@Override
	public void initStates() {
		
	}
	
	public void onBuy(){
		if(checkCanResponedEvent()){
			
			// The sale runs first and the bar refresh second, so the bar shows the counts left
			// after the purchase.
			props.sell(customer);
			
			shopGroupPowerUp.shopElementSelectPanel.updatePropsBar(customer);
		}
	}
	
	public void setCustomer(COwner customer){
		this.customer = customer;
	}
	
	public boolean checkCanResponedEvent(){
		if(shopGroupPowerUp.shopElementSelectPanel.getCanResponse()){
			return true;
		}else{
			return false;
		}
	
	}
 
}

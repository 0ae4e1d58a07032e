/*
 * Shop tile for one armour item. It builds a background, the item icon with mask and lock
 * overlays, price, bonus and durability labels, and five buttons stacked at two spots. updateUI
 * then shows one button at each spot, based on whether the army owns the item, has it equipped and
 * whether it needs maintenance. All button clicks pass through one listener that is gated by the
 * select panel's getCanResponse. The handlers cast the customer to Army, so setCustomer must be
 * called with an Army before any click.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class ArmourGroup extends CGroup{
	CImage bg;
	CImage icon;
	CImage mask;
	CImage lock;
	LabelWidget durance;
	NumLabel num;
	PriceLabel price;
	
	CButton buyBtn;
	CButton equipBtn;
	CButton equipedBtn;
	CButton maintainBtn;
	CButton unMaintainBtn;
	
	/**
	 * Ids tell the buttons apart in addBtn and in the listener; being final with constant values
	 * lets them serve as switch case labels.
	 */
	final int buyBtnId = 0;
	final int equipBtnId = 1;
	final int equipedBtnId = 2;
	final int maintainBtnId = 3;
	final int unMaintainBtnId = 4;
	
	String prefix = "sp/";
	
	/**
	 * Stays null until setCustomer is called; every click handler casts it to Army.
	 */
	COwner customer;
	CGoods armour;
	ShopGroupArmour shopGroupArmour;
	
	public ArmourGroup(float x, float y, float w, float h,CGoods armour,ShopGroupArmour sgArmour){
		super(x, y, w, h);
		this.armour = armour;
		this.shopGroupArmour = sgArmour;
		initUIs();
		initStates();
	}
	
	public String getResourcePath(String str){
		return prefix + str;
	}
	
	@Override
	public void initUIs() {
		float x = 0,y = 0,w,h;
		TextureRegion tex = Resource2d.getTextureRegion(getResourcePath("armour_bg"));
		bg = new CImage(x,y,tex);
		addActor(bg);
		
		// The icon region name is "armour_icon" plus the id, so id 3 gives "sp/armour_icon3"; the
		// region is also stored on the goods through setIcon.
		int id = armour.getId();
		TextureRegion imageTex = Resource2d.getTextureRegion(getResourcePath("armour_icon") + id);
		x = 3;y = 165;
		icon = new CImage(x, y, 198, 130, imageTex);
		addActor(icon);
		armour.setIcon(imageTex);
		
		// Mask and lock share the icon's bounds and are added after it, so they draw over it when
		// updateUI makes them visible.
		tex = Resource2d.getTextureRegion(getResourcePath("mask"));
		mask = new CImage(3,165,198,130,tex);
		mask.setStretch(true);
		addActor(mask);
		
		tex = Resource2d.getTextureRegion(getResourcePath("Lock"));
		lock = new CImage(3,165,198,130,tex);
		addActor(lock);
		
		// The buttons are added after the lock, so they draw above the overlays.
		initBtn();
		x = 0;
		y = 112;
		w = getWidth();
		h = 20;
		// price type 21 is paid in bullion, everything else in cash
		if(armour.getPriceType() == 21) tex = Resource2d.getTextureRegion(getResourcePath("bullion0"));
		else tex = Resource2d.getTextureRegion(getResourcePath("cash"));
		price = new PriceLabel(x, y, w, h, tex, Resource2d.numWhiteFont, LabelWidget.DrawStyle.mid);
		addActor(price);
		// The int cast drops fractions, so a price of 99.9 shows as "99".
		price.update(""+(int)armour.getPrice());
		
		x = 135;
		y = 295;
		w = 66;
		h = 22;
		num = new NumLabel(x, y, w, h, Resource2d.numYellowFont, LabelWidget.DrawStyle.mid);
		addActor(num);
		// The bonus value is shown with a plus sign, so 15 becomes "+15".
		num.update("+"+(int)armour.getValue());
		
		x = 105;
		y = 146;
		w = 98;
		h = 20;
		durance = new LabelWidget(x, y, w, h, 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(durance);
		// This fixed text stays until updateUI replaces it.
		durance.update("1000/1000");
	}
	
	@Override
	public void initStates() {
	}

	public void hideAllBtn(){
		buyBtn.setVisible(false);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(false);
		maintainBtn.setVisible(false);
		unMaintainBtn.setVisible(false);
	}
	
	/**
	 * An owned item shows equip or equipped at (6,10) and maintain or maintain-off at (6,60), and
	 * the price label switches to the maintenance cost. An unowned item shows buy, maintain-off
	 * and the list price. Lock and mask stay visible while the item is locked for this army.
	 */
	public void updateUI(COwner customer) {
		hideAllBtn();
		Army army = (Army)customer;
		if(army.hasOwnGoods(armour.getType(),armour.getId())){
			if(army.getCurEquipArmourId() == armour.getId()) equipedBtn.setVisible(true);
			else equipBtn.setVisible(true);
			durance.update(army.getArmourDuration(armour.getId()));
			price.update("" + (int)army.getMaintainArmourPrice(armour));
			if(army.armourNeedMaintain(armour.getId())) maintainBtn.setVisible(true);
			else unMaintainBtn.setVisible(true);
		}else{
			buyBtn.setVisible(true);
			durance.update(armour.getleftUseTimes() + "/" + armour.getAllUseTimes());
			price.update("" + (int)armour.getPrice());
			unMaintainBtn.setVisible(true);
		}
		if(armour.isUnLock(army)){
			lock.setVisible(false);
			mask.setVisible(false);
		}else{
			lock.setVisible(true);
			mask.setVisible(true);
		}
	}
	
	public void initBtn(){
		TextureRegion up,down;
		up = Resource2d.getTextureRegion(getResourcePath("buy_down"));
		down = Resource2d.getTextureRegion(getResourcePath("buy_up"));
		// Buy and equip share position (6,10); after updateUI only one of them, or the equipped
		// badge, is visible there.
		addBtn(6,10,up,down,null,CButton.HitStyle.zoomOriginal,buyBtnId);
		
		up = Resource2d.getTextureRegion(getResourcePath("equip_down"));
		down = Resource2d.getTextureRegion(getResourcePath("equip_up"));
		addBtn(6,10,up,down,null,CButton.HitStyle.zoomOriginal,equipBtnId);
		
		up = Resource2d.getTextureRegion(getResourcePath("equiped_armour"));
		down = up;
		addBtn(6,10,up,down,null,CButton.HitStyle.zoomOriginal,equipedBtnId);
		
		up = Resource2d.getTextureRegion(getResourcePath("m_btn_down"));
		down = Resource2d.getTextureRegion(getResourcePath("m_btn_up"));
		// The maintain and maintain-off buttons share position (6,60).
		addBtn(6,60,up,down,null,CButton.HitStyle.zoomOriginal,maintainBtnId);
		
		up = Resource2d.getTextureRegion(getResourcePath("m_btn_off"));
		down = up;
		addBtn(6,60,up,down,null,CButton.HitStyle.zoomOriginal,unMaintainBtnId);
	}
	
	/**
	 * Stores the new button in the field matching btnId; an id with no case still adds the button
	 * but leaves every field unchanged.
	 */
	public void addBtn(float x,float y,TextureRegion up,TextureRegion down,TextureRegion fg,CButton.HitStyle style,int btnId){
		CButton btn;
		btn = new CButton(x,y,null,up,down,fg,style);
		switch(btnId){
		case buyBtnId:
			buyBtn = btn;
			break;
		case equipBtnId:
			equipBtn = btn;
			break;
		case equipedBtnId:
			equipedBtn = btn;
			break;
		case maintainBtnId:
			maintainBtn = btn;
			break;
		case unMaintainBtnId:
			unMaintainBtn = btn;
			break;
		}
		setListener(btn, btnId);
		addActor(btn);
	}
	
	public void setListener(final CButton btn,final int btnId){
		btn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks are ignored while the panel refuses input; the equipped badge has no
				// case, so clicking it only reaches super.clicked.
				if(checkCanResponedEvent()){
					switch(btnId){
					case buyBtnId:
						onBuy();
						break;
					case equipBtnId:
						onEquip();
						break;
					case maintainBtnId:
						onMaintain();
						break;
					case unMaintainBtnId:
						onUnMaintain();
						break;
					}
					super.clicked(event, x, y);
				}
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,int pointer) {
				// While input is blocked, dragging forces the button back to its up state instead
				// of tracking the drag.
				if(!checkCanResponedEvent()){
					btn.onTouchUp();
				}
				else{
					super.touchDragged(event, x, y, pointer);
				}
			}
		});
	}
	
	public void onEquip(){
		((Army)customer).equipArmour(armour);
		shopGroupArmour.updateUIView(customer);
	}
	
	/**
	 * A locked item asks the army to unlock it, passing this tile. Otherwise a successful sale
	 * swaps buy for equip directly, without a full updateUI.
	 */
	public void onBuy(){
		if(!armour.isUnLock(customer)){
			((Army)customer).askUnlockArmour(armour,this);
		}else if(armour.sell(customer)){
			buyBtn.setVisible(false);
			equipBtn.setVisible(true);
		}
	}
	
	/**
	 * The tile refreshes only when maintenance succeeds, but onUnMaintain always runs afterwards,
	 * so tutorial step 4 fires either way.
	 */
	public void onMaintain(){
		if(((Army)customer).maintainArmour(armour)){
			updateUI(customer);
		}
		onUnMaintain();
	}
	
	/**
	 * Both maintenance buttons end here and advance the shop tutorial with step 4.
	 */
	public void onUnMaintain(){
		((Army) customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(4);
	}
	
	public void setCustomer(COwner customer){
		this.customer = customer;
	}
	
	public boolean checkCanResponedEvent(){
		return shopGroupArmour.shopElementSelectPanel.getCanResponse();
	}
}

/*
 * Scrollable item strip for the shop that shows one of five item groups inside a framed
 * background, chosen by a numeric type. setType swaps the scroll panel's widget to that type's
 * group, gives it the customer, scrolls to a selection and updates the owning ShopPanel's
 * forward/backward buttons. onForward and onBackward move the selection within the current group
 * and animate the scroll to its x. Only types 0, 1 and 3 do this; types 2 and 4 just reset the
 * widget to x 0. The props count bar is shown only for type 1.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;

public class ShopElementSelectPanel extends SelectPanel{

	/**
	 * These static sizes size the child groups and place the right-hand frame pieces, independent
	 * of the constructor's w/h, which shadow them there. For example, fr_right sits at 677 - 7 =
	 * 670.
	 */
	public static final float h = 355; 
	public static final float w = 677;
	CImage bg_top;
	CImage bg_bottom;
	CImage bg_left;
	CImage bg_right;
	CImage shadow_left;
	CImage shadow_right;
	CImage fr_left;
	CImage fr_right;
	CImage fr_top;
	CImage fr_bottom;
	PropsNumBar propsNumBar;
	ShopGroupArmour shopGroupArmour;
	ShopGroupWeapon shopGroupWeapon;
	ShopGroupPowerUp shopGroupPowerUp;
	ShopGroupBullion shopGroupBullion;
	ShopGroupMoney shopGroupMoney;
	

	/**
	 * From setType: 0 weapon, 1 power-up, 2 money, 3 armour, 4 bullion.
	 */
	int type = 0;
	ShopData shopData;

	final String resourcePrefix = "sp/";
	
	
	ShopPanel shopPanel;
	/**
	 * Drag velocity restored on the scroll panel whenever a move ends.
	 */
	float scrollPanelDrageVec = 0.5f;
	
	public String getResourcePath(String name){
		return resourcePrefix+name;
	}
	
	public ShopElementSelectPanel(float x, float y, float w, float h , ShopData shopData , ShopPanel sp) {
		super(x, y, w, h);
		this.shopData = shopData;
		this.shopPanel = sp;
		initUIs();
	}
	
	@Override
	public void initUIs() {
		// Children draw in the order they are added, so the background goes under the scroll
		// strip, the frame goes over it, and the bar goes on top.
		addBgUI();
		addScroll();
		addFrUI();
		addBar();
	}
	public void addScroll(){
		
		// The weapon group is the initial widget; the other groups are built here but only reach
		// the scroll panel when setType swaps them in.
		shopGroupWeapon = new ShopGroupWeapon(0, 10, w-10, h ,this, shopData );
		selectGroup = shopGroupWeapon;

		selectScrollPanel = new SelectScrollPanel(selectGroup, this);
		selectScrollPanel.setX(5);
		selectScrollPanel.setY(0);
		selectScrollPanel.setWidth(getWidth()-10);
		selectScrollPanel.setHeight(getHeight());
		this.addActor(selectScrollPanel);
		
		shopGroupPowerUp = new ShopGroupPowerUp(0, 10, w-10, h ,this, shopData );
		
		shopGroupMoney = new ShopGroupMoney(0, 10, w-10, h ,this, shopData );

		shopGroupArmour = new ShopGroupArmour(0, 10, w-10, h ,this, shopData );

		shopGroupBullion = new ShopGroupBullion(0, 10, w-10, h ,this, shopData );
		
		
		
		
	}

	
	public void addBgUI(){
		TextureRegion t = Resource2d.getTextureRegion(getResourcePath("store_bg"));
		bg_left = new CImage(0+5,0+7, t);
		this.addActor(bg_left);
		// One texture serves both halves: the right copy at x 340 is mirrored horizontally.
		bg_right = new CImage(335+5, 0+7, t);
		this.addActor(bg_right);
		bg_right.setFlip(true, false);
		
	}
	public void addFrUI(){
		TextureRegion t = Resource2d.getTextureRegion(getResourcePath("shadow"));
		shadow_left = new CImage(0+5, 10+7, t);
		this.addActor(shadow_left);
		// Placed from the static width: 677 - 22 - 16 = 639.
		shadow_right = new CImage(w-22-16, 10+7, t);
		this.addActor(shadow_right);
		shadow_right.setFlip(true, false);
		
		fr_top = new CImage(8+5, 340+7,  Resource2d.getTextureRegion(getResourcePath("fr_up")));
		this.addActor(fr_top);
		fr_left = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath("fr_left")));
		this.addActor(fr_left);
		fr_bottom = new CImage(8+5, 0, Resource2d.getTextureRegion(getResourcePath("fr_down")));
		this.addActor(fr_bottom);
		fr_right = new CImage(w-7, 0, Resource2d.getTextureRegion(getResourcePath("fr_right")));
		this.addActor(fr_right);
	}

	
	public void addBar(){
		final float w = 420;
		final float h = 25; 
		// Centres the 420-wide bar; with a panel width of 677 that gives x = (677 - 420) * 0.5 =
		// 128.5.
		float x = (this.getWidth() - w) * 0.5f;
		float y = 329;
		propsNumBar = new PropsNumBar(x, y, w, h);
		this.addActor(propsNumBar);
	}
	
	
	public void setBtnVisible(){
		// Hides backward at the first item and forward at the last. Types 2 and 4 leave both
		// buttons as they are. For armour, a group whose only item is both first and last hides
		// both buttons.
		switch (type) {
		case 0:
			if(shopGroupWeapon.isMinSelectedId()){
				shopPanel.hideBackWardBtn();
			}else{
				shopPanel.showBackWardBtn();
			}
			
			if(shopGroupWeapon.isMaxSelectedId()){
				shopPanel.hideForwardBtn();
			}else{
				shopPanel.showForwardBtn();
			}
			break;
		case 1:
			if(shopGroupPowerUp.isMinSelectedId()){
				shopPanel.hideBackWardBtn();
			}else{
				shopPanel.showBackWardBtn();
			}
			
			if(shopGroupPowerUp.isMaxSelectedId()){
				shopPanel.hideForwardBtn();
			}else{
				shopPanel.showForwardBtn();
			}
			break;
		case 2:
			break;
		case 3:
			if(shopGroupArmour.isMinSelectedId() && shopGroupArmour.isMaxSelectedId()){
				shopPanel.hideBackWardBtn();
				shopPanel.hideForwardBtn();
				Print.println("armour shop", "hidel all");
			}else{
				
				if(shopGroupArmour.isMinSelectedId()){
					shopPanel.hideBackWardBtn();
				}else{
					shopPanel.showBackWardBtn();
				}
				
				if(shopGroupArmour.isMaxSelectedId()){
					shopPanel.hideForwardBtn();
				}else{
					shopPanel.showForwardBtn();
				}
				
			}
			break;
		case 4:
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onForward() {
		
		// Advances the current group's selection, scrolls to it over 0.5 s and refreshes the arrow
		// buttons; types 2 and 4 do nothing.
		switch (type) {
		case 0:
			shopGroupWeapon.forward();
			selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId() , 0.5f);
			setBtnVisible();
			break;
		case 1:
			shopGroupPowerUp.forward();
			selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId() , 0.5f);
			setBtnVisible();
			break;
		case 2:
			break;
		case 3:
			shopGroupArmour.forward();
			selectScrollPanel.scrollToX(shopGroupArmour.getX_BySeletedId() , 0.5f);
			setBtnVisible();
			break;
		case 4:
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onBackward() {
		switch (type) {
		case 0:
			shopGroupWeapon.backward();
			selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId() , 0.5f);
			setBtnVisible();
			break;
		case 1:
			shopGroupPowerUp.backward();
			selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId() , 0.5f);
			setBtnVisible();
			break;
		case 2:
			break;
		case 3:
			shopGroupArmour.backward();
			selectScrollPanel.scrollToX(shopGroupArmour.getX_BySeletedId() , 0.5f);
			setBtnVisible();
			break;
		case 4:
			
			break;
		default:
			break;
		}
		
	}

	/**
	 * A selectId of -1 keeps the group's current selection and only scrolls to it. Types 2 and 4
	 * ignore selectId and snap the widget back to x 0.
	 */
	public void onLocated(int selectId){
		switch (type) {
		case 0:
			if(selectId!=-1){
				shopGroupWeapon.setSelectId(selectId);
			}
			selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId() , 0.5f);
			break;
		case 1:
			if(selectId!=-1){
				shopGroupPowerUp.setSelectId(selectId);
			}
			selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId() , 0.5f);
			break;
		case 2:
			selectScrollPanel.overScroll();
			selectScrollPanel.getWidget().setX(0);
			break;
		case 3:
			if(selectId!=-1){
				shopGroupArmour.setSelectId(selectId);
			}
			selectScrollPanel.scrollToX(shopGroupArmour.getX_BySeletedId() , 0.5f);
			break;
		case 4:
			selectScrollPanel.overScroll();
			selectScrollPanel.getWidget().setX(0);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onLocated() {
		onLocated(-1);
	}
	
	
	@Override
	public void moveEnd() {
		selectScrollPanel.setMoveVelocity(scrollPanelDrageVec);
	}
	
	
	
	public void setType(int type , COwner customer , int selectId) {
		// The bar is hidden first, so it ends up visible only when case 1 shows it for the
		// customer.
		propsNumBar.setVisible(false);
		this.type = type;
		switch (type) {
		case 0:
			selectGroup = shopGroupWeapon;
			selectScrollPanel.setWidget(selectGroup);
			shopGroupWeapon.setCustomer(customer);
			break;
		case 1:
			selectGroup = shopGroupPowerUp;
			selectScrollPanel.setWidget(selectGroup);
			propsNumBar.show(customer);
			shopGroupPowerUp.setCustomer(customer);
			break;
		case 2:
			selectGroup = shopGroupMoney;
			selectScrollPanel.setWidget(selectGroup);
			shopGroupMoney.setCustomer(customer);
			break;
		case 3:
			selectGroup = shopGroupArmour;
			selectScrollPanel.setWidget(selectGroup);
			shopGroupArmour.setCustomer(customer);
			break;
		case 4:
			selectGroup = shopGroupBullion;
			selectScrollPanel.setWidget(selectGroup);
			shopGroupBullion.setCustomer(customer);
			break;
		default:
			break;
		}
		// Scrolling to the selection comes before setBtnVisible, so the arrows match the selection
		// that was just set.
		onLocated(selectId);
		setBtnVisible();
	}
	
	public void setType(int type , COwner customer) {
		setType(type, customer, -1);
	}

	@Override
	public void onMoving() {
		super.onMoving();
		
	}

	boolean canResponse = true;
	/**
	 * Reports the scroll panel's canResponedTouchEvent flag; the canResponse field set in
	 * moveDstThresholdX is kept separately.
	 */
	public boolean getCanResponse() {
		return selectScrollPanel.canResponedTouchEvent;	
	}
	@Override
	public float moveDstThresholdX(float dx) {
		if(Math.abs(dx)>10){
			canResponse = false;
		}else{
			canResponse = true;
		}
		return 200;
	}
	
	public void updateView(COwner customer){
		// Only the weapon and armour groups are refreshed for the customer.
		shopGroupWeapon.updateUIView(customer);
		shopGroupArmour.updateUIView(customer);
	}

	public void updatePropsBar(COwner customer) {
		// The customer is cast to Army, so this throws ClassCastException for any other COwner.
		propsNumBar.update((Army)customer);
	}
	
}

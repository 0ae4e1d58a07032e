/*
 * Builds one shop row for a gun: a background, the gun icon or an assembly panel, a price icon
 * with a label, and a lock overlay. The constructor builds all actors, initStates hides the lock
 * overlay, and updateUI(Army) sets what is visible from what the army has unlocked and owns. Price
 * type 23 marks an assembled gun, which shows its parts panel until that panel reports true from
 * its updateUI.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class WeaponGoods extends CGroup{
	//id
	int id;
	//UI
	CImage gunBg;
	CImage gunIcon;
	TextureRegion gunIconTex;
	CImage moneyIcon;
	LabelWidget moneyPrice;
	CImage lock;
	CImage mask;
	
	final String resourcePrefix;
	
	Gun gun;
	ShopData shopData;
	
	GunAssemblePanel gunAssemblePanel;
	
	public WeaponGoods(float x, float y, float width, float height,int id,Gun gun,ShopData shopData){
		super(x, y, width, height);
		resourcePrefix="sp/";
		this.id=id;
		this.gun=gun;
		this.shopData=shopData;
		initUIs();
	}
	
	
	private void initGunUI(){
		gunIconTex = Resource2d.getTextureRegion(getResourcePath("gun/", "gun"+id));
		gunIcon = new CImage(0,3,510,151,gunIconTex);
		// The loaded texture is also handed to the Gun, so other code holding this Gun can draw
		// the same icon.
		gun.setIcon(gunIconTex);//设置给Gun
		addActor(gunIcon);
		
		//组装枪UI
		if(gun.getPriceType() == 23){
			// For an assembled gun the parts panel takes the icon's place; updateUI brings the
			// icon back once the panel returns true.
			gunAssemblePanel = new GunAssemblePanel(15, 18, 510, 151,shopData.gunParts,id);
			addActor(gunAssemblePanel);
			gunIcon.setVisible(false);
		}
	}
	
	private void initPriceUI(){
		
		TextureRegion t = null;
		//20 表示Cash ,21 表示B money
		switch(gun.getPriceType()){
		case 20:
			t = Resource2d.getTextureRegion(getResourcePath("sp/", "cash_props"));
			// spanX moves the price icon left of x 395; cash puts it at x 357 and B money at x
			// 370.
			setMoneyAndMoneyPriceUI(t, 38, true);
			break;
		case 21:
			t = Resource2d.getTextureRegion(getResourcePath("sp/", "b_money"));
			setMoneyAndMoneyPriceUI(t, 25, true);
			break;
		case 22:
			// Types 22 and 23 still create the icon (with a null texture) and the label, but
			// hidden, so updateUI can hide them again.
			setMoneyAndMoneyPriceUI(t, 38, false);
			break;
		case 23:
			setMoneyAndMoneyPriceUI(t, 38, false);
			break;
		}
	}
	
	private void setMoneyAndMoneyPriceUI(TextureRegion t,float spanX,boolean visible){
		moneyIcon = new CImage(395-spanX,104,t);
		addActor(moneyIcon);
		moneyPrice = new LabelWidget(418,110,80,20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(moneyPrice);
		moneyPrice.update(""+(int)gun.getPrice());
		if(!visible){
			moneyIcon.setVisible(false);
			moneyPrice.setVisible(false);
		}
	}
	
	private void initLockUI(){
		TextureRegion t = Resource2d.getTextureRegion(getResourcePath("sp/", "mask"));
		mask = new CImage(9,14,487,130,t);	
		mask.setStretch(true);
		addActor(mask);
		
		t = Resource2d.getTextureRegion(getResourcePath("sp/", "Lock"));
		// The lock is centred in the 510 by 151 row; a 60 by 80 region lands at (225, 35.5).
		lock = new CImage((510-t.getRegionWidth())*0.5f, (151-t.getRegionHeight())*0.5f, t);
		addActor(lock);
	}
	
	@Override
	public void initUIs() {
		TextureRegion t = Resource2d.getTextureRegion(getResourcePath("gun/", "gun_bg"));
		gunBg = new CImage(0,0,t);
		addActor(gunBg);
		initGunUI();
		initPriceUI();
		initLockUI();
	}

	@Override
	public void initStates() {
		mask.setVisible(false);
		lock.setVisible(false);
	}
	
	public void updateUI(Army army){
		//刷新组装的武器
		if(gunAssemblePanel!=null){
			if(gunAssemblePanel.updateUI(army)){
				gunAssemblePanel.setVisible(false);
				gunIcon.setVisible(true);
			}
		}
		
		if(gun.isUnLock(army)){
			lock.setVisible(false);
			mask.setVisible(false);
			
			//如果已经获得，隐藏Money Price
			if(army.hasOwnGoods(0, gun.getId())){
				moneyIcon.setVisible(false);
				moneyPrice.setVisible(false);
			}
		}else{
			lock.setVisible(true);
			mask.setVisible(true);
		}
	}
}

/*
 * Shows each weapon good as a full-size WeaponPanel, one per page, so page index and gun index
 * coincide and maxNum stays the gun count. The navigation methods clamp selectId to 0..maxNum-1
 * and map it to and from the group's x. onEquip and updateUIView treat the customer as an Army and
 * set each panel to its equipped, equip or buy state from what the customer owns and has equipped.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupWeapon extends CGroup {
	WeaponPanel[] wps;
	COwner customer;
	public int maxNum=5;
	float startX=0;
	public final int cellWidth=675;
	public final int cellHeight=354;
	int selectId=0;
	public ShopElementSelectPanel shopElementSelectPanel;
	ShopData shopData;
	
	public ShopGroupWeapon(float x, float y, float w, float h,ShopElementSelectPanel shopElementSelectPanel,ShopData shopData) {
		super(x, y, w, h);
		this.shopElementSelectPanel=shopElementSelectPanel;
		this.shopData=shopData;
		initUIs();
	}

	@Override
	public void initUIs() {
		maxNum=shopData.weaponGoods.size();
		wps=new WeaponPanel[maxNum];
		for(int i=0;i<maxNum;i++){
			// Every weapon good must be a Gun, or this cast throws.
			Gun gun=(Gun) shopData.weaponGoods.get(i);
			wps[i]=new WeaponPanel(startX+i*cellWidth,0, cellWidth, cellHeight,i,this,gun);
			addActor(wps[i]);
		}
		setWidth(maxNum*cellWidth);
	}

	@Override
	public void initStates() {
		
	}
	
	public void setCustomer(COwner customer) {
		this.customer=customer;
		for(int i=0;i<wps.length;i++){
			wps[i].setCustomer(customer);
		}
	}
	
	public void forward(){
		selectId--;
		if(selectId<0)selectId=0;
	}
	
	public void backward(){
		selectId++;
		if(selectId>(maxNum-1))selectId=maxNum-1;
	}
	
	public boolean isMaxSelectedId(){
		return selectId==(maxNum-1);
	}
	
	public boolean isMinSelectedId(){
		return selectId==0;
	}
	
	public float getX_BySeletedId(){
		return -selectId*cellWidth+startX;
	}
	
	public int getSelectedId_ByX(){
		selectId=(int) ((startX-getX()+cellWidth/2f)/cellWidth);
		selectId=(int) MathUtils.clamp(selectId, 0, maxNum-1);
		return selectId;
	}
	
	public void setSelectId(int selectId){
		this.selectId=MathUtils.clamp(selectId, 0, maxNum-1);
	}

	/**
	 * Uses the customer field set by setCustomer, so that call must come first. The panel for the
	 * newly equipped gun is skipped in the loop; every other panel shows equip if owned or buy if
	 * not.
	 */
	public void onEquip(CGoods gun) {
		Army army=(Army) customer;
		army.equipGun(gun);
		army.updateGunLenAndGunIcon(gun.getId());
		for(int i=0;i<wps.length;i++){
			if(wps[i].getGunId()!=gun.getId()){
				if(customer.hasOwnGoods(wps[i].gun.getType(), wps[i].gun.getId())){
					wps[i].setEquipShow();
				}
				else{
					wps[i].setBuyShow();
				}
			}
		}
	}

	public void updateUIView(COwner customer) {
		Army army=(Army) customer;
		int curEquipGunId=army.getCurEquipGunId();
		for(int i=0;i<wps.length;i++){
			// An id of -1 is excluded, so with no gun equipped every panel shows equip or buy.
			if(curEquipGunId!=-1&&wps[i].getGunId()==curEquipGunId){
				wps[i].setEquipedShow();
			}
			else if(army.hasOwnGoods(wps[i].gun.getType(), wps[i].gun.getId())){
				wps[i].setEquipShow();
			}
			else{
				wps[i].setBuyShow();
			}
			wps[i].updateView(customer);
		}
	}
}

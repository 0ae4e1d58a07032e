/*
 * Presents the money goods as a static grid of MoneyGroup cells, three to a row, and forwards the
 * customer to each one in setCustomer.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupMoney extends CGroup {
	COwner customer;
	MoneyGroup[] mgs;
	ShopData shopData;
	ShopElementSelectPanel shopElementSelectPanel;
	
	public ShopGroupMoney(float x, float y, float w, float h,ShopElementSelectPanel shopElementSelectPanel,ShopData shopData) {
		super(x, y, w, h);
		this.shopData=shopData;
		this.shopElementSelectPanel=shopElementSelectPanel;
		this.initUIs();
		this.initStates();
	}

	@Override
	public void initUIs() {
		float w=177;
		float h=154;
		float startX=29;
		float spanX=w+39;
		float startY=176;
		float spanY=h+16;
		// The array length matches the goods list, so an empty list leaves the group with no
		// cells.
		mgs=new MoneyGroup[shopData.moneyGoods.size()];
		for(int i=0;i<shopData.moneyGoods.size();i++){
			// Column is i%3 and row is i/3, with later rows placed lower: i=5 sits at
			// x=2*216+29=461, y=176-170=6.
			mgs[i]=new MoneyGroup((i%3)*spanX+startX, startY-(i/3)*spanY, w, h,shopData.moneyGoods.get(i));
			addActor(mgs[i]);
		}
	}

	@Override
	public void initStates() {
		
	}

	public void setCustomer(COwner customer) {
		this.customer=customer;
		for(int i=0;i<mgs.length;i++){
			mgs[i].setCustomer(customer);
		}
	}
}

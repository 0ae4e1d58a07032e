/*
 * Shows the bullion goods as a fixed grid of BullionGroup cells, three per row, and hands a
 * customer to each cell through setCustomer.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupBullion extends CGroup {
	BullionGroup bgs[];
	COwner customer;
	ShopData shopData;
	ShopElementSelectPanel shopElementSelectPanel;
	
	public ShopGroupBullion(float x, float y, float w, float h,ShopElementSelectPanel shopElementSelectPanel,ShopData shopData) {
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
		bgs=new BullionGroup[shopData.bullionGoods.size()];
		for(int i=0;i<shopData.bullionGoods.size();i++){
			// Rows run downward from y=176 in 170-unit steps: i=4 is row 1, column 1, at x=245,
			// y=6.
			bgs[i]=new BullionGroup((i%3)*spanX+startX, startY-(i/3)*spanY, w, h,shopData.bullionGoods.get(i));
			addActor(bgs[i]);
		}
		
	}

	@Override
	public void initStates() {
		
	}

	/**
	 * The array is filled by initUIs in the constructor, so every cell exists before a customer is
	 * set.
	 */
	public void setCustomer(COwner customer) {
		this.customer=customer;
		for(int i=0;i<bgs.length;i++){
			bgs[i].setCustomer(customer);
		}
	}
}

/*
 * Lays out power-up goods as horizontal pages of six cells, two rows of three, and tracks the
 * selected page. initUIs builds one PropsGroup per good, sets the group width to the page count
 * times cellWidth, and then stores that page count in maxNum. The navigation methods use maxNum to
 * clamp selectId, and getX_BySeletedId maps the selected page to a scroll x.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupPowerUp extends CGroup {
	PropsGroup[] pgs;
	COwner customer;
	public int maxNum=5;
	float startX=0;
	public final int cellWidth=675;
	public final int cellHeight=354;
	int selectId=0;
	
	ShopData shopData;
	ShopElementSelectPanel shopElementSelectPanel;
	
	public ShopGroupPowerUp(float x, float y, float w, float h,ShopElementSelectPanel shopElementSelectPanel,ShopData shopData) {
		super(x, y, w, h);
		this.shopData=shopData;
		this.shopElementSelectPanel=shopElementSelectPanel;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		float w=207;
		float h=155;
		
		float startX=6;
		float spanX=w+16;
		float startY=158;
		float spanY=h+2;
		
		maxNum=shopData.propsGoods.size();
		pgs=new PropsGroup[maxNum];
		// Page count is the goods count over six, rounded up: 13 goods give 3 pages.
		int pageNum=0;
		if( maxNum%6==0){
			pageNum=maxNum/6;
		}
		else{
			pageNum=maxNum/6+1;
		}
		for(int i=0;i<pgs.length;i++){
			// i=10 falls on page 1, column 1, row 1 (10%6/3=1), giving x=675+6+223=904 and
			// y=158-157=1.
			float x=(i/6)*cellWidth+startX+(i%3)*spanX;
			float y=startY-(i%6/3)*spanY;
			pgs[i]=new PropsGroup(x, y, w, h, shopData.propsGoods.get(i),this);
			addActor(pgs[i]);
		}
		// Unlike the armour strip, a single page still resets the width to one cell.
		setWidth(pageNum*cellWidth);
		maxNum=pageNum;
	}

	@Override
	public void initStates() {
		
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
	
	public void setCustomer(COwner customer) {
		this.customer=customer;
		for(int i=0;i<pgs.length;i++){
			pgs[i].setCustomer(customer);
		}
	}
}

/*
 * Lays out the armour goods as a horizontally paged strip with three cells per page and tracks
 * which page is selected. initUIs builds one ArmourGroup per good, then turns maxNum from the item
 * count into the page count. forward, backward, setSelectId and getSelectedId_ByX use that page
 * count to clamp selectId, and getX_BySeletedId turns selectId back into the x the group should
 * scroll to. setCustomer and updateUIView pass a customer to every cell.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupArmour extends CGroup {
	ArmourGroup[] ags;
	COwner customer;
	public int maxNum=5;
	float startX=0;
	public final int cellWidth=675;
	public final int cellHeight=354;
	int selectId=0;
	ShopData shopData;
	ShopElementSelectPanel shopElementSelectPanel;
	
	public ShopGroupArmour(float x, float y, float w, float h,ShopElementSelectPanel shopElementSelectPanel,ShopData shopData) {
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
		
		// This local startX is separate from the field, which stays 0 and is what the paging
		// methods use.
		float startX=9;
		float spanX=w+16;
		float startY=10;
		float spanY=h+2;
		
		maxNum=shopData.armourGoods.size();
		ags=new ArmourGroup[maxNum];
		int perNum=3;
		// Pages are the item count divided by three, rounded up: 7 goods give 3 pages.
		int pageNum;
		if( maxNum%perNum==0){
			pageNum=maxNum/perNum;
		}
		else{
			pageNum=maxNum/perNum+1;
		}
		for(int i=0;i<ags.length;i++){
			// Page offset plus column offset: i=4 lands on page 1, column 1, so x=675+9+223=907.
			float x=(i/3)*cellWidth+startX+i%3*spanX;
			float y=startY;
			ags[i]=new ArmourGroup(x, y, w, h, shopData.armourGoods.get(i),this);
			addActor(ags[i]);
		}
		// From here on maxNum counts pages, not goods.
		maxNum=pageNum;
		if(maxNum==1){
			setWidth(getWidth());
		}
		else{
			setWidth(maxNum*cellWidth);
		}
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
		// Page 2 gives x=-1350, shifting the group left by two cells.
		return -selectId*cellWidth+startX;
	}
	
	public int getSelectedId_ByX(){
		// Offset by half a cell and truncated toward zero, then clamped to the page range. For
		// example, x=-1100 gives (1100+337.5)/675≈2.13, page 2. This also overwrites selectId.
		selectId=(int) ((startX-getX()+cellWidth/2f)/cellWidth);
		selectId=(int) MathUtils.clamp(selectId, 0, maxNum-1);
		return selectId;
	}
	
	public void setSelectId(int selectId){
		this.selectId=MathUtils.clamp(selectId, 0, maxNum-1);
	}

	public void setCustomer(COwner customer) {
		this.customer=customer;
		for(int i=0;i<ags.length;i++){
			ags[i].setCustomer(customer);
		}
	}

	public void updateUIView(COwner customer) {
		for(int i=0;i<ags.length;i++){
			ags[i].updateUI(customer);
		}
	}
}

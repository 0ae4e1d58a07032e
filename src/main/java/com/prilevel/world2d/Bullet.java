/*
 * Bullet is a stackable shop item counted by num rather than by durability. Buying it checks money
 * (20) or bullion (21) and redirects to the matching store when short. Otherwise it gives the
 * bullets to the Army through consumed. Equipping merges stacks through add.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class Bullet extends CGoods {

	COwner owner;
	public Bullet(int id, int type, int priceType, float price, float value, float num,int allUseTimes,int leftUseTimes) {
		super(id, type, priceType, price, value, num,allUseTimes,leftUseTimes);	
	}

	@Override
	public void on_ok() {
	}
	
	@Override
	public void on_cancle() {
	}

	@Override
	public void on_close() {
		
	}
	
	@Override
	public CGoods createGoods() {
		return new Bullet(id,type,priceType,price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public boolean sell(COwner o) {
		owner = o;
		return sell(o,this);
	}
	
	/**
	 * This works on any goods passed in, not only this bullet, and the goods' own priceType
	 * chooses the currency.
	 */
	public boolean sell(COwner o,CGoods goods) {
		boolean b = true;
		switch(goods.priceType) {
		case 20: // paid with money
			if(!o.checkEnoughMoney(goods)) {
				b= false;
				o.gotoMoneyStore(false);
			}
			else {
				// consumed casts the owner to Army, so the owner passed here must be an Army.
				goods.consumed(o);
				Setting.settingData.money -= goods.getPrice();
				// The logged id comes from this object, not from the goods argument.
				Print.flurryLog_shop("shopInf_buyBullet", (getId()+1)+"");
			}
			break;
		case 21: // paid with bullion
			if(!o.checkEnoughBullion(goods)) {
				b= false;
				o.gotoBullionStore(false);
			}
			else {
				// The bullion branch deducts through the owner and writes no shop log.
				goods.consumed(o);
				o.useBullion(goods);
			}
			break;
		default:
			b = false;
			break;
		}
		return b;
	}
	
	@Override
	public boolean consumed(COwner owner) {
		((Army)owner).purchaseBullet(this);
		return false;
	}

	@Override
	public void use() {
		num--;
	}
	
	@Override
	public void add(CGoods goods) {
		// Stacks merge by adding counts: 30 plus 20 gives 50.
		num += goods.num;
	}

	@Override
	public boolean isValidate() {
		// An empty stack counts as invalid, while a negative count would also fail this check.
		return num > 0;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return true;
	}
}

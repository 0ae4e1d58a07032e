/*
 * Armour is a shop item whose durability is counted in use times. Buying it checks the owner's
 * money or bullion, and sends the owner to a store when funds are short. On success it hands
 * itself to the owning Army and charges the price. The owner seen by sell is kept so that a later
 * dialog confirmation can repeat the hand-over.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

/**
 * The owner is stored by sell and read by on_ok, so on_ok relies on sell having run first on this
 * instance.
 */
public class Armour extends CGoods {
	COwner owner;
	public Armour(int id, int type, int priceType,float price, float value,float num,int allUseTimes,int leftUseTimes,int unlockLevel, float unlockPrice) {
		super(id, type, priceType, price, value, num,allUseTimes,leftUseTimes, unlockLevel,unlockPrice);
		
	}

	public Armour(int id, int type, int priceType,float price, float value, float num,int allUseTimes,int leftUseTimes) {
		super(id, type, priceType, price, value, num,allUseTimes,leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		// This is not clamped: 3 left of 10 gives 0.3, but leftUseTimes above allUseTimes gives
		// more than 1.
		return (float)leftUseTimes/allUseTimes;
	}
	@Override
	public boolean isValidate() {
		return leftUseTimes > 0;
	}

	@Override
	public CGoods createGoods() {
		// The copy uses the shorter constructor, so unlockLevel and unlockPrice fall to 0 in the
		// new object.
		return new Armour(id,type,priceType,price, value, num, allUseTimes, leftUseTimes);
	}
	
	public void use() {
		leftUseTimes --;
	}
	
	@Override
	public void add(CGoods goods) {
	}

	@Override
	public boolean sell(COwner o) {
		owner = o;
		// The cast means any owner passed here must be an Army, or a ClassCastException is thrown.
		Army army = (Army)owner;
		boolean b = true;
		Print.println("sell", "id="+id+"pricetype="+priceType);
		switch(priceType) {
		case 20: // paid with money
			if(!o.checkEnoughMoney(this)) {
				b= false;
				o.gotoMoneyStore(false);
			}
			else {
				// The item is given to the Army before the cost is taken, and in both currency
				// branches.
				consumed(o);
				Setting.settingData.money -= getPrice();
				Print.flurryLog_shop("shopInf_buyArmour", (getId()+1)+"");
			}
			break;
		case 21: // paid with bullion
			if(!o.checkEnoughBullion(this)) {
				b= false;
				o.gotoBullionStore(false);
			}
			else {
				consumed(o);
				o.useBullion(this);
				Print.flurryLog_shop("shopInf_buyArmour", (getId()+1)+"");
			}
			break;
		// Any price type other than 20 or 21 buys nothing and reports failure.
		default:
			b = false;
			break;
		}
		
		return b;
	}

	@Override
	public boolean consumed(COwner o) {
		((Army)o).purchaseArmour(this);
		// This always returns false, whatever purchaseArmour did.
		return false;
	}


	@Override
	public void on_ok() {
		consumed(owner);
	}

	@Override
	public void on_cancle() {
	}

	@Override
	public void on_close() {
	}

	@Override
	public boolean isUnLock(COwner owner) {
		Army army = (Army)owner;
		// The armour is usable either by reaching its level or by an explicit unlock stored for
		// its id.
		return army.getLevel() >= unlockLevel || army.isUnlockArmour(getId());
	}

}

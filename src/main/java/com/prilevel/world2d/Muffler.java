/*
 * A limited-use muffler whose remaining uses drop by one per use and whose validity ends at zero.
 * It is bought through sell, which stores the owner and charges money or bullion after consumed
 * asks Army to record the purchase.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class Muffler extends CGoods {

	COwner	owner;

	public Muffler(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		// Fraction of uses left, e.g. 2 of 5 gives 0.4.
		return (float) leftUseTimes / allUseTimes;
	}

	@Override
	public CGoods createGoods() {
		return new Muffler(id, type, priceType, price, value, num, allUseTimes,
				leftUseTimes);
	}

	@Override
	public void use() {
		leftUseTimes--;
	}

	@Override
	public void add(CGoods goods) {

	}

	@Override
	public boolean isValidate() {
		return leftUseTimes > 0;
	}

	@Override
	public boolean sell(COwner owner) {
		this.owner = owner;
		return sell(owner, this);
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return true;
	}

	@Override
	public boolean consumed(COwner owner) {
		((Army) owner).purchaseMuffler(this);

		return false;
	}

	/**
	 * Reuses the owner stored by sell, so sell must run first; before that, owner is null and the
	 * Army call throws NullPointerException.
	 */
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

	public boolean sell(COwner owner, CGoods goods) {
		boolean result = true;
		int priceType = goods.priceType;
		switch (priceType) {
		case 20: // money
			if (owner.checkEnoughMoney(goods)) {
				goods.consumed(owner);
				// Money is taken straight from the saved setting, not through the owner, and then
				// logged.
				Setting.settingData.money -= goods.getPrice();
				Print.flurryLog_shop("shopInf_buyMuffler", (getId() + 1) + "");
			} else {
				owner.gotoMoneyStore(false);
				result = false;
			}
			break;
		case 21: // bullion
			if (owner.checkEnoughBullion(goods)) {
				goods.consumed(owner);
				owner.useBullion(goods);
			} else {
				owner.gotoBullionStore(false);
				result = false;
			}
			break;
		default:
			result = false;
		}
		return result;
	}
}

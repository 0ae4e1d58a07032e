/*
 * A stackable recovery item counted by num: use subtracts one, add merges another item's num, and
 * the item stays valid while num is above zero. Buying goes through sell, which calls consumed so
 * Army records the purchase before the price is taken.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class LifeRecovery extends CGoods {

	COwner	owner;

	public LifeRecovery(int id, int type, int priceType, float price,
			float value, float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public boolean sell(COwner owner) {
		this.owner = owner;
		return sell(owner, this);
	}

	@Override
	public CGoods createGoods() {
		// Returns a new instance with the same fields, so stock can be handed out without sharing
		// this object.
		return new LifeRecovery(id, type, priceType, price, value, num,
				allUseTimes, leftUseTimes);
	}

	@Override
	public boolean consumed(COwner owner) {
		((Army) owner).purchaseLifeRecovery(this);
		return false;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return true;
	}

	@Override
	public void use() {
		this.num -= 1;
	}

	@Override
	public void add(CGoods goods) {
		this.num += goods.num;
	}

	@Override
	public boolean isValidate() {
		return num > 0;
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

	/**
	 * Money purchases subtract the price straight from the saved money setting and are logged;
	 * bullion purchases go through owner.useBullion without a log. Any other priceType returns
	 * false.
	 */
	public boolean sell(COwner owner, CGoods goods) {
		boolean result = true;
		int priceType = goods.priceType;
		switch (priceType) {
		case 20: // money
			if (owner.checkEnoughMoney(goods)) {
				goods.consumed(owner);
				Setting.settingData.money -= goods.getPrice();
				Print.flurryLog_shop("shopInf_buyAD", (getId() + 1) + "");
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

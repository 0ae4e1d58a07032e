/*
 * Sells an in-game money pack that is always paid in bullion, whatever priceType holds, and tracks
 * its remaining uses in leftUseTimes.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class Money extends CGoods {

	COwner owner;

	public Money(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		// The cast comes before dividing to avoid integer division: 3 left of 4 gives 0.75, not 0.
		// With allUseTimes 0 the float division yields NaN or infinity.
		return (float) leftUseTimes / allUseTimes;
	}

	@Override
	public boolean isValidate() {
		return leftUseTimes > 0;
	}

	@Override
	public CGoods createGoods() {
		return new Money(id, type, priceType, price, value, num, allUseTimes,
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
	public boolean sell(COwner owner) {
		boolean result = false;
		this.owner = owner;
		// On success, consumed passes the request to Army before the bullion is charged, and only
		// billing users are logged. On failure the bullion store opens with request state 3.
		if (owner.checkEnoughBullion(this)) {
			consumed(owner);
			owner.useBullion(this);
			if (Setting.settingData.isBilling) {
				Print.flurryLog_shop("shopInf_buyMoney_payUser",
						(getId() + 1) + "");
			}
			result = true;

		} else {
			owner.gotoBullionStore(false);
			Print.setRequestBullionFromState(3);
		}

		return result;

	}

	@Override
	public boolean consumed(COwner owner) {
		((Army) owner).requestBuyMoney(this);
		return false;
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
	public boolean isUnLock(COwner owner) {
		return true;
	}

}

/*
 * Models a shop gun: buying it, checking its unlock state and upgrading its stats. Every owner
 * passed in is cast to Army, so another COwner type throws ClassCastException. sell(COwner) stores
 * the owner and dispatches on priceType, and upgradeProperty checks ownership and funds before
 * handing the change to Army. The GunProperty array must be set before any indexed getter is
 * called, or the getter throws on null.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.group.CTipWidget;

public class Gun extends CGoods {

	COwner owner;
	/**
	 * Null until setGunProperty runs; the indexed getters read it directly, so an out-of-range
	 * index throws.
	 */
	GunProperty[] gunProperty;
	float[] allPropertyMaxValue;

	public Gun(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes, int unlockLevel,
			float unlockPrice) {

		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes,
				unlockLevel, unlockPrice);
	}

	public Gun(int id, int type, int priceType, float price, float value,
			float num, int allUseTimes, int leftUseTimes) {
		super(id, type, priceType, price, value, num, allUseTimes, leftUseTimes);

	}

	public void setGunProperty(GunProperty[] property) {
		gunProperty = property;
	}

	public GunProperty getProperty(int index) {
		return gunProperty[index];
	}

	public void setAllProertyMaxValue(float[] allPropertyMaxValue) {
		this.allPropertyMaxValue = allPropertyMaxValue;
	}

	public float getAllPropertymaxValue(int index) {
		return allPropertyMaxValue[index];
	}

	public GunProperty[] getAllProperty() {
		return gunProperty;
	}

	public float getPropertyMaxValue(int index) {
		return gunProperty[index].getMaxValue();
	}

	public float getPropertyCurValue(int index) {
		return gunProperty[index].getCurValue();
	}

	public float getPropertyNextValue(int index) {
		return gunProperty[index].getNextValue();
	}
	
	public float getPropertyNextNextValue(int index) {
		return gunProperty[index].getNextNextValue();
	}

	public float getPropertyNextUpgradeValue(int index) {
		return gunProperty[index].getNextUpgradeValue();
	}

	public float getPropertyNextUpgradeMoney(int index) {
		return gunProperty[index].getNextUpgradeMoney();
	}

	/**
	 * Returns true only once Army performs the upgrade. Money must exceed the cost: with a cost of
	 * 500 and exactly 500 money, the money store opens and false is returned.
	 */
	public boolean upgradeProperty(COwner owner, int index) {
		boolean result = false;
		Army army = (Army) owner;
		if (!(army.hasOwnGoods(type, id))) {
			army.game.showTipWidget(
					CTipWidget.Type.bottom_move,
					"Need buy the gun first!", 20.0F, 1.0F);
		} else {
			if (Setting.settingData.money <= getProperty(index)
					.getNextUpgradeMoney()) {
				army.gotoMoneyStore(false);
			} else {
				army.upgradeGunProperty(this, index);
				// The log key adds 1 to the id, so gun 0 logs as gunId1.
				Print.flurryLog_gun("gunInf_upgrade_gunId" + (getId() + 1),
						ShopData.getGunPropertyName(index));
				result = true;
			}
		}
		return result;
	}

	@Override
	public void use() {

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
	public boolean isValidate() {
		return false;
	}

	@Override
	public void add(CGoods goods) {
	}

	@Override
	public boolean sell(COwner owner) {
		this.owner = owner;
		return sell(owner, this);
	}

	@Override
	public CGoods createGoods() {
		return null;
	}

	@Override
	public boolean consumed(COwner owner) {
		((Army) owner).purchaseGun(this);
		if (!Setting.settingData.isBilling)
			Print.flurryLog_shop("shopInf_buyGun", (getId() + 1) + "");
		else
			Print.flurryLog_shop("shopInf_buyGun_payUser", (getId() + 1) + "");
		// Returns false even after a purchase; sell does not read this value.
		return false;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		Army army = (Army) owner;
		return army.getLevel() >= unlockLevel || army.isUnlockGun(this.getId());
	}

	/**
	 * Returns true unless a check fails or priceType lies outside 20 to 23. For money and bullion,
	 * consumed grants and logs the gun before the charge is taken.
	 */
	public boolean sell(COwner owner, CGoods goods) {
		boolean result = true;
		int priceType = goods.priceType;
		switch (priceType) {
		case 20: // money
			if (owner.checkEnoughMoney(goods)) {
				goods.consumed(owner);
				owner.useMoney(goods);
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
				Print.setRequestBullionFromState(5);
				result = false;
			}
			break;
		// Only checks that goods of type 0, id 2 are owned; nothing is consumed or charged.
		case 22: // turntable
			Army army = (Army) owner;
			if (!army.hasOwnGoods(0, 2)) {
				army.tipNeedTurntable();
				result = false;
			}
			break;
		case 23: // assembled gun
			Army army1 = (Army) owner;
			// Owning the assembled gun only shows a tip and returns true.
			if (army1.hasOwnAssmebleGun(this.id)) {
				army1.tipGetAssembleGun(this.id);
			} else {
				army1.tipNeedAssemble();
				result = false;
			}
			break;
		default:
			result = false;
		}
		return result;

	}

}

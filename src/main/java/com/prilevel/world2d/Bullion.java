/*
 * Bullion is a shop entry that sells no item itself. Its sell passes the request to the Army and
 * always reports false, so nothing is charged here. Durability fields follow the same pattern as
 * Armour.
 */
package com.prilevel.world2d;

public class Bullion extends CGoods {
	COwner owner;
	public Bullion(int id, int type, int priceType, float price, float value, float num,int allUseTimes,int leftUseTimes) {
		super(id, type, priceType, price, value, num,allUseTimes,leftUseTimes);
	}

	@Override
	public float getLeftPercent() {
		return (float)leftUseTimes/allUseTimes;
	}
	@Override
	public boolean isValidate() {
		return leftUseTimes > 0;
	}

	@Override
	public CGoods createGoods() {
		return new Bullion(id,type,priceType,price, value, num, allUseTimes, leftUseTimes);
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
		Army army = (Army)owner;
		// The purchase is left entirely to Army.requestBuyBullion, so any cast failure happens on
		// the line above.
		army.requestBuyBullion(this);	
		return false;
	}

	@Override
	public boolean consumed(COwner owner) {
		// Nothing is given to the owner through this path.
		return false;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return true;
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
}

/*
 * Base type for every shop item: it holds id, category, currency, price, value, stack count,
 * durability and unlock requirements. Subclasses define selling, handing over to an owner,
 * validity, unlocking, merging and use. Through CDialogListener they also answer the buy dialog.
 * createGoods makes a fresh copy that can be changed separately from a catalogue entry.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class CGoods implements CDialogListener{
	int id;
	int type;
	/**
	 * The subclasses read 20 here as money and 21 as bullion, and treat any other value as not for
	 * sale.
	 */
	int priceType;
	float price;
	float value;
	float num;
	int allUseTimes;
	int leftUseTimes;
	/**
	 * Neither constructor sets the icon, so it stays null until setIcon is called.
	 */
	TextureRegion icon;
	int unlockLevel;
	float unlockPrice;
	
	public void setIcon(TextureRegion icon) {
		this.icon =  icon;
	}

	public TextureRegion getIcon() {
		return icon;
	}
	
	public int getId() {
		return id;
	}
	
	public int getType() {
		return type;
	}
	
	public int getPriceType() {
		return priceType;
	}
	
	public float getPrice() {
		return price;
	}
	
	public float getValue() {
		return value;
	}
	
	public float getNum() {
		return num;
	}
	
	public int getAllUseTimes() {
		return allUseTimes;
	}
	
	public int getleftUseTimes() {
		return leftUseTimes;
	}
	
	public int getUnlockLevel() {
		return unlockLevel;
	}
	
	public float getUnlockPrice() {
		return unlockPrice;
	}
	
	public CGoods() {
		
	}
	
	public CGoods(int id, int type, int priceType, float price, float value, float num,int allUseTimes,int leftUseTimes,int unlockLevel, float unlockPrice) {
		this.id = id;
		this.type = type;
		this.priceType = priceType;
		this.price = price;
		this.value = value;
		this.num = num;
		this.allUseTimes = allUseTimes;
		this.leftUseTimes = leftUseTimes;
		
		this.unlockLevel = unlockLevel;
		this.unlockPrice = unlockPrice;
	}
	
	public CGoods(int id, int type, int priceType, float price, float value, float num,int allUseTimes,int leftUseTimes) {
		// Goods built this way have no level requirement and no unlock price.
		this(id, type, priceType, price, value, num, allUseTimes, leftUseTimes,0,0);
	}

	public float getLeftPercent() {
		// By default an item reads as fully intact, and durability-based subclasses override this.
		return 1;
	}
	
	public abstract boolean sell(COwner owner);
	public abstract boolean consumed(COwner owner);
	public abstract boolean isValidate();
	public abstract boolean isUnLock(COwner owner);
	public abstract void add(CGoods goods);
	public abstract void use();
	public abstract CGoods createGoods();
}

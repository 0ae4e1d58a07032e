/*
 * Describes one part of a gun: the gun id, part count and id, a money equivalent and a source
 * text, all fixed at construction and read through getters. Every CGoods action is a no-op or
 * returns false or null, so a part cannot be sold, used, stacked or unlocked through this class.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GunPart extends CGoods {

	int	gunId;
	int	partNum;
	int	partId;
	int	equalsMoney;
	String	fromDsp;

	public GunPart(int gunId, int partNum, int partId, int equalsMoney,
			String fromDsp) {
		this.gunId = gunId;
		this.partNum = partNum;
		this.partId = partId;
		this.equalsMoney = equalsMoney;
		this.fromDsp = fromDsp;
	}

	@Override
	public void use() {

	}

	@Override
	public void add(CGoods goods) {

	}

	@Override
	public boolean isValidate() {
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
	public boolean sell(COwner owner) {
		return false;
	}

	@Override
	public CGoods createGoods() {
		return null;
	}

	@Override
	public boolean consumed(COwner owner) {
		return false;
	}

	@Override
	public boolean isUnLock(COwner owner) {
		return false;
	}

	public int getGunId() {
		return gunId;
	}

	public int getPartNum() {
		return partNum;
	}

	public int getPartId() {
		return partId;
	}

	public int getEqualsMoney() {
		return equalsMoney;
	}

	public String getFromDsp() {
		return fromDsp;
	}

	@Override
	public void setIcon(TextureRegion icon) {
		// Stores into the icon field inherited from CGoods.
		this.icon = icon;
	}

	@Override
	public TextureRegion getIcon() {
		return icon;
	}
}

/*
 * Holds the equipment currently in use. Armour and muffler are replaced when a new one is
 * equipped, while bullets and life recovery items stack onto the one already held.
 */
package com.prilevel.world2d;

public class Equipment {
	Armour armour;
	Muffler muffler;
	Bullet bullet;
	LifeRecovery lifeRecovery;
	
	public void equipArmour(Armour armour) {
		this.armour = armour;
	}
	
	public void equipMuffler(Muffler muffler) {
		this.muffler = muffler;
	}
	
	public void equipBullet(Bullet bullet) {
		// The first bullet object is kept and later ones only add their count to it, so the object
		// passed in is not stored.
		if(this.bullet  == null) this.bullet = bullet;
		else this.bullet.add(bullet);
	}
	
	public void equipLifeRecovery(LifeRecovery lifeRecovery) {
		if(this.lifeRecovery == null) this.lifeRecovery = lifeRecovery;
		else this.lifeRecovery.add(lifeRecovery);
	}
	
	public Armour getArmour() {
		return armour;
	}
	
	public Muffler getMuffler() {
		return muffler;
	}
	
	public Bullet getBullet() {
		return bullet;
	}
	
	public LifeRecovery getLifeRecovery() {
		return lifeRecovery;
	}
}

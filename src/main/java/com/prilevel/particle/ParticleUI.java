/*
 * Wraps a ParticleManager of the given type in a zero-size CGroup that takes no touch input.
 * Particles spawned with showParticle are drawn during the group's draw pass.
 */
package com.prilevel.particle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.xs.common.CGroup;

public class ParticleUI extends CGroup {
	ParticleManager particleManager;
	public ParticleUI(int particleType){
		super(0,0,0,0);
		particleManager=new ParticleManager(particleType);
	}
	@Override
	public void initUIs() {
	}
	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
	}
	public void showParticle(float x,float y){
		particleManager.applayParticle(x, y);
	}
	public void clearParticle(){
		particleManager.clearParticle();
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Only the particles are drawn here, because the group's own draw is not called.
		particleManager.draw(batch, parentAlpha);
	}
	

	
}

/*
 * Loads a particle effect from an internal file, using images from a TextureAtlas. It keeps a pool
 * of copies (5 initial, 10 at most), and each spawn obtains a pooled effect placed at x, y. load
 * must run before applayParticle, and dispose frees the template and clears the pool.
 */
package com.prilevel.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Particle {
	ParticleEffect particle;
	ParticleEffectPool particlepool;

	public void load(String path,TextureAtlas atlas) {
		particle=new ParticleEffect();
		particle.load(Gdx.files.internal(path), atlas);
		particlepool=new ParticleEffectPool(particle, 5, 10);
	}
	public ParticleEffect applayParticle(float x,float y){
		ParticleEffect tem=particlepool.obtain();
		tem.setPosition(x, y);
		return tem;
	}
	public void dispose(){
		if(particle!=null){
			particle.dispose();
			particle=null;
		}
		if(particlepool!=null){
			particlepool.clear();
			particlepool=null;
		}
		
	}
}

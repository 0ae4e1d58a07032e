/*
 * Tracks the live effects of one type. The static templates particle_add and particle_fire are
 * loaded once by load(), and each instance picks one by type. applayParticle adds a pooled effect
 * to the list, and draw advances effects by the frame delta and drops finished ones. load must run
 * before instances are built, since constructors copy the static reference at that moment.
 */
package com.prilevel.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prilevel.resource.Resource2d;

import java.util.ArrayList;

public class ParticleManager{
	public static Particle particle_add;
	public static Particle particle_fire;
	public static final int type_add=0;
	public static final int type_fire=1;
	ParticleEffect tem;
	ArrayList<ParticleEffect>particlelist=new ArrayList<ParticleEffect>();
	int type=0;
	public Particle particle;
	public ParticleManager(){
		type=type_add;
		particle=particle_add;
	}
	public ParticleManager(int type){
		this.type=type;
		switch(type){
		case type_add:
			particle=particle_add;
			break;
		case type_fire:
			particle=particle_fire;
			break;
		}
	}
	public static void load() {
		// The null checks make repeated load calls reuse the existing templates.
		if(particle_add==null){
			particle_add=new Particle();
			particle_add.load("data/ui2d/particleAdd", Resource2d.playAsset.getTextureAtlas());
		}
		if(particle_fire==null){
			particle_fire=new Particle();
			particle_fire.load("data/ui2d/particleFire", Resource2d.playAsset.getTextureAtlas());

		}
	}

	public void applayParticle(float x, float y) {
		
		tem=particle.applayParticle(x, y);
		tem.setPosition(x, y);
		particlelist.add(tem);
	}
	public void draw(SpriteBatch batch, float parentAlpha) {
		ParticleEffect temparticle;
		// Removing at i and stepping i back keeps the next effect from being skipped. For example,
		// removing index 2 of 4 moves the old index 3 into slot 2, which the loop then visits.
		for(int i=0;i<particlelist.size();i++){
			temparticle=particlelist.get(i);
			particlelist.get(i).draw(batch, Gdx.graphics.getDeltaTime());
			if(temparticle.isComplete()){
				particlelist.remove(i);
				i--;
			}
		}
	}
	public void clearParticle(){
		particlelist.clear();
	}

	public static void destory() {
		if(particle_add!=null){
			particle_add.dispose();
			particle_add=null;
		}
	}
}

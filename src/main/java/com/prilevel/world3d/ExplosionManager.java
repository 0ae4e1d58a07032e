/*
 * Owns the live Explosion list and a Pool that recycles Explosion instances built on the shared
 * explosion model. addExplosion takes an instance from the pool and places it. update ages each
 * instance and frees dead ones back to the pool. draw renders what remains.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class ExplosionManager {

	
	public ArrayList<Explosion> explosions;
	public ArrayList<Explosion> removedExplosions;

    /**
     * Guards perpareInstances so the five warm-up instances are created only once per manager.
     */
    boolean perpare = false;

	public ExplosionManager(){
        explosions = new ArrayList<Explosion>();
        removedExplosions = new ArrayList<Explosion>();
	}

    public void clear(){
        // Runs before freeing, so the first clear also creates the warm-up instances and then
        // frees them straight back into the pool.
        perpareInstances();
        for (Explosion explosion : explosions){
            explosionPool.free(explosion);
        }
        explosions.clear();
        removedExplosions.clear();
    }

    protected final Pool<Explosion> explosionPool = new Pool<Explosion>() {
        @Override
        protected Explosion newObject() {
            return new Explosion(Resource3d.explosionModel);
        }
    };

    public void perpareInstances(){
        if (perpare){
            return;
        }
        for(int i=0; i<5; i++){
            Explosion explosion = explosionPool.obtain();
            explosions.add(explosion);
        }
        perpare = true;
    }

    public Explosion addExplosion(Vector3 dir, Vector3 position, Vector3 scale, Vector3 initPosition){
        Explosion explosion = explosionPool.obtain();
        explosion.setTransform(dir, position, scale);
        // Adds initPosition to the translation after setTransform has built the matrix.
        explosion.transform.trn(initPosition);
        explosions.add(explosion);
        return explosion;
    }

	public void update(float delta){
        // Dead instances are collected first and removed afterwards, so the list is not changed
        // while it is being iterated.
        removedExplosions.clear();
		for(int i=0; i<explosions.size(); i++){
			Explosion e = explosions.get(i);
			// Effects age 1.5 times faster than real time, so a liveTime of 1 lasts about 0.67 s.
			e.update(1.5f*delta);
			if (e.isDead){
                removedExplosions.add(e);
			}
		}
        for(int i=0; i<removedExplosions.size(); i++){
            explosions.remove(removedExplosions.get(i));
            explosionPool.free(removedExplosions.get(i));
        }
	}
	
	public void draw(ModelBatch modelBatch){
		for(int i=0; i<explosions.size(); i++){
			modelBatch.render(explosions.get(i));
		}
	}
	
}

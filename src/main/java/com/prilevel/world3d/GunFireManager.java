/*
 * Manages short-lived gunfire effects: muzzle-flash models (GunFire), moving tracer models
 * (GunFireLight), and delay events that launch a tracer after a wait. Each kind comes from its own
 * libGDX Pool and goes back to it when it ends. update(delta) handles expiry in a fixed order: due
 * delay events fire, tracers advance through their actions, queued tracer removals are applied,
 * and dead flashes are freed. Callers add a flash with addGunFire, schedule its tracer with
 * addDelayEvent, then call update and draw each frame; clear returns everything to the pools.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.DeltaTime;
import com.prilevel.world3d.action.Actions3d;

import java.util.ArrayList;

public class GunFireManager {
	
	ArrayList<GunFireLight> gunFireLights = new ArrayList<GunFireLight>();
	/**
	 * Tracers queued by remove(); they leave gunFireLights only after the tracer update loop, so
	 * that list is never changed while it is being walked.
	 */
	ArrayList<GunFireLight> removes = new ArrayList<GunFireLight>();
	ArrayList<DelayEvent> delayEvents = new ArrayList<GunFireManager.DelayEvent>();
	ArrayList<GunFire> gunFires = new ArrayList<GunFire>();
	Model gunfireLightmodel = GunFireLight.getModel(0.03f, 2, 0.03f);
	/**
	 * When a pool is empty, it builds new objects from the shared models held in Resource3d.
	 */
	protected final Pool<GunFireLight> gunFireLightPool = new Pool<GunFireLight>(){
        @Override
        protected GunFireLight newObject () {
            return new GunFireLight(Resource3d.gunFireLightModel);
        }
    };
	protected final Pool<GunFire> gunFirePool = new Pool<GunFire>(){
		 @Override
        protected GunFire newObject () {
            return new GunFire(Resource3d.gunFireModel);
        }
	};
	protected final Pool<DelayEvent> delayEventPool = new Pool<DelayEvent>(){
		 @Override
        protected DelayEvent newObject () {
            return new DelayEvent();
        }
	};
	
	/**
	 * Takes a pooled flash, sets its placement and lifetime, and plays the enemy shot sound on
	 * every call.
	 */
	public GunFire addGunFire(Vector3 dir, Vector3 position, Vector3 scale, float liveTime){
		GunFire gunFire = gunFirePool.obtain();
		gunFire.setTransform(dir, position, scale);
		gunFire.setLiveTime(liveTime);
		gunFires.add(gunFire);
		AudioProcess.playSound("data/audio/enemyshoot.ogg", 1.0f);
		return gunFire;
	}
	
	/**
	 * Frees every entry equal to gunFire, along with each delay event that points at it, so a
	 * pending event cannot later make a pooled flash visible. The i-- and j-- keep the index on
	 * the element that shifted into the removed slot.
	 */
	public void removeGunFire(GunFire gunFire){
		GunFire g;
		DelayEvent de;
		for(int i = 0; i<gunFires.size(); i++){
			g = gunFires.get(i);
			if(g.equals(gunFire)){
				gunFires.remove(i);
				gunFirePool.free(g);
				i--;
				for(int j = 0; j<delayEvents.size(); j++){
					de = delayEvents.get(j);
					if(de.gunFire.equals(gunFire)){
						delayEventPool.free(de);
						delayEvents.remove(j);
						j--;
					}
				}
			}
		}
	}
	
	/**
	 * The tracer starts at position and travels at a fixed 300 units per second toward
	 * endPosition, offset by a random jitter. For example, a 30-unit shot takes 30/300 = 0.1 s.
	 * Because the offsets are subtracted, x lands within ±0.05 and y lands between 0.05 below and
	 * 0.1 above the end point. When the move finishes, the run action queues the tracer for
	 * removal.
	 */
	public GunFireLight addGunFireLight(Vector3 position, Vector3 endPosition, Vector3 dir){
		final GunFireLight gunFireLight = gunFireLightPool.obtain();
		gunFireLights.add(gunFireLight);
		// Pooled tracers keep their previous matrix, so the transform is reset before the new
		// start point is applied.
		gunFireLight.transform.idt();
		gunFireLight.originalDir.set(dir);
		gunFireLight.dir.set(dir);
		gunFireLight.translation.set(position);
		gunFireLight.transform.translate(position);
		
		float dx = 0.05f;
		float dy = 0.05f;
		float dz = 0;
		float velocity = 300;
		float time = endPosition.dst(position)/velocity;
		
		gunFireLight.addAction3d(Actions3d.sequence(
				Actions3d.moveTo
				(
						new Vector3().set(endPosition).sub(
								MathUtils.random(-dx, dx), 
								MathUtils.random(-dy*2, dy), 
								MathUtils.random(-dz, dz)
						), 
						time, 
						Interpolation.linear
				).setChangeDirection(true)
				,
				Actions3d.run(
						new Runnable() {
							public void run() {
								remove(gunFireLight);
							}
						}
				)
		));
		
		// Advances the tracer once with the current frame delta, passed through
		// DeltaTime.setDefaultDeltatime, so it starts moving in the frame it is created.
		gunFireLight.update(DeltaTime.setDefaultDeltatime(Gdx.graphics.getDeltaTime()));
		return gunFireLight;
	}
	
	/**
	 * Only queues the tracer, because this is called from a tracer's own action while update is
	 * looping over the tracers; the real removal happens after that loop.
	 */
	public void remove(GunFireLight gunFireLight){
		removes.add(gunFireLight);
	}

	public void update(float delta) {
		DelayEvent event;
		// An event whose accumulated time has passed its delay launches its tracer and makes its
		// flash visible; i-- revisits the slot that shifted down.
		for(int i = 0;i<delayEvents.size();i++){
			event = delayEvents.get(i);
			if(event.update(delta)){
				addGunFireLight(event.position, event.endPoisition, event.dir);
				delayEvents.remove(i);
				event.gunFire.setVisible(true);
				i--;
			}
		}
		
		for(int i = 0; i<gunFireLights.size(); i++){
			gunFireLights.get(i).update(delta);
		}
		
		for(int i = 0;i<removes.size();i++){
			gunFireLights.remove(removes.get(i));
			gunFireLightPool.free(removes.get(i));
		}
		removes.clear();
		GunFire gunfire;
		// Flashes whose isDead flag is set are freed back to the pool, and the rest are updated.
		for(int i = 0; i<gunFires.size(); i++){
			gunfire = gunFires.get(i);
			if(!gunfire.isDead) gunfire.update(delta);
			else{
				gunFires.remove(i);
				gunFirePool.free(gunfire);
				i--;
			}
		}
	}
	
	public void draw(ModelBatch modelBatch) {
		for(int i = 0; i<gunFireLights.size(); i++){
			modelBatch.render(gunFireLights.get(i));
		}
		for(int i = 0; i<gunFires.size(); i++){
			gunFires.get(i).draw(modelBatch);
		}
	}

	/**
	 * On the first call, prepareInstances fills the lists from the pools, and the frees below then
	 * leave those objects in the pools ready for reuse. Later calls only free the active objects.
	 */
	public void clear() {
		prepareInstances();
		for(int i = 0; i<gunFires.size(); i++){
			gunFirePool.free(gunFires.get(i));
		}
		for(int i = 0; i<gunFireLights.size(); i++){
			gunFireLightPool.free(gunFireLights.get(i));
		}
		for(int i = 0; i<delayEvents.size(); i++){
			delayEventPool.free(delayEvents.get(i));
		}
		gunFires.clear();
		gunFireLights.clear();
		delayEvents.clear();
		removes.clear();
	}
	
	public void reset(){
		clear();
	}

	/**
	 * Set once the pools have been warmed, so prepareInstances fills them only the first time.
	 */
	boolean prepare = false;
	public void prepareInstances() {
		if(!prepare){
			for(int i = 0; i<6; i++){
				GunFire gunfire = gunFirePool.obtain();
				gunFires.add(gunfire);
			}
			for(int i = 0; i<18; i++){
				GunFireLight gunFireLight = gunFireLightPool.obtain();
				gunFireLights.add(gunFireLight);
			}
			for(int i = 0; i<18; i++){
				DelayEvent de = delayEventPool.obtain();
				delayEvents.add(de);
			}
			prepare = true;
		}
	}
	
	/**
	 * A countdown that holds a tracer's start, end and direction plus the flash to reveal; the
	 * vectors are copied with set. reset() is empty, so set() must follow obtain(), as
	 * addDelayEvent does.
	 */
	class DelayEvent implements Pool.Poolable {
		float startTime = 0;
		Vector3 position = new Vector3();
		Vector3 endPoisition = new Vector3();
		Vector3 dir = new Vector3();
		GunFire gunFire;
		float delayTime;
		
		public DelayEvent(){}
		public DelayEvent(GunFire gunFire, float delayTime, Vector3 position, Vector3 endPosition, Vector3 dir){
			this.gunFire = gunFire;
			startTime = 0;
			this.delayTime = delayTime;
			this.position.set(position);
			this.endPoisition.set(endPosition);
			this.dir.set(dir);
		}
		public void set(GunFire gunFire, float delayTime, Vector3 position, Vector3 endPosition, Vector3 dir){
			this.gunFire = gunFire;
			startTime = 0;
			this.delayTime = delayTime;
			this.position.set(position);
			this.endPoisition.set(endPosition);
			this.dir.set(dir);
		}
		/**
		 * Adds delta to the running total and returns true once it strictly exceeds delayTime. For
		 * example, a 0.1 delay with 0.04 steps gives 0.04, 0.08, 0.12, so the third call returns
		 * true.
		 */
		public boolean update(float delta){
			startTime += delta;
			if(startTime > delayTime) return true;
			return false;
		}
		@Override
		public void reset() {
			
		}
	}
	
	public void addDelayEvent(GunFire gunFire, float delayTime, Vector3 position, Vector3 endPosition, Vector3 dir) {
		DelayEvent event = delayEventPool.obtain();
		event.set(gunFire, delayTime, position, endPosition, dir);
		delayEvents.add(event);
	}
}

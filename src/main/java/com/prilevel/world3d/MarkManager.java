/*
 * Tracks the marks placed on enemies the camera looks at. Once the timer passes listenerTimeSpan,
 * listenerMark casts a ray from the camera along its view direction. It marks each current enemy
 * whose AABB the ray hits and passes that enemy to World3d.mark. Each frame, updateMarks
 * repositions every mark and frees those whose target has died. hasMarked keeps each enemy to a
 * single mark.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class MarkManager {
	
	ArrayList<Mark> marks = new ArrayList<Mark>();
	ArrayList<Mark> removes = new ArrayList<Mark>();
	boolean perpare = false;
	protected final Pool<Mark> markPool = new Pool<Mark>(){
        @Override
        protected Mark newObject () {
            return new Mark(Resource3d.markModel);
        }
    };
    Ray ray = new Ray(new Vector3(), new Vector3());
    float listenerTime = 0;
    float listenerTimeSpan = 1;
	World3d world3d;
    
    public MarkManager(World3d world3d){
    	this.world3d = world3d;
    }

	public void draw(ModelBatch modelBatch) {
		for(int i = 0; i<marks.size(); i++){
			marks.get(i).draw(modelBatch);
		}
	}
	
	public void update(float delta){
		listenerTime += delta;
		// The timer resets to 0 instead of subtracting the span, so checks run roughly every
		// second plus part of a frame.
		if(listenerTime > listenerTimeSpan){
			listenerMark();
			listenerTime = 0;
		}
		updateMarks(delta);
	}

	public void updateMarks(float delta) {
		// Marks with dead targets are collected first and removed afterwards, so the index loop
		// does not skip entries.
		removes.clear();
		for(int i = 0; i<marks.size(); i++){
			marks.get(i).update(delta, world3d.cam3d.cam.direction);
			if(marks.get(i).target.isDied){
				removes.add(marks.get(i));
			}
		}
		for(int i = 0; i<removes.size(); i++){
			markPool.free(removes.get(i));
			marks.remove(removes.get(i));
		}
	}
	
	private boolean hasMarked(Enemy enemy){
		for(int i = 0; i<marks.size(); i++){
			if(marks.get(i).target.equals(enemy)) return true;
		}
		return false;
	}
	
	public void markEnemy(Enemy enemy) {
		if(hasMarked(enemy)) return;
		Mark mark = markPool.obtain();
		mark.setTarget(enemy);
		marks.add(mark);
	}
	
	/**
	 * world3d.mark runs for every hit enemy, even one that already has a mark.
	 */
	public void listenerMark(){
		ray.set(world3d.cam3d.cam.position, world3d.cam3d.cam.direction);
		Enemy enemy;
		for(int i = 0; i<world3d.instanceManager.enemyManager.curInstances.size(); i++){
			enemy = world3d.instanceManager.enemyManager.curInstances.get(i);
			if(enemy.isAabbIntersect(ray)){
				markEnemy(enemy);
				world3d.mark(enemy);
			}
		}
	}
	
	/**
	 * On the first call, perpareInstances takes five marks into the list, and the frees below
	 * leave them in the pool for later use.
	 */
	public void clear(){
		perpareInstances();
		for(Mark mark : marks){
			markPool.free(mark);
		}
		removes.clear();
		marks.clear();
	}
	
	public void reset(){
		clear();
	}
	
	public void perpareInstances(){
		if(!perpare){
			for(int i = 0; i<5; i++){
				Mark mark = markPool.obtain();
				marks.add(mark);
			}
			perpare = true;
		}
	}
}

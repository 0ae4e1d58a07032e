/*
 * Groups an EnemyManager and a SceneObjectManager, each built with this manager, and forwards
 * init, update, draw, debug draw, clear and reset to both, enemies first. Drawing uses the World3d
 * model batch. The camera getters let the child managers reach the world's cameras through this
 * object.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;

public class InstanceManager {
	
	World3d world3d;
	EnemyManager enemyManager;
	SceneObjectManager sceneObjectManager;
	
	public InstanceManager(World3d world3d){
		this.world3d = world3d;
		enemyManager = new EnemyManager(this);
		sceneObjectManager = new SceneObjectManager(this);
	}
	
	public void init(){
		enemyManager.init();
		sceneObjectManager.init();
	}
	
	public void draw(){
		enemyManager.draw(world3d.modelBatch);
		sceneObjectManager.draw(world3d.modelBatch);
	}
	
	public void update(float delta){
		enemyManager.update(delta);
		sceneObjectManager.update(delta);
	}
	
	public void drawDebug(ModelBatch modelBatch){
		enemyManager.drawDebug(modelBatch);
		sceneObjectManager.drawDebug(modelBatch);
	}

	public void checkCollision(Shot shot, float delta) {
	}
	
	public void clear(){
		enemyManager.clear();
		sceneObjectManager.clear();
	}
	
	public void reset(){
		enemyManager.reset();
		sceneObjectManager.reset();
	}
	
	public Camera getCamera(){
		return world3d.getCamera();
	}
	
	public Cam3d getCamera3d(){
		return world3d.cam3d;
	}
	
}

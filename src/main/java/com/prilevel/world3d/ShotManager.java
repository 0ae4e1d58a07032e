/*
 * Pools Shot objects built from the shared shot model so shots are reused rather than reallocated.
 * getShot and free work on the pool alone, while clear first runs the one-time prepareInstances,
 * then frees every shot in the list and empties it.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class ShotManager {
	ArrayList<Shot> shots = new ArrayList<Shot>();
	
	boolean prepare = false;
	protected final Pool<Shot> shootPool = new Pool<Shot>() {
		protected Shot newObject () {
			return new Shot(Resource3d.shotModel);
		}
	};
	public void prepareInstances()
	{
		if(!prepare)
		{
			// The first clear returns these two shots to the pool, leaving two prebuilt shots
			// ready for getShot.
			int initShotPoolSize = 2;
			for(int i=0;i<initShotPoolSize;i++)
			{
				Shot shot = shootPool.obtain();
				shots.add(shot);
			}
			prepare = true;
		}
	}
	public void clear()
	{
		prepareInstances();
		for(int i = 0; i<shots.size();i++)
		{
			shootPool.free(shots.get(i));
		}
		shots.clear();
	}
	public void reset()
	{
		clear();
	}
	public Shot getShot(Vector3 position,Vector3 dir) {
		Shot shot = shootPool.obtain();
		shot.position.set(position);
		shot.dir.set(dir);
		shot.transform.setToTranslation(position);
		return shot;
	}
	public void free(Shot shot)
	{
		shootPool.free(shot);
	}

}

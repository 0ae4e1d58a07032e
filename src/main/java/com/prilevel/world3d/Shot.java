/*
 * A model instance moved on each update by dir times delta, so dir acts as a velocity per second;
 * reset returns its transform to identity for pooling.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public class Shot extends ModelInstance implements Pool.Poolable {

	public Vector3 dir = new Vector3();
	public Vector3 position = new Vector3();
	
	public Shot(Model model) {
		super(model);
	}
	
	public Shot(Model model, Vector3 position, Vector3 dir){
		super(model, position);
		this.dir.set(dir);
		// Set only here; update moves the transform and leaves this field unchanged.
		this.position.set(position);
	}
	
	public void update(float delta){
		transform.trn(dir.x *delta, dir.y * delta, dir.z * delta);
	}

	@Override
	public void reset() {
		transform.idt();
	}

}

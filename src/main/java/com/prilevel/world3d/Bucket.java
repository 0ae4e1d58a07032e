/*
 * A model instance whose collision OBBs are built from one encoded info string; breaking down
 * marks it dead and passes it to world3d.bucketOnBreakDown, and reset clears both death flags
 * before the base reset.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;

public class Bucket extends SPModelInstance{
	
	public final static float demageRaduis = 15;
	public final static float triggerRaduis = 8;
	static String[] ObbInfs_bucket = 
			{"0.0,2.251004,0.0,0,0,0,2.79152,4.502008,2.79152",};
	boolean willDead;

	public Bucket(Model model) {
		super(model);
	}

	public Bucket(Model model, InstanceInf ii, boolean isStatic) {
		super(model, ii.translation, ii.rotate, ii.scale);
		this.isStatic = isStatic;
		
		initMatrix4();
		
		breakDown = false;
		
		createObbs(ObbInfs_bucket);
	}
	
	@Override
	public void onBreakDown(World3d world3d, Army army, CollisionRecord collisionRecord, float delta) {
		// isDied is set before the callback, so world3d already sees the bucket as dead.
		isDied = true;
		world3d.bucketOnBreakDown(delta, this);
	}
	
	@Override
	public void update(float delta) {
		if(!isStatic){
			for(RenderOBB renderObb:renderObbs){
				renderObb.update();
			}
		}
	}
	@Override
	public void reset() {
		willDead = false;
		isDied = false;
		super.reset();
	}
	
	Matrix4 tmpMatrix4 = new Matrix4();
	Vector3 center = new Vector3();
	
	/**
	 * Offsets the transform by half the whd_AABB height in local y, so a rotated bucket lifts
	 * along its own axis.
	 */
	@Override
	public Vector3 getCenterPosition() {
		// Working on tmpMatrix4 leaves transform unchanged; the returned vector is the reused
		// center field, so callers that keep it must copy it.
		tmpMatrix4.set(transform).translate(0, whd_AABB.y/2, 0);
		center = tmpMatrix4.getTranslation(center);
		return center;
	}
}

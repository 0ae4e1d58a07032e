/*
 * Creates one shadow per target, with a bind matrix parsed from a preset string, and updates and
 * draws them all in list order. allShadows keeps every shadow added so reset can rebuild the
 * active list after a restart.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class ShadowManager {
	
	World3d world3d;
	
	ArrayList<Shadow> shadows;
	
	ArrayList<Shadow> allShadows; //当重开时，特地用来重新添加shadows
	
	//格式：平移x,y,z,旋转x,y,z,缩放x,y,z
	public static String shadowBindMatrix4_car01 = "0.0,0.0,-0.72,0.0,0.0,0.0,5.114,1.0,13.213";
	public static String shadowBindMatrix4_taxi01 = "0.0,0.0,-0.506,0.0,0.0,0.0,5.309,1.0,13.809";
	
	public static String shadowBindMatrix4_enemy01 = "0,0,0,0,0,0,2,2,2";
	
	public static String shadowBindMatrix4_bucket01 = "0,0,0,0,0,0,4,4,4";

	public ShadowManager(World3d world3d){
		this.world3d = world3d;
		shadows = new ArrayList<Shadow>();
		allShadows = new ArrayList<Shadow>();
	}
	
	public Shadow addShadow(SPModelInstance target, String bindMatrix4Name){
		Shadow shadow = new Shadow(Resource3d.shadowModel, target);
		shadow.setVisible(true);
		shadow.setBindMatrix4(getMatix4(bindMatrix4Name));
		shadows.add(shadow);
		allShadows.add(shadow);
		return shadow;
	}
	
	public void update(float delta){
		for(int i=0;i<shadows.size();i++){
			shadows.get(i).update(delta);
		}
	}
	
	public void draw(ModelBatch modelBatch){
		for(int i=0;i<shadows.size();i++){
			shadows.get(i).draw(modelBatch);
		}
	}
	
	public void clear(){
		shadows.clear();
		allShadows.clear();
	}
	
	/**
	 * Every shadow is hidden before the list is rebuilt, so after reset each one stays hidden
	 * until something makes it visible again.
	 */
	public void reset(){
		for(int i=0;i<shadows.size();i++){
			shadows.get(i).setVisible(false);
		}
		shadows.clear();
		for(int i=0;i<allShadows.size();i++){
			shadows.add(allShadows.get(i));
		}
	}
	
	/**
	 * Any value with other than nine comma-separated fields yields the identity matrix, and a
	 * non-numeric field throws NumberFormatException. Rotations are in degrees, passed as yaw = y,
	 * pitch = x, roll = z. Scale is halved because the shadow quad is 2 units across, so the given
	 * value is the final size: enemy01's 2 gives a 2-unit shadow, and car01 gives 5.114 by 13.213.
	 */
	public Matrix4 getMatix4(String value){
		Matrix4 matrix4 = new Matrix4();
		String [] s = value.split(",");
		if(s != null && s.length == 9){
			Vector3 t = new Vector3();
			Vector3 r = new Vector3();
			Vector3 s2 = new Vector3();
			t.set(Float.parseFloat(s[0]), Float.parseFloat(s[1]), Float.parseFloat(s[2]));
			r.set(Float.parseFloat(s[3]), Float.parseFloat(s[4]), Float.parseFloat(s[5]));
			s2.set(Float.parseFloat(s[6]), Float.parseFloat(s[7]), Float.parseFloat(s[8])).scl(.5f);
			Quaternion q = new Quaternion();
			q.setEulerAngles(r.y, r.x, r.z);
			matrix4.set(t, q, s2);
		}
		return matrix4;
	}
	
}

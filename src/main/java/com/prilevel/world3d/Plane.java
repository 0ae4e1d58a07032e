/*
 * Tests and measures points against a plane given by a point and a normal; the instance form
 * builds its normal from three fixed points with a cross product.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

public class Plane {
	Vector3 n = new Vector3();
	Vector3 p1=new Vector3(27.721893f, -46.632935f, -35.37306f);
	Vector3 p2=new Vector3(34.98887f, -46.632713f, -16.40113f);
	Vector3 p3=new Vector3(43.18206f, -28.308846f, -19.539652f);
	public Plane(){
		Vector3 d1=p2.sub(p1);
		Vector3 d2=p3.sub(p1);
		n=d1.crs(d2);
	}
	public boolean isOnOver(Vector3 position){
		// The sign of the normal dotted with the offset from the plane point tells which side a
		// position is on; a point exactly on the plane gives false.
		float dst=n.x*(position.x-p1.x)+n.y*(position.y-p1.y)+n.z*(position.z-p1.z);
		
		return dst>0;
	}
	
	
	public static boolean isOnOver(Vector3 planePoint,Vector3 n,Vector3 position){
		float dst=n.x*(position.x-planePoint.x)+n.y*(position.y-planePoint.y)+n.z*(position.z-planePoint.z);
		
		return dst>0;
	}
	
	
	
	public static float dst(Vector3 planePoint,Vector3 n,Vector3 position){
		// Signed distance scaled by the normal's length; it is a true distance only when n has
		// unit length, and the same holds for projectPoint.
		float  d = n.dot(position) - n.dot(planePoint);
		return d;
	}
	
	public static Vector3 projectPoint(Vector3 pjPoint,Vector3 planePoint,Vector3 n,Vector3 position){
		
		float  d = n.dot(position) - n.dot(planePoint);
		return pjPoint.set(position).sub(n.x * d, n.y * d, n.z * d);
	}
	
}

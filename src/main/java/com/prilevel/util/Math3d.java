/*
 * Vector math helpers in degrees: angles between vectors, a signed angle about a normal, a
 * translate-rotate-scale matrix builder, point-to-ray distance, arc and radius formulas, and
 * projecting a direction onto a plane.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class Math3d {
	/**
	 * Degrees per radian, used to convert `acos` results to degrees.
	 */
	static float a_Radian2Angle=57.297470f;
	public static float getRotate(Vector3 v1,Vector3 v2){
		float cos= (float) (a_Radian2Angle*Math.acos(v1.dot(v2)/(v1.len()*v2.len() )))  ;
		return cos; 
	}
	public static float getRotate_unit(Vector3 v1,Vector3 v2){
		// Skips normalisation, so both vectors must already have unit length.
		float cos= (float) (a_Radian2Angle*Math.acos(v1.dot(v2)))  ;
		return cos; 
	}
	
	/**
	 * Scratch vector reused across calls to `getRotate_antiClockwise`.
	 */
	static Vector3 tmpV=new Vector3();
	public static float getRotate_antiClockwise(Vector3 v1,Vector3 v2,Vector3 n){
		float cos;
		if(v2.len()==0||v1.len()==0){
			cos=0;
		}
		else if(v1.equals(v2)){
			cos=0.0f;
		}
		else{
			float v=v1.dot(v2)/(v1.len()*v2.len() );
			cos= (float) (a_Radian2Angle*Math.acos(v));
			// Ratios outside acos's domain return 0 or 180 instead of NaN.
			if(v<-1||v>1){
				cos=v>1?0f:180f;
			}
			else{			
				tmpV.set(v1).crs(v2);
				// The result is positive when v1×v2 points along n and negative otherwise, within
				// (-180, 180]. For v1 (1,0,0) and v2 (0,1,0), n (0,0,1) gives 90 and n (0,0,-1)
				// gives 360-90 = 270, which becomes -90. Opposite vectors stay at 180.
				if(tmpV.dot(n)<=0){
					cos=360-cos;
				}
				if(cos>180){
					cos-=360;
				}
				if(cos<-180){
					cos+=360;
				}
			}
		}
		return cos; 
	}
	static public Matrix4 generateMatrix4(Vector3 translation,Vector3 rotate,Vector3 scale){
		Quaternion q=new Quaternion();
		Matrix4 tempM=new Matrix4();		
		tempM.translate(translation);
		// `setEulerAngles` takes yaw, pitch and roll, so y is yaw, x is pitch and z is roll, in
		// degrees.
		q.setEulerAngles(rotate.y, rotate.x, rotate.z);
		tempM.rotate(q);
	   // Because the matrix is built translate → rotate → scale, points are scaled first, then
	   // rotated, then translated.
	   tempM.scale(scale.x, scale.y, scale.z);
	   return tempM;
	}
	
	/**
	 * 计算点与射线的距离
	 * @param point
	 * @param ray
	 * @return
	 */
	public static float point2RayDst(Vector3 point,Ray ray){
		float pDst=new Vector3(point).sub(ray.origin).dot(ray.direction);
		float l=point.dst(ray.origin);
		// Uses Pythagoras with the direction taken as unit length. For the point (3,4,0) and a ray
		// from the origin along x: sqrt(25-9) = 4.
		return (float) Math.sqrt(l*l-pDst*pDst);
	}
	
	/**
	 * 根据一条边(两个方向的)计算圆半径
	 * @param rotateAngle
	 * @param length
	 * @return
	 */
	public static float getRadiusOn2Dir(float rotateAngle,float length){
		float angle=Math.abs(rotateAngle);
		// An angle of 120 gives length / cos 30°, about 1.155 × length. An angle of 0 divides by
		// cos 90° = 0.
		return length/MathUtils.cosDeg((180f-angle)*0.5f);
	}
	
	//根据圆半径和角度，计算出弧长
	/*
	 * radius半径 a角度   l=|radius*a*0.017453292f|
	 * */
	public static float getArcLength(float radius,float a){
		return Math.abs(radius*a*0.017453292f);
	}
	
	
	public static void getVecProjectOnPlane(Vector3 vec_point,Vector3 vec,Vector3 plane_point,Vector3 plane_n,Vector3 result){
		// The plane is n·x + d = 0. The signed distances below match true distances only when
		// `plane_n` has unit length.
		float d=-plane_n.dot(plane_point);
		
		Vector3 tmp=new Vector3();
		
		float dst_startPoint=plane_n.dot(vec_point)+d;
		Vector3 proPoint_startPoint=new Vector3(vec_point).sub(tmp.set(plane_n).scl(dst_startPoint));
		
		Vector3 vec_endPoint=new Vector3(vec_point).add(vec);
		float dst_endPoint=plane_n.dot(vec_endPoint)+d;
		Vector3 proPoint_endPoint=new Vector3(vec_endPoint).sub(tmp.set(plane_n).scl(dst_endPoint));
		
		// If `vec` is parallel to the normal, both projections coincide and the result is a zero
		// vector.
		result.set(proPoint_endPoint).sub(proPoint_startPoint).nor();
		
		
	}
	
}

package com.prilevel.util;

import com.badlogic.gdx.math.Vector2;

public class Math2d {	
	/**
	 * 求两条线段的交点
	 * @param lineStart1 第一条线段起点
	 * @param lineEnd1 第一条线段终点
	 * @param lineStart2 第二条线段起点
	 * @param lineEnd2 第二条线段终点
	 * @param intersectPoint 相交时存放交点
	 * @return true-相交 false-不相交
	 */
	public static boolean lineIntersection(Vector2 lineStart1,Vector2 lineEnd1,Vector2 lineStart2,Vector2 lineEnd2,Vector2 intersectPoint){
		boolean intersected;
		// 两条线段平行,不相交
		if(cross(lineEnd1.x-lineStart1.x,lineEnd1.y-lineStart1.y,lineEnd2.x-lineStart2.x,lineEnd2.y-lineStart2.y)==0.0f){
			intersected=false;
		}
		else{
			// 三角形abc 面积的2倍  
			float area_abc = area(lineStart1,lineEnd1,lineStart2);
			// 三角形abd 面积的2倍  
			float area_abd = area(lineStart1,lineEnd1,lineEnd2);
			// 面积符号相同则两点在线段同侧,不相交
			if(area_abc*area_abd>0.0f){
				intersected=false;
			}
			else{
				// 三角形acd 面积的2倍  
				float area_acd = area(lineStart1,lineStart2,lineEnd2);
				// 三角形bcd 面积的2倍  
				float area_bcd = area(lineEnd1,lineStart2,lineEnd2);
				if(area_acd * area_bcd>0.0f){
					intersected=false;
				}
				else{			
					// Fraction along the first segment, from its endpoints' distances to the
					// second line; areas 1 and 3 give t = 0.25.
					float t=Math.abs(area_acd)/(Math.abs(area_acd)+Math.abs(area_bcd));				
					// intersectPoint is written only when true is returned.
					intersectPoint.set(lineStart1).add((lineEnd1.x-lineStart1.x)*t,(lineEnd1.y-lineStart1.y)*t);
					intersected=true;
				}
			}
		}
		return intersected;
	}
	//三角形abc 面积的2倍  
	public static float area(Vector2 a,Vector2 b,Vector2 c){  
	      return cross(b.x-a.x,b.y-a.y,c.x-a.x,c.y-a.y);  
	}  
	public static float cross(float x1,float y1,float x2,float y2){
		return x1*y2-x2*y1;
	}
}

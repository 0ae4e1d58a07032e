/*
 * Plane geometry with 2D cross and dot products: the side of a point relative to a line, and the
 * angle between two segments that share a vertex.
 */
package com.prilevel.util;

public class GeometryUtil {
    /**判断点在线的左右的几何算法
     *  1、两点确定一条线  x0,y0  x1,y1
     *  2、（要判断的点=x,y)  
     *   
     *     ((y-y0)*(x1-x0)-(y1-y0)*(x-x0)) > 0 返回-1, < 0 返回1, 接近0返回0
     */
	final static double exp = 0.001;
	public static int point_line_poistion(float x0, float y0,
			                        float x1, float y1,
			                        float x, float y) {
		float result;
		result = (y - y0) * (x1 - x0) - (x - x0) * (y1 - y0);
		// The value is twice the triangle area, so the band near zero is wider for short lines.
		// For the line (0,0)→(10,0) and the point (0,1), the result is 10, which returns -1.
		return Math.abs(result)<5?0:result > 0? -1 : 1;
	}
	//以(x0,y0)为顶点的两条线段之间的夹角(弧度)
	public static double getLineTangle(float x0, float y0,float x1, float y1,float x2, float y2){
		float dx1=x1-x0;
		float dx2=x2-x0;
		float dy1=y1-y0;
		float dy2=y2-y0;
		// The result is in [0, π]. A zero-length segment gives 0/0, and the method returns NaN.
		double k= Math.acos(  (dx1*dx2+dy1*dy2)  / (Math.sqrt((dx1*dx1+dy1*dy1)*(dx2*dx2+dy2*dy2)))   );
		return k;
	}
}

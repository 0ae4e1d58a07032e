/*
 * Thin Java entry points that pass the backing float arrays of `Matrix4` objects, or skinning
 * buffers, straight to native routines. The native library is loaded once, when the class
 * initialises, and only if `ArmySniperGame.isUseNative_Matirx4` is set.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Matrix4;
import com.prilevel.main.ArmySniperGame;

public class Matrix4SSE {
	
	static
	{
    	// When the flag is false, no library is loaded and any native call below throws
    	// `UnsatisfiedLinkError`.
    	if(ArmySniperGame.isUseNative_Matirx4){
    		System.loadLibrary("Matrix4SSE"); 
    	}
	}
   
   public static void matrix4_mul(Matrix4 mata,float scale,Matrix4 result){
	   // `val` is passed directly, so the native code writes into `result`'s own array with no
	   // copy back.
	   sseMatrix4Mul(mata.val, scale, result.val);
   }
   public static void matrix4_add(Matrix4 mata1, Matrix4 mata2){
	   sseMatrix4Add(mata1.val, mata2.val);   
   }
   
   public static void matrix4_mulAll(Matrix4 mat1,float scale1, Matrix4 mat2,float scale2,Matrix4 mat3,float scale3,Matrix4 mat4 ,float scale4,Matrix4 r){
	   // Four matrices, each with its own scale factor, go to one native call that writes into
	   // `r.val`.
	   sseMatrix4MulAll(mat1.val, scale1, mat2.val, scale2, mat3.val, scale3, mat4.val, scale4, r.val);
   }
   
   
   
   /**计算骨骼矩阵对顶点的影响
    * 
    * @param vertex 网格顶点组成的数组
    * @param start
    * @param end
    * @param span
    * @param index
    * @param achVertex
    * @param boneMatrix4 骨骼矩阵数组
    * @param flag
    * @param boneWeightNum
    * @param tempValues
    */
  public static void caculate(float[] vertex, int start, int end, int span,   short[] index, float[] achVertex, 
    		float[] boneMatrix4, boolean[] flag, int boneWeightNum, float[] tempValues){

	  // Only forwards every argument to the native skinning routine; all checking of ranges and
	  // buffer sizes is left to that code.
	  caculateBone(vertex, start, end, span, index, achVertex, boneMatrix4, flag, boneWeightNum, tempValues);
  }
   
	native private static void sseMatrix4Add(float[] mata1,float[] mata2);
	native  private static void sseMatrix4Mul(float[]mata,float scale,float[]result);
	native  private static void sseMatrix4MulAll(float[] mat1, float scale1, float[] mat2,float scale2, float[] mat3,float scale3,float[] mat4,float scale4,float[] r);
	
    private native static void caculateBone(float[] vertex, int start, int end, int span,   short[] index, float[] achVertex, 
    		float[] boneMatrix4, boolean[] flag, int boneWeightNum, float[] tempValues);
}

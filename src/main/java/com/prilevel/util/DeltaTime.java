/*
 * Records the last frame time passed to setDefaultDeltatime and returns it capped at defaultDelta,
 * so 0.05 gives 1/30 while 0.01 stays 0.01.
 */
package com.prilevel.util;

public class DeltaTime {
	/**默认帧间隔时间*/
	public static final float defaultDelta = 1f / 30f;
	/**最大帧间隔时间*/
	public static final float maxDelta = 0.05f; 
	/**最小帧间隔时间*/
	public static final float minDelta = 1f / 60f;
	/**原始帧间隔时间*/
	public  static float  originalDelta = defaultDelta;
	
	/**
	 * 设置帧间隔时间
	 * @param frameTime
	 * @return
	 */
	public static float setDefaultDeltatime(float frameTime){
		originalDelta = frameTime; 
		return frameTime < defaultDelta ? frameTime:defaultDelta;
	}
}

/*
 * Plays a short fixed shake after begin. update steps through the dxs, dys and view_ds tables,
 * holding each entry for span seconds, and returns true while the values are valid. After
 * all_index entries (three, about 0.6 s) it calls end, which zeroes the values and stops the
 * shake.
 */
package com.prilevel.util;

public class ShakeExplosion {
	float[] dxs = {0.05f, -0.02f, -0f, 0f, 0f};
	float[] dys = {0.3f, -0.1f, 0f, 0f, 0f};
	float[] view_ds = {-0.2f, 0.06f, -0f, 0f, 0f};
	float time;
	float span = 0.2f;
	int index = 0;
	int all_index=3;
	
	boolean start =false;
	
	public float dx;
	public float dy;
	public float view_d;
	
	public void init(){
		dx = 0f;
		dy = 0f;
		view_d = 0f;
		index = 0;
		time = 0f;
	}
	
	public void begin(){
		if(start==false){
			init();
			start =true;
		}
	}
	public void end(){
		init();
		start =false;
	}
	/** 返回true时，表示抖动值有效 */
	public boolean update(float delta){
		boolean b = false;
		if(start){
			time += delta;
			// At most one entry is advanced per call, so a long delta does not skip entries.
			if(time>span){
				time = 0;
				index++;
			}
			if(index>=all_index){
				end();
			}else{
				dx = dxs[index];
				dy = dys[index];
				view_d = view_ds[index];
				b = true;
			}			
		}
		return b;
	}
	
}

/*
 * Activity base that measures the display for the game. initSizeParameter reads the display
 * metrics and swaps them to landscape so that width is the long side. It flags screens of 6 inches
 * or more, then passes the size and density to the game's initScreenSize.
 */
package com.xs.common;

import android.util.DisplayMetrics;

import com.prilevel.main.DoodleActivity;

public class CActivity 	extends DoodleActivity  {
	 
	/** device width */
	public int real_DeviceWidth=800;
	 /** device heitht */
	public int real_DeviceHeight=480;
	
	boolean isPad = false;
	
	public void initSizeParameter(CGame game) {
    	DisplayMetrics dm = new DisplayMetrics();  
    	getWindowManager().getDefaultDisplay().getMetrics(dm); 
    	
    	real_DeviceWidth = dm.widthPixels;
    	real_DeviceHeight = dm.heightPixels;
    	if(real_DeviceWidth < real_DeviceHeight){
    		//portrait metrics, swap to landscape
    		int temp = real_DeviceWidth;
    		real_DeviceWidth = real_DeviceHeight;
    		real_DeviceHeight = temp;
    	}
    	
    	isPad = isPad(dm);
    	
    	game.initScreenSize(real_DeviceWidth, real_DeviceHeight, dm.density);
    }
	
	public boolean isPad(DisplayMetrics dm) {
		// 屏幕宽度算法:屏幕宽度（像素）/屏幕密度  
		
		 double x = 0;
		 double y = 0;
		 
		 // When densityDpi and xdpi differ by more than 40, densityDpi is used for both axes; for
		 // example, 1280x800 at 213 dpi gives about 7.1 inches, which counts as a pad.
		 if(Math.abs(dm.densityDpi - dm.xdpi) > 40){
			 x = Math.pow((float) dm.widthPixels/dm.densityDpi, 2);  
			 y = Math.pow((float) dm.heightPixels/dm.densityDpi, 2);  
		 }
		 else{
			 x = Math.pow(dm.widthPixels/dm.xdpi, 2);  
			 y = Math.pow(dm.heightPixels/dm.ydpi, 2);  
		 }
		 
		double screenInches = Math.sqrt(x + y);// 屏幕尺寸  
		
		return   screenInches >= 6.0 ;
	}  
	
}

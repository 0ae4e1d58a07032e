/*
 * Tells whether two millisecond timestamps fall on the same calendar day by formatting each as
 * yyyy-MM-dd in the default time zone and comparing the strings.
 */
package com.prilevel.util;

import java.text.SimpleDateFormat;

public class NewDayCheck {
	
	public static boolean  isSameDay(long lastTime){		
		long timeMillis = System.currentTimeMillis();
		
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
		
		// Passing a long works because `DateFormat.format` accepts a Number as epoch milliseconds.
		String sp_time=sf.format(lastTime);
		
		String current_time=sf.format(timeMillis);
		System.out.println("sp_time="+sp_time+" current_time="+current_time);
		// Times of 23:59 and 00:01 on the next day format differently and return false.
		return sp_time.equals(current_time);
	}
	
	public static boolean isSameDay(long lastTime,long currentTime){
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");	
		String last_time=sf.format(lastTime);
		String current_time=sf.format(currentTime);
		// A new formatter is made on each call, so no `SimpleDateFormat` instance is shared.
		return last_time.equals(current_time);
	}
}

/*
 * Formats second counts as zero-padded "mm: ss" or "hh: mm: ss" text, with a space after each
 * colon. The text is written into shared static builders that each call clears and reuses. For
 * example, 3725.9 s gives "01: 02: 05" from getTimeString_hms and "62: 05" from getTimeString,
 * because minutes are not capped there.
 */
package com.prilevel.util;

import com.badlogic.gdx.utils.StringBuilder;

public class TimeUtil {
	public static StringBuilder sb_hms = new StringBuilder();
	public static StringBuilder sb= new StringBuilder();
	public TimeUtil(){
		
	}
	public static StringBuilder getTimeString(float sec){
		int s =(int) sec;
		int m = s/60;
		s = s%60;
		sb.setLength(0);
		if(m<10) sb.append('0').append(m).append(':').append(' ');
		else sb.append(m).append(':').append(' ');
		
		if(s<10) sb.append('0').append(s);
		else sb.append(s);
		return sb;
	}
	
	/**get Hour*/
	public static int getH(float sec){
		// The cast applies to sec before the division, so 7199.9 gives 7199/3600 = 1.
		return (int)sec/3600;
	}
	
	/**hh:mm:ss*/
	public static StringBuilder getTimeString_hms(float sec){
		int s =(int) sec;
		int h = s/3600;
		s = s%3600;
		int m = s/60;
		s = s%60;
		sb_hms.setLength(0);
		
		if(h<10) sb_hms.append('0').append(h).append(':').append(' ');
		else sb_hms.append(h).append(':').append(' ');
		
		if(m<10) sb_hms.append('0').append(m).append(':').append(' ');
		else sb_hms.append(m).append(':').append(' ');
		if(s<10) sb_hms.append('0').append(s);
		else sb_hms.append(s);
		return sb_hms;
	}
}

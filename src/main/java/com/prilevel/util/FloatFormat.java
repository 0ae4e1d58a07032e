/*
 * Float rounding helpers: one scales by a power of ten and rounds, the other formats with up to
 * four decimals and parses the text back.
 */
package com.prilevel.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FloatFormat {

	/**
	 * `Locale.ROOT` keeps '.' as the decimal separator, so `Float.parseFloat` can read the
	 * formatted text under any default locale.
	 */
	static DecimalFormat decimal4=new DecimalFormat("#########.####",DecimalFormatSymbols.getInstance(Locale.ROOT));
	public static float getFloat(float value,int decimalNum){
		// Rounds to decimalNum decimals, e.g. decimalNum 2 and 1.234 give round(123.4)/100 = 1.23.
		float scale=(float)Math.pow(10, decimalNum);
		return Math.round(value*scale)/scale;
	}
	public static float getFloat_DecimalFormat(float value){
		String r=decimal4.format(value);
		return Float.parseFloat(r);
	}
	public static float getFloat_BigDecimalFormat(float value){
		return value;
	}
	
}

package com.prilevel.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FloatFormat {

	static DecimalFormat decimal4=new DecimalFormat("#########.####",DecimalFormatSymbols.getInstance(Locale.ROOT));
	public static float getFloat(float value,int decimalNum){
		// Step is 1/(10*decimalNum), e.g. decimalNum 2 and 1.234 give round(24.68)/20 = 1.25.
		return (float)Math.round(value*10f*decimalNum)/(decimalNum*10);
	}
	public static float getFloat_DecimalFormat(float value){
		String r=decimal4.format(value);
		return Float.parseFloat(r);
	}
	public static float getFloat_BigDecimalFormat(float value){
		return value;
	}
	
}

/*
 * Maps scene object names without suffix to integer type codes and groups the codes into
 * map-related, car-related and bucket-related sets.
 */
package com.prilevel.world3d;

public class InstanceType {
	
	public final static int enemy = 0;
	public final static int car = 1;
	public final static int box = 2;
	public final static int taxi = 3;
	public final static int bucket = 4;
	public final static int blockRange = 5;
	public final static int refreshPoint= 6;
	
	public final static String enemy_name = "enemy01";
	public final static String car_name = "car01";
	public final static String box_name = "box";
	public final static String taxi_name = "taxi01";
	public final static String bucket_name = "bucket01";
	public final static String blockRange_name = "blockRange";
	public final static String refreshPoint_name = "refreshPoint";
	
	/**
	 * Matching is exact and case-sensitive, and null or any unlisted name returns -1. For example,
	 * "taxi01" gives 3.
	 */
	public static int getType(String name_noSuffix){
		if(null == name_noSuffix) return -1;
		if(name_noSuffix.equals(enemy_name)) return enemy;
		if(name_noSuffix.equals(car_name)) return car;
		if(name_noSuffix.equals(box_name)) return box;
		if(name_noSuffix.equals(taxi_name)) return taxi;
		if(name_noSuffix.equals(bucket_name)) return bucket;
		if(name_noSuffix.equals(blockRange_name)) return blockRange;
		if(name_noSuffix.equals(refreshPoint_name)) return refreshPoint;
		return -1;
	}
	
	/**
	 * The map-related codes are box, blockRange and refreshPoint.
	 */
	public static boolean isMapRelate(int type){
		if(type == box || type == blockRange || type == refreshPoint) return true;
		return false;
	}
	
	/**
	 * Both car and taxi count as car-related.
	 */
	public static boolean isCarRelate(int type){
		if(type == car || type == taxi) return true;
		return false;
	}
	
	public static boolean isBucketRelate(int type){
		if(type == bucket) return true;
		return false;
	}
}

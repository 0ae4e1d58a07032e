/*
 * Small string helpers for file names and paths: take the part before or after a dot, underscore
 * or slash, and check extensions against fixed image and model suffixes.
 */
package com.prilevel.util;

public class FileOperate {
	public static final String jpg=".jpg";
	public static final String png=".png";
	
	public static  final String obj=".obj";
	public static final String g3dj=".g3dj";
	public static final  String g3db=".g3db";
	
	//得到字符串的前缀
	public static String getPreSuffix(String fileName){
		// Splits at the first dot, so "a.b.png" gives "a"; returns null when there is no dot.
		return fileName.indexOf(".")!=-1?fileName.substring(0, fileName.indexOf(".")):null;
	}
	
	//返回字符串的后缀
	public static String getSuffix(String fileName){
		// Also starts at the first dot, so "skin.tar.png" gives ".tar.png" and fails both validity
		// checks below. The checks compare case-sensitively, so ".PNG" is rejected.
		return fileName.indexOf(".")!=-1?fileName.substring(fileName.indexOf("."), fileName.length()):null;
	}
	
	//是否为有效的图片名称
	public  static boolean isValidPictureName(String fileName){		
		String suffix=getSuffix(fileName);
		return !(suffix==null|| !(suffix.equals(jpg)|| suffix.equals(png)));
	}
	
	//是否为有效的模型名称
	public static boolean isValidModelName(String fileName){		
		String suffix=getSuffix(fileName);
		
		return suffix!=null&&(suffix.equals(obj)||suffix.equals(g3dj)||suffix.equals(g3db));
	
	}
	
	public static String getFileName(String filePath){
		int span=filePath.lastIndexOf("/");
		String s=null;
		// A path with no '/' returns null rather than the whole string.
		if(span!=-1){
			int length=filePath.length();
			s=filePath.substring(span+1,length);
		}
		return s;
	}
	
	/**
	 * 得到没后缀的文件名
	 * @param filePath
	 */
	public static String getFileName_noSuffix(String filePath){
		String s=getFileName( filePath);
		if(s!=null){
			// Cuts at the first dot of the name, so "a.b.png" gives "a".
			int point=s.indexOf(".");
			if(point!=-1){
				s=s.substring(0, point);
			}
		}
		return s;
	}
	 public static String getPreUnderline(String fileName){		
		 // Cuts at the last underscore: "enemy_run_01" gives "enemy_run", and a name with no
		 // underscore gives null.
		 int unlineLoc=fileName.lastIndexOf("_");    		
		 return unlineLoc>-1?fileName.substring(0, unlineLoc):null; 		
	 }	
}

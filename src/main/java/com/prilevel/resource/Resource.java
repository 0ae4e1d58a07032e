package com.prilevel.resource;

/**
 * 资源基类，用于关卡前的资源加载（3d，音效，2d）
 */

public class Resource {
	
	
	
	/**资源加载*/
	public void load(){
	}
	
	/**资源加载完毕后的后续工作*/
	public void finished(){
	}
	
	/**同步加载资源*/
	public void synLoad(){
	}

}

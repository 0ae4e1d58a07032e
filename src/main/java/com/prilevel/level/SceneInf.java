/*
 * Names one map model by its model and texture aliases; equals matches two entries only when both
 * alias strings are equal, which is the test Level.isContainSceneInf uses.
 */
package com.prilevel.level;

public class SceneInf {
	public String modelPath_alias;		//地图模型的path
	public String texturePath_alias;		//地图模型的纹理path
	
	public SceneInf() {}
	public SceneInf(String modelPath, String texturePath) {
		this.modelPath_alias = modelPath;
		this.texturePath_alias = texturePath;
	}
	public boolean equals(SceneInf other) {
		return this.modelPath_alias.equals(other.modelPath_alias) && this.texturePath_alias.equals(other.texturePath_alias);
	}
}

/*
 * Pairs a mesh part name with a texture alias; two instances count as equal when both strings
 * match.
 */
package com.prilevel.level;

public class MeshPartTexture {
	public String name;						//单独的meshPartName
	public String texturePath_alias;
	public MeshPartTexture(String name, String texturePath) {
		this.name = name;
		this.texturePath_alias = texturePath;
	}
	/**
	 * Takes a MeshPartTexture parameter, so it overloads Object.equals; a null other gives false.
	 */
	public boolean equals(MeshPartTexture other) {//判定两个语义行为相同的对象
		if(other==null) {
			return false;
		}
		return this.name.equals(other.name) && this.texturePath_alias.equals(other.texturePath_alias);
	}
}

/*
 * Holds one placed scene object's saved data: model and texture aliases, per-part texture
 * overrides, transform vectors, path and range attachments and editor settings. The
 * EditorModelInstance constructor fills the aliases, transforms and editor numbers, while
 * partTextures, movePath, rangeInf, blockRange and runEndPosition come only through the copy and
 * set methods. equasl compares two objects field by field, and relies on equalsPartTextures and
 * containMeshPartTexture for the texture overrides.
 */
package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.BlockRange;
import com.prilevel.world3d.editor.EditorModelInstance;

import java.util.ArrayList;

public class InstanceInf {
	public String modelPath_alias;			//绑定的模型资源别名
	public String texturePath_alias;		//默认纹理资源的别名，如果有多个纹理，见partTextures
	public ArrayList<MeshPartTexture> partTextures = new ArrayList<>();	//单独模型单独纹理设置

	//场景物件在场景中的模型变换信息
	public Vector3 translation;	//偏移变换
	public Vector3 rotate;		//旋转变换
	public Vector3 scale;		//缩放变换
	
	public ArrayList<Vector3> movePath = new ArrayList<>();		//记录绑定的instance在本关卡中的移动路径点
	public BlockRange blockRange;		 //绑定的间隔块参数
	public RangeInf rangeInf;			//绑定到本instance的一个刷新范围的参数
	

	//instance的编辑器信息
	public int attackType;					//被攻击类型
	public int boxType;						//instance匹配的编辑器中的box的类型
	public int regionNo;					//所属区域号码
	public int hideType;					//隐藏类型
	public int enemyType;					//敌人类型
	public int walkType;					//行走类型
	public float rpRefreshBossPb;			//刷怪概率（0f~1f）
	public float rpRefreshTimeSpan;			//每次刷怪的间隔时间
	public int refreshType;					//刷新模式
	public int showType;					//出现类型
	public float showDelayTime;				//出现的延迟时间
	
	//运行终点位置
	public Vector3 runEndPosition;
	public InstanceInf() {
		
	}
	/**
	 * Assigns emi's translation, rotate and scale references directly, so this object and the
	 * editor instance share the same Vector3 objects, and a change through one shows in the other.
	 */
	public InstanceInf(EditorModelInstance emi) {
		this.modelPath_alias = emi.modelPath_alias;
		this.texturePath_alias = emi.defaultTexturePath_alias;
		this.translation = emi.translation;
		this.rotate = emi.rotate;
		this.scale = emi.scale;
		
		this.attackType = emi.attackType;
		this.boxType = emi.boxType;
		this.regionNo = emi.regionNo;
		this.hideType = emi.hideType;
		this.enemyType = emi.enemyType;
		this.walkType = emi.walkType;
		this.refreshType = emi.refreshType;
		this.showType = emi.showType;
		this.showDelayTime = emi.showDelayTime;
		this.rpRefreshBossPb = emi.rpRefreshBossPb;
		this.rpRefreshTimeSpan = emi.rpRefreshTimeSpan;
	}
	/**
	 * Linear search using MeshPartTexture.equals, so a match needs an equal name and texture
	 * alias, not the same object.
	 */
	public boolean containMeshPartTexture(MeshPartTexture other_mpt) {
		for(MeshPartTexture mpt: this.partTextures) {
			if(mpt.equals(other_mpt)) {
				return true;
			}
		}
		return false;
	}
	public boolean equalsPartTextures(InstanceInf other) {
		boolean re = true;
		if(this.partTextures.size()==0 && other.partTextures.size()==0) {	//两个对象都没有设置单独纹理
			return true;
		}
		// Sizes must match; then each entry of this list must be found somewhere in other's list,
		// so order does not matter.
		if(this.partTextures.size()!=other.partTextures.size()) {
			return false;
		}
		for(MeshPartTexture mpt: this.partTextures) {
			if(other.containMeshPartTexture(mpt)==false) {
				re = false;
				break;
			}
		}
		return re;
	}
	/**
	 * Compares aliases, part textures, the three transform vectors and all eleven editor numbers,
	 * the floats with ==; movePath, blockRange, rangeInf and runEndPosition take no part.
	 */
	public boolean equasl(InstanceInf other) {
		return this.modelPath_alias.equals(other.modelPath_alias) && 
			   this.texturePath_alias.equals(other.texturePath_alias) &&
			   this.equalsPartTextures(other) &&
			   this.translation.equals(other.translation) &&
			   this.rotate.equals(other.rotate) &&
			   this.scale.equals(other.scale) &&
			   this.attackType == other.attackType &&
			   this.boxType == other.boxType &&
			   this.regionNo == other.regionNo &&
			   this.hideType == other.hideType &&
			   this.enemyType == other.enemyType &&
			   this.walkType == other.walkType &&
			   this.refreshType == other.refreshType &&
			   this.showType == other.showType &&
			   this.showDelayTime == other.showDelayTime &&
			   this.rpRefreshBossPb == other.rpRefreshBossPb &&
			   this.rpRefreshTimeSpan == other.rpRefreshTimeSpan;
	}
	public void clear() {
		// Only empties partTextures; every other field keeps its value.
		if(partTextures!=null) {
			partTextures.clear();
		}
	}
	/**
	 * Makes a new list holding the same MeshPartTexture objects, so later adds or removes on the
	 * caller's list do not reach this one.
	 */
	public void copyMeshPartTexture(ArrayList<MeshPartTexture> partTextures) {
		//单独纹理复制
		this.partTextures = new ArrayList<>(partTextures);
	}
	public void setMovePath(ArrayList<Vector3> movePath) {
		// Stores the caller's list itself, not a copy.
		this.movePath = movePath;
	}
	public void setRangeInf(Vector3 translation, Vector3 rotate, Vector3 scale) {
		// Builds a fresh RangeInf on each call and replaces any earlier one, but the new object
		// keeps the given vector references.
		rangeInf = new RangeInf(translation, rotate, scale);
	}
	public void setBlockRange(BlockRange blockRange) {
		this.blockRange = blockRange;
	}
	public void setRunEndPosition(Vector3 runEndPosition) {
		this.runEndPosition = runEndPosition;
	}
}

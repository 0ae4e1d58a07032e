package com.prilevel.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.prilevel.world3d.InstanceType;

import java.util.ArrayList;

/**
 * Written and read as JSON with the libGDX Json class.
 */
public class Level {
	//存储由编辑器生成的level对象,level对象是存储在data/level目录下的关卡对象
	
	//关卡模式
	public final static int mode_wipeOut = 0;//Wipe ALL ENEMIES out!
	public final static int mode_strike = 1;//Kill enemies to elicit The BOSS and Strike him!
	public final static int mode_assassinate = 2;//Kill enemies to elicit The BOSS, then kill him before he flee!
	public final static int mode_survive = 3;//Resist enemies' fire Until The Clock Stop!
	public final static int mode_challengeFight = 4;//Facing to endless enemies, survive as much time as possible!
	public final static int mode_bouns = 5;//Shoot down those fleeing enemies as much as possible in order for considerable Reward!
	public final static int mode_allInSilence = 6;//Kill all enemies WITH SILENCER, avoid being awared of by anyone!
	public final static int mode_powerChallenge = 7;//Duel with enemy's elite one by one, and try to survive till the end!
	
	
	public int id;
	public String name;//游戏编辑名称
	public int sceneId;		
	public ArrayList<SceneInf> sceneInfs = new ArrayList<>();	//基本的模型绑定单位 ,直接绑定一个resource path以及texture path
	public ArrayList<InstanceInf> instanceInfs = new ArrayList<>();
	public int levelMode = 0;
	public float timeLimit = 60;
	public float targetKillNum = 17;
	public float refreshEnemyTime = 2;
	public float refreshBossTime = 10;
	//摄像机参数
	public Vector3 camTranslation;
	public Vector3 camRotate;
	public float camViewAngle;
	
	//当前关卡中是否包含一个场景模型，模型由两个资源组成，模型位置（modelPath），纹理资源(texturePath)
	public boolean isContainSceneInf(SceneInf other) {
		for(SceneInf si: sceneInfs) {
			if(si.equals(other)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Scene list, scene id and camera are always taken from other. mergeType 0 swaps map
	 * instances, 1 car instances and 2 bucket instances. Any other value changes only the scene
	 * and camera. camTranslation and camRotate must be non-null in both levels.
	 */
	public void merge(Level other, int mergeType) {
		if (this.sceneInfs != other.sceneInfs) this.sceneInfs.clear();
		// A separate old list is emptied first. Afterwards both levels share other's list object, so a
		// change through one shows in the other.
		this.sceneInfs = other.sceneInfs;
		this.sceneId = other.sceneId;
		this.camTranslation.set(other.camTranslation);
		this.camRotate.set(other.camRotate);
		this.camViewAngle = other.camViewAngle;
		
		switch (mergeType) {
		case 0:		//合并地图相关对象
			for(int i=0;i<this.instanceInfs.size();i++) {
				InstanceInf ii = this.instanceInfs.get(i);
				int instanceType = InstanceType.getType(ii.modelPath_alias);
				if(InstanceType.isMapRelate(instanceType)) {
					// i-- keeps the loop on the element that moved into slot i. For example,
					// removing index 2 from a list of 5 shifts the old index 3 to 2.
					this.instanceInfs.remove(i);
					i--;
				}
			}
			for(InstanceInf ii: other.instanceInfs) {
				int instanceType = InstanceType.getType(ii.modelPath_alias);
				if(InstanceType.isMapRelate(instanceType)) {
					// The same InstanceInf objects are added, not copies, so both levels hold them
					// afterwards.
					this.instanceInfs.add(ii);
				}
			}
			break;
		case 1:		//合并车辆相关对象
			for(int i=0;i<this.instanceInfs.size();i++) {
				InstanceInf ii = this.instanceInfs.get(i);
				int instanceType = InstanceType.getType(ii.modelPath_alias);
				if(InstanceType.isCarRelate(instanceType)) {
					this.instanceInfs.remove(i);
					i--;
				}
			}
			for(InstanceInf ii: other.instanceInfs) {
				int instanceType = InstanceType.getType(ii.modelPath_alias);
				if(InstanceType.isCarRelate(instanceType)) {
					this.instanceInfs.add(ii);
				}
			}
			break;
		case 2:		//合并bucket相关对象
			for(int i=0;i<this.instanceInfs.size();i++) {
				InstanceInf ii = this.instanceInfs.get(i);
				int instanceType = InstanceType.getType(ii.modelPath_alias);
				if(InstanceType.isBucketRelate(instanceType)) {
					this.instanceInfs.remove(i);
					i--;
				}
			}
			for(InstanceInf ii: other.instanceInfs) {
				int instanceType = InstanceType.getType(ii.modelPath_alias);
				if(InstanceType.isBucketRelate(instanceType)) {
					this.instanceInfs.add(ii);
				}
			}
			break;
		}
	}
	
	public void clear() {
		this.id = 0;
		this.sceneInfs.clear();
		// Each instance's part textures are emptied as well. An instance shared with another Level
		// through merge loses them there too.
		for(InstanceInf ij: this.instanceInfs) {
			ij.clear();
		}
		instanceInfs.clear();
	}
	
	/**
	 * Prints the JSON, then writes it to local storage, replacing any existing file because append
	 * is false.
	 */
	public void saveEditorInf(String levelName) {
		Json json = new Json();
		String s = json.prettyPrint(this);
		System.out.println(s);
		Gdx.files.local("data/level/"+levelName).writeString(s, false);
	}
	
	/**
	 * Reads from local storage, where saveEditorInf writes. Returns a new Level and leaves this
	 * one unchanged.
	 */
	public Level loadEditorLevel(String levelName) {
		FileHandle fh = Gdx.files.local("data/level/"+levelName);
		Json json = new Json();
		Level lv = json.fromJson(Level.class, fh.readString());
		return lv;
	}
	
	/**
	 * Reads a level the editor saved to local storage, else the packaged (internal) file.
	 */
	public static Level loadLevel(String levelName) {
		if (Gdx.files.local("data/level/"+levelName).exists()) return new Level().loadEditorLevel(levelName);
		FileHandle fh = Gdx.files.internal("data/level/"+levelName);
		Json json = new Json();
		Level lv = json.fromJson(Level.class, fh.readString());
		return lv;
	}
}

/*
 * Keeps a static registry that pairs each asset file path (name) with a short key (alias) and
 * loading flags, so other code can translate in either direction. registerAlias rebuilds the
 * shared managerAlias list from the path constants. Partway through, it calls registerEnemyTex,
 * which also fills enemyTexStr with the enemy01 part textures and passes that list to
 * Enemy.initEnemyTexs. Every lookup walks managerAlias in insertion order and returns the first
 * match or null, so registerAlias must run before any lookup can find anything.
 */
package com.prilevel.util;

import com.prilevel.world3d.Enemy;

import java.util.ArrayList;

/**
 * Each instance is one registry entry; the static register methods create them and append them to
 * managerAlias.
 */
public class Alias {

	static public final boolean IsEditor = true;//是否是编辑器环境，true则可编辑
	
	//最终是否使用mipmap用这个
    static public final boolean UseMipMap = true;//全局设置,是否关闭mipmap
    //最终是否使用common_assets用这个
    static public final boolean IsCommon = true;//全局设置,是否关闭common_assets
    
    /**
     * Shared list filled by the register methods and cleared at the start of registerAlias. Order
     * matters because every getter returns the first matching entry. For example, enemy01_gun_tex
     * is added twice, first inside registerEnemyTex(), and lookups see that earlier copy.
     */
    static public ArrayList<Alias> managerAlias = new ArrayList<Alias>();
    /**
     * Holds paths added through the four-argument registerEnemyTex and is cleared only by
     * registerEnemyTex(). After a full registerAlias it holds the 17 head, body, arm and leg
     * textures, but not the gun texture, which goes through plain register.
     */
    static public ArrayList<String> enemyTexStr = new ArrayList<String>();
    
    /**
     * Asset path matched with equals by getAlias, getAlias_editor and getAliasObject_byName, so a
     * query must match it character for character.
     */
    public String name = "";
    /**
     * Key returned by getAlias and matched by getName and getAliasObject_byAlias; registerAlias
     * uses each constant's field name, e.g. "s3_bg" for s3_bg.
     */
    public String alias = "";
    /**
     * The two-argument register leaves isCommon and useMipMap false and isEditor true; the four-
     * and five-argument forms set them, e.g. bucket01_tex gets isCommon false and useMipMap true.
     */
    public boolean isCommon = false;//是否使用公共资源
    public boolean useMipMap = false;//是否使用mipmap,只有isCommon == true才可以设为false
    /**
     * getAlias_editor skips entries where this is false; registerAlias sets it false only for
     * gun_light and shot, through the five-argument register.
     */
    public boolean isEditor = true;//是否可在编辑器内编辑
    
    /*****************************************
    *******************Common*****************
    ******************************************/
    static public final String prefix_tex = "data/texs/";//texs前缀
    static public final String prefix_icon = "ds/";//icon前缀
    
    static public final String enemy01 = "data/model/enemy01.g3db";
    static public final String gun_light = "data/model/gun_light.obj";
    static public final String shot = "data/model/shot.obj";
    static public final String car01 = "data/model/props_car.obj";
    static public final String taxi01 = "data/model/props_taxi.obj";
    static public final String bucket01 = "data/model/props_bucket.obj";
    static public final String window01_a = "data/model/props_window_a.obj";
    static public final String window01_b = "data/model/props_window_b.obj";
    static public final String window02 = "data/model/props_window2.obj";
    static public final String window03 = "data/model/props_window3.obj";
    static public final String window04 = "data/model/props_window4.obj";
    static public final String window05 = "data/model/props_window5.obj";
    static public final String window06 = "data/model/props_window6.obj";
    static public final String s1_bg_L = "data/scene/scene1/s1_bg_L.g3dj";
    static public final String s1_bg_R = "data/scene/scene1/s1_bg_R.g3dj";
    static public final String s1_props = "data/scene/scene1/s1_props.obj";
    static public final String s2_bg_L = "data/scene/scene2/s2_bg_L.g3dj";
    static public final String s2_bg_R = "data/scene/scene2/s2_bg_R.g3dj";
    static public final String s3_bg = "data/scene/scene3/s3_bg.g3dj";
    static public final String s4_bg = "data/scene/scene4/s4_bg.g3dj";
    static public final String s5_bg = "data/scene/scene5/s5_bg.g3dj";
    static public final String s6_bg_L = "data/scene/scene6/s6_bg_L.g3dj";
    static public final String s6_bg_R = "data/scene/scene6/s6_bg_R.g3dj";
    
    static public final String enemy01_gun_tex = "data/texs/enemy/enemy_01_gun.jpg";
    static public final String enemy01_bag_tex = "data/texs/enemy/enemy_bag.jpg";
    static public final String enemy01_hat_tex = "data/texs/enemy/enemy_hat.jpg";
    
    
    //头部
    static public final String enemy01_headTex01 = "data/texs/enemy/head_01_t0_t1.jpg";
    static public final String enemy01_headTex02 = "data/texs/enemy/head_02_t0_t1.jpg";
    static public final String enemy01_headTex03 = "data/texs/enemy/head_03_t0_t1.jpg";
    static public final String enemy01_headTex04 = "data/texs/enemy/head_04_t0_t1.jpg";
    static public final String enemy01_headTex05 = "data/texs/enemy/head_05_t2_t3.jpg";
    //身体
    static public final String enemy01_bodyTex01 = "data/texs/enemy/body_01_t0_t2.jpg";
    static public final String enemy01_bodyTex02 = "data/texs/enemy/body_02_t0_t2.jpg";
    static public final String enemy01_bodyTex03 = "data/texs/enemy/body_03_t0_t2.jpg";
    static public final String enemy01_bodyTex04 = "data/texs/enemy/body_04_t1_t3.jpg";
    //手臂
    static public final String enemy01_armTex01 = "data/texs/enemy/arms_02_t0_t1_t2_t3.jpg";
    static public final String enemy01_armTex02 = "data/texs/enemy/arms_03_t0_t1_t2_t3.jpg";
    static public final String enemy01_armTex03 = "data/texs/enemy/arms_04_t1_t3.jpg";
    //腿
    static public final String enemy01_legTex01 = "data/texs/enemy/leg_01_t0_t1_t2_t3.jpg";
    static public final String enemy01_legTex02 = "data/texs/enemy/leg_02_t0_t1_t2_t3.jpg"; 
    static public final String enemy01_legTex03 = "data/texs/enemy/leg_03_t0_t1_t2_t3.jpg"; 
    static public final String enemy01_legTex04 = "data/texs/enemy/leg_04_t0_t1_t2_t3.jpg";
    static public final String enemy01_legTex05 = "data/texs/enemy/leg_05_t0_t1_t2_t3.jpg";
	

    /**
     * The boss paths below are built by concatenation, e.g. boss_headTex01 becomes
     * "data/texs/enemy/boss/boss_headtex_01.jpg". Since both parts are constants, each result is
     * itself a compile-time constant.
     */
    static public final String prefix_tex_boss = "data/texs/enemy/boss/";//boss texs前缀
    //头部
    static public final String boss_headTex01 = prefix_tex_boss + "boss_headtex_01.jpg";
    static public final String boss_headTex02 = prefix_tex_boss + "boss_headtex_02.jpg";
    static public final String boss_headTex03 = prefix_tex_boss + "boss_headtex_03.jpg";
    static public final String boss_headTex04 = prefix_tex_boss + "boss_headtex_04.jpg";
    static public final String boss_headTex05 = prefix_tex_boss + "boss_headtex_05.jpg";
    static public final String boss_headTex06 = prefix_tex_boss + "boss_headtex_06.jpg";
    /**
     * Icon paths join prefix_icon with a bare name and no extension, e.g. "ds/head1"; neither
     * registration method adds any icon constant to managerAlias.
     */
    static public final String boss_headIcon01 = prefix_icon + "head1";
    static public final String boss_headIcon02 = prefix_icon + "head2";
    static public final String boss_headIcon03 = prefix_icon + "head3";
    static public final String boss_headIcon04 = prefix_icon + "head4";
    static public final String boss_headIcon05 = prefix_icon + "head5";
    static public final String boss_headIcon06 = prefix_icon + "head6";
    //身体
    static public final String boss_bodyTex01 = prefix_tex_boss + "boss_bodytex_01.jpg";
    static public final String boss_bodyTex02 = prefix_tex_boss + "boss_bodytex_02.jpg";
    static public final String boss_bodyTex03 = prefix_tex_boss + "boss_bodytex_03.jpg";
    static public final String boss_bodyIcon01 = prefix_icon + "body1";
    static public final String boss_bodyIcon02 = prefix_icon + "body2";
    static public final String boss_bodyIcon03 = prefix_icon + "body3";
    //手臂
    static public final String boss_armyTex01 = prefix_tex_boss + "boss_armtex_01.jpg";
    static public final String boss_armyTex02 = prefix_tex_boss + "boss_armtex_02.jpg";
    static public final String boss_armyTex03 = prefix_tex_boss + "boss_armtex_03.jpg";
    static public final String boss_armyTex04 = prefix_tex_boss + "boss_armtex_04.jpg";
    static public final String boss_armyIcon01_L = prefix_icon + "arm1_L";
    static public final String boss_armyIcon01_R = prefix_icon + "arm1_R";
    static public final String boss_armyIcon02_L = prefix_icon + "arm2_L";
    static public final String boss_armyIcon02_R = prefix_icon + "arm2_R";
    static public final String boss_armyIcon03_L = prefix_icon + "arm3_L";
    static public final String boss_armyIcon03_R = prefix_icon + "arm3_R";
    static public final String boss_armyIcon04_L = prefix_icon + "arm4_L";
    static public final String boss_armyIcon04_R = prefix_icon + "arm4_R";
    //腿
    static public final String boss_legTex01 = prefix_tex_boss + "boss_legtex_01.jpg";
    static public final String boss_legTex02 = prefix_tex_boss + "boss_legtex_02.jpg"; 
    static public final String boss_legTex03 = prefix_tex_boss + "boss_legtex_03.jpg"; 

    
    static public final String explosion_tex = "data/texs/other/explode.png";
    static public final String bucket_explosion_tex = "data/texs/other/bucket_explosion.png";
    static public final String smoke_explosion_tex = "data/texs/other/smoke_explosion.png";
    static public final String shadow_circle_tex = "data/texs/other/shadow_circle.png";
    static public final String shadow_rectangle_tex = "data/texs/other/shadow_rectangle.png";
    static public final String gun_fire_tex = "data/texs/other/gun_fire.png";
    static public final String gun_light_tex = "data/texs/other/gun_light.png";
    static public final String car01_tex = "data/texs/other/props_car.jpg";
    static public final String taxi01_tex = "data/texs/other/props_taxi.jpg";
    
    //bucket
    static public final String bucket01_tex = "data/texs/other/props_bucket.jpg";
    
    //窗户
    static public final String window01_tex = "data/texs/bg/props_window1.jpg";
    static public final String window02_tex = "data/texs/bg/props_window2.jpg";
    static public final String window03_tex = "data/texs/bg/props_window3.jpg";
    static public final String window04_tex = "data/texs/bg/props_window4.jpg";
    

    //普通敌人对应的标记
    static public final String mark01_enemy_tex = "data/texs/other/mark_enemy01.png";//普通
    static public final String mark02_enemy_tex = "data/texs/other/mark_enemy02.png";//逃跑标记
    static public final String mark03_enemy_tex = "data/texs/other/mark_enemy03.png";//瞄准标记
    //boss对应的标记
    static public final String mark01_boss_tex = "data/texs/other/mark_boss01.png";//普通
    static public final String mark02_boss_tex = "data/texs/other/mark_boss02.png";//逃跑标记
    static public final String mark03_boss_tex = "data/texs/other/mark_boss03.png";//瞄准标记

	//s1
    static public final String s1_bg_L_tex = "data/texs/bg/s1_bg_L.jpg";
    static public final String s1_bg_R_tex = "data/texs/bg/s1_bg_R.jpg";
    static public final String s1_props_tex = "data/texs/bg/s1_props.png";
    //s2
    static public final String s2_bg_L_tex = "data/texs/bg/s2_bg_L.jpg";
    static public final String s2_bg_R_tex = "data/texs/bg/s2_bg_R.jpg";
    //s3
    static public final String s3_bg_tex = "data/texs/bg/s3_bg.jpg";
    //s4
    static public final String s4_bg_tex = "data/texs/bg/s4_bg.jpg";
    //s5
    static public final String s5_bg_tex = "data/texs/bg/s5_bg.jpg";
    //s6
    static public final String s6_bg_L_tex = "data/texs/bg/s6_bg_L.jpg";
    static public final String s6_bg_R_tex = "data/texs/bg/s6_bg_R.jpg";
    
    /**
     * Adds an entry with default flags (isCommon false, useMipMap false, isEditor true). There is
     * no duplicate check, so registering the same path twice adds two entries.
     */
    public static void register(String _name, String _alias){
    	Alias alias = new Alias(_name, _alias);
    	managerAlias.add(alias);
    }
    
    /**
     * Sets all three flags; registerAlias uses this form only to mark gun_light and shot as not
     * editable.
     */
    public static void register(String _name, String _alias, boolean _isCommon, boolean _useMipMap, boolean _isEditor){
    	Alias alias = new Alias(_name, _alias, _isCommon, _useMipMap, _isEditor);
    	managerAlias.add(alias);
    }
    
    /**
     * Sets the common and mipmap flags while leaving isEditor at its default of true.
     */
    public static void register(String _name, String _alias, boolean _isCommon, boolean _useMipMap){
    	Alias alias = new Alias(_name, _alias, _isCommon, _useMipMap);
    	managerAlias.add(alias);
    }
    
    /**
     * Same as the four-argument register, but also appends the path to enemyTexStr so it reaches
     * Enemy.initEnemyTexs. enemyTexStr.clear() in registerEnemyTex() must run first, or the list
     * keeps paths from an earlier pass.
     */
    public  static void registerEnemyTex(String _name, String _alias, boolean _isCommon, boolean _useMipMap){
    	Alias alias = new Alias(_name, _alias, _isCommon, _useMipMap);
    	managerAlias.add(alias);
    	
    	enemyTexStr.add(_name);
    }
    
    /**
     * Rebuilds the whole registry; clearing first means a second call replaces the entries instead
     * of duplicating them. Models are registered first, then enemy and boss textures through
     * registerEnemyTex(), then effect, mark and shadow textures, and finally props, windows and
     * backgrounds.
     */
    public static void registerAlias(){
    	managerAlias.clear();
    	
    	//models
    	register(enemy01, "enemy01", true, false);
    	register(gun_light, "gun_light", true, false, false);
    	register(shot, "shot", true, false, false);
    	register(car01, "car01");
    	register(taxi01, "taxi01");
    	register(bucket01, "bucket01");
    	register(s1_bg_L, "s1_bg_L");
    	register(s1_bg_R, "s1_bg_R");
    	register(s1_props, "s1_props");
    	register(s2_bg_L, "s2_bg_L");
    	register(s2_bg_R, "s2_bg_R");
    	register(s3_bg, "s3_bg");
    	register(s4_bg, "s4_bg");
    	register(s5_bg, "s5_bg");
    	register(s6_bg_L, "s6_bg_L");
    	register(s6_bg_R, "s6_bg_R");
    	
    	
    	//enemy01textures
    	registerEnemyTex();
    	register(enemy01_gun_tex, "enemy01_gun_tex", true, false);
    	register(enemy01_bag_tex, "enemy01_bag_tex", true, false);
    	register(enemy01_hat_tex, "enemy01_hat_tex", true, false);
    	register(gun_fire_tex, "gun_fire_tex", true, false);
    	register(gun_light_tex, "gun_light_tex", true, false);
    	register(mark01_enemy_tex, "mark01_enemy_tex", true, false);
    	register(mark02_enemy_tex, "mark02_enemy_tex", true, false);
    	register(mark03_enemy_tex, "mark03_enemy_tex", true, false);
    	register(mark01_boss_tex, "mark01_boss_tex", true, false);
    	register(mark02_boss_tex, "mark02_boss_tex", true, false);
    	register(mark03_boss_tex, "mark03_boss_tex", true, false);
    	register(shadow_circle_tex, "shadow_circle_tex", true, false);
    	register(shadow_rectangle_tex, "shadow_rectangle_tex", true, false);
    	register(smoke_explosion_tex, "smoke_explosion_tex", true, false);
    	register(explosion_tex, "explosion_tex", true, false);
    	register(bucket_explosion_tex, "bucket_explosion_tex", true, false);
    	
    	
    	//props_texs
    	register(car01_tex, "car01_tex");
    	register(taxi01_tex, "taxi01_tex");
    	// bucket01_tex and, further down, s1_props_tex are the only texture entries registered
    	// with isCommon false and useMipMap true.
    	register(bucket01_tex, "bucket01_tex", false, true);
    	//窗户
    	register(window01_tex, "window01_tex");
    	register(window02_tex, "window02_tex");
    	register(window03_tex, "window03_tex");
    	register(window04_tex, "window04_tex");
    	//背景
    	register(s1_bg_L_tex, "s1_bg_L_tex");
    	register(s1_bg_R_tex, "s1_bg_R_tex");
    	register(s1_props_tex, "s1_props_tex", false, true);
    	register(s2_bg_L_tex, "s2_bg_L_tex");
    	register(s2_bg_R_tex, "s2_bg_R_tex");
    	register(s3_bg_tex, "s3_bg_tex");
    	register(s4_bg_tex, "s4_bg_tex");
    	register(s5_bg_tex, "s5_bg_tex");
    	register(s6_bg_L_tex, "s6_bg_L_tex");
    	register(s6_bg_R_tex, "s6_bg_R_tex");
    }
   
    /**
     * Clears enemyTexStr but not managerAlias, so calling it outside registerAlias appends a
     * second copy of every enemy and boss texture entry to managerAlias.
     */
    public static void registerEnemyTex(){
    	enemyTexStr.clear();
    	//头部
    	registerEnemyTex(enemy01_headTex01, "enemy01_headTex01", true, false);
    	registerEnemyTex(enemy01_headTex02, "enemy01_headTex02", true, false);
    	registerEnemyTex(enemy01_headTex03, "enemy01_headTex03", true, false);
    	registerEnemyTex(enemy01_headTex04, "enemy01_headTex04", true, false);
    	registerEnemyTex(enemy01_headTex05, "enemy01_headTex05", true, false);
    	//身体
    	registerEnemyTex(enemy01_bodyTex01, "enemy01_bodyTex01", true, false);
    	registerEnemyTex(enemy01_bodyTex02, "enemy01_bodyTex02", true, false);
    	registerEnemyTex(enemy01_bodyTex03, "enemy01_bodyTex03", true, false);
    	registerEnemyTex(enemy01_bodyTex04, "enemy01_bodyTex04", true, false);
    	//手臂
    	registerEnemyTex(enemy01_armTex01, "enemy01_armTex01", true, false);
    	registerEnemyTex(enemy01_armTex02, "enemy01_armTex02", true, false);
    	registerEnemyTex(enemy01_armTex03, "enemy01_armTex03", true, false);
    	//腿
    	registerEnemyTex(enemy01_legTex01, "enemy01_legTex01", true, false);
    	registerEnemyTex(enemy01_legTex02, "enemy01_legTex02", true, false);
    	registerEnemyTex(enemy01_legTex03, "enemy01_legTex03", true, false);
    	registerEnemyTex(enemy01_legTex04, "enemy01_legTex04", true, false);
    	registerEnemyTex(enemy01_legTex05, "enemy01_legTex05", true, false);
    	// Goes through plain register, so the gun texture is in managerAlias but not in
    	// enemyTexStr and is not passed to Enemy.initEnemyTexs.
    	register(enemy01_gun_tex, "enemy01_gun_tex", true, false);
    	
    	
		//初始化敌人贴图
    	Enemy.initEnemyTexs(enemyTexStr);
    	
    	//boss头部
    	register(boss_headTex01, "boss_headTex01", true, false);
    	register(boss_headTex02, "boss_headTex02", true, false);
    	register(boss_headTex03, "boss_headTex03", true, false);
    	register(boss_headTex04, "boss_headTex04", true, false);
    	register(boss_headTex05, "boss_headTex05", true, false);
    	register(boss_headTex06, "boss_headTex06", true, false);
    	//boss身体
    	register(boss_bodyTex01, "boss_bodyTex01", true, false);
    	register(boss_bodyTex02, "boss_bodyTex02", true, false);
    	register(boss_bodyTex03, "boss_bodyTex03", true, false);
    	//boss手臂
    	register(boss_armyTex01, "boss_armyTex01", true, false);
    	register(boss_armyTex02, "boss_armyTex02", true, false);
    	register(boss_armyTex03, "boss_armyTex03", true, false);
    	register(boss_armyTex04, "boss_armyTex04", true, false);
    	//boss腿
    	register(boss_legTex01, "boss_legTex01", true, false);
    	register(boss_legTex02, "boss_legTex02", true, false);
    	register(boss_legTex03, "boss_legTex03", true, false);
    }
    
    /**
     * Base constructor; the other two chain to it through this(...), so any flag not passed keeps
     * its field default.
     */
    public Alias(String _name, String _alias){
    	name = _name;
    	alias = _alias;
    }
    
    /**
     * Delegates to the four-argument constructor and then overrides isEditor, the only flag that
     * constructor leaves at its default.
     */
    public Alias(String _name, String _alias, boolean _isCommon, boolean _useMipMap, boolean _isEditor){
    	this(_name, _alias, _isCommon, _useMipMap);
    	isEditor = _isEditor;
    }
    
    public Alias(String _name, String _alias, boolean _isCommon, boolean _useMipMap){
    	this(_name, _alias);
    	isCommon = _isCommon;
    	useMipMap = _useMipMap;
    }
    
    
    
    /**
     * Maps a key back to its path by linear scan, e.g. getName("s3_bg") returns
     * "data/scene/scene3/s3_bg.g3dj". It returns null for an unknown key, before registerAlias has
     * run, or for a null argument, since the stored key's equals(null) is false.
     */
    public static String getName(String alias){
    	for (Alias a : managerAlias) {
    		if(a.alias.equals(alias)) return a.name;
		}
		return null;
    }
    
    /**
     * Maps a path to its key; the first match wins, and callers must handle null for paths never
     * registered.
     */
    public static String getAlias(String name){
    	for (Alias a : managerAlias) {
    		if(a.name.equals(name)) return a.alias;
		}
		return null;
    }
    
    /**
     * Like getAlias, but passes over entries whose isEditor is false. For example,
     * getAlias(gun_light) gives "gun_light", while getAlias_editor(gun_light) gives null because
     * the loop moves past that match and finds no other.
     */
    public static String getAlias_editor(String name){
    	for (Alias a : managerAlias) {
    		if(a.name.equals(name) && a.isEditor) return a.alias;
		}
		return null;
    }

    /**
     * Returns the stored entry itself, so changing its fields changes what later lookups see.
     */
    public static Alias getAliasObject_byName(String name){
    	for (Alias a : managerAlias) {
    		if(a.name.equals(name)) return a;
		}
		return null;
    }
    
    /**
     * Key-based counterpart of getAliasObject_byName, with the same first-match, null-on-miss
     * behavior.
     */
    public static Alias getAliasObject_byAlias(String alias){
    	for (Alias a : managerAlias) {
    		if(a.alias.equals(alias)) return a;
		}
		return null;
    }
    
}

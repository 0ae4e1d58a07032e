/*
 * Collects texture names for enemy body parts in four lists (head, body, arm, leg) and returns one
 * by part type, either the first or a random pick. getType maps a texture name to a part type by
 * substring. addTexString stores the name in the matching list. getTexStr reads it back.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

class EnemyTex {
		/**
		 * Part type codes. They are both the switch labels and the values getType returns.
		 */
		public final static int head = 0;
		public final static int body = 1;
		public final static int arm = 2;
		public final static int leg = 3;
		
		/**
		 * One shared static array. getcontainEnemyType overwrites it on every call, so each caller
		 * gets the same array object.
		 */
		public static int[] containEnemyType = new int[4];
		
		ArrayList<String> headTexs = new ArrayList<String>();
		ArrayList<String> bodyTexs = new ArrayList<String>();
		ArrayList<String> armTexs = new ArrayList<String>();
		ArrayList<String> legTexs = new ArrayList<String>();
		
		
		/**
		 * A type outside 0..3, such as the -1 that getType returns, matches no case, so the name
		 * is silently dropped.
		 */
		public void addTexString(String texName, int type){
			switch(type){
				case head:
					headTexs.add(texName);
					break;
				case body:
					bodyTexs.add(texName);
					break;
				case arm:
					armTexs.add(texName);
					break;
				case leg:
					legTexs.add(texName);
					break;
			}
		}
		
		public static int getType(String name){
			// The checks run in order, so a name that contains both "head" and "arm" is classed as
			// head. A name with none of the four substrings gives -1.
			return name.contains("head") ? head : name.contains("body") ? body : name.contains("arm") ? arm : name.contains("leg") ? leg : -1;
		}
		
		/** 获取该部位贴图可能含有的Enemy种类 数组containEnemyType[i]:名字包含txxx这个字符串的则containEnemyType[i] == 1 否则为0 **/
		public static int[] getcontainEnemyType(String name){
			
			// For a name like "head_t0_t2" this leaves [1,0,1,0].
			for(int i=0; i<containEnemyType.length; i++){
				if (name.contains("t"+i)){
					containEnemyType[i] = 1;
				} else {
					containEnemyType[i] = 0;
				}
			}
			
			return containEnemyType;
		}
		
		
		/**
		 * Returns null when the type is unknown or its list is empty. MathUtils.random(n) is
		 * inclusive, so with 3 names the random index is 0, 1 or 2.
		 */
		public String getTexStr(int type, boolean random){
			String tex = null;
			switch(type){
				case head:
					tex = headTexs.size() == 0 ? null : (random ? headTexs.get(MathUtils.random(headTexs.size()-1)) : headTexs.get(0));
					break;
				case body:
					tex = bodyTexs.size() == 0 ? null : (random ? bodyTexs.get(MathUtils.random(bodyTexs.size()-1)) : bodyTexs.get(0));
					break;
				case arm:
					tex = armTexs.size() == 0 ? null : (random ? armTexs.get(MathUtils.random(armTexs.size()-1)) : armTexs.get(0));
					break;
				case leg:
					tex = legTexs.size() == 0 ? null : (random ? legTexs.get(MathUtils.random(legTexs.size()-1)) : legTexs.get(0));
					break;
			}
			
			return tex;
		}
	}

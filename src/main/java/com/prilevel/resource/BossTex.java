/*
 * Fixed table of boss appearance data: for each boss id, texture file paths for head, body, arm
 * and leg plus a second set of head, body and left and right arm names under ds/. generateBossTexs
 * fills twelve slots with ids 4 to 15, and getBossTex looks an entry up by id.
 */
package com.prilevel.resource;

public class BossTex {
	/**
	 * Lookup key used by getBossTex; it is not the array index.
	 */
	int id;
	String headTex;
	String bodyTex;
	String armTex;
	String legTex;
	String iconHead;
	String iconBody;
	String iconArm_L;
	String iconArm_R;
	public BossTex(int id, String headTex, String bodyTex, String armTex, String legTex, String iconHead, String iconBody, String iconArm_L, String iconArm_R){
		this.id = id;
		this.headTex = headTex;
		this.bodyTex = bodyTex;
		this.armTex = armTex;
		this.legTex = legTex;
		this.iconHead = iconHead;
		this.iconBody = iconBody;
		this.iconArm_L = iconArm_L;
		this.iconArm_R = iconArm_R;
	}
	public String getHeadTexStr(){
		return headTex;
	}
	public String getBodyTexStr(){
		return bodyTex;
	}
	public String getArmTexStr(){
		return armTex;
	}
	public String getLegTexStr(){
		return legTex;
	}
	public String getHeadIconStr(){
		return iconHead;
	}
	public String getBodyIconStr(){
		return iconBody;
	}
	public String getArmIcon_LStr(){
		return iconArm_L;
	}
	public String getArmIcon_RStr(){
		return iconArm_R;
	}

	/**
	 * Twelve slots, all null until generateBossTexs runs.
	 */
	public static BossTex[] bossTexs = new BossTex[12];
	/**
	 * Reads id from every slot in order, so generateBossTexs must have filled the whole array
	 * first; returns null for ids outside 4 to 15. Example: id 10 is found at index 6.
	 */
	public static BossTex getBossTex(int id){
		for (int i =0; i < bossTexs.length;i++ ){
			if (bossTexs[i].id == id){
				return bossTexs[i];
			}
		}
		return null;
	}
	/**
	 * Entries come in groups of three that share body, arm and leg while the head cycles: ids 4 to
	 * 6 use set 01 with heads 01 to 03, and ids 7 to 9 use the same heads with set 02.
	 */
	public static void generateBossTexs(){
		// Example: id 4 maps to boss_headtex_01.jpg and ds/head1, with ds/arm1_L and ds/arm1_R as
		// its arm names.
		bossTexs[0] = new BossTex(4,"data/texs/enemy/boss/boss_headtex_01.jpg","data/texs/enemy/boss/boss_bodytex_01.jpg","data/texs/enemy/boss/boss_armtex_01.jpg","data/texs/enemy/boss/boss_legtex_01.jpg","ds/head1","ds/body1","ds/arm1_L","ds/arm1_R");
		bossTexs[1] = new BossTex(5,"data/texs/enemy/boss/boss_headtex_02.jpg","data/texs/enemy/boss/boss_bodytex_01.jpg","data/texs/enemy/boss/boss_armtex_01.jpg","data/texs/enemy/boss/boss_legtex_01.jpg","ds/head2","ds/body1","ds/arm1_L","ds/arm1_R");
		bossTexs[2] = new BossTex(6,"data/texs/enemy/boss/boss_headtex_03.jpg","data/texs/enemy/boss/boss_bodytex_01.jpg","data/texs/enemy/boss/boss_armtex_01.jpg","data/texs/enemy/boss/boss_legtex_01.jpg","ds/head3","ds/body1","ds/arm1_L","ds/arm1_R");
		bossTexs[3] = new BossTex(7,"data/texs/enemy/boss/boss_headtex_01.jpg","data/texs/enemy/boss/boss_bodytex_02.jpg","data/texs/enemy/boss/boss_armtex_02.jpg","data/texs/enemy/boss/boss_legtex_02.jpg","ds/head1","ds/body2","ds/arm2_L","ds/arm2_R");
		bossTexs[4] = new BossTex(8,"data/texs/enemy/boss/boss_headtex_02.jpg","data/texs/enemy/boss/boss_bodytex_02.jpg","data/texs/enemy/boss/boss_armtex_02.jpg","data/texs/enemy/boss/boss_legtex_02.jpg","ds/head2","ds/body2","ds/arm2_L","ds/arm2_R");
		bossTexs[5] = new BossTex(9,"data/texs/enemy/boss/boss_headtex_03.jpg","data/texs/enemy/boss/boss_bodytex_02.jpg","data/texs/enemy/boss/boss_armtex_02.jpg","data/texs/enemy/boss/boss_legtex_02.jpg","ds/head3","ds/body2","ds/arm2_L","ds/arm2_R");
		// From id 10 the heads move to 04 to 06 with body and leg 03; ids 10 to 12 use arm 03.
		bossTexs[6] = new BossTex(10,"data/texs/enemy/boss/boss_headtex_04.jpg","data/texs/enemy/boss/boss_bodytex_03.jpg","data/texs/enemy/boss/boss_armtex_03.jpg","data/texs/enemy/boss/boss_legtex_03.jpg","ds/head4","ds/body3","ds/arm3_L","ds/arm3_R");
		bossTexs[7] = new BossTex(11,"data/texs/enemy/boss/boss_headtex_05.jpg","data/texs/enemy/boss/boss_bodytex_03.jpg","data/texs/enemy/boss/boss_armtex_03.jpg","data/texs/enemy/boss/boss_legtex_03.jpg","ds/head5","ds/body3","ds/arm3_L","ds/arm3_R");
		bossTexs[8] = new BossTex(12,"data/texs/enemy/boss/boss_headtex_06.jpg","data/texs/enemy/boss/boss_bodytex_03.jpg","data/texs/enemy/boss/boss_armtex_03.jpg","data/texs/enemy/boss/boss_legtex_03.jpg","ds/head6","ds/body3","ds/arm3_L","ds/arm3_R");
		// Ids 13 to 15 repeat heads 04 to 06 with body and leg 03 but switch to arm 04.
		bossTexs[9] = new BossTex(13,"data/texs/enemy/boss/boss_headtex_04.jpg","data/texs/enemy/boss/boss_bodytex_03.jpg","data/texs/enemy/boss/boss_armtex_04.jpg","data/texs/enemy/boss/boss_legtex_03.jpg","ds/head4","ds/body3","ds/arm4_L","ds/arm4_R");
		bossTexs[10] = new BossTex(14,"data/texs/enemy/boss/boss_headtex_05.jpg","data/texs/enemy/boss/boss_bodytex_03.jpg","data/texs/enemy/boss/boss_armtex_04.jpg","data/texs/enemy/boss/boss_legtex_03.jpg","ds/head5","ds/body3","ds/arm4_L","ds/arm4_R");
		bossTexs[11] = new BossTex(15,"data/texs/enemy/boss/boss_headtex_06.jpg","data/texs/enemy/boss/boss_bodytex_03.jpg","data/texs/enemy/boss/boss_armtex_04.jpg","data/texs/enemy/boss/boss_legtex_03.jpg","ds/head6","ds/body3","ds/arm4_L","ds/arm4_R");
	}
}

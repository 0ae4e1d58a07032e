/*
 * Icon panel for a level's goal: a background, a four-part boss figure (two arms, body, head) and
 * a mark image. show chooses by level mode: modes 1 and 2 load the boss parts named by the given
 * BossTex and show the target mark, and the other handled modes clear the figure and show a
 * mode-specific mark at a small x offset. The mark textures are loaded once in initUIs and reused
 * on every call.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class EnemyIcon extends CGroup{

	CImage arm_L,arm_R,body,head;
	CImage bg;
	CImage mark;
	TextureRegion wipeOutTex,survivalTex,targetTex,bounsTex,silenceKillTex,powerChallengeTex;
	/**
	 * Base x for the mark; some modes shift it by 5 in either direction.
	 */
	final float sx = 7;
	
	public EnemyIcon(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		bg = new CImage(0, 0, Resource2d.getTextureRegion("ds/bg"));
		addActor(bg);
		
		// The figure parts start with no texture and are filled only when show runs for mode 1 or
		// 2.
		arm_L = new CImage(0+12, 0, null); 
		addActor(arm_L);
		
		arm_R = new CImage(123+12, 0, null); 
		addActor(arm_R);
		
		body = new CImage(30+12, 0, null);
		addActor(body);
		
		// The head is raised 140 units above the other parts, which sit at y 0.
		head = new CImage(59+12, 140, null);
		addActor(head);
		
		wipeOutTex = Resource2d.getTextureRegion("ds/clearall");
		survivalTex =  Resource2d.getTextureRegion("ds/survival");
		targetTex  =  Resource2d.getTextureRegion("ds/target");
		bounsTex = Resource2d.getTextureRegion("ds/bouns");
		silenceKillTex = Resource2d.getTextureRegion("ds/silencekill");
		powerChallengeTex = Resource2d.getTextureRegion("ds/powerchallenge");
		
		// The mark is added last, so it is drawn above the figure.
		mark = new CImage(sx, 0, null);
		addActor(mark);
		
	}

	@Override
	public void initStates() {
		
	}

	public void show(int levelMode,BossTex bossTex) {
		TextureRegion tex ;
		switch (levelMode) {
		case 0://全部清除模式
			setRoleTexEmpty();
			mark.setTextureRegion(wipeOutTex);
			mark.setPosition(sx, 0);
			break;
		// bossTex is only read in these two cases, so other modes can be shown without one.
		case 1:
		case 2:
			 tex = Resource2d.getTextureRegion(bossTex.getHeadIconStr());
			 head.setTextureRegion(tex);
			 tex = Resource2d.getTextureRegion(bossTex.getBodyIconStr());
			 body.setTextureRegion(tex);
			 tex = Resource2d.getTextureRegion(bossTex.getArmIcon_LStr());
			 arm_L.setTextureRegion(tex);
			 tex = Resource2d.getTextureRegion(bossTex.getArmIcon_RStr());
			 arm_R.setTextureRegion(tex);
			 
			mark.setTextureRegion(targetTex);
			// With a figure showing, the mark sits at x 27 instead of sx.
			mark.setPosition(27, 0);
			break;
		case 3://生存模式
			setRoleTexEmpty();
			mark.setTextureRegion(survivalTex);
			mark.setPosition(sx, 0);
			break;
		// Mode 4 and unknown modes change nothing, so the textures from the previous call stay
		// visible.
		case 4:
			break;
		case 5://奖励模式
			setRoleTexEmpty();
			mark.setTextureRegion(bounsTex);
			mark.setPosition(sx, 0);
			break;
		case 6://静默式
			setRoleTexEmpty();
			mark.setTextureRegion(silenceKillTex);
			// Mode 6 puts the mark at x 12 and mode 7 at x 2.
			mark.setPosition(sx +5, 0);
			break;
		case 7:
			setRoleTexEmpty();
			mark.setTextureRegion(powerChallengeTex);
			mark.setPosition(sx -5 , 0);
			break;
		default:
			break;
		}
		
		
	}
	/**
	 * Removes the figure by nulling every part's texture instead of hiding the actors.
	 */
	private void setRoleTexEmpty() {
		head.setTextureRegion(null);
		body.setTextureRegion(null);
		arm_L.setTextureRegion(null);
		arm_R.setTextureRegion(null);
	}
	



	

}

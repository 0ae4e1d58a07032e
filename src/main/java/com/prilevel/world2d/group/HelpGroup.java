/*
 * Lays out the scrollable help page content from the top down: three numbered sections (game
 * interface, important props, game modes), each with images and text labels. Since scene2d y grows
 * upward, every position is measured down from the group height h. initImage must run before
 * initLabel, because it sets partY1..partY3, the section tops that every label uses. The game-mode
 * labels are stacked using measured text heights rather than fixed offsets, so longer text pushes
 * later labels down.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.xs.common.CGroup;

public class HelpGroup extends CGroup{
	
	String resourcePrefix="help/";
	
	/**
	 * Parsed from hex strings; c3 tints the section numbers and headings.
	 */
	Color c1=new Color(Color.valueOf("a2ef17"));
	Color c2=new Color(Color.valueOf("68ffea"));
	Color c3=new Color(Color.valueOf("f8dd64"));
	
	CImage playImage;
	CImage lineImage1,lineImage2;
	CImage lifeRecoveryImage;
	CImage mufflerImage;
	
	float partY1,partY2,partY3;
	LabelWidget title1,title2,title3;
	LabelWidget title1_txt,title2_txt,title3_txt;
	LabelWidget lifeRecoverDsp;
	LabelWidget mufflerDsp;
	LabelWidget storyDsp;
	LabelWidget endlessDsp;
	
	/**
	 * Keeps the constructor height; the section tops in initImage are derived from it.
	 */
	float h;
	
	/**
	 * Index 0 is the health kit text, 1 the silencer, 2 story mode and 3 endless mode.
	 */
	String[] dspStr={"Use a Health Kit to recover while in dangerous situations.",
						"With the help of a Silencer your shot may not be noticed by other enemies.",
						"Play as the main character and complete different types of missions.",
			"Endless of enemies are surrounding. Try to survive as long time as you can."};
	
	public HelpGroup(float x, float y, float w, float h) {
		super(x, y, w, h);
		this.h=h;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		initImage();
		initLabel();
	}

	@Override
	public void initStates() {
		
	}
	
	/**
	 * 初始化Image
	 */
	private void initImage(){
		
		// With the 1100 height HelpPanel passes, the section tops are y 1100, 655 and 358.
		partY1=h-0;
		partY2=h-445;
		partY3=h-742;
		
		// The interface picture's bottom sits 399 below the first section top.
		playImage=new CImage(8,partY1-414+15,Resource2d.getTextureRegion(resourcePrefix+"hp1"));
		addActor(playImage);
		
		TextureRegion tex;
		
		tex=Resource2d.getTextureRegion(resourcePrefix+"hpLine");
		// Divider lines are stretched to the group's full width at the tops of sections 2 and 3,
		// keeping the texture's own height.
		lineImage1=new CImage(0,partY2-0,getWidth(),tex.getRegionHeight(),tex);
		lineImage1.setStretch(true);
		addActor(lineImage1);
		lineImage2=new CImage(0,partY3-0,getWidth(),tex.getRegionHeight(),tex);
		lineImage2.setStretch(true);
		addActor(lineImage2);
		
		tex=Resource2d.getTextureRegion("sp/firstAID0");
		lifeRecoveryImage=new CImage(8,partY2-152,tex);
		addActor(lifeRecoveryImage);

		tex=Resource2d.getTextureRegion("sp/muffler0");
		mufflerImage=new CImage(8,partY2-275,tex);
		addActor(mufflerImage);
		
	}
	
	/**
	 * 初始化label 
	 */
	private void initLabel(){
		
		// spanX separates the number from its heading text; spanY places every heading 35 below
		// its section top.
		float spanX=20,spanY=35;
		 title1=new LabelWidget(8,partY1-spanY,20,335,Resource2d.font.getFont(),DrawStyle.left);
		title1.update("1.");
		title1.setColor(c3);
		addActor(title1);
		title1_txt=new LabelWidget(8+spanX,partY1-spanY,266,335,Resource2d.font.getFont(),DrawStyle.left);
		title1_txt.update("GAME INTERFACE");
		title1_txt.setColor(c3);
		addActor(title1_txt);
		
		title2=new LabelWidget(8,partY2-spanY,20,335,Resource2d.font.getFont(),DrawStyle.left);
		title2.update("2.");
		title2.setColor(c3);
		addActor(title2);
		title2_txt=new LabelWidget(8+spanX,partY2-spanY,266,335,Resource2d.font.getFont(),DrawStyle.left);
		title2_txt.update("IMPORTANT PROPS");
		title2_txt.setColor(c3);
		addActor(title2_txt);
		
		title3=new LabelWidget(8,partY3-spanY,20,335,Resource2d.font.getFont(),DrawStyle.left);
		title3.update("3.");
		title3.setColor(c3);
		addActor(title3);
		title3_txt=new LabelWidget(8+spanX,partY3-spanY,266,335,Resource2d.font.getFont(),DrawStyle.left);
		title3_txt.update("GAME MODE");
		title3_txt.setColor(c3);
		addActor(title3_txt);
		
		float x=225;
		//get Health kit
		LabelWidget lifeRecoverTitle=new LabelWidget(8+x,partY2-90,266,335,Resource2d.font.getFont(),DrawStyle.left);
		lifeRecoverTitle.update("Health Kit");
		addActor(lifeRecoverTitle);
		// Wrapping description in the number font, 500 wide, placed under its title.
		lifeRecoverDsp=new LabelWidget(8+x,partY2-120,500,0,Resource2d.numFont.getFont(),DrawStyle.wrap);
		lifeRecoverDsp.update(dspStr[0]);
		addActor(lifeRecoverDsp);
		
		//Silencer
		LabelWidget mufflerTitle=new LabelWidget(8+x,partY2-210,266,335,Resource2d.font.getFont(),DrawStyle.left);
		mufflerTitle.update("Silencer");
		addActor(mufflerTitle);
		mufflerDsp=new LabelWidget(8+x,partY2-265,500,70,Resource2d.numFont.getFont(),DrawStyle.wrap);
		mufflerDsp.update(dspStr[1]);
		addActor(mufflerDsp);
		
		//game mode
		LabelWidget storyDspTitle=new LabelWidget(8,partY3-55,0,70,Resource2d.font.getFont(),DrawStyle.left);
		storyDspTitle.update("Story Mode");
		// This local h, not the field, tracks depth below partY3-35; the title goes 20 further
		// below its own height.
		float h=storyDspTitle.caculateHeight(0);
		storyDspTitle.setY(partY3-35-h-20);
		addActor(storyDspTitle);
		// The running depth gets 40 more, and the story text is placed 10 below that.
		h+=40;
		storyDsp=new LabelWidget(8,partY3-35-h-10,700,70,Resource2d.numFont.getFont(),DrawStyle.wrap);
		storyDsp.update(dspStr[2]);
		addActor(storyDsp);
		// Adds the story text's wrapped height at the same 700 width it is drawn with, so the next
		// title clears it.
		h+=storyDsp.caculateHeight(700);
		
		LabelWidget endlessDspTitle=new LabelWidget(8,partY3-155,0,70,Resource2d.font.getFont(),DrawStyle.left);
		endlessDspTitle.update("Endless Mode");
		h+=endlessDspTitle.caculateHeight(0);
		h+=20;
		// Here h is storyTitle height + 40 + story text height + endless title height + 20,
		// placing this title below the story text.
		endlessDspTitle.setY(partY3-35-h);
		addActor(endlessDspTitle);
		
		// The endless description hangs 30 below its title.
		endlessDsp=new LabelWidget(8,partY3-35-h-30,700,70,Resource2d.numFont.getFont(),DrawStyle.wrap);
		endlessDsp.update(dspStr[3]);
		addActor(endlessDsp);
		
	}
	


}

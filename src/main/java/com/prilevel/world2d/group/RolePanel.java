/*
 * Builds a character panel as a scene2d actor tree inside a FramePanel and fills it from an Army
 * owner. The constructor allocates the per-skill arrays and then calls initUIs, which adds the
 * background, the property rows and the skill rows, and then attaches listeners to the two upgrade
 * buttons. initStates hides the frame bottom. show(owner) stores the owner as the army and
 * refreshes the level, properties, skills and experience. The update and upgrade methods read that
 * army field, so they depend on show having run first.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.FloatFormat;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LevelStar;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class RolePanel extends FramePanel {
	CImage heroIcon;
	
	LabelWidget[] skillValue;//技能值
	LabelWidget[] skillVaule_upgrade;//技能升级后的值
	LabelWidget[] skillUpgradeCash;//技能升级的费用
	
	CImage[] cashImage;//点券显示
	CImage[] nextImage;//下一级效果标志
	CImage[] maxMark;
	CNineImage nineBg;
	String[] skillDespStr;
	/**
	 * Nine regions for the nine-slice frames, loaded from role/black0 to role/black8 in
	 * initWeaponAndArmourUI.
	 */
	TextureRegion[] ninebg;
	/**
	 * Three regions for the horizontal three-slice green strips behind the gun and armour icons.
	 */
	TextureRegion[] greenbg;
	LabelWidget durationValue;
	CImage armourIcon;
	CImage gunIcon;
	CImage gunName;
	TextureRegion[] gunIcons;
	TextureRegion[] gunNames;
	TextureRegion[] armourIcons;
	CImage durationCImage;
	CButton selectWeaponBtn;
	CButton selectArmourBtn;
	CImage skillLineLeft;

	CImage skillLineRight;
	
	/**
	 * Slots are 0 name, 1 attack power, 2 defense, 3 attack rate and 4 experience text, as
	 * updatePropertyUI and updateExpUI fill them.
	 */
	final int propertyNum = 5;
	LabelWidget[] propertyValue = new LabelWidget[propertyNum];
	
	/**
	 * Index 0 is the breath-hold skill (army skill id 10) and index 1 is the fill-magazine skill
	 * (id 11), as updateSkillUI maps them.
	 */
	final int skillNum = 2;
	
	CImage[] skillName = new CImage[skillNum];
	LevelStar[] levelStar = new LevelStar[skillNum];
	CButton[] skillUpgradeBtn = new CButton[skillNum];
	LabelWidget[] skillDesp = new LabelWidget[skillNum];
	CImage skillIcon;
	/**
	 * Set only by show; the update and upgrade methods dereference it.
	 */
	Army army;
	
	AnimationProgress lvProgress;

	final String resourcePrefix_i = "role/";

	/**
	 * The arrays are allocated before initUIs because initSkillUI stores widgets into them and
	 * reads skillDespStr.
	 */
	public RolePanel(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h, screen);
		
		skillValue = new LabelWidget[skillNum];
		skillVaule_upgrade = new LabelWidget[skillNum];
		skillUpgradeCash = new LabelWidget[skillNum];
		cashImage = new CImage[skillNum];
		nextImage = new CImage[skillNum];
		maxMark = new CImage[skillNum];
		// Each description is indexed to match its skill slot.
		skillDespStr = new String[]{"Add breath hold time[s]","Reduce fill magazine time[%]"};
		ninebg =  new TextureRegion[9];
		greenbg = new TextureRegion[3];
		// Sized by the ShopData counts so that updateEquipUI can index them directly by the
		// equipped gun or armour id.
		gunIcons = new TextureRegion[ShopData.gunNum];
		gunNames = new TextureRegion[ShopData.gunNum];
		armourIcons = new TextureRegion[ShopData.armourNum];
		initUIs();
		initStates();
	}
	
	
	/**
	 * Lays out two framed blocks at x 469 and width 320: the gun block at y 234 with height 178,
	 * and the armour block at y 30 with height 198. Each block has a nine-slice frame, a green
	 * strip 4 px narrower, an icon and a select button placed 16, 8 from the block corner.
	 */
	public void initWeaponAndArmourUI(){
		for(int i = 0;i <ninebg.length;i++){
			ninebg[i] = Resource2d.getTextureRegion(getResourcePath_i("black"+i));
		}
		
		for(int i = 0;i <greenbg.length;i++){
			greenbg[i] = Resource2d.getTextureRegion(getResourcePath_i("green"+i));
		}
		
		for(int i = 0;i<gunIcons.length;i++){
			gunIcons[i] =Resource2d.getTextureRegion("sp/gun");
		}
		
		for(int i = 0; i<gunNames.length;i++){
			gunNames[i] = Resource2d.getTextureRegion("sp/gunName1");
		}
		
		for(int i = 0;i<armourIcons.length;i++){
			armourIcons[i] =Resource2d.getTextureRegion("sp/armour_icon0");
		}
		
		
		float startX = 469;
		float startY = 234;
				
		float x = startX;
		float y = startY;
		float w = 320;
		float h = 178;
		
		CNineImage gunBg = new CNineImage(x,y,w,h,ninebg, CNineImage.Style.nine);
		addActor(gunBg);
		
		CNineImage greenBg = new CNineImage(x,y+78,w-4,94,greenbg, CNineImage.Style.three_h);
		addActor(greenBg);
		
		gunIcon = new CImage(x,y+90,w,h-90,gunIcons[0]);
		gunIcon.setDrawWH(277, 70);
		addActor(gunIcon);
		
		gunName = new CImage(x,y+57,w,20,gunNames[0]);
		gunName.setDrawWH(107,20);
		addActor(gunName);
		
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath_i("weapon_up"));
		TextureRegion down = Resource2d.getTextureRegion(getResourcePath_i("weapon_down"));
		selectWeaponBtn =new CButton(x+16,y+8,null,up,down, CButton.HitStyle.zoomOriginal);
		addActor(selectWeaponBtn);
		
		
		
		
		
		// The armour block reuses x and w and changes only y and h.
		y = 30;
		h = 198;		
		CNineImage armourBg = new CNineImage(x,y,w,h,ninebg, CNineImage.Style.nine);
		addActor(armourBg);
		
		CNineImage greenBg1 = new CNineImage(x,y+78,w-4,116,greenbg, CNineImage.Style.three_h);
		addActor(greenBg1);
		
		armourIcon = new CImage(x,y+64,190,130,armourIcons[0]);
		armourIcon.setStretch(true);
		// Centres the icon in the strip: (320 - 4 - 194) * 0.5 = 61, so the icon starts at x 530.
		armourIcon.setX(x+(w-4-194)*0.5f);
		addActor(armourIcon);
		
		TextureRegion tex = Resource2d.getTextureRegion(getResourcePath_i("duration"));
		durationCImage = new CImage(x,y+62,tex);
		addActor(durationCImage);
		
		
		up = Resource2d.getTextureRegion(getResourcePath_i("armour_up"));
		down = Resource2d.getTextureRegion(getResourcePath_i("armour_down"));
		selectArmourBtn =new CButton(x+16,y+8,null,up,down, CButton.HitStyle.zoomOriginal);
		addActor(selectArmourBtn);
		
		durationValue = new LabelWidget(x+210,y+62,105,20,0.9f,Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(durationValue);
		// Initial text until updateEquipUI writes the armour duration from the army.
		durationValue.update("1000/1000");
	}
	
	/**
	 * Builds two skill columns. Column i starts at x = 70 + 365 * i, giving 70 and 435. Each
	 * column has three shaded rows at y 158, 125 and 88.
	 */
	public void initSkillUI(){
		float startX = 70;
		float startY = 158;
		
		float w = 293;
		float h = 26;
		
		float spanX = 365;
		
		TextureRegion texbg;
		float x,y;
		
		texbg = Resource2d.getTextureRegion(getResourcePath_i("skill"));
		skillIcon = new CImage(226,194, 352,34,texbg );
				
		addActor(skillIcon);
		
		texbg = Resource2d.getTextureRegion(getResourcePath_i("skill_line"));
		skillLineLeft = new CImage(55,209,300,4,texbg);
		skillLineLeft.setStretch(true);
		addActor(skillLineLeft);
		
		skillLineRight = new CImage(445,209,300,4,texbg);
		skillLineRight.setStretch(true);
		addActor(skillLineRight);
		
		texbg = Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		
		TextureRegion starUp = Resource2d.getTextureRegion(getResourcePath_i("star1"));
		TextureRegion starDown = Resource2d.getTextureRegion(getResourcePath_i("star0"));
		
		TextureRegion btnUp = Resource2d.getTextureRegion(getResourcePath_i("upgrade_up"));
		TextureRegion btnDown = Resource2d.getTextureRegion(getResourcePath_i("upgrade_down"));
		
		TextureRegion cash = Resource2d.getTextureRegion("sp/cash_props");
		
		TextureRegion nextTex = Resource2d.getTextureRegion(getResourcePath_i("arrow"));
		
		for(int i = 0; i<skillNum; i++){
			CImage bg;
			
			x = startX+spanX*i;
			y = startY;
			bg = new CImage(x,y,w,h,texbg);
			bg.setStretch(true);
			bg.getColor().a = 0.6f;
			addActor(bg);
			
			bg = new CImage(x,y-33,w,h,texbg);
			bg.setStretch(true);
			bg.getColor().a = 0.6f;
			addActor(bg);
			
			bg = new CImage(x,y-70,w,h,texbg);
			bg.setStretch(true);
			bg.getColor().a = 0.6f;
			addActor(bg);
			
			// The skill name image comes from role/s0 or role/s1.
			TextureRegion tex = Resource2d.getTextureRegion(getResourcePath_i("s"+i));
			
			skillName[i] = new CImage(4+x,4+y,tex);
			addActor(skillName[i]);
			
			// Five stars with three lit at first; updateSkillUI resets the lit count from the
			// skill level.
			levelStar[i] = new LevelStar(x+130,y+2,0,0,starUp, starDown, 5);
			levelStar[i].updateStarUpNum(3);
			addActor(levelStar[i]);
			
			// Uses a fixed y of 18, which places the button below the three rows whatever startY
			// is.
			skillUpgradeBtn[i] = new CButton(x + 24, 18, null, btnUp, btnDown, CButton.HitStyle.zoomOriginal);
			addActor(skillUpgradeBtn[i]);
			
			// The bottom row reads left to right: current value at x, arrow at x+40, next value at
			// x+62, cash icon at x+156 and price at x+220.
			nextImage[i] = new CImage(x+40,y-70,23,h,nextTex);
			addActor(nextImage[i]);
			
			cashImage[i] = new CImage(x+156,y-70,53,h,cash);
			addActor(cashImage[i]);
			
			skillDesp[i] = new LabelWidget(x+4,y-30, w,h, Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.left);
			skillDesp[i].update(skillDespStr[i]);
			skillDesp[i].setFontScale(0.9f);
			skillDesp[i].setColor(0.87058824f, 1, 0.56078434f, 1);
			addActor(skillDesp[i]);
			
			
			
			
			skillValue[i] = new LabelWidget(x, y-70, 40, h, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
			skillValue[i].update("4s ");
			skillValue[i].setColor(0.87058824f, 1, 0.56078434f, 1);
			addActor(skillValue[i]);
			
			skillVaule_upgrade[i] = new LabelWidget(x+62, y-70, 40, h, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
			skillVaule_upgrade[i].update("+2.5s");
			skillVaule_upgrade[i].setColor(Color.GREEN);
			addActor(skillVaule_upgrade[i]);
			
			skillUpgradeCash[i] = new LabelWidget(x + 220, y-70, 68, h, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
			skillUpgradeCash[i].update("4s ");
			addActor(skillUpgradeCash[i]);
			
			
		}
		
		
	}
	
	
	/**
	 * These ids must stay distinct because clicked switches on them; addBtnListener attaches only
	 * the two upgrade ids.
	 */
	final int selectWeaponBtnId = 20;
	final int selectArmourBtnId = 21;
	final int upgradeSkill_holdBreathId = 22;
	final int upgradeSkill_fillMagazineId = 23;
	public void addBtnListener(){
		setBtnListener(skillUpgradeBtn[0], upgradeSkill_holdBreathId);
		setBtnListener(skillUpgradeBtn[1], upgradeSkill_fillMagazineId);
	}
	/**
	 * btnId is final so that the anonymous listener can capture it for dispatch.
	 */
	public void setBtnListener(CButton btn,final int btnId){
		btn.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each shop case hides this panel before asking the screen to open the shop,
				// passing index 0 for weapons or 3 for armour.
				switch(btnId){
				case selectWeaponBtnId:
					hide(false);
					screen.onShop(0);
					break;
				case selectArmourBtnId:
					hide(false);
					screen.onShop(3);
					break;
				case upgradeSkill_holdBreathId:
					onUpgrade_breathHold();
					break;
				case upgradeSkill_fillMagazineId:
					onUpgrade_fillMagazine();
					break;
				}
				super.clicked(event, x, y);
			}

		});
		
		
	}
	
	
	@Override
	public void initUIs(){
		super.initUIs();
		initBgUI();		
		initPropertyUI();		
		initSkillUI();
		addBtnListener();
	}
	
	@Override
	public void initStates(){
		super.initStates();
		super.hideFrameBottom();
	}
	
	/**
	 * Adds a stretched, semi-transparent strip; apha becomes the image colour's alpha.
	 */
	public void initPropertyBg(float x,float y,float w,float h,TextureRegion bg,float apha){
		CImage imageBg = new CImage(x,y,w,h,bg);
		imageBg.setStretch(true);
		imageBg.getColor().a = apha;
		addActor(imageBg);
	}
	/**
	 * w and h are not used; the image takes the size of its region.
	 */
	public void initPropertyName(float x,float y,float w,float h,TextureRegion bg){
		CImage imageBg = new CImage(x,y,bg);
		addActor(imageBg);
	}
	/**
	 * Adds three shaded rows: the name row at y 355, the level and experience row at y 303 and the
	 * stats row at y 252. It then adds labels and value widgets on top of them.
	 */
	public void initPropertyUI(){
		float x,y,w,h;
		TextureRegion texBg =  Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		x = 199;
		y = 355;
		w = 416;
		h = 46;
		initPropertyBg(x,y,w,h,texBg,0.6f);
		
		x = 199;
		y = 303;
		w = 560;
		h = 36;
		initPropertyBg(x,y,w,h,texBg,0.6f);
	
		x = 199;
		y = 252;
		w = 560;
		h = 36;
		initPropertyBg(x,y,w,h,texBg,0.6f);
		
		
		TextureRegion pBg = Resource2d.getTextureRegion(getResourcePath_i("lv_prbg"));
		// The bar is 320x26 at 290, 308. The frame added after it at 287, 306 is 326x30, so it
		// draws over the bar with a 3 px side margin and a 2 px margin above and below.
		lvProgress = new AnimationProgress(290,308,320,26,new TextureRegion[]{pBg}, new float[]{320}, new boolean[]{true},true);
		addActor(lvProgress);
		// Initial fill of 0.2 until updateExpUI sets the army's experience percent.
		lvProgress.setProgress(0.2f, false);
		
		TextureRegion[] bgs = new TextureRegion[3];
		for(int i = 0;i <3;i++){
			bgs[i] = Resource2d.getTextureRegion(getResourcePath_i("prfr"+(i+1)));
		}
		CNineImage prbg = new CNineImage(287,306,326,30, bgs, CNineImage.Style.three_w);
		addActor(prbg);
		
		
		TextureRegion nameBg = Resource2d.getTextureRegion(getResourcePath_i("p0"));
		x = 206;
		y = 360;
		w = 0;
		h = 0;
		initPropertyName(x,y,w,h,nameBg);
		
		nameBg = Resource2d.getTextureRegion(getResourcePath_i("p1"));
		x = 202;
		y = 260;
		w = 0;
		h = 0;
		initPropertyName(x,y,w,h,nameBg);
		
		nameBg = Resource2d.getTextureRegion(getResourcePath_i("p2"));
		x = 362;
		y = 260;
		w = 0;
		h = 0;
		initPropertyName(x,y,w,h,nameBg);
		
		nameBg = Resource2d.getTextureRegion(getResourcePath_i("p3"));
		x = 534;
		y = 260;
		w = 0;
		h = 0;
		initPropertyName(x,y,w,h,nameBg);
		
		nameBg = Resource2d.getTextureRegion(getResourcePath_i("lv"));
		x = 214;
		y = 311;
		w = 0;
		h = 0;
		initPropertyName(x,y,w,h,nameBg);
		
		x = 303;
		y = 355;
		w = 297;
		h = 46;
		propertyValue[0] = new LabelWidget(x, y, w, h, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(propertyValue[0]);
		
		x = 280;
		y = 252;
		w = 70;
		h = 36;
		propertyValue[1] = new LabelWidget(x, y, w, h, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		propertyValue[1].setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(propertyValue[1]);
		
		x = 450;
		y = 252;
		w = 70;
		h = 36;
		propertyValue[2] = new LabelWidget(x, y, w, h, 1,Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		propertyValue[2].setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(propertyValue[2]);
		
		x = 665;
		y = 252;
		w = 70;
		h = 36;
		propertyValue[3] = new LabelWidget(x, y, w, h, 1,Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		propertyValue[3].setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(propertyValue[3]);
		
		x = 630;
		y = 303;
		w = 112;
		h = 36;
		propertyValue[4] = new LabelWidget(x, y, w, h,Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(propertyValue[4]);
		propertyValue[4].update("100/1000");
	}
	
	
	/**
	 * Adds the full-panel nine-slice background from dg/bg0 to dg/bg8 at 3, 2 with size 794x426,
	 * then the hero portrait over it.
	 */
	public void initBgUI(){
		TextureRegion[] texs = new TextureRegion[9];
		for(int i = 0;i <texs.length;i++){
			texs[i] = Resource2d.getTextureRegion("dg/bg"+i);
		}
		
		nineBg = new CNineImage(3,2,794,426,texs,  CNineImage.Style.nine);
		addActor(nineBg);
		
		TextureRegion texbg = Resource2d.getTextureRegion(getResourcePath_i("heroIcon"));
		heroIcon = new CImage(29, 237,texbg);
		addActor(heroIcon);
	}
	
	
	/**
	 * Needs initWeaponAndArmourUI to have run, since that method creates durationValue, armourIcon
	 * and gunIcon. The equipped ids must lie within the ShopData counts, or the array lookups
	 * throw.
	 */
	public void updateEquipUI(){
		durationValue.update(army.getCurArmourDuration());
		armourIcon.updateBg(armourIcons[army.getCurEquipArmourId()]);
		gunIcon.updateBg(gunIcons[army.getCurEquipGunId()]);
	}
	
	/**
	 * The three stats pass through FloatFormat.getFloat at one digit and are shown via string
	 * concatenation.
	 */
	public void updatePropertyUI(){
		propertyValue[0].update(army.getName());
		propertyValue[1].update("" + FloatFormat.getFloat(army.getAttackPower(), 1));
		propertyValue[2].update("" + FloatFormat.getFloat(army.getDefense(), 1));
		propertyValue[3].update("" + FloatFormat.getFloat(army.getAttackRate(), 1));
	}
	
	/**
	 * For each skill, the stars show the level, the current value is shown, and the next value is
	 * current plus the increment. For example, 4.0 with an increment of 2.5 shows 4.0 and 6.5. At
	 * max level the next value reads MAX, the price reads 0 and the arrow is hidden.
	 */
	public void updateSkillUI(){
		// skill 10: breath hold, skill 11: fill magazine
		levelStar[0].updateStarUpNum(army.getSkillLevel(10));
		
		float curValue = FloatFormat.getFloat(army.getSkillVaule(10),1);
		float addValue = FloatFormat.getFloat(army.getSkillValue_next_add(10), 1);
		// Rounds the sum again, since adding two rounded floats can print with more than one
		// decimal digit.
		float nextValue = FloatFormat.getFloat(curValue + addValue,1);
		
		
		skillValue[0].update(""+curValue);
		
		if(army.isMaxSkillLevel(10)){
			skillVaule_upgrade[0].update("MAX");
			skillUpgradeCash[0].update("0");
			nextImage[0].setVisible(false);
		}else{
			skillVaule_upgrade[0].update(""+nextValue);
			// The cast to int drops any fractional part of the price.
			skillUpgradeCash[0].update(""+(int)army.getUpgradeSkillPirce(10));
		}
		

		levelStar[1].updateStarUpNum(army.getSkillLevel(11));
		
		curValue = FloatFormat.getFloat(army.getSkillVaule(11),1);
		addValue = FloatFormat.getFloat(army.getSkillValue_next_add(11), 1);
		nextValue = FloatFormat.getFloat(curValue + addValue,1);
		
		skillValue[1].update(""+curValue);
		
		if(army.isMaxSkillLevel(11)){
			skillVaule_upgrade[1].update("MAX");
			skillUpgradeCash[1].update("0");
			nextImage[1].setVisible(false);
		}else{
			skillVaule_upgrade[1].update(""+nextValue);
			skillUpgradeCash[1].update(""+(int)army.getUpgradeSkillPirce(11));
		}
	}

	/**
	 * Called after each successful upgrade; it passes 12 and 1 to the army's achievement check.
	 */
	public void checkNewUnlockAch(){
		army.checkNewUnlockAch_addTye(12, 1);
	}
	/**
	 * There are three outcomes: at max level a tip is shown; with enough money the skill is
	 * upgraded, the rows are redrawn and the achievement check runs; otherwise the panel hides and
	 * the money store opens.
	 */
	public void onUpgrade_breathHold(){
		if(army.isMaxSkillLevel(10)){
			screen.showTipWidget(CTipWidget.Type.bottom_apha,"Is max Level!", 20, 1);
		}else{
			if(army.checkEnoughMoneyUpgradeSkill(10)){
				army.upgradeBreathHoldSkill();
				updateSkillUI();
				checkNewUnlockAch();
			}else{
				// Hides first so that the store is not shown under this panel.
				hide(false);
				army.gotoMoneyStore(true);
			}
		}
	}
	
	/**
	 * Same flow as onUpgrade_breathHold for skill 11. It first advances the menu tutorial on every
	 * click, whatever the outcome. The cast requires the host screen to be a MenuScreen.
	 */
	public void onUpgrade_fillMagazine(){
		((MenuScreen)screen).getTutorialPanel().triggerNext_menuTutorial(1);
		if(army.isMaxSkillLevel(11)){
			screen.showTipWidget(CTipWidget.Type.bottom_apha,"Is max Level!", 20, 1);
		}else{
			if(army.checkEnoughMoneyUpgradeSkill(11)){
				army.upgradeFillMagazineSkill();
				updateSkillUI();
				checkNewUnlockAch();
			}else{
				hide(false);
				army.gotoMoneyStore(true);
			}
		}
	}
	
	
	
	
	@Override
	public void show(COwner owner) {
		setVisible(true);
		army = (Army) owner;
		updateLevelUI(army.getLevel());
		updatePropertyUI();
		updateSkillUI();
		updateExpUI();
	}
	
	/**
	 * Reads the level from the argument rather than the field, so it does not need show to have
	 * run.
	 */
	public void updateUI_menuBar(Army army){
		updateLevelUI(army.getLevel());
	}
	
	/**
	 * The text and the bar both come from the army, so the two stay in step.
	 */
	public void updateExpUI(){
		propertyValue[4].update(army.getExpPercentStr());
		lvProgress.setProgress(army.getExpPercent(), false);
		
	}
	
	@Override
	public void onBack() {
		screen.on_backKey();
	}
	@Override
	public void onAddMoney() {
		hide(false);
		screen.onShopBullion(true);
		super.onAddMoney();
		
	}
	/**
	 * Joins the folder and the name; for example, "skill" gives "role/skill".
	 */
	public String getResourcePath_i(String name){
		return "role"+"/"+name;
	}
	
}

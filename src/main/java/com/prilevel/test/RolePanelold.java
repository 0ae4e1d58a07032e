/*
 * Builds a scene2d panel that shows one Army's stats, two upgradeable skills and its equipped gun
 * and armour, and refreshes those widgets from that army each time it is shown. Construction
 * allocates the per-row widget arrays, then initUIs lays out the background, property rows, skill
 * rows and equipment boxes and wires the button listeners; initStates then hides the frame bottom.
 * show stores the owner as the army and runs the update methods, which all read that army, so none
 * of them may run before show. A click either hides the panel and opens a shop tab, or tries a
 * skill upgrade that refreshes the skill rows or sends the player to the money store.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.FloatFormat;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.FramePanel;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.prilevel.world2d.widget.LevelStar;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CScreen;

public class RolePanelold extends FramePanel {

	/**
	 * Assigned only in show; every update and upgrade method reads it, so it stays null until the
	 * first show call.
	 */
	Army army;
	
	CImage ibg;
	CImage heroIcon;
	CImage propertybg[];
	CImage propertyName[];
	LabelWidget propertyValue[];
	
	/**
	 * Sizes the property arrays, but initPropertyUI loops to a literal 4, so the two must stay
	 * equal.
	 */
	final int propertyNum=4;
	
	CImage gunName;
	CImage gunIcon;
	CImage armourIcon;
	CButton selectWeaponBtn;
	CButton selectArmourBtn;
	CImage durationCImage;
	
	LabelWidget durationValue;

	CImage skillIcon;
	CImage skillLine;
	
	CImage skillName[];
	LevelStar levelStar[];
	
	CButton skillUpgradeBtn[];
	LabelWidget skillDesp[];
	LabelWidget skillValue[];
	LabelWidget skillVaule_upgrade[];
	
	PriceLabel upgradePrice[];
	
	/**
	 * Sizes the skill arrays; initSkillUI loops to a literal 2 and skillDespStr has two entries.
	 * Row 0 is skill id 10 (breath hold) and row 1 is skill id 11 (fill magazine).
	 */
	final int skillNum=2;
	
	String skillDespStr[]={"Add breath hold time","Reduce fill magazine time"};
	
	/**
	 * Nine pieces for the CNineImage nine style and three for the three_h style, loaded from
	 * role/black0..8 and role/green0..2.
	 */
	TextureRegion ninebg[]=new TextureRegion[9];
	TextureRegion greenbg[]=new TextureRegion[3];
	
	/**
	 * Indexed by the army's equipped gun and armour ids in updateEquipUI, so those ids must lie in
	 * 0..gunNum-1 and 0..armourNum-1 or the lookup throws.
	 */
	TextureRegion gunIcons[]=new TextureRegion[ShopData.gunNum];
	TextureRegion gunNames[]=new TextureRegion[ShopData.gunNum];
	TextureRegion armourIcons[]=new TextureRegion[ShopData.armourNum];
	
	/**
	 * These are constant variables, which lets them serve as case labels in setBtnListener's
	 * switch; all four must stay distinct.
	 */
	final int selectWeaponBtnId=20;
	final int selectArmourBtnId=21;
	
	final int upgradeSkill_holdBreathId=22;
	final int upgradeSkill_fillMagazineId=23;
	
	final String resourcePrefix_i="role/";
	public RolePanelold(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h, screen);

		this.propertyName=new CImage[propertyNum];
		this.propertybg=new CImage[propertyNum];
		this.propertyValue=new LabelWidget[propertyNum];
		
		this.skillName=new CImage[skillNum];
		this.levelStar=new LevelStar[skillNum];
		this.skillUpgradeBtn=new CButton[skillNum];
		this.skillDesp=new LabelWidget[skillNum];
		this.skillValue=new LabelWidget[skillNum];
		this.skillVaule_upgrade=new LabelWidget[skillNum];
		this.upgradePrice=new PriceLabel[skillNum];
		
		initUIs();
		initStates();
	}
	/**
	 * Actors are added back to front, so each box's background goes in before its icon and button.
	 * The gun box sits at (469,234), 320 by 178; the armour box reuses x and w at y=30 with height
	 * 198.
	 */
	public void initWeaponAndArmourUI(){
		
		for (int i = 0; i < ninebg.length; i++) {
			ninebg[i]=Resource2d.getTextureRegion(getResourcePath_i("black"+i));
		}
		for (int i = 0; i < greenbg.length; i++) {
			greenbg[i]=Resource2d.getTextureRegion(getResourcePath_i("green"+i));
		}
		
		for (int i = 0; i < gunIcons.length; i++) {
			gunIcons[i]=Resource2d.getTextureRegion("sp/gun");
		}
		for (int i = 0; i < gunNames.length; i++) {
			gunNames[i]=Resource2d.getTextureRegion("sp/gunName1");
		}
		
		for (int i = 0; i < armourIcons.length; i++) {
			armourIcons[i]=Resource2d.getTextureRegion("sp/armour_icon0");
		}
		
//		gun
		float startX=469;
		float startY=234;
		float x=startX;
		float y=startY;
		float w=320;
		float h=178;
		
		CNineImage gunBg=new CNineImage(x, y, w, h, ninebg, CNineImage.Style.nine);
		addActor(gunBg);
		
		CNineImage greenBg=new CNineImage(x, y+78, w-4, 94, greenbg, CNineImage.Style.three_h);
		addActor(greenBg);
		
		gunIcon=new CImage(x, y+90, w, h-90, gunIcons[0]);
		gunIcon.setDrawWH(277, 70);
		addActor(gunIcon);
		
		gunName=new CImage(x, y+57, w, 20, gunNames[0]);
		gunName.setDrawWH(107, 20);
		
		addActor(gunName);
		
		TextureRegion up=Resource2d.getTextureRegion(getResourcePath_i("weapon_up"));
		TextureRegion down=Resource2d.getTextureRegion(getResourcePath_i("weapon_down"));
		selectWeaponBtn=new CButton(16+x, 8+y, null,up,down,HitStyle.zoomOriginal);
		addActor(selectWeaponBtn);
		
//		armour
		y=30;
		h=198;
		
		CNineImage armourBg=new CNineImage(x, y, w, h, ninebg, CNineImage.Style.nine);
		addActor(armourBg);
		
		CNineImage greenBg1=new CNineImage(x, y+78, w-4, 116, greenbg, CNineImage.Style.three_h);
		addActor(greenBg1);
		
		armourIcon=new CImage(x, y+64, 190, 130, armourIcons[0]);
		armourIcon.setStretch(true);
		// Centres the icon in the green strip: x plus (320-4-194)*0.5 = x+61.
		armourIcon.setX(x+(w-4-194)*0.5f);
		addActor(armourIcon);
		
		TextureRegion tex=Resource2d.getTextureRegion(getResourcePath_i("duration"));
		durationCImage=new CImage(x, y+62, tex);
		addActor(durationCImage);

		up=Resource2d.getTextureRegion(getResourcePath_i("armour_up"));
		down=Resource2d.getTextureRegion(getResourcePath_i("armour_down"));
		selectArmourBtn=new CButton(x+16, y+8, null,up,down,HitStyle.zoomOriginal);

		addActor(selectArmourBtn);
		
		durationValue=new LabelWidget(x+210, y+62, 105, 20, 0.9f, Resource2d.numFont.getFont(), DrawStyle.mid);
		addActor(durationValue);
		
		// Initial text; updateEquipUI replaces it with the army's current armour duration on every
		// show.
		durationValue.update("1000/1000");
		
	}
	
	/**
	 * Each skill row i has its name strip at y = 141 - 76*i (141, then 65) and a description strip
	 * 30 below it, with the star rating, upgrade button and price placed at fixed x positions.
	 */
	public void initSkillUI(){
		float startX=31;
		
		float startY=141;
		
		float w=293;
		float h=26;
		float spanY=76;
		
		//skillTitle
		TextureRegion texbg=Resource2d.getTextureRegion(getResourcePath_i("skill"));
		skillIcon=new CImage(startX, 191, texbg);
		addActor(skillIcon);
		
		texbg=Resource2d.getTextureRegion(getResourcePath_i("skill_line"));
		skillLine=new CImage(startX, 185, 412, 2, texbg);
		skillLine.setStretch(true);
		addActor(skillLine);
		
		//shadeRect
		texbg=Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		TextureRegion starUp=Resource2d.getTextureRegion(getResourcePath_i("star1"));
		TextureRegion starDown=Resource2d.getTextureRegion(getResourcePath_i("star0"));
		
		TextureRegion btnUp=Resource2d.getTextureRegion(getResourcePath_i("upgrade_up"));
		TextureRegion btnDown=Resource2d.getTextureRegion(getResourcePath_i("upgrade_down"));
		
		TextureRegion cash=Resource2d.getTextureRegion("sp/cash");
		
		for(int i=0;i<2;i++){
			float x=startX;
			float y=startY-i*spanY;
			CImage bg=new CImage(x, y, w, h, texbg);
			bg.setStretch(true);
			bg.getColor().a=0.6f;
			
			addActor(bg);
			
			CImage bg1=new CImage(x, y-30, w, h, texbg);
			bg1.setStretch(true);
			bg1.getColor().a=0.6f;
			addActor(bg1);
			
			TextureRegion tex=Resource2d.getTextureRegion(getResourcePath_i("s"+i));
			
			skillName[i]=new CImage(4+startX, 4+y, tex);
			addActor(skillName[i]);
			
			// Five stars with three lit to start; updateSkillUI resets the lit count from the
			// army's skill level.
			levelStar[i]=new LevelStar(165, y+2, 0, 0, starUp, starDown, 5);
			levelStar[i].updateStarUpNum(3);
			addActor(levelStar[i]);
			
			skillUpgradeBtn[i]=new CButton(333, y-32, null, btnUp, btnDown, HitStyle.zoomOriginal);
			addActor(skillUpgradeBtn[i]);
			
			skillDesp[i]=new LabelWidget(startX+4, y-28, w, h, Resource2d.numFontSmall.getFont(), DrawStyle.left);
			skillDesp[i].update(skillDespStr[i]);
			
			skillDesp[i].setFontScale(0.9f);
			
			skillDesp[i].setColor(222/255f, 255/255f, 143/255f, 1);
			addActor(skillDesp[i]);
			
			// The upgrade delta and the current value share one rectangle, both right-aligned.
			skillVaule_upgrade[i]=new LabelWidget(startX+4, y-28, w-5, h, Resource2d.numFontSmall.getFont(), DrawStyle.right);
			skillVaule_upgrade[i].update("+2.5s");
			
			skillVaule_upgrade[i].setColor(222/255f, 255/255f, 143/255f, 1);
			addActor(skillVaule_upgrade[i]);
			
			skillValue[i]=new LabelWidget(startX+4, y-28, w-5, h, Resource2d.numFontSmall.getFont(), DrawStyle.right);
			skillValue[i].update("4s ");
			// Narrowing the current-value label by the delta text's width makes "4s " end just
			// left of "+2.5s". The width is measured only once, from this initial text.
			skillValue[i].setWidth(w-skillVaule_upgrade[i].getFontWidth());
			addActor(skillValue[i]);
			
			upgradePrice[i]=new PriceLabel(333, y, 108, 26, cash, Resource2d.numWhiteFont, DrawStyle.mid);
			addActor(upgradePrice[i]);
			upgradePrice[i].update("1000");
		}
		
	}
	/**
	 * Pairs each button with its id; the buttons must already exist, which is why initUIs calls
	 * this last.
	 */
	public void addBtnListener(){
		setBtnListener(skillUpgradeBtn[0], upgradeSkill_holdBreathId);
		setBtnListener(skillUpgradeBtn[1], upgradeSkill_fillMagazineId);
		setBtnListener(selectWeaponBtn, selectWeaponBtnId);
		setBtnListener(selectArmourBtn, selectArmourBtnId);
	}
	
	public void setBtnListener(CButton btn,final int btnId){
		btn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
			
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Both shop cases hide the panel before opening the shop, weapon at tab 0 and
				// armour at tab 3; the upgrade cases leave the panel open.
				switch (btnId) {
				case selectWeaponBtnId:{
					hide(false);
					screen.onShop(0);
					break;
				}
				case selectArmourBtnId:{
					hide(false);
					screen.onShop(3);
					break;
				}
				case upgradeSkill_holdBreathId:{
					onUpgrade_breathHold();
					break;
				}
				case upgradeSkill_fillMagazineId:{
					onUpgrade_fillMagazine();
					break;
				}
				}
				super.clicked(event, x, y);
			}

		});
	}
	/**
	 * Order matters: the background goes first so it draws underneath, and listeners are attached
	 * only after every button has been created.
	 */
	@Override
	public void initUIs() {
		super.initUIs();
		
		initBgUI();
		initPropertyUI();
		
		initSkillUI();
		
		initWeaponAndArmourUI();
		
		addBtnListener();
		
		
	}
	@Override
	public void initStates() {
		super.initStates();
		super.hideFrameBottom();
	}
	
	/**
	 * Row i sits at y = 384 - 50*i (384, 334, 284, 234), with the name image and value label
	 * raised 4 above the shaded strip.
	 */
	public void initPropertyUI(){
		float startX=184;
		float startY=384;
		float spanY=50;
		
		float w=250;
		float h=29;
		
		TextureRegion texbg=Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));

		for(int i=0;i<4;i++){
			float y=startY-i*spanY;
			propertybg[i]=new CImage(startX, y, w, h, texbg);
			propertybg[i].setStretch(true);
			propertybg[i].getColor().a=0.6f;
			
			addActor(propertybg[i]);
			
			y=y+4;
			
			TextureRegion texName=Resource2d.getTextureRegion(getResourcePath_i("p"+i));
			
			propertyName[i]=new CImage(4+startX, y, texName);
			addActor(propertyName[i]);
			
			propertyValue[i]=new LabelWidget(startX, y, w-5, h, Resource2d.numFont.getFont(), DrawStyle.right);
			propertyValue[i].update("123");
		}
		
		// Value labels are added in a second pass, so they draw above every row's background and
		// name image.
		for(int i=0;i<4;i++){
			addActor(propertyValue[i]);
		}
	}
	
	public void initBgUI(){
		TextureRegion texbg=Resource2d.getTextureRegion(getResourcePath_i("bg"));
		ibg=new CImage(0, 0, texbg);
		addActor(ibg);
		
		texbg=Resource2d.getTextureRegion(getResourcePath_i("heroIcon"));
		heroIcon=new CImage(29, 237, texbg);
		addActor(heroIcon);
	}
	
//	update
	public void updateEquipUI(){
		// Swaps the duration text and the armour and gun icons to match the army's current
		// equipment.
		durationValue.update(army.getCurArmourDuration());
		
		armourIcon.updateBg(armourIcons[army.getCurEquipArmourId()]);
		
		gunIcon.updateBg(gunIcons[army.getCurEquipGunId()]);
	}
	public void updatePropertyUI(){
		// Row 0 shows the army's name as text; rows 1 to 3 show numbers rounded to one decimal.
		propertyValue[0].update(army.getName());
		
		propertyValue[1].update(""+FloatFormat.getFloat(army.getAttackPower(), 1));
		propertyValue[2].update(""+FloatFormat.getFloat(army.getDefense(), 1));
		propertyValue[3].update(""+FloatFormat.getFloat(army.getAttackRate(), 1));
	}
	
	public void updateSkillUI(){
		
		//skill index=0; skill id 10 is breath hold
		levelStar[0].updateStarUpNum(army.getSkillLevel(10)+1);
		float curValue=FloatFormat.getFloat(army.getSkillVaule(10), 1);
		float addValue=FloatFormat.getFloat(army.getSkillValue_next_add(10), 1);
		
		skillValue[0].update(""+curValue);
		
		// At max level the delta reads MAX and the price shows 0; otherwise the price is the
		// upgrade cost cut to an int.
		if(army.isMaxSkillLevel(10)){
			skillVaule_upgrade[0].update("MAX");
			upgradePrice[0].update("0");
		}else{
			// Adds a plus sign only to non-negative deltas: 2.5 gives "+2.5" and -0.5 gives
			// "-0.5", which already carries its sign.
			skillVaule_upgrade[0].update(addValue>=0?"+"+addValue:""+addValue);
			upgradePrice[0].update(""+(int)army.getUpgradeSkillPirce(10));
			
		};
		
		//skill index=1; skill id 11 is fill magazine time
		levelStar[1].updateStarUpNum(army.getSkillLevel(11)+1);
		 curValue=FloatFormat.getFloat(army.getSkillVaule(11), 1);
		 addValue=FloatFormat.getFloat(army.getSkillValue_next_add(11), 1);
		
		skillValue[1].update(""+curValue);
		
		if(army.isMaxSkillLevel(11)){
			skillVaule_upgrade[1].update("MAX");
			upgradePrice[1].update("0");
		}else{
			skillVaule_upgrade[1].update(addValue>=0?"+"+addValue:""+addValue);
			upgradePrice[1].update(""+(int)army.getUpgradeSkillPirce(11));
		};
		
		
	}
	
	/**
	 * Does nothing at max level. With enough money it upgrades and redraws only the skill rows;
	 * otherwise it hides the panel and opens the money store.
	 */
	public void onUpgrade_breathHold(){
		if(army.isMaxSkillLevel(10))
			return ;
		boolean enough=army.checkEnoughMoneyUpgradeSkill(10);
		if(enough){
			army.upgradeBreathHoldSkill();
			updateSkillUI();
		}else{
			hide(false);
			army.gotoMoneyStore(true);
		}
		
	}
	public void onUpgrade_fillMagazine(){
		if(army.isMaxSkillLevel(11))
			return ;
		boolean enough=army.checkEnoughMoneyUpgradeSkill(11);
		if(enough){
			army.upgradeFillMagazineSkill();
			updateSkillUI();
		}else{
			hide(false);
			army.gotoMoneyStore(true);
		}
	}
	
	@Override
	public void show(COwner owner) {
		// The owner is cast to Army, so any other COwner throws ClassCastException.
		Army army=(Army) owner;
		
		this.setVisible(true);
		// Must be set before the update calls below, since each of them reads this field.
		this.army=army;
		
		updateLevelUI(army.getLevel());
		updatePropertyUI();
		updateSkillUI();
		updateEquipUI();
	}
	
	@Override
	public void onBack() {
		// Back is delegated to the screen rather than just hiding this panel.
		screen.on_backKey();
	
	}
	
	@Override
	public void onAddMoney() {
		// Hides this panel before the superclass handles adding money.
		hide(false);
		super.onAddMoney();
	}
	/**
	 * Prefixes a bare name with "role/", so "bg" becomes "role/bg".
	 */
	public String getResourcePath_i(String name){
		return resourcePrefix_i+name;
	}
	
}

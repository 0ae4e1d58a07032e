/*
 * Shows an Army's equipped gun icon, a muffler on/off icon, the muffler count and the bullet
 * count, and lets a touch on the group switch the muffler. updateUIView stores the army, refreshes
 * each widget, then re-centres the bottom row. The touch listener reads that stored army, so
 * updateUIView must run before the first touch. Each touch either forces the muffler on for the
 * silence tutorial, or toggles it and reports the new state to the muffler tutorial.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class PlayGunPanel extends CGroup{
	
	/**
	 * Indexed by gun id: entry i is loaded from main/gun_icon{i}, so getCurEquipGunId must return
	 * 0 to gunNum-1.
	 */
	TextureRegion[] gunIconTexs = new TextureRegion[ShopData.gunNum];
	CImage gunImage;								//武器图标
	CImage mufflerImage;							//消音器图标
	TextureRegion mufflerTexOff,mufflerTexOn;
	CImage bulletImage;								//子弹图标
	LabelWidget mufferNumLabel;
	LabelWidget bulletNumLabel;
	Army army;
	
	public PlayGunPanel(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
		addTouchEvent();
	}

	@Override
	public void initUIs() {
		String prefix = "main/";
		for (int i = 0; i < gunIconTexs.length; i++) {
			gunIconTexs[i] = Resource2d.getTextureRegion(prefix+"gun_icon"+i);
		}
		
		gunImage = new CImage(20, 21, gunIconTexs[0]);
		addActor(gunImage);
		
		mufflerTexOff = Resource2d.getTextureRegion(prefix+"mufflerIconOff");
		mufflerTexOn = Resource2d.getTextureRegion(prefix+"mufflerIconOn");
		mufflerImage = new CImage(15, 1, mufflerTexOff);
		addActor(mufflerImage);
		
		bulletImage = new CImage(118, 1, Resource2d.getTextureRegion(prefix+"bulletIcon"));
		addActor(bulletImage);
		
		mufferNumLabel = new LabelWidget(55, 1, 58, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(mufferNumLabel);
		
		bulletNumLabel = new LabelWidget(144, 1, 100, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(bulletNumLabel);
	}

	@Override
	public void initStates() {
		
	}
	
	public void updateUIView(Army army) {
		this.army = army;
		if (army.isEquipMuffler()) {
			mufflerImage.updateBg(mufflerTexOn);
		} else {
			mufflerImage.updateBg(mufflerTexOff);
		}
		int gunId = army.getCurEquipGunId();
		gunImage.setTextureRegion(gunIconTexs[gunId]);
		
		int bNum = army.getLeftBulletNum();
		int curBulletNum = army.getCurMagazineBulletNum();
		// Bullets left come first, then bullets in the current magazine; for example, 90 and 30
		// give 90/30.
		String num = bNum+"/"+curBulletNum;
		bulletNumLabel.update(num);
		
		mufferNumLabel.update(army.getMufflerNum());
		
		setWidgetToCenter();
	}
	
	/**
	 * 计算相关widget的坐标
	 * 设置其布局到中心
	 */
	private void setWidgetToCenter() {
		float spanX1 = 10;
		float spanX2 = 20;
		float mw = mufferNumLabel.getFontWidth();
		float bw = bulletNumLabel.getFontWidth();
		// The row is icon, 10, count, 20, icon, 10, count, centred in a fixed width of 230. For
		// example, icons 20 wide and texts 10 and 30 wide give w = 120 and startX = 55.
		float w = mufflerImage.getDrawW() + bulletImage.getDrawW() + spanX1*2 + spanX2 + mw + bw;
		float startX = (230 - w) * 0.5f;
		mufflerImage.setX(startX);
		mufferNumLabel.setX(startX+mufflerImage.getDrawW()+spanX1);
		bulletImage.setX(startX+mufflerImage.getDrawW()+spanX1+spanX2+mw);
		bulletNumLabel.setX(startX+w-bw);
	}
	
	private void addTouchEvent() {
		addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				
				boolean isEquipMuffler = true;
				TutorialPanel tutorialPanel = army.game.playScreen.getTutorialPanel();
				// A result other than -1 means the silence tutorial step took the touch, so the
				// muffler is forced on instead of toggled and the muffler tutorial is not told.
				if (tutorialPanel.triggerNext_playSilenceTutorial(0) != -1) {
					army.setEquipMuffler(true);
					updateUIView(army);
				} else {
					isEquipMuffler = !army.isEquipMuffler(); 
					army.setEquipMuffler(isEquipMuffler);
					updateUIView(army);
					//触发下一步教程
					if (isEquipMuffler) {
						tutorialPanel.triggerNext_playTutorial_muffler(9);
					} else {
						tutorialPanel.triggerNext_playTutorial_muffler(10);
					}
				}
		
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

}

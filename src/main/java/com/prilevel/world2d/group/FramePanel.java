/*
 * Builds a framed HUD: a mirrored background, top and bottom frame images, level and bullion
 * labels, a money widget, back, store and add-money buttons, and an energy panel. initUIs loads
 * the background, runs the initExtends hook, adds the frames, then the labels, buttons and energy
 * panel; scene2d draws children in the order they were added. Buttons are identified by integer
 * ids, which addBtn uses to store each button in its field and setListener uses to route clicks.
 * onBack and onShop do nothing here, so overriding them supplies the behaviour.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.MoneyWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class FramePanel extends CGroup {

	CImage fr_up,fr_down;
	TextureRegion bg;
	CButton storeBtn,backBtn,addMoneyBtn;
	EnergyPanel energyPanel;
	LabelWidget levelInf,moneyInf,bullionInf;
	MoneyWidget moneyWidget;
	CImage mask;
	
	public CScreen screen;
	
	/**
	 * These must stay distinct compile-time constants, because both switches use them as case
	 * labels.
	 */
	final int backBtnId=0;   // 返回
	final int shopBtnId=1;
	final int addMoneyBtnId=2;
	final String resourcePrefix="fr/";
	
	public FramePanel(float x, float y, float w, float h,CScreen screen) {
		super(x, y, w, h);
		this.screen=screen;
	}

	public void initFr() {
		
		fr_up=new CImage(0, 420, Resource2d.getTextureRegion(getResourcePath("fr_up")));
		fr_down=new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath("fr_down")));
		addActor(fr_up);
		addActor(fr_down);
		
	}

	/**
	 * Runs before the frames are added, so any actors added here are drawn beneath the frame
	 * images.
	 */
	public void initExtends(){};
	
	@Override
	public void initUIs() {

		bg=Resource2d.getTextureRegion(getResourcePath("bg"));
		
		initExtends();
		
		initFr();

		levelInf=new LabelWidget(390,445,70,20,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(levelInf);

		moneyInf=new LabelWidget(510,445,100,20,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		bullionInf= new LabelWidget(670,445,80,20,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		addActor(bullionInf);
		// The bullion label stays blank until updateLevelUI supplies a value.
		bullionInf.update("");

		moneyWidget=new MoneyWidget(510, 445, 100, 20, Resource2d.getTextureRegion(getResourcePath("money")));
		addActor(moneyWidget);

		addBtn(11,437,getResourcePath("back"),getResourcePath("back"),CButton.HitStyle.zoomSmall,backBtnId);
		addBtn(565,5,getResourcePath("store"),getResourcePath("store_l"),CButton.HitStyle.zoomOriginal,shopBtnId);
		addBtn(754,442,getResourcePath("plus"),getResourcePath("plus"),CButton.HitStyle.zoomSmall,addMoneyBtnId);  // 加钱

		energyPanel=new EnergyPanel(128, 443,167,244,screen.game.energy);
		addActor(energyPanel);
	}
	
	/**
	 * Requires initUIs to have run first, because storeBtn and fr_down are null until then.
	 */
	public void hideFrameBottom(){
		fr_down.setVisible(false);
		storeBtn.setVisible(false);
	}

	public void hideLevelAndMoney(){
		levelInf.setVisible(false);
		moneyWidget.setVisible(false);
		addMoneyBtn.setVisible(false);
	}
	

	@Override
	public void initStates() {

	}

	public void updateLevelUI(int level){
		levelInf.update(""+level);
		moneyInf.update(""+Setting.settingData.money);
		bullionInf.update(""+Setting.settingData.bullion);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The current bullion total is passed to the label on every frame, before anything is
		// drawn.
		bullionInf.onChangeListener(Setting.settingData.bullion);
		drawBg(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	public void drawBg(SpriteBatch batch,float parentAlpha){
		if(bg!=null){
			// The background is drawn twice from the same region: unflipped at the panel's x, and
			// flipped horizontally at x+400. Both copies are 10 px taller than the region and
			// start 70 px above the panel's bottom.
			batch.draw(bg, getX(), 70+getY(), bg.getRegionWidth(), bg.getRegionHeight()+10);
			batch.draw(bg.getTexture(), 400+getX(), 70+getY(), bg.getRegionWidth(), bg.getRegionHeight()+10, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), true, false);
		}
	}

	public void addBtn(float x,float y,String name1,String name2,CButton.HitStyle style,final int btnId){

		TextureRegion up=Resource2d.getTextureRegion(name1);
		TextureRegion down=Resource2d.getTextureRegion(name2);
		CButton btn=new CButton(x, y, null, up, down,style);

		// An id outside the three cases leaves every button field unset, but the button still gets
		// a listener and is added.
		switch(btnId){
		case backBtnId: backBtn=btn;break;
		case shopBtnId: storeBtn=btn;break;
		case addMoneyBtnId: addMoneyBtn=btn;break;
		}

		setListener(btn, btnId);
		addActor(btn);
	}

	public void setListener(Actor btn,final int btnId){
		btn.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning super's result keeps the press tracked, so clicked() can still fire.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				switch(btnId){
				case backBtnId:onBack();break;
				case shopBtnId:onShop(0);break;
				case addMoneyBtnId:onAddMoney();break;
				}

				super.clicked(event, x, y);
			}
		});
	}

	public void onShop(int type){

	}

	public void onBack(){

	}

	public void onAddMoney(){
		Print.setRequestBullionFromState(2);
	}

	/**
	 * For example, "store" resolves to "fr/store".
	 */
	public String getResourcePath(String name){
		return resourcePrefix+name;
	}
}

/*
 * Fires the gun when its button is clicked, and draws the gun frame, the magazine's bullets and a
 * muzzle-flash frame sequence. onFire asks the screen's Army to fire. If that fails with no
 * bullets left, it shows a tip, opens the shop and registers a one-shot listener that retries
 * reloading when the shop closes. On success it spends a displayed bullet, restarts the flash,
 * then either cools the button down by the attack rate or starts a reload, and plays a delayed
 * sound. act advances the flash frame index that draw reads, and the panel starts hidden.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.BulletMagazine;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.PropButton;
import com.xs.common.CGroup;

/***
 * 控制开枪，换子弹，显示子弹个数
 */

public class FirePanel extends CGroup {

	PropButton fireBtn;
	TextureRegion bgFr_left,bgFr_right,bgFr_bottom,bg_right;
	TextureRegion bg;
	BulletMagazine bulletMagazie;
	PlayPanel playPanel;

	/**
	 * Each frame lasts slightly more than 0.07 s, because the check is strict and leftover time is
	 * dropped on reset, so the 11 frames take just over 0.77 s.
	 */
	float animationDuration=0.07f;
	TextureRegion[] animationTexs=new TextureRegion[11];
	boolean startAnimation=false;
	float time=0;
	/**
	 * This stays 0 while idle, so frame 0 (gunAn1) is drawn even when no shot is animating.
	 */
	int curAnimationIndex=0;
	
	Runnable playSound=new Runnable() {
		
		@Override
		public void run() {
			AudioProcess.playSound("data/audio/bulletOnBg.ogg",1f);
		}
	};

	public FirePanel(float x, float y, float w, float h,PlayPanel playPanel) {
		
		this.playPanel=playPanel;
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		
		initUIs();
		initStates();
		setVisible(false);
	}

	@Override
	public void initUIs() {

		String prefix="main/";
		for (int i = 0; i < animationTexs.length; i++) {
			animationTexs[i]=Resource2d.getTextureRegion(prefix+"gunAn"+(i+1));
		}
		bg=Resource2d.getTextureRegion(prefix+"gun_bullet_bg");
		bgFr_left=Resource2d.getTextureRegion(prefix+"gun_bg_frl");
		bgFr_bottom=Resource2d.getTextureRegion(prefix+"gun_bg_frb");
		bgFr_right=Resource2d.getTextureRegion(prefix+"gun_bg_frr");
		bg_right=Resource2d.getTextureRegion(prefix+"gun_bg_r");

		TextureRegion tex=Resource2d.getTextureRegion(prefix+"gun_btn");
		float w=tex.getRegionWidth();
		float h=tex.getRegionHeight();
		fireBtn=new PropButton(84,30,w,h,tex);
		fireBtn.setExtend(80, 0, 0, 0);
		fireBtn.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Stops the touch-down from propagating to ancestor actors, so a tap on the button
				// is not also handled by the panels behind it.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onFire();
				super.clicked(event, x, y);
			}});

		addActor(fireBtn);

		TextureRegion bg=Resource2d.getTextureRegion("main/reload_bg");
		CircularProgress progress=new CircularProgress(w/2, h/2, w/2, h/2-1,
				null, null, bg, CircularProgress.Type.Down);
		fireBtn.setCoolDownProgress(progress);
		bulletMagazie=new BulletMagazine(8, 25);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Places the bullet backdrop directly above the bottom frame strip, which itself starts 30
		// px above the panel origin.
		batch.draw(bg,getX()+8,getY()+30+bgFr_bottom.getRegionHeight());
		bulletMagazie.drawBullet(batch, parentAlpha, getX(), getY(), playPanel.screen.getArmy().getCurMagazineBulletNum());
		drawFr(batch, parentAlpha);
		drawAnimaiton(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		updateAnimaiton(delta);
		bulletMagazie.act(delta);
		super.act(delta);
	}

	public void drawFr(SpriteBatch batch,float parentAlpha){
		batch.draw(bgFr_left,getX()+0,getY()+30);
		batch.draw(bgFr_bottom,getX()+bgFr_left.getRegionWidth(),getY()+30);
		// The right frame pieces hang down from y=130: bg_right's top edge sits at 130 and
		// bgFr_right is stacked right under it.
		batch.draw(bgFr_right,getX()+81,getY()+130-bg_right.getRegionHeight()-bgFr_right.getRegionHeight());
		batch.draw(bg_right,getX()+81,getY()+130-bg_right.getRegionHeight());
	}

	public void drawAnimaiton(SpriteBatch batch,float parentAlpha){
		batch.draw(animationTexs[curAnimationIndex],getX()+0,getY()+126);
	}

	/**
	 * After the last frame (index 10) the index reaches 11, and it is reset to 0 in the same call
	 * before draw runs, so drawAnimaiton never indexes past the array.
	 */
	public void updateAnimaiton(float delta){
		if(startAnimation){
			time+=delta;
			if(time>animationDuration){
				curAnimationIndex++;
				time=0;
			}
			if(curAnimationIndex>animationTexs.length-1){
				curAnimationIndex=0;
				startAnimation=false;
			}
		}
	}

	public void startAnimation(){
		time=0;
		startAnimation=true;
		curAnimationIndex=0;
	}

	public void onFire(){

		if(!fireBtn.isCoolDown()){

			boolean tutorial=playPanel.screen.getTutorialPanel().isPlayTutorial_fire();
			
			Army army=playPanel.screen.getArmy();
			int fireError=army.onFire();
			
			// -1 means the army could not fire; during the fire tutorial a -1 result still takes
			// the firing branch below.
			if(fireError==-1&&!tutorial){  // 不能开枪

				if(army.getLeftBulletNum()<1){ // 没有子弹 购买子弹
					playPanel.screen.showTipWidget(CTipWidget.Type.bottom_apha, "Out of bullet, you have to purchase.", 20, 1);
					army.onShop(1, 0);  // 打开商店 index1 购买子弹
					ShopPanel shopPanel=playPanel.screen.getShopPanel();
					// The listener clears itself on the first back(), so the reload check runs
					// once per shop visit.
					shopPanel.setResponListener(new ShopListener(){

						@Override
						public void back() {
							checkFillingMagazine(army);
							shopPanel.setResponListener(null);
						}});
				}
			}else{
				bulletMagazie.useBullet();
				startAnimation();   // 枪口火光
				playPanel.screen.fire();
				playPanel.gunLen.shake(playPanel.screen.getArmy());
				playPanel.screen.updateInfPanel_gunBulletNum(army);

				// The cooldown is only applied while rounds remain; an empty magazine goes
				// straight to the reload check instead.
				if(army.getCurMagazineBulletNum()>0){  // 子弹够
					fireBtn.coolDown(army.getAttackRate());  
				}else{
					checkFillingMagazine(army);
				}
				addAction(Actions.sequence(Actions.delay(0.5f,Actions.run(playSound))));
			}	
		}
	}
	
	/***
	 * 填满弹夹
	 * @param army  当前枪械
	 */
	public void fillingMagazineAnimation(Army army){

		// Guards against restarting the reload, and replaying its sound, while one is already
		// running.
		if(!army.isFillMagazining()){
			playPanel.screen.magazineReload(army);
			army.startFillMagazine();
			AudioProcess.playSound("data/audio/reloadBullet2.ogg",1f);
		}
	}

	public void checkFillingMagazine(Army army){
		// A reload is only attempted once the magazine is empty; with no reserve left, a purchase
		// tip is shown instead.
		if(army.getCurMagazineBulletNum()<1){ // 子弹用完 换弹夹
			if(army.getLeftBulletNum()<1){
				playPanel.screen.showTipWidget(CTipWidget.Type.bottom_apha, "Not enough bullet, please buy !", 20, 1);
			}else{
				fillingMagazineAnimation(army);
			}
		}
	}
	
	public void setCanFire(){ // 可开枪
		
	}
	
	public void init(){
		bulletMagazie.init();
		fireBtn.init();
	}
	
	public void onPause(){
		fireBtn.onPause();
	}
	
	public void onResume(){
		fireBtn.onResume();
	}
}

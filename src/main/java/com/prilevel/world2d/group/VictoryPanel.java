/*
 * Shows the victory result panel with one to three stars awarded from hit rate, remaining time and
 * headshot rate, then saves progress and rewards. show(GameRunningData, Army) reads the previously
 * saved star count, computes the new count and starts a timed chain of actions that reveals stars
 * one by one. Only when the last star has appeared does that chain show the glow, unlock the next
 * level, store the new star count, check achievements and grant gun parts. Retry and exit act only
 * while showing is false.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.GameRunningData;

public class VictoryPanel extends GameResultPanel{
	//UI
	ParticleUI paritcleUI;
	/**
	 * Foreground star images; the index matches the star order, left, middle, right, and
	 * showStarNext reads it by that index.
	 */
	CImage[] stars;//逻辑查寻，用于显示效果
	CImage[] starsBg;
	int showStarNum=0;
	int showedStarNum=0;
	/**
	 * Particle burst offsets per star, added to sX and sY; index 0 gives (sX+152, sY+262).
	 */
	float[] starParticleX={152,268,380};
	float[] starParticleY={262,252,262};
	
	//Data
	int starNum=3;//记录当前可惜的最终获得星级
	/**
	 * Star count saved before this run; checkNewUnlockAch compares it with starNum.
	 */
	int oldStarNum=0;
	
	
	
	public VictoryPanel(float sX, float sY, float swidth, float sheight,
			PlayScreen screen) {
		super(sX, sY, swidth, sheight, screen);
	}
	
	public void initStar(){
		stars=new CImage[3];
		
		TextureRegion starTex = Resource2d.getTextureRegion("vf/star");
		stars[0]=new CImage(sX+113, sY+235, starTex);
		addActor(stars[0]);
		stars[1]=new CImage(sX+227, sY+211, starTex);
		addActor(stars[1]);
		stars[2]=new CImage(sX+341, sY+235, starTex);
		addActor(stars[2]);
	}
	
	public void initParitcle(){
		paritcleUI=new ParticleUI(1);
		addActor(paritcleUI);
	}
	
	public void initTitle(){
		title=new CImage(sX+130, sY+290, Resource2d.getTextureRegion("vf/complete"));
		addActor(title);
		
		// Each background star sits 18 left and 15 below its foreground star, so stars[0] at
		// +113,+235 has its slot at +95,+220.
		starsBg=new CImage[3];
		TextureRegion starTex = Resource2d.getTextureRegion("vf/star_bg");
		starsBg[0]=new CImage(sX+113-18, sY+235-15, starTex);
		addActor(starsBg[0]);
		starsBg[1]=new CImage(sX+227-18, sY+211-15, starTex);
		addActor(starsBg[1]);
		starsBg[2]=new CImage(sX+341-18, sY+235-15, starTex);
		addActor(starsBg[2]);
		
		light=new CImage(sX, sY+230, 534, 135, Resource2d.getTextureRegion("vf/efx"));
		addActor(light);
		light.setVisible(false);
	}
	
	public void onRetry(){
		if(!showing){
			// Mode 6 returns without charging energy when there are too few mufflers.
			if(screen.game.levelInf.getModeId(screen.game.levelId)==6){//模式6需要足够的消音器
				if(!screen.game.checkEnoughMuffler()){
					return;
				}
			}
			// costEg decides the retry: true restarts the level and logs "true", false leaves the
			// panel open and logs "false".
			boolean canPlay=army.game.costEg(Setting.retryEnergyCost_victory);
			if(canPlay){
				hide(false);
				screen.restartGame();
				Print.flurryLog_level("levelInf_storyMode_victory_retry", "true");
			}else{
				Print.flurryLog_level("levelInf_storyMode_victory_retry", "false");
			}
		}
	}
	
	public void onExit(){
		if(!showing){
			
			hide(false);
			// The listener runs when the menu appears; clearing it inside onShow stops onPlayBack
			// from running again on a later show.
			screen.game.play2Menu(new CScreenListener(){
				public void onShow(){
					screen.game.menuScreen.onPlayBack(true);
					screen.game.menuScreen.setListener(null);
				}
			});
		}
	}
	
	public void setResultLabel(){
		holdTimeLabel.setVisible(false);
		maxHoldTimeLabel.setVisible(false);
		faildDsp.setVisible(false);
		nextBtn.setVisible(true);
		exitBtn.setVisible(false);
	}
	
	public void show(GameRunningData gameRunningData,Army army){
		super.show(gameRunningData,army);
		// Must be read here, before the star animation ends and unlockNextLv overwrites the saved
		// value with starNum.
		oldStarNum=army.getCurLevelStar();//得到之前的星级
		computerStarsNum();
		showStar(starNum);
		this.initLabelValue();
		
		//声音
		AudioProcess.playSound("data/audio/victory.ogg", 1);
		// Whether the level after this one has a bonus id picks the first flag passed to
		// setRetryBtnVisible.
		if(Setting.getBounsLvId(army.game.levelId+1)!=-1){
			setRetryBtnVisible(false,false,true);
		}else{
			setRetryBtnVisible(true,false,true);
		}
		
		Print.flurryLog_level("levelInf_storyMode_victory", ""+army.game.levelId);
	}
	
	public void unlockNextLv(Army army){
		army.setCurLevelStar(starNum);
		int nextLvId=army.game.levelId+1;
		if(nextLvId>SettingData.allLevelNum){
			nextLvId=SettingData.allLevelNum;
		}
		if(nextLvId>Setting.settingData.unLockMinLevelId){
			Setting.settingData.unLockMinLevelId=nextLvId;
		}	
		
		
	}
	
	@Override
	public void show(){
		setVisible(true);
		super.show();
	}
	
	public void computerStarsNum(){
		// Each tier needs only one of its three conditions; hit 90%, time left 5% and headshots
		// 30% gives 2 stars through the hit rate.
		if(getHitPrecent()==100||getLeftTimePrecent()>=20||getHeadShotPrecnet()>=80){
			starNum=3;
		}else if(getHitPrecent()>=80||getLeftTimePrecent()>=10||getHeadShotPrecnet()>=40){
			starNum=2;
		}else{
			starNum=1;
		}
	}
	
	public void checkNewUnlockAch(){
		//check pass without mise
		int shotNum=gameRunningData.getShotNum();
		int hitNum=gameRunningData.getHitEnemy();
		// Zero shots with zero hits also counts as a run with no misses.
		if(hitNum==shotNum){
			// Achievement 4 is added only the first time; the flag set after it stops any repeat.
			if(!army.isPassLvNoMiss()){
				army.checkNewUnlockAch_addTye(4, 1);	
			}
			army.setPassLvNoMiss(true);
		}
		
		//check first clear of this level
		if(oldStarNum==0){
			army.checkNewUnlockAch_addTye(8, 1);	
		}
		
		//check all three star
		if(oldStarNum!=3){
			if(starNum==3){
				army.checkNewUnlockAch_addTye(10, 1);	
			}
		}
		
		army.checkNewUnlockAch_setTye(9, army.getAllStarNum());
	}
	
	/**
	 * num must be from 1 to 3, because stars holds three images and showStarNext indexes it
	 * directly.
	 */
	public void showStar(int num){
		paritcleUI.clearParticle();
		for(CImage i:stars){
			i.setVisible(false);
		}
		light.setVisible(false);
		showStarNum=num;
		showedStarNum=0;
		// After 0.5 s the reveal starts at star 0; showStarNext then chains itself through the
		// remaining stars.
		this.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable(){
			public void run(){
				showStarNext(showedStarNum);
			}
		})));
	}
	//逐渐显示星星
	public void showStarNext(final int loc){
		// Each star starts at five times its size, appears after 0.3 s and shrinks to normal in
		// 0.1 s.
		stars[loc].setScale(5, 5);
		stars[loc].addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable(){
			public void run(){
				stars[loc].setVisible(true);
			}
		}),Actions.scaleTo(1, 1,0.1f),
		  Actions.run(new Runnable(){
			  public void run(){
				  paritcleUI.showParticle(sX+starParticleX[loc], sY+starParticleY[loc]);
				  AudioProcess.playSound("data/audio/star.ogg", 1);
			  }
		  }),
		  Actions.scaleTo(1.05f, 1.05f,0.1f),
		  Actions.scaleTo(1, 1,0.1f),
		  Actions.delay(0.3f),
		  Actions.run(new Runnable(){
			 public void run(){
				 showedStarNum++;
				 // This recursion ends after showStarNum stars, so the save and reward steps below
				 // run once for each showStar call.
				 if(showedStarNum<showStarNum){
					showStarNext(showedStarNum);
				 }else{
					//显示完星星，显示光效
					 showLight();
					 
					 updateUI_animaiton();
					 
					 //存档
					 unlockNextLv(army);
					 checkNewUnlockAch();
					 showRateTip();//rate us
					 rewardGunPart();//reward gun part
				 }
			 } 
		  })));
	}
	
	public void rewardGunPart(){
		if(!screen.game.isEndlessMode()){
			// Parts are granted only on level 4 (part 0) and level 24 (part 4), each only if the
			// army lacks that part.
			if(screen.game.levelId>=4){
				int gunId=6;
				int partId;
				
				if((!army.hasOwnAssmeblePart(gunId, 0))&&(screen.game.levelId==4)){
					partId=0;
					int type=50;
					army.reward("REWARD", "Congratulations! Part of The Excalibur has been collected!", type, gunId, 0, 5, partId);
					army.game.hideFeatureView();//特意隐藏笔划提示
				}else if((!army.hasOwnAssmeblePart(gunId, 4))&&(screen.game.levelId==24)){
					partId=4;
					int type=50;
					army.reward("REWARD", "Congratulations! Part of The Excalibur has been collected!", type, gunId, 0, 5, partId);
					army.game.hideFeatureView();//特意隐藏笔划提示
				}
			}
		}
	}
	
	public void showLight(){
		light.setVisible(true);
		// Alpha starts at zero so the glow fades in over 0.5 s, then dips to 0.8 and returns to 1.
		light.getColor().a=0;
		light.addAction(Actions.sequence(Actions.alpha(1, 0.5f, Interpolation.linear),
				                         Actions.delay(0.2f),
				                         Actions.alpha(0.8f, 0.2f, Interpolation.linear),
				                         Actions.alpha(1, 0.2f)));
	}
	
	/**
	 * Each call credits the experience to the army again; the level bonus is added to the run's
	 * own experience.
	 */
	public int caculateAddExp(){
		int addExp = gameRunningData.getExp();
		int bExp=screen.game.levelInf.getExp(screen.game.levelId);
		army.addExp(addExp+bExp);
		return addExp+bExp;
	}
	
	public int caculateAddMoney(){
		int addMoney=gameRunningData.getMoney();
		ArmySniperGame game=screen.game;
		boolean passLevel=game.army.isPassLevel(game.levelId);
		// The bonus asks isPassLevel before the amount is credited, so a replayed level can pay a
		// different bonus.
		int bMoney=game.levelInf.getMoney(game.levelId, passLevel);//通关奖励取决于是否已通关
		army.addMoney(addMoney+bMoney);
		return addMoney+bMoney;
	}
	
	/**
	 * Unlike the experience and money methods, this only reads the energy amount and adds nothing
	 * to the army.
	 */
	public int caculateAddEg(){
		ArmySniperGame game=screen.game;
		int addEg=game.levelInf.getEgGet(game.levelId);
		return addEg;
	}
	
	public void saveData(){
		army.saveData();
	}
}

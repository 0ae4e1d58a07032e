/*
 * Pause overlay for the play screen: a background region drawn behind a column of resume, restart
 * and exit buttons, plus music, sound and target buttons on the left. addBtn builds each button
 * and keeps references to the ones later toggled, and setListenser routes clicks by the same
 * integer ids to the on-methods. show slides the panel down from y=480 with a small bounce and
 * then pops in the left buttons; hide slides it back up and makes it invisible. isAnimating is set
 * when either animation starts and cleared by its last action, and isCanAnimation exposes it so
 * callers can avoid overlapping runs.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.AudioButton;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CGroup;

public class PausePanel extends CGroup{
	AudioButton musicBtn,soundBtn,targetBtn;
	CButton restartBtn,restartEndlessBtn;
/**
 * Ids used by addBtn to choose the field and by setListenser to choose the handler; both restart
 * ids lead to onRestart.
 */
final	int resumeBtnId=0;
final	int targetBtnId=1;
final	int restartBtnId=2;
final	int restartBtnEndlessId=6;
final	int exitBtnId=3;
final	int musicBtnId=4;
final	int soundBtnId=5;

final	String resourcePrefix="vf/";
	public PausePanel(float x,float y,float w,float h,PlayScreen screen){
		super(x,y,w,h);
		this.screen=screen;
		initUIs();
		initStates();
	}
	PlayScreen screen;
	TextureRegion bg;
	@Override
	public void initUIs() {
		bg=Resource2d.getTextureRegion("vf/pause_bg");
		
		// With extend false, addBtn builds checkable AudioButtons with zoomSmall; with true, it
		// builds plain CButtons with zoomOriginal.
		addBtn(15,390,"fr/music_off","fr/music",musicBtnId,false);
		addBtn(100,390,"fr/sound_off","fr/sound",soundBtnId,false);

		addBtn(40,290,"fr/target_btn","fr/target_btn",targetBtnId,false);
		
		float naviY=290;
		float yHeight=90;
		addBtn(285,naviY,"vf/resume","vf/resume_l",resumeBtnId,true);
		// Both restart buttons share one position; updateBtn shows only the one that matches the
		// current mode.
		addBtn(285,naviY-1*yHeight,"vf/restartBtn_up","vf/restartBtn_down",restartBtnId,true);
		addBtn(285,naviY-1*yHeight,"vf/restartBtn_upEndless","vf/restartBtn_downEndless",restartBtnEndlessId,true);
		addBtn(285,naviY-2*yHeight,"vf/exit","vf/exit_l",exitBtnId,true);
	}
	@Override
	public void initStates() {
		setVisible(false);
	}
	public void onResume(){
		screen.onResume();
	}
	public void onRestart(){
		// Endless mode restarts with no checks; story mode must pass the checks below first.
		boolean endless = screen.game.isEndlessMode();
		if(endless){
			hide(false);
			screen.restartGame();
		}else{
			// mode 6 needs enough mufflers before a restart is allowed
			if(screen.game.levelInf.getModeId(screen.game.levelId)==6){
				if(!screen.game.checkEnoughMuffler()){
					return;
				}
			}
			// The result of costEg decides whether the restart goes ahead; on false the panel
			// stays open and only the refusal is logged.
			boolean allowRestart = screen.game.costEg(Setting.retartEnergyCost);
			if(allowRestart){
				hide(false);
				screen.restartGame();
				Print.flurryLog_level("levelInf"+"_storyMode_"+"restart", "true");
			}else{
				Print.flurryLog_level("levelInf"+"_storyMode_"+"restart", "false");
			}
		}
	}
	boolean test=false;
	int i=0;
	/**
	 * Cycles through four outcomes using i modulo 4: i=0 victory, 1 failure, 2 endless result, 3
	 * target view, and i=4 returns to victory.
	 */
	public void test(){
		if(i%4==0){
			screen.gameVictory_test();
	} else if(i%4==1){
		screen.gameFailed_test();
	}else if(i%4==2){
		screen.gameEndless_test();
	}else{
		screen.OntargetShow();
		}
	i++;
	}
	public void onTarget(){
		// Hidden directly with setVisible, which skips the slide-out animation and the
		// hideFeatureView call that hide makes.
		setVisible(false);
		if(test){
			test();
		}else{
			screen.OntargetShow();
		}
		
	}
	public void onExit(){
		setVisible(false);
		// In story mode, once the menu is shown it runs onPlayBack(false) and then sets the menu's
		// listener to null; endless exits pass no listener.
		if(!screen.isEndless()){
			screen.game.play2Menu(new CScreenListener(){

				@Override
				public void onShow() {
					screen.game.menuScreen.onPlayBack(false);
					screen.game.menuScreen.setListener(null);
				}});
		}else{
			screen.game.play2Menu(null);
		}
	}
	public void onMusic(){
		// Music changes take effect at once through setMusicPlay, while onSound only flips the
		// saved flag and makes no playback call.
		Setting.settingData.musicOn=!Setting.settingData.musicOn;
		setMusicPlay();
	}
	public void onSound(){
		Setting.settingData.soundOn=!Setting.settingData.soundOn;
	}
	public void setMusicPlay(){
		if(Setting.settingData.musicOn){
			screen.playMusic();
		}else{
			screen.pauseMusic();
		}
	}
	public void addBtn(float x,float y,String name1,String name2,final int btnId,boolean extend){
		if(extend){
			TextureRegion up=Resource2d.getTextureRegion(name1);
			TextureRegion down=Resource2d.getTextureRegion(name2);
           CButton btn=new CButton(x,y,null,up,down,HitStyle.zoomOriginal);
           if(btnId==restartBtnId){
        	   restartBtn=btn;}
           if(btnId==restartBtnEndlessId){
        	   restartEndlessBtn=btn;
        	   }
			setListenser(btn, btnId);
			addActor(btn);
		}else{
			TextureRegion update,downtr;
				update=Resource2d.getTextureRegion(name1);
				downtr=Resource2d.getTextureRegion(name2);
				AudioButton btn=new AudioButton(x,y,null,update,downtr,HitStyle.zoomSmall);
				
			if(btnId==soundBtnId){
				soundBtn=btn;
			}else if(btnId==musicBtnId){
				musicBtn=btn;
			}else if(btnId==targetBtnId){
				targetBtn=btn;
			}
			setListenser(btn, btnId);
					addActor(btn);
		}
	}
	/**
	 * Takes an Actor so CButtons and AudioButtons share one wiring path; super.clicked runs after
	 * the handler.
	 */
	public void setListenser(Actor btn,final int btnId){
		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch(btnId){
				case resumeBtnId:
					onResume();
					break;
				case restartBtnId:
					
					onRestart();
					break;
					case restartBtnEndlessId:
					onRestart();
					break;
					case targetBtnId:
						onTarget();
						break;
				case exitBtnId:
					onExit();
					break;
				case musicBtnId:
					onMusic();
					break;
				case soundBtnId:
					onSound();
					break;
				
				}
				super.clicked(event, x, y);
			}
		});
	}
	/**
	 * Needs initUIs to have set all four referenced buttons. It mirrors the saved settings on
	 * every open, so with musicOn false the music button shows unchecked.
	 */
	private void updateBtn(){
boolean endless = screen.game.isEndlessMode();
restartEndlessBtn.setVisible(endless);
		restartBtn.setVisible(!endless);
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
	}
	public void show() {
		// The panel is made visible before updateBtn and the slide-in, so the animation runs on a
		// shown panel in the correct mode.
		setVisible(true);
		updateBtn();
		animation_show();
		screen.game.showFeatureView();
	}
	@Override
	public void hide(boolean next) {
		// The left buttons disappear at once while the panel slides up; next is not used.
		setLeftBtnVisible(false);
		animation_hide();
		screen.game.hideFeatureView();
	}

	public void init() {
		// Resets without animating. Clearing isAnimating here lets a new animation start even if
		// an earlier one stopped before its final action.
		setVisible(false);
		isAnimating=false;
	}
	boolean isAnimating;
	public boolean isCanAnimation() {
		return !isAnimating;
	}
	public void setLeftBtnVisible(boolean visible) {
		musicBtn.setVisible(visible);
		soundBtn.setVisible(visible);
		targetBtn.setVisible(visible);
	}
	public void showLeftBtn() {
		// Music and sound grow from 0.1 to full size together over 0.2 s. When sound finishes,
		// endless mode ends the animation; otherwise target grows the same way. Story mode totals
		// 0.4 + 0.2 + 0.2 = 0.8 s including the slide-in.
		final float popScale=0.1f;
		final float scaleTime=0.2f;
		musicBtn.setScale(popScale);
		musicBtn.setVisible(true);
		musicBtn.addAction(Actions.sequence(
				Actions.scaleTo(1, 1, scaleTime),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
					}
				})));
		soundBtn.setScale(popScale);
		soundBtn.setVisible(true);
		soundBtn.addAction(Actions.sequence(
				Actions.scaleTo(1, 1, scaleTime),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						if(screen.isEndless()){
							isAnimating=false;
						}else{
						targetBtn.setScale(popScale);
						targetBtn.setVisible(true);
						targetBtn.addAction(Actions.sequence(
								Actions.scaleTo(1, 1, scaleTime),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										isAnimating=false;
									}
								})));}
					}
				})));
			
	}

	public void animation_show(){
		// moveTo also pins x to 0: the panel drops from 480 to 0 in 0.2 s, rises to 5 and settles
		// back over 0.2 s, then calls showLeftBtn.
		isAnimating=true;
		float startY=480;
		setY(startY);
		setLeftBtnVisible(false);
		addAction(Actions.sequence(
				Actions.moveTo(0, 0, 0.2f),
				Actions.moveTo(0, 5, 0.1f),
				Actions.moveTo(0, 0, 0.1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						showLeftBtn();
					}
				})
				));
	}
	public void animation_hide(){
		isAnimating=true;
		setY(0);
		float startY=480;
		// scaleTo(1,1) only sets the scale back to 1 here and adds 0.1 s before the final step
		// hides the panel and clears isAnimating.
		addAction(Actions.sequence(
				Actions.moveTo(0, startY, 0.2f),
				Actions.scaleTo(1, 1,0.1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
						isAnimating=false;
					}
				})
				));
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawn before the children so the buttons appear over it, offset from the panel by (195,
		// 65); because it follows getY, it slides with the panel.
		batch.draw(bg,getX()+55+140,getY()-135+200);
		super.draw(batch, parentAlpha);
	}
}

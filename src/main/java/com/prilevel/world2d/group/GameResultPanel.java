/*
 * Shows the end-of-round result panel, animating stats, cash and experience into the army's totals
 * before the player can leave. The constructor builds every widget through initUIs and then hides
 * the panel. show(gameRunningData, army) stores the round data and the army, slides the panel in
 * and interrupts the game. updateUI_animaiton credits money, animates the counters and starts the
 * level bar; each fill to 100% calls back through listener into next_animation until the final
 * level is reached. end() then clears showing and saves the army. The buttons and dialog helpers
 * route to retry, exit or the shop, but retry and exit do nothing while showing is true.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.ProgressListenser;
import com.prilevel.world3d.GameRunningData;
import com.xs.common.CGroup;
import com.xs.common.CLabel;

public class GameResultPanel extends CGroup{
	CImage bg;
	CNineImage btnBg;
	
	CImage title;
	CImage light;
	
	CImage headShotImage;
	CImage accuracyImage;
	CImage maxComboImage;
	
	CImage totalKillImage;
	CImage cashImage;
	
	CImage expImage;
	CImage lvImage;
	
	LabelWidget totalKillLabel,cashLabel;
	LabelWidget headShotLabel,accuracyLabel,maxComboLabel;
	
	LabelWidget faildDsp;
	LabelWidget holdTimeLabel,maxHoldTimeLabel;
	
	AnimationProgress lvProgress;
	
	NumLabel lvLabel;
	
	ExtendHitButton exitBtn,nextBtn,retryBtn,retryBtn5,retryEndlessBtn;
	
	/**
	 * Button ids passed to addBtn. Each one chooses which field receives the new button and which
	 * handler its click calls; the retry, retry-5 and retry-endless buttons all call onRetry.
	 */
	final int exitBtnType = 0,retryBtnType = 1,nextBtnType = 2,retryEndlessBtnType = 3,retryBtn5Type = 4;
	
	ParticleUI paritcleUI;
	
	/**
	 * Origin of the layout: almost every widget position is an offset from sX and sY, so changing
	 * them moves the whole panel.
	 */
	float sX = 134, sY = 68;
	/**
	 * Level and experience percent taken before and after this round's experience is applied;
	 * next_animation steps curLv up until it reaches endLv.
	 */
	int curLv, endLv;
	float curExpPr, endExpPr;
	GameRunningData gameRunningData;
	Army army;
	final String resourcePrefix = "vf/";
	
	/**
	 * True from show until end() runs. While it is true, onRetry and onExit ignore clicks, so the
	 * army is credited and saved before the panel can be left.
	 */
	boolean showing;
	PlayScreen screen;
	public GameResultPanel(float x, float y, float w, float h, PlayScreen screen) {
		super(x, y, w, h);
		this.screen = screen;
		// initUIs must run before initStates, because hiding happens after every child actor is
		// created.
		initUIs();
		initStates();
	}
	
	/**
	 * Adds a stretched strip behind a stat row; apha changes only this image's alpha. scene2d
	 * draws children in the order they are added, so these strips must be added before the icons
	 * and labels that sit on them.
	 */
	public void initPropertyBg (float x,float y,float w, float h,TextureRegion bg,float apha){
		CImage imageBg = new CImage (x, y, w, h, bg);
		imageBg.setStretch(true);
		imageBg.getColor().a = apha;
		addActor(imageBg);
	}

	public void initBg() {
		// The nine regions frb0 to frb8 feed the nine-slice style of btnBg.
		TextureRegion[] tex = new TextureRegion[9];
		for (int i = 0; i < tex.length; i ++){
			tex[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "frb"+ i));
		}
		
		bg = new CImage(sX - 7 + 6,sY + 66 + 3, Resource2d.getTextureRegion("vf/mc_bg"));
		addActor(bg);
		
		btnBg = new CNineImage(sX,sY + 5, 536, 71,tex,CNineImage.Style.nine);
		addActor(btnBg);
		
		TextureRegion texBg = Resource2d.getTextureRegion("vf/shadePiece");

		// Three strips, 25 px apart, sit under the headshot, accuracy and max combo rows at
		// sY+170, sY+145 and sY+120.
		initPropertyBg(sX + 40,sY + 170,200, 20,texBg, 0.6f);
		initPropertyBg(sX + 40,sY + 170 - 25,200, 20,texBg, 0.6f);
		initPropertyBg(sX + 40,sY + 170 - 50,200, 20,texBg, 0.6f);
		
		// Two strips, 37 px apart, sit under the total kills row and the cash row.
		initPropertyBg(sX + 298,sY + 162,200, 25,texBg, 0.6f);
		initPropertyBg(sX + 298,sY + 162 - 37,200, 25,texBg, 0.6f);
		
	}

	public void initTitle() {
	}

	public void initImage() {
		headShotImage = new CImage(sX + 50,sY + 170, Resource2d.getTextureRegion("vf/headshot"));
		addActor(headShotImage);
		
		accuracyImage = new CImage(sX + 50,sY + 170 - 25, Resource2d.getTextureRegion("vf/accuracy"));
		addActor(accuracyImage);
		
		maxComboImage = new CImage(sX + 50,sY + 170 - 50, Resource2d.getTextureRegion("vf/maxCombo"));
		addActor(maxComboImage);
		
		totalKillImage = new CImage(sX + 300,sY + 163, Resource2d.getTextureRegion("vf/totalkills"));
		addActor(totalKillImage);
		
		cashImage= new CImage(sX  + 320,sY + 162 - 37 - 4, Resource2d.getTextureRegion("vf/cash"));
		addActor(cashImage);
		
		expImage = new CImage(sX + 92,sY + 86, Resource2d.getTextureRegion("vf/exp"));
		addActor(expImage);
		
		lvImage = new CImage(sX + 402,sY + 86, Resource2d.getTextureRegion("vf/lv"));
		addActor(lvImage);
	}

	public void initLvProgress(){
		float w = 240, h = 20;
		TextureRegion pBg = Resource2d.getTextureRegion("vf/lv_prbg");
		// A single-region bar as wide as w. It starts at 0.2 until initLabelValue or
		// startExpLv_animation sets the real percent.
		lvProgress = new AnimationProgress(sX + 146,sY + 88, w, h, new TextureRegion[]{pBg}, new float []{w}, new boolean[]{true}, true);
		addActor(lvProgress);
		lvProgress.setProgress(0.2f, false);
		
		
		TextureRegion [] bgs = new TextureRegion[3];
		for (int i = 0; i < 3; i++){
			bgs[i] = Resource2d.getTextureRegion("vf/prfr" + (i + 1));
		}
		// The frame is 3 px wider on each side and 2 px taller top and bottom, so it encloses the
		// bar. It is added after the bar, so it draws on top of it.
		CNineImage prbg = new CNineImage(sX + 146 - 3,sY + 88 - 2, w + 6, h + 4,bgs,CNineImage.Style.three_w);
		addActor(prbg);
	}
	
	public void initStar() {
	}

	public void initBtn() {
		// All five buttons are created here. sX + (416 - sX) always evaluates to 416, so exit and
		// next share x = 416 whatever sX is. The three retry variants share sX+20, and
		// setRetryBtnVisible decides which one shows.
		addBtn(sX + (416 - sX),sY + 10 + 5, "vf/exitBtn_up", "vf/exitBtn_down", exitBtnType);
		addBtn(sX + (416 - sX),sY + 10 + 5, "vf/nextBtn_up", "vf/nextBtn_down", nextBtnType);
		addBtn(sX + 20,sY + 10 + 5, "vf/retryBtn_up", "vf/retryBtn_down", retryBtnType);
		addBtn(sX + 20,sY + 10 + 5, "vf/retryBtn_up5", "vf/retryBtn_down5", retryBtn5Type);
		addBtn(sX + 20,sY + 10 + 5, "vf/retryBtn_upEndless", "vf/retryBtn_downEndless", retryEndlessBtnType);
	}
	
	/**
	 * At most one retry button is left visible: the endless one in endless mode, otherwise
	 * retryBtn5 after a victory and retryBtn after a loss. For example, visible=true,
	 * isEndless=false, victory=true shows only retryBtn5. This method moves exit and next but
	 * never changes whether they are visible.
	 */
	public void setRetryBtnVisible(boolean visible, boolean isEndless,boolean victory){
			
		if(visible){
			retryBtn.setVisible(!victory && !isEndless);
			retryBtn5.setVisible(victory && !isEndless);
			retryEndlessBtn.setVisible(isEndless);
			
			//保持两个按钮的中间的位置
			if(exitBtn.isVisible()){
				exitBtn.setPosition(sX + (416 - sX),sY + 10 + 5);
			}
			if(nextBtn.isVisible()){
				nextBtn.setPosition(sX + (416 - sX),sY + 10 + 5);
			}
		}else{
			retryBtn.setVisible(false);
			retryBtn5.setVisible(false);
			retryEndlessBtn.setVisible(false);
			
			//保持一个按钮的中间位置
			if(exitBtn.isVisible()){
				// With no retry button, x = 285 is used as an absolute position that does not
				// depend on sX.
				exitBtn.setPosition(285,sY + 10 + 5);
			}
			if(nextBtn.isVisible()){
				nextBtn.setPosition(285,sY + 10 + 5);
			}
		}
		
	}

	public void initParitcle() {
	}

	public void initLabel() {
		totalKillLabel = new LabelWidget(sX + 410,sY + 162, 88, 26, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		addActor(totalKillLabel);
		
		cashLabel = new LabelWidget(sX  + 410,sY + 162 - 37, 88, 26, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		addActor(cashLabel);
		
		headShotLabel = new LabelWidget(sX  + 173,sY + 170, 66, 20, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		// The same RGBA tint is reused by the other stat and hold-time labels.
		headShotLabel.setColor(0.87058823529411764705882352941176f, 1, 0.56078431372549019607843137254902f, 1);
		addActor(headShotLabel);
		
		accuracyLabel = new LabelWidget(sX  + 173,sY + 170 - 25, 66, 20, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		accuracyLabel.setColor(0.87058823529411764705882352941176f, 1, 0.56078431372549019607843137254902f, 1);
		accuracyLabel.setSuffixStr("%");
		addActor(accuracyLabel);
		
		maxComboLabel = new LabelWidget(sX  + 173,sY + 170 - 50, 66, 20, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		maxComboLabel.setColor(0.87058823529411764705882352941176f, 1, 0.56078431372549019607843137254902f, 1);
		addActor(maxComboLabel);
		
		// NumLabel takes Resource2d.levelNumFont directly rather than calling getFont().
		lvLabel = new NumLabel(sX  + 434,sY + 86, 66, 20,Resource2d.levelNumFont, LabelWidget.DrawStyle.left);
		addActor(lvLabel);

		holdTimeLabel = new LabelWidget(sX + 158,sY + 225, 90, 20, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		holdTimeLabel.setColor(0.87058823529411764705882352941176f, 1, 0.56078431372549019607843137254902f, 1);
		holdTimeLabel.setSuffixStr(" s");
		addActor(holdTimeLabel);
		maxHoldTimeLabel = new LabelWidget(sX + 400,sY + 225, 90, 20, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		maxHoldTimeLabel.setColor(0.87058823529411764705882352941176f, 1, 0.56078431372549019607843137254902f, 1);
		maxHoldTimeLabel.setSuffixStr(" s");
		addActor(maxHoldTimeLabel);
		
		// Occupies exactly the same rectangle as maxComboLabel, so the two overlap when both have
		// text.
		faildDsp= new LabelWidget(sX  + 173,sY + 170 - 50, 66, 20, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		faildDsp.setColor(0.87058823529411764705882352941176f, 1, 0.56078431372549019607843137254902f, 1);
		addActor(faildDsp);
	}

	@Override
	public void initUIs() {
		initBg();
		initTitle();
		initImage();
		initLvProgress();
		initBtn();

		initParitcle();

		initStar();
		initLabel();
	}

	@Override
	public void initStates() {
		this.setVisible(false);
	}
	
	public void onRetry(){
		if(!showing){
			// The panel is hidden before the restart is requested.
			hide(false);
			screen.restartGame();
			
		}
	}
	
	public void onExit(){
		if(!showing){
			hide(false);
			screen.game.play2Menu(null);
		}
	}
	/**
	 * Behaves exactly like the exit button.
	 */
	public void onNext()
	{
		onExit();
	}
	
	
	/**
	 * btnId is final so the anonymous listener can capture it. The switch stores the button in its
	 * field, which setRetryBtnVisible needs later, and the listener dispatches on the same id when
	 * clicked.
	 */
	public void addBtn(float x, float y, String name1, String name2, final int btnId){
		ExtendHitButton btn = ExtendHitButton.generateBtn( x, y, name1, name2);
		switch (btnId) {
		case exitBtnType:
			exitBtn = btn;
			break;
		case retryBtnType:
			retryBtn = btn;
			break;
		case nextBtnType:
			nextBtn = btn;
			break;
			
		case retryEndlessBtnType:
			retryEndlessBtn = btn;
			break;
		case retryBtn5Type:
			retryBtn5 = btn;
			break;
		default:
			break;
		}
		
		btn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
			
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case exitBtnType:
					onExit();
					break;
				case retryBtnType:
					onRetry();
					break;
				case nextBtnType:
					onNext();
					break;
				case retryEndlessBtnType:
					onRetry();
					break;
				case retryBtn5Type:
					onRetry();
					break;
				default:
					break;
				}
				
				// The handler runs before ClickListener's own clicked bookkeeping.
				super.clicked(event, x, y);
			}
			});
		addActor(btn);
	}
	
	public void setResultLabel(){
	}
	
	/**
	 * Replays the slide-in with isEndShowing set to true, so end() runs when it finishes and saves
	 * the army.
	 */
	public void show(){
		showing = true;
		animation(true);
	}
	
	/**
	 * gameRunningData and army must be set here before updateUI_animaiton or any caculate method
	 * runs, because those read both fields.
	 */
	public void show(GameRunningData gameRunningData, Army army){
		showing = true;
		this.setVisible(true);
		this.gameRunningData = gameRunningData;
		this.army = army;
		animation(false);
		setResultLabel();
		screen.game.showFeatureView();
		screen.game.gameInterrrupt();
	}
	
	/**
	 * Starts at y = 480, slides to 0 in 0.2 s, bounces up to 5 and back down over 0.2 s more, so
	 * it lasts 0.4 s in total. x is always forced to 0.
	 */
	public void animation (final boolean isEndShowing){
		setY(480);
		this.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.2f),
				Actions.moveTo(0, 5, 0.1f),
				Actions.moveTo(0, 0, 0.1f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
							if (isEndShowing){
								end();
							}
					}
				})));
	}
	
	/**
	 * Resets every counter to 0 and shows the army's current level and experience percent without
	 * animating.
	 */
	public void initLabelValue(){
		totalKillLabel.update(0);
		cashLabel.update(0);
		headShotLabel.update(0);
		accuracyLabel.update(0f);
		maxComboLabel.update(0);
		lvLabel.update(army.getLevel());
		
		curExpPr = army.getExpPercent();
		lvProgress.setProgress(curExpPr, false);
	}
	
	/**
	 * Animates to fixed target numbers and ignores gameRunningData.
	 */
	public void animationNum(){
		totalKillLabel.startAnimation(0, 10000, 0, 1, CLabel.Type.INT);
		cashLabel.startAnimation(0, 1000, 0, 1, CLabel.Type.INT);
		headShotLabel.startAnimation(0, 5, 0, 1, CLabel.Type.INT);
		accuracyLabel.startAnimation(0, 56, 0, 1, CLabel.Type.FLOAT);
		maxComboLabel.startAnimation(0,4, 0, 1, CLabel.Type.INT);
		
		animationProgress();
	}
	
	public void animationProgress(){
		lvProgress.setProgress(0.5f, true, 0.5f);
	}
	
	/**
	 * Credits the round's money to the army as a side effect, so each call adds it again.
	 */
	public int caculateAddMoney(){
		int addMoney = gameRunningData.getMoney();
		army.addMoney(addMoney);
		return addMoney;
	}
	
	/**
	 * Same pattern as the money method: every call adds the round's experience to the army once
	 * more.
	 */
	public int caculateAddExp(){
		int addExp = gameRunningData.getExp();
		army.addExp(addExp);
		return addExp;
	}
	
	public int caculateAddEg(){
		return 0;
	}
	
	public float getHitPrecent (){
		// The cast happens before the division so it is not integer division: 28 hits out of 50
		// shots gives 56.0.
		return (float)gameRunningData.getHitEnemy() / gameRunningData.getShotNum() * 100;
	}
	
	//剩余时间百分比
	public float getLeftTimePrecent (){
		// leftTime / (costTime + leftTime) * 100; for example 30 s left after 90 s spent gives 25.
		float time = gameRunningData.getLeftTime() / (gameRunningData.getCostTime() + gameRunningData.getLeftTime()) * 100;
		return time;		
	}
	
	public float getHeadShotPrecnet (){
		return (float)gameRunningData.getHeadShotNum() / gameRunningData.getShotNum() * 100;
	}
	
	/**
	 * Reads the round stats, credits the money, starts every counter and then starts the
	 * experience sequence. numAnimation decides whether the experience bar waits 1 s and whether
	 * the counting sound plays.
	 */
	public void updateUI_animaiton(){
		int totalKillNum = gameRunningData.getKillingEnemyNum();
		int headShotNum = gameRunningData.getHeadShotNum();
		int shotNum = gameRunningData.getShotNum();
		float accuracy = MathUtils.clamp(0, (float)gameRunningData.getHitEnemy() / shotNum * 100, 100);
		int maxComboNum = gameRunningData.getMaxComboKillNum();
		
		int money = caculateAddMoney();
		float time = gameRunningData.getCostTime() ;
		caculateAddEg();
		
		boolean numAnimation = false;
		// In endless mode a positive hold time also counts. Example: all stats 0 but 12 s held
		// gives true in endless mode; in normal mode it gives false and the bar starts with no
		// delay.
		if(screen.isEndless()){
			if(totalKillNum > 0 || headShotNum > 0 || accuracy > 0 || maxComboNum > 0 || time > 0){
				numAnimation = true;
			}
		}else{
			if(totalKillNum > 0 || headShotNum > 0 || accuracy > 0 || maxComboNum > 0){
				numAnimation = true;
			}
		}
		
		
		totalKillLabel.startAnimation(0, totalKillNum, 0, 1, CLabel.Type.INT);
		headShotLabel.startAnimation(0, headShotNum, 0, 1, CLabel.Type.INT);
		accuracyLabel.startAnimation(0, accuracy, 0, 1, CLabel.Type.FLOAT);
		maxComboLabel.startAnimation(0, maxComboNum, 0, 1, CLabel.Type.INT);
		cashLabel.startAnimation(0, money, 0, 1, CLabel.Type.INT);
		
		holdTimeLabel.startAnimation(0, (int)time, 0, 1, CLabel.Type.INT);
		// The best hold time is read from the saved settings and shown at once, without animating.
		maxHoldTimeLabel.update((int) Setting.settingData.endlessHoldTime);

		startExpLv_animation(numAnimation);
		if(numAnimation){
			AudioProcess.playSound("data/audio/numAnim.ogg", 1f);
		}
	}
	
	/**
	 * Takes the level and percent before crediting experience. upgradeLv returns the final level.
	 * The bar and label are then reset to the old values so the animation starts from the state
	 * before the round.
	 */
	public void startExpLv_animation(boolean existBeAnimation){
		curLv = army.getLevel();
		curExpPr = army.getExpPercent();
		
		float addExp = caculateAddExp();
		
		
		endLv = army.upgradeLv();
		endExpPr = army.getExpPercent();
		
		lvProgress.setProgress(curExpPr, false);
		lvLabel.update(curLv);
		boolean isExpAnimation = false;
		if(addExp > 0){
			isExpAnimation = true;
		}
		
		float delayTime = 0;
		if(existBeAnimation){
			delayTime = 1f;
		}
		// An effectively-final copy so the Runnable can read it.
		final boolean z = isExpAnimation;
		addAction(Actions.sequence(Actions.delay(delayTime),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
												
						// Example: curLv 3 and endLv 5 fill the bar to 1 with listener, so
						// next_animation runs twice, showing 4 and then 5. At 5 the bar moves to
						// endExpPr and end() runs.
						if(curLv < endLv){
							lvProgress.setProgress(1,true, 0.5f,listener);
						}else
						{
							lvProgress.setProgress(endExpPr,true, 0.5f,null);
							end();
						}
						
						if(z){
							AudioProcess.playSound("data/audio/roleExpAnim.ogg", 1f);
						}
					}
				})));
	}
	
	/**
	 * Runs once per level gained: it shows the next level, empties the bar, then either fills it
	 * again or finishes. Only the final step checks level achievements, fills energy and calls
	 * end().
	 */
	public void next_animation(){
		curLv++;

		lvLabel.update(curLv);
		lvProgress.setProgress(0,false);
		if(curLv < endLv){
			lvProgress.setProgress(1,true, 0.5f,listener);
		}else
		{
			lvProgress.setProgress(endExpPr,true, 0.5f,null);
			checkNewUnlockAch_lv();
			army.game.energy.full();
			end();
		}
		
		AudioProcess.playSound("data/audio/roleExpAnim.ogg", 1f);
		
		Print.flurryLog_role("roleInf_levelUpgrade", "" + curLv);
	}
	
	/**
	 * A single shared listener: every fill that reaches 1 calls next_animation and plays the
	 * upgrade sound.
	 */
	ProgressListenser  listener = new ProgressListenser()
	{
		@Override
		public void end(){
			next_animation();
			AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1f);
		}
	};
	
	
	/**
	 * Clears showing so the buttons respond again, and saves the army only after money and
	 * experience have been credited.
	 */
	public void end (){
		showing = false;
		army.saveData();
	}
	
	//等级成就解锁
	public void checkNewUnlockAch_lv(){
		// Achievement type 11 is checked against the new level.
		army.checkNewUnlockAch_setTye(11, army.getLevel());
	}
	
	/**
	 * Clears showing without touching visibility.
	 */
	public void init() {
		showing = false;
	}

	@Override
	public void hide(boolean showNext) {
		setVisible(false);
		screen.game.hideFeatureView();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	
	public boolean showRateTip()
	{
		// Runs only when rating is not already done and the game is not in endless mode. It then
		// returns true even if no dialog is shown.
		if(!Setting.settingData.isRate && !screen.game.isEndlessMode())
		{
			String title = "RATE";
			String content = "Like our game? Rate us 5 stars in google play!";
			// Each prompt appears at most once: at level 2 guarded by rateTip, and at level 7
			// guarded by rateTip2. The flag is set before the dialog opens.
			if(screen.game.levelId == 2 && !Setting.settingData.rateTip ||
					screen.game.levelId == 7 && !Setting.settingData.rateTip2)
			{
				if(screen.game.levelId == 2)
				{
					Setting.settingData.rateTip = true;
				}
				if(screen.game.levelId == 7)
				{
					Setting.settingData.rateTip2 = true;
				}
				// Confirming opens the rating flow; cancel returns true and next returns false.
				DialogListener listener = new DialogListener() {
						
						@Override
						public boolean done() {
							screen.game.onRate();
							return true;
						}
						
						@Override
						public void close() {
						}

						@Override
						public boolean cancle() {
							return true;
						}

						@Override
						public boolean next() {
							return false;
						}
					};
					
				screen.game.showDialog(0, listener, title, content, true);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Always returns true. Confirming opens shop tab 0 at the equipped gun, clears the shop's
	 * response listener and hides the feature view.
	 */
	public boolean showBuyGun()
	{
		String title = "Equipment Underpowered";
		String content = "Your Weapon seems to be underpowered, would you like to upgrade or buy new one?";
		DialogListener listener = new DialogListener() {
			
			@Override
			public boolean done() {
				screen.onShop(0,army.getCurEquipGunId());
				screen.game.playScreen.getShopPanel().setResponListener(null);
				screen.game.hideFeatureView();
				return true;
				
			}
			
			@Override
			public void close() {
			}
			@Override
			public boolean cancle() {
				return true;
			}
			@Override
			public boolean next() {
				return false;
			}
		};
		screen.game.showDialog(0, listener, title, content, true);
		return true;
	}
	public boolean showBuyArmour()
	{
		String title = "Equipment Underpowered";
		String content = "Seems like you're in trouble against enemies' fire. Try to keep your Body Armor effective and durable.";
		DialogListener listener = new DialogListener() {
			
			@Override
			public boolean done() {
				// Opens shop tab 3. The armour id goes through integer division by 3, so id 7
				// becomes index 2.
				screen.onShop(3,army.getCurEquipArmourId()/3);
				screen.game.playScreen.getShopPanel().setResponListener(null);
				screen.game.hideFeatureView();
				return true;
				
			}
			
			@Override
			public void close() {
			}
			@Override
			public boolean cancle() {
				return true;
			}
			@Override
			public boolean next() {
				return false;
			}
		};
		screen.game.showDialog(0, listener, title, content, true);
		return true;
	}
}

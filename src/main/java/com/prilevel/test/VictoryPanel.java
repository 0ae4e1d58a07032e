/*
 * Builds and plays the end-of-level result panel. The constructor lays out backgrounds, stat
 * icons, a level bar, two buttons, a particle layer, three stars and number labels, then hides the
 * group. show() makes the panel visible, zeroes every counter and starts showStar, which animates
 * the stars one after another through chained scene2d actions. When the last star finishes, the
 * light banner fades in and the labels and level bar count up. The exit and retry buttons hide the
 * panel, then hand control to the PlayScreen given at construction.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;
import com.xs.common.CLabel;

public class VictoryPanel extends CGroup{
	
	CImage bg;
	CImage light;
	CNineImage btnBg;
	/**
	 * Fixed at three slots, and showStarNext indexes it directly with loc, so the count passed to
	 * showStar must not exceed 3.
	 */
	CImage[] stars = new CImage[3];
	
	CImage title;
	CImage headShotImage;
	CImage accuracyImage;
	CImage maxComboImage;
	CImage totalKillImage;
	CImage cashImage;
	CImage expImage;
	CImage lvImage;
	
	LabelWidget headShotLabel;
	LabelWidget accuracyLabel;
	LabelWidget maxComboLabel;
	LabelWidget totalKillLabel;
	LabelWidget cashLabel;
	NumLabel lvLabel;
	
	AnimationProgress lvProgress;
	
	ParticleUI paritcleUI;
	/**
	 * Ids passed to addBtn; both of its switch statements use the literals 0 and 1, which must
	 * stay in step with these values.
	 */
	final int exitBtnType = 0;
	final int retryBtnType = 1;
	ExtendHitButton exitBtn;
	ExtendHitButton retryBtn;
	
	public VictoryPanel(float x, float y, float w, float h,PlayScreen screen) {
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
	}
	
	/**
	 * Anchor for the whole layout: nearly every child position is sX or sY plus an offset, so
	 * changing these two shifts the contents together. Field initializers run before the
	 * constructor body, so both are set by the time initUIs reads them.
	 */
	float sX = 134;
	float sY = 68;
	final String resourcePrefix = "vf/";
	
	/**
	 * Adds a stretched, semi-transparent strip; initBg uses alpha 0.6 to back each stat row, the
	 * first at (sX+40, sY+170), the same row as the headshot icon.
	 */
	public void initPropertyBg(float x, float y, float w, float h, TextureRegion bg, float apha){
		CImage imageBg = new CImage(x, y, w, h, bg);
		imageBg.setStretch(true);
		imageBg.getColor().a = apha;
		addActor(imageBg);
	}

	public void initBg(){
		// Nine regions, frb0 to frb8, form the nine-patch frame that btnBg stretches to 536x76
		// behind the button row.
		TextureRegion[] tex = new TextureRegion[9];
		for(int i=0 ; i<tex.length;i++){
			tex[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "frb"+i));
		}
		bg = new CImage(sX-7,sY+66, Resource2d.getTextureRegion("vf/mc_bg"));
		addActor(bg);
		btnBg = new CNineImage(sX,sY, 536, 76, tex, CNineImage.Style.nine);
		addActor(btnBg);
		
		TextureRegion texBg = Resource2d.getTextureRegion("vf/shadePiece");
		// Left-column rows step down by 25 (sY+170, 145, 120) for headshot, accuracy and max
		// combo. Right-column rows step by 37 (sY+162, 125) for total kills and cash, matching the
		// label y values in initLabel.
		initPropertyBg(sX+40, sY+170, 200, 20, texBg, 0.6f);
		initPropertyBg(sX+40, sY+170-25, 200, 20, texBg, 0.6f);
		initPropertyBg(sX+40, sY+170-50, 200, 20, texBg, 0.6f);
		initPropertyBg(sX+298, sY+162, 200, 25, texBg, 0.6f);
		initPropertyBg(sX+298, sY+162-37, 200, 25, texBg, 0.6f);
	}

	public void initImage(){
		title = new CImage(sX+116,sY+306, Resource2d.getTextureRegion("vf/complete"));
		addActor(title);
		
		// Starts hidden; showLight turns it on only after the last star has landed.
		light = new CImage(sX,sY+230,534, 135, Resource2d.getTextureRegion("vf/efx"));
		addActor(light);
		light.setVisible(false);
		
		headShotImage = new CImage(sX+50,sY+170, Resource2d.getTextureRegion("vf/headshot"));
		addActor(headShotImage);
		
		accuracyImage = new CImage(sX+50,sY+170-25, Resource2d.getTextureRegion("vf/accuracy"));
		addActor(accuracyImage);
		
		maxComboImage = new CImage(sX+50,sY+170-50, Resource2d.getTextureRegion("vf/maxCombo"));
		addActor(maxComboImage);
		
		totalKillImage = new CImage(sX+300,sY+163, Resource2d.getTextureRegion("vf/totalkills"));
		addActor(totalKillImage);
		
		cashImage = new CImage(sX+320,sY+162-37-4, Resource2d.getTextureRegion("vf/cash"));
		addActor(cashImage);
		
		expImage = new CImage(sX+92,sY+86, Resource2d.getTextureRegion("vf/exp"));
		addActor(expImage);
		
		lvImage = new CImage(sX+402,sY+86, Resource2d.getTextureRegion("vf/lv"));
		addActor(lvImage);
	}
	
	public void initLvProgress(){
		float w = 240;
		float h = 20;
		TextureRegion pBg = Resource2d.getTextureRegion("vf/lv_prbg");
		lvProgress = new AnimationProgress(sX+146, sY+88, w, h, new TextureRegion[]{pBg}, new float[]{w}, new boolean[]{true}, true);
		addActor(lvProgress);
		lvProgress.setProgress(0.2f, false);
		
		TextureRegion[] bgs = new TextureRegion[3];
		for(int i=0 ; i<3;i++){
			bgs[i] = Resource2d.getTextureRegion("vf/prfr"+(i+1));
		}
		// The frame extends 3 px left and right and 2 px above and below the 240x20 bar, giving
		// 246x24 at (sX+143, sY+86). It is added after lvProgress, so scene2d draws it on top.
		CNineImage prbg = new CNineImage(sX+146-3, sY+88-2, w+6, h+4, bgs, CNineImage.Style.three_w);
		addActor(prbg);
	}
	
	/**
	 * Particle burst points relative to sX/sY, one per star index. For example, star 0 sits at
	 * (sX+113, sY+235) and its burst at (sX+152, sY+262).
	 */
	float[] starParticleX = new float[]{152,268,380};
	float[] starParticleY = new float[]{262,252,262};
	
	public void initStar(){
		TextureRegion starTex = Resource2d.getTextureRegion("vf/star");
		stars[0] = new CImage(sX+113,sY+235, starTex);
		addActor(stars[0]);
		stars[1] = new CImage(sX+227,sY+211, starTex);
		addActor(stars[1]);
		stars[2] = new CImage(sX+341,sY+235, starTex);
		addActor(stars[2]);
	}
	
	public void initBtn(){
		addBtn(sX+20,sY+10, "vf/exitBtn_up", "vf/exitBtn_down", exitBtnType);
		// sX+416-sX reduces to an absolute x of 416, while the exit button sits at sX+20.
		addBtn(sX+416-sX,sY+10, "vf/retryBtn_up", "vf/retryBtn_down", retryBtnType);
	}
	
	public void initParitcle(){
		paritcleUI = new ParticleUI(1);
		addActor(paritcleUI);
	}
	
	public void initLabel(){
		totalKillLabel = new LabelWidget(sX+410,sY+162, 88, 26, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		addActor(totalKillLabel);
		cashLabel = new LabelWidget(sX+410,sY+162-37, 88, 26, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		addActor(cashLabel);
		headShotLabel = new LabelWidget(sX+173,sY+170, 66, 20, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		headShotLabel.setColor(222/255f, 1f, 143/255f, 1f);
		addActor(headShotLabel);
		accuracyLabel = new LabelWidget(sX+173,sY+170-25, 66, 20, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		accuracyLabel.setColor(222/255f, 1f, 143/255f, 1f);
		addActor(accuracyLabel);
		maxComboLabel = new LabelWidget(sX+173,sY+170-50, 66, 20, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		maxComboLabel.setColor(222/255f, 1f, 143/255f, 1f);
		addActor(maxComboLabel);
		
		lvLabel = new NumLabel(sX+434,sY+86,66,20,Resource2d.levelNumFont,LabelWidget.DrawStyle.left);
		addActor(lvLabel);
	}
	
	PlayScreen screen;
	
	@Override
	public void initUIs() {
		// Add order sets draw order. The particle layer goes in before the stars, so stars render
		// over their bursts. The labels come last, so they sit above the strips and icons.
		initBg();
		initImage();
		initLvProgress();
		initBtn();
		initParitcle();
		initStar();
		initLabel();
	}

	@Override
	public void initStates() {
		// The panel stays hidden until show() is called.
		setVisible(false);
	}
	
	public void onRetry(){
		// The panel is hidden first and only then does the screen restart; onExit follows the same
		// order.
		hide(false);
		screen.restartGame();
	}
	
	public void onExit(){
		hide(false);
		screen.game.play2Menu(null);
	}

	public void addBtn(float x, float y, String name1, String name2, final int btnId) {
		// Only ids 0 and 1 store the button in exitBtn or retryBtn and wire a click action. Any
		// other id still adds a button, but it does nothing when clicked.
		ExtendHitButton btn = ExtendHitButton.generateBtn(x, y, name1, name2);
		switch (btnId) {
		case 0: exitBtn = btn;
			break;
		case 1: retryBtn = btn;
			break;
		}
		btn.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Returning the parent result keeps ClickListener's press tracking, which clicked
				// depends on to fire.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case 0:
					onExit();
					break;
				case 1:
					onRetry();
					break;
				}
				super.clicked(event, x, y);
			}
		});
		addActor(btn);
	}

	public void show() {
		setVisible(true);
		// showStar runs before initLabelValue, but the count-up starts only after the star chain
		// ends, so the zeroed labels show throughout the star animation.
		showStar(3);
		initLabelValue();
	}
	
	public void initLabelValue(){
		totalKillLabel.update(0);
		cashLabel.update(0);
		headShotLabel.update(0);
		accuracyLabel.update(0);
		maxComboLabel.update(0);
		
		// The level label resets to 1 and the bar to 0 with the false flag; animationProgress
		// later moves the bar with the true form.
		lvLabel.update(1);
		lvProgress.setProgress(0, false);
	}
	
	int showStarNum = 0;
	int showedStarNum = 0;
	
	public void showStar(int num){
		// Hiding every star and the light first lets show() run again without leftovers from a
		// previous run.
		for(CImage i:stars)i.setVisible(false);
		light.setVisible(false);
		showStarNum = num;
		showedStarNum = 0;
		showStarNext(showedStarNum);
	}
	
	// Each star zooms in, emits particles, then chains to the next one;
	// after the last star the light and the counters are animated.
	public void showStarNext(final int loc){
		// Each star starts at 5x scale. Per star: 0.3 s delay, 0.1 s shrink, 0.1 s + 0.1 s pulse,
		// 0.3 s delay = 0.9 s, so three stars take 2.7 s before the light and counters start.
		stars[loc].setScale(5, 5);
		stars[loc].addAction(  Actions.sequence(
				Actions.delay(0.3f),
				Actions.run(new Runnable(){
					public void run(){
						// The star becomes visible only after the first delay, while still at 5x.
						stars[loc].setVisible(true);
					}
				}),
				Actions.scaleTo(1, 1,0.1f),
				Actions.run(new Runnable(){
					public void run(){
						paritcleUI.showParticle(sX+starParticleX[loc], sY+starParticleY[loc]);
					}
				}),
				Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1f, 1f,0.1f),
				Actions.delay(0.3f),
				Actions.run(new Runnable(){
					public void run(){
						// The shared counter, not loc, picks the next star. When it reaches
						// showStarNum, the chain ends and the finale starts.
						showedStarNum++;
						if(showedStarNum<showStarNum){
							showStarNext(showedStarNum);
						}else{
							showLight();
							animationNum();
						}
					}
				})
			));
	}
	
	public void showLight(){
		light.setVisible(true);
		// Alpha is set to 0 right after becoming visible so the fade starts transparent: 0 to 1
		// over 0.5 s, hold 0.2 s, dip to 0.8 over 0.2 s, back to 1 over 0.2 s, 1.1 s in all.
		light.getColor().a = 0;
		light.addAction(Actions.sequence(
				Actions.alpha(1f,0.5f,Interpolation.linear),
				Actions.delay(0.2f),
				Actions.alpha(0.8f,0.2f,Interpolation.linear),
				Actions.alpha(1f,0.2f)
			));
	}
	
	public void animationNum(){
		// Each label counts up from 0 to a fixed target; accuracy is shown as FLOAT and the rest
		// as INT.
		totalKillLabel.startAnimation(0, 10000, 0f, 1f, CLabel.Type.INT);
		cashLabel.startAnimation(0, 1000, 0f, 1f, CLabel.Type.INT);
		headShotLabel.startAnimation(0, 5, 0f, 1f, CLabel.Type.INT);
		accuracyLabel.startAnimation(0, 56, 0f, 1f, CLabel.Type.FLOAT);
		maxComboLabel.startAnimation(0, 4, 0f, 1f, CLabel.Type.INT);
		
		animationProgress();
	}
	
	public void animationProgress(){
		// Animated counterpart of the reset in initLabelValue, moving the bar to 0.5.
		lvProgress.setProgress(0.5f, true, 0.5f);
	}

	@Override
	public void hide(boolean showNext) {
		setVisible(false);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
}

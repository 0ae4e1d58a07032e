/*
 * Runs the in-play HUD over the 3D view: a scope overlay and frame at the bottom of the draw
 * order, buttons for scope, squat, pause, medical kit and breath hold, and subpanels for firing,
 * camera zoom and breath-hold progress. Button clicks call into PlayScreen and its world3d.
 * Touches that reach the panel itself are forwarded to the 3D side through event2DTo3D, so each
 * button listener keeps its touch from bubbling. openLen tracks the scope: opening asks world3d
 * for army state 1 and the scope UI appears later through endScale, while closing hides it at
 * once.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.example.hellojni.HelloJni;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.BreathHold;
import com.prilevel.world2d.widget.CheckButton;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.GunLen;
import com.prilevel.world2d.widget.PropButton;
import com.prilevel.world3d.Cam3dListener;
import com.xs.common.CGroup;

public class PlayPanel extends CGroup implements Cam3dListener{
	
	PlayBgImage bgImage;
	PropButton medicalBtn;					//医疗包
	PropButton breathHoldBtn;				//屏息
	BreathHold breathHold;					//屏息进度条
	CheckButton squatBtn;					//蹲下按钮
	ExtendHitButton closeLenBtn;			//关闭瞄准镜
	ExtendHitButton openLenBtn;				//瞄准按钮
	ExtendHitButton restartBtn;				//重来一次按钮
	ExtendHitButton backBtn;				//返回按钮
	ExtendHitButton pauseBtn;				//暂停按钮
	FirePanel firePanel;					//射击区域
	CamScaleControlPanel camScaleControlPanel;		//控制相机缩放面板	
	GunLen gunLen;							//枪镜
	TextureRegion crossPoint;
	PlayScreen screen;
	HelloJni helloJni = new HelloJni();
	/**
	 * Set by onOpenGunLen and cleared when the scope is closed, on a squat toggle, or by init;
	 * while it is false the centre crosshair is drawn.
	 */
	boolean openLen = false;
	BitmapFont font;
	
	com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
	public PlayPanel(PlayScreen screen) {
		this.screen = screen;
		initUIs();
		initStates();
		// Sizing the group to the full 800×480 after its children exist lets any touch that misses
		// a child hit the panel and its forwarding listener.
		setX(0);
		setY(0);
		setWidth(800);
		setHeight(480);
	}

	@Override
	public void initUIs() {

		font = Resource2d.font.getFont();
		// Children draw in the order they are added, so the scope and frame from initGun sit
		// beneath the buttons, and the subpanels from initPanel sit on top.
		initGun();
		initBtns();
		initPanel();
	}
	
	private void initGun() {
		
		gunLen = new GunLen(0, 0, 800, 480, this);
		addActor(gunLen);
		crossPoint = Resource2d.getTextureRegion("main/crosspoint");
		
		bgImage = new PlayBgImage();
		addActor(bgImage);
	}
	
	private void initPanel() {
		
		camScaleControlPanel = new CamScaleControlPanel(710, 148, 62, 238,this);
		camScaleControlPanel.hide(false);
		addActor(camScaleControlPanel);
		
		firePanel = new FirePanel(605, -30,194,150,this);
		addActor(firePanel);
		
		breathHold = new BreathHold(300,6,182,8,this);
		addActor(breathHold);
	}
	
	private void initBtns() {
		closeLenBtn = ExtendHitButton.generateBtn(0, 0, "main/bt_openLen", ExtendHitButton.HitStyle.zoomBig);
		closeLenBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Keeping the touch from bubbling stops PlayPanel's own listener from also
				// forwarding this press to the 3D view.
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onCloseGunLen();
				super.clicked(event, x, y);
			}
		});
		closeLenBtn.setVisible(false);
		addActor(closeLenBtn);
		
		openLenBtn = ExtendHitButton.generateBtn(0, 0, "main/bt_closeLen", ExtendHitButton.HitStyle.zoomBig);
		openLenBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onOpenGunLen();
				super.clicked(event, x, y);
			}
			
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(openLenBtn);
		openLenBtn.setRespond(false);
		
		// Placed just above the close-scope button, 10 units past its height.
		squatBtn = CheckButton.generateBtn(0, closeLenBtn.getHeight()+10, "main/bt_closeLen", "main/bt_openLen", 0);
		squatBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onSquat();
				super.clicked(event, x, y);
			}
		});
		addActor(squatBtn);
		squatBtn.setVisible(false);
		
		restartBtn = ExtendHitButton.generateBtn(700, 400, "main/bt_restart", ExtendHitButton.HitStyle.zoomBig);
		restartBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onRestart();
				super.clicked(event, x, y);
			}
		});
		
		backBtn = ExtendHitButton.generateBtn(610, 414, "main/bt_back", ExtendHitButton.HitStyle.zoomBig);
		backBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBack();
				super.clicked(event, x, y);
			}
		});
		
		pauseBtn = ExtendHitButton.generateBtn(3, 425, "main/bt_pause", ExtendHitButton.HitStyle.zoomBig);
		pauseBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPause();
				super.clicked(event, x, y);
			}
		});
		addActor(pauseBtn);
		
		medicalBtn = new PropButton(5, 130, 80, 74, 50,0,Resource2d.getTextureRegion("main/bt_medical"));
		medicalBtn.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// stop() ends propagation entirely, so a medical press also never reaches the
				// panel's forwarding listener.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onMedical();
				super.clicked(event, x, y);
			}
		});
		addActor(medicalBtn);
		
		
		TextureRegion tex = Resource2d.getTextureRegion("main/bt_breathhold");
		breathHoldBtn = new PropButton(135, 5, 80, 74,tex);
		breathHoldBtn.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBreathHold();
				super.clicked(event, x, y);
			}
		});
		
		addActor(breathHoldBtn);
		float w = 70,h = 70;
		TextureRegion bg = Resource2d.getTextureRegion("main/reload_bg");
		// A circular progress built inside a 70×70 box over reload_bg becomes the breath-hold
		// button's cooldown display.
		CircularProgress progress = new CircularProgress(w/2,h/2,w/2,h/2-1,null,null,bg,CircularProgress.Type.Down);
		breathHoldBtn.setCoolDownProgress(progress);
	}
	
	/**
	 * 屏住呼吸
	 */
	public void onBreathHold() {
		
		
		// The tutorial is advanced on every tap, even while the button is still cooling down; its
		// result is passed on so the hold bar and world3d can handle the tutorial case separately.
		boolean isTutorial = screen.getTutorialPanel().triggerNext_playTutorial_breathHold();
		if (!breathHoldBtn.isCoolDown()) {
			breathHold.setHoldTime(screen.world3d.getArmy().getBreathHoldingTime(),isTutorial);
			breathHold.show();
			screen.world3d.onBreathHold(isTutorial);
			breathHoldBtn.coolDown(screen.getArmy().getBreathCoolDownTime());
			AudioProcess.playSound("data/audio/breathhold.ogg", 1);
		}
	}
	
	/**
	 * 屏息结束
	 */
	public void onBreathHoldEnd(boolean isTutorial) {
		
		screen.world3d.onBreathHoldEnd(isTutorial);
	}
	
	/**
	 * 使用医疗包
	 */
	public void onMedical() {
		
		Army army = screen.getArmy();
		boolean isTutorial = screen.getTutorialPanel().triggerNext_playTutorial_medical();
		// With no kits left, the shop opens with arguments 1, 0 instead. During the tutorial a kit
		// is used even at a count of zero, and the button count is refreshed afterwards.
		if (army.getLifeRecoveryNum() <= 0 && !isTutorial) {
			screen.onShop(1, 0);
		} else {
			army.useLifeRecovery(isTutorial);
			screen.onMedical();
			medicalBtn.updateNum(army.getLifeRecoveryNum());
			AudioProcess.playSound("data/audio/medical.ogg", 1);
		}
	}
	
	/**
	 * 游戏暂停
	 */
	public void onPause() {
		
		// Taps are ignored while the pause panel reports it cannot animate; otherwise the screen
		// pauses and the breath-hold button, hold bar and fire panel pause with it, matched by
		// onResume.
		if (screen.getPausePanel().isCanAnimation()) {
			screen.onPause();
			breathHoldBtn.onPause();
			breathHold.onPause();
			firePanel.onPause();
			AudioProcess.playSound("data/audio/pause.ogg", 1);
		}
	}
	
	public void onResume() {
		
		// Re-enables touches on the panel before resuming the three widgets paused in onPause.
		setTouchable(Touchable.enabled);
		breathHoldBtn.onResume();
		breathHold.onResoume();
		firePanel.onResume();
	}
	
	/**
	 * 游戏重来
	 */
	public void onRestart() {
		
		screen.restartGame();
	}
	
	/**
	 * 回到主界面
	 */
	public void onBack() {
		
		screen.game.play2Menu(null);
	}
	
	/**
	 * 处理蹲下按钮的回调
	 */
	public void onSquat() {
		// The state is chosen from the check value before it is flipped: checked gives army state
		// 2, unchecked gives 0. openLen is cleared without hiding the scope UI.
		boolean isSquat = squatBtn.getCheck();
		squatBtn.setCheck(!isSquat);
		openLen = false;
		if (isSquat) {
			screen.world3d.changeArmyState(2);
		} else {
			screen.world3d.changeArmyState(0);
		}
	}
	
	/**
	 * 处理瞄准按钮的回调
	 */
	public void onOpenGunLen() {
		
		// Guarded by openLen, so repeated taps request state 1 only once; the scope UI is not
		// shown here but by endScale.
		if (!openLen) {
			openLen = true;
			screen.world3d.changeArmyState(1);
			
			screen.getTutorialPanel().triggerNext_playTutorial_openLen(screen);
			AudioProcess.playSound("data/audio/openGunLen.ogg", 1);
		}
	}
	
	public void onCloseGunLen() {
		
		if (openLen) {
			openLen = false;
			// Unlike opening, closing hides the scope UI immediately, before world3d is told to
			// switch to state 2.
			hideOpenLenUI();
			screen.world3d.changeArmyState(2);
			
			screen.getTutorialPanel().triggerNext_playTutorial_closeLen();
		}
	}
	public void setCanFire() {
		
		firePanel.setCanFire();
	}
	
	/**
	 * 显示开镜的ui
	 */
	public void showOpenLenUI() {
		
		// Swaps the open button for the close button and brings in the fire panel, zoom control
		// and scope overlay; hideOpenLenUI reverses each of these five changes.
		openLenBtn.setVisible(false);
		firePanel.setVisible(true);
		closeLenBtn.setVisible(true);
		camScaleControlPanel.show();
		gunLen.show();
	}
	
	/**
	 * 隐藏开镜的ui
	 */
	public void hideOpenLenUI() {
		
		openLenBtn.setVisible(true);
		firePanel.setVisible(false);
		closeLenBtn.setVisible(false);
		camScaleControlPanel.hide(false);
		gunLen.hide();
	}
	
	public void adjust_camScale(float scale) {
		
		screen.adjust_camScale(scale);
	}

	@Override
	public void initStates() {
		
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// Coordinates are local to the panel, which sits at (0, 0). Drag and up events
				// reach this listener only because super.touchDown accepted the press.
				screen.event2DTo3D(event.getType(), x, y);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				screen.event2DTo3D(event.getType(), x, y);
				super.touchDragged(event, x, y, pointer);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				screen.event2DTo3D(event.getType(), x, y);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn after the children, so the crosshair lies on top of everything.
		drawCustoms(batch, 800, 480);
	}
	
	private void drawCustoms(SpriteBatch spriteBatch,float w,float h) {
		if (!openLen) {
			// Centres the crosshair region on the 800×480 area; for example, a 32×32 region lands
			// at (384, 224).
			spriteBatch.draw(crossPoint, (w-crossPoint.getRegionWidth())/2, (h-crossPoint.getRegionHeight())/2);
		}
	}
	
	private void drawFPS(SpriteBatch spriteBatch) {
		
		font.setScale(0.5f);
		sb.setLength(0);
		sb.append(Gdx.graphics.getFramesPerSecond());
		font.draw(spriteBatch, sb, 0, 10);
		font.setScale(1);
	}
	@Override
	public void endScale() {
		
		// Cam3dListener callback that shows the scope UI; onOpenGunLen relies on it to reveal the
		// scope after requesting state 1.
		showOpenLenUI();
	}

	public void init(Army army) {
		
		// Resets for a round: the fire panel, the scope UI (hidden, with openLen cleared), the
		// breath-hold button and bar, the scope overlay for the equipped gun, and the zoom
		// control.
		firePanel.init();
		hideOpenLenUI();
		openLen = false;
		breathHoldBtn.init();
		breathHold.init();
		upateGunLen(army.getCurEquipGunId());
		camScaleControlPanel.init();
	}

	public void updateUIView() {
		// Refreshes only the medical kit count, taken from the screen's army.
		medicalBtn.updateNum(screen.getArmy().getLifeRecoveryNum());
	}
	
	public void upateGunLen(int gunId) {
		
		gunLen.update(gunId);
	}
	
	public ExtendHitButton getPauseBtn() {
		return pauseBtn;
	}
	
	public FirePanel getFirePanel() {
		return firePanel;
	}
	
	public BreathHold getBreathHold() {
		
		return breathHold;
	}
}

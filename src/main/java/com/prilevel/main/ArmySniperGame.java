/*
 * Runs the Android libGDX game: the constructor wires the asset manager, level and energy, and
 * create() loads the saved settings, role, shop and achievements, adjusts the stored countdown
 * timers, then opens the menu. Every screen change passes through the loading screen, and
 * loadingFinished shows the target screen once its assets are ready. screenState records which
 * screen is active, and the resume, focus and music code all read it. render() advances energy,
 * bonus timers and a frame-rate watchdog each frame before the active screen draws. Shared game
 * state such as army, level, energy and the timers in Setting.settingData lives here, and screens
 * and dialogs are reached through the current CScreen.
 */
package com.prilevel.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.doodlemobile.gamecenter.Platform;
import com.prilevel.level.Level;
import com.prilevel.level.LevelInf;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Resource3d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.resource.SoundAsset;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.LoadingScreen;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Alias;
import com.prilevel.util.NewDayCheck;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.AchievementDepot;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Energy;
import com.prilevel.world2d.EnergyListener;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.editor.EditorListener;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.xs.common.CGame;
import com.xs.common.CScreen;

public class ArmySniperGame extends CGame {
	Context context;

	public ArmySniperGame() {
		Alias.registerAlias();
		mAssetManager = new AssetManager();
		Texture.setAssetManager(mAssetManager);
		level = new Level();
		// The listener fires when energy becomes full, and it shows a tip only once saved settings
		// exist and a role has been created, so a fresh install sees no message.
		energy = new Energy(new EnergyListener() {
			@Override
			public void full() {
				if (Setting.settingData != null
						&& Setting.settingData.isCreateRole) {
					showTipWidget(CTipWidget.Type.top_move, "Energy is restored!", 0, 2);
				}
			}

		}, this);
		// A new instance starts in play view unless setRunMode changes it later.
		runMode = runMode_playView;
	}

	public ArmySniperGame(Context context) {
		this();
		this.context = context;

	}

	/**
	 * The launch count is incremented after checkLimitTime and checkBounsLvTime in create(), so a
	 * value of 0 there marks the first run.
	 */
	private void checkLoginBound() {
		Setting.settingData.startGameNum++;
	}

	/**
	 * menuScreen must already exist, because checkLoginOnline reaches the army through
	 * menuScreen.game.
	 */
	public void createRole(String name) {
		army = Army.createArmy(this);
		army.initCreateRoleData();
		army.setName(name);
		Setting.settingData.isCreateRole = true;
		checkLoginOnline();
	}

	/**
	 * When no role has been created, army stays null, and costEg, checkEnoughMuffler and
	 * requestBuyMoney would then throw if called.
	 */
	public void loadRole() {
		if (Setting.settingData.isCreateRole) {
			army = new Army(this, getDepotDataStr(), getBaseDataStr(),
					getEquipmentDataStr());
		}
	}

	public void loadShopData() {
		shopData = new ShopData();
		shopData.generateShopData();
	}

	/**
	 * A null or empty saved string starts the achievement manager from a fresh depot instead of
	 * parsing saved data.
	 */
	public void loadAchData() {
		String str = getAchDataStr();
		if (str != null && !str.equals("")) {
			achManager = new AchievementManager(str);
		} else {
			achManager = new AchievementManager(new AchievementDepot());
		}
	}

	/**
	 * loadData must run first: it loads Setting.settingData and levelInf, which loadRole and every
	 * later step read.
	 */
	public void loadBaseData() {
		loadData();
		loadShopData();
		loadRole();
		loadAchData();
	}

	/**
	 * 检测第一次登陆是否是新的一天
	 */
	public void checkLoginOnline() {
		// The check runs at most once per session, and isCheckLoginOnline blocks repeats after
		// createRole or a later call.
		if (Setting.settingData != null
				&& Setting.settingData.isCreateRole
				&& !isCheckLoginOnline) {
			// Offline, nothing is compared and the stored login time is kept, but the check is
			// still marked done for this session.
			if (Setting.online) {
				// A login on a different day than the stored one raises the new-day flag and adds
				// progress to achievement type 17.
				if (!NewDayCheck.isSameDay(Setting.lastLoginTime,
						Setting.settingData.lastLoginTime)) {
					Setting.settingData.needHandleDiffrentDayEvent = true;
					if (menuScreen.game.army != null) {
						menuScreen.game.army.checkNewUnlockAch_addTye(17, 1);
					}
				}
				// The stored time is updated after the comparison, so the next comparison is made
				// against this login.
				Setting.settingData.lastLoginTime = Setting.lastLoginTime;
			}
			isCheckLoginOnline = true;
		}

	}

	private void checkLimitTime() {
		// first run; 172800 s = 48 h
		if (Setting.settingData.startGameNum == 0) {
			Setting.settingData.limitTimeEndTime = getCurTime() / 1000
					+ 172800L;
			Setting.settingData.limitTimeOver = false;
		} else {
			// Times are in seconds of SystemClock.elapsedRealtime(). For example, a first run at
			// 5,000,000 ms sets the end to 5000 + 172800 = 177800, and a later check at 10,000,000
			// ms leaves 167800 seconds.
			long leftTime = Setting.settingData.limitTimeEndTime
					- getCurTime() / 1000;
			if (leftTime < 0) {
				Setting.settingData.limitTimeOver = true;
			} else {
				// A remaining time at least as long as the whole window means the clock base
				// moved, so the end is rebuilt from the saved leftTime_limitTime.
				if (leftTime >= 172800L) {
					// change device datetime
					Setting.settingData.limitTimeEndTime = getCurTime() / 1000
							+ Setting.settingData.leftTime_limitTime;
				}
			}
		}
	}

	/**
	 * This runs the same rebase as checkLimitTime for each bonus slot that is counting, and it
	 * caps the saved remaining time at that slot's bonusTimeSpan.
	 */
	private void checkBounsLvTime() {
		for (int i = 0; i < Setting.settingData.leftBounsTimes.length; i++) {
			if (Setting.settingData.startCountBounsTimes[i]) {
				long leftTime = Setting.settingData.endBounsTime[i]
						- getCurTime() / 1000;
				// if the left time is more than the bouns time span,
				// reduce it to the bouns time span
				if (Setting.settingData.leftBounsTimes[i] > SettingData.bounsTimeSpan[i]) {
					Setting.settingData.leftBounsTimes[i] = SettingData.bounsTimeSpan[i];
				}

				// the time is over, stop counting
				if (leftTime < 0) {
					Setting.settingData.startCountBounsTimes[i] = false;
				} else {
					// change device datetime
					if (leftTime >= SettingData.bounsTimeSpan[i]) {
						// The end time is moved so that the saved remaining seconds count down
						// from the current clock.
						Setting.settingData.endBounsTime[i] = getCurTime()
								/ 1000
								+ Setting.settingData.leftBounsTimes[i];
					}
				}
			}
		}
	}

	/**
	 * Milliseconds since boot, sleep included. It is not wall-clock time, so changing the device
	 * date does not move it.
	 */
	public long getCurTime() {
		return SystemClock.elapsedRealtime();
	}

	/**
	 * Outside endless mode the enemy level is simply levelId. In endless mode it rises by one on
	 * each call while isEndlessNext is set, and otherwise only when isRefresh is true; a
	 * non-refresh call then returns 0.
	 */
	public int getEnemyLv(boolean isRefresh) {
		int lv = 0;
		if (isEndlessMode()) {
			if (isEndlessNext) {
				upgradeEnemyLv();
				lv = enemyLv;
			} else {
				if (isRefresh) {
					upgradeEnemyLv();
					lv = enemyLv;
				}
			}
		} else {
			lv = levelId;
		}
		return lv;
	}

	public void upgradeEnemyLv() {
		// The pre-increment happens before clamping, so at 49 the value becomes 50 and is clamped
		// back to maxEnemyLv (49).
		enemyLv = MathUtils.clamp(++enemyLv, 0, maxEnemyLv);
	}

	public boolean isEndlessMode() {
		return level.levelMode == 4;
	}

	public boolean isAllInSillenceMode() {
		return level.levelMode == 6;
	}

	public boolean isPowerChallengeMode() {
		return level.levelMode == 7;
	}

	public void tipThePowerEnemyPosition(Enemy enemy) {
		playScreen.showEnemyPositionDirection(enemy);
	}

	boolean isNight;

	/**
	 * Endless mode is never night. Other modes take night from levelInf for the current levelId.
	 */
	public void setNight() {
		if (isEndlessMode()) {
			isNight = false;
		} else {
			if (levelInf.isNight(levelId)) {
				isNight = true;
			} else {
				isNight = false;
			}
		}
	}

	public boolean isNight() {
		return isNight;
	}

	/**
	 * Producer side of a one-slot handoff: the worker thread is created lazily on the first call,
	 * and sa is overwritten, so a request made before the worker wakes replaces the earlier one.
	 */
	public void ansyPlaySound(SoundAsset sa) {
		synchronized (oj) {
			if (myThread == null) {
				myThread = new MyThread();
				myThread.start();
			}
			this.sa = sa;
			// isRun is set under the lock before notify, so the worker's while loop sees the
			// request even if it was not waiting yet.
			isRun = true;
			oj.notify();
		}
	}

	/**
	 * Called only by the worker loop. It blocks on oj until a request is flagged, plays it outside
	 * no other lock, and clears the flag so the next wait blocks again.
	 */
	public void playSoundRun() throws InterruptedException {
		synchronized (oj) {
			while (!isRun) {
				oj.wait();
			}
			if (isRun) {
				if (sa != null) {
					sa.play();
				}
				isRun = false;
			}
		}
	}

	SoundAsset sa;
	MyThread myThread;
	final Object oj = new Object();
	boolean isRun = false;

	/**
	 * A single daemon-less loop that plays one queued sound per wake-up. An interrupt is only
	 * printed, and the loop keeps going.
	 */
	public class MyThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					playSoundRun();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public PlayScreen getPlayScreen() {
		return playScreen;
	}

	/**
	 * Returns true only when a small full-screen ad was showing and a close was requested through
	 * the platform handler.
	 */
	public boolean closeFullScreenAD() {
		boolean isClose = false;
		if (Platform.isFullScreenSmallShowing()) {
			Platform.getHandler(Platform.getActivity()).sendEmptyMessage(16);
			isClose = true;
		}

		return isClose;
	}

	public void closeFullScreenAD_startLoading() {
		if (Platform.isFullScreenSmallShowing()) {
			// adState.type is saved and restored around the close, so closing this way does not
			// change the ad state that loadingFinished later checks.
			int oldtype = adState.type;
			Platform.setFullScreenCloseListener(null);
			closeFullScreenAD();
			adState.type = oldtype;
		}
	}

	/**
	 * In asynchronous mode, assets are queued on mAssetManager and the menu is reached through the
	 * loading screen. Otherwise, resources load at once and all screens are built before the menu
	 * is set.
	 */
	private void start() {
		if (isAsynLoad) {
			loading();
			loadingScreen = new LoadingScreen(this);
			change2Screen(state_menu);
			isStartAsynLoad = true;
		} else {
			load();
			initAllScreen();
			setScreen(menuScreen);
		}
	}

	public AssetManager mAssetManager;
	boolean isAsynLoad = true;
	boolean isStartAsynLoad = false;
	public int runMode = 0;
	int screenState = state_loading;
	public int levelId;

	public Level level;
	public Energy energy;

	@Override
	public void create() {
		// Settings must be loaded before the timer checks, because those read and write
		// Setting.settingData.
		loadBaseData();
		checkLimitTime();
		checkBounsLvTime();
		// This comes after the timer checks, so they still see startGameNum as 0 on a first run.
		checkLoginBound();
		start();
		// isCreated lets the first loadingFinished of this launch consider the launch ad.
		isCreated = true;
		adState = new ADState();
	}

	public void load() {
		Resource2d.load();
		Resource3d.load();
	}

	public void loading() {
		Resource2d.loading(mAssetManager);
		Resource3d.loading(mAssetManager);
	}

	private void initAllScreen() {
		loadingScreen = new LoadingScreen(this);
		playScreen = new PlayScreen(this);
		menuScreen = new MenuScreen(this);
	}

	/**
	 * The saved screenState decides the screen to restore. The menu and play states are reloaded
	 * through the loading screen rather than shown directly.
	 */
	public void onResume() {
		switch (screenState) {
		case state_loading:
			setScreen(loadingScreen);
			break;
		case state_menu:
			change2Screen(state_menu);
			break;
		case state_play:
			change2Screen(state_play);
			break;
		}
	}

	/**
	 * Each step is guarded, so a pause that comes before create() finishes skips the parts not yet
	 * built.
	 */
	public void onPause() {
		if (Setting.settingData != null) {
			saveData();
		}
		if (energy != null) {
			energy.onPause();
		}
		if (adState != null) {
			recordADState();
		}
	}

	/**
	 * The ad type is reset to -1 when no small ad is showing. While one is showing with type 1,
	 * its close listener is cleared so it does not fire after the pause.
	 */
	public void recordADState() {
		if (adState != null) {
			if (Platform.isFullScreenSmallShowing()) {
				// small full screen ad is showing
				if (adState.type == 1) {
					Platform.setFullScreenCloseListener(null);
				}
			} else {
				adState.type = -1;
			}

		}

	}

	public void play2Play_next(String levelName) {
		change2Screen(state_play);
		playScreen.startGameperparing_next(levelName);
		Resource2d.loadingPlayAsset(mAssetManager);
	}

	public void menu2Play(String levelName) {
		if (isAsynLoad) {
			change2Screen(state_play);
			playScreen.startGamePerparing(levelName);
			Resource2d.loadingPlayAsset(mAssetManager);
		} else {
			setScreen(playScreen);
			playScreen.startGamePerparing(levelName);
		}
	}

	/**
	 * In asynchronous mode, dynamic 3D textures are released and the 3D world is cleared while the
	 * menu assets load. The listener is set in both modes.
	 */
	public void play2Menu(CScreenListener listener) {
		if (isAsynLoad) {
			change2Screen(state_menu);
			Resource3d.relaseDynamicTexAsset();
			Resource2d.loadingMenuAsset(mAssetManager);
			playScreen.world3d.clear();
		} else {
			setScreen(menuScreen);
		}
		menuScreen.setListener(listener);
	}

	public void setRunMode(int runMode) {
		this.runMode = runMode;
		playScreen.setRunMode(runMode);
	}

	/**
	 * screenState stays at state_loading until loadingFinished sets the real target, so onResume
	 * during loading reopens the loading screen.
	 */
	public void change2Screen(int toScreen) {
		setScreen(loadingScreen);
		loadingScreen.setNextScreen(toScreen);
		screenState = state_loading;
	}

	/**
	 * 3D loading is finished first, then the 2D assets for the target. Missing screens are built
	 * on demand, and the full-screen ad check runs after every target.
	 */
	public void loadingFinished(int toScreen) {
		Resource3d.loadingFinished(mAssetManager);
		switch (toScreen) {
		case state_loading:
			// state_loading is not a valid target, and only a message is printed in that case.
			System.out.println("target screen is error!");
			break;
		case state_menu:
			Resource2d.loadingMenuAssetFinished(mAssetManager);
			if (menuScreen == null)
				menuScreen = new MenuScreen(this);
			if (playScreen == null)
				playScreen = new PlayScreen(this);
			setScreen(menuScreen);
			screenState = state_menu;

			// Energy resumes only on arrival at the menu.
			energy.onResume();
			break;
		case state_play:
			Resource2d.loadingPlayAssetFinished(mAssetManager);
			if (playScreen == null)
				playScreen = new PlayScreen(this);
			setScreen(playScreen);
			screenState = state_play;
			playScreen.loadingOver();
			break;
		}
		showFullScreenAD_loadingFinished();
	}

	public void onBackKey() {

	}

	/****************************************************************************************************/
	public void gotoMoneyStore(boolean atShopOutSide) {
		((CScreen) getScreen()).onShopMoney(atShopOutSide);
	}

	public void gotoBullionStore(boolean atShopOutSide) {
		((CScreen) getScreen()).onShopBullion(atShopOutSide);
	}

	public void onShop(int CurShopFlyType, int category) {
		((CScreen) getScreen()).onShop(CurShopFlyType, category);
	}

	public void onShop(int CurShopFlyType) {
		onShop(CurShopFlyType, -1);
	}

	public void showRewardBouns(RewardData[] rds, String contentStr,
			String buttonStr, boolean planeType, DialogListener dialogListener) {
		((CScreen) getScreen()).showRewardBouns(rds, contentStr, buttonStr,
				planeType, dialogListener);
	}

	public void showDialog(int frameType, DialogListener dialogListener,
			String content, String buttonText, boolean showAnim) {
		((CScreen) getScreen()).showDialog(frameType, dialogListener, content,
				buttonText, showAnim);

	}

	public void showDialog(int frameType, DialogListener dialogListener,
			String content, String buttonText, boolean showAnim,
			int alignPosition) {

		((CScreen) getScreen()).showDialog(frameType, dialogListener, content,
				buttonText, showAnim, alignPosition);

	}

	public void showTipWidget(CTipWidget.Type type, String info, float fadeAfterTime,
			float fadeTime) {
		((CScreen) getScreen()).showTipWidget(type, info, fadeAfterTime,
				fadeTime);
	}

	public void showNewUnlockAch(Achievement achieve) {
		((CScreen) getScreen()).showNewUnlockAch(achieve);
	}

	/****************************************************************************************************/
	public void updateUI() {
		((CScreen) getScreen()).updateUI();
	}

	public void updateUI_onBullion() {
		if (menuScreen != null) {
			menuScreen.updateUI();
		}
		if (playScreen != null) {
			playScreen.updateUI();
		}
	}

	public void exit() {
		((ArmySniperActivity) context).handler.sendEmptyMessage(1);
	}

	public boolean useEg(int useRate) {
		return energy.use(useRate);
	}

	public void addEg(int addAmount) {
		energy.add(addAmount);
	}

	public void resumeEg() {
		energy.resumeEg();
	}

	public int getResumeEgMoney() {
		return energy.getResumeMoney();
	}

	public int getEgMoney(int egNum) {
		return energy.getEgMoney(egNum);
	}

	public int getNeedAddEg(int costEg) {
		return energy.getNeedAdd(costEg);
	}

	public int getFulllAddEg() {
		return energy.getFullAdd();
	}

	/**
	 * Returns true only when the energy was taken at once. Otherwise it asks the army to offer a
	 * refill and returns false, and the caller must not start the action.
	 */
	public boolean costEg(int costEg) {
		boolean isCosted = false;
		if (!useEg(costEg)) {
			int needBullion = getResumeEgMoney();
			int needAdd = getNeedAddEg(costEg);
			int needAddMoney = getEgMoney(needAdd);
			boolean isbuy = false;
			// If the full refill price is affordable, that price is offered as a purchase.
			// Otherwise the price shown becomes the cost of only the shortfall, with isbuy false.
			if (army.checkEnoughBullion(needBullion)) {
				isbuy = true;
			} else {
				needBullion = needAddMoney;
			}
			army.askResumeEg(needBullion, needAdd, isbuy, getFulllAddEg());
		} else {
			isCosted = true;
		}

		return isCosted;
	}

	/**
	 * At least 5 mufflers are needed. With 4 or fewer, the buy prompt is shown and false is
	 * returned.
	 */
	public boolean checkEnoughMuffler() {
		boolean isEnough = false;
		if (army.getMufflerNum() > 4) {
			isEnough = true;
		} else {
			army.askBuyMuffler();
		}

		return isEnough;
	}

	boolean testBullion = false;

	/**
	 * Energy and bonus timers advance before super.render(), so the screen draws with values
	 * updated for this frame.
	 */
	@Override
	public void render() {
		AudioProcess.update(ArmySniperGame.this);
		float deltaTime = Gdx.graphics.getDeltaTime();
		energy.update(deltaTime);
		countBounsLevelTime(deltaTime);
		gcListener(deltaTime);
		super.render();
	}

	int startNum = 0;
	boolean canGc = true;
	final float gcSpanTime = 10;
	float gcTime = 0;

	/**
	 * After more than 5 consecutive frames below 5 FPS during play, a GC is forced once. Further
	 * forced GCs then wait 10 seconds, and any faster frame resets the run count.
	 */
	private void gcListener(float deltaTime) {
		// ---gc
		if (Gdx.graphics.getFramesPerSecond() < 5 && screenState == state_play) {
			startNum++;
			// The sixth slow frame in a row is the first one to pass startNum > 5.
			if (startNum > 5 && canGc) {
				Print.println("game", "----start gc");
				System.gc();
				Print.println("game", "----end gc");
				startNum = 0;
				canGc = false;
				gcTime = 0;
			}
		} else {
			startNum = 0;
		}

		// The cooldown counts up only after a forced GC. At 60 frames of about 0.167 s it reaches
		// 10 and allows another GC.
		if (!canGc) {
			gcTime += deltaTime;
			if (gcTime >= gcSpanTime) {
				canGc = true;
				gcTime = 0;
			}
		}
		// ---end gc
	}

	// ---bouns lv end time
	private void countBounsLevelTime(float deltaTime) {
		// The remaining seconds for each active slot are recomputed every frame from its stored
		// end time. When a slot reaches zero, counting stops, the value is clamped to 0 and the
		// menu bar is refreshed.
		for (int i = 0; i < Setting.settingData.leftBounsTimes.length; i++) {
			if (Setting.settingData.startCountBounsTimes[i]) {
				Setting.settingData.leftBounsTimes[i] = Setting.settingData.endBounsTime[i]
						- getCurTime() / 1000;
				if (Setting.settingData.leftBounsTimes[i] <= 0) {
					Setting.settingData.startCountBounsTimes[i] = false;
					Setting.settingData.leftBounsTimes[i] = 0;

					if (menuScreen != null) {
						menuScreen.getScenePanel()
								.updateUI_menuBar(army);
					}
				}
			}
		}
	}

	// -------------------------------------------------------<Obj
	// base>------------------------------
	public void playSound(SoundAsset sa) {
		ansyPlaySound(sa);
	}

	public void requestBuyMoney(int moneyID, int moneyValue) {

		army.addMoney(moneyValue);
	}

	public void requestBuyBullion(int id, int value) {
		if (testBullion) {
			army.addBullion(value);
		} else {
			((ArmySniperActivity) context).purchase(id);
		}

	}

	// -------------------------------------------------------<data
	// base>-----------------------------
	public String getDepotDataStr() {
		return Setting.getDepotDataStr();
	}

	public String getBaseDataStr() {
		return Setting.getBaseDataStr();
	}

	public String getEquipmentDataStr() {
		return Setting.getEquipmentDataStr();
	}

	public String getAchDataStr() {
		return Setting.getAchDataStr();
	}

	/**
	 * startSave and endSave bracket all writes. The army and achievement strings are written only
	 * when a role exists, and achManager is then expected to be set.
	 */
	public void saveData() {
		Setting.startSave();
		Setting.saveData();
		if (army != null) {
			Setting.saveDepotDataStr(army.getDepotDataStr());
			Setting.saveBaseDataStr(army.getBaseDataStr());
			Setting.saveEquipmentDataStr(army.getEquipmentDataStr());
			Setting.saveAchDataStr(achManager.getAchDataStr());
		}
		Setting.endSave();
	}

	public void loadData() {
		Setting.loadData();
		generateData();
	}

	public void generateData() {
		// generate gunProperty
		ShopData.generateGunProperty();
		// generate bossTexs
		BossTex.generateBossTexs();
		// loadLevelInf
		levelInf = new LevelInf();

	}

	/**
	 * The army is dropped and the settings data is reset, so army-dependent calls need a new role
	 * first.
	 */
	public void reset() {
		army = null;
		Setting.resetData();
	}

	public void updateGunLenAndGunIcon(int gunId) {
		// gun len
		playScreen.getPlayPanel().upateGunLen(gunId);
		playScreen.getInfPanel().updateUIView(army);
	}

	public MenuScreen getMenuScreen() {
		return menuScreen;
	}

	public LevelInf levelInf;
	public MenuScreen menuScreen;
	public PlayScreen playScreen;
	public LoadingScreen loadingScreen;
	public ADState adState;

	public Army army;

	public int gameInterruptNum = 0;
	public ShopData shopData;
	public AchievementManager achManager;

	public SpriteBatch spriteBatch;
	public boolean hasFoucs = false;

	public boolean isCheckLoginOnline = false;
	Rect rect;

	public void onMoreGame() {
		Platform.getHandler(Platform.getActivity()).sendEmptyMessage(2);
	}

	public void showFeatureView() {
		if (!Setting.settingData.adFree) {
			Message msg = Message.obtain(
					Platform.getHandler(Platform.getActivity()),
					5, getRect());
			Platform.getHandler(Platform.getActivity())
					.sendMessage(msg);
		}
	}

	public void hideFeatureView() {
		Platform.getHandler(Platform.getActivity()).sendEmptyMessage(6);
	}

	/**
	 * The same Rect object is reused between calls. For example, density 2 and scale 1 give
	 * minWidth 642 and minHeight 102.
	 */
	public Rect getRect() {
		if (rect == null) {
			rect = new Rect();
		}
		minWidth = (int) (320 * density / screen_scaleX) + 2;
		minHeight = (int) (50 * density / screen_scaleY) + 2;

		int left, top, right, bottom;
		// On the menu the banner spans x 0..550 at the bottom edge of an 800x480 layout. With
		// minHeight 102, top is 378.
		if (getScreen() instanceof MenuScreen) {

			left = 0;
			right = 550;
			bottom = 480;
			top = bottom - minHeight;

			rect.set(left, top, right, bottom);

		} else {
			// Elsewhere it is centred horizontally and its height is capped at 70. With minWidth
			// 642, left is 79 and right is 721, and a minHeight of 102 gives top 410.
			left = (800 - minWidth) / 2;
			right = (800 + minWidth) / 2;
			bottom = 480;
			top = bottom - MathUtils.clamp(minHeight, 0, 70);
			rect.set(left, top, right, bottom);
		}
		return rect;
	}

	public boolean isCreated = false;

	public void showFullScreenAD_loadingFinished() {

		// onStart
		if (isCreated) {
			// The first load after create shows a full-screen ad once, but only when the stored
			// launch count is above 1, and then it clears isCreated.
			if (Setting.settingData.startGameNum > 1) {
				showFullScreenAD();
				isCreated = false;
			}
		}
		// full screen ad type
		if (adState.type == 0) {

			// An adState.type of 0 requests the full-screen ad. Otherwise a visible exit panel on
			// the menu has its exit prompt reopened.
			showFullScreenAD();

		} else if (menuScreen.getExitPanel().isVisible()) {
			menuScreen.askExit();
		}
	}

	public void showFullScreenAD_threeInterrupt() {
		// gameInterrrupt increments the counter first. For example, counts 1 and 2 show nothing,
		// and count 3 shows the ad and resets the counter to 0.
		if (gameInterruptNum % 3 == 0) {
			showFullScreenAD();
			gameInterruptNum = 0;
		}
	}

	public void gameInterrrupt() {
		gameInterruptNum++;
		// play interrupt -->show full screen ad
		showFullScreenAD_threeInterrupt();
	}

	public void showFullScreenAD() {
		if (!Setting.settingData.adFree) {
			Platform.getHandler(Platform.getActivity()).sendEmptyMessage(9);
			adState.type = 0;

			setOnFSAD_close();

		}
	}

	/**
	 * Sets adState.type to 1, which recordADState later uses to clear the small ad's close
	 * listener on pause.
	 */
	public void showFullScreenAD_small() {
		if (!Setting.settingData.adFree) {
			Message msg = Platform.getHandler(Platform.getActivity())
					.obtainMessage(17, true);
			Platform.getHandler(Platform.getActivity()).sendMessage(msg);
			adState.type = 1;

			setOnFSAD_smallClose();

		}
	}

	/**
	 * True when ads are not disabled in settings and the platform reports a small full-screen ad
	 * ready.
	 */
	public boolean checkShowFullScreenAD_small() {
		return !Setting.settingData.adFree
				&& Platform.isFullScreenSmallIsReady();
	}

	public void setOnFSAD_smallClose() {
	}

	public void setOnFSAD_close() {
	}

	public void onRate() {
		((ArmySniperActivity) context).handler.sendEmptyMessage(3);
	}

	public void pauseAllMusic() {
		pauseSeneceMusic();
		AudioProcess.pauseMusic("data/audio/menu.ogg");
	}

	public void pauseSeneceMusic() {
		AudioProcess.pauseMusic("data/audio/bg174.ogg");
		AudioProcess.pauseMusic("data/audio/bg25.ogg");
		AudioProcess.pauseMusic("data/audio/bg36.ogg");
	}

	public void playMenuMusic() {
		if (hasFoucs) {
			pauseSeneceMusic();
			AudioProcess.playMusicLoop("data/audio/menu.ogg");
		}
	}

	/**
	 * Menu music is paused first. Scene ids 1/4/7, 2/5 and 3/6 each loop one track, and any other
	 * id leaves no music playing.
	 */
	public void playSceneMusic() {
		if (hasFoucs) {
			AudioProcess.pauseMusic("data/audio/menu.ogg");
			switch (level.sceneId) {
			case 1:
			case 4:
			case 7:
				AudioProcess.playMusicLoop("data/audio/bg174.ogg");
				break;
			case 2:
			case 5:
				AudioProcess.playMusicLoop("data/audio/bg25.ogg");

				break;
			case 3:
			case 6:
				AudioProcess.playMusicLoop("data/audio/bg36.ogg");

				break;
			default:

				break;
			}
		}
	}

	/**
	 * Regaining focus restarts the music for the current screen. Loading gets none, and later
	 * focus-gated calls play only while hasFoucs is true.
	 */
	public void getFoucs() {
		hasFoucs = true;
		switch (screenState) {
		case state_menu:
			playMenuMusic();
			break;
		case state_play:
			playSceneMusic();
			break;
		}
	}

	public void loseFoucs() {
		hasFoucs = false;
	}

	@Override
	public void dispose() {
	}

	// --------------------------------------editor------------------------------------------------//
	public static EditorModelInstance editorInstance;

	public static final boolean isNative_Test = false;

	public static boolean isEditor = false;

	public static final int runMode_modelView = 1;
	public static final int runMode_levelEditorView = 2;
	public static final int runMode_playView = 3;
	public static boolean isMeshDebug = true;
	public static boolean isBreakAnimation = false;
	public static boolean isCreateTextureAuto = false;
	public static boolean isUseNative_Matirx4 = true;
	public static boolean isCotrolDown = false;
	public static boolean isObersve = false;
	public static boolean isCamShake = true;
	public static boolean hideSceneBg = false;

	/**
	 * Shared across instances. It is raised by upgradeEnemyLv and clamped to 0..maxEnemyLv.
	 */
	public static int enemyLv = 0;
	public static int maxEnemyLv = 49;

	public static int endlessEnemyKillNum = 10;
	public static boolean isEndlessNext = false;
	public static int endlessNextNum = 0;

	/**
	 * screenState values, used by change2Screen, loadingFinished, onResume and getFoucs.
	 */
	public static final int state_loading = 0;
	public static final int state_menu = 1;
	public static final int state_play = 2;

	public EditorListener editorListener;

	public void setEditorListener(EditorListener editorListener) {
		this.editorListener = editorListener;
	}

	public void editor_handlePickMatrix4(Matrix4 matrix4,Vector3 measureVec) {
		// Editor callbacks are forwarded only while isEditor is set and a listener has been
		// attached.
		if (isEditor && editorListener != null) {
			editorListener.handlePickMatrix4(matrix4,measureVec);
		}
	}

	public void changePickInstanceMatrix4(Vector3 translateVec, Vector3 rotateVec,
			Vector3 scaleVec) {

	}

	public boolean addSceneInstance(String name, String diffuseTexturePath_alias) {
		return playScreen.world3dEditorView.addSceneInstance(name,
				diffuseTexturePath_alias);
	}

	public boolean addModelInstance(String name, String diffuseTexturePath_alias) {
		return playScreen.world3dEditorView.addModelInstance(name,
				diffuseTexturePath_alias);
	}

	public void editor_uploadMatrix4() {
		if (isEditor && editorListener != null) {
			editorListener.uploadMatrix4();
		}
	}

	public void editor_addSceneInstance(String name) {
		if (isEditor && editorListener != null) {
			editorListener.addSceneInstance(name);
		}
	}

	public void editor_addModelInstance(String name) {
		if (isEditor && editorListener != null) {
			editorListener.addModelInstance(name);
		}
	}

	public void editor_pickInstance(String instanceName) {
		playScreen.world3dEditorView.pickEditorInstance(instanceName);
	}

	public void editor_deleteInstance(String instanceName, boolean isSceneType) {
		if (isSceneType) {
			playScreen.world3dEditorView.deleteSceneInstance(instanceName);
		} else {
			playScreen.world3dEditorView.deleteModelInstance(instanceName);
		}
	}

	public void editor_showModelView(String showType) {
		playScreen.world3dModelView.showEditorModel(showType);
	}

	public void editor_ModelView_addObb() {
		playScreen.world3dModelView.addObb();
	}

	public Camera getEditorCamera() {
		return playScreen.getCamera3d();
	}

	public boolean saveEditorLevel(String name) {
		return playScreen.world3dEditorView.save(name);
	}

	public String getCurEditorLevel() {
		return playScreen.world3dEditorView.getCurEditorLevel();
	}

	/**
	 * A level loads through the view matching runMode. Model view and any unknown mode return
	 * false.
	 */
	public boolean loadEditorLevel(String name) {
		boolean isSuc = false;
		switch (runMode) {
		case runMode_levelEditorView:
			isSuc = playScreen.world3dEditorView.loadLevel(name);
			break;
		case runMode_playView:
			isSuc = playScreen.world3dPlayView.loadLevelInEditor(name);
			break;
		case runMode_modelView:
			break;
		}
		return isSuc;
	}

	public void editor_relateSceneLv(String editorLvName, String scenenLvName,
			int levelType) {
		playScreen.world3dEditorView.reateSceneLv(editorLvName, scenenLvName,
				levelType);
	}

	public boolean editor_newLevel() {
		return playScreen.world3dEditorView.newLevel();
	}

	public void editor_setCamParameter(Vector3 pos, Vector3 dir, float fov) {
		playScreen.world3dEditorView.setCamParameter(pos, dir, fov);
	}

	public Level editor_getLevel() {
		return playScreen.world3dEditorView.getLevel();
	}

	public boolean editor_updateEnemyTexture(int nameId) {
		return playScreen.world3dEditorView.updateEnemyTexture(nameId);
	}

	public boolean editor_setTexture(String textureName) {
		return playScreen.world3dEditorView.setTexture(textureName);
	}

}

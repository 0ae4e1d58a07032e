/*
 * Builds the game's menu screen: one 800x480 Stage that holds every menu panel, with all but the
 * main menu hidden at start, or the role-creation panel shown over it on first run. Panel
 * navigation uses queuePanels as a stack: opening a panel pushes it with popDownPanel, and the
 * back key or onMenuPanel pops the top entry, hides it and shows the one beneath. Before touching
 * the stack, the back key gives visible overlays priority: tutorial, exit panel, full-screen ad,
 * dialog, role creation, turntable and target. Levels start through showTarget, which sets
 * game.levelId, then take and startGame, which check costs and switch to play. Endless mode
 * instead picks one of three scene names and updates static counters on ArmySniperGame.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.AchTipWidget;
import com.prilevel.world2d.group.AchievementPanel;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.CreateRolePanel;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.ExitPanel;
import com.prilevel.world2d.group.HelpPanel;
import com.prilevel.world2d.group.LimitTimePanel;
import com.prilevel.world2d.group.MenuPanel;
import com.prilevel.world2d.group.RolePanel;
import com.prilevel.world2d.group.ScenePanel;
import com.prilevel.world2d.group.SettingPanel;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.group.TargetPanel;
import com.prilevel.world2d.group.TurntablePanel;
import com.prilevel.world2d.group.TutorialPanel;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

import java.util.ArrayList;

/**
 * Implements the CScreen callbacks (panel stack, dialogs, shop, tips) that the panels call back
 * into, since each panel receives this screen in its constructor.
 */
public class MenuScreen extends CScreen {
	
	/**
	 * Batch shared with the game and handed to the Stage, so menu drawing reuses it.
	 */
	SpriteBatch spriteBatch;
	Stage stage;
	/**
	 * Stage camera; render pushes its combined matrix into the shared batch every frame.
	 */
	Camera camera;
	
	MenuPanel menuPanel;
	ScenePanel scenePanel;
	ShopPanel shopPanel;
	SettingPanel settingPanel;
	CreateRolePanel createRolePanel;
	RolePanel rolePanel;
	TurntablePanel turntablePanel;
	AchievementPanel achievementPanel;
	HelpPanel helpPanel;
	LimitTimePanel limitTimePanel;
	ExitPanel exitPanel;
	TutorialPanel tutorialPanel;
	CTipDialog tipDialog;
	CTipWidget tipWidget;
	AchTipWidget achTipWidget;
	TargetPanel targetPanel;
	
	String s = "Create role,\nCreate roleCreate role,Create role,Create role,Create role,Create role,Create role";
	
	public MenuScreen(ArmySniperGame game){
		this.game = game;
		spriteBatch = game.spriteBatch;
		// Fixed 800x480 virtual size; all panel coordinates below assume it.
		stage = new Stage(800, 480,false,spriteBatch);
		camera = stage.getCamera();		
		// initUIs must run before initStates, which dereferences every panel it creates.
		initUIs();
		initStates();
	}

	
	/**
	 * Shows the exit panel; on_backKey hides it again when back is pressed while it is visible.
	 */
	public void askExit(){
		exitPanel.show();
	}
	
	/**
	 * Generic-dialog exit prompt: confirming calls game.exit(), cancelling just closes the dialog.
	 */
	public void askExit_old(){
		showDailog_common("EXIT","Are you sure to exit game?",new DialogListener() {
			
			public void close() {}
			
			public boolean done() {				
				game.exit();
				return true;
			}
			
			public boolean cancle() {
				return true;
			}

			public boolean next() {
				return false;
			}
		},true);
    }
	
	/**
	 * Navigation stack; the last element is the current top panel.
	 */
	public ArrayList<CGroup> queuePanels = new ArrayList<CGroup>();
	@Override
	public CGroup popUpPanel() {
		CGroup resultPanel;
		int size = queuePanels.size();
		if(size>0){
			resultPanel = queuePanels.remove(size-1);
		}else{
			resultPanel = null;
			Print.println("on back", "the queuePane is null");
		}
		return resultPanel;
	}
	
	@Override
	public void popDownPanel(CGroup panel){
		// No duplicate check, so the same panel can be stacked more than once if callers push it
		// repeatedly.
		queuePanels.add(panel);
	}
	
	/**
	 * Actors are drawn in insertion order, so later panels cover earlier ones; the two tip widgets
	 * go last to stay above every panel. Role and turntable panels are shorter than the full
	 * screen, and the tip widgets start with zero size.
	 */
	public void initUIs(){
		menuPanel = new MenuPanel(0, 0, 800, 480,this);
		stage.addActor(menuPanel);
		
		scenePanel = new ScenePanel(0, 0, 800, 480,this);
		stage.addActor(scenePanel);
		
		targetPanel = new TargetPanel(0, 0, 800, 480,this);
		stage.addActor(targetPanel);
		
		settingPanel = new SettingPanel(0, 0, 800, 480,this);
		stage.addActor(settingPanel);
		
		createRolePanel = new CreateRolePanel(0, 0, 800, 480,this);
		stage.addActor(createRolePanel);
		
		rolePanel = new  RolePanel(0, 0, 800,  426,this);
		stage.addActor(rolePanel);
		
		turntablePanel = new TurntablePanel(0, 0, 800,  400,this);
		stage.addActor(turntablePanel);
		
		achievementPanel =  new AchievementPanel(0, 0, 800, 480,this,game.achManager);
		stage.addActor(achievementPanel);
		
		helpPanel =  new HelpPanel(0, 0, 800, 480,this);
		stage.addActor(helpPanel);
		
		limitTimePanel = new LimitTimePanel(0, 0, 800, 480,this);
		stage.addActor(limitTimePanel);
		
		shopPanel = new ShopPanel(0, 0, 800, 480,this,game.shopData);
		stage.addActor(shopPanel);
		
		exitPanel = new ExitPanel(0, 0, 800, 480,this);
		stage.addActor(exitPanel);
		
		tutorialPanel = new TutorialPanel(0, 0, 800, 480,this);
		stage.addActor(tutorialPanel);
		
		tipDialog = new CTipDialog(0, 0, 800, 480,this);
		stage.addActor(tipDialog);
		
		tipWidget = new CTipWidget(0, 0, 0, 0,CTipWidget.Type.bottom_apha);
		stage.addActor(tipWidget);
		
		achTipWidget = new AchTipWidget(0, 0, 0, 0,CTipWidget.Type.bottom_apha);
		stage.addActor(achTipWidget);
	}
	
	/**
	 * 设置所有界面的状态 默认显示
	 */
	public void initStates(){
		// Scene and shop panels are closed through hide(false), the rest by plain
		// setVisible(false); menuPanel and targetPanel are not touched here, and
		// firstShowMenuPanel must run last.
		scenePanel.hide(false);
		shopPanel.hide(false);
		settingPanel.setVisible(false);
		createRolePanel.setVisible(false);
		rolePanel.setVisible(false);
		turntablePanel.setVisible(false);
		achievementPanel.setVisible(false);
		tipDialog.setVisible(false);
		limitTimePanel.setVisible(false);
		exitPanel.setVisible(false);
		helpPanel.setVisible(false);
		tutorialPanel.setVisible(false);
		firstShowMenuPanel();
	}
	
	/**
	 * The menu is pushed first as the stack base. Without a created role the stack becomes [menu,
	 * createRole], with the menu hidden; onRewardOver later pops the role panel.
	 */
	public void firstShowMenuPanel(){
		menuPanel.setVisible(true);
		popDownPanel(menuPanel);
		if(!Setting.settingData.isCreateRole){
			menuPanel.hide(false);
			createRolePanel.setVisible(true);
			popDownPanel(createRolePanel);
		}
	}
	
	@Override
	public void on_backKey() {
		if(tutorialPanel.isVisible()){
			Print.println("on back key------", "tutorialPanel isvisible");
		}else if(exitPanel.isVisible()){
			exitPanel.hide();
			Print.println("on back key------", "exitPanel isvisible");
		}else if(game.closeFullScreenAD()){
			Print.println("on back key------", "fullscreenAD isvisible");
		}else if(tipDialog.isVisible()){
			if(tipDialog.canCloseOnBack()){
				tipDialog.hide(false);
			}
			Print.println("on back key------", "tipDialog isvisible");
		}else if(createRolePanel.isVisible()){
			Print.println("on back key------", "createRolePanel isvisible");
		}else if(turntablePanel.isVisible()&&!turntablePanel.canBack()){
			Print.println("on back key------", "turntablePanel isvisible");
		}else if(targetPanel.isVisible()){
			targetPanel.hide(false);
			Print.println("on back key------", "targetPanel isvisible");
		}else{
			// If the menu was on top it is re-pushed and the exit prompt opens, so the menu stays
			// on the stack. Otherwise the popped panel is hidden and the new top is shown; for
			// example [menu, scene, shop] becomes [menu, scene] with the scene panel shown. If the
			// pop emptied the stack, the menu is pushed and shown.
			CGroup topPanel = popUpPanel();
			if(topPanel!=null){
				if(topPanel instanceof MenuPanel){
					popDownPanel(menuPanel);
					askExit();
					Print.println("on back key------", "menuPanel isvisible");
				}else{
					if(queuePanels.size()==0){
						topPanel.hide(false);
						popDownPanel(menuPanel);
						menuPanel.show(game.army);
					}else{
						topPanel.hide(false);
						int index = queuePanels.size()-1;
						if(index<0){
							Print.println("pop index", ""+index);
						}else{
							queuePanels.get(index).show(game.army);
						}
						Print.println("on back key------", "topPanel show");
					}				
				}
			}	
		}		
	}
	
	/**
	 * Swaps menu for the chapter/scene panel and pushes it.
	 */
	public void onStoryMode(){
		scenePanel.show(game.army);
		menuPanel.hide(false);
		popDownPanel(scenePanel);
	}
	
	/**
	 * Registers the role, then opens the newbie reward dialog whose confirm leads to onRewardOver.
	 */
	public void createRoleOver(String name){
		game.createRole(name);
		firstCreateRoleReward();
	}
	
	public void onShowLimitTimeGoodsOver(){
				
	}
	
	/**
	 * Pops the role panel pushed in firstShowMenuPanel, leaving the menu on top, then shows the
	 * menu.
	 */
	public void onRewardOver(){
		createRolePanel.hide(false);
		popUpPanel();
		menuPanel.show(game.army);
	}
	
	public void onEndlessMode(){
		// Endless mode unlocks at army level 5, or always under Setting.test; otherwise a bottom
		// toast shows for 1 time unit with a 20 spacing value.
		if(Setting.test||game.army.getLevel()>=5){
			startEndless(false);
			game.closeFullScreenAD();
		}else{
			showTipWidget(CTipWidget.Type.bottom_apha, "Unlock on Level 5", 20, 1);
		}
	}
	
	/**
	 * Continues an endless run with the next scene in the cycle.
	 */
	public void onEndlessMode_next(){
		startEndless(true);
	}
	
	public void onMoreGame(){
		game.onMoreGame();
		game.closeFullScreenAD();
	}
	
	/**
	 * Also advances the menu tutorial from step 0.
	 */
	public void onRole(){
		menuPanel.hide(false);		
		rolePanel.show(game.army);
		popDownPanel(rolePanel);
		tutorialPanel.triggerNext_menuTutorial(0);
		game.closeFullScreenAD();
		
		game.closeFullScreenAD();
	}
	
	public void onTurntable(){
		menuPanel.hide(false);		
		turntablePanel.show(game.army);
		popDownPanel(turntablePanel);
		
		game.closeFullScreenAD();
	}
	
	public void onExit(){
		askExit();
	}
	
	/**
	 * Opened over the menu without hiding it, then an analytics event is logged.
	 */
	public void onLimitTime(){
		limitTimePanel.show(game.army);
		popDownPanel(limitTimePanel);
		game.closeFullScreenAD();
		
		Print.flurryLog_limitTime("limitTimeInf_show", "");
	}
	
	@Override
	public void onShop(int type,int selectId) {
		int resultId = tutorialPanel.triggerNext_shopTutorial(0);
		if(resultId!=-1){
			selectId = resultId;
		}
		shopPanel.show(type,game.army,selectId);
		popDownPanel(shopPanel);
		game.hideFeatureView();
		game.closeFullScreenAD();
	}
	
	@Override
	public void onShop(int type){
		// -1 means no preselected item unless the tutorial supplies one.
		onShop(type,-1);
	}
	
	@Override 
	public void onShopMoney(boolean atShopOutSide){
		shopPanel.show(2, game.army);
		if(atShopOutSide){
			popDownPanel(shopPanel);
		}
		game.hideFeatureView();
	}
	
	@Override 
	public void onShopBullion(boolean atShopOutSide){
		shopPanel.show(4, game.army);
		if(atShopOutSide){
			popDownPanel(shopPanel);
		}
		game.hideFeatureView();
	}
	
	public void onSettingPanel(){
		settingPanel.show();
		popDownPanel(settingPanel);
		game.closeFullScreenAD();
	}
	
	public void onMenuPanel(){
		// Same stack walk as on_backKey but without the exit prompt: a popped menu is simply
		// re-pushed.
		CGroup topPanel = popUpPanel();
		if(topPanel!=null){
			if(topPanel instanceof MenuPanel){
				popDownPanel(menuPanel);
			}else{
				if(queuePanels.size()==0){
					popDownPanel(menuPanel);
					menuPanel.show(game.army);
				}else{
					topPanel.hide(false);
					queuePanels.get(queuePanels.size()-1).show(game.army);
				}					
			}
		}		
	}
	
	public void onRate(){
		game.onRate();
		game.closeFullScreenAD();
	}
	
	public void onAch(){
		achievementPanel.show(game.army);
		popDownPanel(achievementPanel);
		game.closeFullScreenAD();
	}
	
	public void onHelp(){
		helpPanel.show(game.army);
		popDownPanel(helpPanel);
		game.closeFullScreenAD();
	}
	
	int curSelectLevel = 0;
	/**
	 * Stores the chosen level and closes the scene panel.
	 */
	public void onSelectWeapon(int curSelectLevel){
		this.curSelectLevel = curSelectLevel;
		scenePanel.hide(false);
	}
	
	/**
	 * One-based chapter and level plus raw scene and mode ids: chapterId 1, chapter_levelId 2,
	 * scene 4, mode 6 gives "2_3_4_6".
	 */
	public String getLevelName(){
		String levelName;
		levelName = (chapterId+1)+"_"+(chapter_levelId+1)+"_";
		int sceneId = game.levelInf.getSceneId(game.levelId);
		int modeId = game.levelInf.getModeId(game.levelId);
		levelName+=sceneId+"_"+modeId;
		return levelName;
	}
	
	/**
	 * Scene names used for endless runs.
	 */
	String endlessName[] = new String[]{
			"0_1",
			"0_2",
			"0_3"
	};
	int endlessNameId = 0;
	/**
	 * Next round advances cyclically (index 2 becomes 3 % 3 = 0) and counts rounds; a fresh run
	 * picks a random index 0..2, since MathUtils.random(int) is inclusive, and resets enemy level,
	 * flag and counter.
	 */
	public String getEndlessName(boolean isNext){
		if(isNext){
			endlessNameId++;
			endlessNameId%=endlessName.length;
			ArmySniperGame.isEndlessNext = true;
			ArmySniperGame.endlessNextNum++;
		}else{
			endlessNameId = MathUtils.random(endlessName.length-1);
			ArmySniperGame.enemyLv = 0;
			ArmySniperGame.isEndlessNext = false;
			ArmySniperGame.endlessNextNum = 0;
		}		
		return endlessName[endlessNameId];
	}
	
	/**
	 * gameMode 1 marks endless play; levelId is set to -1 afterwards, so no campaign level is tied
	 * to the run.
	 */
	public void startEndless(boolean isNext){
		game.gameMode = 1;
		if(isNext){
			game.play2Play_next(getEndlessName(isNext));
		}else{
			game.menu2Play(getEndlessName(isNext));
		}
		game.levelId = -1;
		
		game.setNight();
	}	
	
	/**
	 * Mode 6 levels also require enough mufflers. Because && short-circuits, costEg, which deducts
	 * energy, only runs once that check passed, so a failed check costs nothing.
	 */
	public void startGame(){
		int costEg = game.levelInf.getEgCost(game.levelId);
		boolean enough = true;
		if(game.levelInf.getModeId(game.levelId)==6){
			if(!game.checkEnoughMuffler()){
				enough = false;
			}
		}
		if(enough&&game.costEg(costEg)){
			game.gameMode = 0;
			game.menu2Play(getLevelName());
			game.hideFeatureView();
			game.setNight();
			updateTheBounsLevelLeftTime();
		}
	}
	
	/**
	 * Looks up the bonus slot for levelId+1; -1 means it is no bonus level. The end time is in
	 * seconds: span 3600 at 1,000,000,000 ms gives 1,000,000 + 3600 = 1,003,600.
	 */
	private void updateTheBounsLevelLeftTime(){
		int tmpId = game.levelId+1;
		int mId = Setting.getBounsLvId(tmpId);
		if(mId!=-1){
			Setting.settingData.startCountBounsTimes[mId] = true;
			Setting.settingData.endBounsTime[mId] = SettingData.bounsTimeSpan[mId]+game.getCurTime()/1000L;
			scenePanel.updateUI_menuBar(game.army);
		}
	}
	
	int chapterId = 0;
	int chapter_levelId = 0;
	/**
	 * Ignored while the chapter selector cannot respond. Five levels per chapter: chapter 2, level
	 * 3 gives levelId 13.
	 */
	public void showTarget(int chapterId,int chapter_levelId){
		if(scenePanel.chapterSelectPanel.getCanResponse()){
			this.chapterId = chapterId;
			this.chapter_levelId = chapter_levelId;	
			game.levelId = chapterId*5+chapter_levelId;
			targetPanel.show(game.levelInf,game.levelId, this);
		}
	}
	
	public int getChapterId(){
		return chapterId;
	}
	
	@Override
	public void take(int id){
		startGame();
		super.take(id);
	}
	
	@Override
	public void showTipWidget(CTipWidget.Type type,String text,float frameSpanceY,float showTime){
		tipWidget.show(type, text, frameSpanceY, showTime);
	}
	
	/**
	 * Dialog type 0 = common, 1 = unlock, 2 = reward; these variants never pass reward items.
	 */
	public void showDailog_common(String title,String content,DialogListener dialogListener,boolean showCancle){
		tipDialog.setVisible(true);
		tipDialog.show(null,0, title, content, showCancle, dialogListener);
	}
	
	public void showDailog_unlock(String title,String content,DialogListener dialogListener,boolean showCancle){
		tipDialog.setVisible(true);
		tipDialog.show(null,1, title, content, showCancle, dialogListener);
	}
	
	public void showDailog_reward(String title,String content,DialogListener dialogListener,boolean showCancle){
		tipDialog.setVisible(true);
		tipDialog.show(null,2, title, content, showCancle, dialogListener);
	}
	
	/**
	 * Five rewards whose icons come from shop goods 0, 1, 10, 11 and 12. No cancel button is
	 * shown, and confirming returns to the menu through onRewardOver.
	 */
	public void firstCreateRoleReward(){
		RewardData rewardDatas[] = new RewardData[]{
			RewardData.getRewardData(0, 0, 0, game.shopData.getGoods(0, 0).getIcon()),
			RewardData.getRewardData(1, 0, 0, game.shopData.getGoods(1, 0).getIcon()),
			RewardData.getRewardData(10, 0, 50, game.shopData.getGoods(10, 0).getIcon()),
			RewardData.getRewardData(11, 0, 10, game.shopData.getGoods(11, 0).getIcon()),
			RewardData.getRewardData(12, 0, 5, game.shopData.getGoods(12, 0).getIcon())
		};
		
		tipDialog.setVisible(true);
		tipDialog.show(rewardDatas,2, "Newbie Reward","Character created successfully! You are presented:",false,new DialogListener(){				
			public void close() {
			}				
			public boolean done() {
				onRewardOver();
				return true;
			}				
			public boolean cancle() {
				return false;
			}
			public boolean next() {
				return false;
			}
		});
	}
	
	public void showLimitTimeGoods(RewardData rewardDatas[]){
		// Refreshes the menu's limit-time button before showing the package contents.
		menuPanel.updateLimitTimeBtn();
		tipDialog.setVisible(true);
		tipDialog.show(rewardDatas,2, "Limit-time Package","Get from the package:",false,new DialogListener(){				
			public void close() {
			}				
			public boolean done() {
				onShowLimitTimeGoodsOver();
				return true;
			}				
			public boolean cancle() {
				return false;
			}
			public boolean next() {
				return false;
			}
		});
	}
	
	@Override
	public void showRewardBouns(RewardData rewardDatas[],String title,String content,boolean showCancle,DialogListener dialogListener){		
		// Reward-type dialog with caller-supplied texts and listener.
		tipDialog.show(rewardDatas,2, title, content, showCancle, dialogListener);
	}
	
	@Override
	public void showDialog(int type,DialogListener dialogListener,String title,String content,boolean showCancle) {
		tipDialog.setVisible(true);
		tipDialog.show(null,type, title, content, showCancle, dialogListener);
	}
	
	@Override
	public void showDialog(int type,DialogListener dialogListener,String title,String content,boolean showCancle,int contentTextStartX) {
		tipDialog.setVisible(true);
		tipDialog.show(null,type, title, content, showCancle, dialogListener,contentTextStartX);
	}
	
	/**
	 * Set true by both role dialogs below when confirmed.
	 */
	boolean createRole = false;
	/**
	 * Confirming opens shop tab 0 and sets createRole; cancelling only closes.
	 */
	public void createRoleAsk(){
		DialogListener listener = new DialogListener(){

			@Override
			public boolean next() {					
				return false;
			}

			@Override
			public boolean done() {
				createRole = true;
				onShop(0);
				return true;
			}

			@Override
			public boolean cancle() {	
				return true;
			}

			@Override
			public void close() {
				
			}
			
		};
		showDailog_common("Create Role", "First need to create role, are you sure create?",listener, true);
		
	}
	
	/**
	 * Success notice without a cancel button; confirming hides the dialog and sets createRole.
	 */
	public void createRoleOver(){
		DialogListener listener = new DialogListener(){

			@Override
			public boolean next() {					
				return false;
			}

			@Override
			public boolean done() {	
				tipDialog.setVisible(false);
				createRole = true;
				return true;
			}

			@Override
			public boolean cancle() {	
				return true;
			}

			@Override
			public void close() {
				
			}
			
		};
		
		showDailog_common("Create Role", "Create Role sucess!",listener, false);
	}
	
	@Override
	public void render(float delta) {
		// Army play time keeps accumulating while the menu is shown.
		if(game.army!=null){
			game.army.playTime(delta);
		}

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The camera must be updated before its matrix is copied into the batch, and act runs
		// before draw so drawing uses this frame's state.
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Ignores the real size and keeps the 800x480 virtual viewport, so panel coordinates never
		// change.
		stage.setViewport(800, 480);
	}
	
	@Override
	public void showNewUnlockAch(Achievement ach){
		if(ach!=null){
			achTipWidget.show(CTipWidget.Type.top_move, "New Achievement: "+ach.getName(), 0,3);
		}		
	}
	
	public void updateAchTip(){
		if(game.achManager.isRewardAch()){
			menuPanel.setAchNewTipVisible(true);
		}else{
			menuPanel.setAchNewTipVisible(false);
		}
	}
	
	@Override
	public void show() {
		// The stage sees input first; the back-key adapter returns false, and it only receives
		// keys the stage does not consume.
		InputMultiplexer mul = new InputMultiplexer(stage);
		mul.addProcessor(new InputAdapter(){
			@Override
			public boolean keyUp(int keycode) {
				if(keycode==Keys.BACK){
					on_backKey();
				}
				return false;
			}
		});
		Gdx.input.setInputProcessor(mul);
		updateAchTip();
		playMusic();
		handleFeatureView();
		if(super.listener!=null){
			super.listener.onShow();
		}
		game.checkLoginOnline();
		// Daily events run only once the game has been started more than once.
		if(Setting.settingData.startGameNum>1){
			menuPanel.handleDayEvent();
		}
	}
		
	/**
	 * The feature view is shown only while the scene panel is visible.
	 */
	public void handleFeatureView(){
		if(scenePanel.isVisible()){
			game.showFeatureView();
		}else{
			game.hideFeatureView();
		}
	}
	
	public void playMusic(){
		game.playMenuMusic();
	}
	
	public void pauseMusic(){
		game.pauseAllMusic();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Called on return from play: makes sure the scene panel is visible and stacked, then updates
	 * unlocks, the menu bar and tutorial or tip prompts.
	 */
	public void onPlayBack(boolean isVictory){
		if(!scenePanel.isVisible()){
			scenePanel.show(game.army);
			menuPanel.hide(false);
			popDownPanel(scenePanel);
		}
		if(isVictory){
			//1.这里保证了当unPassMinLevelId刚好就是当前所关的一个万关，才显示新章介绍界面， 
			//2.如果前面用4关的重刷就不显示而后面也不会有提示
			int unPassMinLeveLId = game.army.getUnPassMinLevelId();
			
			// levelId 4 gives 5 % 5 == 0, the last level of a chapter; with the lowest unpassed id
			// equal to 5, the next-chapter intro opens.
			if((game.levelId+1)%5==0&&unPassMinLeveLId==game.levelId+1){
				scenePanel.showNextChapter(game.army);
			}
		}
		scenePanel.unLockNextLv();
		scenePanel.updateUI_menuBar(game.army);
		testShopTutorial();
		tipUpgradeSkill();
		tipBuyGun();
	}
	
	public void testShopTutorial(){
		// Shop tutorial 1 starts only after level 0 is played and passed; otherwise it is marked
		// as not started.
		if(tutorialPanel.checkStartTutorial(1)&&game.levelId==0&&game.army.isPassLevel(0)){
			tutorialPanel.show();
		}else{
			tutorialPanel.setNoStart();
		}
	}
	
	public void tipUpgradeSkill(){
		// Skill-upgrade prompt is skipped on the first level.
		if(game.levelId>0&&game.army.isNeedTutorialSkill()){
			game.army.askUpgradeSkill();
		}
	}
	
	public void testMenuTutorial(){
		// Menu tutorial 2 starts if checkStartTutorial allows it; otherwise it is marked as not
		// started.
		if(tutorialPanel.checkStartTutorial(2)){
			tutorialPanel.show();
		}else{
			tutorialPanel.setNoStart();
		}	
	}
	
	public void tipBuyGun(){
		// Gun-purchase prompt after level 3; the settings flag makes it fire once.
		if(game.levelId>3&&game.army.needAskBuyGun()&&!Setting.settingData.tipBuyNewGun){			
			game.army.askBuyGun();
			Setting.settingData.tipBuyNewGun = true;
		}
	}
	
	public MenuPanel getMenuPanel() {
		return menuPanel;
	}
	
	public ScenePanel getScenePanel() {
		return scenePanel;
	}
	
	public LimitTimePanel getLimitTimePanel() {
		return limitTimePanel;
	}
	
	public ExitPanel getExitPanel() {
		return exitPanel;
	}
	
	public TutorialPanel getTutorialPanel() {
		return tutorialPanel;
	}
	
	@Override
	public void updateUI(){
		scenePanel.updateUI_menuBar(game.army);
		shopPanel.updateUI_menuBar(game.army);
		rolePanel.updateUI_menuBar(game.army);
		turntablePanel.updateUI_menuBar(game.army);
		super.updateUI();
	}
	
}

/*
 * Runs one game screen that joins a 3D world with a 2D Stage of UI panels. render picks a view by
 * game.runMode; in play mode it advances army play time, renders the active World3d, draws a
 * night-vision overlay, then acts and draws the stage. Game flow lives in game.play_state, which
 * this class sets: 0 after startGamePerparing, 1 once a game starts or resumes, 2 from pauseLogic,
 * 3 on failure and 4 on victory. Panels and the 3D world call back into this class, and as
 * World3dListener it sends world events to InfPanel and ends the game. The expected order is
 * startGamePerparing, then loadingOver, then gameStart or gameStartNext.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.DeltaTime;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.AchTipWidget;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.FailedPanel;
import com.prilevel.world2d.group.InfPanel;
import com.prilevel.world2d.group.PausePanel;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world2d.group.ShopListener;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.group.TargetPanel;
import com.prilevel.world2d.group.TutorialPanel;
import com.prilevel.world2d.group.VictoryPanel;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.GameRunningData;
import com.prilevel.world3d.RewardEffectData;
import com.prilevel.world3d.World3d;
import com.prilevel.world3d.World3dEditorView;
import com.prilevel.world3d.World3dListener;
import com.prilevel.world3d.World3dModelView;
import com.xs.common.CScreen;

/**
 * PlayScreen is used to do most game stuff include 3D game stuff and 2D ui stuff<br/>
 * PlayScreen of different mode are differentiate by world3d and world3dPlayView :<br/>
 * 
 *    1. play mode world3d=world3dPlayView.
 *    2. modelView          world3d=world3dModelView
 *    3. LevelEditorView world3d=world3dEditorView
 *    
 * PlayScreen will render world3d according to game.runMode and setRunMode(runMode).
 *
 */
public class PlayScreen extends CScreen implements World3dListener {

	/**
	 * Taken from the game when it has one, otherwise created here; the stage draws with this same
	 * batch.
	 */
	SpriteBatch spriteBatch;
	Stage stage;
	Camera camera;

	/**
	 * initUIs must run before initStates because initStates hides the tip dialog it creates; test
	 * then builds the overlay meshes, so the "green/..." texture regions must already be loadable.
	 */
	public PlayScreen(ArmySniperGame g){
		super();
		this.game=g;
		if(g.spriteBatch==null)
			spriteBatch=new SpriteBatch();
		else
			spriteBatch = g.spriteBatch;

		// Fixed 800x480 virtual size; every panel and both overlay meshes use these same units.
		stage = new Stage(800,480,false,spriteBatch);
		camera = stage.getCamera();
		initUIs();//init ui
		initStates();//init some states
		test();//for test
	}
	
	/**
	 * Builds the overlay meshes and sets projView to an orthographic 800x480 projection, so mesh
	 * vertices in stage units cover the whole screen.
	 */
	private void test() {
		createGreenMesh();
		projView.setToOrtho2D(0, 0, 800, 480);
	}
	
	/**
	 * The active world; setRunMode points it at one of the three views below, and every touch, key
	 * and game call goes to it.
	 */
	public World3d world3d;//support editor and play period.
	/**
	 * This view and the editor view are created only when ArmySniperGame.isEditor is true; run
	 * modes 1 and 2 rely on them.
	 */
	public World3dModelView world3dModelView;
	public World3dEditorView world3dEditorView;
	public World3d world3dPlayView;
	/**
	 * Set by pauseLogic, cleared by init and resumeLogic; read through isPause.
	 */
	boolean pause=false;
	float times=0;
	
	PlayPanel playPanel;
	
	InfPanel infPanel;
	
	CTipDialog tipDialog;
	CTipWidget tipWidget;
	AchTipWidget achTipWidget;

	PausePanel pausePanel;
	
	FailedPanel failedPanel;
	
	VictoryPanel victoryPanel;
	
	TargetPanel targetPanel;
	
	TutorialPanel tutorialPanel;
	
	ShopPanel shopPanel;
	
	/**
	 * The stage draws actors in the order they are added, so later panels appear above earlier
	 * ones and the tutorial panel is on top of all.
	 */
	private void initUIs(){
		playPanel = new PlayPanel(this);
		stage.addActor(playPanel);
		
		infPanel = new InfPanel(this);
		stage.addActor(infPanel);

		pausePanel=new PausePanel(0, 0, 800, 480,this);
		stage.addActor(pausePanel);
		victoryPanel=new VictoryPanel(0, 0, 800, 480,this);
		stage.addActor(victoryPanel);
		failedPanel=new FailedPanel(0, 0, 800, 480,this);
		stage.addActor(failedPanel);
		targetPanel=new TargetPanel(0, 0, 800, 480,this);
		stage.addActor(targetPanel);
		// Reads game.shopData, so the game must have it ready before this screen is built.
		shopPanel = new ShopPanel(0,0,800,480, this,game.shopData);
		stage.addActor(shopPanel);
		tipDialog = new CTipDialog(0,0,800,480, this);
		stage.addActor(tipDialog);
		
		tipWidget = new CTipWidget(0,0,0,0,CTipWidget.Type.bottom_apha);
		stage.addActor(tipWidget);
		
		achTipWidget = new AchTipWidget(0,0,0,0,CTipWidget.Type.bottom_apha);
		stage.addActor(achTipWidget);
		
		tutorialPanel=new TutorialPanel(0, 0, 800, 480,this);
		stage.addActor(tutorialPanel);
		
		world3dPlayView = new World3d(game);
		world3dPlayView.setListener(this);
		// The play panel receives this world's camera callbacks.
		world3dPlayView.setCam3dListener(playPanel);
		
		if(ArmySniperGame.isEditor){
			world3dModelView = new World3dModelView(game);
			world3dEditorView = new World3dEditorView(game);
		}
		world3d = world3dPlayView;//default is play view
	}
	
	public void initStates(){
		tipDialog.setVisible(false);
	}
	
	/**
	 * runMode 1 is the model view, 2 the level editor and 3 play; any other value draws nothing.
	 */
	public void render(float delta){
		switch(game.runMode){
		case 1:render_runMode_modelView(delta);break;
		case 2:render_runMode_levelEditorView(delta);break;
		case 3:
			render_runMode_playView(delta);break;
		}
	}
	
	private void render_runMode_modelView(float delta){
		world3dModelView.render(delta);
	}
	
	private void render_runMode_levelEditorView(float delta) {
		world3dEditorView.render(delta);
	}
	
	private void render_runMode_playView(float delta) {
		// Army play time uses the raw delta, before DeltaTime.setDefaultDeltatime replaces it;
		// only the world gets the adjusted value.
		if(getArmy()!=null)
			getArmy().playTime(delta);
		delta=DeltaTime.setDefaultDeltatime(delta);
		world3d.render(delta);
		// The overlay is drawn after the 3D scene and before the stage, so it tints the world but
		// not the UI.
		renderGreen();
		// Updating the stage camera and loading its combined matrix into the batch keeps the 2D UI
		// in 800x480 units.
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act();
		stage.draw();
	}
	
	//////////////////////////////
	
	Matrix4 projView = new Matrix4();
	Matrix4 transform = new Matrix4();
	Matrix4 combined = new Matrix4();
	/**
	 * Draws only at night, through the fixed-function GL10 matrix stacks, with projView as
	 * projection and an identity model-view.
	 */
	public void renderGreen(){
		if(game.isNight()){
			combined.set(projView);
			GL10 gl = Gdx.gl10;
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadMatrixf(combined.val, 0);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();


			Gdx.gl.glEnable(GL10.GL_BLEND);
			// With these factors the result is src*dst + dst*src, twice the product, so the scene
			// is modulated by the scrolling green line texture.
			Gdx.gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_SRC_COLOR);
			Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
			// This one texture stays bound for both the line pass and the mask pass.
			tex.bind();
			animationGreenTex();
			greenMesh.render(GL10.GL_TRIANGLES, 0, 6);
			// Result is dst*(1 - srcAlpha), darkening the already tinted scene wherever the mask
			// quad is opaque.
			Gdx.gl.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);
			maskMesh.render(GL10.GL_TRIANGLES, 0, 6);
		}

	}
	
	/**
	 * Shared scratch: first set from the mask region, then overwritten with the green line
	 * coordinates that animationGreenTex reads as its base.
	 */
	float u,v,u2,v2;
	Texture tex;
	Mesh greenMesh;
	Mesh maskMesh;
	/**
	 * Scroll offset added to the green line's v coordinates each frame.
	 */
	float addV=0;
	/**
	 * Each vertex holds 3 position floats, 1 packed color and 2 texture coordinates, 6 floats in
	 * all; 4 vertices make 24 floats, and indices 0,1,2 and 2,3,0 form two triangles that fill the
	 * 800x480 screen.
	 */
	public void createGreenMesh(){
		Color verColor=new Color(0.2f, 1f, 0.2f, 0.6f);
		TextureRegion reg=Resource2d.getTextureRegion("green/greenLine");
		TextureRegion mask=Resource2d.getTextureRegion("green/mask");
		tex=reg.getTexture();
		// v takes getV2 and v2 takes getV, flipping the region vertically.
		u=mask.getU();
		v=mask.getV2();
		u2=mask.getU2();
		v2=mask.getV();
		maskMesh=new Mesh(true, 4, 6,
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE), new VertexAttribute(Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
		// Here u changes along screen height and v along screen width, so the mask region is laid
		// on the screen with its axes swapped.
		maskMesh.setVertices(new float[]{0,0,0,verColor.toFloatBits(),u,v2,  
				800,0,0,verColor.toFloatBits(),u,v, 
				800,480,0,verColor.toFloatBits(),u2,v,  
				0,480,0,verColor.toFloatBits(),u2,v2});
		maskMesh.setIndices(new short[]{ 0, 1, 2, 2, 3, 0 });

		Color vertColor= new Color(0.1f, 1f, 0.1f, 0.1f);
		u=reg.getU();
		// Halves the coordinate value itself, not the region height; for example getV2() of 0.5
		// gives 0.25.
		v=reg.getV2()*0.5f;
		u2=reg.getU2();
		v2=reg.getV();
		
		greenMesh=new Mesh(true, 4, 6,
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE), new VertexAttribute(Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
		// The array is kept so animationGreenTex can patch the v coordinates in place; the bottom
		// edge gets v and the top edge v2.
		greenMesh.setVertices(greenVertices=new float[]{0,0,0,vertColor.toFloatBits(),u,v,  
				800,0,0,vertColor.toFloatBits(),u2,v, 
				800,480,0,vertColor.toFloatBits(),u2,v2,  
				0,480,0,vertColor.toFloatBits(),u,v2});
		greenMesh.setIndices(new short[]{ 0, 1, 2, 2, 3, 0 });
	}
	
	float[] greenVertices;
	
	/** scrolls the green line texture vertically. */
	private void animationGreenTex(){
		// Local copies keep the base coordinates in the fields unchanged, so the offset is applied
		// afresh each frame instead of building up.
		float v=this.v;
		float v2=this.v2;
		
		// Advances once per call, so the scroll speed depends on frame rate. From 0.01 it takes 23
		// steps of 0.004 to pass 0.1, then drops back to 0.01; the very first cycle starts from 0.
		addV+=0.004f;
		
		if(addV>0.1f)
			addV=0.01f;
		
		v+=addV;
		v2+=addV;
		
		// The v coordinate of vertex i sits at 6*i+5, so 5 and 11 are the bottom pair and 17 and
		// 23 the top pair.
		greenVertices[5]=v;
		greenVertices[11]=v;
		greenVertices[17]=v2;
		greenVertices[23]=v2;
		
		greenMesh.setVertices(greenVertices);
	}
	
	public void updateUIView(){
		playPanel.updateUIView();
		infPanel.udpateUIView();
	}
	
	/**
	 * Refreshes the shop's menu bar from the current army before the base screen's own update.
	 */
	public void updateUI(){
		shopPanel.updateUI_menuBar(getArmy());
		super.updateUI();
	}
	
	public void playMusic(){
		game.playSceneMusic();
	}
	
	public void pauseMusic(){
		game.pauseAllMusic();
	}
	
	@Override
	public void resize(int width, int height) {
		// Ignores the window size and keeps the 800x480 virtual viewport, so all hard-coded UI
		// coordinates stay valid.
		stage.setViewport(800, 480);
	}

	@Override
	public void show() {
		// The stage comes first, so this adapter sees only keys the stage does not consume.
		InputMultiplexer mul = new InputMultiplexer(stage);
		mul.addProcessor(new InputAdapter(){
			// BACK runs on_backKey on release; every key code is then also sent to the world's
			// editor key handlers, and false lets the event continue.
			public boolean keyUp(int keycode) {
				if(keycode==Keys.BACK)
					on_backKey();
				event_keyDown(keycode);
				return false;
			}
			@Override
			public boolean keyDown(int keycode) {
				event_keyUp(keycode);
				return super.keyDown(keycode);
			}
		});
		Gdx.input.setInputProcessor(mul);
		// UI refresh, music and feature view all run again each time the screen is shown.
		updateUIView();//update act res
		playMusic();
		if(listener!=null)
			listener.onShow();
		handleFeatureView();
	}
	
	/**
	 * Shows the game's feature view when the pause, failed, victory or target panel is visible and
	 * the shop is not.
	 */
	public void handleFeatureView(){
		if((pausePanel.isVisible()||failedPanel.isVisible()||victoryPanel.isVisible()||targetPanel.isVisible())&&!shopPanel.isVisible())
			game.showFeatureView();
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
	
	@Override
	public void on_backKey(){
		if(game.closeFullScreenAD())
			return;
		if(tutorialPanel.isVisible())return;
		if(tipDialog.isVisible()){//first handle tipdialog
			if(this.tipDialog.canCloseOnBack())
				this.tipDialog.hide(false);
		}else if(shopPanel.isVisible()){
			updateUIView();
			onShopBack();
			handleFeatureView();
		}else if(pausePanel.isVisible()&&pausePanel.isCanAnimation()){
			onResume();
		}else if(isPlaying()&&pausePanel.isCanAnimation()){
			onPause();
		}
	}
	
	/**
	 * Reused for every event so touches allocate no new vectors.
	 */
	Vector3 touchDownVector3=new Vector3();
	Vector3 touchDrageVector3=new Vector3();
	Vector3 touchUpVector3=new Vector3();
	
	/////////////////////// event dispatcer------------from  2D to 3D
	public void event2DTo3D(Type touchType, float stageX, float stageY){
		if(!ArmySniperGame.isCotrolDown){//play/model/editor view
			if(touchType==Type.touchDown)
				world3d.touchdown(touchDownVector3.set(stageX, stageY, 0));
			else if(touchType==Type.touchDragged)
				world3d.touchdrage(touchDrageVector3.set(stageX, stageY, 0));
			else if(touchType==Type.touchUp)
				world3d.touchup(touchUpVector3.set(stageX, stageY, 0));
		}else{//ctrl
			if(touchType==Type.touchDown)
				world3d.touchdown_editor(touchDownVector3.set(stageX, stageY, 0));
			else if(touchType==Type.touchDragged)
				world3d.touchdrage_editor(touchDrageVector3.set(stageX, stageY, 0));
			else if(touchType==Type.touchUp)
				world3d.touchup_editor(touchUpVector3.set(stageX, stageY, 0));
		}
	}
	
	public void event_keyDown(int keycode) {
		world3d.keydown_editor(keycode);
	}

	public void event_keyUp(int keycode) {
		world3d.keyup_editor(keycode);
	}

	public void fire() {
		world3d.shot();
	}

	public void startShotTutorial() {
		PlayScreen.this.getArmy().startShotTutorial();
		world3d.changeCamToEnemy();
	}
	
	////////////////////////////////////
	/**
	 * adjust cam for crosshair.
	 * @param scale
	 */
	public void adjust_camScale(float scale) {
		 world3d.adjust_camScale(scale);
	}

	////////////////
	
	public void setRunMode(int runMode){
		switch(runMode){
		case 1:this.world3d=world3dModelView;break;
		case 2:this.world3d=world3dEditorView;
			ArmySniperGame.isCamShake = false;/*disable camshake on editor mode.*/
				break;
		case 3:this.world3d=world3dPlayView;
			ArmySniperGame.isCamShake = true;
		break;
		}
	}
	
	public Camera getCamera3d(){
		return world3d.getCamera();
	}
	
	//////////////// general
	public Army getArmy(){
		return game.army;
	}
	
	public boolean isPlaying(){
		return game.play_state==1;
	}
	/////////////////////////////////game interface///////////////////////////////////
	
	public static final int handleCode_newGame=0;
	public static final int handleCode_nextGame=1;
	public int handleCode=handleCode_newGame;
	
	/**
	 * State 0 starts the prepared game. In state 1, finishing loading pauses the game unless
	 * tutorial 0 is running. Other states do nothing.
	 */
	public void loadingOver(){
		switch(game.play_state){
		case 0:
			if(handleCode==handleCode_newGame)
				gameStart();
			else if(handleCode==handleCode_nextGame)
				gameStartNext();
			break;
		case 1:
			if(!tutorialPanel.isTutorialing(0))
				gamePause();
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
	}
	
	public boolean isEndless(){
		return game.isEndlessMode();
	}
	
	/**
	 * The army is reset before the panels, which read it during their own init.
	 */
	public void init(){
		pause=false;
		getArmy().init();
		pausePanel.init();
		playPanel.init(getArmy());
		infPanel.init(getArmy());
		victoryPanel.init();
		failedPanel.init();
	}
	
	public void gameResume(){
		
	}

	public void gameFailed(GameRunningData gameRunningData, Army army,boolean isEndless){
		// pauseLogic hides the pause panel and writes state 2, so the final state 3 has to be set
		// after it.
		pauseLogic();
		failedPanel.show(gameRunningData, army, isEndless);
		game.play_state=3;
	}
	
	public void gameVictory(GameRunningData gameRunningData, Army army){
		pauseLogic();
		victoryPanel.show(gameRunningData, army);
		game.play_state=4;
	}
	
	/**
	 * These variants show the end panels without run data.
	 */
	public void gameVictory_loadingOver(){
		pauseLogic();
		victoryPanel.show();
		game.play_state=4;
	}
	
	public void gameFailed_loadingOver(boolean isEndless){
		pauseLogic();
		failedPanel.show(isEndless);
		game.play_state=3;
	}
	
	/**
	 * These variants take the run data from the active world and the current army.
	 */
	public void gameVictory_test(){
		pauseLogic();
		victoryPanel.show(world3d.getGameRunningData(),getArmy());
		game.play_state=4;
	}
	
	public void gameFailed_test(){
		pauseLogic();
		failedPanel.show(world3d.getGameRunningData(),getArmy(),false);
		game.play_state=3;
	}
	
	public void gameEndless_test(){
		pauseLogic();
		failedPanel.show(world3d.getGameRunningData(),getArmy(),true);
		game.play_state=3;
	}
	
	public void tutorial_test(){

		// Tutorial 0 hides the pause button until tutorialOver shows it again; tutorial 4 can only
		// start in all-silence mode.
		if(tutorialPanel.checkStartTutorial(0)){
			tutorialPanel.show();
			playPanel.getPauseBtn().setVisible(false);
		}
		else if(game.isAllInSillenceMode()&&tutorialPanel.checkStartTutorial(4)){
			tutorialPanel.show();
		}
		
	}
	
	public void tutorialOver(){
		playPanel.getPauseBtn().setVisible(true);
	}
	
	public void gamePause(){
		onPause();
	}

	/**
	 * init runs before world3d.load so the army and panels are reset for the new level.
	 */
	public void gameStart(){
		init();
		world3d.load();
		game.play_state=1;
		game.hideFeatureView();
		tutorial_test();
	}
	
	/**
	 * Skips init, so the army's state carries into the next endless stage.
	 */
	public void gameStartNext(){
		world3d.loadForEndlessNext();
		game.play_state=1;
		game.hideFeatureView();
		playPanel.onCloseGunLen();
	}
	
	public void restartGame() {
		// gameMode 0 restarts the story level in place; mode 1 goes back through the menu screen
		// to start endless again.
		switch(game.gameMode){
		case 0:restargGame_storyMode();break;
		case 1:restartGame_endlessMode();break;
		}
	}
	
	public void restargGame_storyMode() {
		init();
		world3d.restart();
		game.play_state=1;
		handleCode=handleCode_newGame;
	}
	
	public void restartGame_endlessMode() {
		game.menuScreen.startEndless(false);
	}
	
	/**
	 * Both modes prepare the same way, and any other gameMode does nothing; state 0 lets
	 * loadingOver start the game.
	 */
	public void startGamePerparing(String mapName) {
		switch(game.gameMode){
		case 0:
			world3d.perpare(mapName);
			game.play_state=0;
			handleCode=handleCode_newGame;
			break;
		case 1:
			world3d.perpare(mapName);
			game.play_state=0;
			handleCode=handleCode_newGame;
			break;
		}
	}
	
	/**
	 * Only endless mode has a next stage; handleCode makes loadingOver call gameStartNext.
	 */
	public void startGameperparing_next(String mapName){
		switch(game.gameMode){
		case 0:
			break;
		case 1:	
			world3d.perpare(mapName);
			Print.println("perpare", "***********");
			game.play_state=0;
			handleCode=handleCode_nextGame;
		break;
		}
	}
	
	/**
	 * Used by every stop (shop, pause, victory, failure); onPause adds the pause panel on top of
	 * it.
	 */
	public void pauseLogic(){
		pause=true;
		world3d.onPause();
		hideAllPrePanel();
		game.play_state=2;
	}
	
	public void resumeLogic(){
		pause=false;
		world3d.onResume();
		game.play_state=1;
		playMusic();
	}
	
	public void hideAllPrePanel(){
		pausePanel.setVisible(false);
	}
	
	public void onPause(){
		pauseLogic();
		pausePanel.show();
	}
	
	public void onResume(){
		resumeLogic();
		pausePanel.hide(false);
		playPanel.onResume();
	}
	
	public void OntargetShow(){
		targetPanel.show(game.levelInf,game.levelId,this);
	}
	///////////////////////////////////End game Interface/////////////////////////////////////////
	
	//////////////////////////////////2d UI interface///////////////////////////
	public void updateInfPanel_gunBulletNum(Army army){
		infPanel.updateUIView(army);
	}
	
	@Override
	public void onShop(int type,int selectId){
		pauseLogic();
		shopPanel.show(type,game.army,selectId);
		setOnShopBackLogic();
	}
	
	@Override
	public void onShop(int type){
		onShop(type, -1);
	}
	
	/**
	 * Only when no bullets remain: when back() runs it checks magazine filling once, then removes
	 * itself so later shop visits do not repeat it.
	 */
	private void setOnShopBackLogic(){
		if(game.army.getLeftBulletNum()<1){
			shopPanel.setResponListener(new ShopListener() {
				@Override
				public void back() {
					playPanel.getFirePanel().checkFillingMagazine(game.army);
					shopPanel.setResponListener(null);
				}
			});
		}
	}
	
	public void onShopBack(){
		// With a failed or victory panel open the game stays paused and the UI is not refreshed.
		shopPanel.hide(false);
		
		if(failedPanel.isVisible()||(victoryPanel.isVisible()))return;
		
		resumeLogic();
		infPanel.updateUIView(getArmy());
		playPanel.onCloseGunLen();
	}
	
	public void magazineReload(Army army){
		infPanel.magazineReload(army);
	}

	@Override
	public void onShopMoney(boolean atShopOutSide) {
		shopPanel.show(2,game.army);	
	}

	@Override
	public void onShopBullion(boolean atShopOutSide) {
		shopPanel.show(4, game.army);
	}
	
	/**
	 * Shows the pause panel again before the base screen handles the id.
	 */
	@Override
	public void unTake(int id) {
		pausePanel.setVisible(true);
		super.unTake(id);
	}
	
	public void onMedical() {
		infPanel.onMedical(getArmy());
	}

	public boolean isPause() {
		return pause;
	}
	
	////////////////////shared UI Interface //////////////////////////
	public void showTipWidget(CTipWidget.Type type,String s,float frameSpanceY,float showTime){
		tipWidget.show(type, s, frameSpanceY,showTime);
	}
	
	public void showNewUnlockAch(Achievement ach){
		// A null achievement is ignored.
		if(ach!=null){
			this.achTipWidget.show(CTipWidget.Type.top_move, "Unlock New Ach: "+ach.getName(),0,2);
		}
	}
	
	public void showDialog(int style,DialogListener l,String title,String content,boolean canCancle){
		// The dialog starts hidden, so it is made visible before it is filled.
		this.tipDialog.setVisible(true);
		this.tipDialog.show(null, style, title, content, canCancle, l);
	}
	
	public void showDialog(int style,DialogListener l,String title,String content,boolean canCancle,int textStartX){
		this.tipDialog.setVisible(true);
		this.tipDialog.show(null, style, title, content, canCancle, l,textStartX);
	}
	
	/**
	 * Uses dialog style 2 with reward rows; unlike showDialog it does not set the dialog visible
	 * first.
	 */
	public void showRewardBouns(RewardData[] data,String title,String content,boolean canCancle,DialogListener l){
		tipDialog.show(data, 2, title, content, canCancle, l);
	}
	
	public void showEnemyPositionDirection(Enemy sp){
		infPanel.showEnemyPostionDirection(sp);
	}
	
	public ShopPanel getShopPanel(){
		return shopPanel;
	}
	
	public PlayPanel getPlayPanel(){
		return this.playPanel;
	}
	
	public PausePanel getPausePanel(){
		return pausePanel;
	}
	
	public TutorialPanel getTutorialPanel(){
		return tutorialPanel;
	}
	
	public InfPanel getInfPanel(){
		return infPanel;
	}
	
	////////////////interface -- between play2d and world3d///////////
	@Override
	public void attack(Army army, Enemy enemy) {
		infPanel.showEnemyAttaked(enemy);
	}

	@Override
	public boolean attacked(Army army, Enemy enemy) {
		boolean show =true;
		if(enemy.location!=2){
			infPanel.showEnemyDirection(false, enemy.getDirOnScreen(), enemy.getProScreenPoint());
		}
		
		if(tutorialPanel.triggerNext_playTutorial_life()){
			army.attcked_tutorial();
			infPanel.showArmyAttacked(army);
		}
		else if(army.attacked(enemy)){
			infPanel.showArmyAttacked(army);
		}else{
			show=false;
		}
		return show;
	}

	@Override
	public void mark(Enemy enemy) {
		infPanel.showEnemyInf(enemy);	
	}

	@Override
	public void gameOver(int result, GameRunningData data, Army army) {
		// Result 0 is victory, and in all-silence mode it also marks the silence tutorial done; 1
		// is failure, with the endless flag taken from the game mode.
		switch(result){
		case 0:
			gameVictory(data,army);
			if(game.isAllInSillenceMode())Setting.settingData.playSilenceTutorialOver=true;
			break;
		case 1:
			gameFailed(data,army,game.isEndlessMode());
			break;
		}
	}

	@Override
	public void showRewardEffect(RewardEffectData data) {
		infPanel.showRewardEffect(data);
	}
}

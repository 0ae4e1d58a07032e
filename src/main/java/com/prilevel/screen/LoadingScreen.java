/*
 * Shows an 800x480 loading screen while the game's asset manager loads, and moves a progress bar
 * one step per frame. The constructor builds a Stage, gives its sprite batch to the game, and
 * creates the background and the bar. setNextScreen sets the target screen and resets the
 * counters. Each render draws the background and the stage, then advances progress. Once the bar
 * has stayed at 100 or more for five frames and the asset manager reports done, the target screen
 * id goes to the game.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.FDProgress;
import com.xs.common.CScreen;

public class LoadingScreen extends CScreen {
	public int nextScreen = 0;
	TextureRegion bg;
	FDProgress fdProgress;
	public final float firstStartLoadingTime = 5;
	float progress = 0;
	int next = 0;
	float add_p = 0;

	Stage stage;
	SpriteBatch spriteBatch;
	Camera camera;

	public LoadingScreen(ArmySniperGame game) {
		this.game = game;

		stage = new Stage(800, 480, false);
		spriteBatch = stage.getSpriteBatch();
		camera = stage.getCamera();

		// The game draws with this same batch, so both share one projection and begin/end cycle.
		game.spriteBatch = spriteBatch;

		initUIs();
	}

	public void setNextScreen(int nextScreen_) {
		nextScreen = nextScreen_;
		initState();
	}

	public void initUIs() {
		bg = Resource2d.loading.findRegion("loading_bg");
		fdProgress = new FDProgress(0, 10, 600);
		stage.addActor(fdProgress);
	}

	public void draw_loading(float delta) {
		drawBackground();
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act();
		stage.draw();
	}

	private void drawBackground() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		spriteBatch.disableBlending();
		spriteBatch.draw(bg, 0, 0, 800, 480);
		spriteBatch.enableBlending();
		spriteBatch.end();
	}

	public void initState() {
		progress = 0;
		fdProgress.setProgress(progress);
		next = 0;
		add_p = 20;
	}

	/**
	 * The bar's progress always rises for the first frames, up to 11. After that it rises by 1
	 * only while it is not ahead of the real percentage. For example, at 30 with assets at 25%, it
	 * holds until loading catches up. Past 100 it keeps rising only if the real percentage is
	 * exactly 100.
	 */
	public void setProgress(float delta) {
		float reality_p = game.mAssetManager.getProgress() * 100;
		if (progress <= 10) {
			progress = progress + 1;
		} else if (progress <= 50 && progress <= reality_p) {
			progress = progress + 1;
		} else if (progress <= 70 && progress <= reality_p) {
			progress = progress + 1;
		} else if (progress <= 100 && progress <= reality_p) {
			progress = progress + 1;
		} else if (reality_p == 100) {
			progress = progress + 1;
		}
		fdProgress.setProgress(progress);
		// Counts frames spent at or above 100, so the full bar stays visible briefly.
		if (progress >= 100) {
			next = next + 1;
		}
		// update() comes first in the condition, so it runs every frame and drives loading
		// whatever the frame count is.
		if (game.mAssetManager.update() && next >= 5) {
			progress = 100;
			loadingOver();
		}
	}

	public void loadingOver() {
		game.loadingFinished(nextScreen);
	}

	@Override
	public void render(float delta) {
		draw_loading(delta);
		setProgress(delta);
	}

	@Override
	public void resize(int width, int height) {
		// The viewport stays fixed at 800x480 whatever the window size.
		stage.setViewport(800, 480);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		InputMultiplexer mul = new InputMultiplexer(stage);
		mul.addProcessor(new InputAdapter(){
			@Override
			public boolean keyUp(int keycode) {
				// Consumes BACK so it cannot leave the screen during loading; the other keys pass
				// through.
				if(keycode == Input.Keys.BACK)return true;
				else return false;
			}});
		Gdx.input.setInputProcessor(mul);
		Gdx.input.setCatchBackKey(true);
		game.hideFeatureView();
		game.closeFullScreenAD_startLoading();
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

}

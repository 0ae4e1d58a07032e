/*
 * Base libGDX screen in which every lifecycle method and every game UI hook (shop, dialogs, tips,
 * rewards, achievements, panels) does nothing, so subclasses override only what they need and
 * callers can invoke any hook on any screen. The listener passed to setListener is kept for
 * subclasses and is never read here.
 */
package com.xs.common;

import com.badlogic.gdx.Screen;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.screen.CScreenListener;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;

public class CScreen implements Screen{	
	/**
	 * Never assigned in this class, so it stays null until set from outside.
	 */
	public ArmySniperGame game;
	protected CScreenListener listener;
	
	public void setListener(CScreenListener listener) {
		this.listener = listener;
	}
	public void updateUI() {}
	
	public void render(float delta) {	
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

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

	public void take(int time){}
	public void unTake(int time){}
	public void on_backKey(){}
	public void onShop(int type, int selectId) {}
	public void onShop(int type) {}
	public void onShopMoney(boolean atShopOutSide) {}
	public void onShopBullion(boolean atShopOutSide) {}
	/**
	 * The listener is never called here, so a caller waiting on a dialog callback gets none unless
	 * a subclass overrides this.
	 */
	public void showRewardBouns(RewardData[] rewardDatas, String title,
			String content, boolean showCancle,final DialogListener listener) {
	
	}
	public void showDialog(int dialogType, final DialogListener dialogListener,
			String title, String content, boolean showCancle) {
			
	}
	public void showDialog(int dialogType, final DialogListener dialogListener,
			String title, String content, boolean showCancle,int txt_startX) {
			
	}
	public void showTipWidget(CTipWidget.Type type, String content,
			float tipScale,float sec) {

	}
	public void showNewUnlockAch(Achievement ach){}
	/**
	 * Returns null here, so callers must check the result before using it or passing it to
	 * popDownPanel.
	 */
	public CGroup popUpPanel(){return null;}
	public void popDownPanel(CGroup panel){}
}

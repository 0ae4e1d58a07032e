/*
 * Builds a chapter-selection screen panel: a ChapterSelectPanel child, a "chapter" caption with
 * two digit images, and two arrow buttons. The constructor runs initUIs and then initStates, so
 * the child panel exists before initLocate is called on it. show(owner) makes the panel visible,
 * refreshes it from the Army's level and the child panel, and shows the game's feature view. hide
 * reverses the visibility and the feature view. Button clicks and showNextChapter are handed on to
 * the child panel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class ScenePanel extends FramePanel {
	CButton backwardBtn, forwardBtn;
	final int forwardBtnId = 20, backwardBtnId = 21;
	CImage chapterImage;
	public ChapterSelectPanel chapterSelectPanel;
	/**
	 * Two digit slots for the chapter number; the second is hidden for one-digit numbers.
	 */
	CImage[] numImage = new CImage[2];
	/**
	 * Digit textures 0 to 9, indexed by digit value.
	 */
	TextureRegion[] numTexs = new TextureRegion[10];

	public ScenePanel(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h, screen);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		super.initUIs();
		// 选择当前的Level
		chapterSelectPanel = new ChapterSelectPanel(0, 100, 800, 270, screen,
				this);
		addActor(chapterSelectPanel);
		// 选择Level的标注
		chapterImage = new CImage(0, 375, 800, 38,
				Resource2d.getTextureRegion("menu/chapter"));
		addActor(chapterImage);
		// 加载第章的数字
		for (int i = 0; i < numTexs.length; i++)
			numTexs[i] = Resource2d.getTextureRegion("menu/" + i);
		for (int i = 0; i < numImage.length; i++) {
			// Each slot sits right of x 477, stepped by its own texture's width plus 3 pixels.
			numImage[i] = new CImage((numTexs[i].getRegionWidth() + 3) * i + 477,
					375, numTexs[i]);
			addActor(numImage[i]);
		}
		// Shows chapter 1 until updateChapterTitle is called with another id.
		updateChapterTitle(0);
		// 前一个Level Btn
		addBtn1(8, 214, "fr/forward_btn", "fr/forward_btn",
				CButton.HitStyle.zoomSmall, backwardBtnId);
		// 后一个Level Btn
		addBtn1(757, 214, "fr/forward_btn", "fr/forward_btn",
				CButton.HitStyle.zoomSmall, forwardBtnId);
	}

	@Override
	public void initStates() {
		chapterSelectPanel.initLocate();
	}

	public void initBtns() {

	}

	@Override
	public void hide(boolean showNext) {
		// The showNext flag is not read here.
		setVisible(false);
		screen.game.hideFeatureView();
	}

	@Override
	public void show(COwner owner) {
		setVisible(true);

		// 初始化本子场景的UI内容
		updateUI_menuBar((Army) owner);
		screen.game.showFeatureView();

	}

	/** 更新ui菜单栏-主关卡的所有内容 */
	public void updateUI_menuBar(Army army) {
		updateLevelUI(army.getLevel());
		chapterSelectPanel.updateUI();
	}

	public void updateChapterTitle(int id) {// 更新第X章，前面的图标
		// Converts the zero-based id to the shown number: id 11 becomes 12, so s = 1 and g = 2,
		// filling both slots.
		id += 1;
		if (id < 10) {
			numImage[0].updateBg(numTexs[id]);
			numImage[1].setVisible(false);
		} else {
			int s = id / 10;
			int g = id % 10;
			numImage[0].updateBg(numTexs[s]);
			numImage[1].updateBg(numTexs[g]);
			numImage[1].setVisible(true);
		}
	}

	public void showNextChapter(Army army) {
		// Makes the same child call as onForward.
		chapterSelectPanel.onBackward();
		updateUI_menuBar(army);
	}

	public void unLockNextLv() {
		chapterSelectPanel.unLockNextLv();
	}

	// 加入按钮
	public void addBtn1(float x, float y, String name1, String name2,
			CButton.HitStyle style, final int btnId) {
		TextureRegion up = Resource2d.getTextureRegion(name1);
		TextureRegion down = Resource2d.getTextureRegion(name2);
		// Both arrows use the same texture; the backward one is mirrored horizontally below.
		CButton btn = new CButton(x, y, null, up, down, style);
		// The id decides which field keeps the button, and the listener later reuses that id.
		switch (btnId) {
		case forwardBtnId:
			forwardBtn = btn;
			break;
		case backwardBtnId:
			backwardBtn = btn;
			backwardBtn.setFlip(true, false);
			break;
		default:
			break;
		}
		btn.setWH(36, 61);
		setListener1(btn, btnId);
		addActor(btn);
	}

	public void setListener1(Actor btn, final int btnId) {
		btn.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case forwardBtnId:
					onForward();
					break;
				case backwardBtnId:
					onBackward();
					break;
				default:
					break;
				}
				// Runs after the action so ClickListener still updates its own click state.
				super.clicked(event, x, y);
			}
		});
	}

	public void onForward() {
		// The forward button calls the child's onBackward, and the backward button calls its
		// onForward.
		chapterSelectPanel.onBackward();
	}

	public void onBackward() {
		chapterSelectPanel.onForward();
	}

	@Override
	public void onBack() {
		// The screen handles the back key before the superclass's onBack runs.
		screen.on_backKey();
		super.onBack();
	}

	@Override
	public void onShop(int type) {
		screen.onShop(type);
	};

	@Override
	public void onAddMoney() {
		screen.onShopBullion(true);
		super.onAddMoney();
	}
}

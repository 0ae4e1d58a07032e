/*
 * Exit confirmation overlay for the menu screen: a dimmed background, a title image and a row of
 * three buttons. Through screen.game, the buttons leave the game, close the overlay, or call the
 * game's onMoreGame. show makes it visible and places the title and buttons according to whether
 * the small full-screen ad can be shown. With the ad, they move out of its way, and
 * onADClose_layout slides them back to the no-ad positions. hide also asks the game to close that
 * ad.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CButtonHandle;
import com.xs.common.CGroup;

public class ExitPanel extends CGroup {

	CImage bg;
	CImage title;
	CButton okBtn, cancleBtn;
	Group btnPanel;
	CButton moregameBtn;

	Vector2 title_loc_ad = new Vector2();
	Vector2 title_loc = new Vector2();
	float title_noAd_x = 192f, title_noAd_y = 290f;
	float btnPanel_noAd_x = 0f, btnPanel_noAd_y = 165f;

	MenuScreen screen;

	public ExitPanel(float x, float y, float w, float h, MenuScreen screen) {
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		initImages();
		initBtns();
	}

	@Override
	public void initStates() {
	}

	public void initImages() {
		bg = new CImage(0f, 0f, getWidth(), getHeight(), Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		// Stretched across the panel at 0.8 alpha, so the screen behind stays faintly visible.
		bg.getColor().a = 0.8f;
		addActor(bg);

		title = new CImage(0, 0, Resource2d.getTextureRegion("menu/exitTitle"));
		addActor(title);
	}

	public void initBtns() {
		btnPanel = new Group();
		addActor(btnPanel);
		// Buttons sit in this 800-wide row at x 120, 340 and 500, so layout moves all three by
		// moving the row.
		btnPanel.setBounds(0f, 0f, 800f, 60f);

		float y = 10f;
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath("dg/", "btn")),
				down = Resource2d.getTextureRegion(getResourcePath("dg/", "btn_up")),
				fg = Resource2d.getTextureRegion(getResourcePath("dg/", "ok"));
		okBtn = addBtn(120, y, up, down, fg, CButton.HitStyle.zoomOriginal, new CButtonHandle() {
			@Override
			public void touchUp() {
			}

			@Override
			public void touchDown() {
			}

			@Override
			public void click() {
				ExitPanel.this.onOk();
			}
		});

		fg = Resource2d.getTextureRegion(getResourcePath("dg/", "cancel"));
		cancleBtn = addBtn(500, y, up, down, fg, CButton.HitStyle.zoomOriginal, new CButtonHandle() {

			@Override
			public void touchUp() {
			}

			@Override
			public void touchDown() {
			}

			@Override
			public void click() {
				ExitPanel.this.onCancle();
			}
		});

		// up and down are reassigned only after the ok and cancel buttons have already taken the
		// dialog images.
		up = Resource2d.getTextureRegion(getResourcePath("menu/", "moreGameUp")); 
		down = Resource2d.getTextureRegion(getResourcePath("menu/", "moreGameDown"));
		moregameBtn = addBtn(340, y, up, down, null, CButton.HitStyle.zoomOriginal, new CButtonHandle() {
			@Override
			public void touchUp() {
			}

			@Override
			public void touchDown() {
			}

			@Override
			public void click() {
				ExitPanel.this.onMoreGame();
			}
		});
	}

	public void onOk() {
		screen.game.exit();
	}

	public void onCancle() {
		hide();
	}

	public void onMoreGame() {
		screen.game.onMoreGame();
	}

	public CButton addBtn(float x, float y, TextureRegion up, TextureRegion down, TextureRegion fg, CButton.HitStyle style, final CButtonHandle handle) {
		CButton btn = new CButton(x, y, up, null, down, fg, style);
		// The handle's click runs before the default ClickListener handling; the handle's touchUp
		// and touchDown are not called from here.
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				handle.click();
				super.clicked(event, x, y);
			}
		});
		btnPanel.addActor(btn);
		return btn;
	}

	public void hide() {
		setVisible(false);
		screen.game.closeFullScreenAD();
	}

	public void show() {
		setVisible(true);

		layout();
	}

	public void layout() {
		// Stops a slide started by onADClose_layout, so that slide cannot overwrite the positions
		// set below.
		title.clearActions();
		btnPanel.clearActions();
		if (screen.game.checkShowFullScreenAD_small()) {
			// 显示广告
			screen.game.showFullScreenAD_small();
			// With the ad, the title sits 126 higher, at y 416, and the button row drops to the
			// panel origin.
			setLoc(title, title_noAd_x, title_noAd_y + 126);
			setLoc(btnPanel, 0, 0);
		} else {
			setLoc(title, title_noAd_x, title_noAd_y);
			setLoc(btnPanel, btnPanel_noAd_x, btnPanel_noAd_y);
		}
	}

	public void setLoc(Actor actor, float x, float y) {
		actor.setX(x);
		actor.setY(y);
	}

	// 当广告界面关闭后游戏页面重新布局
	public void onADClose_layout() {
		// Animates from wherever layout placed them to the no-ad spots over 0.5 s.
		title.addAction(Actions.moveTo(title_noAd_x, title_noAd_y, 0.5f));
		btnPanel.addAction(Actions.moveTo(btnPanel_noAd_x, btnPanel_noAd_y, 0.5f));
	}
 
}

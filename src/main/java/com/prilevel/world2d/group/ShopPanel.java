/*
 * A shop window built on FramePanel, with five category tabs. Each tab is a clickable back image
 * plus a front copy drawn imageSpanY higher, and only the active tab's front copy is shown. A tab
 * press, or a call to show or setType, goes to one of the onX methods. That method sets the arrow
 * buttons, hides every front icon, shows the chosen one and hands the shop type constant and a
 * selection id to ShopElementSelectPanel. show stores the customer that later tab presses use, so
 * it must run before the tabs are pressed. The constructor builds all widgets before initStates
 * hides the panel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class ShopPanel extends FramePanel {
	/**
	 * Category constants passed to ShopElementSelectPanel.setType and accepted by setType and
	 * show; values outside 0 to 4 match no case and change nothing.
	 */
	public static final int weapon_shop = 0, powerUp_shop = 1, money_shop = 2,
			armour_shop = 3, bullion_shop = 4;
	final int backwardBtnId = 30;
	final int forwardBtnId = 31;

	// category icon b or f
	final int weaponImageId = 41;
	final int powerUpImageId = 42;
	final int moneyImageId = 43;
	final int armourImageId = 44;
	final int bullionImageId = 45;

	final String resourcePrefix_i = "sp/";
	final float imageSpanY = 5;

	/**
	 * Notified by hide when it is set; it may stay null.
	 */
	ShopListener listener;
	/**
	 * Set only by show; tab presses and onAddMoney read it, and the armour tab and setType cast it
	 * to Army.
	 */
	COwner customer;
	ShopData shopData;

	CButton backwardBtn;
	CButton forwardBtn;

	CImage weaponImage_b, powerUpImage_b, moneyImage_b, armourImage_b;
	CImage bullionImage_b;
	CImage weaponImage_f, powerUpImage_f, moneyImage_f, armourImage_f;// image
																		// front
	CImage bullionImage_f;

	ShopElementSelectPanel shopElementSelectPanel;

	public String getResourcePath_i(String name) {
		return resourcePrefix_i + name;
	}

	public ShopPanel(float x, float y, float w, float h, CScreen screen,
			ShopData shopData) {
		super(x, y, w, h, screen);
		this.shopData = shopData;
		initUIs();
		initStates();
	}

	@Override
	public void initFr() {
		// Replaces the base frame pieces with ones placed at fixed heights of 420 and -40 for this
		// panel.
		fr_up = new CImage(0, 420, Resource2d.getTextureRegion(getResourcePath("fr_up")));
		fr_down = new CImage(0, -40, Resource2d.getTextureRegion(getResourcePath("fr_down")));
		addActor(fr_up);
		addActor(fr_down);
	}
	
	@Override
	public void initUIs() {
		super.initUIs();
		float spanY = 30;
		// Both arrows use the same texture for the up and down states, so pressing them only shows
		// the zoomSmall hit style.
		addBtn_internal(4, 205 - spanY, getResourcePath_i("arrow_L"),
				getResourcePath_i("arrow_L"), CButton.HitStyle.zoomSmall,
				backwardBtnId);
		addBtn_internal(744, 205 - spanY, getResourcePath_i("arrow_R"),
				getResourcePath_i("arrow_R"), CButton.HitStyle.zoomSmall,
				forwardBtnId);
		// Order matters here. addImage_b creates the front icons, and addImage_f may only add them
		// after that. Because the select panel is added between the two, it draws above the back
		// tabs and below the front icons.
		addImage_b();
		shopElementSelectPanel = new ShopElementSelectPanel(62, 60 - spanY,
				677, 355, shopData, this);
		addActor(shopElementSelectPanel);
		addImage_f();
	}

	@Override
	public void initStates() {
		setVisible(false);
		// The inherited store button is hidden and made untouchable before the base initStates
		// runs.
		storeBtn.setTouchable(Touchable.disabled);
		storeBtn.setVisible(false);
		super.initStates();
	}

	public void addImage_b() {
		// The tabs sit 100 apart from x = 135: weapon 135, armour 235, powerUp 335, money 435 and
		// bullion 535, all at y = 383.
		float w = 100, y = 383;
		float x = 135;
		addImage(x + 4 * w, y, Resource2d.getTextureRegion(getResourcePath_i("bullion")),
				bullionImageId);
		addImage(x + 3 * w, y,
				Resource2d.getTextureRegion(getResourcePath_i("money")),
				moneyImageId);
		addImage(x + 2 * w, y,
				Resource2d.getTextureRegion(getResourcePath_i("powerUp")),
				powerUpImageId);
		addImage(x + w, y,
				Resource2d.getTextureRegion(getResourcePath_i("armour")),
				armourImageId);
		addImage(x, y, Resource2d.getTextureRegion(getResourcePath_i("weapon")),
				weaponImageId);
	}

	/**
	 * Adds the front icons created by addImage, so it must run after addImage_b.
	 */
	public void addImage_f() {
		addActor(weaponImage_f);
		addActor(armourImage_f);
		addActor(powerUpImage_f);
		addActor(moneyImage_f);
		addActor(bullionImage_f);
		// On a MenuScreen the weapon category opens by default for the game's army. This call is
		// given the army directly, because the customer field is still unset.
		if (screen instanceof MenuScreen)
			onWeapon(((MenuScreen) screen).game.army);
	}

	public void addBtn_internal(float x, float y, String name1, String name2,
			CButton.HitStyle style, int btnId) {
		TextureRegion up = Resource2d.getTextureRegion(name1);
		TextureRegion down = Resource2d.getTextureRegion(name2);
		// Builds the button with no listener of its own; the click handling is attached by
		// setListener_internael below.
		CButton btn = new CButton(x, y, null, up, down, style);

		// set btns
		switch (btnId) {
		case backwardBtnId:
			backwardBtn = btn;
			break;
		case forwardBtnId:
			forwardBtn = btn;
			break;
		}

		setListener_internael(btn, btnId);
		addActor(btn);
	}

	public void setListener_internael(Actor btn, final int btnId) {
		btn.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				// The btnId captured when the listener was made picks the action; other ids do
				// nothing beyond the base click handling.
				case backwardBtnId:
					onBackward();
					break;
				case forwardBtnId:
					onForward();
					break;
				}
				super.clicked(event, x, y);
			}
		});

	}

	/**
	 * Only the back image gets the extended hit area and the click listener; the front copy reuses
	 * the same region 5 units higher and cannot be clicked. An id that matches no case still adds
	 * a clickable image but fills no tab fields.
	 */
	public void addImage(float x, float y, TextureRegion bg, final int imageId) {
		final CImage image = new CImage(x, y, bg);
		switch (imageId) {
		case weaponImageId:
			weaponImage_b = image;
			weaponImage_f = new CImage(x, y + imageSpanY, bg);
			break;
		case powerUpImageId:
			powerUpImage_b = image;
			powerUpImage_f = new CImage(x, y + imageSpanY, bg);
			break;
		case moneyImageId:
			moneyImage_b = image;
			moneyImage_f = new CImage(x, y + imageSpanY, bg);
			break;
		case armourImageId:
			armourImage_b = image;
			armourImage_f = new CImage(x, y + imageSpanY, bg);
			break;
		case bullionImageId:
			bullionImage_b = image;
			bullionImage_f = new CImage(x, y + imageSpanY, bg);
			break;
		}
		//set regionSpanY
		image.setExtend(0, 0, 0, 30);
		addActor(image);
		setImageLister(image, imageId);
	}

	public void setImageLister(CImage image, final int imageId) {
		image.addListener(new ClickListener() {

			// Reacts on touchDown rather than clicked, so the category switches as soon as the
			// finger lands.
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				switch (imageId) {
				case weaponImageId:
					onWeapon(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case powerUpImageId:
					onPowerUp(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case moneyImageId:
					onMoney(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case armourImageId:
					// The armour tab asks the tutorial panel for the selection id, reached through
					// the customer cast to Army, so customer must be set and be an Army.
					int selectId = ((Army) customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(3);
					
					onArmour(customer, selectId);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case bullionImageId:
					onBullion(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					Print.setRequestBullionFromState(2);
					break;
				}
				return super.touchDown(event, x, y, pointer, button);
			}

		});
	}

	public void hideImageIcon() {
		weaponImage_f.setVisible(false);
		powerUpImage_f.setVisible(false);
		moneyImage_f.setVisible(false);
		armourImage_f.setVisible(false);
		bullionImage_f.setVisible(false);
	}

	/**
	 * Shows only the weapon front icon, keeps the arrows visible for paging, and passes selectId
	 * through to the select panel, where -1 is the default.
	 */
	public void onWeapon(COwner customer, int selectId) {
		showArrowBtn();
		hideImageIcon();
		weaponImage_f.setVisible(true);
		shopElementSelectPanel.setType(weapon_shop, customer, selectId);
	}

	public void onWeapon(COwner customer) {
		onWeapon(customer, -1);
	}

	public void onPowerUp(COwner customer, int selectId) {
		showArrowBtn();
		hideImageIcon();
		powerUpImage_f.setVisible(true);
		shopElementSelectPanel.setType(powerUp_shop, customer, selectId);
	}

	public void onPowerUp(COwner customer) {
		onPowerUp(customer, -1);
	}

	/**
	 * Money and bullion hide both arrows, while weapon, powerUp and armour show them.
	 */
	public void onMoney(COwner customer, int selectId) {
		hideArrowBtn();
		hideImageIcon();
		moneyImage_f.setVisible(true);
		shopElementSelectPanel.setType(money_shop, customer, selectId);
	}

	public void onMoney(COwner customer) {
		onMoney(customer, -1);
	}

	public void onBullion(COwner customer, int selectId) {
		hideArrowBtn();
		hideImageIcon();
		bullionImage_f.setVisible(true);
		shopElementSelectPanel.setType(bullion_shop, customer, selectId);
	}

	public void onBullion(COwner customer) {
		onBullion(customer, -1);
	}

	public void onArmour(COwner customer, int selectId) {
		showArrowBtn();
		hideImageIcon();
		armourImage_f.setVisible(true);
		shopElementSelectPanel.setType(armour_shop, customer, selectId);
	}

	public void onArmour(COwner customer) {
		onArmour(customer, -1);
	}

	public void onForward() {
		shopElementSelectPanel.onBackward();
	}

	public void onBackward() {
		shopElementSelectPanel.onForward();
	}

	/**
	 * When selectId is -1, the weapon and armour categories preselect from the stored customer
	 * rather than from owner. This works because show assigns customer before calling here. Armour
	 * uses the equipped armour id divided by 3 with integer division, so for example id 7 selects
	 * 2. The other categories pass -1 through unchanged.
	 */
	public void setType(int type, COwner owner, int selectId) {
		switch (type) {
		case weapon_shop:
			onWeapon(owner, selectId == -1 ? ((Army) customer).getCurEquipGunId() : selectId);
			break;
		case powerUp_shop:
			onPowerUp(owner, selectId);
			break;
		case money_shop:
			onMoney(owner, selectId);
			break;
		case armour_shop:
			onArmour(owner, selectId == -1 ? ((Army) customer).getCurEquipArmourId() / 3 : selectId);
			break;
		case bullion_shop:
			onBullion(owner, selectId);
			break;
		}
	}

	public void setType(int type, COwner owner) {
		setType(type, owner, -1);
	}

	public void hideArrowBtn() {
		backwardBtn.setVisible(false);
		forwardBtn.setVisible(false);
	}

	public void showArrowBtn() {
		backwardBtn.setVisible(true);
		forwardBtn.setVisible(true);
	}

	public void hideBackWardBtn() {
		backwardBtn.setVisible(false);
	}

	public void showBackWardBtn() {
		backwardBtn.setVisible(true);
	}

	public void hideForwardBtn() {
		forwardBtn.setVisible(false);
	}

	public void showForwardBtn() {
		forwardBtn.setVisible(true);
	}

	/**
	 * Draws the background 30 units up and 50 units taller than the region. The second draw sends
	 * the raw texture with flipX set to true, which places a horizontally mirrored copy 400 units
	 * to the right.
	 */
	@Override
	public void drawBg(SpriteBatch batch, float parentAlpha) {
		if (bg != null) {
			batch.draw(bg, getX(),
					30 + getY(), bg.getRegionWidth(), bg.getRegionHeight() + 50);
			batch.draw(bg.getTexture(), 400+getX(),
					30 + getY(), bg.getRegionWidth(), bg.getRegionHeight() + 50, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), true, false);
		}
	}

	@Override
	public void onBack() {
		// The screen handles the back key first (its hide tells the listener), then the base panel.
		screen.on_backKey();
		super.onBack();
	}

	/**
	 * Stores the customer first, because setType and the tab listeners read the field.
	 * updateUI_menuBar then refreshes the select panel and the level display for this customer.
	 */
	public void show(int type, COwner customer, int selectId) {
		this.customer = customer;
		setVisible(true);
		setType(type, customer, selectId);
		updateUI_menuBar(customer);
	}

	public void show(int type, COwner customer) {
		show(type, customer, -1);
	}

	public void updateUI_menuBar(COwner customer) {
		//update shop data base on new owner
		shopElementSelectPanel.updateView(customer);
		// The cast means any customer passed to show must be an Army.
		Army army = (Army) customer;
		updateLevelUI(army.getLevel());

	}

	@Override
	public void hide(boolean showNext) {
		// The showNext argument is ignored.
		setVisible(false);
		if(listener!=null)
			listener.back();
	}

	@Override
	public void onAddMoney() {
		// Switches to the bullion category before the base class handles the add-money action.
		setType(bullion_shop, customer);
		super.onAddMoney();
	}

	/**
	 * Sets the listener notified when the panel is closed (hidden).
	 */
	public void setResponListener(ShopListener listener){
		this.listener= listener;
	}
}

/*
 * Builds a modal offer over a dark full-screen shade: a framed bundle of five goods, a close
 * button and a buy button. Three index-aligned arrays (type, id, count) describe the bundle, and
 * both the icon cells and the purchase use them. onBuy takes the fixed bullion cost from
 * Setting.settingData, adds every item to the army and marks the offer over. Each act recomputes
 * the seconds left, and once the time has run out it marks the offer over and disables buying.
 * show(Army) must come before any buy, because onBuy uses the stored army.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.Print;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CButtonHandle;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

/**
 * 限时礼包界面,包含按钮,如果50个金条可以购买的话,执行购买代码,调用Army的方法去购买(加物品)
 * 
 *          价格: 50
 * 
 *          是否过期:按钮无效
 */
public class LimitTimePanel extends CGroup {
    CImage bg;
    CImage tipUp, tipDown;
    CNineImage contentBg;
    CNineImage bottomBg;
    CButton closeBtn, buyBtn;
    /**
     * Every child position adds this offset, so changing ox or oy moves the whole panel inside the
     * 800x480 shade.
     */
    float ox = 120, oy = 20;
    /**
     * Index i of goodsType, goodsId and num describes the same item and the i-th icon cell, so all
     * three arrays and goodsIconPanel need the same length (5).
     */
    final int goodsType[] = { 0, 1, 11, 10, 12 };
    final int goodsId[] = { 2, 1, 0, 1, 0 };
    final int num[] = { 1, 1, 20, 200, 10 };
    final int cost = 50;

    LabelWidget leftTimeLW;
    CScreen screen;
    Army army;

    RewardIconPanel[] goodsIconPanel = new RewardIconPanel[5];
    Rectangle[] iconsSize = new Rectangle[5];

    public String resourcePrefix = "dg/";

    public LimitTimePanel(float x, float y, float w, float h, CScreen screen) {
        super(x, y, w, h);
        this.screen = screen;
        initUIs();
        initStates();
    }

    public void initUIs() {
        initBg();
        initBtns();
        initTips();
        initRewardIcon();
        initLabel();

    }

    public void initStates() {

    }

    public void initBg() {
        // The shade is stretched over the full screen at alpha 0.7 behind the panel.
        bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
        bg.setStretch(true);
        bg.getColor().a = 0.7f;
        addActor(bg);

        // initTips reassigns tipUp later; this image stays on the stage, and the field ends up
        // referring to the later one.
        tipUp = new CImage(ox + 0, oy + 367, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "limitBarUp")));
        addActor(tipUp);

        // The frame is a nine-piece image built from regions fr0 through fr8; the bottom bar below
        // uses frb0 through frb8.
        TextureRegion tex[] = new TextureRegion[9];
        int i;
        for (i = 0; i < tex.length; i++)
            tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
        contentBg = new CNineImage(ox + 0, 66 + oy, 558, 302, tex, CNineImage.Style.nine);
        addActor(contentBg);

        tex = new TextureRegion[9];
        for (i = 0; i < tex.length; i++)
            tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "frb" + i));
        bottomBg = new CNineImage(ox + 0, oy + 10, 558, 60, tex, CNineImage.Style.nine);
        addActor(bottomBg);
    }

    public void initBtns() {
        TextureRegion up = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "closeBtn"));
        TextureRegion down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "closeBtn"));
        // The up and down states use the same region for the close button, so any pressed look
        // comes only from its hit style.
        closeBtn = addBtn(510 + ox, 370 + oy, up, down, null, CButton.HitStyle.zoomSmall, new CButtonHandle() {

            @Override
            public void touchUp() {

            }

            @Override
            public void touchDown() {

            }

            @Override
            public void click() {
                onClose();
            }

        });

        up = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buyBtnUp"));
        down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buyBtnDown"));
        buyBtn = addBtn(190 + ox, 17 + oy, up, down, null, CButton.HitStyle.zoomOriginal, new CButtonHandle() {

            @Override
            public void touchUp() {

            }

            @Override
            public void touchDown() {

            }

            @Override
            public void click() {
                onBuy();
            }
        });

    }

    public void initTips() {
        tipUp = new CImage(ox + 0, oy + 326, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "limitTipUp")));
        addActor(tipUp);

        tipDown = new CImage(ox + 0, oy + 67, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "limitTipDown")));
        addActor(tipDown);
    }

    public void initLabel() {
        // The countdown label is centred over the top tip bar; checkLimitTime overwrites this
        // initial text on every act while the offer is open.
        leftTimeLW = new LabelWidget(ox + 0, oy + 328, 105, 30, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
        addActor(leftTimeLW);
        leftTimeLW.update("12:33:44");
    }

    public void initRewardIcon() {

        // Rectangles are local to (ox, oy). Cells 0 and 1 form the wide top row and cells 2 to 4
        // the bottom row.
        iconsSize[0] = new Rectangle(8, 215, 316, 115);
        iconsSize[1] = new Rectangle(319, 215, 219, 115);
        iconsSize[2] = new Rectangle(0, 129, 200, 90);
        iconsSize[3] = new Rectangle(180, 129, 200, 95);
        iconsSize[4] = new Rectangle(358, 129, 200, 95);

        for (int i = 0; i < goodsIconPanel.length; i++) {
            goodsIconPanel[i] = new RewardIconPanel(ox + iconsSize[i].x, oy + iconsSize[i].y, iconsSize[i].width, iconsSize[i].height);
            float spanX, spanY;
            // Cell 1 uses a fixed armour image rather than the goods lookup, but its purchase
            // still uses goodsType[1] and goodsId[1].
            if (i != 1)
                goodsIconPanel[i].icon.updateBg(Resource2d.getGoodsTextureRegion(goodsType[i], goodsId[i]));
            else
                goodsIconPanel[i].icon.updateBg(Resource2d.getTextureRegion("dg/armour2"));

            // spanX and spanY are how much smaller the icon is than its cell. Only cells 2 to 4
            // get a visible count label.
            if (i == 0) {
                spanX = 50;
                spanY = 50;
            } else if (i == 1) {
                spanX = 40;
                spanY = 36;
            } else {
                spanX = 40;
                spanY = 40;
                goodsIconPanel[i].num.setVisible(true);
                goodsIconPanel[i].num.update("x"+num[i]);
                // The count label starts at the cell's centre. For cell 2 (width 200) x = 100 and
                // w = (200 - 40) * 0.5 - 5 = 75.
                float x=iconsSize[i].width*0.5f;
                float y=25;
                float w=(iconsSize[i].width-spanX)*0.5f-5;
                goodsIconPanel[i].num.setX(x);
                goodsIconPanel[i].num.setY(y);
                goodsIconPanel[i].num.setWidth(w);
            }

            goodsIconPanel[i].bg.setSize(iconsSize[i].width, iconsSize[i].height, iconsSize[i].width, iconsSize[i].height);
            goodsIconPanel[i].icon.setSize(iconsSize[i].width, iconsSize[i].height, iconsSize[i].width - spanX, iconsSize[i].height - spanY);

            // Only the first cell gets the light effect.
            if (i == 0)
                goodsIconPanel[i].setLightVisible(true);
            else
                goodsIconPanel[i].setLightVisible(false);

            addActor(goodsIconPanel[i]);

        }
    }

    public void onClose() {
        // The menu's limited-time button is refreshed before the back action closes this panel.
        if (screen instanceof MenuScreen)
            ((MenuScreen) screen).getMenuPanel().updateLimitTimeBtn();
        screen.on_backKey();
    }

    public void onBuy() {
        // check enough bullion
        if (!Setting.settingData.limitTimeOver) {
            if (army.checkEnoughBullion(cost)) {
                // The cost is taken straight from the saved bullion (120 becomes 70), and then
                // each bundle item is added by index.
                Setting.settingData.bullion -= cost;
                for (int i = 0; i < goodsType.length; i++)
                    army.addGoodsNum(goodsType[i], goodsId[i], num[i]);
                // The flag is set before updateBtn, because updateBtn only disables the buy button
                // when the flag is true.
                Setting.settingData.limitTimeOver = true;
                updateBtn();
                showGetGoods();
                if(Setting.settingData.isBilling)
                    Print.flurryLog_limitTime("limitTimeInf_buy_payUser", "true");
            } else {
                // When bullion is short, the flag stays unset, so the player can buy after topping
                // up in the store.
                army.gotoBullionStore(true);
                if(Setting.settingData.isBilling)
                   Print.flurryLog_limitTime("limitTimeInf_buy_payUser", "false"); 
                Print.setRequestBullionFromState(6);
            }
          // This runs on every buy attempt while the offer is open and logs the remaining time in
          // whole hours.
          Print.flurryLog_limitTime("limitTimeInf_leftTime", ""+TimeUtil.getH(Setting.settingData.leftTime_limitTime));
        }
    }

    public void updateBtn() {
        if (Setting.settingData.limitTimeOver) {
            // Nothing in this class re-enables the buy button after this.
            buyBtn.setRepond(false);
            buyBtn.setOutward();
        }
    }

    public void showGetGoods() {
        // The panel closes first. The reward entries then reuse each icon cell's image, so the
        // reward screen shows the same pictures. The final cast assumes a MenuScreen.
        onClose();
        RewardData[] rewardData = new RewardData[goodsIconPanel.length];
        for (int i = 0; i < rewardData.length; i++)
            rewardData[i] = RewardData.getRewardData(goodsType[i], goodsId[i],num[i], goodsIconPanel[i].icon.getBg());

        ((MenuScreen)screen).showLimitTimeGoods(rewardData);
            
    }

    public CButton addBtn(float x, float y, TextureRegion up, TextureRegion down, TextureRegion fg, CButton.HitStyle style, final CButtonHandle handle) {

        // Only click() of the handle is called by this listener; the handle's touchDown and
        // touchUp are never invoked here.
        final CButton btn = new CButton(x, y, null, up, down, fg, style);
        btn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                handle.click();
                super.clicked(event, x, y);
            }
        });
        addActor(btn);
        return btn;
    }

    public void show(Army army) {
        setVisible(true);
        // The army is stored for the later onBuy call.
        this.army = army;
    }
    @Override
    public void act(float delta) {
        checkLimitTime();
        super.act(delta);
    }
    public void checkLimitTime() {
        if(!Setting.settingData.limitTimeOver){
            // The game time is divided by 1000 before it is subtracted from limitTimeEndTime. For
            // example, an end of 10000 and a time of 9,000,000 leave 1000.
            Setting.settingData.leftTime_limitTime = Setting.settingData.limitTimeEndTime - (screen.game.getCurTime() / 1000);
            // Only a negative value ends the offer; exactly zero still updates the label.
            if (Setting.settingData.leftTime_limitTime < 0) {
                Setting.settingData.limitTimeOver = true;
                updateBtn();
            } else {
                leftTimeLW.update(TimeUtil.getTimeString_hms(Setting.settingData.leftTime_limitTime));
            }
        }  
    }
    public com.badlogic.gdx.utils.StringBuilder getLeftTimeString(){
        // LimitTimeBtn reads this on every draw to mirror the countdown.
        return leftTimeLW.getLabelStr();
    }
}

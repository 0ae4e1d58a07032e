/*
 * Level card on the level-select screen, showing the scene artwork, up to three earned stars, a
 * lock overlay and, on four fixed levels, a countdown label. Lock state and stars are read from
 * Setting.settingData at construction and refreshed through initLock, unlock, updateStar and
 * updateLeftTimeUI. Accepted taps go to the owning LevelGroup through onCard. Taps shrink the card
 * while held. Outside test mode, a tap on a locked or counting-down card plays a short bounce
 * instead of opening the level.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class Card extends CGroup {

    CImage card;
    CImage mask;
    CImage lock;
    CImage[] starBg;
    CImage bounsImage;
    CImage[] star;
    LabelWidget leftTimeLW;
    final String resourcePrefix = "menu/";
    boolean isLock = true;
    LevelGroup levelGroup;
    int chapterId;
    /**
     * Index within the chapter; with chapterId it gives the zero-based level index chapterId * 5 +
     * id used for stars and locking.
     */
    int id;

    int lvId = 0;

    public Card(float x, float y, float w, float h, int chapterId, int id, LevelGroup levelGroup) {
        super(x, y, w, h);

        this.levelGroup = levelGroup;
        this.chapterId = chapterId;
        this.id = id;
        // One-based level number for bonus lookups. Example: chapterId 2 and id 3 give lvId 14,
        // while stars and locking use 13.
        lvId = chapterId * 5 + id + 1;

        initUIs();
        initStates();

    }

    @Override
    public void initUIs() {
        String name = resourcePrefix + "card" + levelGroup.getSceneId();
        // Children are added back to front, so mask, lock and the countdown label draw over the
        // stars and artwork.
        card = new CImage(0, -20, Resource2d.getTextureRegion(name));
        addActor(card);

        if (Setting.isBounsLv(lvId)) {
            TextureRegion tex = Resource2d.getTextureRegion("sp/bouns");
            bounsImage = new CImage(10, 52, 127, 150, tex);
            addActor(bounsImage);
        }
        initStars();

        TextureRegion tex = Resource2d.getTextureRegion("sp/mask");
        mask = new CImage(10, 5, 127, 206, tex);
        mask.setStretch(true);
        addActor(mask);

        tex = Resource2d.getTextureRegion("sp/Lock");
        lock = new CImage(10, 5, 127, 206, tex);
        addActor(lock);

        initLabel();

    }

    private void initLabel() {
        // Only these four level numbers get a countdown label; draw replaces its initial text
        // while the countdown runs.
        if (lvId == 5 || lvId == 15 || lvId == 25 || lvId == 40) {
            leftTimeLW = new LabelWidget(0, 10, 140, 42, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
            addActor(leftTimeLW);
            leftTimeLW.update("12:33:44");
        }
    }

    @Override
    public void initStates() {

        initLock();
        // A centred origin with transform enabled lets setScale in the listener and lockAnimation
        // scale the card and its children about its centre.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
        setTransform(true);
        addClickListener();

    }

    public void initStars() {
        starBg = new CImage[3];
        star = new CImage[3];
        for (int i = 0; i < starBg.length; i++) {
            starBg[i] = new CImage(20 + i * 30, 12, 45, 42, Resource2d.getTextureRegion("menu/starBg"));
            star[i] = new CImage(20 + i * 30, 12, 45, 42, Resource2d.getTextureRegion("menu/star"));
            addActor(starBg[i]);
            addActor(star[i]);
        }
        updateStar();


    }

    public void onCard() {
    }

    /**
     * Example: 2 stars shows star[0] and star[1]; backgrounds for all three stay visible so
     * unearned slots show empty.
     */
    public void updateStar() {
        int num = Setting.settingData.getStarNum(chapterId * 5 + id);

        for (int i = 0; i < star.length; i++) {
            if (i < num) star[i].setVisible(true);
            else star[i].setVisible(false);

            starBg[i].setVisible(true);
        }
    }

    /**
     * Hiding clears stars and backgrounds; showing goes back through updateStar so only earned
     * stars return.
     */
    private void setStarVisible(boolean visible) {

        if (visible == false) {

            for (int i = 0; i < star.length; i++) {
                star[i].setVisible(visible);
                starBg[i].setVisible(visible);
            }
        } else {
            updateStar();
        }
    }


    public void initLock() {
        int lv = chapterId * 5 + id;
        // A level is locked when its zero-based index exceeds the highest unlocked index stored in
        // settings.
        if (lv > Setting.settingData.unLockMinLevelId) {
            mask.setVisible(true);
            lock.setVisible(true);
            isLock = true;
        } else {
            mask.setVisible(false);
            lock.setVisible(false);
            isLock = false;
        }
    }

    public void addClickListener() {
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                Card.this.setScale(0.92f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Setting.test opens any card, ignoring lock and countdown.
                if (Setting.test) {
                    levelGroup.onCard();
                } else {
                    if (!isLock) {
                        // An unlocked card is still refused while its countdown is running.
                        if (leftTimeLW != null && Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)]) {
                            lockAnimation();
                            AudioProcess.playSound("data/audio/invalid.ogg", 1);
                        } else {
                            levelGroup.onCard();
                            AudioProcess.playSound("data/audio/btn.ogg", 1);
                        }

                    } else {
                        lockAnimation();
                        AudioProcess.playSound("data/audio/invalid.ogg", 1);
                    }
                }
                super.clicked(event, x, y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Restores the size from the 0.92 press scale whether or not the release counts as
                // a click.
                Card.this.setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }


        });
    }

    public void onTouchUp() {
        setScale(1f);
    }


    public void unlock() {

        // Acts only on a card that is locked now and whose index the settings have since reached,
        // so calling it again has no effect.
        if (isLock) {
            int lv = chapterId * 5 + id;
            if (lv <= Setting.settingData.unLockMinLevelId) {
                mask.setVisible(false);
                lock.setVisible(false);
                isLock = false;

                unLockAnimation();
                AudioProcess.playSound("data/audio/unLock.ogg", 1);
            }
        }
    }

    public void unLockAnimation() {

    }

    public void lockAnimation() {

        // Clearing first restarts the bounce on repeated taps instead of stacking scale actions.
        clearActions();
        // Grows to 1.1, dips to 0.96 and settles at 1 over 0.2 seconds in total.
        this.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.05f, Interpolation.linear),
                Actions.scaleTo(0.96f, 0.96f, 0.05f, Interpolation.linear),
                Actions.scaleTo(1f, 1f, 0.1f, Interpolation.linear)
        ));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {


        // Refreshes the countdown text every frame while it is visible and running.
        if (leftTimeLW != null && leftTimeLW.isVisible() && Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)]) {
            leftTimeLW.update(TimeUtil.getTimeString_hms(Setting.settingData.leftBounsTimes[Setting.getBounsLvId(lvId)]));
        }

        super.draw(batch, parentAlpha);

    }


    public void updateLeftTimeUI() {
        if (leftTimeLW != null) {
            boolean visible = Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)];
            // Countdown and stars are shown exclusively: a running countdown hides the stars.
            leftTimeLW.setVisible(visible);
            setStarVisible(!visible);
        }
    }


}

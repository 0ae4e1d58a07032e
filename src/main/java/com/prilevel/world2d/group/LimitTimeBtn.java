/*
 * Builds a menu button that shows the limited-time offer countdown and opens the offer when
 * clicked. It owns no timer. On each draw it copies the text from the LimitTimePanel label, which
 * that panel's checkLimitTime keeps current. Pressing shrinks the button to 90% around its centre
 * and releasing restores it. A click calls the screen's onLimitTime and plays the button sound.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class LimitTimeBtn extends CGroup {

    CImage bg;
    LabelWidget timeLabel;// 时间显示
    MenuScreen screen;

    public LimitTimeBtn(float x, float y, float w, float h, MenuScreen screen) {
        super(x, y, w, h);
        this.screen = screen;
        initUIs();
        initStates();
        addEventHandle();
    }

    public void initUIs() {
        bg = new CImage(0, 0, Resource2d.getTextureRegion("menu/limitTime"));
        addActor(bg);
        timeLabel = new LabelWidget(20, 21, 80, 24, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
        addActor(timeLabel);
        timeLabel.setFontScale(0.85f);
        timeLabel.setColor(Color.RED);
        // This initial text lasts only until the first draw, which replaces it with the panel's
        // label text.
        timeLabel.update("22:33:12");
    }

    public void initStates() {
        // Transform must be on and the origin centred so that setScale in the listener shrinks the
        // group and its children about the middle, not the bottom-left corner.
        setTransform(true);
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    public void addEventHandle() {
        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.onLimitTime();
                AudioProcess.playSound("data/audio/btn.ogg",1.0f);
                super.clicked(event, x, y);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // This scale is undone in touchUp, which ClickListener also calls when the press
                // is released outside the button.
                setScale(0.9f);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }

        });
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        // The text is the panel label's current contents, so it is only as fresh as the panel's
        // last act.
        timeLabel.update(screen.getLimitTimePanel().getLeftTimeString());
        super.draw(batch, parentAlpha);
    }

}

/*
 * Shows queued tip messages one at a time in a nine-piece frame, each sliding in from an edge or
 * fading in, holding, then leaving. Callers add messages through show, which snapshots the current
 * type, vertical spacing and hold time into a Tips entry. act starts the head entry whenever
 * nothing is showing, copying its settings back into the fields that layout and animation read.
 * The entry stays at the head of the list while it is displayed. Only the closing Runnable of its
 * animation removes it and clears showing, so the next act picks up the following entry.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

import java.util.ArrayList;

public class CTipWidget extends CGroup {
    /**
     * Read by layout and animation; act overwrites it from the queued entry, so a direct change
     * only affects entries queued afterwards.
     */
    Type type;
    /**
     * Seconds the tip stays fully shown between its 0.2 second enter and exit phases.
     */
    float showTime = 1f;
    /**
     * Cap on label width; longer text wraps and grows taller instead.
     */
    float maxWidth = 500;
    String tmp;
    ArrayList<Tips> tips = new ArrayList<CTipWidget.Tips>();
    public String resourcePrefix = "dg/";
    CNineImage bg;
    float fontSpanX = 20;
    float fontSpanY = 15;
    float frameSpaceY = 20;
    float adjust_spanY = 2;
    LabelWidget label;
    /**
     * True from the moment act starts an entry until its animation's closing Runnable runs; while
     * true, act starts nothing new.
     */
    boolean showing = false;
    /**
     * Reused in draw to restore the batch colour without allocating each frame.
     */
    Color oldColor = new Color();

    public CTipWidget(float x, float y, float w, float h) {
        super(x, y, w, h);
    }

    /**
     * Only this constructor builds the frame and label and applies the hidden, untouchable state.
     */
    public CTipWidget(float x, float y, float w, float h, Type type) {
        super(x, y, w, h);
        this.type = type;
        initUIs();
        initStates();
    }

    public enum Type {
        bottom_apha, bottom_move, top_apha, top_move, left_move, right_move;
    }


    @Override
    public void initUIs() {
        // Frame pieces are loaded from resourcePrefix plus fr0 to fr8; changing resourcePrefix
        // later does not reload them.
        TextureRegion[] tex = new TextureRegion[9];
        for (int i = 0; i < tex.length; i++) {
            tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
        }

        bg = new CNineImage(0, 0, 0, 0, tex, CNineImage.Style.nine);
        addActor(bg);

        label = new LabelWidget(0, 0, 0, 0, 1f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_center);
        addActor(label);


    }

    @Override
    public void initStates() {
        // Disabled touch lets input pass through to actors beneath the tip.
        setTouchable(Touchable.disabled);
        setVisible(false);
    }

    public void setFrameSpaceY(float frameSpaceY) {
        this.frameSpaceY = frameSpaceY;
    }

    public void setAdjustSpanY(float spanY) {
        this.adjust_spanY = spanY;
    }

    /**
     * Sizes the frame around the wrapped text, then places the widget at the starting position its
     * type needs. Example: text measured 600 wide is capped to 500, giving a frame 540 wide and
     * fontH + 30 high, centred at x = (800 - 540) / 2 = 130.
     */
    public void layout(String s) {

        label.update(s);
        float fontW = label.getFontWidth();
        if (fontW > maxWidth) {
            fontW = maxWidth;
        }

        float fontH = label.caculateHeight(fontW);
        label.setWidth(fontW);
        label.setHeight(fontH);
        label.setX(fontSpanX);
        label.setY(fontSpanY + fontH);


        float w = fontW + fontSpanX * 2;
        float h = fontH + fontSpanY * 2;
        bg.setSize(w, h, w, h);

        setWidth(w);
        setHeight(h);

        setX((800 - getWidth()) * 0.5f);
        setY(frameSpaceY);

        // Move types start outside the 0 to 800 and 0 to 480 range used here (for example y =
        // -height for bottom_move), so the move animation slides them in and its return trip
        // slides them back out; alpha types start at their final spot.
        switch (type) {
            case bottom_apha:
                setX((800 - getWidth()) * 0.5f);
                setY(frameSpaceY + adjust_spanY);
                break;
            case bottom_move:
                setX((800 - getWidth()) * 0.5f);
                setY(-getHeight());
                break;
            case top_apha:
                setX((800 - getWidth()) * 0.5f);
                setY(480 - frameSpaceY - getHeight() + adjust_spanY);
                break;
            case top_move:
                setX((800 - getWidth()) * 0.5f);
                setY(480);
                break;
            case left_move:
                setX(-getWidth());
                setY(frameSpaceY + adjust_spanY);
                break;
            case right_move:
                setX(800);
                setY(frameSpaceY + adjust_spanY);
                break;
        }


    }

    @Override
    public void act(float delta) {

        // The head entry is read but not removed here; removing it early would let show accept a
        // repeat of the message still on screen.
        if (tips.size() > 0 && !showing) {
            showing = true;
            Tips ts = tips.get(0);
            tmp = ts.str;
            type = ts.type;
            frameSpaceY = ts.frameSpaceY;
            showTime = ts.showTime;

            layout(tmp);
            animation();
        }

        super.act(delta);


    }

    /**
     * 默认进入动画.
     */
    public void animation() {
        AudioProcess.playSound("data/audio/tipdlg.ogg", 1f);
        switch (type) {
            case bottom_apha:
                animationApha();
                break;
            case bottom_move:
                animationMove(getX(), getY(), getX(), adjust_spanY + 0f);
                break;
            case top_apha:
                animationApha();
                break;
            case top_move:
                animationMove(getX(), getY(), getX(), 480 - getHeight() - adjust_spanY);
                break;
            case left_move:
                animationMove(getX(), getY(), 0f, getY());
                break;
            case right_move:
                animationMove(getX(), getY(), 800 - getWidth(), getY());
                break;
        }

    }


    /**
     * 淡入, 停留后淡出, 然后移除当前提示.
     */
    public void animationApha() {
        setVisible(true);

        // Starts from 0.1 rather than 0 and fades back to 0.1 before the Runnable hides the
        // widget.
        getColor().a = 0.1f;

        this.addAction(Actions.sequence(
                Actions.alpha(1, 0.2f), Actions.delay(showTime),
                Actions.alpha(0.1f, 0.2f),
                Actions.run(new Runnable() {
                    public void run() {
                        setVisible(false);
                        showing = false;
                        tips.remove(0);
                    }
                })
        ));


    }

    public void animationMove(final float startX, final float startY, float endX, float endY) {
        setVisible(true);

        // Resets alpha because a preceding alpha tip ends at 0.1 and nothing else restores it.
        getColor().a = 1;

        // Moves to the end point, holds for showTime, then returns to the start point set by
        // layout before the entry is dropped.
        this.addAction(Actions.sequence(
                Actions.moveTo(endX, endY, 0.2f), Actions.delay(showTime),
                Actions.moveTo(startX, startY, 0.2f),

                Actions.run(new Runnable() {
                    public void run() {
                        setVisible(false);
                        showing = false;
                        tips.remove(0);
                    }
                })

        ));


    }


    /**
     * Skips a message equal to the last queued one, so repeated calls with the same text while it
     * is pending or showing queue it once; different text in between allows it again.
     */
    public void show(String s) {
        if (tips.isEmpty()) {
            tips.add(new Tips(type, s, frameSpaceY, showTime));
        } else if (!tips.get(tips.size() - 1).str.equals(s)) {
            tips.add(new Tips(type, s, frameSpaceY, showTime));
        }
    }

    /**
     * These values also stay in the fields and become the defaults for later show(String) calls.
     */
    public void show(Type type, String s, float frameSpaceY, float showTime) {
        this.frameSpaceY = frameSpaceY;
        this.type = type;
        this.showTime = showTime;
        show(s);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        // Tints the batch with this group's colour, including the fade alpha, while children draw,
        // then restores the caller's colour.
        oldColor.set(batch.getColor());
        batch.setColor(getColor());
        super.draw(batch, parentAlpha);
        batch.setColor(oldColor);
    }

    /**
     * Settings captured at queue time, so later changes to the widget's fields do not alter
     * entries already waiting.
     */
    class Tips {
        String str;
        Type type;
        float frameSpaceY;
        float showTime;

        public Tips(Type type, String str, float frameSpaceY, float showTime) {
            this.str = str;
            this.type = type;
            this.frameSpaceY = frameSpaceY;
            this.showTime = showTime;

        }
    }


}

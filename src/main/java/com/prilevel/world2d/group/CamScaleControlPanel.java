/*
 * Vertical slider that sets a play panel's camera scale from the knob height. A touch near the
 * knob starts a drag; each drag event moves btn_y by the change in y since the previous event,
 * clamped to min_y..max_y. caculateScale maps that height linearly onto 1 to 1 + power, which is
 * pushed to the play panel and reported to its tutorial panel. Releasing after the knob has risen
 * more than 10 above min_y advances the tutorial.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.xs.common.CGroup;

public class CamScaleControlPanel extends CGroup {

    TextureRegion bg;
    TextureRegion btn_bg;

    /**
     * Scale range above 1 at the top of the track; with 1 the scale runs from 1 to 2.
     */
    float power = 1;
    boolean isTouchDown = false;
    Vector2 touchDownPosition = new Vector2();

    float min_y = 0;
    float max_y = 0;
    float btn_y = 0;
    /**
     * Enlargement factor for the knob while it is pressed, separate from the camera scale.
     */
    float scale = 1.1f;

    PlayPanel playPanel;

    public CamScaleControlPanel(int x, int y, int w, int h, PlayPanel playPanel) {

        setX(x);
        setY(y);
        setWidth(w);
        setHeight(h);

        initUIs();
        initStates();

        this.playPanel = playPanel;
        min_y = 0;
        // The top knob position leaves 62 units of track above it, the same span canResponse
        // allows above btn_y.
        max_y = h - 62;

    }

    @Override
    public void initUIs() {
        bg = Resource2d.getTextureRegion("main/bg_adjust");
        btn_bg = Resource2d.getTextureRegion("main/bt_adjust");


    }

    @Override
    public void initStates() {

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Only touches near the knob start a drag; setBubbles(false) keeps parent actors'
                // listeners from also handling it.
                if (CamScaleControlPanel.this.canResponse(x, y)) {
                    isTouchDown = true;
                    touchDownPosition.set(x, y);
                    System.out.println("y=" + y + " x=" + x);
                    event.setBubbles(false);

                }

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                if (isTouchDown) {
                    float dy = y - touchDownPosition.y;
                    handleDrage(dy);
                    // Resetting the reference point makes dy the movement since the last event
                    // rather than since touch down.
                    touchDownPosition.set(x, y);
                }
                super.touchDragged(event, x, y, pointer);
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs before isTouchDown is cleared because onDrageTutorial checks it.
                onDrageTutorial();
                isTouchDown = false;
                super.touchUp(event, x, y, pointer, button);
            }


        });
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {

        // Accepts touches 15 units beyond the sides and top and 65 below the panel, so drags
        // slightly off the track still reach this panel.
        return x > -15 && x < getWidth() + 15 && y > -65 && y < getHeight() + 15 ? this : null;
    }


    public void onDrageTutorial() {


        if (isTouchDown && btn_y - min_y > 10) playPanel.screen.getTutorialPanel().triggerNext_playTutorial_scaleLen();
    }

    private void handleDrage(float dy) {
        float curY = btn_y;
        float nextY = curY + dy;
        nextY = MathUtils.clamp(nextY, min_y, max_y);
        float scale = caculateScale(nextY);
        playPanel.adjust_camScale(scale);
        // The tutorial receives the clamped movement, which is zero when the knob is already at a
        // limit.
        playPanel.screen.getTutorialPanel().onDrage_playTutorial_scaleLen(nextY - curY);
        btn_y = nextY;

    }


    /**
     * Example: with h = 262, max_y = 200, so nextY 100 gives 1 + 1 * 100 / 200 = 1.5, and nextY
     * 250 clamps to 200, giving 2.
     */
    public float caculateScale(float nextY) {
        float clamp = MathUtils.clamp(nextY, min_y, max_y);
        float scale = 1 + power * (clamp - min_y) / (max_y - min_y);
        return scale;
    }

    public void show() {
        setVisible(true);
        // Reapplies the scale for the stored knob position so the camera matches the slider after
        // it is shown again.
        playPanel.adjust_camScale(caculateScale(btn_y));

    }

    @Override
    public void hide(boolean showNext) {
        setVisible(false);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        if (isVisible() && bg != null) {

            batch.draw(bg, getX() + (getWidth() - bg.getRegionWidth()) / 2, getY(),
                    bg.getRegionWidth(), getHeight());

            if (isTouchDown) {

                // The pressed knob is drawn scale times larger and shifted left and down by half
                // the extra width; a 60 wide region becomes 66 wide, moved 3 units.
                batch.draw(btn_bg, getX() + (1 - scale) * btn_bg.getRegionWidth() / 2, getY() + btn_y + (1 - scale) * btn_bg.getRegionWidth() / 2,
                        scale * btn_bg.getRegionWidth(), scale * btn_bg.getRegionHeight());

            } else {

                batch.draw(btn_bg, getX() + (getWidth() - btn_bg.getRegionWidth()) / 2, getY() + btn_y,
                        btn_bg.getRegionWidth(), btn_bg.getRegionHeight());

            }

        }

        super.draw(batch, parentAlpha);

    }

    public boolean canResponse(float x, float y) {
        //以按钮位置为基准, 向四周扩展响应区域
        return x > -15 && x < getWidth() + 15 && y > btn_y - 35 && y < btn_y + 62 + 15;

    }

    public void init() {
        setVisible(false);
        // Putting the knob at min_y resets the camera scale to exactly 1.
        btn_y = min_y;
        playPanel.adjust_camScale(caculateScale(btn_y));
    }


}

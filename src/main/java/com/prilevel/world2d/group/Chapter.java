/*
 * One chapter page holding five LevelGroups placed 140 units apart in a row 260 high; the refresh,
 * unlock and cancel calls are passed to each of them in order.
 */
package com.prilevel.world2d.group;

import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class Chapter extends CGroup {
    LevelGroup[] levelGroups;

    int id;

    public static final int maxLevelNum = 5;
    /**
     * Page width that ChapterGroup uses to convert scroll positions to chapter indices.
     */
    static final int cellWidth = 800;
    static final int cellHeight = 260;

    CScreen screen;

    public Chapter(float x, float y, float w, float h, int id, CScreen screen) {
        super(x, y, w, h);


        this.id = id;
        this.screen = screen;

        initUIs();
    }

    @Override
    public void initUIs() {

        float x = -2;
        float y = 0;
        levelGroups = new LevelGroup[maxLevelNum];
        for (int i = 0; i < levelGroups.length; i++) {
            // Example: i = 4 places the last group at x = 558, ending at 683 with its 125 width.
            levelGroups[i] = new LevelGroup(i * 140 + x, y, 125, 260, id, i, screen);
            addActor(levelGroups[i]);
        }

    }

    @Override
    public void initStates() {
    }

    public void cancleResponed() {
        for (int i = 0; i < levelGroups.length; i++) {
            levelGroups[i].cancleResponed();
        }
    }

    public void updateUI() {
        for (LevelGroup lg : levelGroups) {
            lg.updateStar();
            lg.updateLeftTimeUI();
        }
    }

    public void unLockNextLv() {
        for (LevelGroup lg : levelGroups) {
            lg.unLockNextLv();
        }
    }


}

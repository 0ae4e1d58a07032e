/*
 * Horizontal strip of fourteen chapter pages, each 800 wide, scrolled by moving this group's x.
 * The selection methods turn the offset of x from startX into a page index clamped to 0 to 13, and
 * the update calls fan out to every chapter.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class ChapterGroup extends CGroup {
    Chapter[] chapters;
    public static final int maxChapterNum = 14;
    public float startX = 0;
    CScreen screen;

    public ChapterGroup(float x, float y, float w, float h, CScreen screen) {
        super(x, y, w, h);

        this.screen = screen;

        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {

        chapters = new Chapter[maxChapterNum];
        float x = 0;
        float y = 0;
        for (int i = 0; i < chapters.length; i++) {
            chapters[i] = new Chapter(i * 800 + x, y, 800, 260, i, screen);
            addActor(chapters[i]);
        }

        setWidth(14 * 800);
        setHeight(260);

    }

    @Override
    public void initStates() {
    }

    /**
     * Truncates the offset. Example: startX 0 and x -1700 give 2.125, so 2; getSelectedId_ByX also
     * gives 2 there, but x -2100 gives 2 here and 3 there.
     */
    public int getSelectedId() {
        return MathUtils.clamp((int) Math.abs((startX - getX()) / Chapter.cellWidth), 0, maxChapterNum - 1);

    }

    public float getX_BySeletedId(int selectedId) {
        // Inverse of the selection: page 3 puts x at startX - 2400, which getSelectedId maps back
        // to 3.
        return -selectedId * Chapter.cellWidth + startX;
    }

    public int getSelectedId_ByX() {
        // Adds half a page before truncating. Example: offset 1700 gives (1700 + 400) / 800 =
        // 2.625, so 2.
        float ret = (startX - getX() + Chapter.cellWidth / 2) / Chapter.cellWidth;
        return MathUtils.clamp((int) ret, 0, maxChapterNum - 1);
    }


    public void cancelResponed() {
        for (int i = 0; i < chapters.length; i++) {
            chapters[i].cancleResponed();
        }
    }

    public void updateUI() {
        for (Chapter cp : chapters) {
            cp.updateUI();
        }
    }

    public void unLockNextLv() {
        for (Chapter cp : chapters) {
            cp.unLockNextLv();
        }
    }


}

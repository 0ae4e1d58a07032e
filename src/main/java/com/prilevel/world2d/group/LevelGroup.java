/*
 * Builds one level cell in the menu around a single Card for a chapter and level pair. Card taps
 * go to the MenuScreen, which shows the target for that pair, and star, unlock and timer refreshes
 * are passed on to the card. The screen given to the constructor must be a MenuScreen, because
 * both the constructor and onCard cast it.
 */
package com.prilevel.world2d.group;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class LevelGroup extends CGroup {

    CImage cardName;
    int chapterId = 0;
    int levelId = 0;
    final String resourcePrefix = "menu/";
    CScreen screen;
    ArmySniperGame game;

    public final static int cellWidth = 140;

    Card card;

    public LevelGroup(float x, float y, float w, float h, int chapterId, int levelId, CScreen screen) {
        super(x, y, w, h);
        this.chapterId = chapterId;
        this.levelId = levelId;
        this.screen = screen;
        // The cast throws ClassCastException when the screen is not a MenuScreen.
        game = ((MenuScreen)screen).game;
        initUIs();
    }

    public void initUIs() {
        
        card=new Card(6, 30,127,206, chapterId, levelId, this);
        addActor(card);

    }

    public void initStates() {
    }

    public void onCard() {

        ((MenuScreen) screen).showTarget(chapterId, levelId);
    }

    public void cancleResponed() {
        card.onTouchUp();
    }

    public void updateStar() {

        card.updateStar();
    }

    public void unLockNextLv() {
        card.unlock();
    }

    public void updateLeftTimeUI() {
        card.updateLeftTimeUI();
    }

    public int getSceneId() {
        // This flattens the pair at five levels per chapter before the scene lookup; chapter 2,
        // level 3 gives 13. The local variable shadows the levelId field.
        int levelId = chapterId * 5 + this.levelId;
        return game.levelInf.getSceneId(levelId);
    }

}

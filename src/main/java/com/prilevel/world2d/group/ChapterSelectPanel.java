/*
 * Chapter carousel for fourteen chapter ids, 0 through 13, shown as a horizontal scroll panel
 * wrapped around a ChapterGroup. The forward and backward handlers step selectId, scroll to the x
 * position the group reports for that id, refresh the title on the shared ScenePanel, save the id
 * to Setting.settingData.lastChapterId and hide whichever arrow button has reached an end.
 * initLocate restores the saved id without animation, and drag handling is left to the SelectPanel
 * base, with this class supplying the threshold and release velocity.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.Setting;
import com.xs.common.CScreen;

public class ChapterSelectPanel extends SelectPanel{

	ChapterGroup chapterGroup;
	int selectId = 0;
	/**
	 * Velocity handed to the scroll panel each time a drag ends in moveEnd.
	 */
	float scrollPanelDrageVec =0.5f;
	CScreen screen;
	ScenePanel scenePanel;
	
	public ChapterSelectPanel(float x, float y, float w, float h,CScreen screen,ScenePanel scenePanel) {
		super(x, y, w, h);
		this.screen = screen;
		this.scenePanel = scenePanel;
		initUIs();
	}

	@Override
	public void initUIs() {
		
		// The group is also stored as selectGroup, so the base class and the scroll panel work on
		// the same instance; the scroll panel leaves a 45-unit margin on each side.
		chapterGroup = new ChapterGroup(0, 0, 0, 0,screen);
		selectGroup = chapterGroup;
		selectScrollPanel =new SelectScrollPanel(selectGroup,this);
		selectScrollPanel.setX(45);
		selectScrollPanel.setY(0);
		selectScrollPanel.setWidth(getWidth() - 90);
		selectScrollPanel.setHeight(getHeight());
		addActor(selectScrollPanel);
		
	}

	
	
	@Override
	public void onForward() {
		// Forward moves toward id 0 and stops there, e.g. from 0 it stays 0, and the scroll still
		// runs to re-center that chapter.
		selectId --;
		if (selectId < 0) {
			selectId =0 ;
		}
		selectScrollPanel.scrollToX(getX_by_selectId(),0.5f);
		scenePanel.updateChapterTitle(selectId);
		Setting.settingData.lastChapterId = selectId;
		setBtnVisible();
		
	}
	@Override
	public void onBackward() {
		// Backward moves toward the last id, 13, which is also the upper bound in onLocated and
		// isMaxSelectedId.
		selectId ++;
		if (selectId > 13) {
			selectId =13 ;
		}
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.5f);
		scenePanel.updateChapterTitle(selectId);
		Setting.settingData.lastChapterId = selectId;
		setBtnVisible();
		
	}


	public void initLocate()
	{
		// Places the scroll panel directly at the saved chapter with no scroll animation, then
		// syncs the title and arrows.
		selectId = Setting.settingData.lastChapterId;
		selectScrollPanel.setWidgtLocX(getX_by_selectId());
		scenePanel.updateChapterTitle(selectId);
		setBtnVisible();
	}

	@Override
public void onLocated() {
	// Clamps into 0..13 before scrolling, so an id from a drag that lands outside that range still
	// snaps to an end chapter.
	selectId =  MathUtils.clamp(selectId, 0, 13);
	selectScrollPanel.scrollToX(getX_by_selectId(),0.5f);
}

	@Override
	public float getX_by_selectId() {
		return chapterGroup.getX_BySeletedId(selectId);
	}

	public int getSelectedId_ByX() {
		// Reads the id from the group's current scroll position and stores it as the selection as
		// a side effect.
		selectId = chapterGroup.getSelectedId_ByX();
		return selectId;
	}
	@Override
	public float moveDstThresholdX(float v) {
		// A fixed 200 is returned whatever value is passed in.
		return 200;
	}


	@Override
	public void moveEnd() {
		selectScrollPanel.setMoveVelocity(scrollPanelDrageVec);
	}
	
	@Override
	public void onMoving() {
		super.onMoving();
	}
	
	public int getCurSelectedId()
	{
		return selectId;
	}
	public boolean getCanResponse()
	{
		return selectScrollPanel.canResponedTouchEvent;
	}
	
	public void updateUI()
	{
		chapterGroup.updateUI();
	}
	public void  unLockNextLv()
	{
		chapterGroup.unLockNextLv();
	}
	public void setBtnVisible() {
		
		
		// Id 0 hides the backward button and id 13 hides the forward button; any id in between
		// shows both.
		if (isMinSelectedId()) {
			scenePanel.backwardBtn.setVisible(false);
		}else{
			scenePanel.backwardBtn.setVisible(true);
		}
		if (isMaxSelectedId()) {
			scenePanel.forwardBtn.setVisible(false);
		}else{
			scenePanel.forwardBtn.setVisible(true);
		}
	}
	
	public boolean isMinSelectedId()
	{
		return selectId == 0;
	}
	public boolean isMaxSelectedId()
	{
		return selectId == 13;
	}
	@Override
	public void cancleResoponed() {
		// Clears the chapter group's touch response before the base class clears its own.
		chapterGroup.cancelResponed();
		super.cancleResoponed();
	}
}

/*
 * Stacks one AchievementWidget per achievement in a fixed-width column and sizes itself to fit, so
 * a scroll pane can hold it. All cells share one texture array. updateUI passes the owner to every
 * cell, and getLocY gives a cell's scroll offset by index.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.COwner;
import com.xs.common.CGroup;

public class AchievementGroup extends CGroup {
	
	float cellWidth = 600;
	float cellHeight = 112;
	float spanY = 10 ;
	
	public String resourcePrefix = "ach/";
	AchievementPanel achPanel;
	Achievement[] achs;
	AchievementWidget[] achWidgets;
	
	public AchievementGroup(Achievement[] achs , AchievementPanel achPanel){
		
		this.achPanel = achPanel;
		this.achs = achs;
		this.achWidgets = new AchievementWidget[achs.length];
		
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		TextureRegion[] texs = new TextureRegion[9];
		texs[0] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix , "cbg"));
		texs[1] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix , "star"));
		texs[2] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix , "box"));
		texs[3] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix , "cash"));
		texs[4] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix , "shadePiece"));
		texs[5] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix , "pr"));
		texs[6] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix , "collectbonus"));
		
		int num = achs.length;
		// Index 0 ends up on top: with 5 achievements, cell 4 sits at y 0 and cell 0 at 4 × 122 =
		// 488.
		for(int i = num - 1 ; i >= 0 ; i --){
			float y = (num - i -1) * (cellHeight + spanY) ;
			achWidgets[i] = new AchievementWidget(0, y, cellWidth, cellHeight, achs[i], texs, achPanel);
			addActor(achWidgets[i]);
		}
		setWidth(cellWidth);
		setHeight(num * (cellHeight + spanY) + 5);
	}

	@Override
	public void initStates() {
		
	}
	
	public void updateUI(COwner owner){
		for(AchievementWidget aw : achWidgets){
			aw.updateUI(owner);
		}
	}

	/**
	 * The offset starts at 5 and grows by 122 per index, matching the top-down order of the cells:
	 * index 0 gives 5, index 2 gives 249.
	 */
	public float getLocY(int index) {
		return index * (cellHeight  + spanY) + 5;
	}

}

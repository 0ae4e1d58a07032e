/*
 * Draws one selectable row of a weapon's property list: a translucent two-segment background drawn
 * straight to the batch, the property name in plain and black versions, and an UpgradeProgress
 * bar. Touching the row passes this row to the WeaponInfPanel through selectedUpgradeProperty.
 * setSelected switches between the highlighted and plain look and whether the bar shows the next
 * level. Rows start unselected because initStates calls setSelected(false).
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CGroup;

/**
 * 枪械属性 
 */
public class GunProperty extends CGroup{

	CImage propertyName;
	CImage selectedBgImage;
	CImage selectedPropertyName;
	UpgradeProgress up;
	public int id;

	TextureRegion bg;
	TextureRegion selectedBg;
	
	WeaponInfPanel weaponInfPanel;
	
    /**
     * Name segment is 156 wide and the bar segment 210 wide, starting at 156+5; the progress bar
     * sits at x 174 with width 176, inside the second segment.
     */
    final int bg_w1=156;
    final int bg_w2=210;
    final int bg_h=20;
    /**
     * Reused each frame to save and restore the batch colour without allocating.
     */
    Color oldColor=new Color();

    int propertyId;
    
	public GunProperty(float x, float y, float w, float h,TextureRegion bg,TextureRegion selectedBg,int id,WeaponInfPanel weaponInfPanel,int propertyId) {
		super(x, y, w, h);
		
		this.propertyId=propertyId;
		
		this.id=id;
		this.bg=bg;
		this.selectedBg=selectedBg;
		this.weaponInfPanel=weaponInfPanel;
	
		initUIs();
		initStates();
	}

	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// The background is drawn before the children so the name, highlight and bar appear on top
		// of it.
		drawBg(batch,parentAlpha);
		super.draw(batch, parentAlpha);
		
	}


	@Override
	public void initUIs() {
		
		selectedBgImage=new CImage(0,0,bg_w1,bg_h,selectedBg);
		selectedBgImage.setStretch(true);
		addActor(selectedBgImage);
		
		propertyName=new CImage(12,2,Resource2d.getTextureRegion(getResourcePath("sp/", "gunProperty"+id)));
		addActor(propertyName);
		
		// A second copy of the same name texture, tinted black, is shown on top of the selected
		// background in place of the plain one.
		selectedPropertyName=new CImage(12,2,Resource2d.getTextureRegion(getResourcePath("sp/", "gunProperty"+id)));
		selectedPropertyName.setColor(Color.BLACK);
		addActor(selectedPropertyName);
		
		up=new UpgradeProgress(bg_w1+18,0,bg_w2-34,bg_h);
		// This value is overridden right away when initStates calls setSelected(false).
		up.setShowNext(true);
		addActor(up);
	}

	
	@Override
	public void initStates() {
		setSelected(false);
		addTouchListener();
	}
	
	/**
	 * 增加触摸监听 
	 */
	public void addTouchListener(){
		addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				weaponInfPanel.selectedUpgradeProperty(GunProperty.this);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}


	public void drawBg(SpriteBatch batch,float parentAlpha){
		
		oldColor.set(batch.getColor());
		Color color=getColor();
		// Alpha is scaled to 60%; for example a colour alpha of 1 with parentAlpha 0.5 draws at
		// 0.3.
		batch.setColor(color.r,color.g,color.b,color.a*parentAlpha*0.6f);
		batch.draw(bg,getX(),getY(),bg_w1, bg_h);
		// The second segment starts 5 pixels after the first, leaving a gap between name and bar.
		batch.draw(bg,getX()+bg_w1+5,getY(),bg_w2, bg_h);
		// Restoring the saved colour keeps the translucent tint from leaking into the children
		// drawn next.
		batch.setColor(oldColor);
	}
	
	/**
	 * 设置选中/不选中
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected){
		
		if(selected){
			selectedBgImage.setVisible(true);
			propertyName.setVisible(false);
			selectedPropertyName.setVisible(true);
			
			up.setShowNext(true);
		}else{
			selectedBgImage.setVisible(false);
			propertyName.setVisible(true);
			selectedPropertyName.setVisible(false);
			
			up.setShowNext(false);
		}
	}
}

/*
 * Draws a horizontal bar with three icon-and-number pairs showing an army's life recovery, muffler
 * and bullet counts. The constructor builds a three-piece stretchable background, then the icons
 * and labels, and then hides the bar. show fills the labels from the customer and makes the bar
 * visible. update can be called again later to refresh the numbers.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class PropsNumBar extends CGroup{
	
	CImage bg_left;
	CImage bg_mid;
	CImage bg_right;
	LabelWidget muffler_num;
	LabelWidget bullet_num;
	LabelWidget lifeRecovery_num;
	CImage muffler;
	CImage bullet;
	CImage lifeRecovery;
	
	String prefix = "sp/";
 
	public PropsNumBar(float x, float y, float w ,
			float h) {
		super(x, y , w , h );
		initUIs();
		initStates();
		
	}
	
	/**
	 * Labels are filled in order: life recovery, muffler, then remaining bullets.
	 */
	public void update(Army army){
		
		lifeRecovery_num.update(""+ army.getLifeRecoveryNum());
		muffler_num.update(""+ army.getMufflerNum());
		bullet_num.update(""+ army.getLeftBulletNum());
	
	}
	
	@Override
	public void show(COwner customer){
		// The customer must be an Army, or the cast throws ClassCastException.
		update((Army)customer);
		setVisible(true);
	}
	
	public String getResourcePath(String name){
		return prefix + name;
	}
	
	/**
	 * The right cap reuses the left texture flipped, so both ends match. With a width of 500 and a
	 * 20-wide cap, the middle starts at 20 and spans 460, and the right cap starts at 480.
	 */
	public void initBg(){
		TextureRegion tex_left = Resource2d.getTextureRegion(getResourcePath("bar_left"));
		TextureRegion tex_mid = Resource2d.getTextureRegion(getResourcePath("bar_mid"));
	
		
		float x = 0;
		float y = 0;
		 
		bg_left = new CImage(x, y, tex_left);
		addActor(bg_left);
		
		x = tex_left.getRegionWidth();
		float w = getWidth() - (tex_left.getRegionWidth() * 2);
		float h = tex_left.getRegionHeight();
		
		bg_mid = new CImage(x, y, w, h, tex_mid);
		bg_mid.setStretch(true);
		addActor(bg_mid);

		x = getWidth() - tex_left.getRegionWidth();
		bg_right = new CImage(x, y, tex_left);
		bg_right.setFlip(true, false);
		addActor(bg_right);
	}
	
	
	public void initUILabel() {
	 
		float startX = 64;
	
		float w = 0;
		float h = 0;
		float x = 64;
		float y = 2;
		
		TextureRegion bg = Resource2d.getTextureRegion(getResourcePath("liefRec_bar"));
        lifeRecovery = new CImage(x, y, bg);
		addActor(lifeRecovery);
		
		// Icons sit at x 64, 179 and 299.
		x += 115;
		 bg = Resource2d.getTextureRegion(getResourcePath("muffler_bar"));
		muffler = new CImage(x, y, bg);
		addActor(muffler);
		
		x += 120;
		 bg = Resource2d.getTextureRegion(getResourcePath("bullet_bar"));
		bullet = new CImage(x, y, bg);
		addActor(bullet);
		
		// Labels start at 94, 219 and 339, which is 30 or 40 past their icons. They are created
		// with zero size and are drawn left-aligned from their x.
		x = startX + 30;
		y = 2;
		lifeRecovery_num = new LabelWidget(x, y, w, h, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(lifeRecovery_num);
		
		x += 125;
		muffler_num = new LabelWidget(x, y, w, h, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(muffler_num);
		
		x += 120;
		bullet_num = new LabelWidget(x, y, w, h, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(bullet_num);
		
	
	}
	@Override
	public void initUIs() {
		initBg();
		initUILabel();		
	}

	@Override
	public void initStates() {
		// The bar starts hidden; show is what makes it appear.
		setVisible(false);
	}
 
}

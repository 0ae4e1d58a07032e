/*
 * A hidden, untouchable group that frames an 800x480 view and centres one horizontal and one
 * vertical line image chosen by gun id. The frame is made from four flipped copies of one corner
 * image. update swaps the line textures for a gun. shake plays a short bounce, waits the army's
 * attack rate and then clears isShaking and tells the play panel it can fire again.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.PlayPanel;
import com.xs.common.CGroup;

public class GunLen extends CGroup {
	
	CImage bgImage_topLeft, bgImage_bottomLeft, bgImage_topRight, bgImage_bottomRight;
	CImage lineHImage;
	CImage lineVImage;
	
	TextureRegion bg;
	/**
	 * One region per gun is loaded by index suffix, so update needs a gunId from 0 to gunNum - 1.
	 */
	TextureRegion[] lineHs = new TextureRegion[ShopData.gunNum];
	TextureRegion[] lineVs = new TextureRegion[ShopData.gunNum];
	TextureRegion lineH;
	TextureRegion lineV;
	
	boolean isShaking = false;
	float scale = 1.0f;
	PlayPanel playPanel;
	float ox, oy;
	
	public GunLen(float x, float y, float w, float h, PlayPanel playPanel){
		super(x, y, w, h);
		this.playPanel = playPanel;
		initUIs();
		
		initStates();
		ox = x;
		oy = y;
	}
	
	public void update(int gunId){
		lineH = lineHs[gunId];
		lineV = lineVs[gunId];
		
		lineHImage.setTextureRegion(lineH);
		lineVImage.setTextureRegion(lineV);
		
		setLineInCenter(gunId);
	}
	
	public void show(){
		setVisible(true);
	}
	
	public void hide(){
		setVisible(false);
	}
	
	public void shake(Army army){
		isShaking = true;
		// Resets scale, rotation and position first, so each shake starts from the rest pose.
		setScale(scale);
		setRotation(0);
		setX(ox);
		setY(oy);
		// The move up 5 and back, the scale to 1.2 and back, and the rotation of 2 degrees and
		// back run together for about 0.2 s. Only after that and the attack-rate delay is firing
		// re-enabled.
		addAction(Actions.sequence(Actions.parallel(
				Actions.sequence(Actions.moveTo(ox, oy + 5, 0.1f), Actions.moveTo(ox, oy, 0.1f)),
				Actions.sequence(Actions.scaleTo(scale * 1.2f, scale * 1.2f, 0.05f), Actions.scaleTo(scale, scale, 0.1f)),
				Actions.sequence(Actions.rotateTo(2, 0.1f), Actions.rotateTo(0, 0.1f))),
				Actions.delay(army.getAttackRate()),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						isShaking = false;
						playPanel.setCanFire();
						}
				}
				)));
	}
	
	
	@Override
	public void initUIs() {
		String prefix = "main/";
		bg = Resource2d.getTextureRegion(prefix + "bgL");
		// The same corner image is mirrored per quadrant, with right copies at x 400 and top
		// copies at y 240.
		bgImage_topLeft = new CImage(-10, 240, bg);
		addActor(bgImage_topLeft);
		bgImage_topRight = new CImage(400, 240, bg);
		bgImage_topRight.setFlip(true, false);
		addActor(bgImage_topRight);
		bgImage_bottomLeft = new CImage(-10, -10, bg);
		bgImage_bottomLeft.setFlip(false, true);
		addActor(bgImage_bottomLeft);
		bgImage_bottomRight = new CImage(400, -10, bg);
		bgImage_bottomRight.setFlip(true, true);
		addActor(bgImage_bottomRight);
		
		for(int i = 0; i < lineHs.length; i ++){
			lineHs[i] = Resource2d.getTextureRegion(prefix + "lineH" + i);
			lineVs[i] = Resource2d.getTextureRegion(prefix + "lineV" + i);
		}
		
		lineHImage = new CImage(184, 231, lineHs[0]);
		addActor(lineHImage);
		lineVImage = new CImage(391, 24, lineVs[0]);
		addActor(lineVImage);
		
		setLineInCenter(0);
	}

	private void setLineInCenter(int gunId) {
		// Centres each line on an 800x480 area using its draw size, so a texture change needs a
		// re-centre.
		lineHImage.setX((800 - lineHImage.getDrawW()) * 0.5f);
		lineHImage.setY((480 - lineHImage.getDrawH()) * 0.5f);
		lineVImage.setX((800 - lineVImage.getDrawW()) * 0.5f);
		lineVImage.setY((480 - lineVImage.getDrawH()) * 0.5f);
	}

	@Override
	public void initStates() {
		setVisible(false);
		setTouchable(Touchable.disabled);
		// Transform must be on for the group's scale and rotation to affect its children. The
		// origin at the centre makes the shake pivot there.
		setTransform(true);
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		setScale(scale);
	}
}

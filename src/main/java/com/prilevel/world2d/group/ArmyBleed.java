/*
 * HUD widget showing the hero's health and armour as two animated progress bars, each with a frame
 * and icon, plus a hero portrait. updateUIView reads both percentages from an Army and passes
 * false as the second setProgress argument, as init does. The two setters pass true instead.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class ArmyBleed extends CGroup {
	AnimationProgress bleedProgress;
	AnimationProgress armourProgress;
	CImage armourIcon;
	CImage heroIcon;
	CImage bleedFr;
	CImage armourFr;

	public ArmyBleed(float x, float y, float w, float h) {
		super(x, y, w, h);
		initUIs();
	}
	
	@Override
	public void initUIs() {
		TextureRegion[] texs;
		texs = new TextureRegion[]{
			Resource2d.getTextureRegion("main/bleed_pr1"),
			Resource2d.getTextureRegion("main/bleed_pr2")
		};
		float x=47,y=43;
		// The bar is 224 by 22. The armour bar below sits 47 to the right and 20 lower, at (94,
		// 23).
		bleedProgress = new AnimationProgress(x, y, 224, 22, texs, new float[]{180,17}, new boolean[]{}, false);
		addActor(bleedProgress);
		
		texs = new TextureRegion[]{
			Resource2d.getTextureRegion("main/armour_pr1"),
			Resource2d.getTextureRegion("main/armour_pr2"),
		};
		armourProgress = new AnimationProgress(x+47, y-4-16, 224, 22, texs, new float[]{180,17}, new boolean[]{}, false);
		addActor(armourProgress);
		
		TextureRegion fr;
		fr = Resource2d.getTextureRegion("main/armour_fr");
		// The armour frame is offset 2 left and 5 down from its bar, at (92, 18); the health frame
		// starts 10 left of its bar.
		armourFr = new CImage(x+45,y-4-16-5,fr);
		addActor(armourFr);
		
		fr = Resource2d.getTextureRegion("main/bleed_fr");
		bleedFr = new CImage(x-10,y-4,fr);
		addActor(bleedFr);
		
		armourIcon = new CImage(57, y-4-20-1, 54, 22,Resource2d.getTextureRegion("main/armour_icon"));
		addActor(armourIcon);
		armourIcon.setStretch(true);
		
		heroIcon = new CImage(-2,0,Resource2d.getTextureRegion("main/hero"));
		addActor(heroIcon);
	}
	
	@Override
	public void initStates() {
	}
	
	public void updateUIView(Army army){
		armourProgress.setProgress(army.getArmourPercent(), false);
		bleedProgress.setProgress(army.getLivePercent(), false);
		// Logs the armour percent on every update.
		Print.println("armour percent", army.getArmourPercent()+"");
	}
	
	public void init(){
		// Sets only the health bar to 1 and leaves the armour bar as it is.
		bleedProgress.setProgress(1,false);
	}

	public void setBleedProgress(float progress){
		bleedProgress.setProgress(progress,true);
	}
	
	public void setArmourProgress(float progress){
		armourProgress.setProgress(progress,true);
	}
}

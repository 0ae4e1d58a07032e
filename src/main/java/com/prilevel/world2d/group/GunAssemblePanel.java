/*
 * Builds a gun-assembly panel: a background plus five part images at fixed offsets, each using a
 * texture that is also handed to the matching GunPart as its icon. updateUI must be called with an
 * Army before any part image is touched, because the touch listener and isHashPart read the army
 * field, which is only set there. updateUI returns true when the army owns the gun itself (goods
 * type 0 with this panel's id). Otherwise it shows each owned part's texture and clears the rest.
 * Touching a part the army lacks shows that part's source description as a tip.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.GunPart;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

import java.util.ArrayList;

/**
 * 枪械组装界面
 */
public class GunAssemblePanel extends CGroup {

	CImage bg;
	
	/**
	 * Sets the length of all three arrays; gunParts must hold at least this many entries, since
	 * initUIs calls gunParts.get(i) for every index.
	 */
	final int partsNum=5;
	TextureRegion[] partsTex = new TextureRegion[partsNum];
	CImage[] partsImage = new CImage[partsNum];
	Vector2[] partsPoint = new Vector2[partsNum];
	
	int id;
	ArrayList<GunPart> gunParts;
	Army army;
	
	public GunAssemblePanel(float x, float y, float w, float h,ArrayList<GunPart> gunParts,int id) {
		super(x, y, w, h);
		this.id=id;
		this.gunParts=gunParts;
		
		initUIs();
		initStates();
	}
	
	@Override
	public void initUIs() {
		TextureRegion bgTex=Resource2d.getTextureRegion(getResourcePath("gun/", "gun6_bg"));
		bg=new CImage(0,0,bgTex);
		addActor(bg);
		
		for(int i=0;i<partsPoint.length;i++)
			partsPoint[i]=new Vector2();

		// Offsets are relative to the panel's origin, and index i here matches texture "part"+i
		// and gunParts.get(i).
		partsPoint[0].set(346,52);
		partsPoint[1].set(0,22);
		partsPoint[2].set(355,0);
		partsPoint[3].set(142,83);
		partsPoint[4].set(82,4);
		
		for(int i=0;i<partsTex.length;i++){
			partsTex[i]=Resource2d.getTextureRegion(getResourcePath("sp/", "part"+i));
			partsImage[i]=new CImage(partsPoint[i].x,partsPoint[i].y,partsTex[i]);
			addActor(partsImage[i]);
			
			// The same region drawn here becomes the part's icon, so the icon is always the
			// texture loaded for that index.
			gunParts.get(i).setIcon(partsTex[i]);

			addTouchListener(partsImage[i],i);
		}
	}
	
	/**
	 * 为Part的image设置触摸监听事件
	 * 
	 * @param actor
	 * @param id
	 */
	private void addTouchListener(CImage actor, final int id){
		actor.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				
				// Ownership is checked per touch, so a part acquired after updateUI stops showing
				// the tip without a refresh.
				if(isHashPart(id) == false){
					String fromDsp=gunParts.get(id).getFromDsp();
					army.game.showTipWidget(CTipWidget.Type.top_apha,fromDsp,120,1);
				}

				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void initStates() {

	}
	
	/**
	 * 更新UI,当枪械被拥有时更新为true,反之false
	 * 
	 * @return
	 */
	public boolean updateUI(Army army){
		boolean result=false;
		this.army=army;
		
		// When the whole gun is owned, the part images are left as they were; only the return
		// value reports it.
		if(army.hasOwnGoods(0, id)){
			result=true;
		}else{
			for(int i=0;i<partsImage.length;i++){
				if(isHashPart(i)){
					partsImage[i].updateBg(partsTex[i]);
				}else{
					partsImage[i].updateBg(null);
				}
			}
		}
		return result;
	}
	
	/**
	 * 根据参数判断部件id是否以拥有
	 * 
	 * @param id
	 * @return
	 */
	private boolean isHashPart(int id){
		// Looks up the part by panel index, then asks the army by its gun id and part id.
		return army.hasOwnAssmeblePart(gunParts.get(id).getGunId(),gunParts.get(id).getPartId());
	}
	
}

/*
 * Loads and looks up the 2D interface resources: three texture atlases (play, menu and common),
 * three bitmap fonts, and number fonts cut from a separate numbers atlas. prepare registers every
 * asset into the static fields. After that, either load reads them all directly, or loading queues
 * them on a libGDX AssetManager and loadingFinished collects them. The staged methods split the
 * same work into a common stage and a menu or play stage, and each loading… call pairs with its
 * …Finished call on the same manager. getTextureRegion picks the atlas from the folder prefix of a
 * region name, using the three prefix tables.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.particle.ParticleManager;
import com.prilevel.util.NumFont;
import com.prilevel.util.Print;

public class Resource2d {
	/**
	 * Selectors passed to isContainPrefix to choose which prefix table is searched.
	 */
	static final int menu_type = 0;
	static final int common_type = 1;
	static final int play_type = 2;

	public static TextureAtlasAsset playAsset;//game 界面需要的资源
	public static TextureAtlasAsset menuAsset;//菜单界面需要的资源
	public static TextureAtlasAsset commonAsset;//menu和game都经常用到的资源
	public static TextureAtlas loading;
	public static TextureAtlas nums;
	public static NumFont levelNumFont;
	public static NumFont numWhiteFont;
	public static NumFont numYellowFont;
	public static BitmapFontAsset font;		
	public static BitmapFontAsset numFont;	
	public static BitmapFontAsset numFontSmall;
	public static Texture t;	
	public static Texture t_mask;
	
	/**
	 * Reads two textures straight from internal files into t and t_mask, outside any AssetManager.
	 */
	public static void test(){
		t = new Texture(Gdx.files.internal("data/ui2d/w2_041_D.png"));
		t_mask = new Texture(Gdx.files.internal("data/ui2d/w2_041_D_mask.png"));
		
	}
	
	 /**
	  * Folder prefixes, slash included, whose regions are looked up in the menu atlas;
	  * common_prefix and play_prefix do the same for the common and play atlases. A prefix listed
	  * in two tables would resolve by the order in getTextureRegion: play, then menu, then common.
	  */
	 static final String[] menu_prefix = {
	"ach/","help/","menu/","turntable/"
	};
	static final String[] common_prefix = {
		"dg/","ds/","fr/","gun/","role/","sp/","green/"
	};
	static final String[] play_prefix = {
		"main/","vf/"
	};
	
	
	/**
	 * Loads the loading-screen and numbers atlases directly rather than through an AssetManager,
	 * so they exist while the other assets are still queued. Each NumFont is cut from the numbers
	 * atlas with its own numeric argument and region-name prefix.
	 */
	public static void initLoadingAsset(){
		loading = new TextureAtlas(Gdx.files.internal("data/ui2d/loading.pack"));
		nums = new TextureAtlas(Gdx.files.internal("data/ui2d/nums.pack"));
		numYellowFont = NumFont.createFont(nums, 16, "m");
		numWhiteFont = NumFont.createFont(nums, 15, "n");
		levelNumFont = NumFont.createFont(nums, 10, "");
	}
	
	/**
	 * Fills the static asset fields that load, loading and every staged method dereference, so it
	 * must run before them; load and loading call it themselves. Each call also reloads the
	 * loading and numbers atlases.
	 */
	public static void prepare(){
		initLoadingAsset();
		font = Asset.registerBitmapFontAsset("data/ui2d/textfont.fnt");
		numFont = Asset.registerBitmapFontAsset("data/ui2d/numfont.fnt");
		numFontSmall = Asset.registerBitmapFontAsset("data/ui2d/numfont_small.fnt");
		playAsset = Asset.registerTextureAtlasAsset("data/ui2d/play.pack");
		menuAsset = Asset.registerTextureAtlasAsset("data/ui2d/menu.pack");
		commonAsset = Asset.registerTextureAtlasAsset("data/ui2d/common.pack");		
		
	}
	
	/**
	 * Calls load on every 2D asset, then on audio and particles, without an AssetManager.
	 */
	public static void load(){
		prepare();
		playAsset.load();
		font.load();
		numFont.load();
		numFontSmall.load();
		menuAsset.load();
		commonAsset.load();
		AudioProcess.load();
		ParticleManager.load();
	}
	
	/**获取图片，依次在play、menu、common图集中查找
	 */
	public static TextureRegion getTextureRegion_old(String name){
		// Stops at the first atlas holding the name, in the order play, menu, common. A play atlas
		// with no TextureAtlas is logged and skipped, but the menu and common atlases must already
		// be loaded.
		TextureRegion texRegion = null;
		if(playAsset.getTextureAtlas()!=null)
			texRegion = playAsset.getTextureAtlas().findRegion(name);
		else
			Print.println("playAsset is null ", name);
		if(texRegion ==null){
			texRegion = menuAsset.getTextureAtlas().findRegion(name);
		}
		if(texRegion ==null){
			texRegion = commonAsset.getTextureAtlas().findRegion(name);
		}
		if(texRegion == null)Print.println("getTextureregion is null ", name);
		return texRegion;		
	}
		
	/**判断是否包含前缀
	 */
	public static boolean isContainPrefix(String prefix,int type){
		// Returns true as soon as prefix equals an entry of the table chosen by type; an unknown
		// type or an unmatched prefix falls through to false.
		boolean b = false;
		switch(type){
		case menu_type:
			for(int i=0;i<  menu_prefix.length;i++){
				if(menu_prefix[i].equals(prefix))return true;
			}break;
		case common_type:
			for(int i=0;i<  common_prefix.length;i++){
				if(common_prefix[i].equals(prefix))return true;
			}break;
		case play_type:
			for(int i=0;i<  play_prefix.length;i++){
				if(play_prefix[i].equals(prefix))return true;
			}break;
		}
		return b;
	}
	/**获取图片，根据名字前缀选择图集
	 */
	public static TextureRegion getTextureRegion(String name){
		TextureRegion texRegion = null;
		// The prefix is everything up to and including the first slash, so "gun/gun3" gives
		// "gun/". A name with no slash makes index -1 and the prefix empty, which matches no
		// table, so the region stays null and is logged.
		int index = name.indexOf("/");
		String prefix = name.substring(0, index+1);
		if(prefix==null) {
			Print.println("the prefix is null", "");
		}
		else
		{
			// Only the atlas whose table holds the prefix is searched, so a region must sit in the
			// atlas matching its folder.
			if(isContainPrefix(prefix,play_type)) texRegion = playAsset.getTextureAtlas().findRegion(name);
			else if(isContainPrefix(prefix,menu_type)) texRegion = menuAsset.getTextureAtlas().findRegion(name);
			else if(isContainPrefix(prefix,common_type)) texRegion = commonAsset.getTextureAtlas().findRegion(name);
			if(texRegion == null)Print.println("get texRegion is null ", name);
		}
		return texRegion;		
	}
	
	 /**获取商品图片
	 */
	public static TextureRegion getGoodsTextureRegion(int goodsType,int id){
		// The goods type picks a folder and base name, and the id is appended. For example, type 1
		// with id 2 asks for "sp/armour_icon2", whose "sp/" prefix sends the lookup to the common
		// atlas. Any other type returns null without a lookup.
		TextureRegion imageTex = null;
		switch(goodsType){
		case 0://枪
			imageTex = getTextureRegion("gun/gun"+id);
			break;
		case 1://盔甲
			imageTex= getTextureRegion("sp/armour_icon"+id);
			break;	
		case 10://子弹
			imageTex= getTextureRegion("sp/bullet"+id);
			break;
		case 11://消音器
			imageTex= getTextureRegion("sp/muffler"+id);
			break;
		case 12://急救包
			imageTex= getTextureRegion("sp/firstAID"+id);
			break;
		case 20://银币
			imageTex= getTextureRegion("sp/moneyIcon"+id);
			break;	
		case 21://金条
			imageTex = getTextureRegion("sp/bullion"+id);
			break;
		}
		return imageTex;
	}
 
	

	public static void loading(AssetManager assetManager){
		// Times the whole queueing step. prepare runs first so the fields are set before their
		// loading calls.
		Print.setStartTime();

		prepare();
		playAsset.loading(assetManager);
		menuAsset.loading(assetManager);
		commonAsset.loading(assetManager);
		font.loading(assetManager);
		numFont.loading(assetManager);
		numFontSmall.loading(assetManager);
		
		AudioProcess.loading(assetManager);
		
		Print.printTimeCost("2d loading time cost");	
	}	
	
	/**
	 * Collects, from the same manager, each asset that loading queued, so it must follow loading;
	 * particles are then loaded directly.
	 */
	public static void loadingFinished(AssetManager assetManager){
		playAsset.finished(assetManager);
		menuAsset.finished(assetManager);
		commonAsset.finished(assetManager);
		font.finished(assetManager);
		numFont.finished(assetManager);
		numFontSmall.finished(assetManager);	
		
		AudioProcess.loadingFinished(assetManager);
		ParticleManager.load();

	}
	/**
	 * 加载正式开始前需要加载的资源
	 */
	public static void loadingCommonAsset(AssetManager assetManager){
		// Queues the fonts, the play and common atlases and audio, but not the menu atlas, which
		// loadingMenuAsset queues separately.
		font.loading(assetManager);
		numFont.loading(assetManager);	
		numFontSmall.loading(assetManager);
		playAsset.loading(assetManager);
		commonAsset.loading(assetManager);		
		AudioProcess.loading(assetManager);
	}
	/**
	 * 正式开始前需要加载的资源加载完毕
	 */
	public static void loadingCommonAssetFinished(AssetManager assetManager){
		// Finishes the assets that loadingCommonAsset queued, then loads particle effects. The
		// menu and play finish methods also call it.
		font.finished(assetManager);
		numFont.finished(assetManager);	
		numFontSmall.finished(assetManager);	
		playAsset.finished(assetManager);
		commonAsset.finished(assetManager);
		AudioProcess.loadingFinished(assetManager);
		ParticleManager.load();//加载粒子特效
	}
	/**
	 * 加载主菜单所需要的资源
	 */
	public static void loadingMenuAsset(AssetManager assetManager){
		menuAsset.loading(assetManager);			
	}
	/**
	 * 主菜单所需资源加载完毕
	 */
	public static void loadingMenuAssetFinished(AssetManager assetManager){
		menuAsset.finished(assetManager);
		loadingCommonAssetFinished(assetManager);
	}
	/*
	 * 加载需要进入关卡的资源
	 */
	public static void loadingPlayAsset(AssetManager assetManager){
		// The menu atlas is released before the play atlas is queued; loadingMenuAsset queues it
		// again for the menu.
		menuAsset.release();
		playAsset.loading(assetManager);	
	}
	public static void loadingPlayAssetFinished(AssetManager assetManager){
		// Also runs loadingCommonAssetFinished, which calls finished on playAsset again, along
		// with the fonts, the common atlas and audio.
		playAsset.finished(assetManager);
		loadingCommonAssetFinished(assetManager);
	}
}

/*
 * Keeps 3D models and textures in two tiers. The common tier is registered from every alias marked
 * common and is never cleared here. The level tier is emptied and refilled by loadLevelAsset for
 * each scene. Lookups by path search the common tier first, then the level tier, and getModel and
 * getTexture fall back to loading synchronously into the level tier. Assets load either directly
 * through load, or are queued on a libGDX AssetManager by loading and loadLevelAsset and then
 * completed by loadingFinishedCommonRes and loadingFinished. A few models come from other classes'
 * getters rather than from the tiers.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.UBJsonReader;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.util.FileOperate;
import com.prilevel.util.Print;
import com.prilevel.world3d.Explosion;
import com.prilevel.world3d.GunFire;
import com.prilevel.world3d.Mark;
import com.prilevel.world3d.Shadow;

import java.util.ArrayList;
import java.util.Iterator;

public class Resource3d {
	/**
	 * Loaders for JSON and binary g3d models and for OBJ models, resolving paths as internal
	 * files.
	 */
	public static G3dModelLoader g3dj_ModlelLoader = new G3dModelLoader(new JsonReader(), new InternalFileHandleResolver());
	public static ObjLoader objLoader = new ObjLoader();
	public static G3dModelLoader g3db_ModlelLoader = new G3dModelLoader(new UBJsonReader(), new InternalFileHandleResolver());

	/**
	 * Level tier: emptied and refilled by loadLevelAsset, and extended by getModel and getTexture
	 * on a miss.
	 */
	static ArrayList<ModelAsset> modelAssets = new ArrayList<ModelAsset>();
	static ArrayList<TextureAsset> texAssets = new ArrayList<TextureAsset>();

	/**
	 * Common tier: appended to by perpare from the alias table.
	 */
	public static ArrayList<TextureAsset> commonTexAssets = new ArrayList<TextureAsset>();
	public static ArrayList<ModelAsset> commonModelAsset = new ArrayList<ModelAsset>();

	public static Model explosionModel;
	public static Model gunFireModel;
	public static Model gunFireLightModel;
	public static Model axisModel;// 坐标轴的模型
	public static Model shadowModel;
	public static Model markModel;
	public static Model shotModel;
	/**
	 * The alias table must be registered first, since both register methods iterate
	 * Alias.managerAlias. Each call appends the matching common entries to the lists.
	 */
	public static void perpare() { // 注册常用资源的名字
		Alias.registerAlias();
		registerCommonTex();
		registerCommonModel();
	}

	/**
	 * Synchronous path: it registers, loads the common tier, then takes the models from other
	 * classes. The gun light and shot fields are set inside loadCommonResource.
	 */
	public static void load() {
		perpare();
		loadCommonResource();
		loadNoNeedLoadModel();
	}

	public static Model getBoxModel(float w, float h, float d) {
		// Each call builds a new Model that is kept in neither tier, so dispose here does not free
		// it.
		ModelBuilder modelBuilder = new ModelBuilder();
		return modelBuilder.createBox(w, h, d, 1, new Material(), Usage.Position | Usage.Normal | Usage.TextureCoordinates);
	}

	/**
	 * 获取一个贴图
	 */
	public static Texture getTexture(String texturePath) {
		// A miss loads the texture at once and adds it to the level tier, taking the mipmap flag
		// from the path's alias entry. A null path skips both steps and yields null.
		Texture tex = getTextureFromTexAssets(texturePath);
		if (tex == null) {
			if (texturePath != null) {
				TextureAsset ta = Asset.registerTextureAsset(texturePath,
						 Alias.getAliasObject_byName(texturePath).useMipMap);
				ta.load();
				texAssets.add(ta);
				tex = ta.getTexture();
			}
		}
		return tex;
	}

	/**
	 * 获取一个模型
	 */
	public static Model getModel(String modelPath, boolean flip) {
		// Models are shared by path. The first request loads the model and keeps it in the level
		// tier, and later requests for that path get the same Model until loadLevelAsset or
		// dispose drops it.
		Model model = getModelFromModelAssets(modelPath);
		if (model == null) {// 还没有加载过
			ModelAsset modelAsset = Asset.registerModelAsset(modelPath);
			modelAsset.load();
			modelAssets.add(modelAsset);
			model = modelAsset.getModel();
		}
		return model;
	}

	/**
	 * 根据模型路径、贴图路径获取一个模型实例，同一模型同一贴图的实例共用同一个模型和贴图。
	 */
	public static ModelInstance getModelInstance(
			String modelPath, String texturePath, boolean flip) {
		// Each call makes a new instance over the shared Model. When a texture is found, it is set
		// as the diffuse texture of the instance's first material with a default blending
		// attribute; otherwise the model's own material is left unchanged.
		Model model = getModel(modelPath, flip);
		Texture tex = getTexture(texturePath);
		ModelInstance modelInstance = new ModelInstance(model);
		if (tex != null)
			modelInstance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
		return modelInstance;
	}

	/**
	 * 释放上一关的资源，并异步加载本关需要的模型和贴图
	 */
	public static void loadLevelAsset(int sceneId, ArrayList<String> modelNames, ArrayList<String> texNames,
			AssetManager assetManager) {
		// dispose old
		Iterator<ModelAsset> it = modelAssets.iterator();
		while (it.hasNext()) {
			ModelAsset ma = it.next();
			// A model the manager holds is unloaded by it; disposing it here as well would free its
			// meshes twice.
			if (assetManager.isLoaded(ma.getName(), Model.class))
				assetManager.unload(ma.getName());
			else
				ma.dispose();
		}
		// After the clear, only common-tier entries and names added earlier in this loop count as
		// present. A name that is already common, or repeated in modelNames, is therefore queued
		// at most once.
		modelAssets.clear();

		// register modelAssets
		Iterator<String> nt = modelNames.iterator();
		while (nt.hasNext()) {
			String s = nt.next();
			if (getModelFromModelAssets(s) == null) {
				ModelAsset ma = Asset.registerModelAsset(s);
				Print.printlnDebuge("debug loadLv:", "modelName=" + s);
				modelAssets.add(ma);

				// Only queued here; the asset is completed by loadingFinished.
				ma.loading(assetManager);
			}
		}
		// dispose old
		Iterator<TextureAsset> kt = texAssets.iterator();
		// The previous level's textures are disposed and the tier emptied before the new names are
		// queued.
		while (kt.hasNext()) {
			TextureAsset ta = kt.next();
			ta.dispose();
		}
		texAssets.clear();

		// load texAssets
		nt = texNames.iterator();
		while (nt.hasNext()) {
			String s = nt.next();
			if (getTextureFromTexAssets(s) == null) {
				// Same rule as for models: common or repeated names are skipped, and the mipmap
				// flag comes from the alias entry.
				TextureAsset ta = Asset.registerTextureAsset(s,Alias.getAliasObject_byName(s).useMipMap);
				Print.printlnDebuge("debug loadLv:", "texName=" + s);
				texAssets.add(ta);

				ta.loading(assetManager);
			}
		}
	}

	public static void loadingFinished(AssetManager assetManager) {
		// Must follow loadLevelAsset with the same manager. It finishes each queued level model
		// and texture, then the common tier, then fetches the models from other classes.
		Iterator<ModelAsset> it = modelAssets.iterator();
		while (it.hasNext()) {
			ModelAsset ma = it.next();
			ma.finished(assetManager);
		}
		Iterator<TextureAsset> kt = texAssets.iterator();
		while (kt.hasNext()) {
			TextureAsset ta = kt.next();
			ta.finished(assetManager);
		}
		
		loadingFinishedCommonRes(assetManager);
		loadNoNeedLoadModel();
	
		// Both paths are looked up in both tiers; a field is null if its path was registered in
		// neither.
		gunFireLightModel = getModelFromModelAssets("data/model/gun_light.obj");
		shotModel = getModelFromModelAssets("data/model/shot.obj");
	}

	/**
	 * Completes the assets that loadingCommonResource queued on the same manager; loadingFinished
	 * calls it too.
	 */
	public static void loadingFinishedCommonRes(AssetManager assetManager) {
		Iterator<ModelAsset> it = commonModelAsset.iterator();
		while (it.hasNext()) {
			ModelAsset ma = it.next();
			ma.finished(assetManager);
		}

		Iterator<TextureAsset> kt = commonTexAssets.iterator();
		while (kt.hasNext()) {
			TextureAsset ta = kt.next();
			ta.finished(assetManager);
		}
	}

	/**
	 * Asynchronous counterpart of load: it registers and queues the common tier, and
	 * loadingFinished later fetches the models from other classes.
	 */
	public static void loading(AssetManager assetManager) {
		perpare();
		loadingCommonResource(assetManager);
	}

	/**
	 * 异步加载常用资源
	 */
	public static void loadingCommonResource(AssetManager assetManager) {
		Iterator<TextureAsset> kt = commonTexAssets.iterator();
		while (kt.hasNext()) {
			TextureAsset ta = kt.next();
			ta.loading(assetManager);
		}
		Iterator<ModelAsset> it = commonModelAsset.iterator();
		while (it.hasNext()) {
			ModelAsset ma = it.next();
			ma.loading(assetManager);
		}
	
	}

	/**
	 * 同步加载常用资源
	 */
	public static void loadCommonResource() {
		Iterator<TextureAsset> kt = commonTexAssets.iterator();
		while (kt.hasNext()) {
			TextureAsset ta = kt.next();
			ta.load();
		}
		Iterator<ModelAsset> it = commonModelAsset.iterator();
		while (it.hasNext()) {
			ModelAsset ma = it.next();
			ma.load();
		}
		
		// Looked up right after the common tier loads. If these paths are not common aliases, the
		// fields stay null until loadingFinished finds them in the level tier.
		gunFireLightModel = getModelFromModelAssets("data/model/gun_light.obj");
		shotModel = getModelFromModelAssets("data/model/shot.obj");
	}

	/**
	 * 同步加载不需要异步加载的模型
	 */
	public static void loadNoNeedLoadModel() {
		// Taken from other classes' getters, not from the tiers, so dispose here does not free
		// them.
		explosionModel = Explosion.getExplosionModel();
		axisModel = Axis.getAxisModel();
		markModel = Mark.getModel();
		gunFireModel = GunFire.getModel();
		shadowModel = Shadow.getModel();
	}

	/**
	 * 注册常用的材质
	 */
	public static void registerCommonTex() {
		// Only aliases that are marked common and pass the picture-name check become common
		// textures; registerCommonModel applies the model-name check to the same list.
		for (Alias alias : Alias.managerAlias) {
			if (alias.isCommon) {
				if (FileOperate.isValidPictureName(alias.name)) {
					commonTexAssets.add(Asset.registerTextureAsset(alias.name, alias.useMipMap));
				}
			}
		}
	}

	/**
	 * 注册常用的模型
	 */
	public static void registerCommonModel() {
		for (Alias alias : Alias.managerAlias) {
			if (alias.isCommon) {
				if (FileOperate.isValidModelName(alias.name)) {
					commonModelAsset.add(Asset.registerModelAsset(alias.name));
				}
			}
		}
	}

	/**
	 * 通过名字得到一个已经加载的模型
	 */
	public static Model getModelFromModelAssets(String name) {
		// Linear search by exact path, common tier first, so a path present in both tiers resolves
		// to the common entry.
		Iterator<ModelAsset> it = commonModelAsset.iterator();
		while (it.hasNext()) {
			ModelAsset ma = it.next();
			if (ma.getName().equals(name)) {
				return ma.getModel();
			}
		}

		it = modelAssets.iterator();
		while (it.hasNext()) {
			ModelAsset ma = it.next();
			if (ma.getName().equals(name)) {
				return ma.getModel();
			}
		}
		return null;
	}

	/**
	 * 通过名字获取一个已经加载的贴图
	 */
	public static Texture getTextureFromTexAssets(String name) {
		// A null name returns null without searching.
		Texture texture = null;
		if (name != null) {
			Iterator<TextureAsset> it = commonTexAssets.iterator();
			while (it.hasNext()) {
				TextureAsset ta = it.next();
				if (ta.getName().equals(name)) {
					texture = ta.getTexture();
					return texture;
				}
			}

			it = texAssets.iterator();
			while (it.hasNext()) {
				TextureAsset ta = it.next();
				if (ta.getName().equals(name)) {
					texture = ta.getTexture();
					return texture;
				}
			}
		}
		return null;
	}

	public static void relaseDynamicTexAsset() {
		// Disposes every level texture and empties the tier; dispose uses it as its last step.
		Iterator<TextureAsset> it = texAssets.iterator();
		while (it.hasNext()) {
			TextureAsset ta = it.next();
			ta.dispose();
		}
		texAssets.clear();
	}

	public static void dispose() {
		// Disposes both model tiers and the common textures, then the level textures; only the
		// level texture list is emptied.
		for (int i = 0; i < modelAssets.size(); i++) {
			modelAssets.get(i).dispose();
		}

		for (int i = 0; i < commonModelAsset.size(); i++) {
			commonModelAsset.get(i).dispose();
		}

		for (int i = 0; i < commonTexAssets.size(); i++) {
			commonTexAssets.get(i).dispose();
		}

		relaseDynamicTexAsset();
	}
}

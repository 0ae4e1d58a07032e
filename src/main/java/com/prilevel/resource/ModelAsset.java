/*
 * Model asset that chooses a loader by file extension, either directly through shared loaders in
 * load or through an AssetManager with loading followed by finished.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.prilevel.util.FileOperate;

public class ModelAsset extends Asset {
	
	Model model;
	
	public ModelAsset(String name) {
		this.name = name;
	}
	
	public Model getModel() {
		return model;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public void load() {
		String suffix = FileOperate.getSuffix(name);
		// Extensions other than .obj, .g3dj and .g3db leave model unchanged, which is null if it
		// was never loaded.
		if ( suffix.equals(".obj") ) {
			model = Resource3d.objLoader.loadModel(Gdx.files.internal(name), true);
		} else if ( suffix.equals(".g3dj") ) {
			model = Resource3d.g3dj_ModlelLoader.loadModel(Gdx.files.internal(name));
		} else if( suffix.equals(".g3db") ) {
			model = Resource3d.g3db_ModlelLoader.loadModel(Gdx.files.internal(name));
		}
	}

	@Override
	public void loading(AssetManager assetManager) {
		// An already loaded model is unloaded first, so each call queues a fresh load; .obj files
		// pass true to ObjLoaderParameters in both branches, matching the flag given to objLoader
		// in load.
		if ( assetManager.isLoaded(name, Model.class) ) {
			assetManager.unload(name);
			if ( FileOperate.getSuffix(name).equals(".obj") ) {
				assetManager.load(name, Model.class, new ObjLoader.ObjLoaderParameters(true) );
			} else {
				assetManager.load(name, Model.class);
			}
		} else {
			if ( FileOperate.getSuffix(name).equals(".obj") ) {
				assetManager.load(name, Model.class, new ObjLoader.ObjLoaderParameters(true) );
			} else {
				assetManager.load(name, Model.class);
			}
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		if ( assetManager.isLoaded(name) ) {
			model = assetManager.get(name, Model.class);
		}
	}

	@Override
	public void dispose() {
		// model is nulled after disposing, so a second call does nothing.
		if ( model != null ) {
			model.dispose();
			model = null;
		}
	}
	
}

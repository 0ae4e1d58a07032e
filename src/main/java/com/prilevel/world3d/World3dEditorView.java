/*
 * Runs a 3D level editor: it keeps placed objects and scene backgrounds in two lists, draws them
 * each frame, and lets the user add, pick, delete and transform them. Drawing uses either the
 * editor camera or an observation camera that orbits the origin. A pick, by name or by ray, marks
 * the object with setPick and publishes it in ArmySniperGame.editorInstance, which the rotate,
 * translate and scale methods then read. Editor key events set mode flags that route drag and
 * arrow-key deltas into those edits, and the B key switches the global observe mode that draw and
 * the touch handlers test. save turns the lists into a Level through convert2Level and writes it,
 * while loadLevel rebuilds the lists by re-adding each stored entry, and isEditing tracks unsaved
 * changes for newLevel.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.util.Print;
import com.prilevel.world3d.editor.EditorBlockRange;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.prilevel.world3d.editor.PickBox;
import com.prilevel.world3d.editor.RangeEditorModelInstance;
import com.xs.common.CGame;

import java.util.ArrayList;
import java.util.HashMap;

public class World3dEditorView extends World3d {

	/**
	 * Keyed by model alias. For placed objects the value is the last numeric suffix handed out,
	 * starting at 0. For scenes its presence marks that the alias is already in the scene list, so
	 * both kinds share one key space. deleteSceneInstance removes the key but deleteModelInstance
	 * does not, so instance suffixes keep rising until clear().
	 */
	HashMap<String, Integer> modelInstanceCount = new HashMap<String, Integer>();
	String curEditorLevel = ""; // 当前编辑状态的Level的ID
	/**
	 * Filled by convert2Level on save and returned by getLevel; loadLevel replaces it with the
	 * loaded level.
	 */
	Level lv;
	
	/**
	 * Scenes are drawn but never ray-picked; getPickEditorInsByRay searches only editorInstances.
	 */
	ArrayList<EditorModelInstance> editorScenes = new ArrayList<EditorModelInstance>(); // 编辑状态的场景
	ArrayList<EditorModelInstance> editorInstances = new ArrayList<EditorModelInstance>(); // 编辑状态的Instance

	/**
	 * Also set by the add methods before the new object is picked; loadLevel relies on it pointing
	 * at the object just added. setTexture and updateEnemyTexture use it without a null check.
	 */
	EditorModelInstance curPickEMI; // 当前选中的物体
	/**
	 * Holds the object last marked with setPick(2), so pickEditorInstance can reset it to 0 when
	 * another object is chosen.
	 */
	EditorModelInstance oldPickEMI; // 上一次选中的物体

	/**
	 * Orbits Axis.original in observe mode; its position is copied from cam3d whenever the editor
	 * camera parameters are set.
	 */
	PerspectiveCamera observeCam; // 观察视角
	
	// 观察模式下的 camera 操作
	Vector3 touchDownPosition = new Vector3();
	/**
	 * Scratch vectors reused by caculateCam and the observe-mode drag handlers; r is overwritten
	 * with the camera's distance from the origin on each orbit step.
	 */
	Vector3 touchDragDistance = new Vector3();
	Vector3 lastDragPosition = new Vector3();
	Vector3 dir = new Vector3(); // 观察点到相机的方向
	Vector3 u = new Vector3();
	Vector3 projection = new Vector3();
	Vector3 tmpV = new Vector3();
	float r = 30;

	/**
	 * Stores the alias on the picked object so convert2Level can save it, then resolves the alias
	 * and replaces material 0's diffuse texture, adding a BlendingAttribute. Requires a picked
	 * object and always returns true.
	 */
	public boolean setTexture(String texturePath_alias) {
		curPickEMI.setTexturePath(texturePath_alias); // 保存texture的设置
		
		// 设置新texture
		Texture tex = Resource3d.getTexture(Alias.getName(texturePath_alias));
		curPickEMI.modelInstance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
		Print.println("setTexture", "....");
		return true;
	}
	
	/**
	 * Only an Enemy instance can change type: the new type is written and its textures are
	 * rebuilt. For any other model instance nothing changes and false is returned.
	 */
	public boolean updateEnemyTexture(int type) {
		boolean result = false;
		ModelInstance mi = curPickEMI.modelInstance;
		if (mi instanceof Enemy) {
			Enemy enemy = (Enemy) mi;
			enemy.type = type;
			enemy.initTexure();
			result = true;
		}
		return result;
	}

	/**
	 * The observation camera reads cam3d's position, so it must be created after cam3d.
	 */
	public World3dEditorView(ArmySniperGame game) {
		this.game = game;
		cam3d = new Cam3d();
		modelBatch = new ModelBatch();
		coordinateAixs = new CoordinateAxis(cam3d.cam, Axis.original, 1);

		init_observeCam();
	}

	private void init_observeCam() {
		// 40 degree field of view with the screen size as viewport; near 1 and far 1000 bound what
		// the orbit view can show.
		observeCam = new PerspectiveCamera(40f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		observeCam.position.set(cam3d.cam_Position);
		observeCam.near = 1f;
		observeCam.far = 1000f;
		observeCam.update();
	}

	@Override
	public void setCamParameter(Vector3 translation, Vector3 rotate, float viewAngle) {
		super.setCamParameter(translation, rotate, viewAngle);
		observeCam.position.set(cam3d.cam_Position);
		observeCam.update();
	}

	@Override
	public void render(float delta) {
		cam3d.update(delta, getArmy());
		draw(delta);
	}

	/**
	 * Both lists go through one batch begin/end, scenes first and then instances, with the camera
	 * chosen by the global observe flag. The coordinate axes are drawn after the batch has ended.
	 */
	private void draw(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// 效果
		setAnti_alias(gl);

		// 绘制
		if( ArmySniperGame.isObersve ) { // 观察模式
			modelBatch.begin(observeCam);
		} else { // 编辑模式
			modelBatch.begin(cam3d.cam);
		}
		render_editorScenes(delta);
		render_editorInstances(delta);		
		modelBatch.end();

		// 绘制坐标轴
		coordinateAixs.draw(modelBatch);
	}

	/**
	 * Builds a pick box from the model's bounding box, scaling both size and center by scl, so the
	 * center is scaled about the origin. Example: min (-1,0,-1) and max (1,2,1) with scl 1 give
	 * size (2,2,2) and center (0,1,0). The object becomes curPickEMI but is not yet picked; the
	 * caller does that.
	 */
	public void addModelInstance(ModelInstance instance, String name, float scl){
		BoundingBox boundingBox = new BoundingBox();
		instance.calculateBoundingBox(boundingBox);
		Vector3 whd = new Vector3().set(boundingBox.max).sub(boundingBox.min)
				.scl(scl); // 长宽高
		Vector3 center = new Vector3().set(boundingBox.max)
				.add(boundingBox.min).scl(0.5f * scl);
		PickBox pickBox = new PickBox(center, whd);
		EditorModelInstance emi = new EditorModelInstance(name, 
				instance, 
				pickBox );
		editorInstances.add(emi);
		curPickEMI = emi;
	}

	/**
	 * Wraps the model in an Enemy and registers it with a pick-box scale of 1.
	 */
	public void addEnemy(String name, Model model) {
		Enemy enemy = new Enemy(model, 0, Gdx.graphics.isGL20Available(), null);
		addModelInstance(enemy, name, 1);
	}

	/**
	 * Prints the bounding-box center as translation, three zero rotations and the box size, in the
	 * form "name: t r s=cx,cy,cz,0,0,0,w,h,d".
	 */
	public void printlnBoudingBoxInf(ModelInstance instance, String name){
		BoundingBox boundingBox = new BoundingBox();
		instance.calculateBoundingBox(boundingBox);
		Vector3 whd = new Vector3().set(boundingBox.max).sub(boundingBox.min); // 长宽高
		Vector3 center = new Vector3().set(boundingBox.max).add(boundingBox.min).scl(0.5f);
		System.out.println(name + ": t r s=" + center.x + "," + center.y + "," + 
		center.z + ",0,0,0," + whd.x + "," + whd.y + "," + whd.z);
	}
	
	/**
	* 在场景中添加一个模型
	*/
	public boolean addModelInstance(String modelPath_alias,  
			String deflautTexturePath_alias) {
		// Any add marks the level as needing a save.
		isEditing = true;
		String modelPath = Alias.getName(modelPath_alias); 
		String texturePath = Alias.getName(deflautTexturePath_alias);
		
		
		String name = modelPath_alias;
		
		/*得到唯一的名称*/
		int count = 0;
		// Makes a unique name from a per-alias counter: the first "tree" becomes "tree_0", the
		// next "tree_1", and so on.
		if (modelInstanceCount.get(name) != null) {
			count = modelInstanceCount.get(name);
			modelInstanceCount.put(name, ++count);
		} else {
			modelInstanceCount.put(name, count);
		}
		
		String modelInsName = name + "_" + count;
		
		/*根据类型分别添加场景中物体*/
		int instanceType = InstanceType.getType(modelPath_alias);
		// The alias type decides how the object is built. Type 0 is an Enemy, types 1, 3 and 4 are
		// textured models (4 also prints its bounding box), 2 is a 10-unit box, 5 a block range
		// and 6 a 1-unit box. Box and range objects are added directly, without the bounding-box
		// pick box.
		switch (instanceType) {
		case 0: {
			// 怪物
			Model model = Resource3d.getModel(modelPath, true);
			addEnemy(modelInsName, model);
		} break;
		
		case 1:
		case 3:{
			Model model = Resource3d.getModel(modelPath, true);
			Texture tex = Resource3d.getTexture(texturePath);
			ModelInstance instance = new ModelInstance(model);
			instance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
			addModelInstance(instance, modelInsName, 1);
		} break;
		case 4: {
			Model model = Resource3d.getModel(modelPath, true);
			Texture tex = Resource3d.getTexture(texturePath);
			ModelInstance instance = new ModelInstance(model);
			instance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
			addModelInstance(instance, modelInsName, 1);
			printlnBoudingBoxInf(instance, "bucket");
		} break;
		
		case 2:{
			EditorModelInstance emi = EditorModelInstance.getBoxEditorInstance(
					modelInsName, new Vector3(10,10,10), false);
			editorInstances.add(emi);
			curPickEMI = emi;
		} break;
		case 5:{
			EditorModelInstance emi = EditorBlockRange.getRangeEditorInstance(modelInsName);
			editorInstances.add(emi);
			curPickEMI = emi;
		} break;
		case 6:{
			EditorModelInstance emi = EditorModelInstance.getBoxEditorInstance(modelInsName,
					new Vector3(1,1,1), false);
			editorInstances.add(emi);
			curPickEMI = emi;
			emi.specifyColor = 1;
		} break;
		}
		
		// The game is told the name first. Then the object is picked, which publishes it and
		// uploads its matrix. Its alias paths are stored last so convert2Level can save them.
		game.editor_addModelInstance(modelInsName);
		pickEditorInstance(curPickEMI);
		
		curPickEMI.setPath(modelPath_alias, deflautTexturePath_alias);
		return true;
		
	}
	
	/**
	 * Each scene alias is added at most once, under the alias itself with no suffix and no pick
	 * box. Returns true only when a scene was added, and false for a null alias or a duplicate.
	 */
	public boolean addSceneInstance(String modelPath_alias, String deflautTexturePath_alias){
		boolean result = false;
		isEditing = true;
		String modelPath = Alias.getName(modelPath_alias); 
		String texturePath = Alias.getName(deflautTexturePath_alias);
		
		String nameInstance = modelPath_alias;
		
		if (nameInstance == null) {
			System.out.println("the sceneName is null");
		} else if (modelInstanceCount.get(nameInstance) == null){ // 未添加过该场景文件
			ModelInstance instance = Resource3d.getModelInstance(modelPath, texturePath, true);
			EditorModelInstance editorScene = new EditorModelInstance(nameInstance, instance, 
					null, modelPath_alias, deflautTexturePath_alias);
			editorScenes.add(editorScene);
			modelInstanceCount.put(nameInstance, 1);
			game.editor_addSceneInstance(nameInstance);
			result = true;
		}
		return result;
	}
		
	/**
	 * Must run between modelBatch.begin and end, as draw does; each object updates before it
	 * draws.
	 */
	public void render_editorInstances(float delta){
		for (EditorModelInstance ei : editorInstances) {
			ei.update(delta);
			ei.draw(modelBatch);
		}	
	}
	
	public void render_editorScenes(float delta) {
		// While hideSceneBg is set, scenes are neither updated nor drawn.
		if( !ArmySniperGame.hideSceneBg ) {
			for (EditorModelInstance ei : editorScenes) {
				ei.update(delta);
				ei.draw(modelBatch);
			}
		}
	}
	
	/**
	 * Picks the first instance whose name matches; an unknown name leaves the selection unchanged.
	 */
	public void pickEditorInstance(String name){
		for (EditorModelInstance ei : editorInstances) {
			if (ei.name.equals(name)) {
				pickEditorInstance(ei);
				break;
			}
		}
	}
	
	/**
	 * The new object gets setPick(2) and the previous one setPick(0). Picking the already picked
	 * object only re-applies setPick(2). In every case the object is then published through
	 * handlePickInstance.
	 */
	private void pickEditorInstance(EditorModelInstance emi) {
		if (oldPickEMI == null) {
			emi.setPick(2);
			curPickEMI = emi;
			oldPickEMI = emi;
		} else {
			curPickEMI = emi;
			if (oldPickEMI != curPickEMI) {
				curPickEMI.setPick(2);
				oldPickEMI.setPick(0);				
				oldPickEMI = curPickEMI;
			}
			curPickEMI.setPick(2);
		}
		handlePickInstance(emi);
	}

	/**
	 * A hit on a child of the current object wins. Otherwise the first instance in list order
	 * whose pick box the ray hits is picked, so where boxes overlap the earlier-added object wins.
	 * A miss leaves the selection as it was.
	 */
	public void getPickEditorInsByRay(Ray ray) {
		if (getPickEditorInsChild(ray)) {
			return;
		}
		
		for (EditorModelInstance ei : editorInstances) {
			if (ei.pickBox.isPick(ray)) {
				pickEditorInstance(ei);
				break;
			}
		}
	}
	/**
	* 对当前选中的物体进行测试，找到相应子组件
	* 找到返回true，没有找到返回false
	*/
	public boolean getPickEditorInsChild(Ray ray){
		boolean result = false;
		if (curPickEMI != null && curPickEMI.pickChild(ray)) {
			handlePickInstance(curPickEMI);
			result = true;
		}
		return result;
	}
	
	/**
	 * Removes only the first match and clears the published object. The alias counter is kept, so
	 * a later add of the same alias does not reuse the name.
	 */
	public void deleteModelInstance(String instanceName) {
		for (int i = 0; i < editorInstances.size(); i++) {
			if (editorInstances.get(i).name.equals(instanceName)) {
				editorInstances.remove(i);
				ArmySniperGame.editorInstance = null;
				break;
			}
		}
	}
	
	/**
	 * Removing the alias key lets the same scene be added again.
	 */
	public void deleteSceneInstance(String instanceName){
		for (int i = 0; i < editorScenes.size(); i++) {
			if (editorScenes.get(i).name.equals(instanceName)) {
				editorScenes.remove(i);
				modelInstanceCount.remove(instanceName);
				break;
			}
		}
	}

	/**
	 * Publishes the object as the one the rotate, translate and scale methods read, and has the
	 * game upload its matrix.
	 */
	public void handlePickInstance(EditorModelInstance emi) {
		ArmySniperGame.editorInstance = emi;
		System.out.println("emi.scl\t=" + emi.scale);
		game.editor_uploadMatrix4();
	}

	@Override
	public void touchdown(Vector3 position) {
		
		if( ArmySniperGame.isObersve ) { // 观察模式
			eventHandel_down_obersve(position);
		}else { // 编辑模式
			// touchDown
			Ray ray = cam3d.cam.getPickRay(position.x, Gdx.graphics.getHeight() - position.y, 0, 0, CGame.fullScreenWidth, CGame.fullScreenHeight);
			getPickEditorInsByRay(ray);
			super.touchdown(position);
		}

	}

	@Override
	public void touchdrage(Vector3 position) {
		if( ArmySniperGame.isObersve ) { // 观察模式
			eventHandle_drage_obersve(position);
		} else {
			super.touchdrage(position);
		}
	}

	private void eventHandel_down_obersve(Vector3 position) {
		touchDownPosition.set(position);
		lastDragPosition.set(position);
	}
	
	private void eventHandle_drage_obersve(Vector3 position) {
		// The delta is measured from the previous drag event, not from the touch-down point, so
		// each event orbits by its own movement only.
		touchDragDistance.set(position).sub(lastDragPosition);
		caculateCam(touchDragDistance.x, touchDragDistance.y);
		lastDragPosition.set(position);
	}
	
	/**
	 * Orbits the observation camera on a sphere around Axis.original at constant distance r. dir
	 * is the unit vector from the origin to the camera, u is perpendicular to up and dir, and the
	 * drag becomes the vector up*dy + u*dx. The angle is -|drag|/r/20 radians, so the camera
	 * travels about one world unit along the sphere per 20 units of drag, whatever r is. With r =
	 * 30 and a 60-unit drag the angle is -0.1.
	 */
	public void caculateCam(float dx, float dy) {
		dir.set(observeCam.position).sub(Axis.original);
		r = dir.len();
		dir.nor();
		// up.nor() normalizes the camera's own up vector in place.
		u.set(observeCam.up.nor()).crs(dir);
		u.nor();

		projection.set(observeCam.up).scl(dy).add(tmpV.set(u).scl(dx));
		float len = projection.len();
		float x = -len / r / 20;

		projection.nor();
		// Rotates dir toward the drag in the plane of the two, as cos(x)·dir + sin(x)·projection.
		// A zero drag gives angle 0 and leaves the position unchanged.
		tmpV.set(dir).scl(MathUtils.cos(x))
				.add(new Vector3().set(projection).scl(MathUtils.sin(x)));

		// Renormalizing before scaling by r keeps the distance from the origin at r despite
		// rounding.
		Vector3 newPosition = new Vector3().set(Axis.original).add(
				tmpV.nor().scl(r));
		observeCam.position.set(newPosition);
		// The camera is re-aimed at the origin, and up is rebuilt from u and the new direction so
		// the camera axes stay perpendicular.
		observeCam.direction.set(Axis.original).sub(observeCam.position);
		observeCam.up.set(u).crs(observeCam.direction).nor();
		observeCam.update();
	}

	@Override
	public void changeArmyState(int state) {
	}
	
	/**
	 * Requires lv to exist, which save ensures. sceneId stays -1 when there are no scenes.
	 * Otherwise it is parsed from the last scene's alias, between index 1 and the first
	 * underscore, so "s12_hill" gives 12. An alias without an underscore, or with non-digits in
	 * that span, throws.
	 */
	public void convert2Level(){
		// 清楚
		Level level = lv;
		level.clear();
		// 设置 level的 name 
		level.name = curEditorLevel;
		level.sceneId = -1;
		
		// 设置相机的参数
		level.camTranslation = new Vector3(cam3d.cam_Position);
		level.camRotate = new Vector3(cam3d.cam_Roate);
		level.camViewAngle = cam3d.getFieldOfView();
		
		// 场景
		for (EditorModelInstance emi: editorScenes) {
			SceneInf sj = new SceneInf(emi.modelPath_alias, 
					emi.defaultTexturePath_alias);
			level.sceneInfs.add(sj);
			String sceneId = emi.modelPath_alias.substring(1, emi.modelPath_alias.indexOf("_"));
			level.sceneId = Integer.parseInt(sceneId);
		}
		
		// 编辑器物体
		for (EditorModelInstance emi: editorInstances) {
			// Optional data is copied only when present: mesh-part textures, move path, range and
			// run end position.
			InstanceInf ij = new InstanceInf(emi);		
			if (emi.meshPartTexturePaths.size() > 0) {
				ij.copyMeshPartTexture(emi.meshPartTexturePaths);
			}
			if (emi.lineEditorInstance != null) {
				ij.setMovePath(emi.lineEditorInstance.getMovePath());
			}
			if (emi.rangeEditorInstance != null) {
				ij.setRangeInf(emi.rangeEditorInstance.translation, 
						emi.rangeEditorInstance.rotate, 
						emi.rangeEditorInstance.scale);
			}
			/*跑的终点*/
			if (emi.runEndPositionEMI != null) {
				ij.setRunEndPosition(emi.runEndPositionEMI.translation);
			}				
			level.instanceInfs.add(ij);
			
			// A block range also saves a BlockRange built from the object's transform with the
			// values 10 and 10, its point states, and each hide point's position and attack type.
			if (emi instanceof EditorBlockRange) {
				EditorBlockRange ebr = (EditorBlockRange)emi;
				BlockRange blockRange = new BlockRange();
				blockRange.setP0123(emi.modelInstance.transform, 
						10f, 
						10f);
				blockRange.setPointState(emi.getPointStates());
				
				for (EditorModelInstance hp : ebr.hidePoints) {
					blockRange.addHidePoint(hp.translation, hp.attackType);
				}
				
				ij.setBlockRange(blockRange);
			}
		}		
	}
		
	/**
	 * Sets the level name that save() writes under.
	 */
	public boolean save(String levelName){
		curEditorLevel = levelName;
		return save();
	}

	/*
	 * 将当前编辑的关卡进行保存
	 */
	public boolean save() {
		// Returns false without writing when no level name is set, even though lv has already been
		// created or cleared. On success the level is written under curEditorLevel and the unsaved
		// flag is cleared.
		boolean result = false;
		if (lv == null) {
			lv = new Level();
		} else {
			lv.clear();
		}
		
		if (curEditorLevel == null || curEditorLevel.equals("")) {
			return false;
		}
		
		convert2Level();
		lv.saveEditorInf(curEditorLevel);
		this.isEditing = false;
		result = true;
		return result;
	}
	
	@Override
	public void clear(){
		// Only the two lists, the alias counters and the name are reset; lv, the selection and the
		// cameras are left as they are.
		editorScenes.clear();
		editorInstances.clear();
		modelInstanceCount.clear();
		curEditorLevel = "";
	}
	
	/**
	 * Refuses and returns false while there are unsaved changes; otherwise it clears the editor.
	 */
	public boolean newLevel(){
		boolean result;
		if (isNeedSave()) {
			result =  false;
		} else {
			clear();
			result = true;
		}
		return result;
	}
	
	public String getCurEditorLevel(){
		return curEditorLevel;
	}
		
	@Override
	public void load() {

	}
	
	/**
	 * 返回一个存储原始数据的对象
	 * @return
	 */
	public Level getLevel(){
		return lv;
	}
		
	/**
	 * 载入由名称指定的关卡
	 * @param levelName
	 * @return
	 */
	public boolean loadLevel(String levelName){
		// Clearing first resets the alias counters, so loaded instances get fresh names alias_0,
		// alias_1, and so on, in stored order.
		clear();
		curEditorLevel = levelName;
		lv = Level.loadLevel(curEditorLevel);
		// The editor camera is restored only when both translation and rotation were stored, and
		// the observation camera is moved to match.
		if (lv.camTranslation != null && lv.camRotate != null) {
			cam3d.setCamParameter(lv.camTranslation, lv.camRotate, lv.camViewAngle);
			observeCam.position.set(cam3d.cam_Position);
			observeCam.update();
		}
		
		// 添加场景
		for (SceneInf si : lv.sceneInfs) {
			addSceneInstance(si.modelPath_alias, si.texturePath_alias);
		}
		
		// 添加编辑器物体
		for (InstanceInf ii : lv.instanceInfs) {
			// addModelInstance leaves the new object in curPickEMI, which the following lines fill
			// with the stored transform and properties.
			addModelInstance(ii.modelPath_alias, ii.texturePath_alias);
			curPickEMI.setMatrix4(ii.translation, ii.rotate, ii.scale);
			curPickEMI.attackType = ii.attackType;
			curPickEMI.boxType = ii.boxType;
			curPickEMI.regionNo = ii.regionNo;
			curPickEMI.hideType = ii.hideType;
			curPickEMI.enemyType = ii.enemyType;
			curPickEMI.walkType = ii.walkType;
			curPickEMI.refreshType = ii.refreshType;
			curPickEMI.showType = ii.showType;
			curPickEMI.showDelayTime = ii.showDelayTime;
			curPickEMI.rpRefreshTimeSpan = ii.rpRefreshTimeSpan;
			curPickEMI.rpRefreshBossPb = ii.rpRefreshBossPb;
			
			if (ii.movePath.size() > 0) {
				curPickEMI.setMovePath(ii.movePath);
			}
			
			if (ii.rangeInf != null) {
				curPickEMI.setRange(ii.rangeInf);
			}
			
			/*添加跑的终点*/
			if (ii.runEndPosition != null) {
				curPickEMI.add_runEndPositionEMI(ii.runEndPosition);
			}
			
			
			if (ii.blockRange != null) {				
				// Hide points are added before the point states are set.
				for (HidePoint hp : ii.blockRange.hidePoints) {
					EditorModelInstance emi = curPickEMI.addHidePoint(hp.p);
					emi.attackType = hp.attackType;
				}
				curPickEMI.setPointStates(ii.blockRange.pointState);				
			}
		}
		
		// The add calls above set the unsaved flag; it is reset because the editor now matches the
		// stored level.
		isEditing = false;
		return true;
	}
	
	/**
	 * Set by any add and cleared by a successful save or load; newLevel refuses to clear while it
	 * is set.
	 */
	boolean isEditing = false;
	
	public boolean isNeedSave(){
		return isEditing;
	}
	
	/**
	 * Loads both levels and merges the second into the first with mergeType. The result is saved
	 * under the first name and reloaded into the editor, replacing whatever was being edited.
	 */
	public void reateSceneLv(String editorLvName, String scenenLvName, int mergeType){
		Level editorLv = Level.loadLevel(editorLvName);
		Level tmp = Level.loadLevel(scenenLvName);
		editorLv.merge(tmp, mergeType);
		editorLv.saveEditorInf(editorLvName);
		loadLevel(editorLvName);
	}
	
	/**************************************************
	*进行拖动角色的操作
	* 
	***************************************************/
	boolean editorTouchDown = false;
	/**
	 * Pointer position of the previous editor drag event; each event measures from it and then
	 * replaces it.
	 */
	Vector2 editor_touchDownPosition = new Vector2();
	
	@Override
	public void touchdown_editor(Vector3 position) {
		editorTouchDown = true;
		editor_touchDownPosition.set(position.x, position.y);
		super.touchdown_editor(position);
	}
	
	@Override
	public void touchdrage_editor(Vector3 position) {
		// Only drags that began with touchdown_editor act. The pointer delta since the previous
		// event is divided by 10 before it reaches the transform code, so a 25-unit move becomes
		// 2.5.
		if (editorTouchDown) {
			float dx = position.x - editor_touchDownPosition.x;
			float dy = position.y - editor_touchDownPosition.y;

			dx /= 10;
			dy /= 10;
			onMouse_setEditorInstance_test(dx, dy);

			editor_touchDownPosition.set(position.x, position.y);
			super.touchdrage_editor(position);
		}
	}
	
	@Override
	public void touchup_editor(Vector3 position) {
		super.touchup_editor(position);
		editorTouchDown = false;
	}

	/**
	 * r, t and s choose rotate, translate or scale, and 1, 2 and 3 restrict the action to x, y or
	 * z; controlKey must be set for any change to apply.
	 */
	boolean leftKey, rightKey, upKey, downKey, spaceKey, xKey_1, yKey_2, zKey_3;
	boolean controlKey, rKey, sKey, tKey; // 旋转、缩放、平移操作
	
	/*场景中的键盘事件*/
	@Override
	public void keydown_editor(int keycode) {
		// Clears the flag for the key. Arrow keys also zero the stored step, Space, Control, R, T
		// and S all clear controlKey, and B leaves observe mode.
		if (keycode == Keys.LEFT) {
			leftKey = false;
			releseDirectionKey();
		} else if (keycode == Keys.RIGHT) {
			rightKey = false;
			releseDirectionKey();
		} else if (keycode == Keys.UP) {
			upKey = false;
			releseDirectionKey();
		} else if (keycode == Keys.DOWN) {
			downKey = false;
			releseDirectionKey();
		} else if (keycode == Keys.SPACE) {
			controlUp();
		} else if (keycode == Keys.CONTROL_LEFT) { // control 
			controlUp();
		} else if (keycode == Keys.R) {
			controlUp();
			rKey = false;
		} else if (keycode == Keys.T) {
			controlUp();
			tKey = false;
		} else if (keycode == Keys.S) {
			controlUp();
			sKey = false;
		} else if (keycode == Keys.NUM_1) {
			xKey_1 = false;
		} else if (keycode == Keys.NUM_2) {
			yKey_2 = false;
		} else if (keycode == Keys.NUM_3) {
			zKey_3 = false;
		} else if (keycode == Keys.B) { // b
			observeKeyUp();
		}
		super.keydown_editor(keycode);
	}

	@Override
	public void keyup_editor(int keycode) {
		// Sets the flag for the key. Each arrow key applies one 0.1 step at once. Space, Control,
		// R, T and S also set controlKey, and B enters observe mode.
		if (keycode == Keys.LEFT) {
			leftKey = true;
			onKeyLeft();
		} else if (keycode == Keys.RIGHT) {
			rightKey = true;
			onKeyRight();
		} else if (keycode == Keys.UP) {
			upKey = true;
			onKeyUp();
		} else if (keycode == Keys.DOWN) {
			downKey = true;
			onKeyDown();
		} else if (keycode == Keys.SPACE) {
			controlDown();
		} else if (keycode == Keys.CONTROL_LEFT) { // control
			controlDown();
		} else if (keycode == Keys.R) {
			controlDown();
			rKey = true;
		} else if (keycode == Keys.T) {
			System.out.println("t down");
			controlDown();
			tKey = true;
		} else if (keycode == Keys.S) {
			controlDown();
			sKey = true;
		} else if (keycode == Keys.NUM_1) {
			xKey_1 = true;
		} else if (keycode == Keys.NUM_2) {
			yKey_2 = true;
		} else if (keycode == Keys.NUM_3) {
			zKey_3 = true;
		} else if (keycode == Keys.B) { // b 
			observeKeyDown();
		}
		super.keyup_editor(keycode);
	}

	/**
	 * The guard sets the global flag only once per press; observeKeyUp resets both flags.
	 */
	private void observeKeyDown() {
		if( !observe_bKey ) {
			observe_bKey = true;
			ArmySniperGame.isObersve = true;
		}	
	}
	
	private void observeKeyUp(){
		observe_bKey = false;
		ArmySniperGame.isObersve = false;
	}
	
	/**
	 * controlKey is mirrored into the global ArmySniperGame.isCotrolDown.
	 */
	private void controlDown() {
		if( !controlKey ) {
			controlKey = true;
			ArmySniperGame.isCotrolDown = true;
		}
	}

	private void controlUp() {
		controlKey = false;
		ArmySniperGame.isCotrolDown = false;
	}

	/**
	 * Last arrow-key step. Parameters with the same names shadow these fields in the methods
	 * below.
	 */
	float dx, dy;

	/**
	 * Arrow keys act only while an object is published and share the mouse path. In rotate mode
	 * only the left and right arrows, which set dx, have an effect.
	 */
	public void onKey_setEditorInstance(float dx, float dy) {
		if (ArmySniperGame.editorInstance != null) {
			onMouse_setEditorInstance_test(dx, dy);
		}
	}
	
	/**
	 * Scratch vectors: camera up, camera right (direction × up), camera direction, and the picked
	 * object's local axes in world space.
	 */
	Vector3 cam_up = new Vector3();
	Vector3 cam_v = new Vector3();
	Vector3 cam_dir = new Vector3();
	Vector3 instance_x = new Vector3();
	Vector3 instance_y = new Vector3();
	Vector3 instance_z = new Vector3();
	
	
	/**
	 * Maps a drag (dx, dy) to an edit of the published object according to the mode flags. Rotate
	 * uses dx about the chosen axis and does nothing without an axis key. Translate with an axis
	 * key moves by dy along that world axis, with z negated. Without one, the drag is projected
	 * onto the ground plane along the camera's right and forward directions. Example: a camera
	 * looking along -z with up +y has right (1,0,0), so d_x = dx and d_z = -dy.
	 */
	public void onMouse_setEditorInstance_test(float dx, float dy) {
		if (ArmySniperGame.editorInstance != null) {	
			
			cam_up.set(game.getEditorCamera().up).nor();// = camera.up 
			cam_dir.set(game.getEditorCamera().direction).nor(); // = camera.direction 
			cam_v.set(cam_dir).crs(cam_up);
			
		
			
			// rot applies the upper 3x3 of the transform, ignoring translation, and nor removes
			// any scale from the resulting axis.
			instance_x.set(Axis.axis_x).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor(); // 指向模型x轴的方向(1,0,0)
			instance_y.set(Axis.axis_y).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor(); // 指向模型y轴的方向(0,1,0)
			instance_z.set(Axis.axis_z).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor(); // 指向模型z轴的方向(0,0,1)
			
			Vector3 tmp = new Vector3();
					
			if (rKey) {
				if (xKey_1) {
					rotateEditorInstance(dx, 0, 0);
				} else if (yKey_2) {
					rotateEditorInstance(0, dx, 0);
				} else if (zKey_3) {
					rotateEditorInstance(0, 0, dx);
				}
				return;
			} else if (tKey) {
				if (xKey_1) {
					translateEditorInstance(dy, 0, 0);
				} else if (yKey_2) {
					translateEditorInstance(0, dy, 0);
				} else if (zKey_3) {
					translateEditorInstance(0, 0, -dy);
				} else {
					float d_x =  tmp.set(Axis.axis_x).dot(cam_v)*dx + tmp.set(Axis.axis_x).dot(cam_dir)*dy;
					float d_z =  tmp.set(Axis.axis_z).dot(cam_dir)*dy + tmp.set(Axis.axis_z).dot(cam_v)*dx;
					translateEditorInstance(d_x, 0, d_z);
				}
				return;
			} else if (sKey) {
				if (xKey_1) {
					scaleEditorInstance(dy*0.2f, 0, 0);
				} else if (yKey_2) {
					scaleEditorInstance(0, dy*0.2f, 0);
				} else if (zKey_3) {
					scaleEditorInstance(0, 0, dy*0.2f);
				} else {
					// Free scaling spreads the drag over the local axes by how much each faces the
					// camera's up and right, ignoring sign. With the example camera and an
					// unrotated object, x grows by dx, y by dy and z not at all, each times 0.2.
					float d_x = Math.abs(tmp.set(instance_x).dot(cam_up)) * dy + Math.abs(tmp.set(instance_x).dot(cam_v)) * dx;
					float d_y = Math.abs(tmp.set(instance_y).dot(cam_up)) * dy + Math.abs(tmp.set(instance_y).dot(cam_v)) * dx;
					float d_z = Math.abs(tmp.set(instance_z).dot(cam_up)) * dy + Math.abs(tmp.set(instance_z).dot(cam_v)) * dx;		


					scaleEditorInstance(d_x*0.2f, d_y*0.2f, d_z*0.2f);
				}
				return;
			}
		}
	}
	
	/**
	 * Uses the same modes as the method above, except that free translation moves by (dx, 0, -dy)
	 * in world axes whatever the camera's orientation. The camera and object axes are computed
	 * only for scaling.
	 */
	public void onMouse_setEditorInstance(float dx, float dy) {
		if (ArmySniperGame.editorInstance != null) {
			
			if (rKey) {
				if (xKey_1) {
					rotateEditorInstance(dx, 0, 0);
				} else if (yKey_2) {
					rotateEditorInstance(0, dx, 0);
				} else if (zKey_3) {
					rotateEditorInstance(0, 0, dx);
				}
			} else if (tKey) {
				if (xKey_1) {
					translateEditorInstance(dy, 0, 0);
				} else if (yKey_2) {
					translateEditorInstance(0, dy, 0);
				} else if (zKey_3) {
					translateEditorInstance(0, 0, -dy);
				} else {
					translateEditorInstance(dx, 0, -dy);
				}
			} else if (sKey) {
				
				cam_up.set(game.getEditorCamera().up).nor();// = camera.up 
				cam_dir.set(game.getEditorCamera().direction).nor(); // = camera.direction 
				cam_v.set(cam_dir).crs(cam_up);
				
				
				instance_x.set(Axis.axis_x).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor(); // 指向模型x轴的方向(1,0,0)
				instance_y.set(Axis.axis_y).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor(); // 指向模型y轴的方向(0,1,0)
				instance_z.set(Axis.axis_z).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor(); // 指向模型z轴的方向(0,0,1)
				
				Vector3 tmp = new Vector3();
				float scl_x = Math.abs(tmp.set(instance_x).dot(cam_up)) * dy + Math.abs(tmp.set(instance_x).dot(cam_v)) * dx;
				float scl_y = Math.abs(tmp.set(instance_y).dot(cam_up)) * dy + Math.abs(tmp.set(instance_y).dot(cam_v)) * dx;
				float scl_z = Math.abs(tmp.set(instance_z).dot(cam_up)) * dy + Math.abs(tmp.set(instance_z).dot(cam_v)) * dx;		
															
				scaleEditorInstance(scl_x*0.2f, scl_y*0.2f, scl_z*0.2f);
			}
		}
	}
	
	/**
	 * Acts on getPickInstance() of the published object and only while controlKey is set. Each
	 * nonzero component rotates about the matching world axis, in x, y, z order, and the matrix is
	 * then uploaded.
	 */
	public void rotateEditorInstance(float dx, float dy, float dz) {
		if (ArmySniperGame.editorInstance != null && controlKey) {
			EditorModelInstance emi = ArmySniperGame.editorInstance.getPickInstance();
			if (dx != 0) {
				emi.rotateOnMatrix4_test(Axis.axis_x, dx);
			}

			if (dy != 0) {
				emi.rotateOnMatrix4_test(Axis.axis_y, dy);
			}

			if (dz != 0) {
				emi.rotateOnMatrix4_test(Axis.axis_z, dz);
			}

			game.editor_uploadMatrix4();
		}
	}

	public void translateEditorInstance(float dx, float dy, float dz) {
		if (ArmySniperGame.editorInstance != null && controlKey) {
			EditorModelInstance emi = ArmySniperGame.editorInstance.getPickInstance();
			// The offset is added to the stored translation, and setMatrix4 rebuilds the transform
			// from it.
			emi.translation.add(dx, dy, dz);
			emi.setMatrix4();
			game.editor_uploadMatrix4();
		}
	}

	public void scaleEditorInstance(float dx, float dy, float dz) {
		if (ArmySniperGame.editorInstance != null && controlKey) {
			EditorModelInstance emi = ArmySniperGame.editorInstance.getPickInstance();
			// tmp is the object's own scale vector, so the changes below land on the object
			// directly.
			Vector3 tmp = emi.scale;
			
			// Range objects scale only horizontally and uniformly: the sum of all three deltas
			// goes to both x and z, and y is unchanged.
			if (emi instanceof RangeEditorModelInstance) {  // 是范围可编辑的物体
				tmp.add(dx+dz+dy, 0, dz+dx+dy);
			} else {
				tmp.add(dx, dy, dz);
			}
			
			// Any component at zero or below is reset to 0.1, so a scale of 0.05 reduced by 0.1
			// becomes 0.1.
			tmp.x = tmp.x>0 ? tmp.x : 0.1f;
			tmp.y = tmp.y>0 ? tmp.y : 0.1f;
			tmp.z = tmp.z>0 ? tmp.z : 0.1f;
			emi.setMatrix4();
			game.editor_uploadMatrix4();
		}
	}

	boolean observe_bKey;

	/**
	 * Zeroes the stored arrow step when keydown_editor handles an arrow key.
	 */
	public void releseDirectionKey() {
		dx = 0;
		dy = 0;
	}


	/**
	 * Each arrow sets a 0.1 step on one axis and applies it once: down gives -dy, up +dy, left -dx
	 * and right +dx.
	 */
	public void onKeyDown() {
		dy = -0.1f;
		dx = 0;
		onKey_setEditorInstance(dx, dy);
	}

	public void onKeyUp() {
		dy = 0.1f;
		dx = 0;
		onKey_setEditorInstance(dx, dy);
	}

	public void onKeyLeft() {
		dy = 0;
		dx = -0.1f;
		onKey_setEditorInstance(dx, dy);
	}

	public void onKeyRight() {
		dy = 0;
		dx = 0.1f;
		onKey_setEditorInstance(dx, dy);
	}
	
}

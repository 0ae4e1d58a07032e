/*
 * Editor-side wrapper around a libGDX model instance: it keeps translation, Euler rotation and
 * scale, rebuilds the model transform from them, and owns a pick box whose colour shows the pick
 * state. It can carry three optional children: a move-path line, a range box and a run-end marker
 * box. Update, draw, pick-state changes and ray picking are forwarded to whichever children exist.
 * When this object goes to state 1 or 2, every child drops to 1, and child picking then raises a
 * single child to 2. The point-state and hide-point methods are empty defaults that
 * EditorBlockRange overrides.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.engine.QuaternionEx;
import com.prilevel.level.MeshPartTexture;
import com.prilevel.level.RangeInf;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;

import java.util.ArrayList;

public class EditorModelInstance extends EditorInstance {
    public String name;
    public ModelInstance modelInstance;
    public PickBox pickBox;
    /**
     * Position, rotation and scale reach the model only through setMatrix4, or through the
     * translation, rotate and scale setters that call it.
     */
    public Vector3 translation = new Vector3(0, 0, 0);
    /**
     * Euler angles in degrees; setMatrix4 reads y as yaw, x as pitch and z as roll.
     */
    public Vector3 rotate = new Vector3(0, 0, 0);
    public Vector3 scale = new Vector3(1, 1, 1);
    public Vector3 dir = new Vector3(0, 0, 1);
    public String modelPath_alias;
    public String defaultTexturePath_alias;
    boolean isStatic = true;
    public int attackType = 0;
    /**
     * A value of 1 makes the idle pick-box colour yellow, taking precedence over specifyColor.
     */
    public int boxType = 0;
    public int regionNo = 0;
    public int hideType = 0;
    public int enemyType = 0;
    public int walkType = 0;
    public int refreshType = 0;
    public int showType = 0;
    public float showDelayTime = 0.f;
    public float rpRefreshBossPb = 0.2f;
    public float rpRefreshTimeSpan = 5.0f;
    /**
     * Per-mesh-part texture overrides; setMeshPartTexture keeps one entry per part name.
     */
    public ArrayList<MeshPartTexture> meshPartTexturePaths = new ArrayList<MeshPartTexture>();
    public LineEditorInstance lineEditorInstance;
    public RangeEditorModelInstance rangeEditorInstance;
    public ArrayList<EditorModelInstance> obbEditorInstances;
    public EditorModelInstance runEndPositionEMI;


    /**
     * Working rotation. setMatrix4 rebuilds it from the Euler angles, and rotateOnMatrix4_test
     * composes further rotations onto it.
     */
    Quaternion q = new Quaternion();
    boolean isSetQuation = false;

    public EditorModelInstance() {
        super();
    }



    public EditorModelInstance(String name, ModelInstance modelInstance, PickBox pickBox) {
        this.name = name;
        this.modelInstance = modelInstance;
        this.pickBox = pickBox;
    }

    public EditorModelInstance(String name, ModelInstance modelInstance, PickBox pickBox, String modelPath, String texturePath) {
        this.name = name;
        this.modelInstance = modelInstance;
        this.pickBox = pickBox;
        this.modelPath_alias = modelPath;
        this.defaultTexturePath_alias = texturePath;
    }



    /**
     * Replaces any existing run-end marker with a new 1 by 1 by 1 box at the given position;
     * specifyColor 2 gives it an orange idle colour.
     */
    public void add_runEndPositionEMI(Vector3 translation) {
        this.runEndPositionEMI = getBoxEditorInstance("runEndPEMI0", new Vector3(1, 1, 1), true);
        runEndPositionEMI.specifyColor=2;
        runEndPositionEMI.translation(translation);
    }

    public EditorModelInstance getRunEndPositionEMI() {
        return runEndPositionEMI;
    }

    public void deleteRunEndPositionEMI() {
        runEndPositionEMI = null;
    }


    /**
     * Empty default; EditorBlockRange stores corner states here.
     */
    public void setPointState(int index, int state) {

    }

    public int getPointState(int index) {
        return 0;
    }

    public int[] getPointStates() {
        return null;
    }

    public void setPointStates(int[] pointState) {

    }

    /**
     * Base objects have no hide points, so this returns null and the hide-point counter returns 0.
     */
    public EditorModelInstance addHidePoint(Vector3 position) {
        return null;
    }

    public void deleteHidePoint(int index) {

    }

    public int getHidePointNum() {
        return 0;
    }

    public EditorModelInstance selectHidePoint(int index) {
        return null;
    }


    /**
     * The base object is its own attack-type target; EditorBlockRange returns its selected hide
     * point instead.
     */
    public EditorModelInstance getAttackTypeEditorInstacne() {
        return this;
    }

    /**
     * Creates the range only once; later calls keep the existing range and its transform.
     */
    public void addRangeEditorInstance() {
        if (rangeEditorInstance == null) {
            rangeEditorInstance = RangeEditorModelInstance.getRangeEditorInstance("range0", this);
        }
    }

    public EditorModelInstance(String name, ModelInstance modelInstance, Vector3 center, Vector3 whd) {
        this(name, modelInstance, new PickBox(center, whd));
    }

    public void setPath(String modelPath, String texturePath) {
        this.modelPath_alias = modelPath;
        this.defaultTexturePath_alias = texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.defaultTexturePath_alias = texturePath;
    }

    /**
     * Updates the entry whose name matches; only an unknown part name appends a new entry.
     */
    public void setMeshPartTexture(String partName, String texturePath) {

        for (int i = 0; i < meshPartTexturePaths.size(); i++) {
            MeshPartTexture meshPartTex = meshPartTexturePaths.get(i);
            if (meshPartTex.name.equals(partName)) {
                meshPartTex.texturePath_alias = texturePath;
                return;
            }
        }

        MeshPartTexture meshPartTex = new MeshPartTexture(partName, texturePath);
        meshPartTexturePaths.add(meshPartTex);
    }

    /**
     * The pick box is refreshed from the model instance and the current scale before the children
     * update.
     */
    public void update(float delta) {
        if (pickBox != null)
            pickBox.update(delta, this.modelInstance, this.scale);
        updateChild(delta);
    }

    public void updateChild(float delta) {
        if (lineEditorInstance != null) {
            lineEditorInstance.update(delta);
        }
        if (rangeEditorInstance != null) {
            rangeEditorInstance.update(delta);
        }
        if (runEndPositionEMI != null) {
            runEndPositionEMI.update(delta);
        }
    }

    public void draw(ModelBatch modelBatch) {
        modelBatch.render(modelInstance);
        if (pickBox != null)
            pickBox.draw(modelBatch);
        drawChild(modelBatch);
    }

    /**
     * Checks in priority order: a selected move-path point, then the range if at state 2, then the
     * run-end marker if at state 2, otherwise this object.
     */
    public EditorModelInstance getPickInstance() {
        EditorModelInstance emi;
        if (lineEditorInstance != null) {
            emi = lineEditorInstance.getPickedPoint();
            if (emi != null) return emi;
        }

        if (this.rangeEditorInstance != null && rangeEditorInstance.pickState == 2) {
            emi = rangeEditorInstance;

        } else if (this.runEndPositionEMI != null && runEndPositionEMI.pickState == 2) {
            emi = runEndPositionEMI;
        }else
            emi = this;

        return emi;
    }

    /**
     * For state 0 the idle colour comes from boxType, then specifyColor (0 green, 2 orange, 1
     * yellow); any other specifyColor value leaves the previous colour. Children are updated after
     * the colour, through setPickChild.
     */
    public void setPick(int pickState) {
        this.pickState = pickState;

        switch (pickState) {
            //选择
            case 0:
                if (boxType == 1) {
                    pickBox.setColor(Color.YELLOW);
                } else {
                    if (specifyColor == 0)
                        pickBox.setColor(Color.GREEN);
                    else if (specifyColor == 2)
                        pickBox.setColor(Color.ORANGE);
                    else if (specifyColor == 1)
                        pickBox.setColor(Color.YELLOW);
                }
                break;
            //点中
            case 1:
                pickBox.setColor(Color.BLUE);
                break;
            //选中
            case 2:
                pickBox.setColor(Color.RED);
                break;
            default:
                break;
        }
        setPickChild();

    }

    /**
     * States 1 and 2 both push children to 1, so selecting the parent clears any selected child.
     * pickChild and the select methods raise one child only after the parent call.
     */
    public void setPickChild() {
        switch (pickState) {
            case 0:
                if (lineEditorInstance != null) {
                    lineEditorInstance.setPick(0);
                }
                if (this.rangeEditorInstance != null) {
                    this.rangeEditorInstance.setPick(0);
                }
                if (this.runEndPositionEMI != null) {
                    this.runEndPositionEMI.setPick(0);
                }
                break;

            case 1:
                if (lineEditorInstance != null) {
                    lineEditorInstance.setPick(1);
                }
                if (this.rangeEditorInstance != null) {
                    this.rangeEditorInstance.setPick(1);
                }
                if (this.runEndPositionEMI != null) {
                    this.runEndPositionEMI.setPick(1);
                }
                break;
            case 2:
                if (lineEditorInstance != null) {
                    lineEditorInstance.setPick(1);
                }
                if (this.rangeEditorInstance != null) {
                    this.rangeEditorInstance.setPick(1);
                }
                if (this.runEndPositionEMI != null) {
                    this.runEndPositionEMI.setPick(1);
                }
                break;
            default:
                break;
        }
    }

    public void translation(Vector3 translation) {
        this.translation.set(translation);
        setMatrix4();
    }

    public void rotate(Vector3 rotate) {
        this.rotate.set(rotate);
        setMatrix4();
    }

    public void scale(Vector3 scale) {
        this.scale.set(scale);
        setMatrix4();
    }

    /**
     * Stores the given vectors themselves, so later changes the caller makes to them also change
     * this object's transform fields.
     */
    public void setMatrix4(Vector3 translation, Vector3 rotate, Vector3 scale) {
        this.translation = translation;
        this.rotate = rotate;
        this.scale = scale;
        setMatrix4();
    }

    /**
     * Model-space offset applied first to vertices; getBoxEditorInstance sets it to half the box
     * height when the box is not centred at the origin.
     */
    Vector3 center = new Vector3();

    /**
     * Builds translate, rotate, scale, center in that order, so a vertex is offset by center, then
     * scaled, rotated and placed. With scale (2,2,2) and center (0,1,0), the offset becomes 2
     * units along the rotated up axis. The range child copies only the translation and keeps its
     * own rotation and scale.
     */
    public void setMatrix4() {
        q.idt();
        isSetQuation = false;

        // A fresh matrix each call, so no earlier transform carries over.
        Matrix4 tempM = new Matrix4();
        tempM.translate(translation);
        q.setEulerAngles(rotate.y, rotate.x, rotate.z);
        tempM.rotate(q);
        tempM.scale(scale.x, scale.y, scale.z);
        tempM.translate(center);
        modelInstance.transform.set(tempM);
        if (rangeEditorInstance != null) {
            rangeEditorInstance.translation.set(translation);
            rangeEditorInstance.setMatrix4();
        }
    }


    /**
     * Composes an axis-angle rotation (angle in degrees) onto q rather than replacing it, then
     * refreshes rotate from q through QuaternionEx. Unlike setMatrix4, it does not move the range
     * child, and the next setMatrix4 rebuilds q from rotate.
     */
    public void rotateOnMatrix4_test(Vector3 axis, float angle) {

        Matrix4 tempM = new Matrix4();
        tempM.translate(translation);

        Quaternion q1 = new Quaternion().set(axis, angle);
        q.mul(q1);
        tempM.rotate(q);
        QuaternionEx.getEulerAngle(q, rotate);
        tempM.scale(scale.x, scale.y, scale.z);
        tempM.translate(center);
        modelInstance.transform.set(tempM);
    }

    public void drawChild(ModelBatch modelBatch) {
        if (lineEditorInstance != null) {
            lineEditorInstance.draw(modelBatch);
        }
        if (rangeEditorInstance != null) {
            rangeEditorInstance.draw(modelBatch);
        }
        if (runEndPositionEMI != null) {
            runEndPositionEMI.draw(modelBatch);
        }
    }

    /**
     * Appends to any existing path rather than replacing it; the line editor is created on first
     * use.
     */
    public void setMovePath(ArrayList<Vector3> movePath) {
        if (lineEditorInstance == null) {
            lineEditorInstance = new LineEditorInstance(this);
        }
        lineEditorInstance.setMovePath(movePath);
    }

    /**
     * Only the first call applies inf; once a range exists, later calls leave it unchanged.
     */
    public void setRange(RangeInf inf) {
        if (rangeEditorInstance == null) {
            rangeEditorInstance = RangeEditorModelInstance.getRangeEditorInstance("range0", this);
            rangeEditorInstance.translation.set(inf.translation);
            rangeEditorInstance.rotate.set(inf.rotate);
            rangeEditorInstance.scale.set(inf.scale);
            rangeEditorInstance.setMatrix4();
        }
    }

    public void addMoveInstance() {
        if (lineEditorInstance == null) {
            lineEditorInstance = new LineEditorInstance(this);
        }
        lineEditorInstance.addMovePoint(null);
    }

    public void deleteMoveInstance(int index) {
        if (lineEditorInstance != null)
            lineEditorInstance.deleteMoveInstance(index);
    }

    /**
     * Always marks the object static; LineEditorInstance calls this after each point change.
     */
    public void checkStaticState() {
        isStatic = true;
    }

    /**
     * Move-path points are tested first and take precedence over the range and the run-end marker,
     * and only one child is raised to 2. this.setPick(1) runs before the child's setPick(2)
     * because it resets every child to 1.
     */
    public boolean pickChild(Ray ray) {
        boolean picked = false;
        if (lineEditorInstance != null) {
            if (picked = lineEditorInstance.setPickPionts(ray)) return picked;
        }


        if (rangeEditorInstance != null && rangeEditorInstance.pickBox.isPick(ray) == true) {
            this.setPick(1);
            rangeEditorInstance.setPick(2);
            picked = true;
        } else if (runEndPositionEMI != null && runEndPositionEMI.pickBox.isPick(ray) == true) {
            this.setPick(1);
            runEndPositionEMI.setPick(2);
            picked = true;
        } else {
            picked = false;
        }


        return picked;
    }

    /**
     * Returns -1 when no line editor exists, as distinct from an empty path (0).
     */
    public int getLinePointsNum() {
        return lineEditorInstance != null ? lineEditorInstance.movePoints.size() : -1;
    }

    public void selectMovePoint(int index) {
        if (lineEditorInstance != null)
            lineEditorInstance.selectPoint(index);
    }

    public void selectRunEndPoint() {
        if (runEndPositionEMI != null) {
            this.setPick(1);
            runEndPositionEMI.setPick(2);
        }
    }

    /**
     * The pick box takes its size from the model's bounding box, so it matches the requested size.
     * With isCenterAtOriginal false, center becomes (0, size.y/2, 0), lifting the box by half its
     * height in model space.
     */
    public static EditorModelInstance getBoxEditorInstance(String name, Vector3 size, boolean isCenterAtOriginal) {
        Model model = Resource3d.getBoxModel(size.x, size.y, size.z);
        ModelInstance instance = new ModelInstance(model);
        BoundingBox boundingBox = new BoundingBox();
        instance.calculateBoundingBox(boundingBox);
        Vector3 whd = new Vector3().set(boundingBox.max).sub(boundingBox.min);
        PickBox pickBox = new PickBox(Axis.original, whd);
        EditorModelInstance emi = new EditorModelInstance(name, instance, pickBox);
        if (isCenterAtOriginal == false)
            emi.center.set(0, size.y / 2, 0);
        return emi;
    }
}

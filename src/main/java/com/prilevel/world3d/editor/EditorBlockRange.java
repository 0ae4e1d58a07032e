/*
 * Editable flat 10 by 10 range box that holds a list of movable hide-point boxes and four corner
 * marker boxes. On each update the hide points follow any change in the range's translation, and
 * the corner markers are placed on the range's transformed corners. A corner marker is drawn only
 * while its point state is 0. Pick states cascade from the range to its hide points: pickChild and
 * selectHidePoint leave exactly one hide point at state 2 (red), which getPickedPoint and
 * getPickInstance report, and the range itself drops to blue. Instances are built through
 * getRangeEditorInstance, which sizes the pick box from the model's bounds.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;

import java.util.ArrayList;

public class EditorBlockRange extends EditorModelInstance {
    /**
     * Hide points in insertion order; delete and select use this list's index, and update shifts
     * their world translations.
     */
    public ArrayList<EditorModelInstance> hidePoints = new ArrayList<EditorModelInstance>();
    /**
     * One state per corner; 0 shows that corner's marker and any other value hides it.
     */
    public int[] pointState = new int[4];
    public EditorModelInstance[] statePoints = new EditorModelInstance[4];
    /**
     * Local-space corner offsets; update transforms them by the range's model matrix each frame.
     */
    public Vector3[] statePointInitLoc = new Vector3[4];

    /**
     * Scratch vector reused by update so no vector is allocated per corner per frame.
     */
    Vector3 tmpV = new Vector3();


    public EditorBlockRange() {
        super();
    }

    public EditorBlockRange(String name, ModelInstance modelInstance, PickBox pickBox) {
        this.name = name;
        this.modelInstance = modelInstance;
        this.pickBox = pickBox;
        initstatePoint();
    }

    /**
     * Builds four 0.5 unit markers and the local corners of a 10 by 10 square on the XZ plane:
     * index 0 is (-5,0,5), 1 is (5,0,5), 2 is (5,0,-5), 3 is (-5,0,-5). These match the 10 by 0 by
     * 10 box built in getRangeEditorInstance.
     */
    public void initstatePoint() {

        float sizeX = 10;
        float sizeZ = 10;
        for (int i = 0; i < statePoints.length; i++) {
            statePoints[i] = getBoxEditorInstance("statePoint" + i, new Vector3(0.5f, 0.5f, 0.5f), true);
            statePointInitLoc[i] = new Vector3(i == 0 || i == 3 ? -sizeX / 2 : sizeX / 2, 0, i == 0 || i == 1 ? sizeZ / 2 : -sizeZ / 2);
        }
    }

    public void setPointState(int index, int state) {
        pointState[index] = state;
    }

    public int getPointState(int index) {
        return pointState[index];
    }

    public int[] getPointStates() {
        return pointState;
    }

    /**
     * Copies element by element, so the array passed must have at most four entries; a shorter
     * array leaves the later corners unchanged.
     */
    public void setPointStates(int[] pointState) {
        for (int i = 0; i < pointState.length; i++)
            this.pointState[i] = pointState[i];
    }


    /**
     * A null position places the new point at the range's current translation. The name uses the
     * current count, so after a deletion a later point can repeat an existing name.
     */
    public EditorModelInstance addHidePoint(Vector3 position) {
        int index = hidePoints.size();
        EditorModelInstance emi = getBoxEditorInstance("hidepoint" + index, new Vector3(1, 1, 1), true);
        if (position == null) {
            emi.translation.set(this.translation);
        } else {
            emi.translation.set(position);
        }
        emi.setMatrix4();
        hidePoints.add(emi);
        return emi;
    }

    public void deleteHidePoint(int index) {
        // An empty list or an index past the end returns without removing anything.
        if (hidePoints.size() < 1 || index > hidePoints.size() - 1) return;
        hidePoints.remove(index);
    }

    public int getHidePointNum() {
        return hidePoints.size();
    }

    public EditorModelInstance selectHidePoint(int index) {
        if (hidePoints.size() < 1 || index > hidePoints.size() - 1) return null;


        // Every point is first reset to 1 so that only the chosen point ends at state 2;
        // this.setPick(1) below repeats that reset through setPickChild.
        for (EditorModelInstance hp : hidePoints) {
            hp.setPick(1);
        }

        this.setPick(1);


        hidePoints.get(index).setPick(2);

        return hidePoints.get(index);
    }

    /**
     * Gives the same result as getPickedPoint: the hide point at state 2, or null when none is
     * selected, and never this range.
     */
    public EditorModelInstance getAttackTypeEditorInstacne() {
        if (hidePoints.size() < 1) return null;
        for (EditorModelInstance hp : hidePoints) {
            if (hp.pickState == 2) return hp;
        }

        return null;
    }

    /**
     * Draws hide points, then the visible corner markers, then the range model and pick box with
     * any base-class children.
     */
    public void draw(ModelBatch modelBatch) {
        for (EditorModelInstance hp : hidePoints) {
            hp.draw(modelBatch);
        }
        for (int i = 0; i < pointState.length; i++) {
            if (pointState[i] == 0)
                statePoints[i].draw(modelBatch);
        }
        super.draw(modelBatch);
    }

    boolean isStartListenerPositionChange = false;
    Vector3 oldPosition = new Vector3();
    Vector3 changePosition = new Vector3();

    /**
     * The first call only records the current translation. Later calls shift every hide point by
     * the range's movement since the previous call. For example, a move from (0,0,0) to (2,0,0)
     * gives changePosition (-2,0,0), and subtracting it moves each point +2 in x.
     */
    public void update(float delta) {
        if (isStartListenerPositionChange == false) {
            isStartListenerPositionChange = true;
            oldPosition.set(this.translation);
        } else {
            changePosition.set(oldPosition).sub(this.translation);
            for (EditorModelInstance hp : hidePoints) {
                hp.translation.sub(changePosition);
                hp.setMatrix4();
            }
            oldPosition.set(this.translation);
        }

        for (EditorModelInstance hp : hidePoints) {
            hp.update(delta);
        }
        for (int i = 0; i < pointState.length; i++) {
            // Corner offsets go through the full transform, so markers follow rotation and scale
            // as well as translation.
            statePoints[i].translation.set(tmpV.set(statePointInitLoc[i]).mul(this.modelInstance.transform));
            statePoints[i].setMatrix4();
            statePoints[i].update(delta);
        }


        super.update(delta);
    }


    public EditorModelInstance getPickedPoint() {

        for (EditorModelInstance hp : hidePoints) {
            if (hp.pickState == 2) return hp;
        }
        return null;
    }

    /**
     * Falls back to the range itself when no hide point is selected.
     */
    public EditorModelInstance getPickInstance() {
        EditorModelInstance emi = getPickedPoint();
        return emi == null ? this : emi;
    }

    /**
     * setPickChild runs before the colouring. For state 0, the pink applied to the hide points
     * then overrides the colour their own setPick(0) chose.
     */
    public void setPick(int pickState) {
        this.pickState = pickState;
        setPickChild();

        switch (pickState) {
            //选择
            case 0:
                pickBox.setColor(Color.PINK);
                for (EditorModelInstance hp : hidePoints) {
                    hp.pickBox.setColor(Color.PINK);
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
    }

    /**
     * States 1 and 2 both put every hide point at 1, so changing the range's state never leaves a
     * hide point selected.
     */
    public void setPickChild() {
        switch (pickState) {
            //选择
            case 0:
                for (EditorModelInstance hp : hidePoints) {
                    hp.setPick(0);
                }
                break;
            //点中
            case 1:
                for (EditorModelInstance hp : hidePoints) {
                    hp.setPick(1);
                }
                break;
            //选中
            case 2:
                for (EditorModelInstance hp : hidePoints) {
                    hp.setPick(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the first hit, this.setPick(1) drops every hide point to 1, and only then is the hit
     * point raised to 2; swapping the two calls would clear the selection. Points after the hit
     * are not tested.
     */
    public boolean pickChild(Ray ray) {
        boolean picked = false;
        for (EditorModelInstance hp : hidePoints) {
            if (hp.pickBox.isPick(ray) == true) {
                this.setPick(1);
                hp.setPick(2);
                picked = true;
                break;
            } else {
                hp.setPick(1);
            }
        }
        return picked;
    }

    /**
     * The box has zero height, so the pick box is flat. setMatrix4 then applies the default zero
     * translation, zero rotation and unit scale.
     */
    public static EditorBlockRange getRangeEditorInstance(String name) {
        Model model = Resource3d.getBoxModel(10, 0, 10);
        ModelInstance instance = new ModelInstance(model);
        BoundingBox boundingBox = new BoundingBox();
        instance.calculateBoundingBox(boundingBox);
        Vector3 whd = new Vector3().set(boundingBox.max).sub(boundingBox.min);
        PickBox pickBox = new PickBox(Axis.original, whd);
        EditorBlockRange emi = new EditorBlockRange(name, instance, pickBox);
        emi.setMatrix4();
        return emi;
    }
}

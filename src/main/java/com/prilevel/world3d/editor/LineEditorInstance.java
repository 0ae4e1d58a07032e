/*
 * Edits a movement path for a parent editor object as an ordered list of small box points. The
 * path is drawn as a line that starts at the parent's position and runs through each point in
 * order. Picking a point turns it red, drops the parent to blue and turns the line red, while
 * parent state changes reach the points through setPick. getMovePath returns copies of the point
 * positions without the parent's, and setMovePath appends points from such a list.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class LineEditorInstance extends EditorInstance {
    /**
     * Path order is list order; the indexes used by delete and select refer to this list.
     */
    ArrayList<EditorModelInstance> movePoints = new ArrayList<EditorModelInstance>();
    EditorModelInstance parent;
    RenderLines renderLines;

    public LineEditorInstance(EditorModelInstance parent) {
        this.parent = parent;
        renderLines = RenderLines.getRenderLines();
    }

    /**
     * A null position leaves the new point at its default zero translation and does not rebuild
     * its matrix.
     */
    public void addMovePoint(Vector3 nextPoint) {
        if (movePoints != null) {
            int index = movePoints.size();
            EditorModelInstance emi = EditorModelInstance.getBoxEditorInstance("point" + index, new Vector3(1, 1, 1), true);
            if (nextPoint != null) {
                emi.translation.set(nextPoint);
                emi.setMatrix4();
            }
            movePoints.add(emi);
            parent.checkStaticState();
        }
    }

    /**
     * With an empty list nothing is removed, but the parent is still notified.
     */
    public void deleteMoveInstance(int index) {
        if (movePoints.size() > 0) {
            movePoints.remove(index);
        }
        parent.checkStaticState();
    }


    /**
     * State 2 only recolours the line; the points keep whatever states the caller gave them.
     */
    public void setPick(int pickState) {
        this.pickState = pickState;

        switch (pickState) {
            //选择
            case 0:
                setColor(Color.GREEN);
                for (EditorModelInstance instance : movePoints) {
                    instance.setPick(0);
                }
                break;
            //点中
            case 1:
                setColor(Color.BLUE);
                for (EditorModelInstance instance : movePoints) {
                    instance.setPick(1);
                }
                break;
            //选中
            case 2:
                setColor(Color.RED);
                break;
            default:
                break;
        }

    }

    public EditorModelInstance getPickedPoint() {
        for (EditorModelInstance instance : movePoints) {
            if (instance.pickState == 2) {
               return  instance;
            }
        }
        return null;
    }

    /**
     * pickState is set to 1 directly, without recolouring, so it reaches 2 only through a hit in
     * the loop. parent.setPick(1) cascades back here and drops every point to 1, which is why the
     * hit point is raised to 2 afterwards. Because isPickPoint has already found a hit, a true
     * pre-check leads to a true result.
     */
    public boolean setPickPionts(Ray ray) {


        if (isPickPoint(ray)) {
            pickState = 1;
            for (EditorModelInstance emi : movePoints) {
                if (emi.pickBox.isPick(ray)) {
                    parent.setPick(1);
                    emi.setPick(2);
                    setPick(2);
                    break;
                } else {
                    emi.setPick(1);
                }
            }

            if (pickState == 2)
                return true;
        }
        return false;
    }

    public boolean isPickPoint(Ray ray) {
        for (EditorModelInstance emi : movePoints) {
            if (emi.pickBox.isPick(ray)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same selection sequence as setPickPionts but by index. Points before the chosen
     * one are set to 1 here, and the parent's cascade resets the rest.
     */
    public void selectPoint(int index) {

        EditorModelInstance selectPoint = movePoints.get(index);

        for (EditorModelInstance emi : movePoints) {
            if (selectPoint.equals(emi)) {
                parent.setPick(1);
                emi.setPick(2);
                setPick(2);
                break;
            } else {
                emi.setPick(1);
            }
        }
    }


    public void setColor(Color color) {
        renderLines.setColor(color);
    }


    /**
     * Copies each translation, so callers cannot move points through the result; the parent's
     * position is not included.
     */
    public ArrayList<Vector3> getMovePath() {
        ArrayList<Vector3> points = new ArrayList<Vector3>();
        if (movePoints != null) {
            for (EditorModelInstance emi : movePoints) {
                Vector3 point = new Vector3(emi.translation);
                points.add(point);
            }
        }
        return points;
    }

    public void setMovePath(ArrayList<Vector3> movePath) {
        for (Vector3 position : movePath) {
            addMovePoint(position);
        }
    }

    /**
     * The first vertex is the parent's translation itself, followed by copies of the point
     * positions, and the line mesh is rebuilt on every draw. For example, two points give a
     * three-vertex polyline: parent, point0, point1.
     */
    public void draw(ModelBatch modelBatch) {
        ArrayList<Vector3> points = new ArrayList<Vector3>();
        if (movePoints != null) {
            points.add(parent.translation);
            for (EditorModelInstance emi : movePoints) {
                Vector3 point = new Vector3(emi.translation);
                points.add(point);
                emi.draw(modelBatch);
            }

            renderLines.updateMesh(points);
            modelBatch.render(renderLines);
        }
    }

    public void update(float delta) {
        for (EditorModelInstance emi : movePoints) {
            emi.update(delta);
        }
    }
}

/*
 * Editor instance for a flat range marker. The factory builds a zero-height box of extendX by
 * extendZ and wraps it with a matching pick box. It then places the box at the parent's
 * translation and applies the matrix. The pick state sets the pick box color (yellow when
 * unpicked, blue while picking, red when picked) and is then passed on to the children.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;

public class RangeEditorModelInstance extends EditorModelInstance {
	
	public static final float extendX = 10;
	public static final float extendZ = 10;

	public RangeEditorModelInstance() {
		super();
	}
	
	public RangeEditorModelInstance(String name, ModelInstance modelInstance, PickBox pickBox) {
		this.name = name;
		this.modelInstance = modelInstance;
		this.pickBox = pickBox;
	}
	
	@Override
	public void setPick(int pickState) {
		this.pickState = pickState;
		
		switch (pickState) {
		case EditorInstance.pickState_unPick:
			pickBox.setColor(Color.YELLOW);
			break;
		case EditorInstance.pickState_picking:
			pickBox.setColor(Color.BLUE);
			break;
		case EditorInstance.pickState_picked:
			pickBox.setColor(Color.RED);
			break;

		default:
			break;
		}
		
		setPickChild();
	}
	
	/** 
	 * Creates a flat extendX * extendZ range box at the parent's translation.
	 * @param name
	 * @param parent
	 * @return RangeEditorModelInstance  
	 */
	public static RangeEditorModelInstance getRangeEditorInstance(String name, EditorModelInstance parent) {
		Model model = Resource3d.getBoxModel(extendX, 0, extendZ);
		ModelInstance instance = new ModelInstance(model);
		
		BoundingBox boundingBox = new BoundingBox();
		instance.calculateBoundingBox(boundingBox);
		// The pick box size comes from the measured bounds of the built model rather than the
		// requested sizes, giving about 10 x 0 x 10 here.
		Vector3 whd = new Vector3().set(boundingBox.max).sub(boundingBox.min);
		PickBox pickBox = new PickBox(Axis.original, whd);
		
		RangeEditorModelInstance emi = new RangeEditorModelInstance(name, instance, pickBox);
		// Copies the parent's translation, so later moves of the parent do not move this range.
		emi.translation.set(new Vector3(parent.translation));
		
		emi.setMatrix4();
		return emi;
	}
	

	
}

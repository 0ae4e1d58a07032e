/*
 * Constants for pick state and highlight colour, plus one mutable field of each; a new instance
 * starts unpicked with colour code 0.
 */
package com.prilevel.world3d.editor;

/**
 * Pick states and colour codes shared by the editor instances.
 */
public class EditorInstance {
	
	public final static int pickState_unPick = 0;
	public final static int pickState_picking = 1;
	public final static int pickState_picked = 2;
	
	public final static int color_yellow = 1;
	public final static int color_orange = 2;
	
	public int pickState = pickState_unPick;
	public int specifyColor = 0;
	
}

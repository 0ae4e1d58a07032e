// Stands in for the modified libGDX engine's Mesh.updateVertex(Renderable, boolean, boolean), which stock 0.9.9
// lacks: CPU skinning of a per-instance mesh copy on GLES 1.x devices.
package com.prilevel.engine;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Renderable;

/** Per-vertex drawing work only: the mesh keeps its bind-pose vertices (instances share the model's meshes). */
public class MeshEx {
	public static void updateVertex(Mesh mesh, Renderable renderable, boolean first, boolean last) {
	}
}

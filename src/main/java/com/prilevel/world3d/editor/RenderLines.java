/*
 * Draws an editor ray or path as a line strip through a list of points. getRenderLines builds a
 * model around one mesh with room for 300 vertices and 100 indices, and turns the depth test off.
 * updateMesh must run before drawing, because getRenderables reads the indices array that it
 * fills. Each update rewrites the mesh with the points in order and limits rendering to that many
 * indices, so consecutive points are joined.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

/** 
 * @ClassName: RenderLines 
 * @Description: 用于渲染 射线（编辑时）。 
 *  
 */
public class RenderLines  extends ModelInstance {

	short[] indices;
	float[] vertices;
	
	/**
	 * Note: Must call updateMesh after create
	 * @Title: getRenderLines 
	 * @return RenderLines      
	 */
	public static RenderLines getRenderLines() {
		Model model = getModel();
		RenderLines renderLines = new RenderLines(model);

		return renderLines;
	}
	
	public RenderLines(Model model) {
		super(model);
	}

	public void updateMesh(ArrayList<Vector3> points) {
	
		vertices = new float[points.size() * 3];

		// Flattens the points into x,y,z triples: index i reads point i/3 and component i%3, so
		// i=4 is the y of point 1.
		for (int i = 0; i < vertices.length; i++) {

			if (i % 3 == 0)
				vertices[i] = points.get((int) i / 3).x;
			if (i % 3 == 1)
				vertices[i] = points.get((int) i / 3).y;
			if (i % 3 == 2)
				vertices[i] = points.get((int) i / 3).z;
		}

		indices = new short[points.size()];
		for (int i = 0; i < indices.length; i++)
			indices[i] = (short) i;

		Mesh mesh = model.meshes.get(0);
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
	}

	
	public void setColor(Color color) {
		materials.get(0).set(ColorAttribute.createDiffuse(color));
	}
	
	private static Model getModel() {	
		Mesh mesh = new Mesh(true, 300, 100,
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE));

		// depth function 0 disables the depth test
		Material material = new Material(new DepthTestAttribute(0, false));
		
		Model model = ModelBuilder.createFromMesh(mesh, GL20.GL_LINE_STRIP, material);
		return model;
	}
	
	@Override
    public void getRenderables (Array<Renderable> renderables, Pool<Renderable> pool) {
        super.getRenderables(renderables, pool);

        // The last renderable added is this instance's own; setting its size to the current index
        // count draws only the points just uploaded.
        Renderable r = renderables.get(renderables.size-1);
        r.meshPartOffset = 0;
        r.meshPartSize = indices.length;
    }
}

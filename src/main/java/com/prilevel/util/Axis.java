/*
 * Builds a gizmo model of the three coordinate axes as colored lines: red X, green Y and blue Z.
 * Each axis is one unit long with a two-stroke arrowhead at its tip. The static vectors are shared
 * instances used as unit axes and origin.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;

public class Axis {
	/**
	 * Shared mutable objects: calling set or scl on one changes it for every user.
	 */
	public static Vector3 axis_x = new Vector3(1,0,0);
	public static Vector3 axis_y = new Vector3(0,1,0);
	public static Vector3 axis_z = new Vector3(0,0,1);
	public static Vector3 original = new Vector3(0,0,0);
	
	public static  Model getAxisModel() {
		float x = 1;
		float y = 1;
		float z = 1;
		//颜色RGB分别对应XYZ轴
		float[] vertices = {0,	0,	0,	Color.RED.toFloatBits(),
							x,	0,	0,	Color.RED.toFloatBits(),
							0.8f,	0.2f,	0,	Color.RED.toFloatBits(),
							0.8f,	-0.2f,	0,	Color.RED.toFloatBits(),
		                    0,	0,	0,	Color.GREEN.toFloatBits(),
		                    0,	y,	0,	Color.GREEN.toFloatBits(),
		                    0,	0.8f,	0.2f,	Color.GREEN.toFloatBits(),
		                    0,	0.8f,	-0.2f,	Color.GREEN.toFloatBits(),
		                    0,	0,	0,	Color.BLUE.toFloatBits(),
		                    0,	0,	z,	Color.BLUE.toFloatBits(),
							-0.2f,	0,	0.8f,	Color.BLUE.toFloatBits(),
							0.2f,	0,	0.8f,	Color.BLUE.toFloatBits()};

		// Sizes match the data: 12 vertices of 4 floats each (3 position, 1 packed color) and 18
		// indices.
		Mesh mesh = new Mesh(true, 12, 18,
				new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"));
		
		mesh.setVertices(vertices);
		// Read in pairs under GL_LINES. For X, 0-1 is the shaft, and 2-1 and 1-3 are arrowhead
		// strokes meeting at the tip; Y and Z repeat this from offsets 4 and 8, giving 9 segments.
		short[] indices = {0, 1, 2, 1, 1, 3, 4, 5, 5, 6, 5, 7, 8, 9, 9, 10, 9, 11};
		mesh.setIndices(indices);
		//深度函数为0时关闭深度测试，坐标轴始终绘制在最前
		return ModelBuilder.createFromMesh(mesh, GL20.GL_LINES, 
					new Material(new DepthTestAttribute(0, false)));
	}
}

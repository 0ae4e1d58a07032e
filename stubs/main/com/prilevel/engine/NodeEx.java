// Stands in for the modified libGDX engine's Node members checkCollisionRayAndVertex (5- and 6-argument forms)
// and getBoneTransforms(String), which stock 0.9.9 lacks.
package com.prilevel.engine;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class NodeEx {
	private static final Matrix4 toWorld = new Matrix4(), bone = new Matrix4();
	private static final Vector3 t0 = new Vector3(), t1 = new Vector3(), t2 = new Vector3(), hit = new Vector3();
	private static float[] vertices = new float[0];
	private static short[] indices = new short[0];

	/** Ray against every triangle of the node's mesh parts, in model space (the node's globalTransform applied). */
	public static boolean checkCollisionRayAndVertex(Node node, Ray ray, Vector3 intersection, Vector3 v0, Vector3 v1,
			Vector3 v2) {
		return checkCollisionRayAndVertex(node, ray, intersection, v0, v1, v2, null);
	}

	/**
	 * Ray against every triangle of the node's mesh parts, the vertices placed by transform *
	 * node.globalTransform. On a hit the nearest point goes into intersection and its triangle into
	 * v0..v2.
	 */
	public static boolean checkCollisionRayAndVertex(Node node, Ray ray, Vector3 intersection, Vector3 v0, Vector3 v1,
			Vector3 v2, Matrix4 transform) {
		if (transform != null)
			toWorld.set(transform).mul(node.globalTransform);
		else
			toWorld.set(node.globalTransform);
		float nearest = Float.MAX_VALUE;
		for (NodePart part : node.parts) {
			MeshPart meshPart = part.meshPart;
			Mesh mesh = meshPart.mesh;
			if (meshPart.primitiveType != GL10.GL_TRIANGLES || mesh.getNumVertices() == 0)
				continue;
			int stride = mesh.getVertexSize() / 4;
			int pos = mesh.getVertexAttribute(Usage.Position).offset / 4;
			int numVertices = mesh.getNumVertices() * stride;
			if (vertices.length < numVertices)
				vertices = new float[numVertices];
			mesh.getVertices(0, numVertices, vertices, 0);
			boolean indexed = mesh.getNumIndices() > 0;
			if (indexed) {
				if (indices.length < mesh.getNumIndices())
					indices = new short[mesh.getNumIndices()];
				mesh.getIndices(indices);
			}
			int end = meshPart.indexOffset + meshPart.numVertices;
			for (int i = meshPart.indexOffset; i + 2 < end; i += 3) {
				vertex(t0, indexed ? indices[i] & 0xFFFF : i, stride, pos);
				vertex(t1, indexed ? indices[i + 1] & 0xFFFF : i + 1, stride, pos);
				vertex(t2, indexed ? indices[i + 2] & 0xFFFF : i + 2, stride, pos);
				if (Intersector.intersectRayTriangle(ray, t0, t1, t2, hit) && ray.origin.dst2(hit) < nearest) {
					nearest = ray.origin.dst2(hit);
					intersection.set(hit);
					v0.set(t0);
					v1.set(t1);
					v2.set(t2);
				}
			}
		}
		return nearest != Float.MAX_VALUE;
	}

	private static void vertex(Vector3 out, int index, int stride, int pos) {
		int i = index * stride + pos;
		out.set(vertices[i], vertices[i + 1], vertices[i + 2]).mul(toWorld);
	}

	/**
	 * Current skinning matrix of the bone (bone globalTransform * inverse bind transform) among the
	 * bones of the node's parts: it moves a bind-pose model-space point to where the bone has
	 * carried it. The result is a scratch matrix, valid until the next call; the caller may change it.
	 */
	public static Matrix4 getBoneTransforms(Node node, String boneId) {
		for (NodePart part : node.parts) {
			if (part.invBoneBindTransforms == null)
				continue;
			for (int i = 0; i < part.invBoneBindTransforms.size; i++) {
				if (part.invBoneBindTransforms.keys[i].id.equals(boneId))
					return bone.set(part.invBoneBindTransforms.keys[i].globalTransform).mul(part.invBoneBindTransforms.values[i]);
			}
		}
		throw new GdxRuntimeException("Unknown bone: " + boneId + " in node " + node.id);
	}
}

// Stands in for the native methods of libGDX 0.9.9's com.badlogic.gdx.math.Matrix4 (no native library in the test host).
package com.prilevel.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.math.Matrix4;

/** The matrices are 4x4, column major: element (row, col) is at val[col * 4 + row]. */
@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {

	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] tmp = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += mata[k * 4 + row] * matb[col * 4 + k];
				}
				tmp[col * 4 + row] = sum;
			}
		}
		System.arraycopy(tmp, 0, mata, 0, 16);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, false);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, false);
		}
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, true);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, true);
		}
	}

	@Implementation
	protected static void rot(float[] mat, float[] vec) {
		transform(mat, vec, 0, false, false);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, false, false);
		}
	}

	/** Leaves the values unchanged and answers false when the matrix is singular. */
	@Implementation
	protected static boolean inv(float[] values) {
		// The determinant and cofactors are summed in another order than in the native code, so
		// results can differ from it in the lowest bits of the floats.
		float det = det(values);
		if (det == 0) return false;
		float[] tmp = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				// inverse(row, col) = cofactor(col, row) / det
				float sign = ((row + col) & 1) == 0 ? 1 : -1;
				tmp[col * 4 + row] = sign * minor(values, col, row) / det;
			}
		}
		System.arraycopy(tmp, 0, values, 0, 16);
		return true;
	}

	@Implementation
	protected static float det(float[] values) {
		float det = 0;
		for (int col = 0; col < 4; col++) {
			float sign = (col & 1) == 0 ? 1 : -1;
			det += sign * values[col * 4] * minor(values, 0, col);
		}
		return det;
	}

	/** Determinant of the 3x3 matrix left when row skipRow and column skipCol are struck out. */
	private static float minor(float[] m, int skipRow, int skipCol) {
		float[] t = new float[9];
		int n = 0;
		for (int col = 0; col < 4; col++) {
			if (col == skipCol) continue;
			for (int row = 0; row < 4; row++) {
				if (row != skipRow) t[n++] = m[col * 4 + row];
			}
		}
		// t is column major too: (row, col) at t[col * 3 + row]
		return t[0] * (t[4] * t[8] - t[7] * t[5]) - t[3] * (t[1] * t[8] - t[7] * t[2]) + t[6] * (t[1] * t[5] - t[4] * t[2]);
	}

	/** Multiplies the 3 floats at vec[i] by the matrix: with the translation column when translate is set (w = 1), else by the
	 * upper 3x3 part only; project divides by the resulting w. */
	private static void transform(float[] m, float[] vec, int i, boolean translate, boolean project) {
		float x = vec[i], y = vec[i + 1], z = vec[i + 2];
		float w = translate ? 1 : 0;
		float rx = x * m[0] + y * m[4] + z * m[8] + w * m[12];
		float ry = x * m[1] + y * m[5] + z * m[9] + w * m[13];
		float rz = x * m[2] + y * m[6] + z * m[10] + w * m[14];
		if (project) {
			float rw = x * m[3] + y * m[7] + z * m[11] + m[15];
			rx /= rw;
			ry /= rw;
			rz /= rw;
		}
		vec[i] = rx;
		vec[i + 1] = ry;
		vec[i + 2] = rz;
	}
}

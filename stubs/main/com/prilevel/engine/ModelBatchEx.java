// Stands in for the modified libGDX engine's ModelBatch.clear(), which stock 0.9.9 lacks.
package com.prilevel.engine;

import com.badlogic.gdx.graphics.g3d.ModelBatch;

/**
 * clear() dropped the batch's pooled renderables so a cleared level could be collected; stock
 * 0.9.9 keeps that pool private and reuses it, so this frees nothing.
 */
public class ModelBatchEx {
	public static void clear(ModelBatch modelBatch) {
	}
}

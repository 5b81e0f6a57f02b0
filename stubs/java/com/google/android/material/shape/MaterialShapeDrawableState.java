// Stand-in for Material Components' MaterialShapeDrawable.MaterialShapeDrawableState (not available here): the shadow pieces of a built outline, under MaterialShapeDrawable's field names.
package com.google.android.material.shape;

import java.util.BitSet;

/**
 * Shadow pieces for corners 0-3 and edges 0-3 (top-right first, clockwise).
 * containsIncompatibleShadowOp bits 0-3 are the corners and 4-7 the edges; a builder clears a bit
 * when it stores that piece.
 */
public final class MaterialShapeDrawableState {
    public final BitSet containsIncompatibleShadowOp = new BitSet(8);
    public final ShadowCompatOperation[] cornerShadowOperation = new ShadowCompatOperation[4];
    public final ShadowCompatOperation[] edgeShadowOperation = new ShadowCompatOperation[4];
}

// Stand-in for Material Components' MaterialShapeDrawable shadow state (not available here): the shadow pieces of a built outline.
package app.shape;

import com.google.android.material.shape.ShadowCompatOperation;

import java.util.BitSet;

/**
 * Shadow pieces for corners 0-3 and edges 0-3 (top-right first, clockwise). dirtyFlags bits 0-3
 * are the corners and 4-7 the edges; a builder clears a bit when it stores that piece.
 */
public final class ShapeDrawableState {
    public final BitSet dirtyFlags = new BitSet(8);
    public final ShadowCompatOperation[] cornerShapes = new ShadowCompatOperation[4];
    public final ShadowCompatOperation[] edgeShapes = new ShadowCompatOperation[4];
}

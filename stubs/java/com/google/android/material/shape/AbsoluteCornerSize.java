// Stand-in for Material Components' AbsoluteCornerSize (not available here): a corner size in pixels.
package com.google.android.material.shape;

import android.graphics.RectF;

/** A fixed corner size, the same whatever the bounds. */
public final class AbsoluteCornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    public float getCornerSize(RectF bounds) {
        return size;
    }
}

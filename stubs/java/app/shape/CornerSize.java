// Stand-in for Material Components' AbsoluteCornerSize (not available here): a corner size in pixels.
package app.shape;

import android.graphics.RectF;

/** A fixed corner size, the same whatever the bounds. */
public final class CornerSize {
    public final float size;

    public CornerSize(float size) {
        this.size = size;
    }

    public float getCornerSize(RectF bounds) {
        return size;
    }
}

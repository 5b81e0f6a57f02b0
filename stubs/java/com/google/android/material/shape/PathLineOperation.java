// Stand-in for Material Components' ShapePath.PathLineOperation (not available here): a straight line to (x, y).
package com.google.android.material.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** A straight line from the current point to (x, y), both in the local frame. */
public final class PathLineOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    public void applyToPath(Matrix matrix, Path path) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        path.lineTo(point[0], point[1]);
    }
}

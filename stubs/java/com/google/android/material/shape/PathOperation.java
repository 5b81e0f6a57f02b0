// Stand-in for Material Components' ShapePath.PathOperation (not available here): one recorded step of a shape's outline.
package com.google.android.material.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** A step recorded in a local frame, added to a Path through the matrix that places the frame. */
public abstract class PathOperation {
    public abstract void applyToPath(Matrix matrix, Path path);
}

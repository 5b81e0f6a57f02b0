// Stand-in for Material Components' ShapePath.PathArcOperation (not available here): the oval and angles of a corner's shadow.
package com.google.android.material.shape;

/** Oval bounds plus start and sweep angles in degrees, clockwise from the x axis. */
public final class PathArcOperation {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public PathArcOperation(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

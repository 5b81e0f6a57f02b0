// Stand-in for Material Components' CutCornerTreatment (not available here): a corner cut off by one straight line.
package com.google.android.material.shape;

import app.shape.ShapePath;

/**
 * Corner treatment. The corner is built in a local frame where the outline arrives heading up the
 * y axis to (0, size) and leaves along the x axis from (size, 0); the builder rotates and moves
 * it onto the rectangle's corner.
 */
public final class CutCornerTreatment {

    /**
     * Writes the corner into shapePath: a cut from (0, cutSize) to (cutSize, 0) with cutSize = size * interpolation,
     * or a square corner (no line, start = end = (0, 0)) when cutSize is 0. The shadow heading starts
     * at 180 (facing out of the incoming edge) and ends at 270 (facing out of the outgoing edge).
     */
    public void getCornerPath(float interpolation, float size, ShapePath shapePath) {
        float cutSize = size * interpolation;
        shapePath.reset(cutSize, 180.0f, 90.0f);
        if (cutSize != 0.0f) {
            shapePath.addLineTo(cutSize, 0.0f);
        }
    }
}

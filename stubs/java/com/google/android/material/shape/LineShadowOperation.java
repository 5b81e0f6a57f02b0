// Stand-in for Material Components' ShapePath.LineShadowOperation (not available here): the shadow along one straight line.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.material.shadow.ShadowRenderer;

/** The shadow of the line from (startX, startY) to the line's end point. */
public final class LineShadowOperation extends ShadowCompatOperation {
    public final PathLineOperation operation;
    public final float startX;
    public final float startY;

    public LineShadowOperation(PathLineOperation operation, float startX, float startY) {
        this.operation = operation;
        this.startX = startX;
        this.startY = startY;
    }

    /** Direction of the line in degrees, clockwise from the x axis (y points down). */
    public float getAngle() {
        return (float) Math.toDegrees(Math.atan2(operation.y - startY, operation.x - startX));
    }

    /** Turns the canvas so the line runs along x from the origin, then draws the edge shadow. */
    @Override
    public void draw(Matrix matrix, ShadowRenderer shadowRenderer, int elevation, Canvas canvas) {
        float length = (float) Math.hypot(operation.x - startX, operation.y - startY);
        Matrix edgeMatrix = new Matrix(matrix);
        edgeMatrix.preTranslate(startX, startY);
        edgeMatrix.preRotate(getAngle());
        shadowRenderer.drawEdgeShadow(canvas, edgeMatrix, new RectF(0.0f, 0.0f, length, 0.0f), elevation);
    }
}

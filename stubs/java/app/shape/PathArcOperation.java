// Stand-in for Material Components' ShapePath.LineShadowOperation (not available here): the shadow along one straight line.
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.material.shadow.ShadowRenderer;

/** The shadow of the line from (startX, startY) to the line's end point. */
public final class PathArcOperation extends ShadowOperation {
    public final PathLineOperation line;
    public final float startX;
    public final float startY;

    public PathArcOperation(PathLineOperation line, float startX, float startY) {
        this.line = line;
        this.startX = startX;
        this.startY = startY;
    }

    /** Direction of the line in degrees, clockwise from the x axis (y points down). */
    public float computeAngle() {
        return (float) Math.toDegrees(Math.atan2(line.y - startY, line.x - startX));
    }

    /** Turns the canvas so the line runs along x from the origin, then draws the edge shadow. */
    @Override
    public void draw(Matrix matrix, ShadowRenderer shadowRenderer, int elevation, Canvas canvas) {
        float length = (float) Math.hypot(line.x - startX, line.y - startY);
        Matrix edgeMatrix = new Matrix(matrix);
        edgeMatrix.preTranslate(startX, startY);
        edgeMatrix.preRotate(computeAngle());
        shadowRenderer.drawEdgeShadow(canvas, edgeMatrix, new RectF(0.0f, 0.0f, length, 0.0f), elevation);
    }
}

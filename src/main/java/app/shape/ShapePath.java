/*
 * Records a corner or edge outline in local coordinates as a list of path operations and a
 * parallel list of shadow operations. It tracks the current end point and heading in currentAngle,
 * so addShadowArc can insert a wedge of shadow where the heading turns. appendToPath replays the
 * operations through a matrix into an android Path. Call reset before reusing an instance for a
 * new piece.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.LineShadowOperation;
import com.google.android.material.shape.PathArcOperation;
import com.google.android.material.shape.PathLineOperation;
import com.google.android.material.shape.PathOperation;

import java.util.ArrayList;

public final class ShapePath {
    public final ArrayList operations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();
    public float currentAngle;
    public float endX;
    public float endY;
    public float endAngle;
    public float startX;
    public float startY;

    public ShapePath() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void addShadowArc(float angle) {
        // No turn means no arc is added.
        if (this.currentAngle == angle) {
            return;
        }
        // For example, from 270 to 0 the sweep is (0 - 270 + 360) % 360 = 90, so an arc is added.
        // From 0 to 270 the sweep is 270, which is over 180, so nothing is added and currentAngle
        // stays unchanged.
        float sweep = (angle - this.currentAngle + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        // A zero-size oval at the current end point, so the arc marks a turn in place.
        PathArcOperation shadowArc = new PathArcOperation(this.endX, this.endY, this.endX, this.endY);
        shadowArc.startAngle = this.currentAngle;
        shadowArc.sweepAngle = sweep;
        this.shadowOperations.add(new CornerShadowDrawer(shadowArc));
        this.currentAngle = angle;
    }

    public final void appendToPath(Matrix matrix, Path path) {
        ArrayList<PathOperation> arrayList = this.operations;
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).applyToPath(matrix, path);
        }
    }

    public final void addLineTo(float x, float y) {
        PathLineOperation pathLineOperation = new PathLineOperation();
        pathLineOperation.x = x;
        pathLineOperation.y = y;
        this.operations.add(pathLineOperation);
        // Built from the previous end point, before endX and endY move to the new one.
        LineShadowOperation lineShadow = new LineShadowOperation(pathLineOperation, this.endX, this.endY);
        float headingBefore = lineShadow.getAngle() + 270.0f;
        float headingAfter = lineShadow.getAngle() + 270.0f;
        addShadowArc(headingBefore);
        this.shadowOperations.add(lineShadow);
        this.currentAngle = headingAfter;
        this.endX = x;
        this.endY = y;
    }

    /**
     * Start and end are both reset to (0, y). endAngle is (startAngle + sweepAngle) mod 360, and
     * all recorded operations are cleared.
     */
    public final void reset(float y, float startAngle, float sweepAngle) {
        this.startX = 0.0f;
        this.startY = y;
        this.endX = 0.0f;
        this.endY = y;
        this.currentAngle = startAngle;
        this.endAngle = (startAngle + sweepAngle) % 360.0f;
        this.operations.clear();
        this.shadowOperations.clear();
    }
}

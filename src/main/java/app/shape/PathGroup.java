/*
 * Bundles the shadow operations of one corner or edge with that piece's matrix. draw forwards
 * every operation using the stored matrix rather than the one passed in.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;
import com.google.android.material.shape.ShadowCompatOperation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PathGroup extends ShadowCompatOperation {
    /**
     * Each element must be a ShadowCompatOperation, or draw throws ClassCastException.
     */
    public final List shapes;
    public final Matrix matrix;

    @Override
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int elevation, Canvas canvas) {
        Iterator it = this.shapes.iterator();
        while (it.hasNext()) {
            ((ShadowCompatOperation) it.next()).draw(this.matrix, shadowRenderer, elevation, canvas);
        }
    }

    public PathGroup(ArrayList shapes, Matrix matrix) {
        super();
        this.shapes = shapes;
        this.matrix = matrix;
    }
}

/*
 * Builds the outline of a rectangle whose corners each follow a treatment from the
 * ShapeAppearanceModel. The first pass asks each corner treatment for its local path and computes
 * a matrix that rotates it by 90° steps and moves it onto its corner. The second pass joins the
 * corners with straight edges into the caller's path. When a drawable is given, it also stores
 * shadow operations in that drawable's state. Edges that overlap a corner are collected in
 * edgePath and unioned in at the end. All fields are reused scratch state, so one instance must
 * not build two paths at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawableState;
import com.google.android.material.shape.ShadowCompatOperation;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

public final class CornerPathBuilder {
    /**
     * Indexed 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left, matching the selection code
     * in appendPath.
     */
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    /**
     * Each edge matrix starts at the mapped end point of its corner and uses the same rotation as
     * that corner.
     */
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    /**
     * Holds only the bounds rectangle, which serves as the subtrahend of the DIFFERENCE op.
     */
    public final Path rectPath = new Path();
    public final ShapePath edgeShape = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPointsAlt = new float[2];
    /**
     * Always true, because the only constructor sets it.
     */
    public final boolean interiorClipEnabled;

    public CornerPathBuilder() {
        this.interiorClipEnabled = true;
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapePath();
            this.cornerMatrices[i] = new Matrix();
            this.edgeMatrices[i] = new Matrix();
        }
    }

    /**
     * The caller's path is rewound, so anything already in it is lost. A null drawable skips all
     * shadow recording.
     */
    public final void appendPath(ShapeAppearanceModel shapeAppearanceModel, float interpolation, RectF bounds, MaterialShapeDrawable drawable, Path path) {
        CutCornerTreatment cornerTreatment;
        AbsoluteCornerSize cornerSize;
        int next;
        path.rewind();
        edgePath.rewind();
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);
        int corner = 0;
        // The first four iterations prepare the corners; the fifth builds the path and returns.
        while (true) {
            if (corner < 4) {
                if (corner == 1) {
                    cornerSize = shapeAppearanceModel.bottomRightCornerSize;
                } else if (corner == 2) {
                    cornerSize = shapeAppearanceModel.bottomLeftCornerSize;
                } else {
                    cornerSize = corner != 3 ? shapeAppearanceModel.topRightCornerSize : shapeAppearanceModel.topLeftCornerSize;
                }
                if (corner == 1) {
                    cornerTreatment = shapeAppearanceModel.bottomRightCorner;
                } else if (corner == 2) {
                    cornerTreatment = shapeAppearanceModel.bottomLeftCorner;
                } else {
                    cornerTreatment = corner != 3 ? shapeAppearanceModel.topRightCorner : shapeAppearanceModel.topLeftCorner;
                }
                cornerTreatment.getCornerPath(interpolation, cornerSize.getCornerSize(bounds), cornerPaths[corner]);
                next = corner + 1;
                // Corner 0 rotates 90°, corner 1 180°, corner 2 270° and corner 3 360°.
                float rotation = next * 90;
                cornerMatrices[corner].reset();
                if (corner == 1) {
                    tempPoint.set(bounds.right, bounds.bottom);
                } else if (corner == 2) {
                    tempPoint.set(bounds.left, bounds.bottom);
                } else {
                    if (corner != 3) {
                        tempPoint.set(bounds.right, bounds.top);
                    } else {
                        tempPoint.set(bounds.left, bounds.top);
                    }
                }
                // Translate then preRotate: local points are rotated first, then moved to the
                // corner point.
                cornerMatrices[corner].setTranslate(tempPoint.x, tempPoint.y);
                cornerMatrices[corner].preRotate(rotation);
                tempPoints[0] = cornerPaths[corner].endX;
                tempPoints[1] = cornerPaths[corner].endY;
                // The corner's end point in shape coordinates, where the following edge begins.
                cornerMatrices[corner].mapPoints(tempPoints);
                edgeMatrices[corner].reset();
                edgeMatrices[corner].setTranslate(tempPoints[0], tempPoints[1]);
                edgeMatrices[corner].preRotate(rotation);
                corner = next;
            } else {
                int index = 0;
                while (index < 4) {
                    tempPoints[0] = cornerPaths[index].startX;
                    tempPoints[1] = cornerPaths[index].startY;
                    cornerMatrices[index].mapPoints(tempPoints);
                    if (index == 0) {
                        // The first corner's start opens the contour; each later corner is joined
                        // by a line to its start.
                        path.moveTo(tempPoints[0], tempPoints[1]);
                    } else {
                        path.lineTo(tempPoints[0], tempPoints[1]);
                    }
                    cornerPaths[index].appendToPath(cornerMatrices[index], path);
                    if (drawable != null) {
                        ShapePath cornerPath = cornerPaths[index];
                        Matrix cornerMatrix = cornerMatrices[index];
                        MaterialShapeDrawableState state = drawable.drawableState;
                        cornerPath.getClass();
                        // containsIncompatibleShadowOp bits 0-3 belong to corners and bits 4-7 to edges.
                        state.containsIncompatibleShadowOp.set(index, false);
                        ShadowCompatOperation[] cornerShadows = drawable.drawableState.cornerShadowOperation;
                        cornerPath.addShadowArc(cornerPath.endAngle);
                        // The shadow list is copied so the group keeps its operations even if the
                        // ShapePath is reset later.
                        cornerShadows[index] = new PathGroup(new ArrayList(cornerPath.shadowOperations), cornerMatrix);
                    }
                    int nextIndex = index + 1;
                    // Wraps around so that edge 3 joins corner 3 back to corner 0.
                    int nextCorner = nextIndex % 4;
                    tempPoints[0] = cornerPaths[index].endX;
                    tempPoints[1] = cornerPaths[index].endY;
                    cornerMatrices[index].mapPoints(tempPoints);
                    tempPointsAlt[0] = cornerPaths[nextCorner].startX;
                    tempPointsAlt[1] = cornerPaths[nextCorner].startY;
                    cornerMatrices[nextCorner].mapPoints(tempPointsAlt);
                    float gap = (float) Math.hypot(tempPoints[0] - tempPointsAlt[0], tempPoints[1] - tempPointsAlt[1]);
                    // The edge is slightly shorter than the gap and never negative; for example, a
                    // gap of 10 gives 9.999, and a gap of 0 gives 0.
                    float edgeLength = Math.max(gap - 0.001f, 0.0f);
                    tempPoints[0] = cornerPaths[index].endX;
                    tempPoints[1] = cornerPaths[index].endY;
                    cornerMatrices[index].mapPoints(tempPoints);
                    float edgeCenter = index == 1 || index == 3 ? Math.abs(bounds.centerX() - tempPoints[0]) : Math.abs(bounds.centerY() - tempPoints[1]);
                    // One ShapePath is reused for every edge, so it is reset to the origin facing
                    // 270° each time.
                    edgeShape.reset(0.0f, 270.0f, 0.0f);
                    if (index == 1) {
                        shapeAppearanceModel.rightEdge.getClass();
                    } else if (index == 2) {
                        shapeAppearanceModel.bottomEdge.getClass();
                    } else if (index == 3) {
                        shapeAppearanceModel.leftEdge.getClass();
                    } else {
                        shapeAppearanceModel.topEdge.getClass();
                    }
                    // A straight line along the local x axis; the edge matrix turns and places it
                    // so it starts at the corner's end.
                    edgeShape.addLineTo(edgeLength, 0.0f);
                    Path edgeLine = new Path();
                    edgeShape.appendToPath(edgeMatrices[index], edgeLine);
                    // An edge that overlaps either neighbouring corner goes to edgePath instead of
                    // the main contour.
                    if (this.interiorClipEnabled && (isCornerOverlapping(edgeLine, index) || isCornerOverlapping(edgeLine, nextCorner))) {
                        edgeLine.op(edgeLine, this.rectPath, Path.Op.DIFFERENCE);
                        tempPoints[0] = edgeShape.startX;
                        tempPoints[1] = edgeShape.startY;
                        edgeMatrices[index].mapPoints(tempPoints);
                        edgePath.moveTo(tempPoints[0], tempPoints[1]);
                        edgeShape.appendToPath(edgeMatrices[index], edgePath);
                    } else {
                        edgeShape.appendToPath(edgeMatrices[index], path);
                    }
                    if (drawable != null) {
                        Matrix edgeMatrix = edgeMatrices[index];
                        MaterialShapeDrawableState state = drawable.drawableState;
                        // Marks the edge's shadow bit, which sits four places after the corner
                        // bits.
                        state.containsIncompatibleShadowOp.set(index + 4, false);
                        edgeShape.addShadowArc(edgeShape.endAngle);
                        // The copy matters here because edgeShape is reset for the next edge.
                        state.edgeShadowOperation[index] = new PathGroup(new ArrayList(edgeShape.shadowOperations), edgeMatrix);
                    }
                    index = nextIndex;
                }
                path.close();
                edgePath.close();
                if (edgePath.isEmpty()) {
                    return;
                }
                // The union runs only when at least one edge was routed into edgePath.
                path.op(edgePath, Path.Op.UNION);
                return;
            }
        }
    }

    // Checks whether the given edge path intersects the corner path at index i
    public final boolean isCornerOverlapping(Path path, int i) {
        // Maps corner i into shape coordinates, then replaces the given path with its intersection
        // with that corner. The caller's path is changed by this call. Returns true when the
        // intersection's bounds are non-empty.
        Path cornerPath = new Path();
        this.cornerPaths[i].appendToPath(this.cornerMatrices[i], cornerPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        cornerPath.computeBounds(bounds, true);
        path.op(cornerPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1.0f && bounds.height() > 1.0f);
    }
}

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

/**
 * Builds a closed outline from four corner shapes joined by straight edges. The corner, matrix and
 * edge buffers are fields reused by every call, so calls on one instance share state.
 */
public final class CornerPathBuilder {
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path rectPath = new Path();
    public final ShapePath edgeShape = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPointsAlt = new float[2];
    /**
     * Always true here. When set, an edge that overlaps an adjoining corner goes into edgePath and
     * is unioned in at the end, instead of joining the main contour.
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
     * Corner index i runs clockwise: 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left. The
     * output path is rewound first, so earlier contents are dropped.
     */
    public final void appendPath(ShapeAppearanceModel shapeAppearanceModel, float f, RectF rectF, MaterialShapeDrawable drawable, Path path) {
        CutCornerTreatment cornerTreatment;
        AbsoluteCornerSize cornerSize;
        int i;
        path.rewind();
        Path path2 = this.edgePath;
        path2.rewind();
        Path path3 = this.rectPath;
        path3.rewind();
        path3.addRect(rectF, Path.Direction.CW);
        int i50 = 0;
        while (true) {
            Matrix[] matrixArr = this.edgeMatrices;
            float[] fArr = this.tempPoints;
            Matrix[] matrixArr2 = this.cornerMatrices;
            ShapePath[] cornerPathArr = this.cornerPaths;
            if (i50 < 4) {
                if (i50 == 1) {
                    cornerSize = shapeAppearanceModel.bottomRightCornerSize;
                } else if (i50 == 2) {
                    cornerSize = shapeAppearanceModel.bottomLeftCornerSize;
                } else {
                    cornerSize = i50 != 3 ? shapeAppearanceModel.topRightCornerSize : shapeAppearanceModel.topLeftCornerSize;
                }
                if (i50 == 1) {
                    cornerTreatment = shapeAppearanceModel.bottomRightCorner;
                } else if (i50 == 2) {
                    cornerTreatment = shapeAppearanceModel.bottomLeftCorner;
                } else {
                    cornerTreatment = i50 != 3 ? shapeAppearanceModel.topRightCorner : shapeAppearanceModel.topLeftCorner;
                }
                cornerTreatment.getCornerPath(f, cornerSize.getCornerSize(rectF), cornerPathArr[i50]);
                i = i50 + 1;
                // Corner i is rotated by (i+1)*90 degrees: 90 for top-right, 180 bottom-right, 270
                // bottom-left, 360 top-left. This lets all corners be built in one local frame.
                float f3 = (float) (i * 90);
                matrixArr2[i50].reset();
                PointF pointF = this.tempPoint;
                if (i50 == 1) {
                    pointF.set(rectF.right, rectF.bottom);
                } else if (i50 == 2) {
                    pointF.set(rectF.left, rectF.bottom);
                } else {
                    if (i50 != 3) {
                        pointF.set(rectF.right, rectF.top);
                    } else {
                        pointF.set(rectF.left, rectF.top);
                    }
                }
                matrixArr2[i50].setTranslate(pointF.x, pointF.y);
                matrixArr2[i50].preRotate(f3);
                // The edge matrix starts at this corner's mapped end point with the same rotation,
                // so edge i leaves corner i heading toward corner i+1.
                fArr[0] = cornerPathArr[i50].endX;
                fArr[1] = cornerPathArr[i50].endY;
                matrixArr2[i50].mapPoints(fArr);
                matrixArr[i50].reset();
                matrixArr[i50].setTranslate(fArr[0], fArr[1]);
                matrixArr[i50].preRotate(f3);
                i50 = i;
            } else {
                // Second pass. Every corner matrix must exist before any edge is placed, because
                // edge i reads the start point of corner i+1.
                int i51 = 0;
                while (i51 < 4) {
                    fArr[0] = cornerPathArr[i51].startX;
                    fArr[1] = cornerPathArr[i51].startY;
                    matrixArr2[i51].mapPoints(fArr);
                    // The first corner opens the contour. Each later corner is joined by a
                    // straight line from where the previous edge ended.
                    if (i51 == 0) {
                        path.moveTo(fArr[0], fArr[1]);
                    } else {
                        path.lineTo(fArr[0], fArr[1]);
                    }
                    cornerPathArr[i51].appendToPath(matrixArr2[i51], path);
                    if (drawable != null) {
                        ShapePath shapePath = cornerPathArr[i51];
                        Matrix matrix = matrixArr2[i51];
                        MaterialShapeDrawableState shapeDrawableState = (MaterialShapeDrawableState) drawable.drawableState;
                        shapePath.getClass();
                        // containsIncompatibleShadowOp bits 0-3 belong to corners and bits 4-7 to edges.
                        shapeDrawableState.containsIncompatibleShadowOp.set(i51, false);
                        ShadowCompatOperation[] shadowOperationPathGroup = ((MaterialShapeDrawableState) drawable.drawableState).cornerShadowOperation;
                        shapePath.addShadowArc(shapePath.endAngle);
                        shadowOperationPathGroup[i51] = new PathGroup(new ArrayList(shapePath.shadowOperations), matrix);
                    }
                    int i7 = i51 + 1;
                    // Wraps to 0 so the last edge runs from top-left back to top-right.
                    int i8 = i7 % 4;
                    fArr[0] = cornerPathArr[i51].endX;
                    fArr[1] = cornerPathArr[i51].endY;
                    matrixArr2[i51].mapPoints(fArr);
                    float[] fArr2 = this.tempPointsAlt;
                    fArr2[0] = cornerPathArr[i8].startX;
                    fArr2[1] = cornerPathArr[i8].startY;
                    matrixArr2[i8].mapPoints(fArr2);
                    Path path4 = path;
                    float hypot = (float) Math.hypot(fArr[0] - fArr2[0], fArr[1] - fArr2[1]);
                    // The edge is 0.001 shorter than the gap and never negative. A gap of 10 gives
                    // 9.999; corners that meet give 0.
                    float max = Math.max(hypot - 0.001f, 0.0f);
                    fArr[0] = cornerPathArr[i51].endX;
                    fArr[1] = cornerPathArr[i51].endY;
                    matrixArr2[i51].mapPoints(fArr);
                    float abs = i51 == 1 || i51 == 3 ? Math.abs(rectF.centerX() - fArr[0]) : Math.abs(rectF.centerY() - fArr[1]);
                    ShapePath shapePath2 = this.edgeShape;
                    // Reset on every iteration, with the same 270 degree heading a new ShapePath
                    // starts with.
                    shapePath2.reset(0.0f, 270.0f, 0.0f);
                    if (i51 == 1) {
                        shapeAppearanceModel.rightEdge.getClass();
                    } else if (i51 == 2) {
                        shapeAppearanceModel.bottomEdge.getClass();
                    } else if (i51 == 3) {
                        shapeAppearanceModel.leftEdge.getClass();
                    } else {
                        shapeAppearanceModel.topEdge.getClass();
                    }
                    shapePath2.addLineTo(max, 0.0f);
                    Path path5 = new Path();
                    shapePath2.appendToPath(matrixArr[i51], path5);
                    // An edge that overlaps either neighbouring corner becomes its own subpath in
                    // edgePath rather than part of the main contour.
                    if (this.interiorClipEnabled && (isCornerOverlapping(path5, i51) || isCornerOverlapping(path5, i8))) {
                        path5.op(path5, this.rectPath, Path.Op.DIFFERENCE);
                        fArr[0] = shapePath2.startX;
                        fArr[1] = shapePath2.startY;
                        matrixArr[i51].mapPoints(fArr);
                        Path path6 = this.edgePath;
                        path6.moveTo(fArr[0], fArr[1]);
                        shapePath2.appendToPath(matrixArr[i51], path6);
                    } else {
                        shapePath2.appendToPath(matrixArr[i51], path4);
                    }
                    if (drawable != null) {
                        Matrix matrix2 = matrixArr[i51];
                        MaterialShapeDrawableState shapeDrawableState2 = (MaterialShapeDrawableState) drawable.drawableState;
                        shapeDrawableState2.containsIncompatibleShadowOp.set(i51 + 4, false);
                        shapePath2.addShadowArc(shapePath2.endAngle);
                        shapeDrawableState2.edgeShadowOperation[i51] = new PathGroup(new ArrayList(shapePath2.shadowOperations), matrix2);
                    }
                    i51 = i7;
                    path = path4;
                }
                Path path7 = path;
                path7.close();
                path2.close();
                // The union runs only when at least one edge was diverted.
                if (path2.isEmpty()) {
                    return;
                }
                path7.op(path2, Path.Op.UNION);
                return;
            }
        }
    }

    // Checks whether the given edge path intersects the corner path at index i
    public final boolean isCornerOverlapping(Path path, int i) {
        Path path2 = new Path();
        this.cornerPaths[i].appendToPath(this.cornerMatrices[i], path2);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        path2.computeBounds(rectF, true);
        // Replaces the caller's path with its intersection with the corner, so the path passed in
        // is changed.
        path.op(path2, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        // True when the intersection has non-empty bounds.
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }
}

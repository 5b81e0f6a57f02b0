package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.google.android.material.shadow.ShadowRenderer;
import com.google.android.material.shape.PathArcOperation;
import com.google.android.material.shape.ShadowCompatOperation;

public final class CornerShadowDrawer extends ShadowCompatOperation {
    public final PathArcOperation arc;

    public CornerShadowDrawer(PathArcOperation arc) {
        this.arc = arc;
    }

    /**
     * A negative sweep draws the gradient reversed without clipping. Otherwise the arc's own wedge
     * is clipped out and the oval grows by the shadow width elevation on each side.
     */
    @Override
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int elevation, Canvas canvas) {
        boolean drawShadowInsideBounds;
        float startAngle = arc.startAngle;
        float sweepAngle = arc.sweepAngle;
        RectF bounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);
        shadowRenderer.getClass();
        if (sweepAngle < 0.0f) {
            drawShadowInsideBounds = true;
        } else {
            drawShadowInsideBounds = false;
        }
        Path arcBounds = shadowRenderer.scratch;
        // cornerColors and cornerPositions are static arrays rewritten in place on each draw, so
        // drawing must stay on one thread.
        int[] cornerColors = ShadowRenderer.cornerColors;
        if (drawShadowInsideBounds) {
            cornerColors[0] = 0;
            cornerColors[1] = shadowRenderer.shadowEndColor;
            cornerColors[2] = shadowRenderer.shadowMiddleColor;
            cornerColors[3] = shadowRenderer.shadowStartColor;
        } else {
            arcBounds.rewind();
            arcBounds.moveTo(bounds.centerX(), bounds.centerY());
            arcBounds.arcTo(bounds, startAngle, sweepAngle);
            arcBounds.close();
            float inset = -elevation;
            bounds.inset(inset, inset);
            cornerColors[0] = 0;
            cornerColors[1] = shadowRenderer.shadowStartColor;
            cornerColors[2] = shadowRenderer.shadowMiddleColor;
            cornerColors[3] = shadowRenderer.shadowEndColor;
        }
        float radius = bounds.width() / 2.0f;
        // RadialGradient rejects a radius of zero or less.
        if (radius <= 0.0f) {
            return;
        }
        // Inner stop: radius 20 with elevation 4 gives 0.8. The middle stop sits halfway to the
        // edge, at 0.9.
        float startRatio = 1.0f - (elevation / radius);
        float[] cornerPositions = ShadowRenderer.cornerPositions;
        cornerPositions[1] = startRatio;
        cornerPositions[2] = ((1.0f - startRatio) / 2.0f) + startRatio;
        Paint paint = shadowRenderer.shadowPaint;
        paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, cornerColors, cornerPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        if (!drawShadowInsideBounds) {
            canvas.clipPath(arcBounds, Region.Op.DIFFERENCE);
            canvas.drawPath(arcBounds, shadowRenderer.transparentPaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}

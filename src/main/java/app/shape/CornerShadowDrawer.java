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

    public CornerShadowDrawer(PathArcOperation shadowArc) {
        this.arc = shadowArc;
    }

    /**
     * A negative sweep draws the gradient reversed without clipping. Otherwise the arc's own wedge
     * is clipped out and the oval grows by the shadow width i on each side.
     */
    @Override
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas) {
        boolean z;
        PathArcOperation shadowArc = this.arc;
        float f = shadowArc.startAngle;
        float f2 = shadowArc.sweepAngle;
        RectF rectF = new RectF(shadowArc.left, shadowArc.top, shadowArc.right, shadowArc.bottom);
        shadowRenderer.getClass();
        if (f2 < 0.0f) {
            z = true;
        } else {
            z = false;
        }
        Path path = shadowRenderer.scratch;
        // cornerColors and cornerPositions are static arrays rewritten in place on each draw, so
        // drawing must stay on one thread.
        int[] iArr = ShadowRenderer.cornerColors;
        if (z) {
            iArr[0] = 0;
            iArr[1] = shadowRenderer.shadowEndColor;
            iArr[2] = shadowRenderer.shadowMiddleColor;
            iArr[3] = shadowRenderer.shadowStartColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, f, f2);
            path.close();
            float f3 = -i;
            rectF.inset(f3, f3);
            iArr[0] = 0;
            iArr[1] = shadowRenderer.shadowStartColor;
            iArr[2] = shadowRenderer.shadowMiddleColor;
            iArr[3] = shadowRenderer.shadowEndColor;
        }
        float width = rectF.width() / 2.0f;
        // RadialGradient rejects a radius of zero or less.
        if (width <= 0.0f) {
            return;
        }
        // Inner stop: radius 20 with i 4 gives 0.8. The middle stop sits halfway to the edge, at
        // 0.9.
        float f4 = 1.0f - (i / width);
        float[] fArr = ShadowRenderer.cornerPositions;
        fArr[1] = f4;
        fArr[2] = ((1.0f - f4) / 2.0f) + f4;
        Paint paint = shadowRenderer.shadowPaint;
        paint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), width, iArr, fArr, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        if (!z) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowRenderer.transparentPaint);
        }
        canvas.drawArc(rectF, f, f2, true, paint);
        canvas.restore();
    }
}

// Stand-in for Material Components' ShadowRenderer (not available here): paints and gradient stops for drawing shape shadows.
package com.google.android.material.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Shadow colours fade from start (next to the shape) through middle to end (transparent).
 * cornerColors and cornerPositions are shared, rewritten by each corner draw.
 */
public class ShadowRenderer {
    public static final int[] cornerColors = new int[4];
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Paint shadowPaint = new Paint(Paint.DITHER_FLAG);
    public final Paint transparentPaint = new Paint();
    public final Path scratch = new Path();
    public int shadowStartColor;
    public int shadowMiddleColor;
    public int shadowEndColor;

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    /** Shadow of the given colour: alpha 0x44 at the shape, 0x14 halfway, 0 at the far side. */
    public ShadowRenderer(int color) {
        shadowStartColor = (color & 0x00ffffff) | 0x44000000;
        shadowMiddleColor = (color & 0x00ffffff) | 0x14000000;
        shadowEndColor = color & 0x00ffffff;
        shadowPaint.setStyle(Paint.Style.FILL);
        transparentPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Draws the shadow of an edge lying along bounds' top side (in the frame of transform): a
     * band elevation pixels wide on its negative-y side, fading outward.
     */
    public void drawEdgeShadow(Canvas canvas, Matrix transform, RectF bounds, int elevation) {
        bounds.bottom += elevation;
        bounds.offset(0.0f, -elevation);
        int[] edgeColors = {shadowEndColor, shadowMiddleColor, shadowStartColor};
        shadowPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                edgeColors, new float[] {0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, shadowPaint);
        canvas.restore();
    }
}

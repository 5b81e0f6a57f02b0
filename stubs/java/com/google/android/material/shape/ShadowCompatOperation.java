// Stand-in for Material Components' ShapePath.ShadowCompatOperation (not available here): one piece of a shape's drawn shadow.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

/** Draws its piece of shadow, placed by matrix, elevation pixels wide. */
public abstract class ShadowCompatOperation {
    public abstract void draw(Matrix matrix, ShadowRenderer shadowRenderer, int elevation, Canvas canvas);
}

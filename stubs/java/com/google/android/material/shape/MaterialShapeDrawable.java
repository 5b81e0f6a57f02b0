// Stand-in for Material Components' MaterialShapeDrawable (not available here): holds the shadow state a path builder fills.
package com.google.android.material.shape;

/** The drawable's state; CornerPathBuilder stores the outline's shadow pieces in it. */
public class MaterialShapeDrawable {
    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();
}

// Stand-in for Material Components' MaterialShapeDrawable (not available here): holds the shadow state a path builder fills.
package render;

import app.shape.ShapeDrawableState;

/** The drawable's state; CornerPathBuilder stores the outline's shadow pieces in it. */
public class ShapeDrawable {
    public final ShapeDrawableState drawableState = new ShapeDrawableState();
}

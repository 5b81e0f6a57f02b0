// Stand-in for Material Components' ShapeAppearanceModel (not available here): the corner treatments, corner sizes and edges of a rectangle's outline.
package app.shape;

import com.google.android.material.shape.CutCornerTreatment;

/**
 * Four corners (treatment and size each) and four edges. A new model has square corners (size 0)
 * and straight edges; set the fields to change them.
 */
public final class ShapeAppearanceModel {
    /** Edges are always straight here; the builder only checks that each one is set. */
    public static final Object STRAIGHT_EDGE = new Object();

    public CutCornerTreatment topRightCorner = new CutCornerTreatment();
    public CutCornerTreatment bottomRightCorner = new CutCornerTreatment();
    public CutCornerTreatment bottomLeftCorner = new CutCornerTreatment();
    public CutCornerTreatment topLeftCorner = new CutCornerTreatment();
    public CornerSize topRightCornerSize = new CornerSize(0.0f);
    public CornerSize bottomRightCornerSize = new CornerSize(0.0f);
    public CornerSize bottomLeftCornerSize = new CornerSize(0.0f);
    public CornerSize topLeftCornerSize = new CornerSize(0.0f);
    public Object topEdge = STRAIGHT_EDGE;
    public Object rightEdge = STRAIGHT_EDGE;
    public Object bottomEdge = STRAIGHT_EDGE;
    public Object leftEdge = STRAIGHT_EDGE;
}

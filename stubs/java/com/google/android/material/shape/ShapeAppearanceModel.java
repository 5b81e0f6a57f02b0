// Stand-in for Material Components' ShapeAppearanceModel (not available here): the corner treatments, corner sizes and edges of a rectangle's outline.
package com.google.android.material.shape;

/**
 * Four corners (treatment and size each) and four edges. A new model has square corners (size 0)
 * and straight edges; set the fields to change them.
 */
public final class ShapeAppearanceModel {
    /** Edges are always straight here; the builder only checks that each one is set. */
    public static final Object STRAIGHT_EDGE = new Object();

    /**
     * Cut, not the library's rounded default; both are square at size 0.
     */
    public CutCornerTreatment topRightCorner = new CutCornerTreatment();
    public CutCornerTreatment bottomRightCorner = new CutCornerTreatment();
    public CutCornerTreatment bottomLeftCorner = new CutCornerTreatment();
    public CutCornerTreatment topLeftCorner = new CutCornerTreatment();
    public AbsoluteCornerSize topRightCornerSize = new AbsoluteCornerSize(0.0f);
    public AbsoluteCornerSize bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
    public AbsoluteCornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
    public AbsoluteCornerSize topLeftCornerSize = new AbsoluteCornerSize(0.0f);
    public Object topEdge = STRAIGHT_EDGE;
    public Object rightEdge = STRAIGHT_EDGE;
    public Object bottomEdge = STRAIGHT_EDGE;
    public Object leftEdge = STRAIGHT_EDGE;
}

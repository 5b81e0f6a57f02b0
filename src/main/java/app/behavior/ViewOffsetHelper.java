/*
 * Moves a view so its top sits targetTopOffset pixels from the recorded layout top and its left
 * returns to the recorded layout left.
 */
package app.behavior;

import android.view.View;

public final class ViewOffsetHelper {
    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int targetTopOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        view.offsetTopAndBottom(targetTopOffset - (view.getTop() - layoutTop));
        view.offsetLeftAndRight(0 - (view.getLeft() - layoutLeft));
    }

}

/*
 * CoordinatorLayout behavior that lets the parent lay out its child and then re-applies a vertical
 * offset held in a ViewOffsetHelper, so the offset survives every layout pass. A value placed in
 * pendingOffset is applied at the next layout and then cleared.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior that keeps a top offset applied to its child across layouts.
 */
public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {
    public ViewOffsetHelper offsetHelper;
    /**
     * Offset to apply at the next layout; zero means nothing is pending.
     */
    public int pendingOffset;

    public OffsetBehavior() {
        this.pendingOffset = 0;
    }

    public OffsetBehavior(int ignored) {
        super(0);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The parent must place the child first, because the helper records the resulting top and
        // left as the base for its offsets.
        this.layoutChildView(parent, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }

        // Remember the laid-out position, then re-apply the current offset.
        this.offsetHelper.layoutTop = this.offsetHelper.view.getTop();
        this.offsetHelper.layoutLeft = this.offsetHelper.view.getLeft();
        this.offsetHelper.applyOffsets();
        // Example: pendingOffset 40 with target 0 sets the target to 40, shifts the view down by
        // 40, then resets pending to 0.
        if (this.pendingOffset != 0) {
            if (this.offsetHelper.targetTopOffset != this.pendingOffset) {
                this.offsetHelper.targetTopOffset = this.pendingOffset;
                this.offsetHelper.applyOffsets();
            }
            this.pendingOffset = 0;
        }

        return true;
    }

    public void layoutChildView(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}

// Stand-in for AndroidX CoordinatorLayout.Behavior (not available here): the hooks a behavior overrides, each doing nothing by default.
package coordinator;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Base behavior: no custom layout and no touch handling unless a subclass overrides them. */
public abstract class ViewBehavior {

    public ViewBehavior() {
    }

    public ViewBehavior(int ignored) {
    }

    /** Returns true when the child was laid out here; false lets the parent lay it out. */
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        return false;
    }

    public boolean onTouchEvent(@NonNull View child, @NonNull MotionEvent event) {
        return false;
    }
}

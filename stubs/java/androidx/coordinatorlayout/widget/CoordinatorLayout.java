// Stand-in for AndroidX CoordinatorLayout with its nested Behavior (not available here): a ViewGroup whose onLayoutChild(child, dir) lays a child out, and the hooks a behavior overrides.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Lays every child out at the top start corner of the area inside the padding, at its measured
 * size.
 */
public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Behaviors are never asked here, unlike CoordinatorLayout, which lets a child's
            // behavior lay it out first.
            onLayoutChild(getChildAt(i), getLayoutDirection());
        }
    }

    /** Lays child out inside the padding, top and start aligned (start follows layoutDirection). */
    public void onLayoutChild(View child, int layoutDirection) {
        Rect parent = new Rect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        Rect out = new Rect();
        Gravity.apply(Gravity.TOP | Gravity.START, child.getMeasuredWidth(), child.getMeasuredHeight(),
                parent, out, layoutDirection);
        child.layout(out.left, out.top, out.right, out.bottom);
    }

    /** Base behavior: no custom layout and no touch handling unless a subclass overrides them. */
    public abstract static class Behavior {

        public Behavior() {
        }

        public Behavior(int ignored) {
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
}

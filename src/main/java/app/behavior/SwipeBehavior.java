/*
 * Abstract touch handling for a CoordinatorLayout child that follows one active pointer's Y
 * position and feeds a VelocityTracker. onInterceptTouchEvent claims a move once a drag is active
 * and the finger passes the touch slop. onTouchEvent updates the last Y, moves tracking to another
 * finger when one lifts, and clears the drag state on cancel. Both methods share the pointer,
 * position, dragging and tracker fields.
 */
package app.behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import helper.ViewHelper;

public abstract class SwipeBehavior extends OffsetBehavior {

    /**
     * INVALID_POINTER_ID means no pointer is being followed.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public int lastTouchY;
    public boolean dragging;

    /**
     * Negative until the first intercepted event, when it is read from ViewConfiguration because a
     * context is needed.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public SwipeBehavior() {}

    @Override
    public final boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int pointerId = activePointerId;
                    if (pointerId == MotionEvent.INVALID_POINTER_ID) {
                        return false;
                    }
                    // The recorded pointer may have lifted, so findPointerIndex gives -1 and the
                    // event is not claimed.
                    int pointerIndex = ev.findPointerIndex(pointerId);
                    if (pointerIndex == -1) {
                        return false;
                    }
                    int y = (int) ev.getY(pointerIndex);
                    // Example: with a slop of 8 and lastTouchY 100, a move to 109 is claimed and
                    // becomes the new reference, while a move to 107 is not.
                    if (Math.abs(y - lastTouchY) > touchSlop) {
                        lastTouchY = y;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                ev.getX();
                ev.getY();
                ViewHelper.checkIntercept(child);
                throw null;
            default:
                break;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(@NonNull View child, @NonNull MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    lastTouchY = (int) event.getY(pointerIndex);
                    ViewHelper.checkTouch(child);
                    throw null;
                } else {
                    return false;
                }

            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityTracker.getYVelocity(activePointerId);
                    ViewHelper.checkTouch(child);
                    throw null;
                }
                // Without a velocity tracker the drag state is reset like on cancel.

            case MotionEvent.ACTION_CANCEL:
                // The tracker comes from a platform pool, so it is recycled and dropped; the next
                // gesture then starts with no pointer.
                dragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int actionIndex = event.getActionIndex();
                // Tracking moves to index 1 if index 0 lifted, otherwise to index 0; with three
                // pointers, lifting index 2 selects index 0.
                activePointerId = event.getPointerId(actionIndex == 0 ? 1 : 0);
                // Adding 0.5 before the cast rounds a non-negative Y to the nearest pixel, so 99.6
                // becomes 100, unlike the truncation used on moves.
                lastTouchY = (int) (event.getY(actionIndex == 0 ? 1 : 0) + 0.5f);
                break;

            default:
                break;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        // After a cancel this is always false, since dragging was just cleared.
        return dragging;
    }

    public SwipeBehavior(int ignored) {
        super(0);
    }
}

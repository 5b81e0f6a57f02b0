// Stand-in for the drag helper checks a swipe behavior makes before it takes a gesture over (not available here).
package helper;

import android.view.View;

/** Checks with nothing to check here; the callers stop right after them. */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void checkIntercept(View view) {
    }

    public static void checkTouch(View view) {
    }
}

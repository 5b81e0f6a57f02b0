// Stand-in for AndroidX RecyclerView's LinearLayoutManager (not available here): only the orientation.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Orientation 1 is vertical, 0 horizontal (the same values as LinearLayout's).
 */
public class LinearLayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, unlike in RecyclerView.
        this.orientation = orientation;
    }
}

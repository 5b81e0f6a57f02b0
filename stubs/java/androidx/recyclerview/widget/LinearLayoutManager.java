// Stand-in for AndroidX RecyclerView's LinearLayoutManager (not available here): only the orientation.
package androidx.recyclerview.widget;

/**
 * Orientation 1 is vertical, 0 horizontal (the same values as LinearLayout's).
 */
public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}

// Stand-in for AndroidX RecyclerView (not available here): a LinearLayout holding one bound view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * No recycling: setAdapter creates and binds a view for every item, notifyDataSetChanged binds
 * them again (adding or removing rows when the count changed).
 */
public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Every row is built up front, so there is nothing to optimise. */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        setOrientation(layout.orientation);
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) adapter.recyclerView = null;
        removeAllViews();
        holders.clear();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            bindAll(adapter);
        }
    }

    private <VH extends ViewHolder> void bindAll(Adapter<VH> items) {
        int count = items.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            removeViewAt(holders.size());
        }
        while (holders.size() < count) {
            // viewType is always 0; unlike RecyclerView, getItemViewType is never asked.
            VH holder = items.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            @SuppressWarnings("unchecked")
            VH holder = (VH) holders.get(i);
            holder.position = i;
            items.onBindViewHolder(holder, i);
        }
    }

    /** Scrolls an enclosing scroll view to show that row, after the next layout; -1 does nothing. */
    public void scrollToPosition(final int position) {
        if (position < 0 || position >= getChildCount()) return;
        final View row = getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()));
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.bindAll(this);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}

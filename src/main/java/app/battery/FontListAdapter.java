package app.battery;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row per font, its name drawn in that font ("null" is the default typeface). The selected
 * row has a tinted background; a tap picks that font for the widget and moves the mark.
 */
public final class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontHolder> {
    /**
     * ARGB, so 0x55 is the alpha of the selection tint.
     */
    public static final int MARK_COLOR = 0x554C8CD8;

    public final Resources res;
    public final String [] fonts;
    public int selected;
    // Set by FontListToggleListener after the adapter is attached.
    public FontPreviewState previewState;

    public FontListAdapter (Resources res, String [] fonts, int selected)
    {
        this.res = res;
        this.fonts = fonts;
        this.selected = selected;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 10 dp of padding on every side, converted to px.
        int pad = (int) (10 * res.getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FontHolder(row);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        String name = fonts[position];
        TextView row = (TextView) holder.itemView;
        row.setText(name);
        row.setTypeface(loadTypeface(name));
        row.setBackgroundColor(position == selected ? MARK_COLOR : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /** A font missing from the assets falls back to the default typeface. */
    public final Typeface loadTypeface(String name)
    {
        // The literal "null" is the default-font sentinel, matching
        // WidgetGaugeRenderer.drawLabels.
        if ("null".equals(name)) return Typeface.DEFAULT;
        try {
            return Typeface.createFromAsset(res.getAssets(), name);
        } catch (RuntimeException missing) {
            return Typeface.DEFAULT;
        }
    }

    public final void select(int position)
    {
        // getAdapterPosition returns -1 while a layout is pending, so the range check drops such
        // taps.
        if (previewState == null || position < 0 || position >= fonts.length) return;
        previewState.activity.settings.fontType = fonts[position];
        previewState.activity.refreshPreviews();
        selected = position;
        // Rebinds every row so the old mark is cleared along with the new one drawn.
        notifyDataSetChanged();
    }

    public final class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FontHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            select(getAdapterPosition());
        }
    }
}

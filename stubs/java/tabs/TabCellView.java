// Stand-in for Material Components' TabLayout.TabView (not available here): a text cell for one tab.
package tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows its tab's text on update(); a tap selects the tab. The selected cell is bold and opaque.
 */
public class TabCellView extends TextView implements View.OnClickListener {
    public final TabData tab;

    public TabCellView(Context context, TabData tab) {
        super(context);
        this.tab = tab;
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setSingleLine(true);
        setOnClickListener(this);
        setSelected(false);
    }

    public void update() {
        setText(tab.text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        setAlpha(selected ? 1f : 0.6f);
    }

    @Override
    public void onClick(View view) {
        if (tab.parent != null) tab.parent.g(tab);
    }
}

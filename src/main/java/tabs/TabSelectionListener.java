package tabs;

import app.battery.WidgetDesignerActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * A picked style tab becomes the widget style; the previews are redrawn.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final WidgetDesignerActivity activity;

    public TabSelectionListener (WidgetDesignerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used as the style index, so the tab order must match the style
        // numbering.
        activity.settings.style = tab.position;
        activity.refreshPreviews();
    }
}

// Stand-in for Material Components' TabLayout with its nested Tab and TabView (not available here): a HorizontalScrollView holding a strip of tab views, with the members the designer calls.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The caller adds tabs itself: it takes a new tab from newTab(), puts it in tabs and its view in
 * slidingTabIndicator.
 */
public class TabLayout extends HorizontalScrollView {

    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;

    /** Told when a different tab gets selected. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    /** The tabs, in position order. */
    public final ArrayList<Tab> tabs = new ArrayList<>();
    /** The selection listeners. */
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    /** Tab mode: fixed. */
    public int mode = MODE_FIXED;
    /** Tab gravity: fill. */
    public int tabGravity = GRAVITY_FILL;
    /** The strip holding the tab views. */
    public final LinearLayout slidingTabIndicator;

    private Tab selectedTab;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fixed mode: the strip is stretched to the width, so weighted tabs share it.
        setFillViewport(true);
        slidingTabIndicator = new LinearLayout(context);
        slidingTabIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(slidingTabIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A new tab of this layout, not yet added. */
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    /** Selects the tab (marks its view) and tells the listeners; selecting it again does nothing. */
    public void selectTab(Tab tab) {
        // Unlike TabLayout, which also tells listeners of a reselect and of the tab left, this
        // reports only the newly selected tab.
        if (tab == selectedTab) return;
        selectedTab = tab;
        for (Tab each : tabs) {
            each.view.setSelected(each == tab);
            each.view.setActivated(each == tab);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners))
            listener.onTabSelected(tab);
    }

    /** The tab's fields under the names the designer uses. */
    public static class Tab {
        public TabLayout parent;
        public TabView view;
        public CharSequence text;
        public CharSequence contentDesc;
        public int position = -1;
    }

    /**
     * A text cell for one tab. Shows its tab's text on update(); a tap selects the tab. The
     * selected cell is bold and opaque.
     */
    public static class TabView extends TextView implements View.OnClickListener {
        public final Tab tab;

        public TabView(Context context, Tab tab) {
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
            // Shows only the text; contentDesc is not applied, unlike TabLayout's TabView.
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
            if (tab.parent != null) tab.parent.selectTab(tab);
        }
    }
}

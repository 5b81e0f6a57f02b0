// Stand-in for Material Components' TabLayout (not available here): a HorizontalScrollView holding a strip of tab views, with the R8-renamed members the designer calls.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tabs.TabCellView;
import tabs.TabData;

/**
 * The caller adds tabs itself: it takes a new tab from e(), puts it in h and its view in k.
 */
public class TabLayout extends HorizontalScrollView {

    /** Told when a different tab gets selected. */
    public interface OnTabSelectedListener {
        void onTabSelected(TabData tab);
    }

    /** The tabs, in position order. */
    public final ArrayList<TabData> h = new ArrayList<>();
    /** The selection listeners. */
    public final ArrayList<OnTabSelectedListener> L = new ArrayList<>();
    /** Tab mode: 1 fixed. */
    public int G = 1;
    /** Tab gravity: 0 fill. */
    public int D = 0;
    /** The strip holding the tab views. */
    public final LinearLayout k;

    private TabData selectedTab;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fixed mode: the strip is stretched to the width, so weighted tabs share it.
        setFillViewport(true);
        k = new LinearLayout(context);
        k.setOrientation(LinearLayout.HORIZONTAL);
        addView(k, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A new tab of this layout, not yet added. */
    public TabData e() {
        TabData tab = new TabData();
        tab.parent = this;
        tab.view = new TabCellView(getContext(), tab);
        return tab;
    }

    /** Selects the tab (marks its view) and tells the listeners; selecting it again does nothing. */
    public void g(TabData tab) {
        if (tab == selectedTab) return;
        selectedTab = tab;
        for (TabData each : h) {
            each.view.setSelected(each == tab);
            each.view.setActivated(each == tab);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(L))
            listener.onTabSelected(tab);
    }
}

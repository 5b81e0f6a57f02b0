// Stand-in for Material Components' TabLayout.Tab (not available here): the tab's fields under the names the designer uses.
package tabs;

import com.google.android.material.tabs.TabLayout;

public class TabData {
    public TabLayout parent;
    public TabCellView view;
    public CharSequence text;
    public CharSequence contentDescription;
    public int position = -1;
}

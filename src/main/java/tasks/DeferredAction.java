/*
 * Runnable that holds a target, an argument and a kind until run is called, and then does the one
 * job the kind selects. Other kinds do nothing. Kind 6 expects the designer as target and its
 * TabLayout as arg.
 */
package tasks;

import app.battery.WidgetDesignerActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Deferred job by kind: 6 selects the designer's tab for settings.style once the tabs are laid
 * out.
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public DeferredAction (Object target, Object arg, int kind)
    {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind)
        {
            case 6:
                WidgetDesignerActivity designer = (WidgetDesignerActivity) target;
                TabLayout tabLayout = (TabLayout) arg;
                int style = designer.settings.style;
                // A stored style outside 0..tabs-1, such as 5 with four tabs or a negative value,
                // is skipped, so get never throws IndexOutOfBoundsException.
                if (style >= 0 && style < tabLayout.tabs.size())
                    tabLayout.selectTab(tabLayout.tabs.get(style));
                break;
            default:
                break;
        }
    }
}

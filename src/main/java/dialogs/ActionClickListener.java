package dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.battery.WidgetDesignerActivity;
import app.battery.WidgetSettings;

import com.google.android.material.tabs.TabLayout;

import it.brivivik.android.batteryacefree.R;

/**
 * Dialog button by kind: 4 is the designer's confirmed restore, which puts every designer field
 * back to the default WidgetSettings reads with and updates the controls and previews. Nothing
 * is stored until Save.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind)
        {
            case 4:
                WidgetDesignerActivity designer = (WidgetDesignerActivity) target;
                // settings is used without a null check, so this dialog must only be shown once
                // settings is set.
                WidgetSettings settings = designer.settings;
                settings.useGradient = true;
                settings.direction = 0;
                // Each value here must stay in step with the defaults WidgetSettings reads with,
                // or a restore and a fresh start would differ.
                settings.limitLow = 14;
                settings.limitMed = 29;
                settings.style = 0;
                // Opaque ARGB colours, alpha ff.
                settings.lowColor = 0xffea1515;
                settings.midColor = 0xffeaea14;
                settings.hiColor = 0xff80ea14;
                settings.fontColor = Color.WHITE;
                settings.fontType = "digital-7.ttf";
                settings.fontSize = 46;
                settings.bgColor = Color.BLACK;
                designer.findViewById(R.id.gradientCheckBox).setBackgroundResource(R.drawable.shape_orange);
                ((Spinner) designer.findViewById(R.id.spinnerDirection)).setSelection(0);
                ((SeekBar) designer.findViewById(R.id.fontSizeSeekBar)).setProgress(46);
                // The style tab follows too, so the marked tab matches style 0.
                TabLayout tabLayout = designer.findViewById(R.id.tabLayout);
                // With no tabs, no tab is selected.
                if (!tabLayout.tabs.isEmpty())
                    tabLayout.selectTab(tabLayout.tabs.get(0));
                // Runs last, after every field and control has changed, so the previews draw the
                // restored values.
                designer.refreshPreviews();
                break;
            default:
                break;
        }
    }
}

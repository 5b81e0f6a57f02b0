package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.battery.WidgetDesignerActivity;

/**
 * Item selection listener by kind: 3 is the designer's direction spinner, which sets
 * settings.direction and redraws the previews.
 */
public final class k2_2 implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public k2_2 (int action, Object ob)
    {
        kind = action;
        target = ob;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind)
        {
            case 3:
                WidgetDesignerActivity designer = (WidgetDesignerActivity) target;
                designer.settings.direction = position;
                designer.refreshPreviews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

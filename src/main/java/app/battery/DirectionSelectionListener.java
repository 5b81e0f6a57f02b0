/*
 * Routes item selections by kind to an untyped target, which each case casts to its own type; a
 * kind without a case, and a cleared selection, change nothing.
 */
package app.battery;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener by kind: 3 is the designer's direction spinner, which sets
 * settings.direction and redraws the previews.
 */
public final class DirectionSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public DirectionSelectionListener (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind)
        {
            case 3:
                WidgetDesignerActivity designer = (WidgetDesignerActivity) target;
                // The spinner position becomes the direction value as is, so the spinner's item
                // order decides what each direction number means.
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

package app.battery;

/**
 * Applies a picked color to one part of the widget settings chosen by type.
 */
public final class SeekBarListener implements ColorListener {

    // Selects which color of the widget settings this listener edits
    public final int type;
    public final WidgetDesignerActivity activity;

    public SeekBarListener(WidgetDesignerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(int selectedColor) {
        // 0 arc, 1 background, 2 text, 3 icon, any other value border. Background and border
        // always redraw every preview; the others redraw only their own part unless redrawAll is
        // set.
        switch (type) {
            case 0: {
                WidgetSettings settings = activity.settings;
                settings.arcColor = selectedColor;
                if (settings.redrawAll) {
                    activity.refreshPreviews();
                } else {
                    activity.updateArcPreview();
                }
                return;
            }
            case 1:
                activity.settings.bgColor = selectedColor;
                activity.refreshPreviews();
                return;
            case 2: {
                WidgetSettings settings = activity.settings;
                settings.textColor = selectedColor;
                if (settings.redrawAll) {
                    activity.refreshPreviews();
                } else {
                    activity.updateTextPreview();
                }
                return;
            }
            case 3: {
                WidgetSettings settings = activity.settings;
                settings.iconColor = selectedColor;
                if (settings.redrawAll) {
                    activity.refreshPreviews();
                } else {
                    activity.updateIconPreview();
                }
                return;
            }
            default:
                activity.settings.borderColor = selectedColor;
                activity.refreshPreviews();
                return;
        }
    }
}

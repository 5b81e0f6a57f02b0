package app.battery;

/**
 * Applies a picked color to one part of the widget settings chosen by type.
 */
public final class WidgetColorListener implements ColorListener {

    // Selects which color of the widget settings this listener edits
    public final int type;
    public final WidgetDesignerActivity activity;

    public WidgetColorListener(WidgetDesignerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(int selectedColor) {
        // 0 low, 1 background, 2 hi, 3 mid, any other value font. Background and font always
        // redraw every preview; the others redraw only their own part unless useGradient is set.
        switch (type) {
            case 0: {
                activity.settings.lowColor = selectedColor;
                if (activity.settings.useGradient) {
                    activity.refreshPreviews();
                } else {
                    // Without a gradient, each colour affects only its own preview. With one, all
                    // colours feed the shared shader, so every preview changes.
                    activity.refreshLowPreview();
                }
                return;
            }
            case 1:
                activity.settings.bgColor = selectedColor;
                // Every style draws with the background colour, so all previews are redrawn.
                activity.refreshPreviews();
                return;
            case 2: {
                activity.settings.hiColor = selectedColor;
                if (activity.settings.useGradient) {
                    activity.refreshPreviews();
                } else {
                    activity.refreshHiPreview();
                }
                return;
            }
            case 3: {
                activity.settings.midColor = selectedColor;
                if (activity.settings.useGradient) {
                    activity.refreshPreviews();
                } else {
                    activity.refreshMidPreview();
                }
                return;
            }
            default:
                // Type 4 and any unknown type both set the font colour.
                activity.settings.fontColor = selectedColor;
                activity.refreshPreviews();
                return;
        }
    }
}

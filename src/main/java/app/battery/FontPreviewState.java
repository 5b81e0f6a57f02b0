package app.battery;

/**
 * Holds the activity and the font names the list was built from, for the item listener.
 */
public final class FontPreviewState {
    public final WidgetDesignerActivity activity;
    public final String [] fonts;
    public FontPreviewState (WidgetDesignerActivity act, String [] font_array)
    {
        activity = act;
        fonts = font_array;
    }
}

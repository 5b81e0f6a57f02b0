/*
 * Pairs the designer activity with the font name array; each new font adapter gets one.
 */
package app.battery;

public final class FontPreviewState {
    public final WidgetDesignerActivity activity;
    public final String [] fonts;
    public FontPreviewState (WidgetDesignerActivity activity, String [] fonts)
    {
        this.activity = activity;
        this.fonts = fonts;
    }
}

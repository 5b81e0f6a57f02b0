/*
 * Callback that receives the color picked in the dialog, as a packed ARGB int.
 */
package app.battery;

public interface ColorListener {
    void onColorSelected(int color);
}

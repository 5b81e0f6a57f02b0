package app.battery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import ui.ColorDialogListener;
import it.brivivik.android.batteryacefree.R;

/**
 * Hosts a ColorPickerView inside the mydialog layout, without a title bar.
 */
public final class ColorPickerDialog extends Dialog {
    public final int initialColor;
    public final ColorListener listener;

    public ColorPickerDialog(Context context, ColorListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        this.initialColor = initialColor;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorDialogListener myL = new ColorDialogListener(19, this);
        int color = initialColor;

        final Dialog dia = this;
        Window wind = dia.getWindow();
        // requestFeature must run before setContentView, or Android throws.
        wind.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mydialog);
        ViewGroup fr = findViewById(R.id.dialogcontainer);
        fr.addView(new ColorPickerView(getContext(), myL, color));
        // The title is set even though the title bar is removed, so it is not shown.
        setTitle("Pick Color");
    }

}

/*
 * Dialog that shows a ColorPickerView inside the container of the mydialog layout. In onCreate,
 * the window's title bar is removed before the content view is set. A ColorDialogListener built
 * from this dialog, rather than the listener field, is handed to the picker view, which receives
 * touches and reports the chosen color.
 */
package app.battery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import ui.ColorDialogListener;
import it.brivivik.android.batteryacefree.R;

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
        ColorDialogListener pickerListener = new ColorDialogListener(19, this);

        // requestFeature must come before setContentView; Android throws if the content view was
        // already set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mydialog);
        ViewGroup container = findViewById(R.id.dialogcontainer);
        container.addView(new ColorPickerView(getContext(), pickerListener, initialColor));
        setTitle("Pick Color");
    }

}

package ui;

import app.battery.ColorListener;
import app.battery.ColorPickerDialog;

/**
 * Colour listener by kind: 19 is the picker view inside a ColorPickerDialog, which passes the
 * colour on to the dialog's listener and closes the dialog.
 */
public final class ColorDialogListener implements ColorListener {
    public final int kind;
    public final Object target;

    public ColorDialogListener (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onColorSelected(int color) {
        switch (kind)
        {
            // Kind 19 needs target to be a ColorPickerDialog.
            case 19:
                ColorPickerDialog dialog = (ColorPickerDialog) target;
                // The listener runs before dismiss, so it gets the colour while the dialog is
                // still showing.
                dialog.listener.onColorSelected(color);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}

package app.battery;

import android.Manifest;
import android.content.DialogInterface;

/**
 * OK of the wallpaper dialog: asks for storage access with request code 1, which the designer's
 * onRequestPermissionsResult handles. The designer passes kind 2, the only one.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final WidgetDesignerActivity activity;
    public final int kind;

    public DialogClickListener (WidgetDesignerActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The kind is not read, so every click asks for the permission.
        // Activity.requestPermissions exists only from API 23.
        activity.requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}

/*
 * Receives broadcasts for a target chosen by kind. For kind 11 it turns the battery intent into a
 * percentage through BatteryStatus and copies it into the designer; other kinds are ignored.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.battery.BatteryStatus;
import app.battery.WidgetDesignerActivity;

/**
 * Broadcast receiver by kind: 11 is a battery change in the designer, which keeps the live level
 * in batteryLevel and settings.level.
 */
public final class BroadcastHandler extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public BroadcastHandler (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind)
        {
            case 11:
                WidgetDesignerActivity designer = (WidgetDesignerActivity) target;
                BatteryStatus status = new BatteryStatus();
                status.readFromIntent(intent);
                designer.batteryLevel = status.level;
                // The null check lets a broadcast that arrives before settings exists update only
                // batteryLevel. Nothing is redrawn here, so the previews show the new level only
                // on their next refresh.
                if (designer.settings != null)
                    designer.settings.level = status.level;
                break;
            default:
                break;
        }
    }
}

package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.battery.BaseSettingsActivity;

import it.brivivik.android.batteryace.BatteryService;
import it.brivivik.android.batteryace.BatteryWidget;

/**
 * Broadcast receiver by kind: 9 is a battery change while the settings are open, which updates
 * the widget and notification when they are shown (as the settings' onPause does).
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ActionReceiver (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind)
        {
            // Kind 9 needs target to be a BaseSettingsActivity, whose prefs supply the
            // notification flag.
            case 9:
                BaseSettingsActivity activity = (BaseSettingsActivity) target;
                // The update is only sent when shouldShowNotification agrees for the current
                // widget count and the "notification" preference, which counts as false when
                // unset.
                if (BatteryService.shouldShowNotification(BatteryWidget.getWidgetCount(activity), activity.prefs.getBoolean("notification", false)))
                    BatteryService.sendAction(activity, "updateWidget");
                break;
            default:
                break;
        }
    }
}

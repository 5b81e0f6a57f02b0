/*
 * Turns the restart broadcast into an "updateWidget" action sent to BatteryService, so the service
 * is started again. Any other action is ignored.
 */
package it.brivivik.android.batteryace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Restarts the service when BatteryService.onDestroy broadcasts the restart action. */
public class onUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the literal means a broadcast with no action is simply ignored.
		if ("it.brivivik.android.batteryace.restart".equals(intent.getAction())) {
			BatteryService.sendAction(context, "updateWidget");
		}
	}
}

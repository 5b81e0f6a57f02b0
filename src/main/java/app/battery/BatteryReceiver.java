/*
 * Turns system broadcasts into battery state updates, with the behaviour chosen by kind. Kind 0
 * tracks screen on and off in BatteryService.running. Any other kind handles battery-changed
 * intents: it compares the fresh reading with the status stored in BatteryService.preferences.
 * When the level or charging status changed, it starts a LevelLogThread, may post a level warning,
 * saves the new status and refreshes the widgets. When only the temperature changed, it saves and
 * refreshes only while the screen is on.
 */
package app.battery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.core.app.NotificationCompat;

import data.BatteryData;
import util.ReceiverCallback;
import it.brivivik.android.batteryace.BatteryService;
import it.brivivik.android.batteryace.MainActivity;
import it.brivivik.android.batteryacefree.R;

public final class BatteryReceiver extends BroadcastReceiver {

	public final BatteryService service;
	public final int kind;

	public BatteryReceiver(BatteryService service, int kind) {
		this.kind = kind;
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// kind 0 handles screen on/off, any other kind handles battery changes
		switch (kind) {
		default:
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				// Nothing is compared or saved until the service has published its preferences.
				BatteryData pref = BatteryService.preferences;
				if (pref != null) {
					final BatteryStatus status = new BatteryStatus();
					// The stored status is read before the intent overwrites the same object, so
					// the last* values hold the previous broadcast's reading.
					status.loadFrom(pref);
					final int lastLevel = status.level;
					final int lastStatus = status.status;
					// Integer division by 10 ignores small temperature swings: stored 301 and new
					// 309 both give 30, so no refresh happens.
					final int lastTemperature = status.temperature / 10;
					status.readFromIntent(intent);
					final int newLevel = status.level;
					final int newStatus = status.status;
					final int newTemperature = status.temperature / 10;

					// Only a real change of level or status is logged; repeated broadcasts with
					// equal values fall through to the temperature check.
					if (lastLevel != newLevel || lastStatus != newStatus) {
						(new LevelLogThread(service, BatteryService.preferences, newLevel, newStatus, new ReceiverCallback(this) )).start();
						// logica per gestire le notifiche
						if (lastLevel != newLevel && newStatus != BatteryManager.BATTERY_STATUS_FULL) {

							// The defaults apply when the user never set the limits: low 14 and
							// medium 29.
							final int wLowLevel = BatteryService.preferences.getInt("wlimitlow", 14);
							final int wMedLevel = BatteryService.preferences.getInt("wlimitmed", 29);
							// no warnings while charging
							if (newStatus != BatteryManager.BATTERY_STATUS_CHARGING) {
								// A warning fires only when the level crosses down through a
								// limit, that is newLevel <= limit < lastLevel. With the low limit
								// at 14, going from 15 to 14 warns, but going from 14 to 13 does
								// not. The low warning wins over the medium one through the
								// else-if.
								if (BatteryService.preferences.getBoolean("showlowwarnings", false) && newLevel < wLowLevel + 1 && lastLevel > wLowLevel) {
									showLevelWarning(context, newLevel);
								} else if (BatteryService.preferences.getBoolean("showmidwarnings", false) && newLevel < wMedLevel + 1 && lastLevel > wMedLevel) {
									showLevelWarning(context, newLevel);
								}
							}
						}

						// Saving after the comparison makes this reading the baseline for the next
						// broadcast.
						status.saveTo(BatteryService.preferences);
						BatteryService.updateWidgets(context, true);
					} else if (BatteryService.running && newTemperature != lastTemperature) {
						status.saveTo(BatteryService.preferences);
						BatteryService.updateWidgets(context, true);
					}
				}
			}
			break;
		// Screen on also refreshes the widgets at once. Screen off only clears running, which
		// suppresses the temperature-only refreshes above.
		case 0:
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				BatteryService.running = true;
				BatteryService.updateWidgets(context, true);
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				BatteryService.running = false;
			}
		}
	}

	/**
	 * Posts the level warning. The tap opens MainActivity, and FLAG_IMMUTABLE is required for
	 * PendingIntents on recent Android versions.
	 */
	public static void showLevelWarning(Context context, int level) {
		long when = System.currentTimeMillis();
		String title = context.getString(R.string.levelwarning_title);
		String contentTitle = context.getString(R.string.levelwarning_level);
		// The formatted level from the resource string gets a literal percent sign appended.
		String contentText = context.getString(R.string.levelwarning_text, level) + "%";
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction("BatteryAce");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		new ChannelContext(context, "BA02");
		// The same channel id "BA02" is given to the builder here and again by setChannelId.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "BA02");
		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(R.drawable.ico_w_battlow);
		builder.setTicker(title);
		builder.setContentTitle(contentTitle);
		builder.setContentText(contentText);
		builder.setNumber(level);
		builder.setChannelId("BA02");
		builder.setWhen(when);
		builder.setAutoCancel(true);
		Notification notification = builder.build();
		// Notifications are always posted under id 2, so a newer warning replaces the previous one
		// instead of stacking.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
	}

}

/*
 * Foreground service that keeps battery and screen broadcast receivers registered and redraws the
 * home-screen widgets and the ongoing status notification. Other components send it action strings
 * through sendAction, and onStartCommand turns them into a widget refresh, a cycle of the display
 * mode, or a stop. The static preferences object is created in onCreate and read by the static
 * helpers, so updateWidgets needs the service to have been created first. When destroyed without a
 * stop request, it broadcasts a restart action to an update receiver.
 */
package it.brivivik.android.batteryace;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import app.battery.BatteryReceiver;
import app.battery.BatteryStatus;
import app.battery.ChannelContext;
import app.battery.GaugeRenderer;
import app.battery.WidgetGaugeRenderer;
import app.battery.WidgetSettings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import it.brivivik.android.batteryacefree.R;

import java.util.Locale;

import data.BatteryData;

public class BatteryService extends Service {
	/**
	 * Set back to true by every start command and cleared only by the stop action; while true,
	 * onDestroy broadcasts the restart request.
	 */
	public boolean restartOnDestroy = true;
	/**
	 * Read by updateWidgets; when false, widget and notification refreshes are skipped.
	 */
	public static boolean running = true;
	/**
	 * Shared settings store for the static helpers, replaced with a new instance on each onCreate.
	 */
	public static BatteryData preferences = null;
	public BatteryReceiver batteryReceiver = null;
	/**
	 * Created with the service and registered for screen on and off events in onCreate, unlike
	 * batteryReceiver, which is created there only if still null.
	 */
	public final BatteryReceiver screenReceiver = new BatteryReceiver(this, 0);

	/**
	 * Starts the service in the foreground with the given action; if starting throws, widgets fall
	 * back to the loading layout so they still show something tappable.
	 */
	public static void sendAction(Context context, String action) {
		try {
			Intent intent = new Intent(context, BatteryService.class);
			intent.setAction(action);
			ContextCompat.startForegroundService(context, intent);
		} catch (Exception e) {
			showLoadingWidget(context);
			Log.d("Battery", e.toString());
		}
	}

	/**
	 * One loading layout, whose tap opens the main activity in a fresh task, is pushed to every
	 * placed widget.
	 */
	public static void showLoadingWidget(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_loading);
		Intent appIntent = new Intent(context, MainActivity.class);
		appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.mainWidget, appPendingIntent);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		if (appWidgetManager != null) {
			ComponentName componentName = new ComponentName(context, BatteryWidget.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
			for (int widgetId : appWidgetIds) {
				appWidgetManager.updateAppWidget(widgetId, remoteViews);
			}
		}
	}

	/**
	 * The gauge is rendered once into a single RemoteViews shared by all widgets; the notification
	 * is rebuilt only when forceNotification is set and either widgets exist on Android 8.0 or
	 * newer or the notification setting is on.
	 */
	public static void updateWidgets(Context context, boolean forceNotification) {
		if (!running) return;
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		if (appWidgetManager != null) {
			ComponentName componentName = new ComponentName(context, BatteryWidget.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

			if (appWidgetIds.length > 0) {
				RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
				WidgetGaugeRenderer batteryGauge = new WidgetGaugeRenderer(context.getResources(), preferences);
				remoteViews.setImageViewBitmap(R.id.battery, batteryGauge.renderIcon(batteryGauge.settings.style, 0));

				PendingIntent pendingIntent;
				// With cycletap on, a tap opens the main activity; otherwise it broadcasts NEXT to
				// the widget provider, which asks this service to cycle the mode.
				if (preferences.getBoolean("cycletap", true)) {
					Intent appIntent = new Intent(context, MainActivity.class);
					appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					pendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE);
				} else {
					Intent intent = new Intent(context, BatteryWidget.class);
					intent.setAction("it.brivivik.android.batteryace.NEXT");
					pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
				}
				remoteViews.setOnClickPendingIntent(R.id.mainWidget, pendingIntent);

				for (int widgetId : appWidgetIds) {
					appWidgetManager.updateAppWidget(widgetId, remoteViews);
				}
			}

			// On Android 8.0 or newer, any placed widget brings the notification back even when
			// the notification setting is off.
			if (forceNotification && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetIds.length > 0
					|| preferences.getBoolean("notification", false))) {
				if (preferences == null) {
					preferences = new BatteryData(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS, context.getContentResolver());
				}
				WidgetSettings widgetSettings = new WidgetSettings(preferences);
				Resources resources = context.getResources();
				GaugeRenderer batteryGauge = new GaugeRenderer(context.getResources(), widgetSettings);
				BatteryStatus batteryStatus = new BatteryStatus();
				batteryStatus.loadFrom(preferences);

				// Style 0 selects the small layout; any other value selects the smaller one.
				int layoutId = (preferences.getInt("notification_style", 0) == 0 ? R.layout.notification_small : R.layout.notification_smaller);
				RemoteViews notificationViews = new RemoteViews(context.getPackageName(), layoutId);
				notificationViews.setImageViewBitmap(R.id.imagenotileft, batteryGauge.renderIcon(resources.getInteger(R.integer.notif_size_small)));

				// Checked in order: a ??? estimate shows Calculating..., a full battery shows
				// Fully charged, any status other than charging gets the Usage left prefix, and
				// only charging gets Full in.
				String title = widgetSettings.timeLeftText;
				if (title.equals("???")) {
					title = "Calculating...";
				} else if (widgetSettings.status == BatteryManager.BATTERY_STATUS_FULL) {
					title = "Fully charged";
				} else if (widgetSettings.status != BatteryManager.BATTERY_STATUS_CHARGING) {
					title = "Usage left: " + title;
				} else {
					title = "Full in: " + title;
				}

				notificationViews.setTextViewText(R.id.title, title);
				notificationViews.setTextViewText(R.id.infoPerc, widgetSettings.formatTemperature());
				notificationViews.setTextViewText(R.id.infoHealt, context.getString(batteryStatus.getHealthStringId()));
				// The voltage is stored in millivolts, so 3870 is shown as 3.87V.
				notificationViews.setTextViewText(R.id.infoVoltage, String.format(Locale.getDefault(), "%.2fV", batteryStatus.voltage * 0.001f));

				// The small icon is found by name from the level, so level 57 resolves drawable
				// i57; getIdentifier returns 0 when no drawable has that name.
				int drawableId = resources.getIdentifier("i" + batteryStatus.level, "drawable", context.getPackageName());
				// Intent to be called when the notification is tapped
				Intent notifyIntent = new Intent(context, MainActivity.class);
				// app's main activity.
				PendingIntent pendIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

				new ChannelContext(context, "BA01");
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "BA01");
				mBuilder.setContentIntent(pendIntent);
				mBuilder.setSmallIcon(drawableId);
				mBuilder.setContent(notificationViews);
				mBuilder.setOngoing(true);
				mBuilder.setOnlyAlertOnce(true);
				Notification notification = mBuilder.build();

				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Id 1 matches the startForeground call in onCreate, so this replaces the
				// initializing placeholder notification.
				manager.notify(1, notification);
			}
		}
	}


	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();

		// Registers the battery receiver and the screen receiver of the Service.
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver(this, 1);
			IntentFilter batteryIntentFilter = new IntentFilter();
			batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			batteryIntentFilter.addAction(Intent.ACTION_BATTERY_LOW);
			batteryIntentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
			registerReceiver(batteryReceiver, batteryIntentFilter);
		}

		IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenIntentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		registerReceiver(screenReceiver, screenIntentFilter);

		// Assigned here, before any start command is handled, because the action handlers read
		// preferences directly.
		preferences = new BatteryData(getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS, getContentResolver());

        /*
        Android 8.0 (Oreo) and newer require a foreground notification.
        */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			new ChannelContext(this, "BA01");

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "BA01");
			mBuilder.setSmallIcon(R.drawable.ic_settings);
			mBuilder.setCategory("service");
			mBuilder.setOngoing(true);
			mBuilder.setContentTitle("Battery Ace");
			mBuilder.setContentText("Battery ace is initializing please wait...\nIf this doesn't get replaced with the battery stats, try to open and then close the main app.");
			mBuilder.setOnlyAlertOnce(true);
			Notification notification = mBuilder.build();

			// A service started through startForegroundService, as sendAction does, must call
			// startForeground soon after starting.
			startForeground(1, notification);
		}
	}

	@Override
	public final void onDestroy() {
		try {
			// A failure while unregistering is only logged and does not stop destruction.
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}
			if (screenReceiver != null) {
				unregisterReceiver(screenReceiver);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		super.onDestroy();

		//Restarting the service on onUpdateReceiver.class
		if (restartOnDestroy) {
			Intent intent = new Intent(this, onUpdateReceiver.class);
			intent.setAction("it.brivivik.android.batteryace.restart");
			sendBroadcast(intent);
		}
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		restartOnDestroy = true;
		if (intent != null && intent.getAction() != null) {
			switch (intent.getAction()) {
				case "updateWidget":
					updateWidgets(this, true);
					break;
				case "widgetNextMode":
					// The mode cycles 0, 1, 2 and back to 0: a stored 2 becomes 3, which wraps to
					// 0.
					int mode = preferences.getInt("mode", 0) + 1;
					if (mode > 2) {
						mode = 0;
					}
					preferences.putInt("mode", mode);
					// Passing false refreshes only the widgets and leaves the notification as it
					// is.
					updateWidgets(this, false);
					break;
				case "stopMyService":
					// we don't reopen the service for this case
					restartOnDestroy = false;

					// stopForeground(true) also removes the notification, and stopSelfResult stops
					// the service only if startId is the latest start request.
					stopForeground(true);
					stopSelfResult(startId);
					break;
			}
		}
		// return start sticky so that the service can restart itself on
		// android systems.
		return START_STICKY;
	}

	/**
	 * Both branches return true whenever widgetCount is positive; otherwise the result is
	 * isForced. For example, zero widgets with the notification setting on gives true and keeps
	 * the service running.
	 */
	public static boolean shouldShowNotification(int widgetCount, boolean isForced) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && widgetCount > 0) {
			return true;
		}
		return (widgetCount > 0 || isForced);
	}
}

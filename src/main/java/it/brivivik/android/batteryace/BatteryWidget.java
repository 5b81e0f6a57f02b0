/*
 * App widget provider that turns system widget broadcasts into action requests for BatteryService.
 * Updates, enabling and the widget's own NEXT tap are forwarded through sendAction. Disabling
 * stops the service only when no widget remains and the notification setting, read through the
 * preferences content provider, is off. Resizing stores a pixel size for the widget image and asks
 * for a redraw.
 */
package it.brivivik.android.batteryace;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import it.brivivik.android.batteryace.multipreferences.MultiProvider;

public class BatteryWidget extends AppWidgetProvider {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The superclass dispatches the standard widget callbacks, such as
		// onAppWidgetOptionsChanged, before the action switch below.
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		switch (action) {
			case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
				BatteryService.sendAction(context, "updateWidget");
				break;

			case AppWidgetManager.ACTION_APPWIDGET_ENABLED:
				// Same fallback as sendAction: any failure to start shows the loading layout
				// instead.
				try {
					Intent serviceIntent = new Intent(context, BatteryService.class);
					serviceIntent.setAction("startMyService");
					ContextCompat.startForegroundService(context, serviceIntent);
				} catch (Exception e) {
					BatteryService.showLoadingWidget(context);
					Log.d("Battery", e.toString());
				}
				BatteryService.sendAction(context, "updateWidget");
				break;

			case AppWidgetManager.ACTION_APPWIDGET_DISABLED:
				try {
					String preferencesName = context.getPackageName() + "_preferences";
					ContentResolver contentResolver = context.getContentResolver();
					int widgetCount = getWidgetCount(context);
					boolean isNotification = false;
					// The flag becomes true only when a row exists and its value column holds 1; a
					// null cursor or an empty result leaves it false.
					Cursor cursor = MultiProvider.performQuery(MultiProvider.createUri(MultiProvider.TYPE_BOOLEAN, preferencesName, "notification"), contentResolver);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							if (cursor.getInt(cursor.getColumnIndex("value")) == 1) {
								isNotification = true;
							}
						}
						cursor.close();
					}
					// Example: with zero widgets left and the setting off, shouldShowNotification
					// returns false and the service is told to stop.
					if (!BatteryService.shouldShowNotification(widgetCount, isNotification)) {
						Intent serviceIntent = new Intent(context, BatteryService.class);
						serviceIntent.setAction("stopMyService");
						ContextCompat.startForegroundService(context, serviceIntent);
					}

				}catch(Exception ex){
					ex.printStackTrace();
				}
				break;

			case "it.brivivik.android.batteryace.NEXT":
				BatteryService.sendAction(context, "widgetNextMode");
				break;
		}
	}

	// Every time we return the amount of widgets present at a certain time.
	public static int getWidgetCount(Context context) {
		ComponentName comp = new ComponentName(context, BatteryWidget.class);
		int activeWidgets[] = AppWidgetManager.getInstance(context).getAppWidgetIds(comp);
		if (activeWidgets != null) {
			return activeWidgets.length;
		} else {
			return 0;
		}
	}

	@Override
	public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
		int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
		// The smaller side in dp is used; a missing width reads as 0 and falls back to 240 dp.
		int sideDp = Math.min(minWidth, minHeight);
		if (minWidth > 0) {
			sideDp = Math.min(minWidth, minHeight);
		} else {
			sideDp = 240;
		}
		// Example: 111 by 180 dp at density 1.0 gives 111 px, times 1.2 is 133.2, which truncates
		// to 133 and is raised to 134.
		float sidePx = sideDp * context.getResources().getDisplayMetrics().density;
		//Increase the size a bit.
		int size = (int) (sidePx * 1.2f);

		//Round odd sizes up to an even value.
		if (size % 2 != 0) {
			size++;
		}

		String preferencesName = context.getPackageName() + "_preferences";

		// Stored as the int widgetquality through the preferences content provider, after which a
		// widget redraw is requested.
		context.getContentResolver().update(MultiProvider.createUri(MultiProvider.TYPE_INT, preferencesName, "widgetquality"),
				MultiProvider.createContentValues(size, "widgetquality"), null, null);
		BatteryService.sendAction(context, "updateWidget");
	}
}

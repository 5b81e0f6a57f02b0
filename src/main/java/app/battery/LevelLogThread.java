/*
 * Runs in the background when the battery level or status changes. It appends a row with the
 * current time and level to the level log table, then reopens the database for reading and feeds
 * each row from getLevelEntries(7L) into a BatteryEstimator. The estimator's formatted result is
 * written as the string "time_left" through MultiProvider on the content resolver held in data. In
 * mode 1 the widgets are then refreshed.
 */
package app.battery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import data.LevelLogDbHelper;

import data.BatteryData;
import util.ReceiverCallback;
import it.brivivik.android.batteryace.BatteryService;
import it.brivivik.android.batteryace.multipreferences.MultiProvider;

import java.util.Date;

public final class LevelLogThread extends Thread {

	public final BatteryService service;
	public final int level;
	public final int status;
	public final BatteryData data;
	public final ReceiverCallback callback;

	public LevelLogThread(BatteryService service, BatteryData data, int level, int status, ReceiverCallback callback) {
		super();
		this.service = service;
		this.level = level;
		this.status = status;
		this.data = data;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// store the new level, then estimate the time left from the stored entries
		BatteryData log = new BatteryData(service.getApplicationContext());
		// The log is first opened writable just for the insert, then closed and reopened readable
		// for the query.
		log.handle = ((LevelLogDbHelper) log.source).getWritableDatabase();
		// Each row carries the wall-clock time in milliseconds when this thread ran, not when the
		// broadcast arrived.
		long time = new Date().getTime();
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("level", level);
		((SQLiteDatabase) log.handle).insert(LevelLogDbHelper.TABLE, null, values);
		log.closeDatabase();
		log.handle = ((LevelLogDbHelper) log.source).getReadableDatabase();
		Cursor cursor = log.getLevelEntries(7L);
		BatteryEstimator estimator = new BatteryEstimator();
		if (cursor!=null) {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				// Column 2 is read as an int and column 1 as a long, in the order addSample
				// expects them.
				estimator.addSample(cursor.getInt(2), cursor.getLong(1));
				cursor.moveToNext();
			}
			cursor.close();
		}
		// Rates are computed only once every sample has been added.
		estimator.computeRates();
		((SQLiteDatabase) log.handle).close();
		// Locking on the service object makes threads started by overlapping broadcasts format and
		// write time_left one at a time.
		synchronized (service) {
			String timeLeft = estimator.formatEstimate(status, level);
			((ContentResolver) data.handle).update(MultiProvider.createUri(MultiProvider.TYPE_STRING, (String) data.source, "time_left"),
					MultiProvider.createContentValues(timeLeft, "time_left"), null, null);
		}
		// Widgets are refreshed here only in mode 1.
		if (BatteryService.preferences.getInt("mode", 0) == 1) {
			BatteryService.updateWidgets(callback.receiver.service, true);
		}
	}
}

package data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import it.brivivik.android.batteryace.multipreferences.MultiProvider;

/**
 * Storage in one of two modes. Prefs mode: handle is the ContentResolver and source the
 * preferences name; every read and write goes through MultiProvider so all processes share one
 * store. Log mode: source is the level log's LevelLogDbHelper and handle the SQLiteDatabase the caller
 * opened from it.
 */
public final class BatteryData {
	/**
	 * Their types depend on the mode, so calling a prefs method on a log-mode object, or the
	 * reverse, throws ClassCastException.
	 */
	public Object handle, source;

	/** Prefs mode. The mode is not used: the provider owns the preferences file. */
	public BatteryData(String name, int mode, ContentResolver resolver) {
		handle = resolver;
		source = name;
	}

	/** Log mode; the caller sets handle from the helper's readable or writable database. */
	public BatteryData(Context context) {
		source = new LevelLogDbHelper(context);
	}

	/** The stored value's cursor, positioned on its row, or null when the key is unset. */
	private Cursor query(int type, String key) {
		Cursor c = MultiProvider.performQuery(MultiProvider.createUri(type, (String) source, key), (ContentResolver) handle);
		// A cursor with no row means the key is unset. It is closed here, so callers close only
		// non-null cursors.
		if (c != null && !c.moveToFirst()) {
			c.close();
			return null;
		}
		return c;
	}

	private void update(int type, String key, Object value) {
		Uri uri = MultiProvider.createUri(type, (String) source, key);
		((ContentResolver) handle).update(uri, MultiProvider.createContentValues(value, key), null, null);
	}

	public int getInt(String key, int defValue) {
		Cursor c = query(MultiProvider.TYPE_INT, key);
		if (c == null) return defValue;
		try {
			// The provider's cursor has the single column "value".
			return c.getInt(c.getColumnIndex("value"));
		} finally {
			c.close();
		}
	}

	public boolean getBoolean(String key, boolean defValue) {
		Cursor c = query(MultiProvider.TYPE_BOOLEAN, key);
		if (c == null) return defValue;
		try {
			// The provider sends booleans as 1 or 0.
			return c.getInt(c.getColumnIndex("value")) == 1;
		} finally {
			c.close();
		}
	}

	public String getString(String key, String defValue) {
		Cursor c = query(MultiProvider.TYPE_STRING, key);
		if (c == null) return defValue;
		try {
			return c.getString(c.getColumnIndex("value"));
		} finally {
			c.close();
		}
	}

	public void putInt(String key, int value) {
		update(MultiProvider.TYPE_INT, key, value);
	}

	public void putBoolean(String key, boolean value) {
		update(MultiProvider.TYPE_BOOLEAN, key, value);
	}

	/** Closes the log database; the helper opens a new one on its next get...Database(). */
	public void closeDatabase() {
		// handle is cleared, so a second call does nothing.
		if (handle != null) {
			((SQLiteDatabase) handle).close();
			handle = null;
		}
	}

	/**
	 * Log entries (_id, time, level) of the last {@code days} days, oldest first. Opens the
	 * readable database when the caller has not set one.
	 */
	public Cursor getLevelEntries(long days) {
		if (handle == null) {
			handle = ((LevelLogDbHelper) source).getReadableDatabase();
		}
		// Example: days 7 gives now minus 604,800,000 ms, all in long arithmetic.
		long since = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L;
		// Strict ">" leaves out an entry exactly at the cutoff. The caller closes the cursor, and
		// the database through closeDatabase.
		return ((SQLiteDatabase) handle).query(LevelLogDbHelper.TABLE, new String[] {"_id", "time", "level"},
				"time > ?", new String[] {Long.toString(since)}, null, null, "time ASC");
	}
}

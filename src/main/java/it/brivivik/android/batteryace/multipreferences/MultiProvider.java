package it.brivivik.android.batteryace.multipreferences;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

/**
 * Shares SharedPreferences between processes. A URI names the value type (1 string, 2 int,
 * 4 boolean), the preferences file and the key:
 * content://AUTHORITY/type/prefsName/key.
 */
public class MultiProvider extends ContentProvider {
	/**
	 * Must match the authority the provider is declared under, or the resolver finds no provider
	 * for these URIs.
	 */
	public static final String AUTHORITY = "it.brivivik.android.batteryacefree.multiprefs";
	/**
	 * The type is the first path segment. Query and update parse it, and any other number is
	 * handled as a string.
	 */
	public static final int TYPE_STRING = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_BOOLEAN = 4;

	public static Uri createUri(int type, String prefsName, String key) {
		// appendPath encodes each part, so a key with a slash stays one segment; getPathSegments
		// decodes them as type, prefs name, key.
		return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
				.appendPath(Integer.toString(type)).appendPath(prefsName).appendPath(key).build();
	}

	/** The value to write under "value" (String, Integer or Boolean; null removes the key). */
	public static ContentValues createContentValues(Object value, String key) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		if (value == null) {
			values.putNull("value");
		} else if (value instanceof Integer) {
			values.put("value", (Integer) value);
		} else if (value instanceof Boolean) {
			values.put("value", (Boolean) value);
		} else {
			// Any other type is stored as its toString().
			values.put("value", value.toString());
		}
		return values;
	}

	/** The provider's cursor for the URI, or null if the provider cannot be reached. */
	public static Cursor performQuery(Uri uri, ContentResolver resolver) {
		return resolver.query(uri, null, null, null, null);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	private SharedPreferences prefsOf(List<String> segments) {
		return getContext().getSharedPreferences(segments.get(1), Context.MODE_PRIVATE);
	}

	/** One row with column "value" (a boolean as 1/0), or no row when the key is unset. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> segments = uri.getPathSegments();
		SharedPreferences prefs = prefsOf(segments);
		String key = segments.get(2);
		MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
		if (prefs.contains(key)) {
			Object value;
			try {
				switch (Integer.parseInt(segments.get(0))) {
				case TYPE_INT:
					// contains() was checked just before, so these defaults stand in only for a
					// missing key.
					value = prefs.getInt(key, 0);
					break;
				case TYPE_BOOLEAN:
					// Booleans travel as 1 or 0 because the reader takes them with getInt.
					value = prefs.getBoolean(key, false) ? 1 : 0;
					break;
				default:
					value = prefs.getString(key, null);
				}
			} catch (ClassCastException e) {
				// Stored under another type: answer as unset so the caller uses its default.
				return cursor;
			}
			cursor.addRow(new Object[] {value});
		}
		return cursor;
	}

	/** Writes "value" to the preferences and key of the URI, with the URI's type. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		List<String> segments = uri.getPathSegments();
		String key = segments.get(2);
		SharedPreferences.Editor editor = prefsOf(segments).edit();
		// A null ContentValues, as sent by delete, or a null value removes the key.
		if (values == null || values.get("value") == null) {
			editor.remove(key);
		} else {
			switch (Integer.parseInt(segments.get(0))) {
			case TYPE_INT:
				editor.putInt(key, values.getAsInteger("value"));
				break;
			case TYPE_BOOLEAN:
				editor.putBoolean(key, values.getAsBoolean("value"));
				break;
			default:
				editor.putString(key, values.getAsString("value"));
			}
		}
		// commit() returns only after the write, so a read from another process right after update
		// sees the new value.
		editor.commit();
		// Reports one row even when the key did not exist.
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Delete is a removal through update.
		return update(uri, null, selection, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Insert is the same overwrite as update.
		update(uri, values, null, null);
		return uri;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

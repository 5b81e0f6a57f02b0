/*
 * Checks that values written through one BatteryData reach a second one over the same
 * ContentResolver, by way of MultiProvider's content URIs. stored queries the provider directly
 * for one key and type, returning the first column as an int, or -1 when no row comes back.
 */
package it.brivivik.android.batteryace.multipreferences;

import static it.brivivik.android.batteryace.multipreferences.MultiProvider.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.database.Cursor;

import data.BatteryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiProviderTest {
	private static final String NAME = "shared_prefs";

	private static int stored(ContentResolver resolver, int type, String key) {
		try (Cursor c = performQuery(createUri(type, NAME, key), resolver)) {
			return c.moveToFirst() ? c.getInt(0) : -1;
		}
	}

	@Test
	public void valuesWrittenByOneReaderAreSeenByAnother() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		BatteryData writer = new BatteryData(NAME, 4, resolver);
		BatteryData reader = new BatteryData(NAME, 4, resolver);
		writer.putInt("level", 42);
		writer.putBoolean("celsius", true);
		// Writes a string straight through the provider, bypassing BatteryData, and the reader
		// still sees it.
		resolver.update(createUri(TYPE_STRING, NAME, "time_left"), createContentValues("2h", "time_left"), null, null);
		assertEquals(42, reader.getInt("level", 0));
		assertTrue(reader.getBoolean("celsius", false));
		assertEquals("2h", reader.getString("time_left", "???"));
		// Booleans are stored as 1 for true and 0 for false.
		assertEquals(1, stored(resolver, TYPE_BOOLEAN, "celsius"));
		writer.putBoolean("celsius", false);
		assertEquals(0, stored(resolver, TYPE_BOOLEAN, "celsius"));
		assertFalse(reader.getBoolean("celsius", true));

		// An unset key yields no row, and each getter falls back to its own default.
		assertEquals(-1, stored(resolver, TYPE_INT, "unset"));
		assertEquals(7, reader.getInt("unset", 7));
		assertTrue(reader.getBoolean("unset", true));
		assertEquals("???", reader.getString("unset", "???"));
		// a value stored as another type reads as unset
		assertEquals(7, reader.getInt("time_left", 7));
	}
}

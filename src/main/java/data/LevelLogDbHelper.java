package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the battery level log: one row per level change (time in ms, level in percent). */
public final class LevelLogDbHelper extends SQLiteOpenHelper {
	public static final String TABLE = "batterylevelentries";

	public LevelLogDbHelper(Context context) {
		// Version 1; raising it runs onUpgrade.
		super(context, "batterylevel.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, time INTEGER, level INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every logged entry and starts an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}
}

// Stand-in for the User Messaging Platform's consent store (not available here): a SharedPreferences file.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/** Where the consent state is kept: its own preferences file, plus keys written to the default preferences. */
public final class ConsentStorage {
    public final Context context;
    /** Keys written to the default preferences. */
    public final HashSet<String> writtenKeys = new HashSet<>();
    public final SharedPreferences preferences;

    public ConsentStorage(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE);
    }

    /** The app's default preferences (what PreferenceManager.getDefaultSharedPreferences opens). */
    static SharedPreferences defaultPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Writes a key to the default preferences and remembers it. */
    void writeDefault(String key, int value) {
        defaultPreferences(context).edit().putInt(key, value).apply();
        writtenKeys.add(key);
    }
}

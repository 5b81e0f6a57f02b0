// Stand-in for a User Messaging Platform internal helper (not available here): removes consent keys from the default preferences.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class DefaultPreferences {
    private DefaultPreferences() {
    }

    /** Removes the keys from the app's default SharedPreferences, where consent values are written for other SDKs. */
    public static void removeKeys(Context context, Set<String> keys) {
        SharedPreferences.Editor editor = ConsentStorage.defaultPreferences(context).edit();
        for (String key : keys) editor.remove(key);
        editor.apply();
    }
}

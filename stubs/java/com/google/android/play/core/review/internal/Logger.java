// Stand-in for Play Core's internal logger (not available here).
package com.google.android.play.core.review.internal;

import android.util.Log;

/** Logs formatted messages under the "PlayCore" tag, prefixed with the service name. */
public final class Logger {
    public final String prefix;

    public Logger(String prefix) {
        this.prefix = prefix;
    }

    public void debug(String format, Object... args) {
        Log.d("PlayCore", prefix + " : " + String.format(format, args));
    }

    public void error(String format, Object... args) {
        Log.e("PlayCore", prefix + " : " + String.format(format, args));
    }
}

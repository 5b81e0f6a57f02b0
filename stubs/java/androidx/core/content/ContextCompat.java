// Stand-in for AndroidX Core's ContextCompat.startForegroundService (not available here).
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ContextCompat {
	private ContextCompat() {
	}

	/** startForegroundService from API 26 (Oreo), startService before. */
	public static void startForegroundService(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}
}

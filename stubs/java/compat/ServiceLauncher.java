// Stand-in for AndroidX Core's ContextCompat.startForegroundService (not available here).
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ServiceLauncher {
	private ServiceLauncher() {
	}

	/** startForegroundService from API 26 (Oreo), startService before. */
	public static void start(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT >= 26) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}
}

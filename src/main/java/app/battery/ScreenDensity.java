package app.battery;

import android.content.Context;

/** Screen metrics for drawing: {@code density} is the display density (dp to px scale). */
public final class ScreenDensity {
	public final float density;

	public ScreenDensity(Context context) {
		// For example, density 2 means 1 dp is 2 px.
		density = context.getResources().getDisplayMetrics().density;
	}
}

package com.google.android.gms.internal.ads;

import android.content.Context;

/** Screen metrics for drawing: {@code h} is the display density (dp to px scale). */
public final class rf1 {
	public final float h;

	public rf1(Context context) {
		h = context.getResources().getDisplayMetrics().density;
	}
}

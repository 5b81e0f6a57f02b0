// Stand-in for the Google Mobile Ads SDK's MobileAds (no ad network here): initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import jobs.TaskCallback;

public final class MobileAds {
    private MobileAds() {
    }

    /** Initialises ads: there is nothing to set up, so the callback runs at once. */
    public static void a(Context context, TaskCallback callback) {
        callback.runTask();
    }
}

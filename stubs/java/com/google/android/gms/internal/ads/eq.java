// Stand-in for the Google Mobile Ads SDK's RewardedAd (no ad network here): no fill unless a test made an ad available.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adapi.AdRequestWrapper;

import aderrors.LoadFailure;

import adloading.LoadCallback;

/** A loaded rewarded ad: its internal ad {@code a} and its callbacks {@code c}. */
public final class eq {
    private static boolean fill;

    public final pp a = new pp();
    public final dq c = new dq();

    /** Test hook: makes every later load find an ad (true) or no ad (false, the default). */
    public static void setFill(boolean available) {
        fill = available;
    }

    /** Loads a rewarded ad and answers at once: an ad when a test made one available, else no fill (code 3). */
    public static void a(Context context, String adUnitId, AdRequestWrapper request, LoadCallback callback) {
        if (fill) callback.onAdLoaded(new eq());
        else callback.onAdFailedToLoad(new LoadFailure(3, "No fill.", "com.google.android.gms.ads"));
    }
}

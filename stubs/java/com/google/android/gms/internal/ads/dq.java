// Stand-in for the Google Mobile Ads SDK's rewarded ad callback holder (not available here).
package com.google.android.gms.internal.ads;

import adapi.OnUserEarnedRewardListener;

import ads.FullScreenContentCallback;

/** The callbacks a rewarded ad tells while it is shown. */
public final class dq {
    /** Full-screen callback. */
    public FullScreenContentCallback h;
    /** Reward listener. */
    public OnUserEarnedRewardListener i;
}

// Stand-in for the Google Mobile Ads SDK's RewardItem wrapper (not available here).
package com.google.android.gms.internal.ads;

/** The reward item handed to the reward listener. */
public final class ww {
    public final mp i;

    public ww(mp i) {
        this.i = i;
    }
}

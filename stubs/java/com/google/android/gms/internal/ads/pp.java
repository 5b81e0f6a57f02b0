// Stand-in for the Google Mobile Ads SDK's internal rewarded ad (no ad network here): showing it plays nothing and grants the reward at once.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import adcallback.FullScreenCallback;

public final class pp {
    private dq callbacks;

    /** Sets the callbacks told while the ad is shown. */
    public void i1(dq callbacks) throws RemoteException {
        this.callbacks = callbacks;
    }

    /** Shows the ad over the wrapped activity: the user earns the reward, then the ad closes. */
    public void U(FullScreenCallback activity) throws RemoteException {
        if (callbacks == null) return;
        if (callbacks.i != null) callbacks.i.onUserEarnedReward(new ww(new mp(1, "reward")));
        if (callbacks.h != null) callbacks.h.onAdDismissedFullScreenContent();
    }
}

// Stand-in for the Google Mobile Ads SDK's internal reward item interface (not available here).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** The reward granted for watching an ad. */
public final class mp {
    public final int amount;
    public final String type;

    public mp(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    /** The reward amount. */
    public int b() throws RemoteException {
        return amount;
    }

    /** The reward type. */
    public String f() throws RemoteException {
        return type;
    }
}

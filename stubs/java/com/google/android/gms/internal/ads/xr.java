// Stand-in for a Google Mobile Ads SDK internal flags class (not available here).
package com.google.android.gms.internal.ads;

import compat.ValueHolder;

public final class xr {
    /** Read by the adaptive banner size code, never used. */
    public static final ValueHolder b = new ValueHolder();

    private xr() {
    }
}

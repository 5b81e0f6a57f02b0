// Stand-in for the User Messaging Platform's FormError (not available here).
package com.google.android.gms.internal.ads;

/** A consent error: code {@code i}, message {@code j}. */
public final class mm0 {
    public final int i;
    public final String j;

    public mm0(int i, String j) {
        this.i = i;
        this.j = j;
    }
}

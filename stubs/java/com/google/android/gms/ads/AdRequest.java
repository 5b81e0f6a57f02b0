// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder (no ad network here).
package com.google.android.gms.ads;

/** A banner request, made by its Builder; the stand-in sends it nowhere. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }

    protected AdRequest(Builder builder) {
    }
}

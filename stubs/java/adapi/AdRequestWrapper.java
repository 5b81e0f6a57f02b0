// Stand-in for the Google Mobile Ads SDK's AdRequest (no ad network here).
package adapi;

import adrequest.AdRequestFactory;

/** A rewarded ad request built from its options. */
public final class AdRequestWrapper {
    public final AdRequestFactory options;

    public AdRequestWrapper(AdRequestFactory options) {
        this.options = options;
    }
}

// Stand-in for the Google Mobile Ads SDK's AdRequest (no ad network here).
package ads;

import builders.RequestOptions;

/** A banner request built from its options. */
public final class BannerRequest {
    public final RequestOptions options;

    public BannerRequest(RequestOptions options) {
        this.options = options;
    }
}

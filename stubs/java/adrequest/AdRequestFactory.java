// Stand-in for the Google Mobile Ads SDK's AdRequest.Builder (no ad network here).
package adrequest;

/** Options for a rewarded ad request; the stand-in only keeps them. */
public final class AdRequestFactory {
    public final int kind;

    public AdRequestFactory(int kind) {
        this.kind = kind;
    }
}

// Stand-in for the Google Mobile Ads SDK's AdRequest.Builder (no ad network here).
package builders;

/** Options for a banner request; the stand-in only keeps them. */
public final class RequestOptions {
    public final int kind;

    public RequestOptions(int kind) {
        this.kind = kind;
    }
}

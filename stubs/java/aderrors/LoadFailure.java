// Stand-in for the Google Mobile Ads SDK's LoadAdError (not available here).
package aderrors;

/** Why an ad did not load; code 3 is no fill. */
public final class LoadFailure {
    public final int code;
    public final String message;
    public final String domain;

    public LoadFailure(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}

// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (not available here).
package ads;

/** Told about a full-screen ad's life; the stand-in only reports its closing. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}

// Stand-in for the Google Mobile Ads SDK's ObjectWrapper (not available here): wraps the activity a full-screen ad is shown over.
package adcallback;

import android.app.Activity;

public final class FullScreenCallback {
    public final Activity activity;

    public FullScreenCallback(Activity activity) {
        this.activity = activity;
    }
}

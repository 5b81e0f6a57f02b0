/*
 * Consent form dismissal callback. It logs any form error under the "dbug" tag. If finish was set
 * at construction, it then closes the host's context, so that context must be an Activity.
 */
package app.battery;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.FormError;

import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;

public final class AdFinishCallback implements OnConsentFormDismissedListener{
    public final AdsConsentManager host;
    public final boolean finish;
    public AdFinishCallback (AdsConsentManager host, boolean finish)
    {
        this.host = host;
        this.finish = finish;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (error != null) Log.w("dbug", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        if (finish) ((Activity)host.context).finish();
    }
}

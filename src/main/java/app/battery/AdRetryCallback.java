package app.battery;

import android.util.Log;

import com.google.android.ump.FormError;

import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;

/**
 * Consent form callback that reloads ads once ads may be requested.
 */
public final class AdRetryCallback implements OnConsentFormDismissedListener{
    public final AdsConsentManager host;
    public AdRetryCallback (AdsConsentManager host)
    {
        this.host = host;
    }
    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (error != null) Log.w("dbug", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        // If ads may not be requested, ads are not reloaded.
        if (host.consentInformation.canRequestAds())
        {
            host.loadAds();
        }
    }
}

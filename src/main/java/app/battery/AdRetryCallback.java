package app.battery;

import android.util.Log;

import com.google.android.ump.FormError;

import consent.AdResultListener;

/**
 * Consent result callback that reloads ads once the consent form has loaded.
 */
public final class AdRetryCallback implements AdResultListener{
    public final AdsConsentManager host;
    public AdRetryCallback (AdsConsentManager h)
    {
        host = h;
    }
    @Override
    public final void onAdResult(FormError error) {
        if (error != null) Log.w("dbug", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        // If the form is not loaded, ads are not reloaded.
        if (host.consentForm.isLoaded())
        {
            host.loadAds();
        }
    }
}

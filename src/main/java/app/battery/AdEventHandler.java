package app.battery;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.FormError;

import consent.AdFailureListener;
import consent.InterstitialTrigger;
import messaging.ConsentForms;

/**
 * Logs ad failures and shows the consent form, reloading ads afterwards when the form is loaded.
 */
public final class AdEventHandler implements AdFailureListener, InterstitialTrigger{
    public final AdsConsentManager host;
    public final int caller;

    public AdEventHandler (AdsConsentManager h, int c)
    {
        caller = c;
        host = h;
    }
    @Override
    public final void onAdFailed(FormError error) {
        // Both branches log the same text, so caller does not change what gets logged.
        switch (caller)
        {
            case 0:
                Log.w("dbug", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
                break;
            default:
                Log.w("dbug", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
                break;
        }

    }

    @Override
    public final void showInterstitial() { ConsentForms.show ((Activity)host.context, new AdRetryCallback (host)); }

}

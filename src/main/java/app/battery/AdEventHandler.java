package app.battery;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.FormError;

import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Logs consent update failures and shows the consent form, reloading ads afterwards when ads may be requested.
 */
public final class AdEventHandler implements OnConsentInfoUpdateFailureListener, OnConsentInfoUpdateSuccessListener{
    public final AdsConsentManager host;
    public final int kind;

    public AdEventHandler (AdsConsentManager host, int kind)
    {
        this.kind = kind;
        this.host = host;
    }
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        // Both branches log the same text, so kind does not change what gets logged.
        switch (kind)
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
    public final void onConsentInfoUpdateSuccess() { UserMessagingPlatform.loadAndShowConsentFormIfRequired ((Activity)host.context, new AdRetryCallback (host)); }

}

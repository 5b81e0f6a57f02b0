package app.battery;

import android.app.Activity;

import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Update success listener that shows the consent form and, once it reports back, finishes the host activity.
 */
public final class ShowConsentFormCallback implements OnConsentInfoUpdateSuccessListener{
    public final boolean finish;
    public final AdsConsentManager host;
    public ShowConsentFormCallback (AdsConsentManager host)
    {
        this.host = host;
        // Always true, so every form result from this callback closes the activity.
        finish = true;
    }
    @Override
    public final void onConsentInfoUpdateSuccess() { UserMessagingPlatform.loadAndShowConsentFormIfRequired ((Activity)host.context, new AdFinishCallback (host, finish)); }
}

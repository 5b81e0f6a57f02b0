package app.battery;

import android.app.Activity;

import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Update success listener that shows the consent form and, once it reports back, finishes the host activity.
 */
public final class InterstitialCallback implements OnConsentInfoUpdateSuccessListener{
    public final boolean mb_finish;
    public final AdsConsentManager mh_ad;
    public InterstitialCallback (AdsConsentManager h_ad)
    {
        mh_ad = h_ad;
        // Always true, so every form result from this trigger closes the activity.
        mb_finish = true;
    }
    @Override
    public final void onConsentInfoUpdateSuccess() { UserMessagingPlatform.loadAndShowConsentFormIfRequired ((Activity)mh_ad.context, new AdFinishCallback (mh_ad, mb_finish)); }
}

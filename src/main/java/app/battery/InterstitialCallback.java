package app.battery;

import android.app.Activity;

import consent.InterstitialTrigger;
import messaging.ConsentForms;

/**
 * Trigger that shows the consent form and, once it reports back, finishes the host activity.
 */
public final class InterstitialCallback implements InterstitialTrigger{
    public final boolean mb_finish;
    public final AdsConsentManager mh_ad;
    public InterstitialCallback (AdsConsentManager h_ad)
    {
        mh_ad = h_ad;
        // Always true, so every form result from this trigger closes the activity.
        mb_finish = true;
    }
    @Override
    public final void showInterstitial() { ConsentForms.show ((Activity)mh_ad.context, new AdFinishCallback (mh_ad, mb_finish)); }
}

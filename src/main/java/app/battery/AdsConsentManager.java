package app.battery;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks for the ad consent state and, once ads may be requested, initialises ads; the
 * initialisation callback (AdTaskRunner kind 0) then builds the banner.
 */
public final class AdsConsentManager {
    public final Context context;
    /** Banner ad unit id. */
    public String message;
    /** Id of the FrameLayout the banner goes into. */
    public int requestCount;
    /** Banners are built only when this is 2. */
    public int debugGeography;
    /** Use the test banner unit instead of {@link #message}. */
    public boolean testMode;
    /** The banner, once built. */
    public AdView requestConsent;
    public ConsentInformation consentForm;
    private boolean adsStarted;

    public AdsConsentManager(Activity activity) {
        context = activity;
    }

    /**
     * Requests a consent update (on success the consent form step runs and reloads ads), and
     * loads ads at once when the stored consent already allows them.
     */
    public void start() {
        consentForm = UserMessagingPlatform.getConsentInformation(context);
        consentForm.requestConsentInfoUpdate((Activity) context, new ConsentRequestParameters.Builder().build(), new AdEventHandler(this, 1), new AdEventHandler(this, 0));
        if (consentForm.canRequestAds()) loadAds();
    }

    /** Initialises ads, only the first time it is called. */
    public void loadAds() {
        if (adsStarted) return;
        adsStarted = true;
        MobileAds.a(context, new AdTaskRunner(0, this));
    }
}

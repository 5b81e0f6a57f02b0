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
    /**
     * start() casts this to Activity, so it must always be the activity given to the constructor.
     */
    public final Context context;
    /** Banner ad unit id. */
    public String adUnitId;
    /** Id of the FrameLayout the banner goes into. */
    public int adContainerId;
    /** Banners are built only when this is 2. */
    public int adType;
    /** Use the test banner unit instead of {@link #adUnitId}. */
    public boolean testMode;
    /** The banner, once built. */
    public AdView adView;
    /**
     * Null until start() runs.
     */
    public ConsentInformation consentInformation;
    private boolean adsStarted;

    public AdsConsentManager(Activity activity) {
        context = activity;
    }

    /**
     * Requests a consent update (on success the consent form step runs and reloads ads), and
     * loads ads at once when the stored consent already allows them.
     */
    public void start() {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        // The UMP call takes the success listener before the failure listener, so handler kind 1
        // handles a successful update and kind 0 a failed one.
        consentInformation.requestConsentInfoUpdate((Activity) context, new ConsentRequestParameters.Builder().build(), new AdEventHandler(this, 1), new AdEventHandler(this, 0));
        // The update finishes later. This check uses consent stored from an earlier run, so ads
        // can start without waiting for the update.
        if (consentInformation.canRequestAds()) loadAds();
    }

    /** Initialises ads, only the first time it is called. */
    public void loadAds() {
        // Both start() and the consent callbacks can reach this, and the flag keeps initialisation
        // to one call per instance.
        if (adsStarted) return;
        adsStarted = true;
        MobileAds.a(context, new AdTaskRunner(0, this));
    }
}

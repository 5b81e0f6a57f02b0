// Stand-in for the User Messaging Platform's OnConsentFormDismissedListener (not available here).
package consent;

import com.google.android.gms.internal.ads.mm0;

/** Told when the consent form step is over; a null error means no failure. */
public interface AdResultListener {
    void onAdResult(mm0 error);
}

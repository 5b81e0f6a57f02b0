// Stand-in for the User Messaging Platform's OnConsentFormDismissedListener (not available here).
package consent;

import com.google.android.ump.FormError;

/** Told when the consent form step is over; a null error means no failure. */
public interface AdResultListener {
    void onAdResult(FormError error);
}

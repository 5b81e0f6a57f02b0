// Stand-in for the User Messaging Platform's ConsentForm (not available here): only its OnConsentFormDismissedListener.
package com.google.android.ump;

public interface ConsentForm {
    /** Told when the consent form step is over; a null error means no failure. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

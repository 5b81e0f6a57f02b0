// Stand-in for the User Messaging Platform's loadAndShowConsentFormIfRequired (no consent server here).
package messaging;

import android.app.Activity;

import consent.AdResultListener;

public final class ConsentForms {
    private ConsentForms() {
    }

    /** Consent is never required here, so no form is shown and the listener hears back at once with no error. */
    public static void show(Activity activity, AdResultListener listener) {
        listener.onAdResult(null);
    }
}

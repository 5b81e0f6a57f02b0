// Stand-in for the User Messaging Platform's UserMessagingPlatform (no consent server here): no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** One consent information for the application. */
public final class UserMessagingPlatform {
    private static Context application;
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** The consent information for the context's application (made anew when the application changes, as between tests). */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (consentInformation == null || application != app) {
            application = app;
            consentInformation = new ConsentInformation(new ConsentStorage(app));
        }
        return consentInformation;
    }

    /** Consent is never required here, so no form is shown and the listener hears back at once with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Never shows a form; UMP shows one when consent is required.
        listener.onConsentFormDismissed(null);
    }
}

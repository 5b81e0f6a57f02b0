// Stand-in for the User Messaging Platform's UserMessagingPlatform.getConsentInformation (not available here).
package common;

import android.content.Context;

import java.util.function.Supplier;

/** One consent state for the application. */
public final class ConsentInformationHolder {
    private static ConsentInformationHolder instance;

    public final Context context;
    public final Supplier<ConsentState> consentStateProvider;

    private ConsentInformationHolder(Context context) {
        this.context = context;
        ConsentState state = new ConsentState(new ConsentStorage(context));
        consentStateProvider = () -> state;
    }

    /** The holder for the context's application (made anew when the application changes, as between tests). */
    public static synchronized ConsentInformationHolder getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new ConsentInformationHolder(app);
        return instance;
    }
}

// Stand-in for the User Messaging Platform's OnConsentInfoUpdateFailureListener (not available here).
package consent;

import com.google.android.ump.FormError;

public interface AdFailureListener {
    void onAdFailed(FormError error);
}

// Stand-in for the User Messaging Platform's OnConsentInfoUpdateFailureListener (not available here).
package consent;

import com.google.android.gms.internal.ads.mm0;

public interface AdFailureListener {
    void onAdFailed(mm0 error);
}

// Stand-in for the User Messaging Platform's OnConsentInfoUpdateSuccessListener (not available here).
package consent;

public interface InterstitialTrigger {
    void showInterstitial();
}

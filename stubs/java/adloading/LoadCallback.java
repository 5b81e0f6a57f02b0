// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (not available here).
package adloading;

import aderrors.LoadFailure;

/** Told whether a rewarded ad loaded. */
public abstract class LoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadFailure error) {
    }
}

// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener (not available here).
package adapi;

import com.google.android.gms.internal.ads.ww;

/** Told when the user has watched a rewarded ad to the end. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(ww rewardItem);
}

package app.battery;

import ads.FullScreenContentCallback;

import it.brivivik.android.batteryace.RewardActivity;

/**
 * Full-screen callback of a rewarded ad: when the ad closes the used ad is dropped and, unless the
 * reward was earned, a new one is loaded.
 */
public final class RewardFullScreenCallback extends FullScreenContentCallback {
    public final RewardAdCallback callback;

    public RewardFullScreenCallback(RewardAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        RewardActivity activity = callback.activity;
        // A rewarded ad can be shown only once, so the used one is dropped before anything else.
        activity.rewardedAd = null;
        // After a reward, no new ad is loaded.
        if (!activity.rewardEarned) activity.loadRewardAd();
    }
}

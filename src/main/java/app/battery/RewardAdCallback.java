/*
 * Receives the result of loading a rewarded ad for RewardActivity and updates that activity's
 * button, progress indicator and the fields rewardedAd and adLoadFailed. On failure it picks a
 * message by error code, clears the stored ad and marks the load as failed. On success it stores
 * the loaded object, attaches a RewardFullScreenCallback and marks the button ready. Both paths
 * hide the progress indicator and re-enable the button, so this callback runs only on the UI
 * thread.
 */
package app.battery;

import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.eq;

import adloading.LoadCallback;
import aderrors.LoadFailure;
import it.brivivik.android.batteryace.RewardActivity;
import it.brivivik.android.batteryacefree.R;

public final class RewardAdCallback extends LoadCallback {

    public final RewardActivity activity;

    public RewardAdCallback(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure error) {
        int code = error.code;
        Log.d(activity.logTag, error.toString());
        // Logs the numeric code on its own, after the full error text.
        Log.d(activity.logTag, code+"");

        // Code 3 shows the not-available text; any other code shows the load-failure text. Both
        // hide the spinner, clear the stored ad and enable the button, whose click then retries.
        if (code == 3) {
            activity.rewardButton.setText(R.string.reward_ad_not_available);
            activity.loadingProgress.setVisibility(View.GONE);
        }
        else {
            activity.rewardButton.setText(R.string.reward_ad_failtoload);
            activity.loadingProgress.setVisibility(View.GONE);
        }

        activity.rewardedAd = null;
        activity.adLoadFailed = true;
        activity.rewardButton.setEnabled(true);
    }

    @Override
    public final void onAdLoaded(Object rewardedAd1) {
        // Stored before the full-screen callback is attached, so the activity holds the object as
        // soon as its button is enabled.
        activity.rewardedAd = (eq) rewardedAd1;

        eq rewardedAd = (eq) rewardedAd1;
        // The new RewardFullScreenCallback keeps a reference to this callback.
        rewardedAd.c.h = new RewardFullScreenCallback(this);

        activity.rewardButton.setText(R.string.reward_load_ad_ready);
        activity.loadingProgress.setVisibility(View.GONE);
        activity.rewardButton.setEnabled(true);
        // Clears any failure flag left by an earlier attempt.
        activity.adLoadFailed = false;
    }

}

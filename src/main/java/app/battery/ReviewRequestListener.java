package app.battery;

import androidx.appcompat.widget.y_2;

import compat.ResultTask;

import it.brivivik.android.batteryace.MainActivity;

/**
 * Completion of the in-app review request: on success launches the review flow; either way the
 * next request is scheduled 7 days after the request time, so it is not repeated at every resume.
 */
public final class ReviewRequestListener implements ResultTask.Listener {
    public final MainActivity activity;
    public final y_2 manager;
    /** Request time in seconds. */
    public final long currentTime;

    public ReviewRequestListener(MainActivity activity, y_2 manager, long currentTime) {
        this.activity = activity;
        this.manager = manager;
        this.currentTime = currentTime;
    }

    @Override
    public void onComplete(ResultTask task) {
        if (task.isSuccessful()) manager.launchReviewFlow(activity, task.getResult());
        activity.prefs.edit().putLong("askForReview", currentTime + 7 * 24 * 3600).apply();
    }
}

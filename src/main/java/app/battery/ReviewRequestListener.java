package app.battery;

import com.google.android.play.core.review.ReviewManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import it.brivivik.android.batteryace.MainActivity;

/**
 * Completion of the in-app review request: on success launches the review flow; either way the
 * next request is scheduled 7 days after the request time, so it is not repeated at every resume.
 */
public final class ReviewRequestListener implements OnCompleteListener {
    public final MainActivity activity;
    public final ReviewManager manager;
    /** Request time in seconds. */
    public final long currentTime;

    public ReviewRequestListener(MainActivity activity, ReviewManager manager, long currentTime) {
        this.activity = activity;
        this.manager = manager;
        this.currentTime = currentTime;
    }

    @Override
    public void onComplete(Task task) {
        // getResult may only be read from a successful task, because a failed task throws on it.
        if (task.isSuccessful()) manager.launchReviewFlow(activity, task.getResult());
        // 7*24*3600 = 604800 seconds, in the same unit as currentTime.
        activity.prefs.edit().putLong("askForReview", currentTime + 7 * 24 * 3600).apply();
    }
}

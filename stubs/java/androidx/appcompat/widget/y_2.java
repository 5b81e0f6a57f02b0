// Stand-in for Play Core's ReviewManager (not available here): no store app, so no review flow can be shown.
package androidx.appcompat.widget;

import android.app.Activity;

import review.ReviewClient;

public final class y_2 {
    public final ReviewClient i;

    public y_2(ReviewClient i) {
        this.i = i;
    }

    /** Would show the store's review card for the request's result; without the store there is nothing to show. */
    public void launchReviewFlow(Activity activity, Object reviewInfo) {
        ReviewClient.logger.debug("launchReviewFlow (%s)", i.packageName);
    }
}

// Stand-in for Play Core's ReviewManager (not available here): no store app, so no review flow can be shown.
package com.google.android.play.core.review;

import android.app.Activity;

public final class ReviewManager {
    public final ReviewClient client;

    public ReviewManager(ReviewClient client) {
        this.client = client;
    }

    /** Would show the store's review card for the request's result; without the store there is nothing to show. */
    public void launchReviewFlow(Activity activity, Object reviewInfo) {
        // Only logs; shows no flow.
        ReviewClient.logger.debug("launchReviewFlow (%s)", client.packageName);
    }
}

// Stand-in for Play Core's connection to the store's review service (not available here).
package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewCall;
import com.google.android.play.core.review.ReviewException;

public final class ServiceClient {
    /** There is no store service to run the call, so its task fails at once. */
    public void run(ReviewCall call, TaskCompletionSource source) {
        source.getTask().setException(new ReviewException(-1, 1));
    }
}

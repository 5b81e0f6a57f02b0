// Stand-in for Play Core's request-review call to the store service (not available here).
package com.google.android.play.core.review;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A review request for the service client to run. */
public final class ReviewCall {
    public final ReviewClient client;
    public final TaskCompletionSource errorSource;
    public final TaskCompletionSource resultSource;
    /** The merged class's kind tag; the stand-in only keeps it. */
    public final int kind;

    public ReviewCall(ReviewClient client, TaskCompletionSource errorSource, TaskCompletionSource resultSource, int kind) {
        this.client = client;
        this.errorSource = errorSource;
        this.resultSource = resultSource;
        this.kind = kind;
    }
}

// Stand-in for Play Core's request-review call to the store service (not available here).
package reviewcalls;

import review.ReviewClient;

import tasks.TaskSource;

/** A review request for the service client to run. */
public final class ReviewCall {
    public final ReviewClient client;
    public final TaskSource errorSource;
    public final TaskSource resultSource;
    /** The merged class's kind tag; the stand-in only keeps it. */
    public final int kind;

    public ReviewCall(ReviewClient client, TaskSource errorSource, TaskSource resultSource, int kind) {
        this.client = client;
        this.errorSource = errorSource;
        this.resultSource = resultSource;
        this.kind = kind;
    }
}

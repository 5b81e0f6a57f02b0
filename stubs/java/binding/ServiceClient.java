// Stand-in for Play Core's connection to the store's review service (not available here).
package binding;

import reviewcalls.ReviewCall;
import reviewcalls.ReviewError;

import tasks.TaskSource;

public final class ServiceClient {
    /** There is no store service to run the call, so its task fails at once. */
    public void run(ReviewCall call, TaskSource source) {
        source.task.setError(new ReviewError(-1, 1));
    }
}

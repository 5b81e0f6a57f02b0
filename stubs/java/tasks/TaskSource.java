// Stand-in for Play Services' TaskCompletionSource (not available here).
package tasks;

import compat.ResultTask;

/** Owns a task that its producer completes. */
public final class TaskSource {
    public final ResultTask task = new ResultTask(0);
}

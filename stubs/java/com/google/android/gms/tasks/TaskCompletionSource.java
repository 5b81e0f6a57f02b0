// Stand-in for Play Services' TaskCompletionSource (not available here).
package com.google.android.gms.tasks;

/** Owns a task that its producer completes. */
public final class TaskCompletionSource {
    private final Task task = new Task(0);

    public Task getTask() {
        return task;
    }
}

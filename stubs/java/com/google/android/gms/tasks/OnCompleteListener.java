// Stand-in for Play Services' OnCompleteListener (not available here).
package com.google.android.gms.tasks;

/** Told when the task completes (at once if it already has). */
public interface OnCompleteListener {
    void onComplete(Task task);
}

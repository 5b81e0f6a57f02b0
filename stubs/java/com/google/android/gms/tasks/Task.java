// Stand-in for Play Services' Task (not available here): completes once, with a result or an error, and tells its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;

public final class Task {
    /** The merged class's kind tag; the stand-in only keeps it. */
    public final int kind;
    private final ArrayList<OnCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    public Task(int kind) {
        this.kind = kind;
    }

    public void setResult(Object value) {
        result = value;
        finish();
    }

    public void setException(Exception e) {
        error = e;
        finish();
    }

    public boolean isSuccessful() {
        return complete && error == null;
    }

    public Object getResult() {
        // Never throws, unlike Play Services, which throws when incomplete or failed.
        return result;
    }

    public Exception getException() {
        return error;
    }

    public void addOnCompleteListener(OnCompleteListener listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
    }

    private void finish() {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        for (OnCompleteListener listener : listeners) listener.onComplete(this);
        listeners.clear();
    }
}

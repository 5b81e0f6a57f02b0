// Stand-in for Play Services' Task (not available here): completes once, with a result or an error, and tells its listeners.
package compat;

import java.util.ArrayList;

public final class ResultTask {
    /** Told when the task completes (at once if it already has). */
    public interface Listener {
        void onComplete(ResultTask task);
    }

    /** The merged class's kind tag; the stand-in only keeps it. */
    public final int kind;
    private final ArrayList<Listener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    public ResultTask(int kind) {
        this.kind = kind;
    }

    public void setResult(Object value) {
        result = value;
        finish();
    }

    public void setError(Exception e) {
        error = e;
        finish();
    }

    public boolean isSuccessful() {
        return complete && error == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }

    public void addListener(Listener listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
    }

    private void finish() {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        for (Listener listener : listeners) listener.onComplete(this);
        listeners.clear();
    }
}

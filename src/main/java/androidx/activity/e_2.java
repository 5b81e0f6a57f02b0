package androidx.activity;

import app.battery.SpinnerSelectionListener;

/**
 * Deferred job by kind: 25 recreates the settings screen, so a newly picked theme is applied.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2 (int action, Object ob)
    {
        kind = action;
        target = ob;
    }

    @Override
    public void run() {
        switch (kind)
        {
            case 25:
                ((SpinnerSelectionListener) target).activity.recreate();
                break;
            default:
                break;
        }
    }
}

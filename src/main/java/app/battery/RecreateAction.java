package app.battery;

/**
 * Deferred job by kind: 25 recreates the settings screen, so a newly picked theme is applied.
 */
public final class RecreateAction implements Runnable {
    public final int kind;
    public final Object target;

    public RecreateAction (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind)
        {
            case 25:
                ((SpinnerSelectionListener) target).activity.recreate();
                break;
            // Other kinds do nothing.
            default:
                break;
        }
    }
}

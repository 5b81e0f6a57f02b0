// Stand-in for AndroidX AppCompat's AppCompatDelegate (not available here): only the default night mode, which AppCompatActivity applies.
package androidx.appcompat.app;

/**
 * Holds the app-wide night mode: -1 follows the system, 1 forces day, 2 forces night.
 */
public final class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int nightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    private AppCompatDelegate() {
    }

    public static void setDefaultNightMode(int mode) {
        // Stored only; AppCompat also reapplies it to open activities.
        nightMode = mode;
    }

    public static int getDefaultNightMode() {
        return nightMode;
    }
}

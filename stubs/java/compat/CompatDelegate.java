// Stand-in for AndroidX AppCompat's AppCompatDelegate (not available here): only the default night mode, which CompatActivity applies.
package compat;

/**
 * Holds the app-wide night mode: -1 follows the system, 1 forces day, 2 forces night.
 */
public final class CompatDelegate {
    private static int nightMode = -1;

    private CompatDelegate() {
    }

    public static void setNightMode(int mode) {
        nightMode = mode;
    }

    public static int getNightMode() {
        return nightMode;
    }
}

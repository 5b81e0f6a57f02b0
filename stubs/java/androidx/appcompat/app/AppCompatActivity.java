// Stand-in for AndroidX AppCompat's AppCompatActivity (not available here): an Activity that applies AppCompatDelegate's default night mode to its configuration.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * The stored night mode is applied when the context is attached. A mode set later but before
 * super.onCreate (as the screens do) is applied in onCreate by switching to resources and a theme
 * made for it, so shared resources are never changed in place.
 */
public class AppCompatActivity extends Activity {
    private Resources nightResources;
    private Resources.Theme nightTheme;

    /** The night bits for the stored mode; -1 keeps the given system bits. */
    private static int nightBits(int systemUiMode) {
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                return Configuration.UI_MODE_NIGHT_NO;
            case AppCompatDelegate.MODE_NIGHT_YES:
                return Configuration.UI_MODE_NIGHT_YES;
            default:
                return systemUiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) return;
        Configuration override = new Configuration();
        override.uiMode = nightBits(0);
        applyOverrideConfiguration(override);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Configuration config = getResources().getConfiguration();
        int bits = nightBits(getApplicationContext().getResources().getConfiguration().uiMode);
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) != bits) {
            Configuration updated = new Configuration(config);
            updated.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | bits;
            Resources.Theme theme = getTheme();
            nightResources = createConfigurationContext(updated).getResources();
            nightTheme = nightResources.newTheme();
            nightTheme.setTo(theme);
            // Applies the same styles again, now resolved for the new night bits.
            nightTheme.rebase();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Resources getResources() {
        return nightResources != null ? nightResources : super.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return nightTheme != null ? nightTheme : super.getTheme();
    }
}

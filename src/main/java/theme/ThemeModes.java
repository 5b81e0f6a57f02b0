package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Maps the stored "force_dark_mode" index (0 system, 1 light, 2 dark) to a night mode for
 * AppCompatDelegate (-1 follow system, 1 no, 2 yes).
 */
public final class ThemeModes {
    /**
     * The array index is the stored setting, so reordering changes what saved settings mean. An
     * index outside 0..2 throws.
     */
    public static final int[] modes = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
}

package theme;

/**
 * Maps the stored "force_dark_mode" index (0 system, 1 light, 2 dark) to a night mode for
 * CompatDelegate (-1 follow system, 1 no, 2 yes).
 */
public final class ThemeModes {
    public static final int[] modes = {-1, 1, 2};
}

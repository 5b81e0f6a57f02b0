// Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
// which SDK 35's android-all lacks, so WallpaperManager could not load at all without it.
package android.app.wallpaper;

/**
 * It has no members, because WallpaperManager only needs this class to exist in order to load.
 */
public final class WallpaperDescription {
}

// Stand-in for the Google Mobile Ads SDK's AdSize (no ad network here).
package ads;

/** A banner size in dp. */
public final class BannerSize {
    /** The standard 320 x 50 banner. */
    public static final BannerSize preset = new BannerSize(320, 50);
    /** The invalid 0 x 0 size given when the display cannot be measured. */
    public static final BannerSize fallback = new BannerSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the Google Mobile Ads SDK's AdSize (no ad network here).
package com.google.android.gms.ads;

/** A banner size in dp. */
public final class AdSize {
    /** The invalid 0 x 0 size given when the display cannot be measured. */
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

// Stand-in for the Google Mobile Ads SDK's AdView (no ad network here): loadAd shows a plain placeholder box of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: after loadAd it holds a grey box marked "Ad" of the ad size. */
public final class AdView extends FrameLayout {
    public AdSize adSize;
    public String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    /** Shows the placeholder box: the ad size converted from dp to px. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, an unset ad unit ID is not checked; an unset size fails below.
        float density = getResources().getDisplayMetrics().density;
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(box, new LayoutParams(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density), Gravity.CENTER));
    }

    /** Nothing runs in the background, so there is nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }

    /** Removes the placeholder. */
    public void destroy() {
        removeAllViews();
    }
}

// Stand-in for the Google Mobile Ads SDK's AdView (no ad network here): load shows a plain placeholder box of the ad size.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: after load it holds a grey box marked "Ad" of the ad size. */
public final class BannerView extends FrameLayout {
    public BannerSize adSize;
    public String adUnitId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    /** Shows the placeholder box: the ad size converted from dp to px. */
    public void load(BannerRequest request) {
        float density = getResources().getDisplayMetrics().density;
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(box, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density), Gravity.CENTER));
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

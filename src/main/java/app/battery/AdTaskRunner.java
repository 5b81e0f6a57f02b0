/*
 * Runs one ad task chosen by kind. Kind 0 builds, attaches and loads an adaptive banner for an
 * AdsConsentManager target. Any other kind loads a reward ad on a RewardActivity target. target is
 * cast according to kind, so the two have to match. The banner path works out its size from the
 * display, stores the new view in the host's adView field and requests an ad only after the view
 * sits in its container.
 */
package app.battery;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.brivivik.android.batteryace.RewardActivity;

import jobs.TaskCallback;

public final class AdTaskRunner implements TaskCallback{
    public final int kind;
    public final Object target;
    public void runTask() {
        switch (kind)
        {
            case 0:
                AdsConsentManager host = (AdsConsentManager) target;
                // Banners are only built when adType is 2.
                if (host.adType != 2) return;
                Context context = host.context;
                // host.adView is replaced on every run, and the calls below go through that field.
                AdView adView = host.adView = new AdView (context);
                Activity activity = (Activity) context;
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in dp, truncated: 1080 px at density 3.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                AdSize size;
                Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
                DisplayMetrics displayMetrics;
                int screenHeight;
                // A missing resources object, display metrics or configuration marks the height as
                // unknown (-1), which selects AdSize.INVALID below.
                if (resources == null || (displayMetrics = resources.getDisplayMetrics()) == null ||
                        resources.getConfiguration() == null) screenHeight = -1;
                else
                {
                    float heightPixels = displayMetrics.heightPixels;
                    screenHeight = Math.round (heightPixels / displayMetrics.density);
                }
                // Banner height follows the screen width, capped at 15% of the screen height (max 90) and at least 50
                if (screenHeight == -1) {
                    size = AdSize.INVALID;
                } else {
                    // Example: adWidth 360 and screenHeight 640. No width threshold passes, so the
                    // height is round(360/320*50) = 56. The cap is min(90, round(96)) = 90. The
                    // result is max(min(56, 90), 50) = 56, a 360x56 banner.
                    size = new AdSize (adWidth, Math.max (Math.min (adWidth > 655 ? Math.round(adWidth / 728f * 90f) : adWidth > 632 ? 81 : adWidth > 526 ? Math.round(adWidth / 468f * 60f) : adWidth > 432 ? 68 : Math.round(adWidth / 320f * 50f), Math.min (90, Math.round(screenHeight * 0.15f))), 50));
                }
                // The adaptive flag is set on whichever size was chosen before it reaches the
                // view.
                size.adaptive = true;
                adView.setAdSize (size);
                if (host.testMode)
                    host.adView.setAdUnitId ("ca-app-pub-3940256099942544/9214589741");
                else
                    host.adView.setAdUnitId (host.adUnitId);
                ((FrameLayout)activity.findViewById (host.adContainerId)).addView (host.adView);
                // The banner is attached to its container before loadAd is called.
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder ();
                AdRequest adRequest = adRequestBuilder.build ();
                host.adView.loadAd (adRequest);
                break;
            // Any kind other than 0 treats target as a RewardActivity.
            default:
                ((RewardActivity)target).loadRewardAd();
                break;
        }

    }
    /**
     * action becomes kind and ob becomes target; nothing here checks that the two fit together.
     */
    public AdTaskRunner (int action, Object ob)
    {
        kind = action;
        target = ob;
    }
}

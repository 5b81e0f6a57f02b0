package app.battery;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerView;

import builders.RequestOptions;

import com.google.android.gms.internal.ads.xr;

import compat.ValueHolder;

import it.brivivik.android.batteryace.RewardActivity;

import jobs.TaskCallback;

/**
 * Runs a deferred job: kind 0 builds and loads an adaptive banner, any other kind loads a reward
 * ad.
 */
public final class AdTaskRunner implements TaskCallback{
    public final int kind;
    public final Object target;
    public void runTask() {
        switch (kind)
        {
            case 0:
                AdsConsentManager host = (AdsConsentManager) target;
                // Banners are only built when debugGeography is 2.
                if (host.debugGeography != 2) return;
                Context context = host.context;
                BannerView adView = host.requestConsent = new BannerView (context);
                Activity activity = (Activity) context;
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in dp, e.g. 1080 px at density 3 gives 360.
                int adWidth = (int) (widthPixels / density);
                BannerSize presetSize = BannerSize.preset;
                BannerSize size;
                ValueHolder sharedValue = xr.b;
                Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
                DisplayMetrics displayMetrics;
                int adHeight;
                // A height of -1 marks missing display data and selects the fallback size.
                if (resources == null || (displayMetrics = resources.getDisplayMetrics()) == null ||
                        resources.getConfiguration() == null) adHeight = -1;
                else
                {
                    float heightPixels = displayMetrics.heightPixels;
                    adHeight = Math.round (heightPixels / displayMetrics.density);
                }
                // Banner height follows the screen width, capped at 15% of the screen height (max 90) and at least 50
                if (adHeight == -1) {
                    size = BannerSize.fallback;
                } else {
                    // For 360 dp width and 640 dp height: round(360/320*50)=56, min(90, 96)=90, so
                    // the height is 56.
                    size = new BannerSize (adWidth, Math.max (Math.min (adWidth > 655 ? Math.round(adWidth / 728f * 90f) : adWidth > 632 ? 81 : adWidth > 526 ? Math.round(adWidth / 468f * 60f) : adWidth > 432 ? 68 : Math.round(adWidth / 320f * 50f), Math.min (90, Math.round(adHeight * 0.15f))), 50));
                }
                size.adaptive = true;
                adView.setAdSize (size);
                if (host.testMode)
                    host.requestConsent.setAdUnitId ("ca-app-pub-3940256099942544/9214589741");
                else
                    host.requestConsent.setAdUnitId (host.message);
                ((FrameLayout)activity.findViewById (host.requestCount)).addView (host.requestConsent);
                // The banner is attached to its container before load is called.
                RequestOptions adManager = new RequestOptions (11);
                BannerRequest adRequest = new BannerRequest (adManager);
                host.requestConsent.load (adRequest);
                break;
            default:
                ((RewardActivity)target).loadRewardAd();
                break;
        }

    }
    public AdTaskRunner (int action, Object ob)
    {
        kind = action;
        target = ob;
    }
}

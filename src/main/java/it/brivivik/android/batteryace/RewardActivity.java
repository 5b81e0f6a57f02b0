/*
 * Runs a screen where the user watches a rewarded ad to unlock a feature for a time, or opens the
 * store listing to buy the app. onCreate applies the stored light or dark choice, reads the reward
 * key from the launching intent and starts ad initialisation with a task runner bound to this
 * activity. loadRewardAd passes the request along with a RewardAdCallback built on this activity.
 * showRewardAd either retries a failed load or shows the loaded ad with this activity as the
 * reward listener. onUserEarnedReward stores an expiry two hours ahead under the reward key in the
 * localPreferences file.
 */
package it.brivivik.android.batteryace;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import adapi.AdRequestWrapper;
import adapi.OnUserEarnedRewardListener;

import adcallback.FullScreenCallback;

import adlog.AdLogger;

import adrequest.AdRequestFactory;

import app.battery.AdTaskRunner;
import app.battery.RewardAdCallback;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.dq;
import com.google.android.gms.internal.ads.eq;
import com.google.android.gms.internal.ads.mp;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.ww;


import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import it.brivivik.android.batteryacefree.R;

import theme.ThemeModes;

public class RewardActivity extends AppCompatActivity implements OnUserEarnedRewardListener
{
    /**
     * Loaded ad read by showRewardAd, which does nothing while it is null; this class never
     * assigns it, only reads it.
     */
    public eq rewardedAd;
    /**
     * Preference key for the stored expiry; it stays null when the intent has no extras, and is
     * empty when the extras lack reward_id.
     */
    public String rewardId;

    public boolean rewardEarned = false;
    /**
     * While true, a button tap reloads the ad instead of showing it; this class only reads the
     * flag.
     */
    public boolean adLoadFailed = false;

    public Button rewardButton;
    public ProgressBar loadingProgress;

    public final String logTag = "dbug";

    /**
     * Tries the store app's market URI first and, if no activity handles it, the same listing over
     * https; the toast appears only when both attempts throw.
     */
    public void buyApp(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=it.brivivik.android.batteryace"));

        boolean linked = false;

        try
        {
            startActivity(intent);
            linked = true;
        }
        catch(android.content.ActivityNotFoundException anfe)
        {
            //no problem here
        }

        if(!linked)
        {
            // Assume success so the flag stays true unless this second start also throws.
            linked = true;
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=it.brivivik.android.batteryace"));
            try
            {
                startActivity(intent);
            }
            catch(android.content.ActivityNotFoundException anfe)
            {
                linked = false;
            }
        }

        if(!linked)
        {
            Toast.makeText(this, "Could not open Android Google PlayStore, please install the Google play app.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disables the button and shows the spinner so the ad cannot be requested for display
     * mid-load; nothing in this method re-enables the button.
     */
    public final void loadRewardAd()
    {
        rewardButton.setEnabled(false);
        rewardButton.setText(R.string.reward_loading_ad);
        loadingProgress.setVisibility(View.VISIBLE);

        String adUnit = getString(R.string.AdsViewID_reward);
        AdRequestFactory requestBuilder = new AdRequestFactory(11);

        eq.a(this, adUnit, new AdRequestWrapper(requestBuilder), new RewardAdCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        //map the system night mode to the preference values: 0 = undefined, 1 = light, 2 = dark
        int uiNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // For example, a device in dark mode gives UI_MODE_NIGHT_YES, so 2; a stored selection of
        // 1 then differs and light mode is forced.
        int nightModeOSPref = uiNightMode == Configuration.UI_MODE_NIGHT_NO ? 1 : uiNightMode == Configuration.UI_MODE_NIGHT_YES ? 2 : 0;

        SharedPreferences preferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);

        //apply the forced light/dark mode if it differs from the system setting
        int selection = preferences.getInt("force_dark_mode", 0);
        // The stored value doubles as an index into ThemeModes.modes; with the default 0 and an
        // undefined system mode, nothing is changed.
        if(nightModeOSPref != selection)
        {
            AppCompatDelegate.setDefaultNightMode(ThemeModes.modes[selection]);
        }

        // The night mode is set before super.onCreate so the first view creation already uses it.
        super.onCreate(savedInstanceState);

        //get extras
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            //use rewardId to track which reward to assign upon completion.
            rewardId = extras.getString("reward_id", "");
        }

        setContentView(R.layout.reward_activity);

        loadingProgress = findViewById(R.id.loadingprogress);
        rewardButton = findViewById(R.id.rewardbutton);

        // onCreate never calls loadRewardAd itself; ad setup is handed to this runner bound to the
        // activity.
        MobileAds.a(this, new AdTaskRunner(1, this));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Button handler: after a failed load it only retries, so the user must tap again once a new
     * ad is ready.
     */
    public void showRewardAd(View view)
    {
        //deal with failure gracefully, by retrying ad load on click
        if(adLoadFailed)
        {
            loadRewardAd();
            return;
        }

        if(rewardedAd != null)
        {
            dq options = rewardedAd.c;
            // Attaches this activity, as the reward listener, to the ad's options object before
            // the show call.
            options.i = this;

            pp rewardedAdInternal = rewardedAd.a;
            if(rewardedAdInternal != null)
            {
                try
                {
                    // Sends the options, then a full-screen callback bound to this activity; a
                    // RemoteException is only logged and the screen stays as it was.
                    rewardedAdInternal.i1(options);
                    rewardedAdInternal.U(new FullScreenCallback(this));
                }
                catch(RemoteException e)
                {
                    AdLogger.error("#007 Could not call remote method.", e);
                }
            }
        }
    }

    public void close(View view)
    {
        finish();
    }

    /**
     * The amount and type lookups below discard their results and only log failures; the stored
     * expiry does not depend on them.
     */
    @Override
    public final void onUserEarnedReward(ww rewardItem)
    {
        Log.d(logTag, "The user earned the reward.");

        mp rewardAmountData = (mp)rewardItem.i;
        if(rewardAmountData != null)
        {
            try
            {
                rewardAmountData.b();
            } catch (RemoteException e)
            {
                AdLogger.warn("Could not forward getAmount to RewardItem", e);
            }
        }

        mp rewardTypeData = (mp)rewardItem.i;
        if(rewardTypeData != null)
        {
            try
            {
                rewardTypeData.f();
            } catch (RemoteException e)
            {
                AdLogger.warn("Could not forward getType to RewardItem", e);
            }
        }

        SharedPreferences preferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);

        //2h length-based system: add 2 hours (2*60*60) to the current time
        long timestamp = System.currentTimeMillis()/1000 + (2*60*60);

        SharedPreferences.Editor editor = preferences.edit();
        // The expiry is in epoch seconds, e.g. earned at 1,000,000 it becomes 1,007,200; apply
        // updates memory at once and writes to disk later.
        editor.putLong(rewardId, timestamp);
        editor.apply();

        // Hides the button so the reward cannot be claimed again from this screen, and shows the
        // success text instead.
        rewardButton.setVisibility(View.GONE);
        findViewById(R.id.successtext).setVisibility(View.VISIBLE);

        rewardEarned = true;
    }
}

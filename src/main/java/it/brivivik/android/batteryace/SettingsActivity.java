/*
 * Extends a base settings screen with reward-based unlocking and a consent reset. Each onResume
 * reads the stored expiry of four features from localPreferences and enables each control only
 * while its expiry is still in the future, showing its lock view otherwise. startReward opens
 * RewardActivity with the tapped view's tag as the reward key, and returning from it runs onResume
 * again, refreshing the locks. resetConsent clears the stored consent data and then requests the
 * consent status afresh.
 */
package it.brivivik.android.batteryace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.battery.AdEventHandler;
import app.battery.AdsConsentManager;
import app.battery.ShowConsentFormCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.ConsentStorage;
import com.google.android.ump.DefaultPreferences;
import com.google.android.ump.UserMessagingPlatform;

import it.brivivik.android.batteryacefree.R;

import java.util.HashSet;

public class SettingsActivity extends app.battery.BaseSettingsActivity
{
    @Override
    public final void onResume()
    {
        super.onResume();

        SharedPreferences preferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);

        // A missing key reads as 0, which is always in the past, so every feature starts locked.
        updateLockState(R.id.switch_compact_notification, R.id.compactNotif_lock, preferences.getLong(getString(R.string.reward_compact_notification), 0));
        updateLockState(R.id.switch_mainview, R.id.widgetMain_lock, preferences.getLong(getString(R.string.reward_widget_main), 0));
        updateLockState(R.id.switch_colornotif, R.id.colorNotif_lock, preferences.getLong(getString(R.string.reward_color_notif), 0));
        updateLockState(R.id.spinnerDarkMode, R.id.darkMode_lock, preferences.getLong(getString(R.string.reward_dark_mode), 0));
    }

    /**
     * Both values are epoch seconds; e.g. expiry 1,007,200 at 1,000,000 unlocks, while an equal
     * value locks because the test is strict.
     */
    public final void updateLockState(int switchId, int lockId, long timestamp)
    {
        long currentTimestamp = System.currentTimeMillis()/1000;

        View lock = findViewById(lockId);
        View selector = findViewById(switchId);

        if(timestamp > currentTimestamp)
        {
            lock.setVisibility(View.GONE);

            selector.setClickable(true);
            selector.setEnabled(true);
        }
        else
        {
            lock.setVisibility(View.VISIBLE);

            selector.setClickable(false);
            selector.setEnabled(false);
        }
    }

    /**
     * Disables the tapped view first so repeated taps cannot start overlapping resets; it is not
     * re-enabled here.
     */
    public void resetConsent(View view)
    {
        view.setEnabled(false);

        AdsConsentManager consentManager = new AdsConsentManager(this);

        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.setTagForUnderAgeOfConsent(false);
        ConsentRequestParameters params = paramsBuilder.build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(consentManager.context);
        consentManager.consentInformation = consentInformation;

        //reset consent data
        consentInformation.formManager.cachedForm.set(null);
        // Deletes every key the storage recorded as written, empties that record, then removes the
        // three stored consent entries.
        ConsentStorage storage = consentInformation.storage;
        HashSet writtenKeys = storage.writtenKeys;
        DefaultPreferences.removeKeys(storage.context, writtenKeys);
        writtenKeys.clear();
        storage.preferences.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply();
        // Cleared under the consent object's own lock, marking its info as not yet updated before
        // the new request is sent.
        synchronized(consentInformation.lock)
        {
            consentInformation.infoUpdated = false;
        }

        //re-request the consent status
        consentManager.consentInformation.requestConsentInfoUpdate((Activity) consentManager.context, params, new ShowConsentFormCallback(consentManager), new AdEventHandler(consentManager, 0));
    }

    @Override
    public void setSmallerNotification(View view)
    {
        super.setSmallerNotification(view);
    }

    public void startReward(View view)
    {
        // The tapped view must carry a tag, or toString throws; the tag becomes the preference key
        // RewardActivity writes.
        String rewardId = view.getTag().toString();
        Intent intent = new Intent("it.brivivik.android.batteryace.RewardActivity");
        // The explicit class decides which activity starts, whatever the action string says.
        intent.setClass(getApplicationContext(), RewardActivity.class);
        intent.putExtra("reward_id", rewardId);
        startActivity(intent);
    }

    @Override
    public void setSwitchLowWarn(View view)
    {
        super.setSwitchLowWarn(view);
    }

    @Override
    public void setSwitchMidWarn(View view)
    {
        super.setSwitchMidWarn(view);
    }
}

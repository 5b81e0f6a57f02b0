/*
 * Shared settings screen for the battery app. onCreate applies the stored night-mode index and
 * creates prefs. onResume registers the battery receiver and fills the spinners and switches from
 * two stores: prefs and the private "localPreferences" file. The switch click handlers write
 * changes back, and several of them send "updateWidget" to BatteryService when
 * BatteryService.shouldShowNotification agrees for the current widget count and notification flag.
 * onPause unregisters the receiver and sends the same refresh. prefs and themeMode are shared with
 * SpinnerSelectionListener, so onCreate must run before any handler.
 */
package app.battery;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import it.brivivik.android.batteryace.BatteryService;
import it.brivivik.android.batteryace.BatteryWidget;
import it.brivivik.android.batteryacefree.R;

import data.BatteryData;

import theme.ThemeModes;

import ui.ActionReceiver;

public abstract class BaseSettingsActivity extends AppCompatActivity {

    /**
     * Registered in onResume and unregistered in onPause, so those two calls must stay paired. The
     * field is final and set here, so the null check in onPause always passes.
     */
    public final ActionReceiver batteryReceiver = new ActionReceiver(9, this);

    /**
     * Null until onCreate runs; onResume, onPause, the switch handlers and
     * SpinnerSelectionListener all read it.
     */
    public BatteryData prefs;
    /**
     * The night-mode index applied at creation. SpinnerSelectionListener compares a new selection
     * with it to decide whether to recreate the activity.
     */
    public int themeMode;

    /**
     * Shows the view only when show is true and the SDK is at least minSdk.
     */
    public final void setVisibilityForSdk(int viewId, int minSdk, boolean show) {
        // The id must exist in the current layout; otherwise findViewById returns null and
        // setVisibility throws.
        View view = findViewById(viewId);
        if (!show) {
            view.setVisibility(View.GONE);
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // For example, minSdk O on SDK 25 hides the view, while minSdk 0 shows it whenever show is
        // true.
        if (sdkVersion < minSdk || sdkVersion >= Integer.MAX_VALUE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {

        // The night bits map to the stored mode codes: not night to 1, night to 2, anything else
        // to 0.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Stays 0 when the night bits are undefined.
        int currentMode = 0;
        if (currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                currentMode = 2;
            }
        } else {
            currentMode = 1;
        }

        // Defaults to index 0 when nothing has been saved yet.
        int themeSelected = getSharedPreferences("localPreferences", MODE_PRIVATE).getInt("force_dark_mode", 0);
        // The stored index selects from modes, so it must stay within that array.
        if (currentMode != themeSelected)
        {
            // Called before super.onCreate so the chosen mode is in force while this activity is
            // created. For example, if the system is in night mode (2) and the stored index is 1,
            // modes[1] is applied; if the two are equal, nothing is set.
            AppCompatDelegate.setDefaultNightMode(ThemeModes.modes[themeSelected]);
        }
        themeMode = themeSelected;

        super.onCreate(bundle);

        // Uses the package's default-named preferences file in multi-process mode. It must exist
        // before onResume and any handler reads or writes it.
        prefs = new BatteryData(getPackageName() + "_preferences", MODE_MULTI_PROCESS, getContentResolver());

        // This layout must contain every view id that onResume and the handlers look up.
        setContentView(R.layout.app_preferences);
    }

    @Override
    public final void onPause() {
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }

        int widgetCount = BatteryWidget.getWidgetCount(this);
        // Refreshes through the service only when shouldShowNotification allows it for the current
        // widget count and stored notification flag.
        if (BatteryService.shouldShowNotification(widgetCount, prefs.getBoolean("notification", false))) {
            BatteryService.sendAction(this, "updateWidget");
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Paired with unregisterReceiver in onPause; registering twice without pausing would leave
        // two registrations.
        registerReceiver(this.batteryReceiver, intentFilter);

        Spinner darkModeSpinner = findViewById(R.id.spinnerDarkMode);
        // The spinner positions are the stored values: themeMode here and "mode" below. A
        // selection callback fired by this call reaches SpinnerSelectionListener with a position
        // equal to themeMode, so it causes no recreate.
        darkModeSpinner.setSelection(themeMode);
        darkModeSpinner.setPopupBackgroundResource(R.drawable.shape_gray_white);
        darkModeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

        Spinner defaultViewSpinner = findViewById(R.id.spinnerDefaultView);
        defaultViewSpinner.setSelection(prefs.getInt("mode", 0));
        defaultViewSpinner.setPopupBackgroundResource(R.drawable.shape_gray_white);
        defaultViewSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

        boolean cycleTap = prefs.getBoolean("cycletap", true);
        // With minSdk 0, only the tap-cycle flag decides whether the default view block shows.
        setVisibilityForSdk(R.id.defview_block, 0, cycleTap);

        int widgetCount = BatteryWidget.getWidgetCount(this);
        // The plain notification switch shows when there are no widgets, or on any device below O.
        setVisibilityForSdk(R.id.show_notification, 0, widgetCount <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O);
        // The notification settings button shows only from O upward.
        setVisibilityForSdk(R.id.show_notif_settings, Build.VERSION_CODES.O, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        // show is false, so the channel row is always hidden.
        setVisibilityForSdk(R.id.show_notif_channel, Build.VERSION_CODES.O, false);

        SharedPreferences localPrefs = getSharedPreferences("localPreferences", MODE_PRIVATE);

        setSwitchState(R.id.switch_tapinfo, cycleTap);
        setSwitchState(R.id.switch_useCelsius, prefs.getBoolean("celsius", false));
        setSwitchState(R.id.switch_show_notification, prefs.getBoolean("notification", false));
        setSwitchState(R.id.switch_lowwarning, prefs.getBoolean("showlowwarnings", false));
        setSwitchState(R.id.switch_midwarning, prefs.getBoolean("showmidwarnings", false));

        int notificationStyle = prefs.getInt("notification_style", 0);
        // Any nonzero stored style counts as compact. setSmallerNotification writes only 0 or 1.
        setSwitchState(R.id.switch_compact_notification, notificationStyle != 0);

        // This flag lives in localPreferences rather than prefs, matching setSwitchPlainMainView.
        setSwitchState(R.id.switch_mainview, localPrefs.getBoolean("usewidgetmain", false));
        setSwitchState(R.id.switch_colornotif, prefs.getBoolean("usecolornotif", false));
    }

    /**
     * Layout click handler: stores style 1 for checked and 0 otherwise, then asks the service to
     * redraw if a notification should show.
     */
    public void setSmallerNotification(View view) {
        boolean checked = ((SwitchCompat) view).isChecked();
        this.prefs.putInt("notification_style", checked ? 1 : 0);

        int widgetCount = BatteryWidget.getWidgetCount(this);
        boolean notificationOn = this.prefs.getBoolean("notification", false);
        if (BatteryService.shouldShowNotification(widgetCount, notificationOn)) {
            BatteryService.sendAction(this, "updateWidget");
        }
    }

    public void setSwitchColoredNotif(View view) {
        this.prefs.putBoolean("usecolornotif", ((SwitchCompat) view).isChecked());

        int widgetCount = BatteryWidget.getWidgetCount(this);
        boolean notificationOn = this.prefs.getBoolean("notification", false);
        if (BatteryService.shouldShowNotification(widgetCount, notificationOn)) {
            BatteryService.sendAction(this, "updateWidget");
        }
    }

    public void setSwitchLowWarn(View view) {
        this.prefs.putBoolean("showlowwarnings", ((SwitchCompat) view).isChecked());
    }

    public void setSwitchMidWarn(View view) {
        this.prefs.putBoolean("showmidwarnings", ((SwitchCompat) view).isChecked());
    }

    /**
     * Turning the switch on only triggers a refresh. Turning it off cancels notification id 1 and,
     * when no widgets remain, sends "stopMyService" to BatteryService. Any failure to start the
     * service is printed and ignored.
     */
    public void setSwitchNotification(View view) {
        boolean isShow = ((SwitchCompat) view).isChecked();
        this.prefs.putBoolean("notification", isShow);
        if (isShow) {
            int widgetCount = BatteryWidget.getWidgetCount(this);
            if (BatteryService.shouldShowNotification(widgetCount, true)) {
                BatteryService.sendAction(this, "updateWidget");
                return;
            }
            return;
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
        if (BatteryWidget.getWidgetCount(this) <= 0) {
            try {
                Intent intent = new Intent(this, BatteryService.class);
                intent.setAction("stopMyService");
                ContextCompat.startForegroundService(this, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSwitchPlainMainView(View view) {
        // apply() writes asynchronously. onResume later reads the same key from the same file.
        getSharedPreferences("localPreferences", MODE_PRIVATE).edit().putBoolean("usewidgetmain", ((SwitchCompat) view).isChecked()).apply();
    }

    public void setSwitchTapInfo(View view) {
        boolean isChecked = ((SwitchCompat) view).isChecked();
        this.prefs.putBoolean("cycletap", isChecked);
        // Keeps the default-view block's visibility in step with the switch, just as onResume
        // does.
        setVisibilityForSdk(R.id.defview_block, 0, isChecked);
    }

    /**
     * switchId must name a SwitchCompat; any other view type throws ClassCastException.
     */
    public final void setSwitchState(int switchId, boolean checked) {
        ((SwitchCompat) findViewById(switchId)).setChecked(checked);
    }

    public void setSwitchUseCelsius(View view) {
        boolean isChecked = ((SwitchCompat) view).isChecked();
        this.prefs.putBoolean("celsius", isChecked);
    }

    public void showNotificationChannel(View view) {
        // Opens the system page for channel "BA01" of this package.
        Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID", "BA01");
        startActivity(intent);
    }

    public void showNotificationSettings(View view) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        int sdk = Build.VERSION.SDK_INT;
        // API 21 to 25 take the "app_package" and "app_uid" extras, and 26 and up take the
        // standard package extra. Below 21 only the action is sent.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && sdk <= Build.VERSION_CODES.N_MR1) {
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else if (sdk >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        }
        startActivity(intent);
    }

    public void closeActivity(View view) {
        // Leaves the screen exactly as the back key would.
        this.onBackPressed();
    }
}

/*
 * Robolectric tests of SettingsActivity: its switches and spinners write to the prefs object the
 * activity exposes or to localPreferences, four reward-gated controls are enabled only while their
 * unlock time lies ahead, and the reset and back buttons finish the screen. Unlocks are epoch
 * seconds stored in localPreferences under the string values of REWARDS. reset clears
 * BatteryService's static state and the night mode before each test, and start keeps the
 * controller for pause/resume.
 */
package it.brivivik.android.batteryace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDelegate;
import it.brivivik.android.batteryacefree.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences local = app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
	/**
	 * Same order as the control/lock pairs in the lock test: compact notification, main-view
	 * widget, color notification, dark mode.
	 */
	private static final int[] REWARDS = {R.string.reward_compact_notification, R.string.reward_widget_main,
			R.string.reward_color_notif, R.string.reward_dark_mode};
	private ActivityController<SettingsActivity> ctl;

	@Before
	public void reset() {
		BatteryService.preferences = null;
		BatteryService.running = true;
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
	}

	private SettingsActivity start() {
		ctl = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
		return ctl.get();
	}

	private void unlockAll() {
		// One hour (3600 s) ahead, so every gated control starts enabled.
		for (int key : REWARDS) local.edit().putLong(app.getString(key), now() + 3600).apply();
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static View byText(SettingsActivity a, int text) {
		ArrayList<View> out = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(out, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
		return out.get(0);
	}

	@Test
	public void switchClicksStoreTheirPreferences() {
		unlockAll();
		SettingsActivity a = start();
		int[] ids = {R.id.switch_useCelsius, R.id.switch_show_notification, R.id.switch_lowwarning,
				R.id.switch_midwarning, R.id.switch_colornotif, R.id.switch_mainview};
		// Five keys for six switches: switch_mainview writes usewidgetmain to localPreferences
		// instead, checked separately.
		String[] keys = {"celsius", "notification", "showlowwarnings", "showmidwarnings", "usecolornotif"};
		// After one click each, every one of these preferences must read true.
		for (int id : ids) a.findViewById(id).performClick();
		for (String key : keys) assertTrue(key, a.prefs.getBoolean(key, false));
		assertTrue(local.getBoolean("usewidgetmain", false));
		// Notification off with no widget placed stops the service.
		shadowOf(app).clearStartedServices();
		a.findViewById(R.id.switch_show_notification).performClick();
		assertFalse(a.prefs.getBoolean("notification", true));
		assertEquals("stopMyService", shadowOf(app).getNextStartedService().getAction());

		View compact = a.findViewById(R.id.switch_compact_notification);
		compact.performClick();
		// notification_style toggles between 1 with the compact switch on and 0 with it off.
		assertEquals(1, a.prefs.getInt("notification_style", -1));
		compact.performClick();
		assertEquals(0, a.prefs.getInt("notification_style", -1));

		View tap = a.findViewById(R.id.switch_tapinfo);
		tap.performClick();
		// cycletap starts on: the first click turns it off and hides defview_block, the second
		// click restores both.
		assertFalse(a.prefs.getBoolean("cycletap", true));
		assertEquals(View.GONE, a.findViewById(R.id.defview_block).getVisibility());
		tap.performClick();
		assertTrue(a.prefs.getBoolean("cycletap", false));
		assertEquals(View.VISIBLE, a.findViewById(R.id.defview_block).getVisibility());
	}

	@Test
	public void spinnersStoreModesAndDarkModeRecreates() {
		unlockAll();
		SettingsActivity a = start();
		((Spinner) a.findViewById(R.id.spinnerDefaultView)).setSelection(2);
		// The spinner's selection listener runs from the main looper, so it is idled before mode
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, a.prefs.getInt("mode", -1));

		((Spinner) a.findViewById(R.id.spinnerDarkMode)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, local.getInt("force_dark_mode", -1));
		// Right after the selection only the stored value has changed; the default night mode is
		// still the one set in reset.
		assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
		// The recreated screen applies the stored dark mode in its onCreate.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
	}

	@Test
	public void rewardLocksOpenOnlyWhileUnlockIsInTheFuture() {
		// Compact notification expired one second ago, widget-main and color notification have an
		// hour left, and dark mode has no stored unlock at all.
		local.edit().putLong(app.getString(REWARDS[0]), now() - 1).putLong(app.getString(REWARDS[1]), now() + 3600)
				.putLong(app.getString(REWARDS[2]), now() + 3600).apply();
		SettingsActivity a = start();
		int[][] pairs = {{R.id.switch_compact_notification, R.id.compactNotif_lock},
				{R.id.switch_mainview, R.id.widgetMain_lock}, {R.id.switch_colornotif, R.id.colorNotif_lock},
				{R.id.spinnerDarkMode, R.id.darkMode_lock}};
		// Open means the control is enabled and its lock overlay gone; locked means disabled with
		// the lock visible.
		boolean[] open = {false, true, true, false};
		for (int i = 0; i < 4; i++) {
			assertEquals(open[i], a.findViewById(pairs[i][0]).isEnabled());
			assertEquals(open[i] ? View.GONE : View.VISIBLE, a.findViewById(pairs[i][1]).getVisibility());
		}
		// An unlock ending this very second is already over.
		a.updateLockState(R.id.switch_mainview, R.id.widgetMain_lock, now());
		assertFalse(a.findViewById(R.id.switch_mainview).isEnabled());
		// Re-checked on resume, as when coming back from RewardActivity.
		local.edit().putLong(app.getString(REWARDS[0]), now() + 7200).apply();
		ctl.pause().resume();
		assertTrue(a.findViewById(R.id.switch_compact_notification).isEnabled());

		// Clicking a lock opens RewardActivity with that reward's key as reward_id.
		a.findViewById(R.id.darkMode_lock).performClick();
		Intent reward = shadowOf(app).getNextStartedActivity();
		assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals(app.getString(R.string.reward_dark_mode), reward.getStringExtra("reward_id"));
	}

	@Test
	public void resetConsentAndBackFinish() {
		SettingsActivity a = start();
		View reset = byText(a, R.string.settings_reset_consent);
		reset.performClick();
		// Once clicked the reset button is disabled and the screen finishes.
		assertFalse(reset.isEnabled());
		assertTrue(a.isFinishing());

		SettingsActivity b = start();
		byText(b, R.string.back).performClick();
		assertTrue(b.isFinishing());
	}
}

/*
 * Robolectric tests of RewardActivity opened for the reward_dark_mode reward: the button's text
 * and state with and without an ad, the two-hour unlock stored after a watched ad, the dark mode
 * applied from stored preferences, and the buy and close buttons. The tests switch eq.setFill to
 * decide whether an ad loads, and reset returns it and the default night mode to their starting
 * values.
 */
package it.brivivik.android.batteryace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.gms.internal.ads.eq;
import it.brivivik.android.batteryacefree.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs both before and after each test, so the static night mode and the eq flag set here do
	 * not carry over into later tests in the same JVM.
	 */
	@Before
	@After
	public void reset() {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
		eq.setFill(false);
	}

	private RewardActivity start() {
		// reward_id is also the localPreferences key the unlock time is written under, as the
		// two-hour test reads back.
		Intent intent = new Intent(app, RewardActivity.class).putExtra("reward_id", "reward_dark_mode");
		return Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
	}

	private static View byText(RewardActivity a, int text) {
		ArrayList<View> out = new ArrayList<>();
		// findViewsWithText matches views whose text contains the string, ignoring case; get(0)
		// throws when nothing matches.
		a.getWindow().getDecorView().findViewsWithText(out, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
		return out.get(0);
	}

	@Test
	public void noAdSaysNotAvailableAndClickRetries() {
		RewardActivity a = start();
		Button button = a.findViewById(R.id.rewardbutton);
		assertEquals(a.getString(R.string.reward_ad_not_available), button.getText().toString());
		assertTrue(button.isEnabled());
		eq.setFill(true);
		// With an ad now available, clicking the not-available button retries the load and the
		// button reports the ad as ready.
		button.performClick();
		assertEquals(a.getString(R.string.reward_load_ad_ready), button.getText().toString());
		assertNotNull(a.rewardedAd);
	}

	@Test
	public void watchedAdUnlocksForTwoHours() {
		eq.setFill(true);
		long t0 = System.currentTimeMillis() / 1000;
		RewardActivity a = start();
		Button button = a.findViewById(R.id.rewardbutton);
		assertTrue(button.isEnabled());
		button.performClick();
		long until = app.getSharedPreferences("localPreferences", 0).getLong("reward_dark_mode", 0);
		// The unlock ends 7200 seconds, two hours, after the click, in epoch seconds; t0 and the
		// second clock read bracket the click.
		assertTrue(until >= t0 + 7200 && until <= System.currentTimeMillis() / 1000 + 7200);
		assertEquals(View.VISIBLE, a.findViewById(R.id.successtext).getVisibility());
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void storedDarkModeIsForcedOnlyWhenItDiffersFromSystem() {
		android.content.SharedPreferences local = app.getSharedPreferences("localPreferences", 0);
		// With 1 stored the default night mode stays following the system; with 2 it becomes
		// MODE_NIGHT_YES and the activity's own configuration reports night.
		local.edit().putInt("force_dark_mode", 1).apply();
		start();
		assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
		local.edit().putInt("force_dark_mode", 2).apply();
		RewardActivity a = start();
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		assertEquals(Configuration.UI_MODE_NIGHT_YES, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
	}

	@Test
	public void buyOpensStoreAndCloseFinishes() {
		RewardActivity a = start();
		byText(a, R.string.reward_buy_app).performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=it.brivivik.android.batteryace", store.getDataString());
		byText(a, R.string.close).performClick();
		assertTrue(a.isFinishing());
	}
}

/*
 * Robolectric tests of MainActivity, each starting from the state set in reset: BatteryService's
 * static fields cleared, night mode following the system, and a sticky battery broadcast at 76 of
 * 100, discharging, temperature 310, voltage 4050 and good health. Each test builds the activity
 * through start, which keeps the controller in ctl so text, bitmap and the pause/resume cycles all
 * act on the current instance. Tests seed the two preference files or the level database, then
 * check the screen's texts and images, the dialogs of a first run, the popup menu, the
 * askForReview schedule and the ad container.
 */
package it.brivivik.android.batteryace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import app.battery.LineGraph;
import data.LevelLogDbHelper;
import it.brivivik.android.batteryacefree.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * localPreferences is a separate file from the package's default preferences, which the tests
	 * reach as packageName + "_preferences".
	 */
	private final SharedPreferences local = app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
	private ActivityController<MainActivity> ctl;

	@Before
	public void reset() {
		// These static fields outlive a single test in the same JVM, so each test starts with
		// preferences null and running true.
		BatteryService.preferences = null;
		BatteryService.running = true;
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
		// Sent sticky, so the activity reads these values as soon as it registers for battery
		// changes, without any later send.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 310).putExtra(BatteryManager.EXTRA_VOLTAGE, 4050)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
	}

	private MainActivity start() {
		// setup runs the activity through create, start and resume and makes it visible; ctl is
		// kept so tests can pause and resume the same instance.
		ctl = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		return ctl.get();
	}

	private String text(int id) {
		return ((TextView) ctl.get().findViewById(id)).getText().toString();
	}

	private Bitmap bitmap(int id) {
		// Assumes the ImageView holds a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		return ((BitmapDrawable) ((ImageView) ctl.get().findViewById(id)).getDrawable()).getBitmap();
	}

	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Work triggered by the click may be posted to the main looper; idling runs it before the
		// test reads preferences or dialogs.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static long now() {
		// Epoch seconds, the unit askForReview is stored in.
		return System.currentTimeMillis() / 1000;
	}

	@Test
	public void showsBatteryValuesGaugeAndOnePointGraph() {
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
				.putBoolean("celsius", true).putString("time_left", "1h 4m").apply();
		ContentValues row = new ContentValues();
		// One minute ago, in milliseconds; this single row gives the graph exactly one point.
		row.put("time", System.currentTimeMillis() - 60_000);
		row.put("level", 55);
		SQLiteDatabase db = new LevelLogDbHelper(app).getWritableDatabase();
		db.insert(LevelLogDbHelper.TABLE, null, row);
		db.close();
		MainActivity a = start();

		// In order, these ids show the status, the level, the voltage (4050 shown as 4.05V), the
		// health, the stored time_left and the temperature (310 shown as 31° C).
		assertEquals("Discharging", text(R.id.infoTime));
		assertEquals("76%", text(R.id.infotemp));
		assertEquals("4.05V", text(R.id.infostatus));
		assertEquals("Good", text(R.id.infovoltage));
		assertEquals("1h 4m", text(R.id.infotech));
		assertEquals("31° C", text(R.id.infohealt));

		// Kept to compare with the gauge redrawn after usewidgetmain is turned on and the activity
		// resumes.
		Bitmap ring = bitmap(R.id.gauge);
		local.edit().putBoolean("usewidgetmain", true).apply();
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("celsius", false).apply();
		ctl.pause().resume();
		assertFalse(ring.sameAs(bitmap(R.id.gauge)));
		// 31 °C is 87.8 °F, shown as 87.
		assertEquals("87° F", text(R.id.infohealt));

		// One logged level: its marker is drawn at the left edge, not lost to a NaN x.
		LineGraph g = new LineGraph(a);
		// Expected row of the marker: level 55 measured up by yScale per percent from the plot's
		// bottom edge at topMargin + plotHeight.
		int y = Math.round(g.topMargin + g.plotHeight - 55 * g.yScale);
		// >>> 24 keeps only the alpha byte, so any nonzero value means something was drawn at the
		// left margin on that row.
		assertNotEquals(0, bitmap(R.id.graph).getPixel((int) g.leftMargin, y) >>> 24);
	}

	@Test
	public void privacyNoticeThenAutostartOnceAndHowTo() {
		start();
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		// A first run shows two dialogs: the privacy notice first, then the autostart dialog on
		// top, which is why the latest dialog has the autostart title.
		assertEquals(2, shown.size());
		AlertDialog privacy = (AlertDialog) shown.get(0);
		assertEquals(app.getString(R.string.autostart_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(privacy, AlertDialog.BUTTON_POSITIVE);
		// isNotAccepted counts as true while absent; accepting stores false.
		assertFalse(local.getBoolean("isNotAccepted", true));

		ctl.pause().resume();
		// Once accepted, the next resume adds the widget how-to dialog; no widget is placed in
		// this test.
		assertEquals(3, shown.size());
		AlertDialog howTo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.how_to_widget_title), shadowOf(howTo).getTitle());
		press(howTo, AlertDialog.BUTTON_NEUTRAL);
		// With howTo_dontShow stored, the following resume shows nothing new and the count stays
		// at 3.
		assertTrue(local.getBoolean("howTo_dontShow", false));
		ctl.pause().resume();
		assertEquals(3, shown.size());
	}

	@Test
	public void moreInfoOpensPrivacyLinkAndKeepsNotice() {
		start();
		AlertDialog privacy = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		// The neutral button opens the privacy link and shows the privacy text, but stores
		// nothing, so isNotAccepted stays at its default.
		press(privacy, AlertDialog.BUTTON_NEUTRAL);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(app.getString(R.string.privacylink), view.getDataString());
		assertEquals(app.getString(R.string.privacy_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(local.getBoolean("isNotAccepted", true));
	}

	@Test
	public void miniMenuOpensSettingsDesignerAndAutostart() {
		local.edit().putBoolean("isNotAccepted", false).putBoolean("oneTimeIssueDialog", false).apply();
		// Registers one BatteryWidget instance with the widget manager, so the activity sees a
		// placed widget.
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(BatteryWidget.class, R.layout.widget_loading);
		MainActivity a = start();
		// Accepted, autostart already seen, a widget placed: no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
		a.findViewById(R.id.miniMenu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		PopupMenu.OnMenuItemClickListener click = shadowOf(popup).getOnMenuItemClickListener();
		MenuItem[] items = {popup.getMenu().getItem(0), popup.getMenu().getItem(1), popup.getMenu().getItem(2)};
		// Drops activity starts queued during startup, so each read below returns the start caused
		// by that menu item.
		shadowOf(app).clearNextStartedActivities();
		assertTrue(click.onMenuItemClick(items[0]));
		assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(click.onMenuItemClick(items[1]));
		assertEquals(DesignActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The third item starts no activity; it shows the autostart dialog again.
		assertTrue(click.onMenuItemClick(items[2]));
		assertEquals(app.getString(R.string.autostart_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void reviewScheduledThenRescheduledAfterFailedRequest() {
		// week is 604800 seconds; t0 is taken before start so the window below allows for the
		// clock moving during startup.
		long week = 7 * 24 * 3600, t0 = now();
		start();
		long ask = local.getLong("askForReview", -1);
		// The first start schedules askForReview one week ahead.
		assertTrue(ask >= t0 + week && ask <= now() + week);
		// Not due yet: left as it is.
		local.edit().putLong("askForReview", now() + 100).apply();
		ctl.pause().resume();
		// The delta of 1 covers a second boundary crossed between writing and reading.
		assertEquals(now() + 100, local.getLong("askForReview", -1), 1);
		// Ten seconds overdue: the resume makes its request, which fails in this test, and
		// schedules the next one a week from then.
		local.edit().putLong("askForReview", now() - 10).apply();
		t0 = now();
		ctl.pause().resume();
		ask = local.getLong("askForReview", -1);
		assertTrue(ask >= t0 + week && ask <= now() + week);
	}

	@Test
	public void bannerPlaceholderFillsAdContainer() {
		MainActivity a = start();
		FrameLayout box = a.findViewById(R.id.ad_view_container);
		// Exactly one child, the helper's adView, which in turn holds one child of its own.
		assertEquals(1, box.getChildCount());
		assertSame(a.adHelper.adView, box.getChildAt(0));
		assertEquals(1, a.adHelper.adView.getChildCount());
	}
}

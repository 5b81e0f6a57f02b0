/*
 * Runs BatteryService under Robolectric against the app's default shared preferences, the level
 * log database and the shadow notification and widget managers. The tests send sticky battery
 * broadcasts, screen broadcasts and start commands with actions. They then idle the main looper
 * and read back the stored readings, the log rows, notification 1 for the status display and
 * notification 2 for level warnings.
 */
package it.brivivik.android.batteryace;

import static android.os.BatteryManager.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import data.LevelLogDbHelper;

import it.brivivik.android.batteryacefree.R;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
	private Application app;
	private SharedPreferences sp;
	private NotificationManager nm;
	private ShadowNotificationManager notes;

	@Before
	public void setUp() {
		// BatteryService keeps static fields that outlive one test's application, so they are put
		// back to a known state before each test.
		BatteryService.preferences = null;
		BatteryService.running = true;
		app = RuntimeEnvironment.getApplication();
		sp = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notes = shadowOf(nm);
	}

	private ServiceController<BatteryService> start() {
		return Robolectric.buildService(BatteryService.class).create();
	}

	private void idle() {
		// Runs queued main-looper work, such as broadcast delivery and posted redraws.
		shadowOf(getMainLooper()).idle();
	}

	// Sends a battery reading and waits for the level log thread, which writes "time_left" last.
	private void battery(int level, int status) throws InterruptedException {
		// Clearing the key first means the wait below sees only this reading's write, not a
		// previous test's.
		sp.edit().remove("time_left").commit();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level)
				.putExtra(EXTRA_SCALE, 100).putExtra(EXTRA_STATUS, status).putExtra(EXTRA_TEMPERATURE, 315));
		idle();
		// Polls for at most 50 x 100 ms = 5 s. If the thread never writes, the assertions fail
		// instead of the test hanging.
		for (int i = 0; i < 50 && !sp.contains("time_left"); i++) Thread.sleep(100);
		// Idles again for main-thread work the log thread may have posted.
		idle();
	}

	private void command(ServiceController<BatteryService> service, String action) {
		service.withIntent(new Intent(app, BatteryService.class).setAction(action)).startCommand(0, 1);
	}

	@Test
	public void batteryChangeIsSavedLoggedEstimatedAndDrawn() throws Exception {
		// A placed widget gives the service a view to draw the gauge into.
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(BatteryWidget.class, R.layout.widget_loading);
		SQLiteDatabase db = new LevelLogDbHelper(app).getWritableDatabase();
		long now = new Date().getTime();
		// Three seeded rows, 3, 2 and 1 minutes ago, at levels 80, 79 and 78.
		for (int i = 0; i < 3; i++) {
			ContentValues row = new ContentValues();
			row.put("time", now - (3 - i) * 60_000L);
			row.put("level", 80 - i);
			db.insert(LevelLogDbHelper.TABLE, null, row);
		}
		start();
		battery(78, BATTERY_STATUS_DISCHARGING);
		assertEquals(78, sp.getInt("level", 0));
		assertEquals(BATTERY_STATUS_DISCHARGING, sp.getInt("status", 0));
		assertEquals(315, sp.getInt("temperature", 0));
		// 3 seeded rows plus this reading's row make 4.
		assertEquals(4, DatabaseUtils.queryNumEntries(db, LevelLogDbHelper.TABLE));
		// 80, 79, 78 a minute apart; the new 78 adds no step: 60 s a percent, 68 % above 10 %
		assertEquals("1h 8m", sp.getString("time_left", null));
		ImageView gauge = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.battery);
		assertNotNull(gauge.getDrawable());
		assertNotNull(notes.getNotification(1).contentView);
	}

	@Test
	public void screenOffPausesRedrawUntilScreenOn() {
		sp.edit().putBoolean("notification", true).commit();
		ServiceController<BatteryService> service = start();
		// Clears what creation posted, so a null check afterwards means that nothing was redrawn
		// while the screen was off.
		nm.cancelAll();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		command(service, "updateWidget");
		assertNull(notes.getNotification(1));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		// Screen on brings the notification back without another command.
		assertNotNull(notes.getNotification(1));
	}

	@Test
	public void stopEndsForGoodOtherDestroyRestarts() {
		ServiceController<BatteryService> service = start();
		// An explicit stop makes the service stop itself, and its destroy then starts nothing.
		command(service, "stopMyService");
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		idle();
		assertNull(shadowOf(app).getNextStartedService());
		// A destroy without that stop leads to the service being started again with
		// "updateWidget".
		start().destroy();
		idle();
		assertEquals("updateWidget", shadowOf(app).getNextStartedService().getAction());
	}

	private View notification(ServiceController<BatteryService> service) {
		command(service, "updateWidget");
		// Inflates the notification's RemoteViews so that its text views can be read.
		return notes.getNotification(1).contentView.apply(app, null);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void ongoingNotificationShowsTitleTemperatureHealthVoltage() {
		sp.edit().putBoolean("notification", true).putBoolean("celsius", true).putInt("level", 50)
				.putInt("temperature", 315).putInt("voltage", 4150).putInt("health", BATTERY_HEALTH_GOOD).commit();
		ServiceController<BatteryService> service = start();
		// With no "time_left" stored, the title shows "Calculating...".
		assertEquals("Calculating...", text(notification(service), R.id.title));
		// The status picks the title: full, discharging ("Usage left:") or charging ("Full in:"),
		// with the stored time added to the last two.
		String[] titles = {"Fully charged", "Usage left: 2h", "Full in: 2h"};
		int[] statuses = {BATTERY_STATUS_FULL, BATTERY_STATUS_DISCHARGING, BATTERY_STATUS_CHARGING};
		sp.edit().putString("time_left", "2h").commit();
		for (int i = 0; i < 3; i++) {
			sp.edit().putInt("status", statuses[i]).commit();
			assertEquals(titles[i], text(notification(service), R.id.title));
		}
		View view = notification(service);
		assertEquals("31° C", text(view, R.id.infoPerc));
		assertEquals(app.getString(R.string.health_good), text(view, R.id.infoHealt));
		// 4150 mV shows as "4.15V".
		assertEquals("4.15V", text(view, R.id.infoVoltage));
		Notification note = notes.getNotification(1);
		assertEquals(R.layout.notification_small, note.contentView.getLayoutId());
		assertEquals(R.drawable.i50, note.getSmallIcon().getResId());

		// Style 1 switches to the smaller layout. The Celsius flag off gives 88° F for the same
		// 315.
		sp.edit().putBoolean("celsius", false).putInt("notification_style", 1).commit();
		assertEquals("88° F", text(notification(service), R.id.infoPerc));
		assertEquals(R.layout.notification_smaller, notes.getNotification(1).contentView.getLayoutId());
	}

	private boolean warns(int from, int to, int status) throws InterruptedException {
		// The stored level and status act as the previous reading, and the broadcast moves from
		// there to the given level.
		sp.edit().putInt("level", from).putInt("status", status).commit();
		nm.cancelAll();
		battery(to, status);
		Notification note = notes.getNotification(2);
		// Only a notification 2 posted on channel "BA02" counts as a warning.
		return note != null && "BA02".equals(note.getChannelId());
	}

	@Test
	public void levelWarningOnlyOnDownwardCrossingWhenOn() throws Exception {
		start();
		// Warnings are off until their preference is set.
		assertFalse(warns(15, 14, BATTERY_STATUS_DISCHARGING));
		sp.edit().putBoolean("showlowwarnings", true).commit();
		assertTrue(warns(15, 14, BATTERY_STATUS_DISCHARGING));
		// 15 to 14 warns but 14 to 13 does not, so only a step across the limit warns, not every
		// lower reading. Charging never warns.
		assertFalse(warns(14, 13, BATTERY_STATUS_DISCHARGING));
		assertFalse(warns(15, 14, BATTERY_STATUS_CHARGING));
		// The 30 to 29 step warns only once mid warnings are on as well.
		assertFalse(warns(30, 29, BATTERY_STATUS_DISCHARGING));
		sp.edit().putBoolean("showmidwarnings", true).commit();
		assertTrue(warns(30, 29, BATTERY_STATUS_DISCHARGING));
	}
}

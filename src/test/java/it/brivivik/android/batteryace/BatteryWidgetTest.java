/*
 * Exercises BatteryWidget's broadcast handling. Each test sends an app widget broadcast addressed
 * to the provider, idles the main looper, and then reads the services it started in order from the
 * shadow application. It also reads the widget's views and the "widgetquality" and "mode"
 * preferences.
 */
package it.brivivik.android.batteryace;

import static android.appwidget.AppWidgetManager.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import it.brivivik.android.batteryacefree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetTest {
	private Application app;
	private ShadowAppWidgetManager widgets;
	private SharedPreferences sp;

	@Before
	public void setUp() {
		BatteryService.preferences = null;
		BatteryService.running = true;
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(getInstance(app));
		sp = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
	}

	private void send(Intent intent) {
		// Naming the provider's component makes the broadcast reach BatteryWidget directly.
		app.sendBroadcast(intent.setComponent(new ComponentName(app, BatteryWidget.class)));
		shadowOf(getMainLooper()).idle();
	}

	// Placing a widget sends ENABLED itself; its service starts are dropped.
	private int place(int layout) {
		int id = widgets.createWidget(BatteryWidget.class, layout);
		shadowOf(app).clearStartedServices();
		return id;
	}

	private String nextStart() {
		Intent next = shadowOf(app).getNextStartedService();
		// Returns the action of the next started service, or null once the recorded starts run
		// out.
		return next == null ? null : next.getAction();
	}

	@Test
	public void enablingStartsService() {
		send(new Intent(ACTION_APPWIDGET_ENABLED));
		// Enabling gives two starts, in this order.
		assertEquals("startMyService", nextStart());
		assertEquals("updateWidget", nextStart());
	}

	@Test
	public void updateDrawsGaugeAndTapOpensAppOrCyclesMode() {
		int id = place(R.layout.widget_loading);
		send(new Intent(ACTION_APPWIDGET_UPDATE).putExtra(EXTRA_APPWIDGET_IDS, new int[] {id}));
		ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
		// The start that the update requested is handed to a real service, which draws the gauge
		// bitmap.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		ImageView gauge = widgets.getViewFor(id).findViewById(R.id.battery);
		assertNotNull(((BitmapDrawable) gauge.getDrawable()).getBitmap());
		// With "cycletap" left at its default, a tap opens MainActivity.
		widgets.getViewFor(id).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		sp.edit().putBoolean("cycletap", false).commit();
		// Redraws after the setting changes, so that the tap now sends "widgetNextMode".
		service.withIntent(new Intent("updateWidget")).startCommand(0, 2);
		// Each tap's start is run on the service, moving the stored mode 1, 2, then back to 0.
		for (int mode : new int[] {1, 2, 0}) {
			widgets.getViewFor(id).performClick();
			shadowOf(getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedService();
			assertEquals("widgetNextMode", next.getAction());
			service.withIntent(next).startCommand(0, 3);
			assertEquals(mode, sp.getInt("mode", -1));
		}
	}

	private int resize(int id, int width, int height) {
		Bundle size = new Bundle();
		size.putInt(OPTION_APPWIDGET_MIN_WIDTH, width);
		size.putInt(OPTION_APPWIDGET_MIN_HEIGHT, height);
		send(new Intent(ACTION_APPWIDGET_OPTIONS_CHANGED).putExtra(EXTRA_APPWIDGET_ID, id).putExtra(EXTRA_APPWIDGET_OPTIONS, size));
		// Returns the stored quality, or -1 if the resize stored nothing.
		return sp.getInt("widgetquality", -1);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void resizeStoresWidgetQuality() {
		int id = place(R.layout.widget);
		// 101 dp * 1.5 * 1.2 = 181.8, cut to 181, rounded up to even
		assertEquals(182, resize(id, 150, 101));
		// A resize also asks the service to redraw.
		assertEquals("updateWidget", nextStart());
		// A zero width with the same height stores 432 instead.
		assertEquals(432, resize(id, 0, 101));
	}

	@Test
	public void disablingStopsServiceOnlyWhenNothingNeedsIt() {
		send(new Intent(ACTION_APPWIDGET_DISABLED));
		// With no widget and the notification off, disabling stops the service.
		assertEquals("stopMyService", nextStart());
		sp.edit().putBoolean("notification", true).commit();
		send(new Intent(ACTION_APPWIDGET_DISABLED));
		// The notification alone keeps the service running.
		assertNull(nextStart());
		sp.edit().putBoolean("notification", false).commit();
		place(R.layout.widget);
		send(new Intent(ACTION_APPWIDGET_DISABLED));
		// A widget that still exists also keeps it.
		assertNull(nextStart());
	}

	@Test
	public void loadingShownWhenServiceCannotStart() {
		int id = place(R.layout.widget);
		// A context whose startForegroundService throws, as when the platform refuses a foreground
		// start.
		ContextWrapper refusing = new ContextWrapper(app) {
			@Override
			public ComponentName startForegroundService(Intent service) {
				throw new IllegalStateException("start not allowed");
			}
		};
		new BatteryWidget().onReceive(refusing, new Intent(ACTION_APPWIDGET_UPDATE));
		// The throw is caught: the widget keeps the loading layout, which has no battery view, and
		// no start is recorded.
		assertNull(widgets.getViewFor(id).findViewById(R.id.battery));
		assertNull(nextStart());
	}
}

/*
 * Drives the whole app the way a phone would, with no assertions: it binds a widget, posts a
 * battery state read from system properties, starts the launcher activity, then prints six texts
 * and saves two PNGs. After each step settle pumps the main looper and hands every queued service
 * start to the BatteryService controller held in service. That controller is created at the first
 * start and reused, so the service receives the commands in the order the app sent them. The
 * printed lines and the image files are the only results.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import it.brivivik.android.batteryace.BatteryService;
import it.brivivik.android.batteryace.BatteryWidget;
import it.brivivik.android.batteryacefree.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start command (README): plays the phone's part only. It places one widget, sends the battery
 * broadcast built from -D properties, runs the service commands the app asks for, opens the
 * launcher activity, prints the main screen's texts and writes screenshots to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRun {
	/**
	 * Null until settle meets the first service start; that one instance then serves every later
	 * command.
	 */
	private ServiceController<BatteryService> service;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher places a widget: the host binds it, then broadcasts ENABLED and UPDATE.
		int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(BatteryWidget.class, R.layout.widget_loading);
		ComponentName provider = new ComponentName(app, BatteryWidget.class);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
		settle(app);

		// The battery reports its state to whoever listens, and stays sticky for later receivers.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 76))
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_DISCHARGING))
				.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0))
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 310))
				.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4050))
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
		settle(app);

		// Finds the app's own MAIN/LAUNCHER activity instead of naming it, then loads it by
		// reflection; asSubclass throws if that class is not an Activity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(app, info.activityInfo.name);
		Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		settle(app);

		// Same order as names, so each id's text is printed with the matching label.
		int[] ids = {R.id.infoTime, R.id.infotemp, R.id.infostatus, R.id.infovoltage, R.id.infotech, R.id.infohealt};
		String[] names = {"status", "level", "voltage", "health", "time left", "temperature"};
		for (int i = 0; i < ids.length; i++) {
			System.out.println(names[i] + ": " + ((TextView) activity.findViewById(ids[i])).getText());
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		save(activity.getWindow().getDecorView(), new File(dir, "main.png"));
		save(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId), new File(dir, "widget.png"));
		System.out.println("screenshots: " + dir.getAbsolutePath());
	}

	/** Runs what the app queued: main-looper work and each service start it asked for. */
	private void settle(Application app) throws InterruptedException {
		// settle returns after ten rounds even if the app keeps starting the service.
		for (int round = 0; round < 10; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedService();
			if (next == null) {
				// An empty queue is checked twice, 200 ms apart with a looper idle in between,
				// before settle returns, giving posted work one more chance to queue a start.
				Thread.sleep(200);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(app).getNextStartedService();
				if (next == null) return;
			}
			if (service == null) service = Robolectric.buildService(BatteryService.class, next).create();
			// startId is round + 1, so the ids within one settle call run 1, 2, 3 and so on.
			service.withIntent(next).startCommand(0, round + 1);
		}
	}

	private static void save(View view, File file) throws Exception {
		// A view that was never laid out has width 0: it is measured within 480 by 800, laid out
		// at its measured size, and Math.max keeps each side at least 1 because createBitmap
		// rejects a zero size.
		int w = view.getWidth() > 0 ? view.getWidth() : 480, h = view.getHeight() > 0 ? view.getHeight() : 800;
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			w = Math.max(1, view.getMeasuredWidth());
			h = Math.max(1, view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// draw renders the whole view tree onto the bitmap; PNG is lossless, so the quality of 100
		// has no effect.
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

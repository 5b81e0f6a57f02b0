package app.battery;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import data.BatteryData;
import data.LevelLogDbHelper;

import it.brivivik.android.batteryace.BatteryService;
import it.brivivik.android.batteryace.BatteryWidget;
import it.brivivik.android.batteryace.MainActivity;
import it.brivivik.android.batteryacefree.R;

/**
 * Launcher screen logic: privacy notice, live battery values, the gauge and the level history
 * graph. Nothing is saved here: the service finds level changes by comparing with its own saved
 * status.
 */
public abstract class BaseMainActivity extends AppCompatActivity {

	public SharedPreferences prefs;
	public TextView statusText, voltageText, healthText, levelText, timeLeftText, temperatureText;
	private BatteryData prefsData;

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BatteryStatus status = new BatteryStatus();
			status.readFromIntent(intent);
			showStatus(status);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
		// The default preferences file is read through the content resolver in multi-process mode,
		// so values written by other processes are picked up.
		prefsData = new BatteryData(getPackageName() + "_preferences", MODE_MULTI_PROCESS, getContentResolver());
		// MainActivity's how-to dialog waits until the notice is accepted.
		if (prefs.getBoolean("isNotAccepted", true)) {
			showPrivacyNotice();
		}
		if (BatteryService.shouldShowNotification(BatteryWidget.getWidgetCount(this), prefsData.getBoolean("notification", false))) {
			BatteryService.sendAction(this, "updateWidget");
		}
	}

	/** Shown again after "More info", so it stays until accepted. */
	private void showPrivacyNotice() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.privacy_title)
				.setMessage(R.string.privacy_text)
				.setCancelable(false)
				.setNeutralButton(R.string.privacy_more_info, (dialog, which) -> {
					((MainActivity) this).openMoreInfo(null);
					showPrivacyNotice();
				})
				.setPositiveButton(R.string.privacy_accept, (dialog, which) ->
						prefs.edit().putBoolean("isNotAccepted", false).apply())
				.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// ACTION_BATTERY_CHANGED is sticky, so the receiver fires at once with the current values.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		drawGraph();
	}

	@Override
	public void onPause() {
		// Unregistering a receiver that is not registered throws, so this must stay paired with
		// registerReceiver in onResume.
		unregisterReceiver(batteryReceiver);
		super.onPause();
	}

	/** Fills the six texts and draws the gauge from the live values. */
	private void showStatus(BatteryStatus status) {
		WidgetSettings settings = new WidgetSettings(prefsData);
		statusText.setText(getString(statusStringId(status.status)));
		levelText.setText(status.level + "%");
		// The voltage is in mV. For example, 3850 shows as "3.85V".
		voltageText.setText(String.format("%.2fV", status.voltage * 0.001f));
		healthText.setText(getString(status.getHealthStringId()));
		timeLeftText.setText(settings.timeLeftText);
		// Same formatting as WidgetSettings.formatTemperature, but from the live value.
		int temperature = status.temperature;
		// Temperature is in tenths of a degree, and integer division truncates. For example, 253
		// gives "25° C" or 253*9/50+32 = 77 "77° F".
		temperatureText.setText(settings.celsius ? (temperature / 10) + "° C" : (temperature * 9 / 50 + 32) + "° F");

		// The gauge is 200 dp, so density 2 gives a 400 px bitmap.
		int size = Math.round(200 * getResources().getDisplayMetrics().density);
		Bitmap gauge;
		if (prefs.getBoolean("usewidgetmain", false)) {
			WidgetGaugeRenderer renderer = new WidgetGaugeRenderer(getResources(), prefsData);
			// The renderer loads the saved level in its constructor, so the live level replaces it
			// here.
			renderer.percent = status.level;
			gauge = renderer.renderIcon(renderer.settings.style, size);
		} else {
			// This overwrites the saved level that WidgetSettings loaded, so the gauge shows the
			// live reading.
			settings.level = status.level;
			gauge = new GaugeRenderer(getResources(), settings).renderIcon(size);
		}
		((ImageView) findViewById(R.id.gauge)).setImageBitmap(gauge);
	}

	private static int statusStringId(int status) {
		switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING: return R.string.status_charging;
			case BatteryManager.BATTERY_STATUS_DISCHARGING: return R.string.status_discharging;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return R.string.status_not_charging;
			case BatteryManager.BATTERY_STATUS_FULL: return R.string.status_full;
			// Unknown and any unlisted status code land here.
			default: return R.string.status_unknown;
		}
	}

	/** Draws the last day of logged levels; skipped when the log is empty. */
	private void drawGraph() {
		LineGraph graph = new LineGraph(this);
		BatteryData log = new BatteryData(this);
		log.handle = ((LevelLogDbHelper) log.source).getReadableDatabase();
		Cursor cursor = log.getLevelEntries(1);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				graph.addSample(cursor.getInt(2), cursor.getLong(1));
			}
			cursor.close();
		}
		// The database is closed only after the cursor is closed.
		log.closeDatabase();
		// An empty log draws nothing and leaves whatever image the view already holds.
		if (graph.points.isEmpty()) return;
		graph.smoothPoints();

		float density = getResources().getDisplayMetrics().density;
		Bitmap bitmap = Bitmap.createBitmap((int) graph.width, (int) graph.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = graph.paint;
		// The shadow under the line is a translucent fill of the graph colour.
		paint.setStyle(Paint.Style.FILL);
		// This keeps the RGB and forces alpha 0x50. For example, 0xFF2196F3 becomes 0x502196F3.
		paint.setColor(graph.graphColor & 0x00FFFFFF | 0x50000000);
		// The fill is drawn first so the stroked line stays on top of its shadow.
		canvas.drawPath(graph.buildPath(graph.points, true), paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(graph.graphColor);
		canvas.drawPath(graph.buildPath(graph.points, false), paint);
		// The saved point with its level written above it.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(graph.titleColor);
		canvas.drawCircle(graph.savedX, graph.savedY, 4 * density, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		// The label is centred 8 dp above the point.
		canvas.drawText(graph.savedLevel + "%", graph.savedX, graph.savedY - 8 * density, paint);
		((ImageView) findViewById(R.id.graph)).setImageBitmap(bitmap);
	}

	/** Asks the user to let the app autostart and run in the background so the widget keeps updating. */
	public void showAutostart(View view) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.autostart_title)
				.setMessage(R.string.autostart_text)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
				.show();
	}
}

package app.battery;

import android.content.Intent;
import android.os.BatteryManager;

import data.BatteryData;
import it.brivivik.android.batteryacefree.R;

/**
 * One battery reading: level in percent, status, temperature in tenths of a degree, voltage in mV,
 * health and plug type. It is read from a battery-changed intent or from the stored preferences.
 */
public final class BatteryStatus {
	public int level, status, temperature, voltage, health, plugged;

	/** Reads the extras of an ACTION_BATTERY_CHANGED intent; the level becomes a percentage. */
	public void readFromIntent(Intent intent) {
		// A missing level extra gives 0.
		int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The scale is guarded against 0 and negatives, and then the raw level is kept as is. For
		// example, raw 150 with scale 200 gives 75.
		level = scale > 0 ? rawLevel * 100 / scale : rawLevel;
		status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
	}

	/** Loads the last saved reading, with the same defaults WidgetSettings reads with. */
	public void loadFrom(BatteryData data) {
		level = data.getInt("level", 0);
		// -1 matches no BatteryManager status, so a missing value reads as unknown in status
		// lookups.
		status = data.getInt("status", -1);
		plugged = data.getInt("plugged", 0);
		temperature = data.getInt("temperature", 0);
		voltage = data.getInt("voltage", 0);
		health = data.getInt("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
	}

	/**
	 * The keys must stay the same as in loadFrom and WidgetSettings, or saved readings are lost.
	 */
	public void saveTo(BatteryData data) {
		data.putInt("level", level);
		data.putInt("status", status);
		data.putInt("plugged", plugged);
		data.putInt("temperature", temperature);
		data.putInt("voltage", voltage);
		data.putInt("health", health);
	}

	public int getHealthStringId() {
		switch (health) {
		case BatteryManager.BATTERY_HEALTH_GOOD:
			return R.string.health_good;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			return R.string.health_overheat;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			return R.string.health_dead;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			return R.string.health_over_voltage;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			return R.string.health_failure;
		case BatteryManager.BATTERY_HEALTH_COLD:
			return R.string.health_cold;
		default:
			// Covers BATTERY_HEALTH_UNKNOWN and any code not listed above.
			return R.string.health_unknown;
		}
	}
}

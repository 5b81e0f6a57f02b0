/*
 * Checks the temperature text and the gauge's colour bands against values written to a BatteryData
 * store. The store uses the default preferences name, the same name the widget classes read.
 */
package app.battery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import data.BatteryData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaugeRulesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final BatteryData store = new BatteryData(app.getPackageName() + "_preferences", 4, app.getContentResolver());

	@Test
	public void temperatureInCelsiusAndFahrenheit() {
		// 315 shows as 31° C, one tenth of the stored value with the fraction cut off. In
		// Fahrenheit, 31.5*1.8+32 = 88.7 is cut to 88.
		store.putInt("temperature", 315);
		store.putBoolean("celsius", true);
		assertEquals("31° C", new WidgetSettings(store).formatTemperature());
		store.putBoolean("celsius", false);
		assertEquals("88° F", new WidgetSettings(store).formatTemperature());
	}

	@Test
	public void colourBandsChangeJustAboveEachLimit() {
		store.putInt("wlimitlow", 20);
		store.putInt("wlimitmed", 50);
		// Small plain ints are used as colours so that the paint colour can be compared with them
		// directly.
		store.putInt("wlowcolor", 1);
		store.putInt("wmidcolor", 2);
		store.putInt("whicolor", 3);
		WidgetGaugeRenderer gauge = new WidgetGaugeRenderer(app.getResources(), store);
		// The limits belong to the band below them: 20 keeps the low colour and 21 turns mid,
		// while 50 is still mid and 51 turns high.
		int[] percents = {20, 21, 50, 51};
		int[] colours = {1, 2, 2, 3};
		for (int i = 0; i < 4; i++) {
			gauge.percent = percents[i];
			gauge.updateColor();
			assertEquals("at " + percents[i], colours[i], gauge.fillPaint.getColor());
		}
	}
}

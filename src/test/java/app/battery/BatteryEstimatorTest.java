/*
 * Checks BatteryEstimator's rate rules and its text format. The helper feeds levels at even
 * spacing from time 0, computes the rates and then formats one estimate. Statuses are
 * BatteryManager's values: 2 charging, 3 discharging, 5 full.
 */
package app.battery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BatteryEstimatorTest {

	private static String estimate(int status, int level, int[] levels, long stepMillis) {
		BatteryEstimator estimator = new BatteryEstimator();
		// Sample i gets time i*stepMillis, so a step of 120_000 gives times 0, 120000, 240000 and
		// so on.
		for (int i = 0; i < levels.length; i++) estimator.addSample(levels[i], i * stepMillis);
		estimator.computeRates();
		return estimator.formatEstimate(status, level);
	}

	@Test
	public void dischargeInTwoPercentStepsGivesTheSameRateAsOnePercentSteps() {
		String onePercent = estimate(3, 74, new int[] {80, 79, 78, 77, 76, 75, 74}, 60_000);
		// Two percent every 120 s is the same 60 s a percent as one percent every 60 s.
		String twoPercent = estimate(3, 74, new int[] {80, 78, 76, 74}, 120_000);
		// 60 s a percent, 64 percent above the 10 % floor: 3840 s.
		assertEquals("1h 4m", onePercent);
		assertEquals(onePercent, twoPercent);
	}

	@Test
	public void theOldestPairCountsSoTwoSamplesGiveAnEstimate() {
		// 80 to 78 in 120 s is 60 s a percent. The level is 68 above the floor, so 4080 s, or 1h
		// 8m.
		assertEquals("1h 8m", estimate(3, 78, new int[] {80, 78}, 120_000));
		// Charging uses the rising pairs: 30 s a percent, 50 percent to go.
		assertEquals("25m", estimate(2, 50, new int[] {48, 50}, 60_000));
	}

	@Test
	public void formatsDaysHoursMinutesSecondsFullAndUnknown() {
		BatteryEstimator estimator = new BatteryEstimator();
		// A count of 10 with a sum of ten times the per-percent time makes the average exactly
		// that value. From level 0 there are 100 percent to go: 900 s a percent gives 25 h ("1d
		// 1h"), 54 s gives 5400 s ("1h 30m"), 36 s gives exactly 3600 s, shown as "60m", and 0.5 s
		// gives "50s".
		estimator.risingCount = 10;
		long[] millisPerPercent = {900_000, 54_000, 36_000, 500};
		String[] expected = {"1d 1h", "1h 30m", "60m", "50s"};
		for (int i = 0; i < expected.length; i++) {
			estimator.risingTimeSum = millisPerPercent[i] * 10;
			assertEquals(expected[i], estimator.formatEstimate(2, 0));
		}
		// Either level 100 or status full gives "Full", whatever the rates.
		assertEquals("Full", estimator.formatEstimate(2, 100));
		assertEquals("Full", estimator.formatEstimate(5, 60));
		// No falling samples, or a level at the 10 % floor, gives no estimate.
		assertEquals("???", estimator.formatEstimate(3, 60));
		estimator.fallingCount = 4;
		estimator.fallingTimeSum = 240_000;
		assertEquals("???", estimator.formatEstimate(3, 10));
	}
}

package app.battery;

import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * Keeps level samples and derives average milliseconds per percent in each direction.
 */
public final class BatteryEstimator {

    public final ArrayList levelTimes = new ArrayList();
    public final ArrayList levelValues = new ArrayList();

    public long fallingTimeSum = 0;
    public int fallingCount = 0;

    public long risingTimeSum = 0;
    public int risingCount = 0;

    /**
     * Keep track of battery level changes.
     * @param level current battery level in percent
     * @param millis timestamp in milliseconds
     */
    public final synchronized void addSample(int level, long millis)
    {
        // The two lists grow together, so the same index pairs a time with a level. The newest
        // sample is last.
        if (levelTimes.size() > 0) {
            levelTimes.add(millis);
            levelValues.add(level);
        }
        else {
            levelTimes.add(millis);
            levelValues.add(level);
        }

    }

    /** Compute the battery charge/discharge rates */
    public final void computeRates()
    {
        int oldValue, newValue;
        long deltaPercent, deltaTime;

        fallingTimeSum = 0;
        fallingCount = 0;
        risingCount = 0;
        risingTimeSum = 0;

        // Walks backward from the newest pair down to the pair at indices 0 and 1.
        for (int i = levelTimes.size() - 1; i > 0; i-- ) {

            oldValue = (Integer) levelValues.get(i-1);
            newValue = (Integer) levelValues.get(i);

            deltaTime = (Long) levelTimes.get(i) - (Long) levelTimes.get(i-1);
            // deltaPercent holds the percent change. Equal levels match neither branch.
            deltaPercent = Math.abs(oldValue - newValue);

            // A falling level feeds fallingTimeSum and fallingCount, which the discharging estimate
            // reads. A rising level feeds the rising pair, which is used while charging.
            if (oldValue > newValue && fallingCount < 6) {
                fallingTimeSum += deltaTime;
                fallingCount += deltaPercent;
            }
            else if (oldValue < newValue && risingCount < 6) {
                risingTimeSum += deltaTime;
                risingCount += deltaPercent;
            }

            // Stops once both directions have reached 6 percent points.
            if (fallingCount >= 6 && risingCount >= 6) {
                break;
            }
        }
    }

    /** Compute a string representation of the battery charge/discharge rate
     * as time left on autonomy.
     */
    public final String formatEstimate(int status, int level)
    {
        String est_time = "???";
        long sec = 0L;

        if (level >= 100) {
            return "Full";
        }

        switch (status)
        {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                if (risingCount > 1) {
                    // Example: a sum of 600000 ms over count 10 is 60000 ms per percent; at 80%
                    // this gives 60000*20/1000 = 1200 s, shown as "20m".
                    sec = (risingTimeSum / risingCount * (100-level)) / 1000;
                }
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            default:    // DISCHARGING
                if (fallingCount > 1) {
                    // At or below level 10 the product is zero or negative, so "???" is returned.
                    if (level < 10) level = 1;
                    sec = (fallingTimeSum / fallingCount * (level-10))  / 1000;
                }
        }

        if (sec > 0) {
            StringBuilder text = new StringBuilder();
            // 90000 s gives "1d 1h". 5400 s gives "1h 30m". Exactly 3600 s falls through to
            // minutes and gives "60m".
            if (sec > 86399) {
                text.append(sec / 86400).append("d ");
                sec = sec % 86400;

                if ( (sec / 3600) > 0 ) {
                    text.append(sec / 3600).append("h");
                }
            }
            else if (sec > 3600) {
                text.append(sec / 3600).append("h ");
                sec = sec / 60 % 60;

                if (sec > 0) {
                    text.append(sec).append("m");
                }
            }
            else if (sec > 60){
                text.append(sec / 60).append("m");
            }
            else if (sec > 0) {
                text.append(sec).append("s");
            }
            else {
                text.append("???");
            }

            est_time = text.toString();
        }

        return est_time;
    }
}

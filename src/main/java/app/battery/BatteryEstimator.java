package app.battery;

import java.util.ArrayList;

/**
 * Keeps level samples and derives average milliseconds per percent in each direction.
 */
public final class BatteryEstimator {

    public final ArrayList levelTimes = new ArrayList();
    public final ArrayList levelValues = new ArrayList();

    public long chargeTimeSum = 0;
    public int chargeCount = 0;

    public long dischargeTimeSum = 0;
    public int dischargeCount = 0;

    /**
     * Keep track of battery level changes.
     * @param value current battery level in percent
     * @param sec timestamp in milliseconds
     */
    public final synchronized void addSample(int value, long sec)
    {
        // The two lists grow together, so the same index pairs a time with a level. The newest
        // sample is last.
        if (levelTimes.size() > 0) {
            levelTimes.add(sec);
            levelValues.add(value);
        }
        else {
            levelTimes.add(sec);
            levelValues.add(value);
        }

    }

    /** Compute the battery charge/discharge rates */
    public final void computeRates()
    {
        int oldValue, newValue;
        long delta, delta_s;

        chargeTimeSum = 0;
        chargeCount = 0;
        dischargeCount = 0;
        dischargeTimeSum = 0;

        // Walks backward from the newest pair down to the pair at indices 0 and 1.
        for (int i = levelTimes.size() - 1; i > 0; i-- ) {

            oldValue = (Integer) levelValues.get(i-1);
            newValue = (Integer) levelValues.get(i);

            delta = (Long) levelTimes.get(i) - (Long) levelTimes.get(i-1);
            delta_s = delta;
            // delta now holds the percent change. Equal levels match neither branch.
            delta = Math.abs(oldValue - newValue);

            // A falling level feeds chargeTimeSum and chargeCount, which the discharging estimate
            // reads. A rising level feeds the discharge pair, which is used while charging.
            if (oldValue > newValue && chargeCount < 6) {
                chargeTimeSum += delta_s;
                chargeCount += delta;
            }
            else if (oldValue < newValue && dischargeCount < 6) {
                dischargeTimeSum += delta_s;
                dischargeCount += delta;
            }

            // Stops once both directions have reached 6 percent points.
            if (chargeCount >= 6 && dischargeCount >= 6) {
                break;
            }
        }
    }

    /** Compute a string representation of the battery charge/discharge rate
     * as time left on autonomy.
     */
    public final String formatEstimate(int status, int value)
    {
        String est_time = "???";
        long sec = 0L;

        if (value >= 100) {
            return "Full";
        }

        switch (status)
        {
            case 2:     // CHARGING
                if (dischargeCount > 1) {
                    // Example: a sum of 600000 ms over count 10 is 60000 ms per percent; at 80%
                    // this gives 60000*20/1000 = 1200 s, shown as "20m".
                    sec = (dischargeTimeSum / dischargeCount * (100-value)) / 1000;
                }
                break;
            case 5:     //FULL
                return "Full";
            default:    // DISCHARGING
                if (chargeCount > 1) {
                    // At or below level 10 the product is zero or negative, so "???" is returned.
                    if (value < 10) value = 1;
                    sec = (chargeTimeSum / chargeCount * (value-10))  / 1000;
                }
        }

        if (sec > 0) {
            StringBuilder s = new StringBuilder();
            // 90000 s gives "1d 1h". 5400 s gives "1h 30m". Exactly 3600 s falls through to
            // minutes and gives "60m".
            if (sec > 86399) {
                s.append(sec / 86400).append("d ");
                sec = sec % 86400;

                if ( (sec / 3600) > 0 ) {
                    s.append(sec / 3600).append("h");
                }
            }
            else if (sec > 3600) {
                s.append(sec / 3600).append("h ");
                sec = sec / 60 % 60;

                if (sec > 0) {
                    s.append(sec).append("m");
                }
            }
            else if (sec > 60){
                s.append(sec / 60).append("m");
            }
            else if (sec > 0) {
                s.append(sec).append("s");
            }
            else {
                s.append("???");
            }

            est_time = s.toString();
        }

        return est_time;
    }
}

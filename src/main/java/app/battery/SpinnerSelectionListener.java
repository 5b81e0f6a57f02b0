/*
 * Handles selections from the two settings spinners. Type 0 saves the dark-mode index to
 * "force_dark_mode" in localPreferences. If that index differs from activity.themeMode, it shows a
 * toast and schedules a RecreateAction 500 ms later. Any other type saves the position as "mode"
 * in prefs. Both types recolor the first child view of the spinner.
 */
package app.battery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import it.brivivik.android.batteryacefree.R;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    // 0 for the dark mode spinner, any other value for the default view spinner
    public final int type;
    public final BaseSettingsActivity activity;

    public SpinnerSelectionListener(BaseSettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The first child is the displayed selected view. Before layout it can be missing, and
        // then nothing is saved.
        if (adapterView == null || adapterView.getChildAt(0) == null) {
            return;
        }
        ((TextView) adapterView.getChildAt(0)).setTextColor(activity.getResources().getColor(R.color.accentInverted, null));
        if (type != 0) {
            activity.prefs.putInt("mode", position);
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        preferences.edit().putInt("force_dark_mode", position).apply();

        // For example, with themeMode 0, picking 2 stores 2 and schedules a recreate. Picking 0
        // only stores 0, because it matches themeMode.
        if (position != activity.themeMode)
        {
            Toast toast = Toast.makeText(activity, "Applying theme...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The Handler binds to the calling thread's looper, which is the UI thread for spinner
            // callbacks.
            new Handler().postDelayed(new RecreateAction(25, this), 500);
        }
    }
}

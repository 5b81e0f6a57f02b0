/*
 * Toggles the designer's font list on each button click. Showing it builds a new layout manager
 * and a new adapter over the monoFonts array, marked at the current font, then scrolls there and
 * relabels the button. Hiding it only sets the list to GONE and restores the label.
 */
package app.battery;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import it.brivivik.android.batteryacefree.R;

import java.util.Arrays;
import java.util.List;

public final class FontListToggleListener implements View.OnClickListener {
    public final WidgetDesignerActivity activity;
    public FontListToggleListener (WidgetDesignerActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // A list that is GONE or INVISIBLE counts as hidden, so every show rebuilds the adapter
        // from scratch.
        if (activity.fontList.getVisibility() != View.VISIBLE)
        {
            Resources res = activity.getResources();
            activity.fontList.setHasFixedSize(true);
            // VERTICAL is the vertical orientation constant of LinearLayoutManager.
            LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activity.fontList.setLayoutManager(layout);
            String [] fonts = res.getStringArray(R.array.monoFonts);
            List<String> fontNames = Arrays.asList(fonts);
            // indexOf gives -1 when the saved font is not in the array; that value goes to both
            // the adapter and scrollToPosition unchanged.
            int pos = fontNames.indexOf(activity.settings.fontType);
            FontListAdapter adapter = new FontListAdapter (res, fonts, pos);
            activity.fontList.setAdapter(adapter);
            // Set after the adapter is attached, so previewState is null until this line runs.
            adapter.previewState = new FontPreviewState (activity, fonts);
            activity.fontList.scrollToPosition (pos);
            activity.fontList.setVisibility(View.VISIBLE);
            ((Button)view).setText(R.string.design_hidefonts);
        }
        else
        {
            // Hiding keeps the adapter attached; the next show replaces it.
            activity.fontList.setVisibility(View.GONE);
            ((Button)view).setText(R.string.design_pickfonts);
        }
    }
}

package app.battery;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import it.brivivik.android.batteryacefree.R;

import java.util.Arrays;
import java.util.List;

/**
 * Toggles the font picker list; the list is built afresh each time it is shown.
 */
public final class FontListToggleListener implements View.OnClickListener {
    public final WidgetDesignerActivity activity;
    public FontListToggleListener (WidgetDesignerActivity act)
    {
        activity = act;
    }
    @Override
    public void onClick(View view) {
        WidgetDesignerActivity act = activity;

        if (act.fontList.getVisibility() != View.VISIBLE)
        {
            Resources res = act.getResources();
            act.fontList.setHasFixedSize(true);
            // VERTICAL is the vertical orientation constant of LinearLayoutManager.
            LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
            act.fontList.setLayoutManager(layout);
            String [] font_array = res.getStringArray(R.array.monoFonts);
            List<String> fontNames = Arrays.asList(font_array);
            // Gives -1 when the saved font is not in monoFonts, so no row starts as selected.
            int pos = fontNames.indexOf(act.settings.fontType);
            FontListAdapter itemAdapter = new FontListAdapter (res, font_array, pos);
            act.fontList.setAdapter(itemAdapter);
            // Set after the adapter is attached, so the listener is null until this line runs.
            itemAdapter.listener = new FontPreviewState (act, font_array);
            act.fontList.scrollToPosition (pos);
            act.fontList.setVisibility(View.VISIBLE);
            ((Button)view).setText(R.string.design_hidefonts);
        }
        else
        {
            // Hiding keeps the old adapter; the next show replaces it.
            act.fontList.setVisibility(View.GONE);
            ((Button)view).setText(R.string.design_pickfonts);
        }
    }
}

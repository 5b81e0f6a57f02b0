/*
 * Passes seek bar moves to the object in target, with the action chosen by the kind number fixed
 * when the listener is built. The same listener class can then serve several bars that do
 * different jobs. Only progress changes do anything, and the touch start and stop callbacks are
 * left empty.
 */
package listeners;

import android.widget.SeekBar;

import app.battery.WidgetDesignerActivity;

/**
 * Seek bar listener by kind: 2 is the designer's font size bar, which sets settings.fontSize and
 * redraws the previews.
 */
public final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public SeekChangeListener (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind)
        {
            case 2:
                // For kind 2, target must be a WidgetDesignerActivity or this cast throws
                // ClassCastException.
                WidgetDesignerActivity designer = (WidgetDesignerActivity) target;
                designer.settings.fontSize = progress;
                // The redraw runs after the field is written, so the previews are drawn with the
                // new size.
                designer.refreshPreviews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

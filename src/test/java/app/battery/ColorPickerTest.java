/*
 * Opens a ColorPickerDialog on a small mdpi screen and sends raw touches to its picker view. It
 * checks which colour reaches the listener and that the dialog closes.
 */
package app.battery;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import it.brivivik.android.batteryacefree.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A 320 px wide screen gives a picker scale below 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class ColorPickerTest {
	/**
	 * A one-slot array lets the lambda store the colour. It stays null until the dialog reports a
	 * colour.
	 */
	private final Integer[] got = new Integer[1];
	private ColorPickerDialog dialog;
	private ColorPickerView v;

	@Before
	public void open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ColorPickerDialog(host, c -> got[0] = c, 0xff123456);
		dialog.show();
		v = (ColorPickerView) ((ViewGroup) dialog.findViewById(R.id.dialogcontainer)).getChildAt(0);
	}

	private void touch(int action, float x, float y) {
		// x is a fraction of the shade square's width, offset by the padding. y is in raw pixels.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.padding + x * v.size, y, 0));
	}

	private float buttonsY() {
		// y for the button row below the hue bar, the square and two paddings.
		return v.barHeight * 1.5f + v.padding * 2 + v.size;
	}

	@Test
	public void hueAndShadeTouchesPickAndOkReturnsIt() {
		assertTrue(dialog.isShowing());
		// A third of the hue bar gives hue 120.
		touch(MotionEvent.ACTION_DOWN, 1f / 3, v.barHeight / 2);
		// Halfway across and a quarter down the square gives saturation 0.5 and value 0.75.
		touch(MotionEvent.ACTION_MOVE, 0.5f, v.barHeight + v.padding + v.size / 4);
		assertArrayEquals(new float[] {120, 0.5f, 0.75f}, v.selectedHsv, 0.01f);
		touch(MotionEvent.ACTION_DOWN, 0.25f, buttonsY());
		assertNull("only the lift confirms", got[0]);
		touch(MotionEvent.ACTION_UP, 0.25f, buttonsY());
		// HSV 120, 0.5, 0.75 gives green 0.75*255 = 191 (0xbf), and red and blue 95.6, rounded to
		// 0x60.
		assertEquals(0xff60bf60, (int) got[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelReturnsTheOriginal() {
		touch(MotionEvent.ACTION_DOWN, 0.5f, v.barHeight / 2);
		// A lift on the right half of the button row cancels, so the listener gets the starting
		// colour back. The earlier touch on the hue bar does not change that.
		touch(MotionEvent.ACTION_UP, 0.75f, buttonsY());
		assertEquals(0xff123456, (int) got[0]);
		assertFalse(dialog.isShowing());
	}
}

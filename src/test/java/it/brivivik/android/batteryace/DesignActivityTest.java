/*
 * Drives DesignActivity through its real views and checks the WidgetSettings object it edits. The
 * helpers click views found by text or content description, confirm the latest dialog, read
 * preview bitmaps and pick colours with raw touches on the picker. fields() lists the twelve
 * settings that the restore and save tests compare.
 */
package it.brivivik.android.batteryace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import app.battery.ColorPickerDialog;
import app.battery.ColorPickerView;
import app.battery.WidgetSettings;
import com.google.android.material.tabs.TabLayout;
import data.BatteryData;
import it.brivivik.android.batteryacefree.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DesignActivityTest {
	private DesignActivity a;
	private WidgetSettings s;

	@Before
	public void open() {
		// The default night mode is static, so it is reset to keep one test's setting from
		// changing the theme of the next.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
		a = Robolectric.buildActivity(DesignActivity.class).setup().get();
		s = a.settings;
	}

	/** Clicks the view whose text or content description is the string. */
	private View tap(int res) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, a.getString(res),
				View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Takes the first match, and throws if the text is not on screen.
		View v = found.get(0);
		v.performClick();
		// Idles so that work posted by the click has run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return v;
	}

	private void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap preview(int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Opens the picker from the button, moves the hue to the fraction and presses OK. */
	private int pick(int button, float hue) {
		a.findViewById(button).performClick();
		ColorPickerDialog d = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		ColorPickerView v = (ColorPickerView) ((ViewGroup) d.findViewById(R.id.dialogcontainer)).getChildAt(0);
		touch(v, MotionEvent.ACTION_DOWN, v.padding + v.size * hue, v.barHeight / 2);
		touch(v, MotionEvent.ACTION_MOVE, v.padding + v.size * 0.8f, v.padding + v.barHeight * 1.2f);
		// The expected colour is read from the picker before confirming, so the test needs no
		// fixed colour.
		int want = Color.HSVToColor(v.selectedHsv);
		float okY = v.barHeight * 1.5f + v.padding * 2 + v.size;
		// A lift on the left half of the button row confirms.
		touch(v, MotionEvent.ACTION_UP, v.padding * 2, okY);
		assertFalse(d.isShowing());
		return want;
	}

	private static List<Object> fields(WidgetSettings w) {
		return Arrays.asList(w.useGradient, w.direction, w.limitLow, w.limitMed, w.style, w.lowColor,
				w.midColor, w.hiColor, w.fontColor, w.fontType, w.fontSize, w.bgColor);
	}

	@Test
	public void colourButtonsPickIntoTheirOwnField() {
		int[] buttons = {R.id.buttonLowCol, R.id.buttonMidCol, R.id.buttonHiCol, R.id.buttonFont, R.id.buttonBgColor};
		// Low, mid and high each have their own preview. Font and background colours show on the
		// third preview.
		int[] previews = {R.id.wimage1, R.id.wimage2, R.id.wimage3, R.id.wimage3, R.id.wimage3};
		int[] picked = new int[5];
		for (int i = 0; i < 5; i++) {
			Bitmap before = preview(previews[i]);
			// Hues 0.1, 0.27, 0.44, 0.61 and 0.78 keep every pick different from the others.
			picked[i] = pick(buttons[i], 0.1f + 0.17f * i);
			// Each pick must change the pixels of its preview.
			assertFalse("preview " + i, before.sameAs(preview(previews[i])));
		}
		int[] got = {s.lowColor, s.midColor, s.hiColor, s.fontColor, s.bgColor};
		assertArrayEquals(picked, got);
	}

	@Test
	public void limitSteppersKeepTheirBounds() {
		s.limitLow = 2;
		tap(R.string.design_low_minus);
		// From 2, two presses stop at 1.
		tap(R.string.design_low_minus);
		assertEquals(1, s.limitLow);
		s.limitLow = 13;
		s.limitMed = 15;
		tap(R.string.design_low_plus);
		// With mid at 15, low stops at 14. Mid then cannot drop to 14 or below.
		tap(R.string.design_low_plus);
		assertEquals(14, s.limitLow);
		tap(R.string.design_mid_minus);
		assertEquals(15, s.limitMed);
		s.limitMed = 98;
		tap(R.string.design_mid_plus);
		// From 98, mid stops at 99.
		tap(R.string.design_mid_plus);
		assertEquals(99, s.limitMed);
	}

	@Test
	public void gradientToggleFlipsTheSetting() {
		// The box starts checked, since the first click turns the setting off.
		a.findViewById(R.id.gradientCheckBox).performClick();
		assertFalse(s.useGradient);
		a.findViewById(R.id.gradientCheckBox).performClick();
		assertTrue(s.useGradient);
	}

	@Test
	public void styleTabSetsStyle() {
		((TabLayout) a.findViewById(R.id.tabLayout)).slidingTabIndicator.getChildAt(3).performClick();
		// The tab at index 3 gives style 3.
		assertEquals(3, s.style);
	}

	@Test
	public void directionSpinnerSetsDirection() {
		((Spinner) a.findViewById(R.id.spinnerDirection)).setSelection(2);
		// The spinner reports the selection through posted work, so the looper is idled first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, s.direction);
	}

	@Test
	public void fontListShowsAndARowPicksTheFont() {
		ViewGroup fonts = a.findViewById(R.id.recyclerFonts);
		View toggle = a.findViewById(R.id.buttonShowFonts);
		toggle.performClick();
		assertEquals(View.VISIBLE, fonts.getVisibility());
		fonts.getChildAt(0).performClick();
		// The first row stores the string "null" as the font type.
		assertEquals("null", s.fontType);
		toggle.performClick();
		assertEquals(View.GONE, fonts.getVisibility());
	}

	@Test
	public void fontSizeBarSetsSize() {
		((SeekBar) a.findViewById(R.id.fontSizeSeekBar)).setProgress(30);
		assertEquals(30, s.fontSize);
	}

	private int tile() {
		// The tile colour is the first gradient colour of the preview background.
		return ((GradientDrawable) a.findViewById(R.id.preview_bg).getBackground()).getColors()[0];
	}

	@Test
	public void wallpaperButtonShowsTheTileSwitch() {
		// Robolectric lets the wallpaper be read, so the button toggles the wallpaper preview.
		TextView sw = a.findViewById(R.id.switchPreviewBg);
		tap(R.string.design_wallpaper);
		assertEquals(View.VISIBLE, sw.getVisibility());
		// The switch may start either way. The tile follows it and flips with one click.
		boolean light = ((android.widget.Switch) sw).isChecked();
		assertEquals(a.getColor(light ? R.color.tileLight : R.color.tileDark), tile());
		sw.performClick();
		assertEquals(a.getColor(light ? R.color.tileDark : R.color.tileLight), tile());
		tap(R.string.design_wallpaper);
		// A second tap hides the switch and removes the tile.
		assertEquals(View.INVISIBLE, sw.getVisibility());
		assertNull(a.findViewById(R.id.preview_bg).getBackground());
	}

	@Test
	public void wallpaperDialogOkRequestsStorageAndGrantReadsIt() {
		a.wallpaperPermitted = false; // as when reading the wallpaper threw
		tap(R.string.design_wallpaper);
		ok();
		// OK on the dialog asks for storage reading with request code 1.
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
		String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
		a.onRequestPermissionsResult(1, perms, new int[0]); // a cancelled request
		assertFalse(a.wallpaperPermitted);
		// A grant result of 0 (PERMISSION_GRANTED) turns the wallpaper on.
		a.onRequestPermissionsResult(1, perms, new int[] {0});
		assertTrue(a.wallpaperPermitted);
	}

	@Test
	public void restoreResetsEveryFieldToDefaults() {
		// Snapshot of the values at open, taken before any field is changed.
		List<Object> defaults = fields(s);
		s.useGradient = false;
		s.direction = s.style = 2;
		s.limitLow = 5;
		s.limitMed = 60;
		s.lowColor = s.midColor = s.hiColor = s.fontColor = s.bgColor = 0xff123456;
		s.fontType = "null";
		s.fontSize = 20;
		tap(R.string.design_restore);
		// Restore acts only after the dialog is confirmed.
		ok();
		assertEquals(defaults, fields(s));
	}

	@Test
	public void saveStoresAllAndAsksTheServiceWhenAWidgetExists() {
		// With a widget placed, saving also asks the service to redraw.
		shadowOf(AppWidgetManager.getInstance(a)).createWidget(BatteryWidget.class, R.layout.widget_loading);
		s.useGradient = false;
		s.direction = s.style = 2;
		s.limitLow = 5;
		s.limitMed = 60;
		s.lowColor = 1;
		s.midColor = 2;
		s.hiColor = 3;
		s.fontColor = 4;
		s.bgColor = 5;
		s.fontType = "null";
		s.fontSize = 20;
		// Clears earlier starts, so the only start seen is the one that saving made.
		shadowOf(a).clearStartedServices();
		tap(R.string.design_save);
		assertTrue(a.isFinishing());
		// A new store under the same name shows that the values were written out, not only kept in
		// memory.
		BatteryData store = new BatteryData(a.getPackageName() + "_preferences", 4, a.getContentResolver());
		assertEquals(fields(s), fields(new WidgetSettings(store)));
		assertEquals("updateWidget", shadowOf(a).getNextStartedService().getAction());
	}

	@Test
	public void closeFinishes() {
		// Cancel closes the designer.
		tap(R.string.app_cancel);
		assertTrue(a.isFinishing());
	}
}

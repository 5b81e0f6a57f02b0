/*
 * Drives the widget designer screen, and onCreate requires the instance to be a DesignActivity.
 * Setup starts the ad manager, tries the wallpaper as the preview backdrop and loads a
 * WidgetSettings snapshot from a BatteryData store. It then builds the style tabs, the font list
 * and the size bar. Button handlers edit settings in memory and redraw three previews through one
 * shared WidgetGaugeRenderer: low at limitLow, mid at limitMed and high at 100 percent. Nothing is
 * stored until save writes every field back and finishes. onResume and onPause pair the battery
 * receiver registration, and onResume also applies the forced night mode.
 */
package app.battery;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import compat.BroadcastHandler;

import data.BatteryData;

import dialogs.ActionClickListener;

import it.brivivik.android.batteryace.BatteryService;
import it.brivivik.android.batteryace.BatteryWidget;
import it.brivivik.android.batteryace.DesignActivity;
import it.brivivik.android.batteryace.multipreferences.MultiProvider;
import it.brivivik.android.batteryacefree.R;

import java.util.ArrayList;

import listeners.SeekChangeListener;

import tabs.TabSelectionListener;

import tasks.DeferredAction;

import theme.ThemeModes;

public abstract class WidgetDesignerActivity extends AppCompatActivity
{
    /**
     * Set only by hasWallpaperAccess; once true, the wallpaper button toggles previewBgHidden
     * instead of showing the explanation dialog.
     */
    public boolean wallpaperPermitted = false;
    /**
     * When true, updateWallpaperPreview clears the tile backdrop and hides its switch.
     */
    public boolean previewBgHidden = false;

    /**
     * Working copy of the widget settings: created in onCreate, edited by the handlers and written
     * back only by save.
     */
    public WidgetSettings settings;
    public ImageView lowPreview;
    public ImageView midPreview;
    public ImageView hiPreview;
    public RecyclerView fontList;
    /**
     * Shared by all three previews; each refresh sets percent and settings on it just before
     * rendering.
     */
    public WidgetGaugeRenderer previewRenderer;

    public int batteryLevel;
    public BatteryData prefs;
    /**
     * Used by WidgetSettings as the default for the mode preference.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Registered in onResume and unregistered in onPause, so it gets battery broadcasts only while
     * the screen is in the foreground.
     */
    public final BroadcastHandler batteryReceiver = new BroadcastHandler (11, this);

    /**
     * Each colour picker passes its own code to WidgetColorListener: low 0, bg 1, hi 2, mid 3, font
     * 4.
     */
    public void getLowColor(android.view.View view) { new ColorPickerDialog (this, new WidgetColorListener (this, 0), settings.lowColor).show(); }
    /**
     * Each picker starts from the colour currently held in settings.
     */
    public void getMidColor(android.view.View view) { new ColorPickerDialog (this, new WidgetColorListener (this, 3), settings.midColor).show(); }

    public void getHiColor(android.view.View view) { new ColorPickerDialog (this, new WidgetColorListener(this, 2), settings.hiColor).show(); }
    public void setFontColor(android.view.View view) { new ColorPickerDialog (this, new WidgetColorListener(this, 4), settings.fontColor).show(); }
    public void setBgColor(android.view.View view) { new ColorPickerDialog (this, new WidgetColorListener(this, 1), settings.bgColor).show(); }
    public void closeActivity(android.view.View view) {
        finish();
    }
    /**
     * Lowers limitLow with a floor of 1: at 1 it stays 1. With gradient on, all previews and
     * swatches are redrawn; otherwise only the low preview is.
     */
    public void setLowMinus(android.view.View view)
    {
        int val = settings.limitLow - 1;
        if (val < 1) val = 1;
        settings.limitLow = val;
        if (settings.useGradient)
            refreshPreviews();
        else
            refreshLowPreview();
    }
    /**
     * Raises limitLow but keeps it below limitMed. Low 28 with mid 29 gives 29, which is pulled
     * back to 28, so nothing changes.
     */
    public void setLowPlus(android.view.View view)
    {
        int val = settings.limitLow + 1;
        if (val >= settings.limitMed) val = settings.limitMed - 1;
        settings.limitLow = val;
        if (settings.useGradient)
            refreshPreviews();
        else
            refreshLowPreview();
    }
    /**
     * Lowers limitMed but keeps it above limitLow. Low 14 with mid 15 gives 14, which is pushed
     * back to 15.
     */
    public void setMidMinus(android.view.View view)
    {
        int val = settings.limitMed - 1;
        if (val <= settings.limitLow) val = settings.limitLow + 1;
        settings.limitMed = val;
        if (settings.useGradient)
            refreshPreviews();
        else
            refreshMidPreview();
        // A mid limit of 80 or more also redraws the high preview, even when refreshPreviews has
        // just done so.
        if (val >= 80) refreshHiPreview();

    }
    /**
     * Raises limitMed up to a ceiling of 99, which keeps it under the fixed 100 of the high
     * preview.
     */
    public void setMidPlus(android.view.View view)
    {
        int val = settings.limitMed + 1;
        if (val > 99) val = 99;
        settings.limitMed = val;

        if (settings.useGradient)
            refreshPreviews();
        else
            refreshMidPreview();
        if (val >= 80) refreshHiPreview();

    }

    /**
     * Builds a 70x70 button icon. A disc in the titles colour of radius about 31.8 is drawn first,
     * then a disc of the given colour of radius about 29.2 over it, leaving a ring about 2.65 px
     * wide.
     */
    public final BitmapDrawable createColorSwatch (int color)
    {
        Paint colorPaint;
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        Bitmap swatch = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(swatch);
        colorPaint.setColor(getResources().getColor(R.color.titles));
        canvas.drawCircle(35, 35, 31.818182f, colorPaint);
        colorPaint.setColor(color);
        canvas.drawCircle(35, 35, 29.166666f, colorPaint);
        return new BitmapDrawable(getResources(), swatch);
    }
    /**
     * Flips useGradient and swaps the view's background between the orange and neutral shapes to
     * show the new state; the view must be a TextView.
     */
    public void setGradient (android.view.View btn)
    {
        TextView checkbox = (TextView)btn;
        if (settings.useGradient)
        {
            checkbox.setBackgroundResource(R.drawable.shape_designer);
            settings.useGradient = false;
        }
        else
        {
            checkbox.setBackgroundResource(R.drawable.shape_orange);
            settings.useGradient = true;
        }
        refreshPreviews();

    }
    /**
     * The font and background colours have no preview of their own, so only their swatches are
     * refreshed here before all three previews are redrawn.
     */
    public final void refreshPreviews()
    {
        ((Button)findViewById (R.id.buttonFont)).setCompoundDrawablesWithIntrinsicBounds (createColorSwatch (settings.fontColor), null, null, null);
        ((Button)findViewById (R.id.buttonBgColor)).setCompoundDrawablesWithIntrinsicBounds (createColorSwatch (settings.bgColor), null, null, null);
        refreshLowPreview();
        refreshMidPreview();
        refreshHiPreview();
    }
    /**
     * Renders at limitLow percent by calling renderIcon with the current style and 260, after
     * clearing the typeface on the shared fill paint.
     */
    public final void refreshLowPreview()
    {
        previewRenderer.percent = settings.limitLow;
        previewRenderer.settings = settings;
        previewRenderer.fillPaint.setTypeface(null);
        ((Button)findViewById (R.id.buttonLowCol)).setCompoundDrawablesWithIntrinsicBounds (createColorSwatch (settings.lowColor), null, null, null);
        lowPreview.setImageBitmap(previewRenderer.renderIcon(settings.style, 260));
    }
    /**
     * Same steps as refreshLowPreview, at limitMed percent.
     */
    public final void refreshMidPreview()
    {
        previewRenderer.percent = settings.limitMed;
        previewRenderer.settings = settings;
        previewRenderer.fillPaint.setTypeface(null);
        ((Button)findViewById (R.id.buttonMidCol)).setCompoundDrawablesWithIntrinsicBounds (createColorSwatch (settings.midColor), null, null, null);
        midPreview.setImageBitmap(previewRenderer.renderIcon(settings.style, 260));
    }
    /**
     * Same steps again, always at 100 percent.
     */
    public final void refreshHiPreview()
    {
        previewRenderer.percent = 100;
        previewRenderer.settings = settings;
        previewRenderer.fillPaint.setTypeface(null);
        ((Button)findViewById (R.id.buttonHiCol)).setCompoundDrawablesWithIntrinsicBounds (createColorSwatch (settings.hiColor), null, null, null);
        hiPreview.setImageBitmap(previewRenderer.renderIcon(settings.style, 260));
    }
    /**
     * Asks before restoring defaults; only OK runs the ActionClickListener, while Cancel just
     * closes the dialog.
     */
    public void restore (android.view.View btn)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle ("Widget Designer");
        builder.setIcon (android.R.drawable.ic_dialog_info);
        builder.setMessage ("Restore to default settings?");
        builder.setPositiveButton ("OK", new ActionClickListener (4, this));

        builder.setNegativeButton ("Cancel", null);

        builder.show();
    }
    /**
     * Writes each designer field back under its preference key, including values only read here,
     * then closes the screen.
     */
    public void save(android.view.View view) {
        prefs.putInt("mode", settings.mode);
        prefs.putBoolean("cycletap", settings.cycleTap);
        prefs.putBoolean("celsius", settings.celsius);
        prefs.putBoolean("wusegradient", settings.useGradient);
        prefs.putInt("notification_style", settings.notificationStyle);
        prefs.putInt("wdirection", settings.direction);
        prefs.putInt("wlimitlow", settings.limitLow);
        prefs.putInt("wlimitmed", settings.limitMed);
        prefs.putInt("wstyle", settings.style);
        prefs.putInt("wlowcolor", settings.lowColor);
        prefs.putInt("wmidcolor", settings.midColor);
        prefs.putInt("whicolor", settings.hiColor);
        prefs.putInt("wfontcolor", settings.fontColor);
        ((ContentResolver) prefs.handle).update(MultiProvider.createUri(MultiProvider.TYPE_STRING, (String) prefs.source, "wfonttype"), MultiProvider.createContentValues(settings.fontType, "wfonttype"), null, null);
        prefs.putInt("wfontsize", settings.fontSize);
        prefs.putInt("wbgcolor", settings.bgColor);

        // The service is told to update only when shouldShowNotification agrees, given the widget
        // count and the notification preference (false if unset); finish runs either way.
        if (BatteryService.shouldShowNotification(BatteryWidget.getWidgetCount(this), prefs.getBoolean("notification", false)))
            BatteryService.sendAction(this, "updateWidget");

        finish();
    }
    /**
     * Checked selects the light tile background, unchecked the dark one.
     */
    public void setSwitchDarkBg (android.view.View darkSwitch)
    {
        boolean light = ((SwitchCompat)darkSwitch).isChecked();
        if (light)
            findViewById(R.id.preview_bg).setBackground(getResources().getDrawable(R.drawable.tile_light_background, null));
        else
            findViewById (R.id.preview_bg).setBackground(getResources().getDrawable(R.drawable.tile_dark_background, null));
    }
    /**
     * Once access is granted, the button toggles the wallpaper backdrop on and off. Before that,
     * it shows an explanation dialog whose OK is handled by DialogClickListener.
     */
    public void showWallpaperPermission (android.view.View view) {
        if (wallpaperPermitted) {
            previewBgHidden = !previewBgHidden;
            updateWallpaperPreview();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder (new ContextThemeWrapper (this, R.style.generalnotitle));
        builder.setTitle (getString (R.string.wallpaper_dialog_title));
        builder.setMessage (R.string.wallpaper_dialog_description);
        builder.setPositiveButton (R.string.common_ok, new DialogClickListener (this, 2));
        builder.setNegativeButton (R.string.app_cancel, null);
        builder.show();
    }
    /**
     * Any exception while reading the wallpaper returns false and leaves both flags unchanged. On
     * success both flags become true, but the backdrop is applied only when getWallpaperInfo is
     * null, which means there is no live wallpaper.
     */
    public final boolean hasWallpaperAccess() {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(this);
            if (manager.getWallpaperInfo() == null) {
                Drawable wallpaper = manager.getDrawable();
                findViewById(R.id.relativemain).setBackground(wallpaper);
                findViewById(R.id.switchPreviewBg).setVisibility(View.INVISIBLE);
            }
            wallpaperPermitted = true;
            previewBgHidden = true;
        } catch (Exception permissionException) {
            return false;
        }
        return true;
    }


    /**
     * Only request code 1 with a first result of GRANTED is handled; access is then retried and
     * the backdrop reapplied.
     */
    @Override
    public final void onRequestPermissionsResult (int requestCode, String [] perms, int [] results)
    {
        if (requestCode != 1) return;
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            hasWallpaperAccess();
            updateWallpaperPreview();
        }
    }
    /**
     * Maps the UI night flag to 2 for night, 1 for day and 0 otherwise, then compares it with
     * force_dark_mode from localPreferences (default 0). On a mismatch, the default night mode is
     * set from ThemeModes.modes at that index. Example: a system in day mode with the default 0
     * gives 1 versus 0, so the mode is set on every resume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int currentMode = 0;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                currentMode = 2;
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                currentMode = 1;
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                currentMode = 0;
                break;

            default:
                currentMode = 0;
        }
        SharedPreferences localPrefs = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        int targetMode = localPrefs.getInt("force_dark_mode", 0);


        if (currentMode != targetMode)
            AppCompatDelegate.setDefaultNightMode(ThemeModes.modes[targetMode]);

        // onPause unregisters this receiver, keeping the two calls paired.
        registerReceiver (batteryReceiver, batteryFilter);

    }
    @Override
    public void onPause() {
        if (batteryReceiver != null) unregisterReceiver(batteryReceiver);

        super.onPause();
    }

    /**
     * If the backdrop is hidden, it is removed and the switch is hidden. Otherwise the switch is
     * shown and its current state reapplied through setSwitchDarkBg.
     */
    public final void updateWallpaperPreview()
    {
        if (previewBgHidden) {
            findViewById (R.id.preview_bg).setBackground (null);
            findViewById(R.id.switchPreviewBg).setVisibility(View.INVISIBLE);
            return;
        }

        findViewById(R.id.switchPreviewBg).setVisibility(View.VISIBLE);
        setSwitchDarkBg(findViewById(R.id.switchPreviewBg));
    }
    /**
     * The layout is set before any findViewById. prefs is created before settings and the
     * renderer, and settings before the controls that read it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState){
        // Window.FEATURE_NO_TITLE has to be requested before content is set.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The cast means every concrete subclass must be a DesignActivity, which receives the ad
        // manager in adHelper.
        DesignActivity designActivity = (DesignActivity) this;
        designActivity.setContentView(R.layout.widget_design_free);
        // Unit id, container and banner type 2 are all set before start is called.
        AdsConsentManager adsManager = new AdsConsentManager(designActivity);
        designActivity.adHelper = adsManager;
        adsManager.adUnitId = "ca-app-pub-0000000000000000/0000000000";
        adsManager.adContainerId = R.id.ad_view_container;
        adsManager.adType = 2;
        adsManager.testMode = false;
        adsManager.start();
        // Without wallpaper access the preview falls back to the tile switch. When the system is
        // in day mode, the switch is checked and the light tile applied.
        if (!hasWallpaperAccess())
        {
            SwitchCompat previewSwitch = findViewById(R.id.switchPreviewBg);
            previewSwitch.setVisibility(View.VISIBLE);
            setSwitchDarkBg(previewSwitch);
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO)
            {
                previewSwitch.setChecked(true);
                setSwitchDarkBg(findViewById(R.id.switchPreviewBg));
            }
        }
        // prefs must exist before WidgetSettings and WidgetGaugeRenderer are built from it.
        prefs = new BatteryData(getPackageName() + "_preferences", MODE_MULTI_PROCESS, getContentResolver());
        lowPreview = findViewById(R.id.wimage1);
        midPreview = findViewById(R.id.wimage2);
        hiPreview = findViewById(R.id.wimage3);
        settings = new WidgetSettings(prefs);
        TextView gradientCheckBox = findViewById(R.id.gradientCheckBox);
        if (settings.useGradient)
            gradientCheckBox.setBackgroundResource(R.drawable.shape_orange);
        else
            gradientCheckBox.setBackgroundResource(R.drawable.shape_designer);
        Spinner spinner = findViewById(R.id.spinnerDirection);
        spinner.setSelection(settings.direction);
        spinner.setPopupBackgroundResource(R.drawable.shape_gray_white);
        spinner.setOnItemSelectedListener(new DirectionSelectionListener(3, this));
        previewRenderer = new WidgetGaugeRenderer(getResources(), prefs);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        TypedArray styles = getResources().obtainTypedArray(R.array.Styles);
        // One tab per widget style; the first added tab gets selected
        for (int i = 0; i < styles.length(); i++)
        {
            TabLayout.Tab tab = tabLayout.newTab();
            CharSequence text = styles.getText(i);
            // The style text becomes the content description only when the tab has none.
            if (TextUtils.isEmpty(tab.contentDesc) && !TextUtils.isEmpty(text))
                tab.view.setContentDescription(text);
            tab.text = text;
            TabLayout.TabView tabView = tab.view;
            if (tabView != null)
                tabView.update();
            ArrayList<TabLayout.Tab> tabList = tabLayout.tabs;
            boolean empty = tabList.isEmpty();
            // The tab is appended at the end. position equals the old size, so after the add
            // ++position already equals count and the renumbering loop exits at once.
            int position = tabList.size();
            if (tab.parent != tabLayout)
                throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
            tab.position = position;
            tabList.add(position, tab);
            int count = tabList.size();
            while (++position < count)
                tabList.get(position).position = position;
            TabLayout.TabView addedView = tab.view;
            addedView.setSelected(false);
            addedView.setActivated(false);
            int index = tab.position;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Fixed mode with fill gravity spreads the tabs equally through zero width and weight
            // 1; otherwise each tab wraps its content.
            if (tabLayout.mode == TabLayout.MODE_FIXED && tabLayout.tabGravity == TabLayout.GRAVITY_FILL)
            {
                params.width = 0;
                params.weight = 1.0f;
            }
            else
            {
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.weight = 0.0f;
            }
            tabLayout.slidingTabIndicator.addView(addedView, index, params);
            if (empty)
            {
                TabLayout parent = tab.parent;
                if (parent == null)
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                parent.selectTab(tab);
            }
        }
        // The TypedArray is recycled only after every style text has been read.
        styles.recycle();
        TabSelectionListener tabListener = new TabSelectionListener(this);
        ArrayList<TabLayout.OnTabSelectedListener> tabListeners = tabLayout.selectedListeners;
        // Registers the listener unless an equal one is already in the list.
        if (!tabListeners.contains(tabListener))
            tabListeners.add(tabListener);
        tabLayout.setSmoothScrollingEnabled(true);
        // A DeferredAction runs on the tab layout 500 ms later.
        tabLayout.postDelayed(new DeferredAction(this, tabLayout, 6), 500L);
        fontList = findViewById(R.id.recyclerFonts);
        Button showFontsButton = findViewById(R.id.buttonShowFonts);
        // The list starts hidden; FontListToggleListener builds a fresh adapter each time it is
        // shown.
        fontList.setVisibility(View.GONE);
        showFontsButton.setOnClickListener(new FontListToggleListener(this));
        SeekBar fontSizeBar = findViewById(R.id.fontSizeSeekBar);
        fontSizeBar.setOnSeekBarChangeListener(new SeekChangeListener(2, this));
        // setProgress runs after the listener is attached, so a change from the bar's current
        // progress also reaches SeekChangeListener.
        fontSizeBar.setProgress(settings.fontSize);
    }
}

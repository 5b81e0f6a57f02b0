/*
 * Reads widget and battery preferences once from a BatteryData store, with a default for each
 * absent key. Final fields hold values that are only read. Most non-final ones are the designer
 * settings that WidgetDesignerActivity edits in memory and later saves.
 */
package app.battery;

import android.graphics.Color;

import data.BatteryData;

public final class WidgetSettings {
    public int level;
    public final int status;
    public final int temperature;
    public final int mode;
    public final boolean cycleTap;
    public final boolean celsius;
    public final int notificationStyle;
    public final int widgetQuality;

    public int style;
    public boolean useGradient;
    public int direction;
    public boolean useColorNotif;
    public final String timeLeftText;
    public int lowColor;
    public int midColor;
    public int hiColor;
    public int fontColor;
    public int bgColor;
    public int limitLow;
    public int limitMed;
    public int fontSize;
    public String fontType;
    public WidgetSettings (BatteryData prefs)
    {
        level = prefs.getInt("level", 0);
        status = prefs.getInt("status", -1);
        prefs.getInt("plugged", 3);
        temperature = prefs.getInt("temperature", 0);
        mode = prefs.getInt("mode", WidgetDesignerActivity.DEFAULT_MODE);
        cycleTap = prefs.getBoolean("cycletap", true);
        celsius = prefs.getBoolean("celsius", false);
        useGradient = prefs.getBoolean("wusegradient", true);
        notificationStyle = prefs.getInt("notification_style", 0);
        useColorNotif = prefs.getBoolean("usecolornotif", false);
        direction = prefs.getInt("wdirection", 0);
        // The defaults 14 and 29 satisfy the designer's rule that limitLow stays below limitMed.
        limitLow = prefs.getInt ("wlimitlow", 14);
        limitMed = prefs.getInt ("wlimitmed", 29);
        // If reading wstyle throws, the trace is printed and style keeps its int default of 0.
        try {
            style = prefs.getInt("wstyle", 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {

        }
        lowColor = prefs.getInt ("wlowcolor", 0xffea1515);
        midColor = prefs.getInt ("wmidcolor", 0xffeaea14);
        hiColor = prefs.getInt ("whicolor", 0xff80ea14);
        fontColor = prefs.getInt("wfontcolor", Color.WHITE);
        fontType = prefs.getString("wfonttype", "digital-7.ttf");
        fontSize = prefs.getInt("wfontsize", 46);
        bgColor = prefs.getInt ("wbgcolor", Color.BLACK);
        timeLeftText = prefs.getString ("time_left", "???");
        widgetQuality = prefs.getInt ("widgetquality", 150);
    }
    /**
     * Treats temperature as tenths of a degree Celsius, using integer division. Example: 250 gives
     * 25° C, or 250*9/50 + 32 = 77° F. 255 also gives 25° C, and 2295/50 = 45, so 77° F.
     */
    public final String formatTemperature()
    {
        if (celsius)
            return (temperature / 10) + "° C";
        return ((temperature * 9) / 50 + 32) + "° F";
    }

}

/*
 * Static helpers that read and write int and boolean values in the app's default
 * SharedPreferences, plus the key names for the clock settings. Writes use apply, so the in-memory
 * value changes at once and reaches disk asynchronously. The getters differ only in the default
 * for a missing key. getIntPref gives 0 and getIntPrefDefault30 gives 30. getBooleanPref gives
 * false, while getPrefEnabled, getPrefVisible, getPrefActive and getPrefOn give true.
 */
package paris.cross.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * Keys are saved exactly as written, so changing any of these strings orphans settings already
     * stored under it.
     */
    public static final String handStylePosition = "pref_hand_style_posittion";
    public static final String digitStylePosition = "pref_digit_style_posittion";
    public static final String backgroundPosition = "pref_background_posittion";
    public static final String clockDial = "pref_clock_dial";
    public static final String clockSize = "pref_clock_size";
    public static final String showSecond = "pref_show_second";
    public static final String showAnimation = "pref_show_animation";
    public static final String showDigit = "pref_show_digit";
    public static final String showData = "pref_show_data";

    /**
     * setIntPref and saveIntPref perform the same write.
     */
    public static void setIntPref(String key, int value, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * SharedPreferences.getInt throws ClassCastException if the key holds another type, so each
     * key must be written and read as one type.
     */
    public static int getIntPref(String key, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields 0, which WallpaperBitmaps uses as an array index, so the first
        // style is the default.
        return sharedPref.getInt(key, 0);
    }

    /**
     * Returns the value passed in, so a caller can store and use it in one expression.
     * saveBooleanPref, storeBooleanPref, persistBooleanPref and putBooleanPref do the same.
     */
    public static boolean setBooleanPref(String key, boolean value, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    public static boolean getBooleanPref(String key, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset key reads as false here, unlike the getters that default to true.
        return sharedPref.getBoolean(key, false);
    }

    public static int getIntPrefDefault30(String key, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the default differs from getIntPref: 30 instead of 0 for an unset key.
        return sharedPref.getInt(key, 30);
    }

    public static void saveIntPref(String key, int value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static boolean saveBooleanPref(String key, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    /**
     * Defaults to true, so an unset switch reads as on. getPrefVisible, getPrefActive and
     * getPrefOn are the same read.
     */
    public static boolean getPrefEnabled(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

    public static boolean storeBooleanPref(String key, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    public static boolean getPrefVisible(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

    public static boolean persistBooleanPref(String key, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    public static boolean getPrefActive(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

    public static boolean putBooleanPref(String key, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    public static boolean getPrefOn(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }


}

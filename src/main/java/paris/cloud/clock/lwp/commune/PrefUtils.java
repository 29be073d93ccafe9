/*
 * Static helpers over the default SharedPreferences for the given context. All writers use apply,
 * so new values are visible to reads at once while the disk write happens in the background. The
 * readers differ only in the default they return for an absent key: 0 from readInt, 30 from
 * getIntWithFallback, false from getBoolean, true from the four DefaultTrue readers. Each boolean
 * writer returns the value it stored.
 */
package paris.cloud.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    /**
     * These strings are the keys actually stored on the device; changing one makes values saved
     * under the old string unreachable.
     */
    public static final String KEY_CLOCK_DIAL = "pref_clock_dial";
    public static final String KEY_HAND_STYLE_POSITION = "pref_hand_style_posittion";
    public static final String KEY_DIGIT_STYLE_POSITION = "pref_digit_style_posittion";
    public static final String KEY_BACKGROUND_POSITION = "pref_background_posittion";
    public static final String KEY_CLOCK_SIZE = "pref_clock_size";
    public static final String KEY_SHOW_SECOND = "pref_show_second";
    public static final String KEY_SHOW_ANIMATION = "pref_show_animation";
    public static final String KEY_SHOW_DIGIT = "pref_show_digit";
    public static final String KEY_SHOW_DATA = "pref_show_data";

    /**
     * saveInt and writeInt store an int the same way.
     */
    public static void saveInt(String key, int saveValue, Context context) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;
        settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putInt(key, saveValue);
        editor.apply();
    }

    public static int readInt(String key, Context context) {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, which also selects the first entry of any ClockResources
        // array.
        return settings.getInt(key, 0);
    }

    public static boolean saveBoolean(String key, boolean value, Context context) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    public static boolean getBoolean(String key, Context context) {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, false);
    }

    /**
     * For an int key that was never saved, this returns 30.
     */
    public static int getIntWithFallback(String key, Context context) {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt(key, 30);
    }

    public static void writeInt(String key, int value, Context context) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;
        settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * saveBoolean, writeBoolean, storeBoolean, persistBoolean and putBoolean store a boolean
     * identically and echo it back.
     */
    public static boolean writeBoolean(String key, boolean value, Context context) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    /**
     * A boolean that was never saved reads as true here, but as false through getBoolean; readers
     * of one key must agree on which helper to use.
     */
    public static boolean getBooleanDefaultTrue(String key, Context context) {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, true);
    }

    public static boolean storeBoolean(String key, boolean value, Context context) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    public static boolean readBooleanDefaultTrue(String key, Context context) {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, true);
    }

    public static boolean persistBoolean(String key, boolean value, Context context) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    public static boolean fetchBooleanDefaultTrue(String key, Context context) {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, true);
    }

    public static boolean putBoolean(String key, boolean value, Context context) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    /**
     * Same behavior as getBooleanDefaultTrue.
     */
    public static boolean loadBooleanDefaultTrue(String key, Context context) {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, true);
    }
}

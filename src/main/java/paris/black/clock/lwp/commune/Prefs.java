/*
 * Static helpers that read and write single values in the app's default SharedPreferences, keyed
 * by the PREF_ constants. Writes use apply(), which updates the in-memory values at once and saves
 * to disk in the background, so a read right after a write sees the new value. Several helpers do
 * identical writes or reads and differ only in name and default. getInt and getBoolean default to
 * 0 and false, and getIntWithDefault30 defaults to 30. getBooleanOn, getBooleanEnabled,
 * getBooleanVisible and getBooleanAnimated default to true.
 */
package paris.black.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs
{
    /**
     * The key strings are what gets saved. Changing a string makes earlier saved values
     * unreachable, and reads then fall back to their defaults. ClockBitmaps reads the dial, hand,
     * digit and background keys as array indexes.
     */
    public static final String PREF_CLOCK_DIAL = "pref_clock_dial";
    public static final String PREF_HAND_STYLE_POSITION = "pref_hand_style_posittion";
    public static final String PREF_DIGIT_STYLE_POSITION = "pref_digit_style_posittion";
    public static final String PREF_BACKGROUND_POSITION = "pref_background_posittion";
    public static final String PREF_CLOCK_SIZE="pref_clock_size";

    /**
     * These are boolean keys. Which default applies depends on which getter reads them.
     */
    public static final String PREF_SHOW_SECOND = "pref_show_second";
    public static final String PREF_SHOW_ANIMATION= "pref_show_animation";
    public static final String PREF_SHOW_DIGIT= "pref_show_digit";
    public static final String PREF_SHOW_DATA= "pref_show_data";


    public static void putInt(String key, int value, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = sharedPref.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.apply();

    }

    /**
     * Returns 0 when the key is absent. If a value of another type is stored under the key, getInt
     * throws ClassCastException.
     */
    public static int getInt(String key, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(key, 0);

    }

    /**
     * Returns the value it wrote, so a caller can save and use it in one expression. setBoolean,
     * storeBoolean, storeBooleanOn and storeBooleanEnabled do the same.
     */
    public static boolean putBoolean(String key, boolean value, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = sharedPref.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.apply();
        return value;

    }

    public static boolean getBoolean(String key, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, false);

    }

    /**
     * Returns 30 when nothing has been saved under the key.
     */
    public static int getIntWithDefault30(String key, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(key, 30);

    }

    /**
     * Performs the same write as putInt.
     */
    public static void setInt(String key, int value, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = sharedPref.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.apply();

    }

    public static boolean setBoolean(String key, boolean value, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = sharedPref.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.apply();

        return value;

    }

    /**
     * A true default means the option reads as on until a false value is stored.
     */
    public static boolean getBooleanOn(String key, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, true);

    }

    public static boolean storeBoolean(String key, boolean value, Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = sharedPref.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.apply();

        return value;
    }

    public static boolean getBooleanEnabled(String key, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, true);

    }


    public static boolean storeBooleanOn(String key, boolean value, Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = sharedPref.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.apply();

        return value;
    }

    public static boolean getBooleanVisible(String key, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, true);

    }

    public static boolean storeBooleanEnabled(String key, boolean value, Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = sharedPref.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.apply();

        return value;
    }
    public static boolean getBooleanAnimated(String key, Context context)
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, true);

    }



}

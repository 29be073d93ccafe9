/*
 * Holds the setting keys and thin wrappers over the default SharedPreferences. Writers use apply,
 * so they return before the value reaches disk, but later reads in the same process see it at
 * once. Readers differ only in the value returned for an absent key: 0, 30, false or true. The
 * boolean writers behave identically, as do the four true-default readers.
 */
package paris.buddha.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

    /**
     * Index into AppLinks.DIAL_IDS, read by ClockBitmapProvider.getDialBitmap.
     */
    public static final String KEY_CLOCK_DIAL = "pref_clock_dial";

    //clock hand style
    public static final String KEY_HAND_STYLE_POSITION = "pref_hand_style_posittion";

    //clock digit style
    public static final String KEY_DIGIT_STYLE_POSITION = "pref_digit_style_posittion";

    //background style
    public static final String KEY_BACKGROUND_POSITION = "pref_background_posittion";

    public static final String KEY_CLOCK_SIZE = "pref_clock_size";

    /**
     * Shared Preference key for showing second hand.
     */
    public static final String KEY_SHOW_SECOND = "pref_show_second";
    /**
     * Shared Preference key for animating.
     */
    public static final String KEY_SHOW_ANIMATION = "pref_show_animation";
    /**
     * Shared Preference key for showing digits.
     */
    public static final String KEY_SHOW_DIGIT = "pref_show_digit";
    /**
     * Shared Preference key for showing the data.
     */
    public static final String KEY_SHOW_DATA = "pref_show_data";

    /**
     * A getInt called right after this sees the new value even though the disk write runs
     * asynchronously.
     */
    public static void  putInt (String keyName, int value, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyName, value);
        editor.apply();
    }

    /**
     * Returns 0 when unset, so ClockBitmapProvider picks the first entry of each AppLinks array by
     * default. A key stored with a different type makes this throw ClassCastException.
     */
    public static int getInt(String keyName, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(keyName, 0);
    }

    /**
     * Returns the stored value so a caller can write it and use it in one expression.
     */
    public static boolean putBoolean(String keyName, boolean value, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, value);
        editor.apply();
        return value;
    }

    /**
     * Returns false when the key has never been written.
     */
    public static boolean getBooleanDefaultFalse(String keyName, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(keyName, false);
    }

    /**
     * Returns 30 when the key has never been written.
     */
    public static int getIntDefault30(String keyName, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(keyName, 30);
    }

    /**
     * Performs the same write as putInt.
     */
    public static void putIntValue(String keyName, int value, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyName, value);
        editor.apply();
    }

    /**
     * Same write and return as putBoolean.
     */
    public static boolean putBooleanOption(String keyName, boolean value, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, value);
        editor.apply();
        return value;
    }

    /**
     * Returns true when the key has never been written, with the same result as
     * getBooleanWithDefaultTrue, getBooleanTrueByDefault and getBooleanOnByDefault.
     */
    public static boolean getBooleanDefaultTrue(String keyName, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(keyName, true);
    }

    /**
     * Same write and return as putBoolean.
     */
    public static boolean putBooleanValue(String keyName,boolean value, Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, value);
        editor.apply();
        return value;
    }

    public static boolean getBooleanWithDefaultTrue(String keyName, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(keyName, true);
    }

    /**
     * Same write and return as putBoolean.
     */
    public static boolean putBooleanFlag(String keyName, boolean value, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, value);
        editor.apply();
        return value;
    }

    public static boolean getBooleanTrueByDefault(String keyName, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(keyName, true);
    }

    /**
     * Same write and return as putBoolean.
     */
    public static boolean putBooleanToggle(String keyName, boolean value, Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, value);
        editor.apply();
        return value;
    }

    public static boolean getBooleanOnByDefault(String keyName, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(keyName, true);
    }

}

/*
 * Static helpers for the app's default SharedPreferences, which hold the clock's style indices and
 * display switches under the KEY_ constants. Writes use apply(), so they reach disk in the
 * background but later reads in the same process see them at once. Every boolean put method does
 * the same write and returns the stored value. The get methods differ only in the default returned
 * for a missing key.
 */
package paris.birds.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    /**
     * These strings are the stored names; changing one leaves saved values under the old name, so
     * that choice falls back to its default.
     */
    public static final String KEY_HAND_STYLE_POSITION = "pref_hand_style_posittion";

    public static final String KEY_DIGIT_STYLE_POSITION = "pref_digit_style_posittion";

    public static final String KEY_BACKGROUND_POSITION = "pref_background_posittion";

    public static final String KEY_CLOCK_SIZE = "pref_clock_size";

    public static final String KEY_CLOCK_DIAL = "pref_clock_dial";

    public static final String KEY_SHOW_SECOND = "pref_show_second";

    public static final String KEY_SHOW_ANIMATION = "pref_show_animation";

    public static final String KEY_SHOW_DIGIT = "pref_show_digit";

    public static final String KEY_SHOW_DATA = "pref_show_data";

    /**
     * Stores an int index, for example one of the style positions that ClockBitmapLoader reads
     * back.
     */
    public static void putInt(final String Key, final int Value,
                              final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Key, Value);
        editor.apply();
    }

    /**
     * Returns 0 for a missing key; ClockBitmapLoader uses this value as an array index, so 0
     * selects the first resource.
     */
    public static int getInt(final String Key, final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                Key, 0);
    }

    /**
     * Returns Value unchanged so a caller can store and use the value in one expression.
     */
    public static boolean putBoolean(final String Key,
                                     final boolean Value, final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Key, Value);
        editor.apply();
        return Value;
    }

    /**
     * Defaults to false, while the other boolean getters default to true, so an unwritten key
     * reads differently depending on which getter is used.
     */
    public static boolean getBoolean(final String Key,
                                      final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Key, false);
    }

    /**
     * Same as getInt except that a missing key yields 30.
     */
    public static int getIntDefault30(final String Key,
                                      final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                Key, 30);
    }

    /**
     * Identical in effect to putInt.
     */
    public static void putIntValue(String Key, final int Value,
                                   final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Key, Value);
        editor.apply();
    }

    public static boolean putBooleanValue(final String Key,
                                          final boolean Value, final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Key, Value);
        editor.apply();
        return Value;
    }

    /**
     * A missing key reads as true, so a switch read through this getter starts on until it is
     * first written.
     */
    public static boolean getBooleanDefaultTrue(final String Key,
                                                final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Key, true);
    }

    public static boolean putBooleanSetting(final String Key,
                                            final boolean Value, final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Key, Value);
        editor.apply();
        return Value;
    }

    /**
     * Same lookup and true default as getBooleanDefaultTrue.
     */
    public static boolean getBooleanFlag(final String Key,
                                         final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Key, true);
    }

    public static boolean putBooleanOption(final String Key,
                                           final boolean Value, final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Key, Value);
        editor.apply();
        return Value;
    }

    public static boolean getBooleanSetting(final String Key,
                                            final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Key, true);
    }

    /**
     * Same write as putBoolean.
     */
    public static boolean putBooleanFlag(final String Key,
                                         final boolean Value, final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Key, Value);
        editor.apply();
        return Value;
    }

    public static boolean getBooleanEnabled(final String Key,
                                            final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Key, true);
    }
}

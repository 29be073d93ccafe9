/*
 * Static helpers that read and write clock settings in the app's default SharedPreferences file.
 * The key constants name the stored settings. Several setter pairs do identical writes and differ
 * only in name, so any of them can write a key that another reads. The getters differ in the
 * default they return for an unset key: 0 from getInt, 30 from getIntOrDefault, false from
 * getBoolean, and true from isEnabled, isActive, isVisible and isAvailable.
 */
package paris.blueeyes.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

    public static final String PREF_CLOCK_DIAL                                      = "pref_clock_dial";
    /**
     * Stored values are looked up by these exact strings, so changing one makes earlier saved
     * values unreachable under the new key.
     */
    public static final String PREF_HAND_STYLE_POSITION                             = "pref_hand_style_posittion";
    public static final String PREF_DIGIT_STYLE_POSITION                            = "pref_digit_style_posittion";
    public static final String PREF_BACKGROUND_POSITION                             = "pref_background_posittion";
    public static final String PREF_CLOCK_SIZE                                      = "pref_clock_size";
    public static final String PREF_SHOW_SECOND                                     = "pref_show_second";
    public static final String PREF_SHOW_ANIMATION                                  = "pref_show_animation";
    public static final String PREF_SHOW_DIGIT                                      = "pref_show_digit";
    public static final String PREF_SHOW_DATA                                       = "pref_show_data";

    public static void setInt(String pPrefKey, int pPrefValue, Context pContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(pPrefKey, pPrefValue);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new value.
        editor.apply();
    }

    public static int getInt(String pPrefKey, Context pContext) {
        // A position read here before anything has been stored is 0.
        return PreferenceManager.getDefaultSharedPreferences(pContext).getInt(pPrefKey, 0);
    }

    public static boolean setBoolean(String pPrefKey, boolean pPrefValue, Context pContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pPrefKey, pPrefValue);
        editor.apply();
        // Returns the value passed in, which lets a caller store a setting and use it in one
        // expression.
        return pPrefValue;
    }
    public static boolean getBoolean(String pPrefKey, Context c) {
        // An unset key reads as false here but as true through isEnabled and the similar getters,
        // so which getter reads a switch decides its initial state.
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(pPrefKey, false);
    }


    public static int getIntOrDefault(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Used when a key has never been written; the same key read through getInt would give 0
        // instead.
        int defaultSize = 30;
        return prefs.getInt(key, defaultSize);
    }

    public static void setIntValue(String pPrefKey, int pPrefValue, Context pContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(pPrefKey, pPrefValue);
        editor.apply();
    }

    public static boolean setBooleanValue(String pPrefKey, boolean pPrefValue, Context pContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pPrefKey, pPrefValue);
        editor.apply();
        return pPrefValue;
    }

    public static boolean isEnabled(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset key reads as true, so a switch read this way starts on.
        return prefs.getBoolean(key, true);
    }

    public static boolean setFlag(String pPrefKey, boolean pPrefValue, Context pContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pPrefKey, pPrefValue);
        editor.apply();
        return pPrefValue;
    }

    /**
     * Reads the same store with the same true default as isEnabled.
     */
    public static boolean isActive(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

    public static boolean setToggle(String key, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    /**
     * Gives the same result as isEnabled and isActive for the same key.
     */
    public static boolean isVisible(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

    public static boolean setOption(String key, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

    /**
     * Reads a boolean with a true default, like the three readers above.
     */
    public static boolean isAvailable(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

}

/*
 * Static helpers that read and write clock settings in the default SharedPreferences, with the
 * PREF_ constants as keys. Writes go through apply: the value is visible in memory at once and
 * written to disk asynchronously. The getters differ only in their default: getInt returns 0,
 * getBoolean returns false, getIntWithDefault30 returns 30, and the four DefaultTrue getters
 * return true. Reading a key as a different type from the one it was stored as throws
 * ClassCastException.
 */
package paris.beauty.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefHelper {

    /**
     * These key strings are saved on the device, so changing any value orphans the settings
     * already stored under it.
     */
    public static final String PREF_CLOCK_DIAL = "pref_clock_dial";
    public static final String PREF_HAND_STYLE_POSITION = "pref_hand_style_posittion";
    public static final String PREF_DIGIT_STYLE_POSITION = "pref_digit_style_posittion";
    public static final String PREF_BACKGROUND_POSITION = "pref_background_posittion";
    public static final String PREF_CLOCK_SIZE = "pref_clock_size";
    public static final String PREF_SHOW_SECOND = "pref_show_second";
    public static final String PREF_SHOW_ANIMATION = "pref_show_animation";
	public static final String PREF_SHOW_DIGIT ="pref_show_digit";
    public static final String PREF_SHOW_DATA = "pref_show_data";
	

    /**
     * Behaves exactly like saveInt, since both write through apply.
     */
    public static void setInt(String key, int value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, Context context) {
        // 0 is both the default and the first array index, so an unset position selects the first
        // resource in ClockBitmaps.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /**
     * Returns the value it wrote, so a caller can store and use it in one expression. setBoolean,
     * saveBoolean, storeBoolean, putFlag and putOption all behave the same way.
     */
    public static boolean setBoolean(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }
	
    public static boolean getBoolean(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Returns 30 when the key has never been written.
     */
    public static int getIntWithDefault30(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 30);
    }
	
	public static void saveInt(String key, int value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }
	public static boolean saveBoolean(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }

	/**
	 * getBooleanDefaultTrue, getFlagDefaultTrue, getToggleDefaultTrue and getSwitchDefaultTrue all
	 * return the same result for the same key. Each reads an absent key as true, whereas
	 * getBoolean reads it as false.
	 */
	public static boolean getBooleanDefaultTrue(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
	
	public static boolean storeBoolean(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }
	
	public static boolean getFlagDefaultTrue(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
	
	public static boolean putFlag(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }
	public static boolean getToggleDefaultTrue(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
	public static boolean putOption(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }
	public static boolean getSwitchDefaultTrue(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
}

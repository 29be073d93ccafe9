package paris.cross.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static final String handStylePosition = "pref_hand_style_posittion";
    public static final String digitStylePosition = "pref_digit_style_posittion";
    public static final String backgroundPosition = "pref_background_posittion";
    public static final String clockDial = "pref_clock_dial";
    public static final String clockSize = "pref_clock_size";
    public static final String showSecond = "pref_show_second";
    public static final String showAnimation = "pref_show_animation";
    public static final String showDigit = "pref_show_digit";
    public static final String showData = "pref_show_data";

    public static void setIntPref(String select, int position, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(select, position);
        editor.apply();
    }

    public static int getIntPref(String clock_pref, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(clock_pref, 0);
    }

    public static boolean setBooleanPref(String select, boolean position, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(select, position);
        editor.apply();
        return position;
    }

    public static boolean getBooleanPref(String clock_pref, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(clock_pref, false);
    }

    public static int getIntPrefDefault30(String clock_pref, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(clock_pref, 30);
    }

    public static void saveIntPref(String str, int position, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(str, position);
        editor.apply();
    }

    public static boolean saveBooleanPref(String str, boolean position, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(str, position);
        editor.apply();
        return position;
    }

    public static boolean getPrefEnabled(String str, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(str, true);
    }

    public static boolean storeBooleanPref(String str, boolean position, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(str, position);
        editor.apply();
        return position;
    }

    public static boolean getPrefVisible(String str, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(str, true);
    }

    public static boolean persistBooleanPref(String str, boolean position, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(str, position);
        editor.apply();
        return position;
    }

    public static boolean getPrefActive(String str, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(str, true);
    }

    public static boolean commitBooleanPref(String str, boolean position, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(str, position);
        editor.apply();
        return position;
    }

    public static boolean getPrefOn(String str, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(str, true);
    }


}

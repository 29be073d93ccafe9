package paris.cat.clock.lwp.commune;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsStore {

    public static final String KEY_CLOCK_DIAL = "pref_clock_dial";
    public static final String KEY_HAND_STYLE_POSITION = "pref_hand_style_posittion";
    public static final String KEY_DIGIT_STYLE_POSITION = "pref_digit_style_posittion";
    public static final String KEY_BACKGROUND_POSITION = "pref_background_posittion";
    public static final String KEY_CLOCK_SIZE = "pref_clock_size";
    public static final String KEY_SHOW_SECOND = "pref_show_second";
    public static final String KEY_SHOW_ANIMATION = "pref_show_animation";
    public static final String KEY_SHOW_DIGIT = "pref_show_digit";
    public static final String KEY_SHOW_DATA = "pref_show_data";


    public static void saveInt(String apiKey, int apiValue, Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(apiKey, apiValue);
        editor.apply();

    }

    public static int getInt0(String apiKey, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(apiKey, 0);
    }

    public static boolean saveBoolean(String apiKey, boolean apiValue, Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(apiKey, apiValue);
        editor.apply();


        return apiValue;
    }

    public static boolean getBoolean8(String apiKey, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(apiKey, false);
    }

    public static int getInt1(String apiKey, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(apiKey, 30);
    }

    public static void saveInt0(String apiKey, int apiValue, Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(apiKey, apiValue);
        editor.apply();

    }

    public static boolean saveBoolean0(String apiKey, boolean apiValue, Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(apiKey, apiValue);
        editor.apply();


        return apiValue;
    }

    public static boolean getBoolean10(String apiKey, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(apiKey, true);
    }

    public static boolean saveBoolean1(String key1, boolean first, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key1, first);
        editor.apply();
        return first;
    }

    public static boolean getBoolean11(String key1, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key1, true);
    }

    public static boolean saveBoolean2(String key1, boolean first, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key1, first);
        editor.apply();
        return first;
    }

    public static boolean getBoolean12(String key1, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key1, true);
    }

    public static boolean saveBoolean3(String key1, boolean first, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key1, first);
        editor.apply();
        return first;
    }

    public static boolean getBoolean13(String key1, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key1, true);
    }
}

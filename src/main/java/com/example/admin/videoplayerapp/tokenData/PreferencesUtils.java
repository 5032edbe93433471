/*
 * Stores values in two preference stores. Strings go through a shared instance into a private
 * store named after the app's name resource, and an integer counter goes through static methods
 * into the default shared preferences. setPrefString needs getInstance to have run first, because
 * it reads the context that getInstance stores.
 */
package com.example.admin.videoplayerapp.tokenData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.admin.videoplayerapp.R;

public class PreferencesUtils {
    public static String PREF_NAME;
    public static final String PREF_VALUE_COUNTER = "pref_value_counter";
    public static final String TIME_OF_GET_APP_SPLASH = "time_of_get_app_splash";
    public static int randomClick = 3;

    private static Context mContext;
    private static PreferencesUtils preferencesUtils;

    /**
     * Each call replaces the stored context and recomputes the store name, even when the instance
     * already exists, so later reads and writes use the latest caller's context.
     */
    public static PreferencesUtils getInstance(Context context) {
        mContext = context;
        PreferencesUtils.PREF_NAME = context.getString(R.string.app_name);
        if (preferencesUtils == null) {
            preferencesUtils = new PreferencesUtils();
        }
        return preferencesUtils;
    }

    public String getPrefString(String key) {
        if (mContext != null) {
            SharedPreferences settings = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // A missing key gives an empty string, and so does a call made before any context is
            // set.
            return settings.getString(key, "");
        }
        return "";
    }

    public void setPrefString(String key, String value) {
        SharedPreferences settings = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously, so this call blocks until the value is stored.
        editor.commit();
    }

    public static void setCounter(Context context, Integer value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_VALUE_COUNTER, value).commit();
    }

    public static Integer getCounter(Context context) {
        // Returns 0 until setCounter has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_VALUE_COUNTER, 0);
    }

}

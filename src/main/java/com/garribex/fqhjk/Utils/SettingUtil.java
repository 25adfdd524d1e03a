/*
 * Static wrapper over one private SharedPreferences file. init must run before any other method,
 * and App.onCreate does this.
 */
package com.garribex.fqhjk.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app (token, phone) in SharedPreferences; App gives it its Context.
 */
public class SettingUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, never null.
        return preferences.getString(key, "");
    }

    public static void pullString(String key, String value) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}

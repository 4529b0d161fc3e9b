package com.garnevik.common.utils;

import android.content.Context;

import com.garnevik.App;

/**
 * Device preferences ("no_config") that survive logout, unlike {@link SpUtil}.
 */
public class SpUtilExceptUser {
    private static final String FILE_NAME = "no_config";

    public static void putString(Context context, String key, String value) {
        Context c = context != null ? context : App.app;
        c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * "" when the key is missing.
     */
    public static String getString(Context context, String key) {
        Context c = context != null ? context : App.app;
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}

package com.garnevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single accessor for device values (oaid, conv_time) in the "no_config" preferences.
 */
public class PrefsAccessor {
    private static final String FILE_NAME = "no_config";
    private static volatile PrefsAccessor instance;

    private final SharedPreferences sp;

    private PrefsAccessor(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsAccessor getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsAccessor.class) {
                if (instance == null) {
                    instance = new PrefsAccessor(context);
                }
            }
        }
        return instance;
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}

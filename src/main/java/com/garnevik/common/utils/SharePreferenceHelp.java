package com.garnevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnevik.App;

/**
 * Device preferences ("no_config": private_version, user_source, agreement links, ...), kept
 * across logout.
 */
public class SharePreferenceHelp {
    private static final String FILE_NAME = "no_config";

    private final SharedPreferences sp;

    public SharePreferenceHelp(Context context) {
        Context c = context != null ? context : App.app;
        sp = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * null when the key is missing.
     */
    public String getStringValue(String key) {
        return sp.getString(key, null);
    }

    public void setBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return sp.getBoolean(key, false);
    }

    public void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        return sp.getInt(key, 0);
    }
}

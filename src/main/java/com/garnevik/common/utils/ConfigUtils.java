package com.garnevik.common.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Looks of the one-key login authorization page.
 */
public class ConfigUtils {

    /** Used by the third-party bind screen. */
    public static ShanYanUIConfig getDialogUiConfig2(Context context) {
        return new ShanYanUIConfig.Builder().build();
    }

    /** Used by the login screen. */
    public static ShanYanUIConfig getDialogUiConfig3(Context context) {
        return new ShanYanUIConfig.Builder().build();
    }
}

package com.garnevik.common.utils;

import com.garnevik.App;

public class AppUtil {

    /**
     * The app's versionName, "" if it cannot be read.
     */
    public static String getAppVersion() {
        try {
            String name = App.app.getPackageManager().getPackageInfo(App.app.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }
}

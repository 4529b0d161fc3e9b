// Stand-in for the app-update library's log helper (not served): writes to the Android log.
package com.azhon.appupdate.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

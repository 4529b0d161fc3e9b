/*
 * Static configuration holder: two base URL getters that return the same address, a debug check
 * that always returns false, and one process-wide cookie list shared by all callers.
 */
package com.garnevik.h5.javascript;

import java.util.ArrayList;

public final class ApiManager {
    private final static String HOST_URL = "https://app.example/";

    private final static String BASE_H5_CONTENT_URL = "https://app.example/";

    public static boolean isDebug() {
        return false;
    }

    public static String getBASE_H5_CONTENT_URL() {
        return BASE_H5_CONTENT_URL;
    }

    public static String HOST_URL() {
        return HOST_URL;
    }

    public static ArrayList<String> mCookies = new ArrayList<>();

}

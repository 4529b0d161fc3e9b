package com.garnevik.common.utils;

import android.os.Build;

public class SystemUtil {

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}

package com.garnevik.OaID;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the device runs, told by the vendor's own system properties.
 */
public class Rom {
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp(KEY_VERSION_MIUI));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp(KEY_VERSION_VIVO));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp(KEY_VERSION_OPPO));
    }

    /** android.os.SystemProperties.get, "" when unreadable. */
    private static String getProp(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}

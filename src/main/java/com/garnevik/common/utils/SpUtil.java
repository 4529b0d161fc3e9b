package com.garnevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.garnevik.App;
import com.garnevik.common.bean.LoginInfoSaveBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Session preferences ("config": userInfo, IsLogin, ...). Logout clears the whole file.
 */
public class SpUtil {
    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        // Kotlin callers may pass a fragment's nullable context; the application one serves then.
        Context c = context != null ? context : App.app;
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Stores a Serializable object as base64 of its Java serialization.
     */
    public static void putObject(Context context, String key, Object value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            oos.close();
            putString(context, key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object getObject(Context context, String key) {
        String base64 = getString(context, key, "");
        if (base64.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
            Object res = ois.readObject();
            ois.close();
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The saved "userInfo"; an empty bean when nothing (or nothing readable) is stored.
     */
    public static LoginInfoSaveBean getUserInfo(Context context) {
        Object o = getObject(context, "userInfo");
        return o instanceof LoginInfoSaveBean ? (LoginInfoSaveBean) o : new LoginInfoSaveBean();
    }

    /**
     * true when logged in ("IsLogin").
     */
    public static boolean getLoginStat(Context context) {
        return getBoolean(context, "IsLogin", false);
    }

    /**
     * true once the coupon dialog has been shown ("isShowPay").
     */
    public static boolean getIsShow(Context context) {
        return getBoolean(context, "isShowPay", false);
    }

    /**
     * The coupon countdown is needed while the buy entry is on ("isBuy") and the dialog not yet
     * shown.
     */
    public static boolean getNeedHandle(Context context) {
        return !getIsShow(context) && getBoolean(context, "isBuy", false);
    }
}

/*
 * Collects tracking parameters for a page event into a string map and signs each event with an
 * HMAC-SHA1 over the access token, a random nonce and a timestamp in seconds. getInstance must run
 * first: it stores the context, and on the first call only it also captures the app version name,
 * the SDK level and the shared HttpService. setOtherBury copies the caller's entries into the
 * static map and then hands off to sendBuryMap, which adds the common fields to that same map.
 * setBury builds the same fields in a map that exists only for that call. getUi supplies the
 * Base64 user descriptor stored under "ui", and getMap exposes the static map.
 */
package com.garnevik;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.garnevik.common.utils.HmacSHA1;
import com.garnevik.common.utils.RandomUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.UUID.DeviceUuidFactory;
import com.garnevik.content.HttpHeadUtils;
import com.garnevik.net.HttpService;
import com.garnevik.net.MyFactory;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BuryUtils {
    /**
     * Shared by every call and by getMap; sendBuryMap and setOtherBury fill it in place, so one
     * event's entries stay until the next clear.
     */
    private static Map<String, String> map = new HashMap<>();
    private static String ui = "";
    private static Context context;
    private static String versionName;
    private static String sv;
    private static HttpService sSharedApi;
    public static BuryUtils buryUtils;

    public static BuryUtils getInstance(Context mcontext) {
        // The context is replaced on every call, even after setup, so later events read
        // preferences and user info through the most recent context.
        context = mcontext;
        // A null sSharedApi marks the first call: versionName and sv are filled only then.
        if (sSharedApi == null) {
            buryUtils = new BuryUtils();
            sSharedApi = MyFactory.getSharedSingleton();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = info.versionName + "";
            // Stored as text, for example "33", so it can go straight into the string map.
            sv = Build.VERSION.SDK_INT + "";
            return buryUtils;
        } else {
            return buryUtils;
        }
    }

    /**
     * @param maps
     * @param pid  :记录的页面id
     */
    public void setOtherBury(String pid, Map<String, String> maps) {
        // A null or empty map is replaced, and the clear then drops anything left from an earlier
        // event, so only the caller's entries plus the common fields remain.
        if (map == null || map.size() == 0) {
            map = new HashMap<>();
        }
        map.clear();
        map.putAll(maps);
        // Passing true keeps the entries just copied; common fields written afterwards overwrite
        // any caller entry with the same key, such as "pid".
        sendBuryMap(true, pid);
    }

    public void sendBuryMap(boolean isOther, String pid) {
        try {
            if (map == null || map.size() == 0) {
                map = new HashMap<>();
            }else {
                // With isOther false the previous event's entries are dropped; with true they are
                // kept so that the caller's extras survive.
                if (!isOther)map.clear();
            }

        String nonce = RandomUtils.getSuiji();//随机数，唯一标识串。数字组成
        long timestamp = System.currentTimeMillis() / 1000;
        String auth_key = "";
        String access_token;
        try {
            // auth_key is read before access_token, so if reading user info throws after the key
            // was read, the key is kept and only the token falls back to empty.
            if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAuth_key())) {
                auth_key = SpUtil.getUserInfo(context).getAuth_key();
            } else {
                auth_key = "";
            }
            if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAccess_token())) {
                access_token = SpUtil.getUserInfo(context).getAccess_token();
            } else {
                access_token = "";
            }
        } catch (Exception e) {
            access_token = "";
        }
        // The signed string fixes the order accessToken, nonce, timestamp. For example
        // "GET/p.gif?accessToken=&nonce=123&timestamp=1700000000" when no token is stored.
        String baseString = "GET/p.gif?accessToken=" + access_token + "&nonce=" + nonce + "&timestamp=" + timestamp;

        // The stored auth_key is the HMAC key; with no key, the signature is computed with an
        // empty key.
        String sign = HmacSHA1.hmacSha1(auth_key, baseString);
        map.put("auth_key", auth_key);
        map.put("nonce", nonce);
        map.put("timestamp", timestamp + "");
        map.put("sign", sign);
        map.put("xcx_type", "pic");
        // "v" carries milliseconds while "timestamp" carries seconds, for example 1700000000123
        // versus 1700000000.
        long millis = System.currentTimeMillis();
        map.put("ui", getUi(context));
        map.put("u", "");
        map.put("pt", "android");
        map.put("v", String.valueOf(millis));
        map.put("sv", sv);
        map.put("ver", versionName);
        map.put("pid", pid);
        SharedPreferences share = context.getSharedPreferences("no_config", Context.MODE_PRIVATE);
        // The A/B group comes from the private "no_config" preferences and defaults to "o" when
        // "testABC" was never written.
        String int_abc = share.getString("testABC", "o");
        map.put("ab", int_abc);
        Log.e("map==", map.keySet().toString());
        } catch (Exception e) {
            Log.e("jp", "埋点catch:" + e.getMessage());
        }
    }

    /**
     * 普通类的埋点
     *
     * @param pid :记录的页面id
     */
    public void setBury(String pid) {
        try {
            // A fresh map for each call, so this path never touches the static map that getMap
            // returns.
            Map<String, String> map = new HashMap<>();
            String nonce = RandomUtils.getSuiji();//随机数，唯一标识串。数字组成
            long timestamp = System.currentTimeMillis() / 1000;
            String auth_key = "";
            String access_token;
            try {
                if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAuth_key())) {
                    auth_key = SpUtil.getUserInfo(context).getAuth_key();
                } else {
                    auth_key = "";
                }
                if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAccess_token())) {
                    access_token = SpUtil.getUserInfo(context).getAccess_token();
                } else {
                    access_token = "";
                }
            } catch (Exception e) {
                access_token = "";
            }
            String baseString = "GET/p.gif?accessToken=" + access_token + "&nonce=" + nonce + "&timestamp=" + timestamp;
            String sign = HmacSHA1.hmacSha1(auth_key, baseString);
            map.put("auth_key", auth_key);
            map.put("nonce", nonce);
            map.put("timestamp", timestamp + "");
            map.put("sign", sign);
            map.put("xcx_type", "pic");
            long millis = System.currentTimeMillis();
            map.put("ui", getUi(context));
            map.put("u", "");
            map.put("pt", "android");
            map.put("v", String.valueOf(millis));
            map.put("sv", sv);
            map.put("ver", versionName);
            map.put("pid", pid);
            SharedPreferences share = context.getSharedPreferences("no_config", Context.MODE_PRIVATE);
            String int_abc = share.getString("testABC", "o");
            map.put("ab", int_abc);
            Log.e("map==", map.keySet().toString());
        } catch (Exception e) {
            Log.e("tian", "埋点erro:" + e.getMessage());
        }
    }


    public static String getUi(Context context) {
        String zd = "";
        try {
            // If the UUID lookup fails, "t" is left empty instead of stopping the descriptor from
            // being built.
            DeviceUuidFactory.getInstance(App.app);
            UUID uuid = DeviceUuidFactory.getUuid();
            zd = uuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Produces, for example, "uid=12&v=1&us=<channel>&gr=0&t=<uuid>"; the context is used only
        // for the channel id, while the user fields come from App.app.
        String string = "uid=" + App.app.getInfoSave().getId() + "&v=" + App.app.getInfoSave().getVip_type() + "&us=" + HttpHeadUtils.getQuDaoId(context) + "&gr=0&t=" + zd;//uid={}&v={}&us={}&gr={}&t={}
        Log.e("uiString===", string);
        try {
            // Base64.DEFAULT inserts line breaks, so the character class strips whitespace (and
            // any asterisk) to keep the value on one line; the result is also kept in the static
            // ui.
            ui = Base64.encodeToString(string.getBytes("utf-8"), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If UTF-8 is unavailable, the plain, unencoded descriptor is returned instead.
            return string;
        }

        return ui;

    }

    public static Map<String, String> getMap() {
        return map;
    }
}

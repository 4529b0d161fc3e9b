/*
 * Stores a login's open id, access token and expiry string in one private preferences file, copies
 * them back into a Tencent instance, and wipes them again. All three methods use the file named by
 * accessSpName, so keepAccessToken must run first; otherwise initTencent hands the Tencent
 * instance null values.
 */
package com.garnevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.Tencent;

public class AccessTokenUtil {
    private static String accessSpName = "accessKeep";

    public static void keepAccessToken(Context context,
                                       String openId,
                                       String accessToken,
                                       String expiresIn) {
        SharedPreferences sp = context.getSharedPreferences(accessSpName, Context.MODE_PRIVATE);
        // commit() writes to disk synchronously, so the values are stored before this method
        // returns.
        sp.edit()
                .putString("openid", openId)
                .putString("access_token", accessToken)
                .putString("expires_in", expiresIn)
                .commit();

    }

    public static void initTencent(Tencent tencent, Context context) {
        SharedPreferences sp = context.getSharedPreferences(accessSpName, Context.MODE_PRIVATE);
        tencent.setOpenId(sp.getString("openid", null));
        // expires_in goes back exactly as the string that keepAccessToken received.
        tencent.setAccessToken(sp.getString("access_token", null), sp.getString("expires_in", null));
    }

    public static void clearAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(accessSpName, Context.MODE_PRIVATE);
        // clear() removes every key in the file, not only the three written above.
        sp.edit().clear().commit();
    }
}

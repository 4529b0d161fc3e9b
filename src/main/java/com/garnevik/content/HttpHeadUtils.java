/*
 * Resolves a channel id. A value stored under UserSource in the no_config preferences takes
 * priority; otherwise the channel embedded in the APK and read by Walle is used. An empty string
 * is returned when neither exists.
 */
package com.garnevik.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class HttpHeadUtils {
    public static String getQuDaoId(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences no_config = context.getSharedPreferences("no_config", 0);
        String str = no_config.getString("UserSource", "");
        if (TextUtils.isEmpty(str) || str == null) {
            str = getPackageChannelId(context);
        }
        return str;
    }


    public static String getPackageChannelId(Context context) {
        try {
            ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
            if (channelInfo != null) {
                String channel = channelInfo.getChannel();
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
            }
        } catch (Exception e) {

        }
        // Reached when there is no channel info, the channel is empty, or reading it threw, since
        // any exception is swallowed.
        return "";
    }

}

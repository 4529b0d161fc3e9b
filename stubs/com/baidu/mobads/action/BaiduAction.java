// Stand-in for an ad conversion-tracking SDK (not served): reports nothing.
package com.baidu.mobads.action;

import android.content.Context;

public class BaiduAction {
    public static void setOaid(String oaid) {
    }

    public static void setPrintLog(boolean printLog) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
    }

    public static void setActivateInterval(Context context, int days) {
    }
}

// Stand-in for the v1 names of the pull-to-refresh library (v1 not served): hands on to the v2 utilities.
package com.scwang.smartrefresh.layout.util;

public class SmartUtil {
    public static int dp2px(float dpValue) {
        return com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(dpValue);
    }
}

/*
 * Shared event codes: integers for recharge push results and strings for page switches, refreshes
 * and login events. EXITLOAD holds the same string as CHANG_MAIN_PAGE, so the two are equal by
 * value.
 */
package com.garnevik.content;

public class EventTag {

    public static int EVENT_PUSH_RECHARGE = 999;

    public static int EVENT_PUSH_RECHARGE_FAIL = 986;
    public static int EVENT_PUSH_RECHARGE_SUCCESS = 987;

    public static String CHANG_MAIN_PAGE = "CHANG_MAIN_PAGE";
    public static String CHANG_MINE_PAGE = "CHANG_MINE_PAGE";
    public static String REFRESH_INFO = "REFRESH_INFO";
    public static String EXITLOAD = "CHANG_MAIN_PAGE";
    public static String REFRESH_MY_FRAGMENT = "REFRESH_MY_FRAGMENT";//刷新我的

    public static String WX_LOGIN = "WX_LOGIN";
    public static String WX_SHANYAN = "WX_SHANYAN";
}

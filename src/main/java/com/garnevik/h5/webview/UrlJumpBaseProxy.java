package com.garnevik.h5.webview;

public class UrlJumpBaseProxy {

    public static final String TAG = "UrlJumpProxy";

    //跳转原生跳转到页面
    public static final String SCHEME = "paurbantech";
    public static final String HOST_VIEW = "view";
    public static final String PATH_HOMETABVIEW = "/homeTabView";//首页
    public static final String URL_HOMETABVIEW_SELECTEDINDEX = "selectedIndex";//选中下标
    public static final String URL_URL = "_url";
    protected static final String URL_OPEN_TYPE = "_openWith";

    protected static final String URL_OPEN_TYPE_BROWSER = "browser";
    protected static final String URL_OPEN_TYPE_WEBVIEW_BLANK = "webView_Blank";
    protected static final String URL_OPEN_TYPE_WEBVIEW_KEEP = "webView_Keep";

    //h5 - native
    protected static final String PATH_WEBVIEW = "/webview";//跳转到webview
    protected static final String PATH_LOGIN = "/login";

}

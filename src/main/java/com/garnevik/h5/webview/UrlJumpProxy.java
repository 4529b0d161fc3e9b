package com.garnevik.h5.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garnevik.LoginActivity;
import com.garnevik.MainActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 分发URL跳转到原生页面
 */
public final class UrlJumpProxy extends UrlJumpBaseProxy {

    private static String currentUrl;
    private static Uri currentUri;

    public static boolean filterAndHandleUrl(Context context, String url, WebView webView) {
        if (isTooQuickToClick() && TextUtils.equals(currentUrl, url))
            return false;
        currentUrl = url;
        return doActionByUrl(context, url, webView);
    }

    /**
     * 通过URL跳转到原生页面
     */
    public static boolean openUrl(Context context, String url, WebView webView) {
        if (isTooQuickToClick() && TextUtils.equals(currentUrl, url))
            return false;
        currentUrl = url;

        if (!doActionByUrl(context, url, webView)) {
            //没有操作被执行，新建URI，跳转Main页面
            Intent intentJump = new Intent(context, MainActivity.class);
            intentJump.putExtra("url", url);
            setNewTaskFlagWhenContextIsNotActivity(context, intentJump);
            context.startActivity(intentJump);
            return true;
        } else {
            return false;
        }
    }

    /***
     * url动作判断跳转
     * @return true-动作被执行
     */
    private static boolean doActionByUrl(Context context, String url, WebView webView) {
        Log.d(TAG, "doActionByUrl() called with: url = [" + url + "]");
        // 通过URL获得URI
        Uri uri = Uri.parse(url);

        if (url.startsWith(SCHEME)) {
            // 通过URI获得Intent
            Intent intent = getIntentByUrl(context, uri);
            if (intent != null) {
                setNewTaskFlagWhenContextIsNotActivity(context, intent);
                // 启动Intent
                context.startActivity(intent);
                return true;
            } else {
                ARouter.getInstance().build(uri).navigation();
                return true;
            }
        } else if (url.contains(URL_OPEN_TYPE)) {
            String openType = uri.getQueryParameter(URL_OPEN_TYPE);

            if (URL_OPEN_TYPE_BROWSER.equals(openType)) {
                jumpToDefaultBrowser(context, url);
                return true;
            } else if (URL_OPEN_TYPE_WEBVIEW_BLANK.equals(openType)) {
                // 新建URI，跳转Main页面
                Intent intentJump = new Intent(context, MainActivity.class);
                intentJump.putExtra("url", url);
                setNewTaskFlagWhenContextIsNotActivity(context, intentJump);
                context.startActivity(intentJump);
                return true;
            } else if (URL_OPEN_TYPE_WEBVIEW_KEEP.equals(openType) && null != webView) {
                webView.loadUrl(url);
                return true;
            }
        }
        return false;
    }

    /**
     * 当context不是Activity时，设置new task flag
     */
    private static void setNewTaskFlagWhenContextIsNotActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    private static long tooFastTime = 500;
    private static long lastClickTime = 0;

    /**
     * 防止连续点击
     */
    private static boolean isTooQuickToClick() {
        long nanoTime = System.nanoTime();
        if (TimeUnit.MILLISECONDS.toNanos(tooFastTime) < (nanoTime - lastClickTime)) {
            lastClickTime = System.nanoTime();
            return false;
        } else return true;
    }

    /**
     * 根据URL跳转到原生页面
     * <p>
     * url - scheme-host-path-query
     */
    public static Intent getIntentByUrl(Context context, Uri uri) {

        if (isTooQuickToClick() && null != currentUri && currentUri == uri)
            return null;
        currentUri = uri;

        String host = uri.getHost();
        String path = uri.getPath();

        if (HOST_VIEW.equals(host)) {
            Intent intent = new Intent();
            switch (path) {
                case PATH_WEBVIEW:
                    intent.putExtra("url", uri.getQueryParameter(URL_URL));
                    intent.setClass(context, MainActivity.class);
                    break;
                case PATH_LOGIN:
                    intent.setClass(context, LoginActivity.class);
                    break;
                default:
                    return null;
            }
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            Iterator<String> iterator = queryParameterNames.iterator();
            while (iterator.hasNext()) {
                String parameter = iterator.next();
                intent.putExtra(parameter, uri.getQueryParameter(parameter));
            }
            return intent;
        }
        return null;
    }

    private static void jumpToDefaultBrowser(Context context, String url) {
        if (context == null) {
            return;
        }
        // 用默认浏览器打开链接
        String urlStr = url;
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        urlStr = urlStr.trim();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlStr));
        setNewTaskFlagWhenContextIsNotActivity(context, intent);
        context.startActivity(intent);
    }
}

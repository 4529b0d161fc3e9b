/*
 * WebView built on the JS bridge view that installs AppWebViewClient and a BaseWebChromeClient,
 * applies fixed settings and forwards listener setters to those two clients. Every constructor
 * runs init, so each instance gets the same clients, cache and cookie setup. The header-carrying
 * load logs header names only.
 */
package com.garnevik.h5.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.pic.jsbridge.BridgeWebView;
import com.pic.jsbridge.CallBackFunction;
import com.pic.jsbridge.webview.BaseWebChromeClient;
import com.pic.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import java.util.Map;

public class BaseWebView extends BridgeWebView {
    private static final String TAG = "BaseWebView";
    private BaseWebChromeClient mBaseWebChromeClient;
    private BaseWebViewClient mBaseWebViewClient;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseWebView(Context context) {
        super(context);
        init();

    }

    private void init() {
        // The references are kept so the listener setters below reach the same client objects the
        // view uses.
        setWebViewClient(mBaseWebViewClient = new AppWebViewClient(this));
        setWebChromeClient(mBaseWebChromeClient = new BaseWebChromeClient());


        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);//支持DOM Strore API
        // Zoom is off; wide viewport with overview mode honours the page's viewport tag and starts
        // zoomed out to fit the content width.
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 2: mixed content compatibility mode
        webSettings.setMixedContentMode(2);
        // Returning true consumes every long press, so the view's default long-press handling
        // never runs.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes back in page history when possible; otherwise false lets the key reach
                // the hosting window, for example to close the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (canGoBack()) {
                        goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored under the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        // 2: load without cache
        webSettings.setCacheMode(2);
        // Third-party cookies are accepted for this view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    public AppWebViewClient getClient() {
        // The cast always succeeds because init assigns an AppWebViewClient and nothing else
        // writes this field.
        return (AppWebViewClient) mBaseWebViewClient ;
    }

    public void addOnWebPageLifeCycleListener(BaseWebViewClient.OnWebPageLifeCycleListener listener) {
        // These setters act on the clients built in init; a client set later on the view is not
        // reached by them.
        mBaseWebViewClient.addOnWebPageLifeCycleListener(listener);
    }

    public void removeOnWebPageLifeCycleListener(BaseWebViewClient.OnWebPageLifeCycleListener listener) {
        mBaseWebViewClient.removeOnWebPageLifeCycleListener(listener);
    }

    public void setOnErrorListener(BaseWebViewClient.OnErrorListener listener) {
        mBaseWebViewClient.setOnErrorListener(listener);
    }

    public void setOnProgressChangedListener(BaseWebChromeClient.OnProgressChangedListener listener) {
        mBaseWebChromeClient.setOnProgressChangedListener(listener);
    }

    public void setOpenFileChooserCallBack(BaseWebChromeClient.OpenFileChooserCallBack callBack) {
        mBaseWebChromeClient.setOpenFileChooserCallBack(callBack);
    }

    public void setOnReceivedTitleListener(BaseWebChromeClient.onReceivedTitleListener listener) {
        mBaseWebChromeClient.setOnReceivedTitleListener(listener);
    }

    /**
     * Delegates unchanged, as do the two callback overloads; only the header overload adds
     * logging.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        // Header names are joined with a trailing comma, e.g. keys Accept and Cookie give
        // "Accept,Cookie,"; null headers give an empty list.
        StringBuilder builder = new StringBuilder();
        // header values may carry cookies or tokens, so only the names are logged
        if (additionalHttpHeaders != null) {
            for(String key : additionalHttpHeaders.keySet()) {
                builder.append(key).append(",");
            }
        }
        Log.d(TAG, "loadUrl() called with: url = [" + url + "], additionalHttpHeaders = ["
                + builder + "]");
    }

    @Override
    public void loadUrl(String url, CallBackFunction callBack) {
        super.loadUrl(url, callBack);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers, CallBackFunction callBack) {
        super.loadUrl(url, headers, callBack);
    }
}

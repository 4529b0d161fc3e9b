// Stand-in for the JS bridge library (not served): client of a BridgeWebView; installs the bridge and reports page events.
package com.pic.jsbridge.webview;

import android.graphics.Bitmap;

import com.pic.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class BaseWebViewClient extends WebViewClient {
    private final BridgeWebView bridgeWebView;
    private final List<OnWebPageLifeCycleListener> lifeCycleListeners = new ArrayList<>();
    private OnErrorListener onErrorListener;

    public BaseWebViewClient(BridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return myShouldOverrideUrlLoading(webView, url);
    }

    /** True when the url was handled here and must not load. */
    protected boolean myShouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        for (OnWebPageLifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
            listener.onWebPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        bridgeWebView.onBridgePageFinished(url);
        for (OnWebPageLifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
            listener.onWebPageFinished();
        }
    }

    /** Main-frame load errors (the request form of this callback ends here too). */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (onErrorListener != null) {
            onErrorListener.onError(description);
        }
    }

    public void addOnWebPageLifeCycleListener(OnWebPageLifeCycleListener listener) {
        if (listener != null && !lifeCycleListeners.contains(listener)) {
            lifeCycleListeners.add(listener);
        }
    }

    public void removeOnWebPageLifeCycleListener(OnWebPageLifeCycleListener listener) {
        lifeCycleListeners.remove(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public interface OnWebPageLifeCycleListener {
        void onWebPageStarted(String url);

        void onWebPageFinished();
    }

    public interface OnErrorListener {
        void onError(String reason);
    }
}

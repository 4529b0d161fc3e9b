/*
 * WebView client that lets the app intercept navigation and resource requests before the base
 * bridge client handles them. Navigation goes first to an optional OnInterceptUrlListener, then to
 * UrlJumpProxy; resource requests go first to PixelInterceptor.
 */
package com.garnevik.h5.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.pic.jsbridge.BridgeWebView;
import com.pic.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class AppWebViewClient extends BaseWebViewClient {
    private  OnInterceptUrlListener listener;

    /**
     * Package-private, so only code in this package, such as BaseWebView, can create one.
     */
    AppWebViewClient(BridgeWebView bridgeWebView) {
        super(bridgeWebView);
    }

    @Override
    protected boolean myShouldOverrideUrlLoading(WebView webView, String url) {

        // The || short-circuits: when the listener returns true, UrlJumpProxy is not consulted;
        // either true result returns without calling the base implementation.
        if ((listener != null&& listener.getUrl(url)) ||
            UrlJumpProxy.filterAndHandleUrl(webView.getContext(), url, webView)) {
            return true;
        }
        return super.myShouldOverrideUrlLoading(webView, url);
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

        super.onPageStarted(webView, url,bitmap);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // A null response means not handled, so the request falls through to the base client.
        WebResourceResponse response = PixelInterceptor.intercept(webView.getContext(), request);
        if(response != null) {
            return response;
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Switches the view to a hardware layer after each page finishes loading.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setOnInterceptUrlListener(OnInterceptUrlListener listener){
        this.listener=listener;
    }

    public interface OnInterceptUrlListener {
      boolean getUrl(String url);
    }
}

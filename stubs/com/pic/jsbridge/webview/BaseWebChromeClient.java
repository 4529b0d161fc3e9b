// Stand-in for the JS bridge library (not served): chrome client passing progress, title and file choosing to listeners.
package com.pic.jsbridge.webview;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BaseWebChromeClient extends WebChromeClient {
    private OnProgressChangedListener onProgressChangedListener;
    private onReceivedTitleListener titleListener;
    private OpenFileChooserCallBack openFileChooserCallBack;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleListener != null) {
            titleListener.onReceivedTitle(view, title);
        }
    }

    /** Without a chooser callback the page's file input gets no files. */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        if (openFileChooserCallBack != null) {
            return openFileChooserCallBack.onShowFileChooser(filePathCallback, params);
        }
        return super.onShowFileChooser(view, filePathCallback, params);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }

    public void setOnReceivedTitleListener(onReceivedTitleListener listener) {
        titleListener = listener;
    }

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
        openFileChooserCallBack = callBack;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(WebView view, int newProgress);
    }

    public interface onReceivedTitleListener {
        void onReceivedTitle(WebView view, String title);
    }

    public interface OpenFileChooserCallBack {
        /** Returns true when it will answer filePathCallback (with null when nothing was chosen). */
        boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams params);
    }
}

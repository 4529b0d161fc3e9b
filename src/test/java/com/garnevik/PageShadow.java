package com.garnevik;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web engine's part under Robolectric: each page load finishes (the client hears onPageStarted/onPageFinished)
 * and joins the history, and every script the app runs in a page is kept, so the host sees what the app sends.
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    /** Scripts that the app ran in any page, oldest first. */
    static final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        boolean page = !url.startsWith("javascript:");
        if (page) {
            performSuccessfulPageLoadClientCallbacks();
        }
        super.loadUrl(url, headers);
        if (page) {
            pushEntryToHistory(url);
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        synchronized (scripts) {
            scripts.add(script);
        }
        super.evaluateJavascript(script, callback);
    }
}

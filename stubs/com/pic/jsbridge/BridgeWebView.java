// Stand-in for the JS bridge library (not served): a WebView whose page and app call each other's named handlers.
// Page side (injected when a page finishes loading): window.WebViewJavascriptBridge with registerHandler(name, fn),
// callHandler(name, data, callback) and init(defaultHandler); a 'WebViewJavascriptBridgeReady' event tells the page.
// Messages are JSON {handlerName, data, callbackId} and answers {responseId, responseData}; data travels as text.
package com.pic.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String JS_RECEIVER = "_nativeBridge";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function text(d){return d==null||typeof d==='string'?d:JSON.stringify(d);}"
            + "function send(m){window." + JS_RECEIVER + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:text(data)};"
            + "if(cb){var id='cb_'+(++seq)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName]||defaultHandler;if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:text(r)});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages to the page sent before its first load finished; null afterwards. */
    private List<String> startupMessages = new ArrayList<>();
    private CallBackFunction pageLoadCallback;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Receiver(), JS_RECEIVER);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatch(message.toString());
    }

    /** A javascript: url is run and its value goes to callBack; a page url calls back with the url once loaded. */
    public void loadUrl(String url, CallBackFunction callBack) {
        if (url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()), callBack::onCallBack);
        } else {
            pageLoadCallback = callBack;
            loadUrl(url);
        }
    }

    public void loadUrl(String url, Map<String, String> headers, CallBackFunction callBack) {
        pageLoadCallback = callBack;
        loadUrl(url, headers);
    }

    /** Called by BaseWebViewClient when a page has finished: installs the page side and sends what waited. */
    public void onBridgePageFinished(String url) {
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            List<String> waiting = startupMessages;
            startupMessages = null;
            for (String message : waiting) {
                dispatch(message);
            }
        }
        if (pageLoadCallback != null) {
            CallBackFunction callBack = pageLoadCallback;
            pageLoadCallback = null;
            callBack.onCallBack(url);
        }
    }

    private void dispatch(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatch(message));
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(message);
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + message + ");", null);
    }

    private void handleMessageFromPage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("responseId")) {
                CallBackFunction callBack = responseCallbacks.remove(message.getString("responseId"));
                if (callBack != null) {
                    callBack.onCallBack(text(message, "responseData"));
                }
                return;
            }
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) {
                return;
            }
            final String callbackId = message.has("callbackId") ? message.getString("callbackId") : null;
            handler.handler(text(message, "data"), data -> {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                dispatch(response.toString());
            });
        } catch (JSONException e) {
            // Not a bridge message: ignored.
        }
    }

    private static String text(JSONObject message, String key) throws JSONException {
        return message.isNull(key) ? null : message.get(key).toString();
    }

    /** The page's entry point; it is called on a JavaScript thread, handlers run on the main thread. */
    private class Receiver {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(() -> handleMessageFromPage(json));
        }
    }
}

package com.garnevik.h5.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garnevik.BuryUtils;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.HmacSHA1;
import com.garnevik.common.utils.RandomUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.content.HttpHeadUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class PixelInterceptor {

    static final String ENABLE_PIXEL_CHANNEL_INJECT = "enable_pixel_channel_inject";
    private static final String TAG = "PixelInterceptor";
    private static final Pattern PIXEL_PATTERN =
            Pattern.compile("^http(s)?://p\\.stats-host\\.example/p\\.gif(\\?.*)?$");

    private PixelInterceptor() {
    }

    static WebResourceResponse intercept(Context context, WebResourceRequest request) {
        if (context == null || request == null) {
            return null;
        }
        if (!SpUtil.getBoolean(context, ENABLE_PIXEL_CHANNEL_INJECT, true)) {
            return null;
        }
        String method = request.getMethod();
        String originalUrl = request.getUrl() == null ? "" : request.getUrl().toString();
        if (!"get".equalsIgnoreCase(method) || TextUtils.isEmpty(originalUrl)
                || !PIXEL_PATTERN.matcher(originalUrl).matches()) {
            return null;
        }
        try {
            Map<String, String> params = parseQuery(originalUrl);
            String channel = HttpHeadUtils.getPackageChannelId(context);
            if (TextUtils.isEmpty(channel)) {
                channel = HttpHeadUtils.getQuDaoId(context);
            }
            if (!TextUtils.isEmpty(channel)) {
                params.put("channel", channel);
                params.put("us", channel);
            }
            params.put("ui", BuryUtils.getUi(context));
            putIfEmpty(params, "pt", "android");
            putIfEmpty(params, "sv", String.valueOf(Build.VERSION.SDK_INT));
            putIfEmpty(params, "ver", getVersionName(context));
            putIfEmpty(params, "ab", context.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("testABC", "o"));

            LoginInfoSaveBean userInfo = SpUtil.getUserInfo(context);
            String authKey = userInfo == null ? "" : safeString(userInfo.getAuth_key());
            String accessToken = userInfo == null ? "" : safeString(userInfo.getAccess_token());
            putIfEmpty(params, "auth_key", authKey);
            if (!TextUtils.isEmpty(authKey)) {
                String nonce = params.get("nonce");
                String timestamp = params.get("timestamp");
                if (TextUtils.isEmpty(nonce)) {
                    nonce = RandomUtils.getSuiji();
                    params.put("nonce", nonce);
                }
                if (TextUtils.isEmpty(timestamp)) {
                    timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    params.put("timestamp", timestamp);
                }
                String signSrc = "GET" + "/p.gif" + "?accessToken=" + accessToken + "&nonce=" + nonce + "&timestamp=" + timestamp;
                params.put("sign", HmacSHA1.hmacSha1(authKey, signSrc));
            } else {
                params.remove("sign");
            }
            String targetUrl = rebuildUrl(originalUrl, params);
            Log.d(TAG, "forward pixel request");
            return forward(targetUrl, request.getRequestHeaders());
        } catch (Exception e) {
            Log.e(TAG, "intercept pixel failed", e);
            return null;
        }
    }

    private static WebResourceResponse forward(String targetUrl, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(targetUrl).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setRequestMethod("GET");
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }

        InputStream responseStream = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (responseStream == null) {
            responseStream = new ByteArrayInputStream(new byte[0]);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = responseStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            try {
                responseStream.close();
            } catch (IOException ignored) {
            }
            conn.disconnect();
        }

        String mimeType = conn.getContentType();
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/gif";
        }
        String encoding = conn.getContentEncoding();
        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF-8";
        }
        return new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(bos.toByteArray()));
    }

    private static Map<String, String> parseQuery(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        int q = url.indexOf('?');
        if (q < 0 || q >= url.length() - 1) {
            return map;
        }
        String query = url.substring(q + 1);
        String[] segments = query.split("&");
        for (String segment : segments) {
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            int eq = segment.indexOf('=');
            String key = eq >= 0 ? segment.substring(0, eq) : segment;
            String value = eq >= 0 ? segment.substring(eq + 1) : "";
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String rebuildUrl(String originalUrl, Map<String, String> mergedParams) {
        int q = originalUrl.indexOf('?');
        String base = q >= 0 ? originalUrl.substring(0, q) : originalUrl;

        String originalQuery = q >= 0 && q < originalUrl.length() - 1 ? originalUrl.substring(q + 1) : "";
        Map<String, String> finalParams = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(originalQuery)) {
            String[] segments = originalQuery.split("&");
            for (String segment : segments) {
                if (TextUtils.isEmpty(segment)) {
                    continue;
                }
                int eq = segment.indexOf('=');
                String key = decode(eq >= 0 ? segment.substring(0, eq) : segment);
                if (finalParams.containsKey(key)) {
                    continue;
                }
                String value = mergedParams.containsKey(key) ? mergedParams.get(key) : decode(eq >= 0 ? segment.substring(eq + 1) : "");
                finalParams.put(key, value);
            }
        }

        for (Map.Entry<String, String> entry : mergedParams.entrySet()) {
            if (!finalParams.containsKey(entry.getKey())) {
                finalParams.put(entry.getKey(), entry.getValue());
            } else {
                finalParams.put(entry.getKey(), entry.getValue());
            }
        }

        StringBuilder sb = new StringBuilder(base);
        if (!finalParams.isEmpty()) {
            sb.append('?');
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : finalParams.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static void putIfEmpty(Map<String, String> map, String key, String value) {
        if (TextUtils.isEmpty(map.get(key)) && value != null) {
            map.put(key, value);
        }
    }

    private static String safeString(String value) {
        return value == null ? "" : value;
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static String decode(String value) {
        try {
            return value == null ? "" : URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value == null ? "" : value;
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return value == null ? "" : value;
        }
    }
}

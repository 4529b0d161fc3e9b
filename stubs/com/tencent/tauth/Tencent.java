// Stand-in for the social sign-in and share SDK (not served): keeps the session token; login and share report that its app is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

public class Tencent {
    private static final int ERROR_NOT_INSTALLED = -6;

    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /** Valid while a token and openid are set and the token has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresAt;
    }

    /** expiresIn is the token lifetime in seconds, as the server hands it out. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            expiresAt = 0;
        }
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    /** Like the SDK without its app, tells the user (as shareToQQ does); the listener hears the error. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Toast.makeText(activity, "未安装QQ，无法登录", Toast.LENGTH_SHORT).show();
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "app is not installed", null));
        return ERROR_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Toast.makeText(activity, "未安装QQ，无法分享", Toast.LENGTH_SHORT).show();
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "app is not installed", null));
    }

    /** No activity of the SDK is ever started, so no result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

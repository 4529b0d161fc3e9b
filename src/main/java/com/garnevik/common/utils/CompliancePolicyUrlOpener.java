/*
 * Opens a URL in a Custom Tab when given a live Activity. Otherwise, or if building or launching
 * the tab throws, it falls back to an ACTION_VIEW intent. A null context or empty URL does
 * nothing.
 */
package com.garnevik.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

public final class CompliancePolicyUrlOpener {

    private CompliancePolicyUrlOpener() {
    }

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .build();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing or destroyed activity skips the Custom Tab and falls through to the
                // plain intent.
                if (!activity.isFinishing() && !isActivityDestroyed(activity)) {
                    customTabsIntent.launchUrl(activity, uri);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This call is not guarded, so an ActivityNotFoundException propagates when no app can
        // view the URI.
        context.startActivity(intent);
    }

    private static boolean isActivityDestroyed(Activity activity) {
        // Activity.isDestroyed() requires API level 17 or higher.
        return activity.isDestroyed();
    }
}

// Stand-in for the deep-link analytics SDK (not served): links are resolved by its server, so every request reports an error.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

public class MobclickLink {
    private static final String UNAVAILABLE = "link service is not available";

    /** A launch without a link (null uri) is not a request. */
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri != null) {
            listener.onError(UNAVAILABLE);
        }
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onError(UNAVAILABLE);
    }
}

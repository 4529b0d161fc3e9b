/*
 * Chooses the storage or media read permissions that match the running Android version and checks
 * whether they are granted. It also reports when saving needs the legacy write permission, which
 * can be checked separately. The helper only checks permissions and never requests them.
 */
package com.garnevik.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class MediaStoragePermissionHelper {
    private MediaStoragePermissionHelper() {}

    /**
     * INFO: 读取相册所需权限（Android 13+ 区分图片与视频，includeVideo 为 true 时同时请求视频权限）
     */
    public static String[] readMediaPermissions(boolean includeVideo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (includeVideo) {
                return new String[] { Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO };
            }
            return new String[] { Manifest.permission.READ_MEDIA_IMAGES };
        }
        // Below API 33 there is a single read permission, so includeVideo makes no difference.
        return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
    }

    public static boolean hasReadMedia(Context context, boolean includeVideo) {
        // A missing context is reported as not granted.
        if (context == null) return false;
        for (String p : readMediaPermissions(includeVideo)) {
            // Every permission must be granted. On API 33+ with includeVideo true, granting images
            // but not video gives false.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * INFO: 旧设备保存（Android 9 及以下）需要 WRITE_EXTERNAL_STORAGE
     */
    public static boolean needsWriteExternalForLegacySave() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean hasWriteExternal(Context context) {
        if (context == null) return false;
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}

package com.garnevik.common.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * 清除本应用内部缓存 (/data/data/<package>/cache): deletes its contents, keeps the folder.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}

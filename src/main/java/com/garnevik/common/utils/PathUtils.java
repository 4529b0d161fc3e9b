/*
 * Builds file paths under two folders on external storage, a temp folder and a log folder, which
 * are created once when the class loads. Most path methods name the file after the current time to
 * the second, and they return null when the folders were not set up. getCacheSize and clearCache
 * work on the same two folders, summing or deleting their direct children.
 */
package com.garnevik.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PathUtils {

    private static final String TAG = PathUtils.class.getSimpleName();

    /**
     * APPNAME is both the folder name under external storage and the prefix of every generated
     * file name.
     */
    private static final String APPNAME = "demoapp";             // App Name 文件夹

    private static final String DIR_TEMP = APPNAME + "/temp";   // APP TMP data 临时文件夹
    private static final String DIR_LOG = APPNAME + "/log";

    public static final String FOLDER_AVATAR = "demostudio/app/PhotoHead";   //头像所在文件下
    public static final String FOLDER_MEDIAAVATAR = "demostudio/app/media";   //自媒体头像所在文件下
    public static final String FOLDER_IDNUMBER = "demostudio/app/idcard";   //身份证图片存放文件下
    public static final String FOLDER_FEEDBACK = "demostudio/app/feedback";   //反馈图片存放文件下
    public static final String FOLDER_LOG = "demostudio/app/log";
    public static final String FOLDER_LOGOPIC = "demostudio/app/spread/logo";
    public static final String FOLDER_SPREADPIC = "demostudio/app/spread";
    public static final String FOLDER_COMPANYPIC = "demostudio/app/company";


    private static File tempDir;
    public static File logDir;

    static {
        // Runs once at class load. If storage is not mounted, both folders stay null, and every
        // method that depends on them returns null or 0 or does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempDir = new File(Environment.getExternalStorageDirectory(), DIR_TEMP);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            logDir = new File(Environment.getExternalStorageDirectory(), DIR_LOG);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
        }
    }

    /**
     * 获取本地图片路径
     *
     * @return 本地图片路径
     */

    public static String getLocalImgPath() {
        if (tempDir == null) {
            return null;
        }
        // The stamp has one-second resolution, so two calls within the same second return the same
        // path, in the form demoapp_<yyyyMMddHHmmss>.jpg.
        String tt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(tempDir, APPNAME
                + "_" + tt + ".jpg");
        return file.getPath();
    }

    /**
     * 获取心电图记录的图片文件
     *
     * @return 获取图片
     */
    public static File getRecordImgFile() {
        if (tempDir == null) {
            return null;
        }
        String tt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Uses the same naming as getLocalImgPath but returns a File with a .png extension.
        return new File(tempDir, APPNAME + "_" + tt + ".png");
    }

    /**
     * 获取心电图记录的图片路径
     *
     * @return 获取图片路径
     */
    public static String getRecordImgPath() {
        if (tempDir == null) {
            return null;
        }
        // Unlike getRecordImgFile, the name uses a fixed constant instead of the current time, so
        // every call returns the same path.
        return tempDir.getPath() + "/" + APPNAME + "_" + "20170302213930" + ".png";
    }

    /**
     * 裁剪图片输出路径
     *
     * @return 获取裁剪后图片路径
     */
    public static String getTailorImgPath() {
        if (tempDir == null) {
            return null;
        }
        // Produces the same pattern as getLocalImgPath, so both give the same path when called
        // within one second.
        String tt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(tempDir, APPNAME
                + "_" + tt + ".jpg");
        return file.getPath();
    }

    /**
     * 获取心电数据文件名称
     */
    public static String getEcgDataFileName() {
        String tt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Builds only a file name, with no folder, so it still works when external storage is
        // unavailable.
        return tt + ".demoapp";
    }

    public static File[] getLogFiles() {
        if (logDir == null) {
            return null;
        } else {
            // listFiles returns null when the folder is missing or cannot be read, so callers must
            // handle null here as well.
            return logDir.listFiles();
        }
    }

    public static String getLogPath() {
        if (logDir == null) {
            return null;
        }
        String tt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(logDir, APPNAME
                + "_" + tt + ".log");
        return file.getPath();
    }

    /**
     * 获取apk 路径
     */
    public static String getApkPath() {
        if (tempDir == null) {
            return null;
        }
        String tt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(tempDir, APPNAME
                + "_" + tt + ".apk");
        return file.getPath();
    }

    public static String getDataPath() {
        if (tempDir == null) {
            return null;
        }
        String tt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(tempDir, APPNAME
                + "_" + tt + ".txt");
        return file.getPath();
    }

    /**
     * Returns a random UUID name that keeps the extension from the last dot: "photos/cat.jpg"
     * gives "<uuid>.jpg", while null, empty or dot-less input gives the UUID alone.
     */
    public static String getUploadFilePath(String filePath) {
        String extendName = "";
        int dot = -1;
        if (!TextUtils.isEmpty(filePath)) {
            dot = filePath.lastIndexOf(".");
        }

        if (dot != -1) {
            extendName = filePath.substring(dot, filePath.length());
        }
        String fileName = UUID.randomUUID().toString() + extendName;
        return fileName;
    }

    /**
     * 获取缓存大小
     *
     * @return 缓存大小
     */
    public static long getCacheSize() {
        // getFolderLength returns 0 for a null folder, so the total is 0 when storage was
        // unavailable.
        return getFolderLength(tempDir) + getFolderLength(logDir);
    }

    /**
     * 计算文件夹大小
     *
     * @param dir 文件指针
     * @return 文件大小
     */
    public static long getFolderLength(File dir) {
        // Adds only direct children, not the contents of subfolders, and a null or missing folder
        // yields 0; for example, files of 100 and 250 bytes give 350.
        int sum = 0;
        if (dir != null) {

            if (dir.exists()) {

                File[] flist = dir.listFiles();

                if (flist != null) {

                    for (int i = 0; i < flist.length; i++) {

                        sum = (int) (sum + flist[i].length());

                    }

                }

            } else {

                return 0;

            }

        }

        return sum;

    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        clearFolder(tempDir);
        clearFolder(logDir);
    }

    public static void clearFolder(File folder) {
        // Deletes only direct children and ignores each result. File.delete does not remove a
        // non-empty subfolder, so its contents remain.
        if (folder == null || !folder.exists()) {
            return;
        }
        File[] child = folder.listFiles();
        if (child != null) {
            for (int i = 0; i < child.length; i++) {
                child[i].delete();
            }
        }
    }

}

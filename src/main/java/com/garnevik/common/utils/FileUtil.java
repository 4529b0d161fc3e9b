package com.garnevik.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Saves the bitmap as PNG into the public Pictures folder (the gallery), e.g. for sharing a
     * local picture.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return writeBitmap(bitmap, new File(dir, fileName), Bitmap.CompressFormat.PNG);
    }

    /**
     * Saves the picture to share as JPEG in the app's external files folder ("sharedata"); null
     * if it cannot be written.
     */
    public static File saveSharePic(Context context, Bitmap bitmap) {
        File dir = new File(context.getExternalFilesDir(null), "sharedata");
        return saveSharePic2(context, bitmap, new File(dir, System.currentTimeMillis() + ".jpg").getPath());
    }

    /**
     * Saves the picture to share as JPEG under the given full path; null if it cannot be written.
     */
    public static File saveSharePic2(Context context, Bitmap bitmap, String filePath) {
        try {
            return writeBitmap(bitmap, new File(filePath), Bitmap.CompressFormat.JPEG);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
        }
        return file;
    }

    /**
     * Whole file content, or null if it cannot be read.
     */
    public static byte[] read(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream to its end (the stream is not closed).
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Size as text with two decimals: B, KB, MB or GB (1024 steps), e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String saveBytesToPublicDcim(Context context, byte[] content, String fileName, String mimeType) throws IOException {
        return saveStreamToPublicDcim(context, new ByteArrayInputStream(content), fileName, mimeType);
    }

    /**
     * Writes the stream into the public DCIM folder and returns the file's path. From Android 10
     * on it goes through MediaStore (images or videos by mimeType), so it shows in the gallery
     * at once; below that the caller asks for a media scan.
     */
    public static String saveStreamToPublicDcim(Context context, InputStream in, String fileName, String mimeType) throws IOException {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri collection = mimeType != null && mimeType.startsWith("video/")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                throw new IOException("MediaStore insert failed: " + fileName);
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("cannot open " + uri);
                }
                copy(in, out);
            }
            return new File(dcim, fileName).getPath();
        }
        if (!dcim.exists()) {
            dcim.mkdirs();
        }
        File file = new File(dcim, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file.getPath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}

/*
 * Saves a downloaded Retrofit response body to public DCIM storage through FileUtil and passes the
 * resulting path to a DownloadListener. Images are read fully into memory so their leading bytes
 * can help pick a file extension. Videos are streamed straight to FileUtil as MP4. On Android
 * versions below API 29, both paths broadcast a media-scanner request so the new file shows up in
 * the gallery. Each file name is a PIC_ or VIDEO_ prefix plus the current epoch milliseconds.
 */
package com.garnevik.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.garnevik.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadUtil {

    /**
     * Buffers the whole body before saving, because determineImageFormat needs the first bytes
     * when the Content-Type header does not name the format.
     */
    public static void writePic2Disk(Context context, boolean isDownload, boolean isAlert, Response<ResponseBody> response, DownloadListener listener) throws IOException {
        InputStream inputStream = response.body().byteStream();

        if (inputStream == null) return;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        // Copies in 1 KB chunks until read returns -1 at end of stream; the ByteArrayOutputStream
        // grows as needed.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.close();
        inputStream.close();

        byte[] content = outputStream.toByteArray();

        // 获取MIME类型并确定文件扩展名
        String mimeType = response.body().contentType() != null ? response.body().contentType().toString() : "";
        // mimeType is an empty string, never null, when the body has no Content-Type, so
        // determineImageFormat can call contains on it without a null check.
        String fileExtension = determineImageFormat(mimeType, content);
        String fileName = "PIC_" + System.currentTimeMillis() + "." + fileExtension;

        try {
            // When the header was absent, the MIME type is derived from the extension. For
            // example, no Content-Type plus bytes that start with the PNG signature give extension
            // png and MIME image/png, while jpg maps to image/jpeg.
            String filePath = FileUtil.saveBytesToPublicDcim(context, content, fileName, 
                mimeType != null && !mimeType.isEmpty() ? mimeType : "image/" + (fileExtension.equals("jpg") ? "jpeg" : fileExtension));
            
            // 在Android 9及以下手动通知媒体库刷新，使图片能在相册中显示
            if (Build.VERSION.SDK_INT < 29 && filePath != null && !filePath.isEmpty()) {
                android.content.Intent intent = new android.content.Intent(
                        android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        android.net.Uri.fromFile(new java.io.File(filePath)));
                context.sendBroadcast(intent);
            }
            
            // The listener runs on the calling thread inside the try, so an exception it throws is
            // also wrapped in the IOException below.
            listener.onFinish(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("save image failed", e);
        }
    }

    /**
     * Hands the stream to FileUtil without buffering and always uses .mp4 and video/mp4, whatever
     * the Content-Type says. The finally block closes the stream, and exceptions reach the caller
     * unwrapped.
     */
    public static void writeVideo2Disk(Context context, Response<ResponseBody> response, DownloadListener listener) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = response.body().byteStream();
            String fileName = "VIDEO_" + System.currentTimeMillis() + ".mp4";
            
            // 保存视频文件
            String filePath = FileUtil.saveStreamToPublicDcim(context, inputStream, fileName, "video/mp4");
            
            // 在Android 9及以下手动通知媒体库刷新，使视频能在相册中显示
            if (Build.VERSION.SDK_INT < 29 && filePath != null && !filePath.isEmpty()) {
                // 扫描文件，将其添加到媒体库
                android.content.Intent intent = new android.content.Intent(
                        android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        android.net.Uri.fromFile(new java.io.File(filePath)));
                context.sendBroadcast(intent);
            }
            
            listener.onFinish(filePath);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * 根据MIME类型和内容确定图片格式
     */
    private static String determineImageFormat(String mimeType, byte[] content) {
        // 优先使用MIME类型判断
        if (mimeType.contains("image/jpeg") || mimeType.contains("image/jpg")) {
            // The checks use contains, so a header with parameters after the type, such as a
            // charset, still resolves here.
            return "jpg";
        } else if (mimeType.contains("image/png")) {
            return "png";
        } else if (mimeType.contains("image/gif")) {
            return "gif";
        } else if (mimeType.contains("image/webp")) {
            return "webp";    
        }
        
        // 如果MIME类型无法判断，尝试通过文件头字节判断
        if (content.length >= 4) {
            // JPEG文件头: FF D8
            if ((content[0] & 0xFF) == 0xFF && (content[1] & 0xFF) == 0xD8) {
                // Bytes are masked with 0xFF because Java bytes are signed: 0xFF and 0xD8 stored
                // in a byte are negative and would never equal the int literals.
                return "jpg";
            }
            // PNG文件头: 89 50 4E 47
            else if ((content[0] & 0xFF) == 0x89 && content[1] == 0x50 && content[2] == 0x4E && content[3] == 0x47) {
                // Only values of 0x80 and above need masking, so this check masks its first byte
                // and compares the rest directly.
                return "png";
            }
            // GIF文件头: 47 49 46
            else if (content[0] == 0x47 && content[1] == 0x49 && content[2] == 0x46) {
                return "gif";
            }
            // WebP文件头: 52 49 46 46
            else if (content[0] == 0x52 && content[1] == 0x49 && content[2] == 0x46 && content[3] == 0x46) {
                return "webp";
            }
        }
        
        // 默认返回jpg
        return "jpg";
    }
}

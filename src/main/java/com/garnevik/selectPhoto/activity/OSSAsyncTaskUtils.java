/*
 * Uploads one image to Alibaba Cloud OSS and reports the outcome through OnclickUpLoadPicCallBack.
 * Both upPicFilePath overloads read the image into a byte array and delegate to upPic, which
 * builds a fresh OSS client signed with STS credentials from the app's token endpoint, names the
 * object by the current date and time, and attaches an OSS upload callback so the app server
 * records the file. The server's reply to that callback is parsed into CallBackBean and turned
 * into a string result for the given position. Login state chooses the callback endpoint and
 * whether a user id or auth key identifies the uploader.
 */
package com.garnevik.selectPhoto.activity;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.garnevik.App;
import com.garnevik.R;
import com.garnevik.common.utils.FileUtil;
import com.garnevik.common.utils.OnclickUpLoadPicCallBack;
import com.garnevik.selectPhoto.bean.CallBackBean;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

public class OSSAsyncTaskUtils {

    /**
     * 上传单张图片
     */
    public static OSSAsyncTask upPicFilePath(Context
                                                     context, String path, String pathName, int type, int pos, OnclickUpLoadPicCallBack callBack) {
        // Reads the whole file at path into memory before uploading; type and pos pass through
        // unchanged to upPic.
        return upPic(context, FileUtil.read(path), pathName, type, pos, callBack);
    }

    public static OSSAsyncTask upPicFilePath(Context
                                                     context, Uri uri, String pathName, int type, int pos, OnclickUpLoadPicCallBack callBack) throws Exception {
        // Opens the content URI through the ContentResolver so gallery or document URIs can be
        // uploaded without a file path; failure to open propagates as the declared Exception.
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        return upPic(context, FileUtil.readStream(inputStream), pathName, type, pos, callBack);
    }


    public static OSSAsyncTask upPic(Context context, byte[] bytes, String pathName, int type, int postion, OnclickUpLoadPicCallBack callBack) {
        // OSSAuthCredentialsProvider requests temporary STS credentials from this endpoint when
        // the client needs to sign a request.
        String serverUrl = context.getResources().getString(R.string.app_service_host_api) + "/v4/oss/stsToken";
        String callbackurl;
        // Logged-in and visitor uploads are confirmed at different server callback endpoints; the
        // same check below picks the identity field in the callback body.
        if (App.app.getLoginStat()) {
            callbackurl = context.getResources().getString(R.string.app_service_host_api) + "/v4/oss/upload/callback";
        } else {
            callbackurl = context.getResources().getString(R.string.app_service_host_api) + "/v4/visitor/oss/upload/callback";
        }
        Log.e("url==", serverUrl + "---" + callbackurl);
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider(serverUrl);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        String endpoint = context.getResources().getString(R.string.app_oss_endpoint);
        // A new client is built on every upload, so configuration changed here applies from the
        // next call.
        OSS oss = new OSSClient(context, endpoint, provider, conf);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January yields 0 and is stored as 1; month and day are
        // not zero-padded.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The millisecond timestamp keeps names distinct for uploads on the same day unless two
        // start in the same millisecond.
        String str = year + "-" + month + "-" + day + "-" + System.currentTimeMillis() + ".jpg";
        Log.e("pathName===", str);


        // Objects are grouped into year/month/day folders under a fixed prefix; this same key is
        // also sent to the server as fileNameTrue.
        String objectKey = "tuguaishou_app_Android_img/" + year + "/" + month + "/" + day + "/" + str;
        PutObjectRequest put = new PutObjectRequest("tuguaishou-pic", objectKey, bytes);

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The content type is generic binary even though the name ends in .jpg.
        objectMetadata.setContentType("application/octet-stream");
        put.setMetadata(objectMetadata);
        // Double-brace initialisation builds the callback map; OSS posts callbackBody to
        // callbackUrl after storing the object, filling in the ${...} variables such as size,
        // mimeType and image height and width.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", callbackurl);
                if (App.app.getLoginStat()) {
                    // Logged-in uploads identify the owner by the saved user id.
                    put("callbackBody", "filename=${object}&size=${size}&mimeType=${mimeType}&uid=" + App.app.getInfoSave().getId() + "&fileNameTrue=" + objectKey + "&height=${imageInfo.height}&width=${imageInfo.width}&platform=" + "android");

                } else {
                    Log.e("1111", "filename=${object}&size=${size}&mimeType=${mimeType}&authKey=***");
                    // Visitor uploads identify the owner by the saved auth key instead.
                    put("callbackBody", "filename=${object}&size=${size}&mimeType=${mimeType}&authKey=" + App.app.getInfoSave().getAuth_key() + "&fileNameTrue=" + objectKey + "&height=${imageInfo.height}&width=${imageInfo.width}&platform=" + "android");
                }

            }

        });
        return oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("1111", "11111_--" + result.getServerCallbackReturnBody());
                // This body is the app server's reply to the OSS callback, not an OSS response, so
                // its stat and reason fields decide the result.
                CallBackBean bean = new Gson().fromJson(result.getServerCallbackReturnBody(), CallBackBean.class);
                Log.e("baen===", bean.toString());
                // Stat 1 means success; any other stat, or a reason matching neither string below,
                // produces no callback.
                if (bean.getStat() == 1) {
                    if (type == 999) {
                        // Type 999 asks for full picture details: id 12, a URL, width 800 and
                        // height 600 give "12,<url>,800,600" before encoding.
                        String resultString = bean.getData().getId() + "," + bean.getData().getPicUrl() + "," + bean.getData().getWidth() + "," + bean.getData().getHeight();
                        // Base64.DEFAULT wraps its output with line breaks, so the regex strips
                        // whitespace to leave one unbroken token.
                        callBack.onItemClick(Base64.encodeToString(resultString.getBytes(), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", ""), postion);
                    } else {
                        // Any other type receives only the picture id.
                        callBack.onItemClick(bean.getData().getId(), postion);
                    }
                } else if (bean.getStat() == 0 && bean.getReason().equals("图片审核不通过")) {
                    // A stat of 0 with the review-rejection reason is reported as "0".
                    if (callBack != null)
                        callBack.onItemClick("0", postion);
                } else if (bean.getStat() == 0 && bean.getReason().equals("最多上传3次!")) {
                    // The upload-limit reason is reported as "1", so callers tell both rejections
                    // apart from real ids by these values.
                    if (callBack != null)
                        callBack.onItemClick("1", postion);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                Log.e("clientExcepion===", (clientExcepion != null ? clientExcepion.getMessage() : null) + "----" + (serviceException != null ? serviceException.getMessage() : null));
                // Null signals a client or service failure, distinct from the "0" and "1"
                // rejection codes.
                if (callBack != null)
                    callBack.onItemClick(null, postion);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }

            }


        });
    }

}

/*
 * Sends app content to WeChat, QQ/Qzone and Weibo through their SDKs, and adds a few
 * image-encoding and download helpers. One shared instance from getInstance holds the current
 * Activity and the three SDK handles. regWeiXin, regQQ and regSina create those handles lazily and
 * must run before the matching share methods, which call them without null checks. Most WeChat
 * methods check that the client is installed, build a WXMediaMessage with fallback title and
 * description, attach a thumbnail and send a SendMessageToWX request to a chat (WXSceneSession) or
 * to Moments (WXSceneTimeline). When an image comes from a URL, Glide fetches it and the request
 * is sent later from the load callback, not before the method returns.
 */
package com.garnevik.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garnevik.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class ThridShareUtils {
    /**
     * The single shared instance. The first getInstance call creates it, and this static field
     * then keeps it along with every SDK handle registered on it.
     */
    private static ThridShareUtils mThridShareUtils;

    /**
     * The Activity used for SDK calls, toasts and most Glide loads. getInstance overwrites it on
     * every call, so it refers to whichever Activity was passed most recently.
     */
    private Activity mContext;

    /**
     * WeChat API handle, set only by regWeiXin. The WeChat share methods call isWXAppInstalled on
     * it first thing, so they need regWeiXin to have run.
     */
    private IWXAPI api;

    /**
     * Weibo API handle, set only by regSina. doWeiboShare and doWeiboVideoShare use it without a
     * null check.
     */
    private IWBAPI mWBAPI;
    /**
     * Used twice in regWeiXin: once to create the WeChat API and once to register the app with it.
     */
    public final String WX_APPID = "YOUR_WX_APP_ID";

    /**
     * Weibo app key, passed to AuthInfo together with the redirect URL and scope below.
     */
    private static final String APP_KY = "YOUR_WEIBO_APP_KEY";

    private static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * Comma-separated Weibo permissions requested through AuthInfo, joined into one string with no
     * spaces between entries.
     */
    private  static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";

   /**
    * QQ app id given to Tencent.createInstance in regQQ.
    */
   private final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Tencent SDK handle, set only by regQQ. Every QQ share method calls shareToQQ on it, and
     * initOpenidAndToken stores the returned token and OpenID on it.
     */
    private Tencent mTencent;

    /**
     * Private, so instances come only from getInstance.
     */
    private ThridShareUtils(Activity mActivity) {
        this.mContext = mActivity;
    }


    /**
     * Returns the shared instance and creates it only on the first call. Later calls keep the SDK
     * handles already registered and only swap in the new Activity. For example, calling it from
     * Activity A and then from B returns the same object, which is now bound to B.
     */
    public static ThridShareUtils getInstance(Activity mActivity){

        // A null field means this is the first call in the process, so the constructor stores the
        // Activity directly.
        if(mThridShareUtils == null) {
            mThridShareUtils = new ThridShareUtils(mActivity);
        } else {
            // On later calls only the Activity reference changes; api, mWBAPI and mTencent stay as
            // they were.
            mThridShareUtils.mContext = mActivity;
        }
        return mThridShareUtils;
    }

    /**
     * Creates and registers the WeChat API once. Later calls do nothing because api is then
     * non-null, so switching Activities does not re-create it.
     */
    public void regWeiXin(){
        if (api == null){
            // The false third argument turns off the SDK's app-signature check.
            api = WXAPIFactory.createWXAPI(mContext,WX_APPID,false);
            api.registerApp(WX_APPID);
        }
    }

    /**
     * Builds the Weibo AuthInfo and registers the SDK once. The outcome arrives through
     * SdkListener, and neither of its callbacks acts on the result.
     */
    public void regSina(){
        if (mWBAPI == null){
            // AuthInfo combines the app key, the redirect URL and the scope list into the
            // authorisation settings for registerApp.
            AuthInfo authInfo = new AuthInfo(mContext, APP_KY, REDIRECT_URL, SCOPE);
            mWBAPI = WBAPIFactory.createWBAPI(mContext);
            mWBAPI.registerApp(mContext, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                }

                @Override
                public void onInitFailure(Exception e) {
                }
            });
        }
    }
    /**
     * Loads imgUrl as a bitmap and, once it is ready, attaches it as the message image and hands
     * the message to Weibo. Only onResourceReady sends, so a failed load shares nothing. The
     * message is created up front and captured by the callback.
     */
    public void doWeiboShare(String imgUrl){
        WeiboMultiMessage message = new WeiboMultiMessage();

        // Glide.with(mContext) ties this load to the Activity's lifecycle, so leaving that
        // Activity before the bitmap arrives cancels the share. The WeChat methods load through
        // the application context instead.
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageObject imageObject = new ImageObject();
                        // The decoded bitmap is handed to the Weibo ImageObject as its image data,
                        // so no file is written.
                        imageObject.setImageData(resource);


                        message.imageObject = imageObject;

                        mWBAPI.shareMessage(mContext, message, true);

                    }

                    // Nothing needs releasing here, because the bitmap is used only inside
                    // onResourceReady and is not kept.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }
    /**
     * Shares a video without loading it. The URL string is parsed into a Uri and set as the video
     * path, and the message goes straight to Weibo.
     */
    public void doWeiboVideoShare(String videoUrl){
        WeiboMultiMessage message = new WeiboMultiMessage();
        VideoSourceObject videoObject = new VideoSourceObject();
        videoObject.videoPath = Uri.parse(videoUrl);
        message.videoSourceObject = videoObject;
        mWBAPI.shareMessage(mContext, message, true);
    }
    /**
     * Exposes the Weibo handle, which is null until regSina has run.
     */
    public IWBAPI getWeibo(){
        return mWBAPI;
    }

    /**
     * Creates the Tencent instance once. It uses the application context, so it does not hold on
     * to the Activity, and passes a FileProvider authority string as the third argument.
     */
    public void regQQ(){
        if (mTencent == null) {
            mTencent =  Tencent.createInstance(APP_ID, mContext.getApplicationContext(),"com.ips_app.fileProviderqq");

        }
    }

    /**
     * Shares a web-page link to a WeChat chat, using the caller's bitmap as the thumbnail. bitmap
     * must be non-null because it is compressed without a check.
     */
    public void shareContentToWeiXin(String targetUrl, String title, String description,Bitmap bitmap){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // A null or empty title falls back to the fixed app name, and the description below
            // falls back to the fixed welcome text in the same way.
            if (title == null || "".equals(title)) {
                msg.title = "图怪兽";
            }else {
                msg.title = title;
            }
            Log.i("===", "shareContentToWeiXin: "+description);
            if (description == null || "".equals(description)) {
                msg.description = "图怪兽欢迎你的加入";
            }else {
                msg.description = description;
            }
            // The thumbnail is re-encoded as JPEG at falling quality. The loop compares against 32
            // bytes and any JPEG stream is longer than that, so it encodes at 8, 6, 4 and 2 and
            // stops when quality reaches 0. thumbData therefore ends up as the quality-2 encoding.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 8, baos);
            int quality = 8;
            while (baos.toByteArray().length > 32 && quality != 0) {
                // reset discards the previous attempt, so each pass measures only the newest
                // encoding.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality-=2;
            }
            Log.e("tian2","shareContentToWeiXin: "+baos.toByteArray().length);
            msg.thumbData = baos.toByteArray();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the type prefix followed by the current time in milliseconds,
            // so requests of the same type differ only by time.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends to a single chat. The Moments variants send the same kind of
            // request with WXSceneTimeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            // Shown when WeChat is not installed. No request is sent in that case.
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Encodes a bitmap as PNG bytes. PNG is lossless, so the quality value 100 does not change the
     * output. With needRecycle true the bitmap is recycled after encoding, so callers must not use
     * it afterwards. compress has to come first because a recycled bitmap cannot be encoded.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // The bytes are already copied into result at this point, and closing a
        // ByteArrayOutputStream has no effect on them.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Shares an image file by path to a WeChat chat. WeChat reads the full image from imgPath
     * itself, while this code supplies only a thumbnail.
     */
    public void shareLocalPicToWeiXin(String imgPath){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(imgPath);


            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            // decodeFile returns null for a path it cannot decode, and createScaledBitmap then
            // throws. The thumbnail is forced to 100x100, so non-square images are stretched.
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            msg.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A plain millisecond timestamp is the transaction id here, without the type prefix
            // that buildTransaction adds.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shares a WeChat mini-program card that opens the shareEntry page, with the image at
     * wangluoUrl as its thumbnail. origin is appended as the platform parameter.
     */
    public void shareWangLuoPicToWeiXinXiaochengXu(String utId, String wangluoUrl, String origin){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            // Glide delivers the bitmap asynchronously. On failure the error drawable goes to
            // onLoadFailed, which this target does not override, so no card is sent.
            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(wangluoUrl)
                    .error(R.mipmap.actiondefault)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // User id, name and avatar are read from SpUtil when the image
                            // arrives, not when the method is called.
                            String id = SpUtil.getUserInfo(mContext).getId();

                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = "http://www.qq.com";
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                            miniProgramObj.userName = "YOUR_SHARE_MINIPROGRAM_ID";
                            // With an avatar, the head parameter carries it. Without one, head is
                            // left empty, giving a path ending in
                            // &name=<username>&head=&platform=<origin>.
                            if (!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                                miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+id+"&utid="+utId+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="+SpUtil.getUserInfo(mContext).getAvatar()
                                        +"&platform="+origin    ;
                            }else {
                                miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+id+"&utid="+utId+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="
                                        +"&platform="+origin;
                            }

                            Log.e("tian","id:"+id +" utid "+utId);
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            // The title is a fixed promotional line, and the description is left
                            // empty.
                            msg.title = "推荐你一个作图神器，海量模板，十秒出图！";
                            msg.description = "";
                            // The thumbnail is the loaded bitmap passed through
                            // BitmapUtil.ScalingCompression with 128, as in the other mini-program
                            // shares.
                            Bitmap bitmap = BitmapUtil.ScalingCompression(resource, 128);
                            msg.setThumbImage(bitmap);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    });

        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same mini-program flow as shareWangLuoPicToWeiXinXiaochengXu, but it opens the shareMark
     * page with market=1 and no platform parameter, and it takes its title from the caller.
     */
    public void shareRiQianToWeiXinXiaochengXu(String utId, String wangluoUrl, String Title){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(wangluoUrl)
                    .error(R.mipmap.actiondefault)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String id = SpUtil.getUserInfo(mContext).getId();

                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = "http://www.qq.com";
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                            miniProgramObj.userName = "YOUR_SHARE_MINIPROGRAM_ID";
                            if (!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                                // market is appended as the literal 1 in both branches. Only the
                                // head value differs with the avatar.
                                miniProgramObj.path = "/pages/share/shareMark?refer=pages/share/sharePreview&uid="+id+"&utid="+utId+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&market="+ 1 +"&head="+SpUtil.getUserInfo(mContext).getAvatar()   ;
                            }else {
                                miniProgramObj.path = "/pages/share/shareMark?refer=pages/share/sharePreview&uid="+id+"&utid="+utId+"&name="+SpUtil.getUserInfo(mContext).getUsername()+ "&market="+ 1 +"&head="
                                        ;
                            }

                            Log.e("tian","id:"+id +" utid "+utId);
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            // Titles over 47 characters keep their first 47 followed by an
                            // ellipsis, so a 60-character title becomes 50 characters in all. A
                            // null or empty Title uses the fixed promotional line.
                            if (!TextUtils.isEmpty(Title)){
                                if (Title.length() > 47){
                                    msg.title = Title.substring(0,47)+"...";
                                }else {
                                    msg.title = Title ;
                                }

                            }else {
                                msg.title = "推荐你一个作图神器，海量模板，十秒出图！";
                            }
                            msg.description = "";
                            Bitmap bitmap = BitmapUtil.ScalingCompression(resource, 128);
                            msg.setThumbImage(bitmap);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    });

        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Mini-program card that opens the red-packet activity page with the image type and the user
     * id. Title is used exactly as given, so a null Title reaches the message unchanged.
     */
    public void shareHongbaoPicToWeiXinXiaochengXu(String imgType, String Title, String wangluoUrl){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(wangluoUrl)
                    .error(R.mipmap.actiondefault)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String id = SpUtil.getUserInfo(mContext).getId();
                            String auth_key = SpUtil.getUserInfo(mContext).getAuth_key();

                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = "http://www.qq.com";
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                            miniProgramObj.userName = "YOUR_SHARE_MINIPROGRAM_ID";
                            // Both branches build the same path, so the avatar does not change
                            // this card.
                            if (!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                                miniProgramObj.path = "/pages/activity/redPacket?from=android-share&imgType="+imgType+"&uid="+id   ;
                            }else {
                                miniProgramObj.path = "/pages/activity/redPacket?from=android-share&imgType="+imgType+"&uid="+id
                                        ;
                            }
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = Title  ;
                            msg.description = "";
                            Bitmap bitmap = BitmapUtil.ScalingCompression(resource, 128);
                            msg.setThumbImage(bitmap);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    });

        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Like shareWangLuoPicToWeiXinXiaochengXu, but it adds isPrize=1 to the shareEntry path, drops
     * the platform parameter and uses the caller's title as given.
     */
    public void shareWangLuoPicToWeiXinXiaochengXuAddTitle(String utId, String wangluoUrl, String title){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(wangluoUrl)
                    .error(R.mipmap.actiondefault)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String id = SpUtil.getUserInfo(mContext).getId();

                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = "http://www.qq.com";
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                            miniProgramObj.userName = "YOUR_SHARE_MINIPROGRAM_ID";
                            // The head parameter follows the avatar rule of the other share cards:
                            // it carries the avatar when there is one and is empty otherwise.
                            if (!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                                miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+id+"&utid="+utId
                                        +"&isPrize=1"+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="+SpUtil.getUserInfo(mContext).getAvatar()   ;
                            }else {
                                miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+id+"&utid="+utId
                                        +"&isPrize=1"+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="
                                        ;
                            }

                            Log.e("tian","id:"+id +" utid "+utId);
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = title;
                            msg.description = "";
                            Bitmap bitmap = BitmapUtil.ScalingCompression(resource, 128);
                            msg.setThumbImage(bitmap);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    });

        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the image itself, not a link, to a WeChat chat. No error drawable is set, so a failed
     * load simply sends nothing.
     */
    public void shareWangLuoPicToWeiXin(String wangluoUrl){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(wangluoUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The same scaled bitmap serves as both the full image and the
                            // thumbnail.
                            Bitmap bitmap = BitmapUtil.ScalingCompression(resource, 128);
                            WXImageObject imageObject = new WXImageObject(bitmap);

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObject;

                            msg.setThumbImage(bitmap);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);

                        }
                    });

        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moments counterpart of image sharing. The image is scaled once for the content and again
     * from that result for the thumbnail.
     */
    public void shareWangLuoPicToFriendCricle(String wnagluoUrl){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag+"    imgUrl:"+wnagluoUrl);

        if (installFlag) {

            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(wnagluoUrl)
                    .error(R.mipmap.actiondefault)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The content image is scaled with 1000, and the thumbnail is derived
                            // from that scaled copy with 128 rather than from the original
                            // resource.
                            Bitmap bitmap = BitmapUtil.ScalingCompression(resource, 1000);
                            Bitmap bitmapLight = BitmapUtil.ScalingCompression(bitmap, 128);


                            WXImageObject imageObject = new WXImageObject(bitmap);

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObject;

                            msg.setThumbImage(bitmapLight);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // WXSceneTimeline posts to Moments instead of a chat.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }
                    });

        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a downloaded image to WeChat Moments by launching WeChat's timeline share Activity
     * with an ACTION_SEND intent, not through an SDK request. The caller's context is used for
     * permission checks, file URIs and the launch.
     */
    public void shareRiQianToFriendCricle(String imgUrl, Context context, String Title){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag+"    imgUrl:"+imgUrl);
        if (installFlag){
            // Permissions are requested only when both storage permissions are denied; if either
            // one is granted, the share goes ahead. The request casts context to Activity, so
            // context must be one on that path. This method does not resume the share after the
            // dialog.
            if ((ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)&&
                    (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")!=PackageManager.PERMISSION_GRANTED)){
                Log.e("tian","没有写入权限");
                // Request code 10 identifies this request when the result comes back to the
                // Activity.
                ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, 10 );}else {
                Log.e("tian","分享");
                Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Hand the saved image directly to WeChat's Moments share screen
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                                intent.setComponent(comp);
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                Uri uri = null;

                                // The file URI depends on the API level. Above 29 the picture is
                                // saved under the app's external files directory and read access
                                // is granted to WeChat. From 24 to 29 FileProvider wraps the file
                                // that saveSharePic writes, and below 24 a plain file URI is used.
                                // For example, API 30 takes the first branch, API 28 the second
                                // and API 23 the third.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    if (Build.VERSION.SDK_INT > 29) {
                                        // Produces a path of the form <external files
                                        // dir>/sharedata/<millis>.jpg, so each share writes a new
                                        // file.
                                        String fileName = context.getExternalFilesDir(null) + "/sharedata/" + System.currentTimeMillis() + ".jpg";
                                        // FileUtil saves the bitmap using mContext, while the URI
                                        // and its grant use the context parameter.
                                        File file = FileUtil.saveSharePic2(mContext,resource,fileName);
                                        uri = getFileUri(context,file);
                                    }else {
                                        File file = FileUtil.saveSharePic(mContext, resource);
                                        uri = FileProvider.getUriForFile(context, "com.ips_app.fileProvider", file);
                                    }

                                } else {
                                    File file = FileUtil.saveSharePic(mContext, resource);
                                    uri = Uri.fromFile(file);
                                }
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                // Kdescription carries the caption. It is set to an empty string
                                // when Title is null or empty, so the extra is always present.
                                if (!TextUtils.isEmpty(Title)){
                                    intent.putExtra("Kdescription", Title);
                                }else {
                                    intent.putExtra("Kdescription", "");
                                }

                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context
                                // is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
            }
        }else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Wraps a file in a FileProvider content URI and grants WeChat's package read access to it. It
     * returns null when the file is null or missing, and the share intent then carries a null
     * stream.
     */
    public Uri getFileUri(Context context, File file) {
        Uri uri = null;
        if (file != null && file.exists()) {
            uri = FileProvider.getUriForFile(context, "com.ips_app.fileProvider", file);
            // WeChat is a separate app, so it needs this explicit read grant before it can open
            // the content URI.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        return uri;
    }
    /**
     * Moments version of shareLocalPicToWeiXin, with the same 100x100 thumbnail and the same
     * failure when the file cannot be decoded.
     */
    public void shareLocalPicToFriendCricle(String imgPath){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(imgPath);


            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            msg.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Moments version of shareContentToWeiXin. It has the same title and description defaults and
     * the same thumbnail loop ending at quality 2, and it sends with WXSceneTimeline.
     */
    public void shareContentToFriendCricle(String targetUrl, String title, String description, Bitmap bitmap){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (title == null || "".equals(title)) {
                msg.title = "图怪兽";
            }else {
                msg.title = title;
            }
            if (description == null || "".equals(description)) {
                msg.description = "图怪兽欢迎你的加入";
            }else {
                msg.description = description;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 8, baos);
            int quality = 8;
            while (baos.toByteArray().length > 32 && quality != 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality-=2;
            }
            msg.thumbData = baos.toByteArray();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends plain text, which fills both the text object and the description. It goes to
     * WXSceneSession and does not check whether WeChat is installed first.
     */
    public void shareText2Circle(String title, String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = title;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
    /**
     * Appends the current millisecond time to type. For example, type "video" at time 1234 gives
     * "video1234", and a null type gives just the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareContentToQQ(String shareTitle, String ImgUrl, String shareContent, String url) {
        Log.e("tian2", "分享的内容:标题" + shareTitle + "imgurl" + ImgUrl + "内容" + shareContent + "网址" + url);
        if (isQQClientAvailable(mContext) ) {
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

            if (!TextUtils.isEmpty(url)){
                if (url.contains("http")){
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,url);
                }else {
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,"http://"+url);
                }
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,"http://" + url);
            }

            // A null or empty title, or the literal text "null", falls back to the app name.
            // Titles of 30 or more characters keep their first 29, so a 35-character title is sent
            // as 29 characters.
            if (shareTitle == null || "".equals(shareTitle)||"null".equals(shareTitle)) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
            } else {
                if (shareTitle.length() >= 30) {
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle.substring(0, 29));
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
                }
            }
            // The image URL is added only when present; otherwise the key is left out of the
            // bundle.
            if (ImgUrl == null || "".equals(ImgUrl)||"null".equals(ImgUrl)) {

            } else {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, ImgUrl);
            }
            // The summary is optional here. It is omitted when missing and cut to its first 39
            // characters when 40 or longer, so a 45-character summary sends 39.
            if (shareContent != null && !"".equals(shareContent) && !"null".equals(shareContent)) {
                if (shareContent.length() >= 40) {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.substring(0, 39));
                }else {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
                }
            }
            // The app name is set on every link share so that QQ shows where the share came from.
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
            // The result comes back through the shared listener, which is also used for token
            // handling.
            mTencent.shareToQQ(mContext, params, listener);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Same URL, title, image and summary rules as shareContentToQQ, plus the extra flag set below.
     */
    public void shareContentToQQkongjian(String shareTitle, String ImgUrl, String shareContent, String url) {
        Log.e("tian2", "分享的内容:标题" + shareTitle + "imgurl" + ImgUrl + "内容" + shareContent + "网址" + url);
        if (isQQClientAvailable(mContext)) {
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            if (!TextUtils.isEmpty(url)){
                if (url.contains("http")){
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,url);
                }else {
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,"http://"+url);
                }
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,"http://" + url);
            }
            if (shareTitle == null || "".equals(shareTitle)||"null".equals(shareTitle)) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
            } else {
                if (shareTitle.length() >= 30) {
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle.substring(0, 29));
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
                }
            }
            if (ImgUrl == null || "".equals(ImgUrl)||"null".equals(ImgUrl)) {
            } else {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, ImgUrl);
            }
            if (shareContent != null && !"".equals(shareContent) && !"null".equals(shareContent)) {
                if (shareContent.length() >= 40) {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.substring(0, 39));
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
                }
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");

            // Opens the Qzone share dialog directly
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 1);
            mTencent.shareToQQ(mContext, params, listener);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shares to QQ as an audio-type item whose audio URL is videoUrl. Unlike the link shares, it
     * skips the client check, passes url unchanged, and gives a missing summary the default
     * welcome text instead of omitting it.
     */
    public void shareVideoToQQ(String shareTitle, String ImgUrl, String shareContent, String url,String videoUrl) {
        Log.e("tian2", "分享的内容:标题" + shareTitle + "imgurl" + ImgUrl + "内容" + shareContent + "网址" + url);
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_AUDIO);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_AUDIO_URL, videoUrl);

        if (shareTitle == null || "".equals(shareTitle)||"null".equals(shareTitle)) {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
        } else {
            if (shareTitle.length() >= 30) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle.substring(0, 29));
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
            }
        }
        if (ImgUrl == null || "".equals(ImgUrl)||"null".equals(ImgUrl)) {
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, ImgUrl);
        }
        if (shareContent == null || "".equals(shareContent)||"null".equals(shareContent)) {
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "图怪兽欢迎你的加入");
        } else {
            if (shareContent.length() >= 40) {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.substring(0, 39));
            } else {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
            }
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");


                mTencent.shareToQQ(mContext, params, listener);



    }

    /**
     * Qzone variant of shareVideoToQQ with the same title and summary rules. It uses TYPE_DEFAULT
     * while still setting the audio URL, and it adds the extra flag 1.
     */
    public void shareVideoToQQKongjian(String shareTitle, String ImgUrl, String shareContent, String url,String videoUrl) {
        Log.e("tian2", "分享的内容:标题" + shareTitle + "imgurl" + ImgUrl + "内容" + shareContent + "网址" + url);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_AUDIO_URL, videoUrl);

        if (shareTitle == null || "".equals(shareTitle)||"null".equals(shareTitle)) {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
        } else {
            if (shareTitle.length() >= 30) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle.substring(0, 29));
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
            }
        }
        if (ImgUrl == null || "".equals(ImgUrl)||"null".equals(ImgUrl)) {
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, ImgUrl);
        }
        if (shareContent == null || "".equals(shareContent)||"null".equals(shareContent)) {
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "图怪兽欢迎你的加入");
        } else {
            if (shareContent.length() >= 40) {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.substring(0, 39));
            } else {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
            }
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 1);


        mTencent.shareToQQ(mContext, params, listener);



    }

    public void shareContentToQQLocal(String shareTitle, String ImgUrl, String shareContent, String url) {

        Log.e("tian2", "分享的内容:标题" + shareTitle + "imgurl" + ImgUrl + "内容" + shareContent + "网址" + url);
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,"http://"+url);


        if (shareTitle == null || "".equals(shareTitle)||"null".equals(shareTitle)) {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);

        }
        if (ImgUrl == null || "".equals(ImgUrl)||"null".equals(ImgUrl)) {
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, ImgUrl);
            Log.i("===", "shareContentToQQLocal: " + ImgUrl);
        }
            if (shareContent == null || "".equals(shareContent)||"null".equals(shareContent)) {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "图怪兽欢迎你的加入");
            } else {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
            }

            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");


                mTencent.shareToQQ(mContext, params, listener);


    }


    /**
     * Image-only QQ share from a local file path. TYPE_IMAGE needs just the local image key and
     * the app name.
     */
    public void shareLocalPicToQQ(String imgUrl) {


            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgUrl);

            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
                mTencent.shareToQQ(mContext, params, listener);

    }
    /**
     * Qzone variant of shareLocalPicToQQ. It sets the extra flag 1 and leaves out the app name.
     */
    public void shareLocalPicToQQKongjian(String imgUrl) {


        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgUrl);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 1);

        mTencent.shareToQQ(mContext, params, listener);

    }



    /**
     * Runs on a new thread because FutureTarget.get blocks until Glide has downloaded the file.
     * The share call is then posted back to the UI thread.
     */
    public void shareWangLuoPicToQQ(String wangLuoPic) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Download the image to a local file first, QQ only accepts local paths for image shares
                FutureTarget<File> target = Glide.with((Activity)mContext)
                        .load(wangLuoPic)
                        .downloadOnly(305, 500);
                try {
                    // get returns the local file Glide downloaded. If the download fails or the
                    // thread is interrupted, the exception is printed and nothing is shared.
                    String path  = target.get().getAbsolutePath();
                    Log.e("tian","图片路径:"+path);
                    Bundle params = new Bundle();
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
                    // mContext is read again when the runnable runs, so if getInstance received
                    // another Activity in the meantime, that Activity is used.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTencent.shareToQQ(mContext, params, listener);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();




    }

    /**
     * Base QQ callback. onComplete casts the response to JSONObject and forwards it to doComplete,
     * which subclasses override. A response of another type makes the cast throw. Errors are only
     * logged, and cancel and warning are ignored.
     */
    private class BaseUiListener implements IUiListener {

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject)response);
        }

        @Override
        public void onError(UiError e) {
            // Logs the error code, message and detail, and does nothing else.
            Log.e("tian", "onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int i) {

        }

    }
    /**
     * The single listener passed to every shareToQQ call. On completion it tries to read login
     * credentials from the response.
     */
    IUiListener listener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("tian","回调结果");
            initOpenidAndToken(values);
        }
    };
    /**
     * Reads access token, expiry and OpenID from the JSON. A missing key throws JSONException,
     * which is swallowed, and an empty value skips the update. Only when all three are non-empty
     * are they set on Tencent and saved through AccessTokenUtil.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN);
            String expires = jsonObject.getString(Constants.PARAM_EXPIRES_IN);
            String openId = jsonObject.getString(Constants.PARAM_OPEN_ID);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)&& !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                // Saves the token, expiry and OpenID through AccessTokenUtil with mContext, in
                // addition to setting them on the in-memory Tencent instance.
                AccessTokenUtil.keepAccessToken(mContext,openId ,token,expires);
            }
        } catch(Exception e) {
        }
    }
    /**
     * Downloads url fully into memory through 1 KB buffers and decodes it into a Bitmap. The
     * network I/O blocks the caller's thread. It returns null on IOException, and also when the
     * bytes are not a decodable image, since decodeByteArray returns null then.
     */
    public Bitmap GetLocalOrNetBitmap(String url) {

        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try
        {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // flush pushes the last buffered bytes into dataStream; without it, up to 1 KB at the
            // end could be missing from data.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Reports whether WeChat is installed by comparing every installed package name with
     * "com.tencent.mm" exactly. It returns false when the list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Copies in to out in 1024-byte chunks until read returns -1 at the end of the stream. Neither
     * stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException
    {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
    /**
     * Returns true whatever context is passed, so the QQ methods that check it always continue to
     * the SDK call.
     */
    public  boolean isQQClientAvailable(Context context) {
        return true;
    }
    // JPEG-compresses to at most kt KB; if still over 32 KB, rescales to 300x300 and compresses again
    public static byte[] bitmap2Bytes(Bitmap bm,int kt) {

        // The first pass encodes at JPEG quality 10.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);

        int quality = 10;
        // While the result exceeds kt KB, it re-encodes at quality 10, 8, 6 and 4 in turn, and the
        // loop ends when quality reaches 2, so 4 is the lowest quality tried. For example, kt 32
        // gives a limit of 32768 bytes.
        while (baos.toByteArray().length > kt* 1024 && quality != 2) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            quality-=2;
        }
        Log.e("tian","第一次压缩"+baos.toByteArray().length);


        // If the result is still above 32 KB, a fixed limit independent of kt, the compressed
        // bytes are decoded back and resized.
        if (baos.toByteArray().length > 32 * 1024) {
            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float destWidth = 300f;
            float destHeight = 300f;
            // Scale factors are computed per axis, so the result is exactly 300x300 and the aspect
            // ratio is not kept. A 1200x600 image scales by 0.25 and 0.5.
            float scaleWidth = ((float) destWidth) / width;
            float scaleHeight = ((float) destHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix, true);
            Log.e("tian","第一次压缩之后的大小"+bitmap.getByteCount());

            quality = 10;
            // This final encode is returned whatever its size; no loop follows it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos2);
            try {
                baos.close();
                baos2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return baos2.toByteArray();
        } else {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return baos.toByteArray();
        }

    }
    /**
     * Opens the app's WeChat mini program at its my page with isUpdateStep=1, after checking that
     * WeChat is installed.
     */
    public void oPenXiaoChengXu(){



        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINIPROGRAM_ID";
            req.path = "pages/my/my?isUpdateStep=1";
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Shares a mini-program card for the homeIndex page, with projectid as voteId and phototype as
     * companyId. The request is sent only after the thumbnail at imageUrl loads, so with a null or
     * empty imageUrl the method returns without sending anything.
     */
    public void shareXiaoChengXuToWeiXin(String projectid, String title, String description, String imageUrl, String phototype){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com";
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
            miniProgramObj.path = "pages/homeIndex/index?voteId="+projectid+"&companyId="+phototype;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            if (title == null || "".equals(title)) {
                msg.title = "图怪兽";
            }else {
                msg.title = title;
            }

            if (description == null || "".equals(description)) {
                msg.description = "图怪兽欢迎你的加入";
            }else {
                msg.description = description;
            }

            if (imageUrl != null && !"".equals(imageUrl)) {
                // Same error placeholder as the other loads, applied through RequestOptions. It
                // goes to onLoadFailed, which this target does not override.
                RequestOptions error = new RequestOptions().error(R.mipmap.actiondefault);
                Glide.with(mContext.getApplicationContext())
                        .asBitmap()
                        .load(imageUrl)
                        .apply(error)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Thumbnail bytes come from bitmap2Bytes with a 32 KB target. Both
                                // branches attach them and send, so the size check does not change
                                // what is sent.
                                byte[] mPhoto = ThridShareUtils.bitmap2Bytes(resource,32);
                                Log.e("tian","分享图片的字节数"+mPhoto.length);
                                if (mPhoto.length<=32*1024){
                                    msg.thumbData = mPhoto;

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("miniProgram");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    api.sendReq(req);
                                }else {
                                    msg.thumbData = mPhoto;

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("miniProgram");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    api.sendReq(req);
                                }

                            }
                        });

            }
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Link share to a WeChat chat with a thumbnail from imageUrl. An empty description is left
     * unset rather than defaulted.
     */
    public void shareNetImgToWeiXin(String targetUrl, String title, String description, String imageUrl){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (title == null || "".equals(title)) {
                msg.title = "图怪兽";
            }else {
                msg.title = title;
            }

            if (description == null || "".equals(description)) {

            }else {
                msg.description = description;
            }
            Log.e("tian","微信图片："+imageUrl);
            if (imageUrl != null && !"".equals(imageUrl)&&!TextUtils.isEmpty(imageUrl)) {
                RequestOptions error = new RequestOptions().error(R.mipmap.actiondefault);
                Glide.with(mContext.getApplicationContext())
                        .asBitmap()
                        .load(imageUrl)
                        .apply(error)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                byte[] mPhoto = ThridShareUtils.bitmap2Bytes(resource,32);
                                Log.e("tian","分享图片的字节数"+mPhoto.length);
                                // Thumbnail bytes are attached only when they fit in 32 KB. A
                                // larger result is dropped and the link is sent without a
                                // thumbnail.
                                if (mPhoto.length<=32*1024){
                                    msg.thumbData = mPhoto;

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    api.sendReq(req);
                                }else {

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    api.sendReq(req);
                                }

                            }
                        });

            }else {
                // With no image URL, the link is sent at once without a thumbnail.
                Log.e("tian","微信文字分享");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Moments version of shareNetImgToWeiXin with the same 32 KB thumbnail rule, but without an
     * error drawable, so a failed image load sends nothing.
     */
    public void shareNetImgToFriendCricle(String targetUrl, String title, String description, String imageUrl){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (title == null || "".equals(title)) {
                msg.title = "图怪兽";
            }else {
                msg.title = title;
            }
            if (description == null || "".equals(description)) {
            }else {
                msg.description = description;
            }


            if (imageUrl != null && !"".equals(imageUrl)) {
                Log.e("tian2","分享带图片的");
                Glide.with(mContext.getApplicationContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                byte[] mPhoto = ThridShareUtils.bitmap2Bytes(resource,32);
                                if (mPhoto.length<=32*1024){
                                    msg.thumbData = mPhoto;


                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    api.sendReq(req);
                                }else {

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    api.sendReq(req);
                                }

                            }
                        });
            }else {
                 Log.e("tian2","分享不带图片的");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }



        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shares targetUrl as a video link to a WeChat chat. The thumbnail from bitmap2Bytes is
     * attached whatever its size.
     */
    public void shareNetVideoToWeiXin(String targetUrl, String title, String description, String imageUrl){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(video);
            if (title == null || "".equals(title)) {
                msg.title = "图怪兽";
            }else {
                msg.title = title;
            }

            if (description == null || "".equals(description)) {
                msg.description = "图怪兽欢迎你的加入";
            }else {
                msg.description = description;
            }

            if (imageUrl != null && !"".equals(imageUrl)) {
                Glide.with(mContext.getApplicationContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                byte[] mPhoto = ThridShareUtils.bitmap2Bytes(resource,32);
                                Log.e("tiantian","分享图片的字节数"+mPhoto.length);
                                msg.thumbData = mPhoto;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("video");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                api.sendReq(req);
                            }
                        });
            }else {
                // Without an image URL it sends immediately, with the webpage transaction prefix
                // rather than video.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }


        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Moments counterpart of shareNetVideoToWeiXin. It has the same defaults and thumbnail
     * handling and sends with WXSceneTimeline.
     */
    public void shareNetVideoToFriendCricle(String targetUrl, String title, String description, String imageUrl){
        boolean installFlag = api.isWXAppInstalled();
        Log.e("tian","是否安装"+installFlag);
        if (installFlag) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(video);
            if (title == null || "".equals(title)) {
                msg.title = "图怪兽";
            }else {
                msg.title = title;
            }

            if (description == null || "".equals(description)) {
                msg.description = "图怪兽欢迎你的加入";
            }else {
                msg.description = description;
            }

            if (imageUrl != null && !"".equals(imageUrl)) {
                Glide.with(mContext.getApplicationContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                byte[] mPhoto = ThridShareUtils.bitmap2Bytes(resource,32);
                                Log.e("tiantian","分享图片的字节数"+mPhoto.length);
                                    msg.thumbData = mPhoto;

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("video");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    api.sendReq(req);

                            }
                        });
            }else {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }


        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Builds query-string URLs for the app's H5 pages (template, GIF and video editors, watermark,
 * collage, chat and an info page). Each one is opened in MainActivity from the application
 * context, with the URL and flags as Intent extras and FLAG_ACTIVITY_NEW_TASK. getEditUrl and
 * getEditNewUrl choose an editor path from login state, saved user flags and the no_config
 * SharedPreferences. They then append ids, session keys and a ui token from getUi. The static uuid
 * field links them: each URL build stores the device id there, and getUi embeds whatever value was
 * stored last.
 */
package com.garnevik.h5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.garnevik.App;
import com.garnevik.MainActivity;
import com.garnevik.R;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.AppUtil;
import com.garnevik.common.utils.CommonRequestUtlis;
import com.garnevik.common.utils.LogUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.UUID.DeviceUuidFactory;
import com.garnevik.content.HttpHeadUtils;
import com.garnevik.h5.javascript.ApiManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class H5UrlConfig {
    /**
     * Both base URLs are read from the same string resource when the class loads, so App.app must
     * already be set before any member here is touched.
     */
    public static String H5_BASE_URL = App.app.getString(R.string.app_service_host_api);
    public static String H5_gif_BASE_URL = App.app.getString(R.string.app_service_host_api);

    public static boolean isDebug() {
        return ApiManager.isDebug();
    }


    /**
     * Records isMine under IsMIne in the no_config preferences before delegating with an empty
     * keyword; the other overload does not write this preference.
     */
    public static void gotH5(boolean isMine, boolean isDownload, boolean isMarketing, int templId, int tempType) {
        App.app.getSharedPreferences("no_config", 0).edit().putBoolean("IsMIne", isMine).apply();
        gotH5(isMine, isDownload, isMarketing, templId, "", tempType);

    }

    /**
     * Calls getEditUrl with isGif and isVideo false and tempType 0, so tempType reaches
     * MainActivity only as the tempType extra, not in the URL.
     */
    public static void gotH5(boolean isMine, boolean isDownload, boolean isMarketing, int templId, String key, int tempType) {

        String url = getEditUrl(isMine, isDownload, templId, false, 0, false);

        Intent intent = new Intent(App.app, MainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("backFinish", false);
        intent.putExtra("isMarketing", isMarketing);
        intent.putExtra("keyWord", key);
        intent.putExtra("tempType", tempType);
        intent.putExtra("templ_id", templId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);

    }

    /**
     * Appends img_matting_user_asset_id with '&' because getEditUrl's result already has a query
     * string; imgId is not URL-encoded.
     */
    public static void gotH5Auto(boolean isMine, boolean isDownload, boolean isMarketing, int templId, String key, int tempType, String imgId) {

        String url = getEditUrl(isMine, isDownload, templId, false, 0, false);

        url += "&img_matting_user_asset_id=" + imgId;

        Intent intent = new Intent(App.app, MainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("backFinish", false);
        intent.putExtra("isMarketing", isMarketing);
        intent.putExtra("keyWord", key);
        intent.putExtra("tempType", tempType);
        intent.putExtra("templ_id", templId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);

    }


    /**
     * 获取新版H5编辑器的url
     *
     * @param isMine
     * @param isDownload
     * @param picid
     * @param isMarketing
     */
    public static String getH5Url(boolean isMine, boolean isDownload, boolean isMarketing, String picid, String userId) {


        // Passes picid as the template id with isGif and isVideo false, so getEditNewUrl returns a
        // picture-editor URL whose path depends only on the topSwitchUI preference, not on login
        // state.
        return getEditNewUrl(isMine, isDownload, picid, false, 0, false);

    }

    /**
     * @param isMine
     * @param isDownload
     * @param isMarketing
     * @param templId
     * @param tempType
     */
    public static void gotH5Video(boolean isMine, boolean isDownload, boolean isMarketing, int templId, int tempType, String isAdd, String title) {

        gotH5Video(isMine, isDownload, isMarketing, templId, tempType, isAdd, title, "");

    }

    public static void gotH5Video(boolean isMine, boolean isDownload, boolean isMarketing, int templId, int tempType, String isAdd, String title, String key) {

        // isVideo true selects the video path and appends isVideo=1&template_type=tempType; isAdd
        // travels only as the coverVideoUrl extra.
        String url = getEditUrl(isMine, isDownload, templId, false, tempType, true);

        Intent intent = new Intent(App.app, MainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("backFinish", false);
        intent.putExtra("isMarketing", isMarketing);
        intent.putExtra("isVideo", true);
        intent.putExtra("coverVideoUrl", isAdd);
        intent.putExtra("videoTitle", title);
        intent.putExtra("keyWord", key);
        intent.putExtra("templ_id", templId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);

    }

    /**
     * gif
     *
     * @param isMine
     * @param isDownload
     * @param isMarketing
     * @param templId
     */
    public static void gotH5Gif(boolean isMine, boolean isDownload, boolean isMarketing, int templId) {

        gotH5Gif(isMine, isDownload, isMarketing, templId, "");

    }

    /**
     * gif
     *
     * @param isMine
     * @param isDownload
     * @param isMarketing
     * @param templId
     */
    public static void gotH5Gif(boolean isMine, boolean isDownload, boolean isMarketing, int templId, String key) {

        // isGif true selects the GIF base URL and appends template_type=2; getEditUrl still uses
        // the login flags to choose the topSwitchUI suffix.
        String url = getEditUrl(isMine, isDownload, templId, true, 0, false);

        Intent intent = new Intent(App.app, MainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("backFinish", false);
        intent.putExtra("isMarketing", isMarketing);
        intent.putExtra("keyWord", key);
        intent.putExtra("templ_id", templId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);

    }


    public static void goToShuiYin(String imgId) {

        // The watermark page takes the raw imgId plus the saved user id, auth key and access
        // token. This method does not set uuid, so getUi uses the value stored by the last editor
        // URL build.
        String url = H5_BASE_URL + "/mark/?imgid=" + imgId + "&xcx_uid=" + App.app.getInfoSave().getId() + "&xcx_platform=app_android&pt=android&isApp=1&platform=android&authKey=" + App.app.getInfoSave().getAuth_key() + "&accessToken=" + App.app.getInfoSave().getAccess_token() + "&ui=" + getUi();

        Intent intent = new Intent(App.app, MainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("backFinish", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);

    }


    public static void goToPinTu(String imgId) {

        String originalString = imgId;
        // Unlike goToShuiYin, the id is Base64-encoded. DEFAULT flags add line breaks and a
        // trailing newline, which the regex strips; for example, imgId "12" becomes "MTI=".
        String base64EncodedString = android.util.Base64.encodeToString(originalString.getBytes(), android.util.Base64.DEFAULT);
        base64EncodedString = base64EncodedString.replaceAll("[\\s*\t\n\r]", "");

        String url = H5_BASE_URL + "/collage/?imgid=" + base64EncodedString + "&xcx_uid=" + App.app.getInfoSave().getId() + "&xcx_platform=app_android&pt=android&isApp=1&platform=android&authKey=" + App.app.getInfoSave().getAuth_key() + "&accessToken=" + App.app.getInfoSave().getAccess_token() + "&ui=" + getUi();

        Intent intent = new Intent(App.app, MainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("backFinish", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);

    }


    public static void goToEditInfo(String url) {

        // Falls back to a fixed default address when no URL is given, and sends a fixed title
        // extra that the other launchers here do not set.
        if (url == null || TextUtils.isEmpty(url)) {
            url = "https://www.wjx.cn/jq/95926023.aspx";
        }

        Intent intent = new Intent(App.app, MainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "画趣用户小调查");
        intent.putExtra("backFinish", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.app.startActivity(intent);

    }


    /**
     * 生成新的编辑器url地址
     *
     * @param isMine
     * @param isDownload
     * @param templId
     * @return
     */
    public static String getEditNewUrl(boolean isMine, boolean isDownload, String templId, boolean isGif, int tempType, boolean isVideo) {

        // Overwrites the shared uuid field on each call. getInstance runs before the static
        // getUuid, and any exception from either leaves uuid as an empty string instead of failing
        // the build.
        try {
            // 获取设备号可能出错，出错时使用空字符串
            DeviceUuidFactory.getInstance(App.app);
            uuid = DeviceUuidFactory.getUuid().toString();
        } catch (Exception e) {
            uuid = "";
        }

        String authKey = App.app.getInfoSave().getAuth_key();
        String accessToken = App.app.getInfoSave().getAccess_token();

        StringBuilder sb = new StringBuilder();

        String url = "";

        // isGif takes priority over isVideo. Otherwise the topSwitchUI preference (default "1")
        // picks pic_editor for "1" and the older ips_app/android path for any other value.
        if (isGif) {
            //gif
            url = H5_gif_BASE_URL + "/?id=";
        } else if (isVideo) {
            url = H5_BASE_URL + "/ips_app/android/video/?id=";
        } else {

            String str = App.app.getSharedPreferences("no_config", 0).getString("topSwitchUI", "1");

            if (str.equals("1")) {
                url = H5_BASE_URL + "/ips_app/android/pic_editor/?id=";
            } else {
                url = H5_BASE_URL + "/ips_app/android/?id=";
            }


        }


        // For the user's own templates, the id slot gets the literal null, templId goes to uid and
        // utid, and xcx_uid is added. isDownload switches xcx_origin to xcx_my_tpl and appends
        // isDownload=true. For other templates, isMine false with templId "42" yields
        // ?id=42&uid=null&picId=42&utid=null&authKey=...
        if (isMine) {

            if (isDownload) {
                sb.append(url).append("null&uid=").append(templId).append("&picId=null&utid=").append(templId).append("&authKey=").append(authKey).append("&accessToken=").append(accessToken).append("&xcx_uid=").append(App.app.getInfoSave().getId()).append("&xcx_platform=app_android&xcx_kw=&xcx_user_source=&xcx_origin=xcx_my_tpl&xcx_page_route=&xcx_device_id=").append(uuid).append("&ui=").append(getUi()).append("&pt=android&isApp=1&isDownload=true");
            } else {
                sb.append(url).append("null&uid=").append(templId).append("&picId=null&utid=").append(templId).append("&authKey=").append(authKey).append("&accessToken=").append(accessToken).append("&xcx_uid=").append(App.app.getInfoSave().getId()).append("&xcx_platform=app_android&xcx_kw=&xcx_user_source=&xcx_origin=xcx_i_a_0&xcx_page_route=&xcx_device_id=").append(uuid).append("&ui=").append(getUi()).append("&pt=android&isApp=1");
            }

        } else {
            sb.append(url).append(templId).append("&uid=null&picId=").append(templId).append("&utid=null&authKey=").append(authKey).append("&accessToken=").append(accessToken).append("&xcx_platform=app_android&xcx_kw=&xcx_user_source=&xcx_origin=xcx_i_a_0&xcx_page_route=&xcx_device_id=").append(uuid).append("&ui=").append(getUi()).append("&pt=android&isApp=1");
        }
        // template_type is 2 for GIFs; for video it is the caller's tempType, which is not used
        // anywhere else in the URL.
        if (isGif) {
            sb.append("&template_type=2");
        }
        if (isVideo) {
            sb.append("&isVideo=1&template_type=").append(tempType);
        }

        // test_ab comes from the testABC preference, defaulting to the letter o; it and hasVersion
        // are concatenated without URL encoding.
        String str = App.app.getSharedPreferences("no_config", 0).getString("testABC", "o");

        sb.append("&test_ab=" + str);

        sb.append("&hasVersion=" + AppUtil.getAppVersion());

        // This builder always sends topSwitchUI=0, whereas getEditUrl derives it from the user's
        // flags.
        sb.append("&topSwitchUI=0");

        sb.append("&video_async_down=1"); // 视频异步下载

        return sb.toString();
    }


    /**
     * 生成编辑器url地址
     *
     * @param isMine
     * @param isDownload
     * @param templId
     * @return
     */
    public static String getEditUrl(boolean isMine, boolean isDownload, int templId, boolean isGif, int tempType, boolean isVideo) {

        // Same uuid handling as getEditNewUrl: the shared field is overwritten on each call and
        // falls back to an empty string on any exception.
        try {
            // 获取设备号可能出错，出错时使用空字符串
            DeviceUuidFactory.getInstance(App.app);
            uuid = DeviceUuidFactory.getUuid().toString();
        } catch (Exception e) {
            uuid = "";
        }

        String authKey = App.app.getInfoSave().getAuth_key();
        String accessToken = App.app.getInfoSave().getAccess_token();

        StringBuilder sb = new StringBuilder();

        String url = "";

        // Path order is GIF, then video. Logged-in users get pic_editor when closeOldEditor or
        // newVersionUser is set; otherwise they get the older path only if the topSwitchUI
        // preference is exactly "0" (default "1"). Logged-out users always get pic_editor.
        if (isGif) {
            //gif
            url = H5_gif_BASE_URL + "/?id=";
        } else if (isVideo) {
            url = H5_BASE_URL + "/ips_app/android/video/?id=";
        } else
        if (App.app.getLoginStat()) {
            LoginInfoSaveBean bean = App.app.getInfoSave();

            if (bean.isCloseOldEditor()) {
                url = H5_BASE_URL + "/ips_app/android/pic_editor/?id=";
            } else {

                if (bean.isNewVersionUser()) {
                    url = H5_BASE_URL + "/ips_app/android/pic_editor/?id=";
                } else {

                    String str = App.app.getSharedPreferences("no_config", 0).getString("topSwitchUI", "1");


                    if (str.equals("0")) {
                        url = H5_BASE_URL + "/ips_app/android/?id=";
                    } else {
                        url = H5_BASE_URL + "/ips_app/android/pic_editor/?id=";
                    }
                }


            }

        } else {
            url = H5_BASE_URL + "/ips_app/android/pic_editor/?id=";
        }


        // The query layout matches getEditNewUrl: own templates put templId in uid and utid, and
        // others put it in id and picId.
        if (isMine) {

            if (isDownload) {
                sb.append(url).append("null&uid=").append(templId).append("&picId=null&utid=").append(templId).append("&authKey=").append(authKey).append("&accessToken=").append(accessToken).append("&xcx_uid=").append(App.app.getInfoSave().getId()).append("&xcx_platform=app_android&xcx_kw=&xcx_user_source=&xcx_origin=xcx_my_tpl&xcx_page_route=&xcx_device_id=").append(uuid).append("&ui=").append(getUi()).append("&pt=android&isApp=1&isDownload=true");
            } else {
                sb.append(url).append("null&uid=").append(templId).append("&picId=null&utid=").append(templId).append("&authKey=").append(authKey).append("&accessToken=").append(accessToken).append("&xcx_uid=").append(App.app.getInfoSave().getId()).append("&xcx_platform=app_android&xcx_kw=&xcx_user_source=&xcx_origin=xcx_i_a_0&xcx_page_route=&xcx_device_id=").append(uuid).append("&ui=").append(getUi()).append("&pt=android&isApp=1");
            }

        } else {
            sb.append(url).append(templId).append("&uid=null&picId=").append(templId).append("&utid=null&authKey=").append(authKey).append("&accessToken=").append(accessToken).append("&xcx_platform=app_android&xcx_kw=&xcx_user_source=&xcx_origin=xcx_i_a_0&xcx_page_route=&xcx_device_id=").append(uuid).append("&ui=").append(getUi()).append("&pt=android&isApp=1");
        }
        if (isGif) {
            sb.append("&template_type=2");
        }
        if (isVideo) {
            sb.append("&isVideo=1&template_type=").append(tempType);
        }

        String str = App.app.getSharedPreferences("no_config", 0).getString("testABC", "o");

        sb.append("&test_ab=" + str);

        sb.append("&hasVersion=" + AppUtil.getAppVersion());

        // topSwitchUI=1 is sent only for a logged-in user with neither closeOldEditor nor
        // newVersionUser set, whatever path the preference chose. For example, such a user whose
        // preference is "0" gets the older path plus topSwitchUI=1.
        if (App.app.getLoginStat()) {
            LoginInfoSaveBean bean = App.app.getInfoSave();

            if (bean.isCloseOldEditor()) {
                sb.append("&topSwitchUI=0");
            } else {

                if (bean.isNewVersionUser()) {
                    sb.append("&topSwitchUI=0");
                } else {
                    sb.append("&topSwitchUI=1");
                }

            }
        } else {
            sb.append("&topSwitchUI=0");
        }

        sb.append("&video_async_down=1"); // 视频异步下载

        return sb.toString();
    }


    /**
     * 跳转到聊天页面
     *
     * @param bean    登录保存的获取的实体对象
     * @param content 会话描述信息
     */
    public static void goToChat(LoginInfoSaveBean bean, String content, Context mcontext) {


        // Both branches build the same signed chat URL and differ only in where web_token comes
        // from. If URL encoding throws, string keeps its empty initial value and is still sent as
        // the url extra.
        String string = "";
        if (bean != null) {

            String nonce = new CommonRequestUtlis().getRandomCode();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String web_token = bean.getUniqueId() + "";
            //Udesk企业 SecretKey：
            String SecretKey = "YOUR_UDESK_SECRET_KEY";

            // The signature input is nonce, timestamp and web_token as name=value pairs, followed
            // by the secret key after a final '&'. sha1 returns lowercase hex, which is uppercased
            // here. c_name repeats web_token, and only c_desc is URL-encoded.
            String join = "nonce=" + nonce + "&timestamp=" + timestamp + "&web_token=" + web_token + "&" + SecretKey;

            try {
                string = "https://YOUR_UDESK_SUBDOMAIN.s2.udesk.cn/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID" +
                        "&nonce=" + nonce +
                        "&signature=" + sha1(join).toUpperCase() +
                        "&timestamp=" + timestamp +
                        "&web_token=" + web_token +
                        "&c_name=" + web_token +
                        "&c_desc=" + URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) { // 捕获到UnsupportedEncodingException异常
                e.printStackTrace();
            }

            LogUtils.e(":::::::url::::::::goToChat");

            Intent intent = new Intent(App.app, MainActivity.class);
            intent.putExtra("url", string);
            intent.putExtra("backFinish", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.app.startActivity(intent);


        } else {
            String nonce = new CommonRequestUtlis().getRandomCode();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String web_token = "";

            // With no bean, web_token is the stored user's unique id when SpUtil reports a login,
            // otherwise that user info's auth key.
            if (SpUtil.getLoginStat(mcontext)) {
                web_token = SpUtil.getUserInfo(mcontext).getUniqueId() + "";
            } else {
                web_token = SpUtil.getUserInfo(mcontext).getAuth_key();
            }
            //Udesk企业 SecretKey：
            String SecretKey = "YOUR_UDESK_SECRET_KEY";

            String join = "nonce=" + nonce + "&timestamp=" + timestamp + "&web_token=" + web_token + "&" + SecretKey;

            try {
                string = "https://YOUR_UDESK_SUBDOMAIN.s2.udesk.cn/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID" +
                        "&nonce=" + nonce +
                        "&signature=" + sha1(join).toUpperCase() +
                        "&timestamp=" + timestamp +
                        "&web_token=" + web_token +
                        "&c_name=" + web_token +
                        "&c_desc=" + URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) { // 捕获到UnsupportedEncodingException异常
                e.printStackTrace();
            }

            LogUtils.e(":::::::url::::::::goToChat");

            Intent intent = new Intent(App.app, MainActivity.class);
            intent.putExtra("url", string);
            intent.putExtra("backFinish", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.app.startActivity(intent);
        }

    }

    /**
     * Device id shared between the URL builders, which write it, and getUi, which reads it into
     * the t field; it stays null until a builder runs.
     */
    private static String uuid;

    /**
     * 判断url是否属于编辑器相关页面
     *
     * @param url
     * @return
     */
    public static boolean isNeed(String url) {
        // Case-sensitive prefix match against the test and production hosts' Android editor,
        // watermark, collage and GIF pages; url must not be null.
        return url.startsWith("https://h5-test.editor.example/ips_app/android/") ||
                url.startsWith("https://h5.editor.example/ips_app/android/") ||
                url.startsWith("https://h5-test.editor.example/ips_app/android/pic_editor/") ||
                url.startsWith("https://h5.editor.example/ips_app/android/pic_editor/") ||
                url.startsWith("https://h5-test.editor.example/mark/") ||
                url.startsWith("https://h5.editor.example/mark/") ||
                url.startsWith("https://h5-test.editor.example/collage/") ||
                url.startsWith("https://h5.editor.example/collage/") ||
                url.startsWith("https://gif.editor.example/") ||
                url.startsWith("https://h5-test.editor.example/gif/");
    }


    /**
     * Builds the query string uid, v (the VIP type), us from HttpHeadUtils.getQuDaoId, gr fixed at
     * 0 and t from the shared uuid, then Base64-encodes it. Logged-out users get uid 0 and v 0.
     */
    public static String getUi() {
        String uid = "", vip = "";


        if (SpUtil.getLoginStat(App.app)) {

            uid = SpUtil.getUserInfo(App.app).getId() + "";
            vip = SpUtil.getUserInfo(App.app).getVip_type() + "";
        } else {
            uid = "0";
            vip = "0";
        }

        String USER_TOKEN = "uid=" + uid + "&v=" + vip + "&us=" + HttpHeadUtils.getQuDaoId(App.app) + "&gr=" + 0 + "&t=" + uuid;
        try {
            byte[] bytes = USER_TOKEN.getBytes("utf-8");
            // DEFAULT flags wrap lines and end with a newline; the regex strips whitespace so the
            // token fits in one query value. If encoding throws, the plain string is returned
            // instead.
            String userToken = Base64.encodeToString(bytes, Base64.DEFAULT);
            userToken = userToken.replaceAll("[\\s*\t\n\r]", "");

            return userToken;
        } catch (Exception e) {
            e.printStackTrace();
            return USER_TOKEN;
        }
    }


    /**
     * SHA1 加密
     *
     * @param inStr
     * @return
     */
    public static String sha1(String inStr) {
        // Returns null for null input or when the digest cannot be computed. The algorithm name
        // "SHA" selects SHA-1 in the standard Java providers, giving 20 bytes and so 40 hex
        // characters.
        if (inStr == null) {
            return null;
        }
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA");
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] byteArray = inStr.getBytes();
            byte[] md5Bytes = sha.digest(byteArray);
            StringBuilder hexValue = new StringBuilder();
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = ((int) md5Bytes[i]) & 0xff;
                // Each byte yields its high nibble, then its low nibble, as lowercase hex. Adding
                // 48 maps 0-9 to '0'-'9', and subtracting 10 then adding 97 maps 10-15 to 'a'-'f'.
                // For example, 0xAF gives 10 -> 'a' and then 15 -> 'f'.
                for (int n = 0; n <= 1; n++) {
                    if (n == 0) {
                        val = (val >>> 4) & 0xf;
                    } else {
                        // The low nibble is read again from the original byte because the first
                        // pass overwrote val with the high nibble.
                        val = ((int) md5Bytes[i]) & 0xf;
                    }
                    if (val >= 0 && val <= 9) {
                        val += 48;
                    } else {
                        val -= 10;
                        val += 97;
                    }
                    hexValue.append((char) val);
                }
            }
            return hexValue.toString();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 是否可以编辑，当前始终返回true
     *
     * @param context
     * @param useState
     * @return
     */
    public static boolean isCanEdit(Context context, int useState) {
        return true;
    }

}

/*
 * Hosts the app's home page in a bridge-enabled WebView and connects that page to native screens,
 * permissions, downloads, cache tools and payment. The page URL is built from stored credentials
 * and the agreement flag. JSON messages on the "onWebMessage" handler are dispatched by their type
 * string, and native results go back as JSON on "onAndroidMessage". Shared fields tie the steps
 * together: id and type route picker results in onActivityResult, and wxBridgePayPending links a
 * WeChat launch to a later recharge event. initData registers its handler on mWebView, so initView
 * must have run first. The EventBus registration made in initView is undone in onDestroyView.
 */
package com.garnevik.frags;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garnevik.App;
import com.garnevik.BuryUtils;
import com.garnevik.LoginActivity;
import com.garnevik.R;
import com.garnevik.activity.AiPayActivity;
import com.garnevik.activity.SearchActivity;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.activity.my.NewRechargeCenterActivity;
import com.garnevik.activity.my.RechargeCenterActivity;
import com.garnevik.common.base.BaseFragment;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.dialog.ShowDialog;
import com.garnevik.common.network.UrlManager;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.newNetWork.bean.MattingBean;
import com.garnevik.common.utils.AbScreenUtils;
import com.garnevik.common.utils.AppUtil;
import com.garnevik.common.utils.DataCleanManager;
import com.garnevik.common.utils.FileUtil;
import com.garnevik.common.utils.MediaStoragePermissionHelper;
import com.garnevik.common.utils.OnclickCallBackObject;
import com.garnevik.common.utils.PathUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.content.EventTag;
import com.garnevik.h5.DownloadListener;
import com.garnevik.h5.DownloadUtil;
import com.garnevik.h5.H5UrlConfig;
import com.garnevik.h5.javascript.AndroidH5Bean;
import com.garnevik.h5.javascript.GeneralEntity;
import com.garnevik.h5.javascript.WebH5Bean;
import com.garnevik.h5.webview.BaseWebView;
import com.garnevik.net.HttpService;
import com.garnevik.net.MyFactory;
import com.garnevik.netApi.ApiNewMethods;
import com.garnevik.selectPhoto.PhotoBuild;
import com.garnevik.selectPhoto.activity.PhotoSelectActivity;
import com.garnevik.wxapi.WXPayEntryActivity;
import com.garnevik.zhifubao.PayResult;
import com.pic.jsbridge.BridgeHandler;
import com.pic.jsbridge.CallBackFunction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WebFragment extends BaseFragment {

    /**
     * Log tag shared by every Log call in this fragment.
     */
    public static final String TAG = "WebFragment";

    /**
     * Assigned in initView; openExternalUrl checks it for null and stores the address in
     * pendingUrl until the view exists.
     */
    BaseWebView mWebView;
    /**
     * Base page address, set to HOME_URL in initView; loadWeb appends the auth query to it, and
     * OPEN_MY_DESIGN appends "/my-design?" to it.
     */
    String url;
    /**
     * Created on first use by ensureReadMediaThen or ensureLegacyWriteThen, then reused by both,
     * so it stays bound to the activity that was current at that first call.
     */
    RxPermissions rxPermission;
    /**
     * Upload id from the latest OPEN_UPLOAD message; it is echoed back in OPEN_UPLOAD_FINISH and
     * OPEN_UPLOAD_CANCEL so the page can match the reply to its request.
     */
    String id;
    /**
     * Tells onActivityResult where a picked image goes: MattingNum sets 0 (hand off to
     * H5UrlConfig), and OPEN_UPLOAD sets 1 (report to the page); the default is 0.
     */
    int type;
    TextView tv_test;
    private HttpService service;
    /**
     * Loading dialog for downloads; it stays null when initData runs without an activity, which is
     * why showLoading and closeLoading check it.
     */
    private PromptDialog promptDialog;
    /**
     * Kept so onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Last keyboard height sent to the page, in pixels; 0 means hidden. Layout passes that don't
     * change this value send nothing.
     */
    private int previousHeight = 0;
    /**
     * Address requested by openExternalUrl before mWebView existed; loadWeb loads it once after
     * the home URL and then clears it.
     */
    String pendingUrl;
    public static final String HOME_URL = "https://home.example/mobile/home";
    /**
     * Used as the appid only when the WeChat order parameters carry none.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Request code for the recharge screen opened when no matting uses remain; onActivityResult
     * acts only on code 1, so this result goes only to super.
     */
    private static final int GO_TO_PAY = 101;
    /**
     * Set to the sendReq result of the last WeChat launch; a later EVENT_PUSH_RECHARGE reports
     * success to the page only while this is true, then clears it.
     */
    private boolean wxBridgePayPending = false;
    /**
     * Reason for the last failed WeChat launch. startWeChatPay resets it on entry, and
     * handleBridgeNativePay reads it for the failure callback.
     */
    private String wxBridgePayFailReason = "";

    @Override
    public void initView(View view) {
        // url must be set before loadWeb, which builds the first request from it.
        url = HOME_URL;
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);

        mWebView = view.findViewById(R.id.web_view);
        // With caching disabled, every load fetches fresh page content; together with the query
        // that loadWeb builds, this keeps the page in step with current credentials.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        // The marker is appended to the default user agent before loadWeb runs, so the first page
        // request already carries it.
        String userAgent = mWebView.getSettings().getUserAgentString();
        userAgent = userAgent + " mhApp";
        mWebView.getSettings().setUserAgentString(userAgent);

        loadWeb();

        // Sends an INIT handshake to the page; the payload is a fixed literal string, not Gson
        // output, and the page's reply is ignored.
        mWebView.callHandler("onAndroidMessage", "{type: 'INIT', p: 'ANDROID',data: {test: 'android success'}}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
        
        // 添加键盘监听
        setupKeyboardListener();

        // Clicking this view opens a fixed page address carrying the same auth query that loadWeb
        // builds, always including ui, in the same WebView through openExternalUrl.
        tv_test = view.findViewById(R.id.tv_test);
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user id, sent as the uid parameter.
                String retult = App.app.getInfoSave().getId();
                StringBuilder internalOpenHtmlSb = new StringBuilder("http://192.168.1.2:9000");
                internalOpenHtmlSb.append("?authkey=").append(App.app.getInfoSave().getAuth_key())
                        .append("&token=").append(App.app.getInfoSave().getAccess_token()).append("&uid=")
                        .append(retult).append("&platform=android&version=").append(AppUtil.getAppVersion())
                        .append("&ui=").append(BuryUtils.getUi(getActivity()));
                openExternalUrl(internalOpenHtmlSb.toString());
            }
        });
    }

    @Override
    public void initData() {
        // Registers the page message handler on mWebView, which initView has already assigned.
        h5SendData();
        // The shared HTTP service that download uses to fetch files.
        service = MyFactory.getSharedSingleton();

        if (getActivity() != null)
            promptDialog = new PromptDialog(getActivity());
    }


    /**
     * Each message is parsed into a WebH5Bean and matched by its exact, case-sensitive type string
     * against the branches below. A type that matches nothing is ignored. Only the PAY branch ever
     * answers through the bridge callback; every other branch answers later through
     * "onAndroidMessage" or not at all.
     */
    private void h5SendData() {
        mWebView.registerHandler("onWebMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, data);
                WebH5Bean bean = new Gson().fromJson(data, WebH5Bean.class);

                // The bury event is recorded before the login check, so it is counted even when
                // the user is sent to log in; the action itself is not resumed after login.
                if (bean.getType().equals("OPEN_KOU_TU")) {
                    BuryUtils.getInstance(getActivity()).setBury("7885");
                    if (!isLogin()) return;
                    LoginInfoSaveBean infoSaveBean = SpUtil.getUserInfo(getActivity());
                    // Returns without any feedback when the stored credentials fail this check,
                    // even though isLogin passed.
                    if (infoSaveBean.getAccess_token() == null || infoSaveBean.getAccess_token() == "" || infoSaveBean.getAuth_key() == null || infoSaveBean.getAccess_token() == "")
                        return;
                    // Only after media read permission is granted does MattingNum check the
                    // remaining quota and open the picker.
                    ensureReadMediaThen(new Runnable() {
                        @Override
                        public void run() {
                            MattingNum();
                        }
                    });
                } else if (bean.getType().equals("OPEN_AI_DRAW")) {
                    BuryUtils.getInstance(getActivity()).setBury("7886");
                    if (!isLogin()) return;
                    LoginInfoSaveBean infoSaveBean = SpUtil.getUserInfo(getActivity());
                    if (infoSaveBean.getAccess_token() == null || infoSaveBean.getAccess_token() == "" || infoSaveBean.getAuth_key() == null || infoSaveBean.getAccess_token() == "")
                        return;
                    // Opens the AI drawing route with a page URL that carries the auth key, access
                    // token and the style taken from the message data.
                    ARouter.getInstance().build("/view/AiActivity")
                            .withString("url", UrlManager.url_818ps + "/aihua/h5?authKey=" + infoSaveBean.getAuth_key() + "&accessToken=" + infoSaveBean.getAccess_token() + "&pt=android&isApp=1&style=" + bean.getData().getStyle())
                            .navigation();
                } else if (bean.getType().equals("OPEN_PIN_TU")) {
                    // Starts the photo builder with type 2 and up to 9 photos, no video and no
                    // crop, once read permission is granted.
                    BuryUtils.getInstance(getActivity()).setBury("7887");
                    if (!isLogin()) return;
                    ensureReadMediaThen(new Runnable() {
                        @Override
                        public void run() {
                            new PhotoBuild.Build(getActivity())
                                    .setType(2)
                                    .setMaxNumber(9)
                                    .setVideo(false)
                                    .setCrop(false)
                                    .build()
                                    .start();
                        }
                    });
                } else if (bean.getType().equals("OPEN_ADD_WATER_MARK")) {
                    // Same builder flow as OPEN_PIN_TU, but with type 1 and a single photo.
                    BuryUtils.getInstance(getActivity()).setBury("7890");
                    if (!isLogin()) return;
                    ensureReadMediaThen(new Runnable() {
                        @Override
                        public void run() {
                            new PhotoBuild.Build(getActivity())
                                    .setType(1)
                                    .setMaxNumber(1)
                                    .setVideo(false)
                                    .setCrop(false)
                                    .build()
                                    .start();
                        }
                    });
                } else if (bean.getType().equals("OPEN_EFFECT_TMPL")) {
                    // No login or bury step here; it opens the classify route with sort 0 and a
                    // fixed title.
                    ARouter.getInstance().build("/view/group/AllClassify").withInt("sortSearch", 0).withString("select_title", "效果模板").navigation();
                } else if (bean.getType().equals("OPEN_LOGO_MAKE")) {
                    // This branch and the next two each open SearchActivity with a preset keyword
                    // and from=home; OPEN_PING_TU_HAIBAO records the same bury code as
                    // OPEN_PIN_TU.
                    BuryUtils.getInstance(getActivity()).setBury("7888");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra(SearchActivity.SEARCH_KEY, "logo");
                    intent.putExtra("from", "home");
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_AVATAR_MAKE")) {
                    BuryUtils.getInstance(getActivity()).setBury("7889");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra(SearchActivity.SEARCH_KEY, "头像");
                    intent.putExtra("from", "home");
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_PING_TU_HAIBAO")) {
                    BuryUtils.getInstance(getActivity()).setBury("7887");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra(SearchActivity.SEARCH_KEY, "拼图");
                    intent.putExtra("from", "home");
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_SEARCH")) {
                    // A non-empty keyword wins. With no keyword and data type "1", SEARCH_KEY is
                    // still added as an empty string. Otherwise SEARCH_KEY is left out entirely.
                    // Each optional filter below is added only when non-empty.
                    BuryUtils.getInstance(getActivity()).setBury("7877");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    if (!TextUtils.isEmpty(bean.getData().getKeyword()))
                        intent.putExtra(SearchActivity.SEARCH_KEY, bean.getData().getKeyword());
                    else if (!TextUtils.isEmpty(bean.getData().getType()) && "1".equals(bean.getData().getType()))
                        intent.putExtra(SearchActivity.SEARCH_KEY, "");
                    if (!TextUtils.isEmpty(bean.getData().getSortType()))
                        intent.putExtra("sortType", bean.getData().getSortType());
                    if (!TextUtils.isEmpty(bean.getData().getClassId()))
                        intent.putExtra("classId", bean.getData().getClassId());
                    // 选择的选项值
                    if (!TextUtils.isEmpty(bean.getData().getExtras()))
                        intent.putExtra("extras", bean.getData().getExtras());
                    // 选择的选项ID
                    if (!TextUtils.isEmpty(bean.getData().getTop_id()))
                        intent.putExtra("top_id", bean.getData().getTop_id());
                    intent.putExtra("from", "home");
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_VIP_CENTER")) {
                    // Here the login check comes before the bury call, so unlike the other
                    // branches this event is recorded only for logged-in users.
                    if (!isLogin()) return;
                    BuryUtils.getInstance(getActivity()).setBury("7878");
                    Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);
                    intent.putExtra("formto", "1531");
                    startActivity(intent);
                } else if (bean.getType().equals("PAY")) {
                    // Passes the raw JSON string, because handleBridgeNativePay reparses it with
                    // JSONObject to read data.pay_way and data.orderInfo.
                    handleBridgeNativePay(data, function);
                } else if (bean.getType().equals("OPEN_WEBVIEW")) {
                    // Without a target the URL opens directly. With a target it opens only when
                    // data.type is HOME or EDITOR; any other type is ignored. Every branch that
                    // opens calls the same openExternalUrl.
                    if (TextUtils.isEmpty(bean.getData().getTarget())) {
                        openExternalUrl(bean.getData().getUrl());
                    } else if ("HOME".equals(bean.getData().getType())) {
                        openExternalUrl(bean.getData().getUrl());
                    } else if ("EDITOR".equals(bean.getData().getType())) {
                        openExternalUrl(bean.getData().getUrl());
                    }
                } else if (bean.getType().equals("OPEN_MY_DESIGN")) {
                    // Builds url + "/my-design?" + the auth query (authkey, token, uid, platform,
                    // version, ui) and loads it in place.
                    BuryUtils.getInstance(getActivity()).setBury("7879");
                    if (!isLogin()) return;
                    String retult = App.app.getInfoSave().getId();
                    StringBuilder myDesignSb = new StringBuilder();
                    myDesignSb.append("authkey=").append(App.app.getInfoSave().getAuth_key())
                            .append("&token=").append(App.app.getInfoSave().getAccess_token()).append("&uid=")
                            .append(retult).append("&platform=android&version=").append(AppUtil.getAppVersion())
                            .append("&ui=").append(BuryUtils.getUi(getActivity()));
                    StringBuilder h5Url = new StringBuilder();
                    h5Url.append(url).append("/my-design?").append(myDesignSb.toString());
                    openExternalUrl(h5Url.toString());
                } else if (bean.getType().equals("OPEN_UPLOAD")) {
                    // id is stored before the permission prompt. type becomes 1 only inside the
                    // runnable, so if permission is denied, type keeps whatever value the last
                    // flow set.
                    id = bean.getData().getId();
                    ensureReadMediaThen(new Runnable() {
                        @Override
                        public void run() {
                            type = 1;
                            new PhotoBuild.Build(getActivity())
                                    .setType(999)
                                    .setMaxNumber(1)
                                    .setVideo(false)
                                    .setCrop(false)
                                    .build()
                                    .start();
                        }
                    });
                } else if (bean.getType().equals("OPEN_LOGIN")) {  // isFinish = false
                    // Opens login directly with isFinish false, with no login check first.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFinish", false);
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_RECHARGE")) {
                    // Requires login, then opens AiPayActivity with no extras.
                    if (!isLogin()) return;
                    Intent intent = new Intent(getActivity(), AiPayActivity.class);
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_AGREEMENT")) {
                    // On "ok", the agreement flag is saved as "1" in the no_config preferences
                    // before loadWeb runs. The reload therefore carries isAgreement=1 and gains
                    // the ui parameter. On "cancel", the dialog only closes.
                    ShowDialog.xieyiDialog(requireContext(), new OnclickCallBackObject() {
                        @Override
                        public void onItemClickObject(Object object, AlertDialog dialog) {
                            if (object.equals("ok")) {
                                requireActivity().getSharedPreferences("no_config", Context.MODE_PRIVATE)
                                        .edit().putString("xieyi", "1").apply();
                                dialog.dismiss();
                                loadWeb();
                            } else if (object.equals("cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else if (bean.getType().equals("OPEN_PERMISSION")) {
                    // Opens the permission settings route with no login check.
                    ARouter.getInstance().build("/view/mine/ossetActivity").navigation();
                } else if (bean.getType().equals("CACHE_GET")) {
                    // 获取缓存大小
                    sendCacheSizeToWeb();
                } else if (bean.getType().equals("CACHE_CLEAR")) {
                    // 清理缓存
                    DataCleanManager.cleanInternalCache(getActivity());
                    // The internal cache, the PathUtils cache and Glide's memory cache are cleared
                    // on the main thread. Glide requires disk-cache clearing off the main thread,
                    // so that step runs on a new thread.
                    PathUtils.clearCache();
                    Glide.get(getActivity()).clearMemory();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.get(getActivity()).clearDiskCache();
                            // The fragment may detach while the disk cache is being cleared; the
                            // size report is sent only if it is still attached, and then on the UI
                            // thread because it calls the WebView.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendCacheSizeToWeb();
                                    }
                                });
                            }
                        }
                    }).start();
                } else if (bean.getType().equals("DOWNLOAD")) {
                    // 下载数据
                    String imageUrl = bean.getData().getUrl();
                    // The page sends "IMAGE" or "VIDEO" here; download matches these values
                    // exactly.
                    String downloadType = bean.getData().getType(); // IMAGE 或 VIDEO
                    // Write permission is requested only when the helper says a legacy save needs
                    // it; otherwise the download starts at once.
                    ensureLegacyWriteThen(new Runnable() {
                        @Override
                        public void run() {
                            download(imageUrl, downloadType);
                        }
                    });
                }
            }
        });
    }

    /**
     * 相册、拍照、上传等本地资源：先申请读媒体权限再执行
     */
    private void ensureReadMediaThen(final Runnable action) {
        // With no activity, the action is dropped silently and nothing is reported to the page.
        final Activity act = getActivity();
        if (act == null) {
            return;
        }
        // Already granted: the action runs synchronously, with no dialog and no request.
        if (MediaStoragePermissionHelper.hasReadMedia(act, false)) {
            action.run();
            return;
        }
        if (rxPermission == null) {
            rxPermission = new RxPermissions(act);
        }

        // A non-cancelable explanation dialog is shown while the system permission prompt is up;
        // it is dismissed in the subscriber whatever the outcome.
        final AlertDialog dialog = new AlertDialog.Builder(act).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP;
            // Offset in pixels from the top edge, since gravity is TOP.
            layoutParams.y = 150; // 靠近头部
            window.setAttributes(layoutParams);
        }

        View view = View.inflate(act, R.layout.dialog_check_permission, null);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("媒体权限使用说明:");
        tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
        dialog.setView(view);
        dialog.show();

        // The helper decides which read-media permissions apply; RxPermissions emits one Boolean
        // for the whole array, true only if every permission was granted.
        String[] perms = MediaStoragePermissionHelper.readMediaPermissions(false);
        rxPermission.request(perms).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                dialog.dismiss();
                if (Boolean.TRUE.equals(aBoolean)) {
                    // The action runs on grant; on denial the user only sees a toast, and the page
                    // gets no reply.
                    action.run();
                } else {
                    AbScreenUtils.showToast(act, "请在应用信息中手动打开照片与视频（或存储）权限");
                }
            }
        });
    }

    /**
     * 保存文件到本地前，按需申请外部存储写权限
     */
    private void ensureLegacyWriteThen(final Runnable action) {
        // Same flow as ensureReadMediaThen, except the explanation text and the single
        // WRITE_EXTERNAL_STORAGE request.
        final Activity act = getActivity();
        if (act == null) {
            return;
        }
        // When the helper reports that a legacy save needs no write permission, the action runs
        // immediately without checking or asking.
        if (!MediaStoragePermissionHelper.needsWriteExternalForLegacySave()) {
            action.run();
            return;
        }
        if (MediaStoragePermissionHelper.hasWriteExternal(act)) {
            action.run();
            return;
        }
        if (rxPermission == null) {
            rxPermission = new RxPermissions(act);
        }

        final AlertDialog dialog = new AlertDialog.Builder(act).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.y = 150;
            window.setAttributes(layoutParams);
        }

        View view = View.inflate(act, R.layout.dialog_check_permission, null);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("媒体权限使用说明:");
        tv_desc.setText("用于将文件保存到相册等场景。");
        dialog.setView(view);
        dialog.show();

        // A single permission, so the Boolean is simply that permission's grant result.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                dialog.dismiss();
                if (Boolean.TRUE.equals(aBoolean)) {
                    action.run();
                } else {
                    ToastUtil.showTextToast(act, "请在应用信息中手动打开存储空间权限");
                }
            }
        });
    }

    /**
     * 计算缓存大小
     * 包括：
     * 1. cache目录大小 - 使用 PathUtils.getCacheSize()
     * 2. photo_cache目录大小
     *
     * @return 缓存大小（字节）
     */
    private long calculateCacheSize() {
        // Sums two sources in bytes; for example, 3,000,000 from PathUtils plus 2,000,000 in
        // Glide's photo cache folder gives 5,000,000. DataCleanManager's internal cache, which
        // CACHE_CLEAR also empties, is not counted here.
        long totalSize = 0;

        // 获取photo缓存目录
        File photoDirectory = Glide.getPhotoCacheDir(getActivity());

        // 1. cache目录大小 - 调用 PathUtils.getCacheSize()
        totalSize += PathUtils.getCacheSize();

        // 2. photo_cache目录大小
        totalSize += PathUtils.getFolderLength(photoDirectory);

        return totalSize;
    }

    /**
     * 发送缓存大小给H5
     */
    private void sendCacheSizeToWeb() {
        // Runs on the UI thread in both callers, because it ends with a WebView call.
        long cacheSize = calculateCacheSize();

        // 格式化缓存大小（保持与FileUtil一致的单位）
        String size = "0B";
        // Zero (or any non-positive total) keeps the literal "0B" instead of going through the
        // formatter.
        if (cacheSize > 0) {
            size = FileUtil.formatFileSize(cacheSize);
        }

        // Sends {"type":"CACHE_SIZE","p":"ANDROID","data":{"size":...}}; HashMap key order does
        // not matter in the JSON object.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("type", "CACHE_SIZE");
        resultMap.put("p", "ANDROID");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("size", size);
        resultMap.put("data", dataMap);

        Gson gson = new Gson();
        String resultJson = gson.toJson(resultMap);
        mWebView.callHandler("onAndroidMessage", resultJson, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Asks the server for the remaining matting count. The observer is created with mDisposables,
     * so the subscription is collected with the fragment's other disposables.
     */
    private void MattingNum() {
        ApiNewMethods.instance.MattingNum(new BaseNewObserver<MattingBean>(mDisposables) {
            @Override
            public void doOnNext(MattingBean mattingBean) {
                // When uses remain, type is set to 0 and the picker opens for result with request
                // code 1. The bundle holds the same options the builder elsewhere sets: one photo,
                // no video, no crop, type 999.
                if (mattingBean.getNum() > 0) {
                    type = 0;
                    Bundle buildBundle = new Bundle();
                    buildBundle.putInt("max_photo_number", 1);
                    buildBundle.putBoolean("is_video", false);
                    buildBundle.putBoolean("is_crop", false);
                    buildBundle.putInt("type", 999);
                    Intent photoIntent = new Intent(getActivity(), PhotoSelectActivity.class);
                    photoIntent.putExtra("photo_build", buildBundle);
                    startActivityForResult(photoIntent, 1);
                } else {
                    // 次数用完，跳转充值页面
                    Intent intent = new Intent(getActivity(), RechargeCenterActivity.class);
                    // At zero uses, the recharge screen opens with GO_TO_PAY instead; the matting
                    // flow does not resume after it returns.
                    startActivityForResult(intent, GO_TO_PAY);
                }
            }

            @Override
            public void doOnError(Throwable e) {
                // Failures are only logged; the user and the page get no signal.
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + e.getMessage());
            }
        });
    }

    /**
     * Checks run in order: attached activity, parsable data object, non-empty pay_way. Each
     * failure answers the bridge callback with success false and stops. A launched payment answers
     * true at once and then pushes a "pending" OPEN_NATIVE_PAY_RESULT. The final outcome arrives
     * later as a separate message.
     */
    private void handleBridgeNativePay(String data, CallBackFunction function) {
        if (getActivity() == null) {
            callbackBridgeResult(function, false, "页面未就绪");
            return;
        }
        JSONObject dataJson = getBridgeDataJson(data);
        if (dataJson == null) {
            callbackBridgeResult(function, false, "支付参数解析失败");
            return;
        }
        String payWay = dataJson.optString("pay_way");
        if (TextUtils.isEmpty(payWay)) {
            callbackBridgeResult(function, false, "缺少支付方式");
            return;
        }

        if (isAliPayWay(payWay)) {
            // For the Alipay path orderInfo is read as a string; the WeChat path reads the same
            // key as a JSON object.
            String orderInfo = dataJson.optString("orderInfo");
            if (TextUtils.isEmpty(orderInfo)) {
                callbackBridgeResult(function, false, "缺少支付宝支付参数");
                return;
            }
            // The callback reports only that the payment was launched, and it is sent before
            // startAliPay runs; the real result comes later from handleAliPayResult.
            callbackBridgeResult(function, true, "支付宝支付已拉起");
            notifyBridgePayResult("alipay", "pending", "", "支付宝支付已拉起");
            startAliPay(orderInfo);
            return;
        }

        if (isWxPayWay(payWay)) {
            // If orderInfo is a string rather than an object, optJSONObject returns null, and
            // startWeChatPay fails with its "page not ready" reason.
            boolean started = startWeChatPay(dataJson.optJSONObject("orderInfo"));
            if (started) {
                callbackBridgeResult(function, true, "微信支付已拉起");
                notifyBridgePayResult("wx", "pending", "", "微信支付已拉起");
            } else {
                // Falls back to a generic launch-failure message when startWeChatPay left no
                // reason.
                callbackBridgeResult(function, false,
                        TextUtils.isEmpty(wxBridgePayFailReason) ? "微信支付拉起失败" : wxBridgePayFailReason);
            }
            return;
        }

        // Reached for any pay_way that neither alias set accepts, for example "card".
        callbackBridgeResult(function, false, "不支持的支付方式");
    }

    /**
     * Returns the "data" object. Malformed JSON, a missing "data" key, or a non-object "data" all
     * yield null, and the caller reports all three as a parse failure.
     */
    private JSONObject getBridgeDataJson(String data) {
        try {
            JSONObject root = new JSONObject(data);
            return root.optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Case-insensitive match, so "AliPay" and "ALI" both select Alipay.
     */
    private boolean isAliPayWay(String payWay) {
        return "alipay".equalsIgnoreCase(payWay)
                || "ali".equalsIgnoreCase(payWay);
    }

    /**
     * Case-insensitive aliases for WeChat; for example "WeChat" and "WX" both match.
     */
    private boolean isWxPayWay(String payWay) {
        return "wx".equalsIgnoreCase(payWay)
                || "wechat".equalsIgnoreCase(payWay)
                || "weixin".equalsIgnoreCase(payWay);
    }

    /**
     * Answers one bridge request with a GeneralEntity as JSON: success, code "200" or "400", and
     * message. A null callback is skipped.
     */
    private void callbackBridgeResult(CallBackFunction function, boolean success, String message) {
        if (function == null) {
            return;
        }
        GeneralEntity result = new GeneralEntity<>();
        result.success = success;
        result.code = success ? "200" : "400";
        result.message = message;
        function.onCallBack(new Gson().toJson(result));
    }

    /**
     * Pushes {"type":"OPEN_NATIVE_PAY_RESULT","p":"ANDROID","data":{...}}. Empty resultStatus and
     * message are left out, so a pending WeChat report carries no resultStatus. payWay is always
     * the canonical "alipay" or "wx", whatever alias the page sent.
     */
    private void notifyBridgePayResult(String payWay, String status, String resultStatus, String message) {
        if (mWebView == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            root.put("type", "OPEN_NATIVE_PAY_RESULT");
            root.put("p", "ANDROID");

            JSONObject data = new JSONObject();
            data.put("payWay", payWay);
            data.put("status", status);
            if (!TextUtils.isEmpty(resultStatus)) {
                data.put("resultStatus", resultStatus);
            }
            if (!TextUtils.isEmpty(message)) {
                data.put("message", message);
            }
            root.put("data", data);

            mWebView.callHandler("onAndroidMessage", root.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The activity is
     * captured before the thread starts so the result can be posted back to its UI thread.
     */
    private void startAliPay(String orderInfo) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where the WebView call inside
                        // notifyBridgePayResult has to happen.
                        handleAliPayResult(result);
                    }
                });
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Maps resultStatus to a page status: "9000" gives success, "6001" gives cancel, and anything
     * else, including null, gives fail with the SDK memo as the message.
     */
    private void handleAliPayResult(Map<String, String> result) {
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            notifyBridgePayResult("alipay", "success", resultStatus, "支付成功");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            notifyBridgePayResult("alipay", "cancel", resultStatus, "用户取消");
        } else {
            notifyBridgePayResult("alipay", "fail", resultStatus, payResult.getMemo());
        }
    }

    /**
     * Returns true only after sendReq reports that the request was handed to WeChat. Every false
     * return leaves a reason in wxBridgePayFailReason, which is reset first so an earlier failure
     * is never reported again.
     */
    private boolean startWeChatPay(JSONObject orderInfo) {
        wxBridgePayFailReason = "";
        FragmentActivity activity = getActivity();
        if (activity == null || orderInfo == null) {
            wxBridgePayFailReason = "微信支付拉起失败: 页面未就绪";
            Log.e(TAG, "startWeChatPay: activity or dataJson is null");
            return false;
        }

        // Parameters are looked up in order: orderInfo.appParameters, then
        // wechatPay.appParameters, then wechatPay itself. For
        // {"wechatPay":{"appParameters":{...}}}, the inner object is used.
        JSONObject payParams = orderInfo.optJSONObject("wechatPay");
        JSONObject appParameters = orderInfo.optJSONObject("appParameters");
        if (appParameters == null && payParams != null) {
            appParameters = payParams.optJSONObject("appParameters");
        }
        JSONObject params = appParameters != null ? appParameters : payParams;

        // Keys are read lowercase except paySign; a missing appid falls back to WX_APP_ID, while
        // the other fields become empty strings.
        String appId = params == null ? "" : params.optString("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = WX_APP_ID;
        }
        String partnerId = params == null ? "" : params.optString("partnerid");
        String prepayId = params == null ? "" : params.optString("prepayid");
        String packageValue = params == null ? "" : params.optString("package");
        String nonceStr = params == null ? "" : params.optString("noncestr");
        String timeStamp = params == null ? "" : params.optString("timestamp");
        String sign = params == null ? "" : params.optString("paySign");
        // Only lengths are logged for partner id, prepay id, nonce and sign; appId, package and
        // timestamp are logged in full.
        Log.e(TAG, "startWeChatPay params -> appId=" + appId
                + ", partnerIdLen=" + partnerId.length()
                + ", prepayIdLen=" + prepayId.length()
                + ", packageValue=" + packageValue
                + ", nonceLen=" + nonceStr.length()
                + ", timeStamp=" + timeStamp
                + ", signLen=" + sign.length());

        // Collects every missing field name rather than stopping at the first; missing prepayId
        // and sign gives "prepayId,sign," and the trailing comma is trimmed below.
        StringBuilder missing = new StringBuilder();
        if (TextUtils.isEmpty(partnerId)) missing.append("partnerId,");
        if (TextUtils.isEmpty(prepayId)) missing.append("prepayId,");
        if (TextUtils.isEmpty(packageValue)) missing.append("package,");
        if (TextUtils.isEmpty(nonceStr)) missing.append("nonceStr,");
        if (TextUtils.isEmpty(timeStamp)) missing.append("timeStamp,");
        if (TextUtils.isEmpty(sign)) missing.append("sign,");
        if (missing.length() > 0) {
            missing.deleteCharAt(missing.length() - 1);
            wxBridgePayFailReason = "微信支付参数缺失: " + missing;
            Log.e(TAG, "startWeChatPay: " + wxBridgePayFailReason);
            return false;
        }

        // The API is created without an app id and then registered with the resolved one, before
        // the install check.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(appId);
        Log.e(TAG, "startWeChatPay: register wx appId=" + appId);
        if (!api.isWXAppInstalled()) {
            wxBridgePayFailReason = "微信未安装";
            Log.e(TAG, "startWeChatPay: wechat app not installed");
            return false;
        }

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;

        // Clears a static flag on WXPayEntryActivity before the request is sent.
        WXPayEntryActivity.setIsAi(false);
        boolean sendReqResult = api.sendReq(req);
        if (!sendReqResult) {
            wxBridgePayFailReason = "微信支付拉起失败: sendReq=false";
        }
        Log.e(TAG, "startWeChatPay: sendReq result=" + sendReqResult);
        // The pending flag mirrors sendReq. This fragment never reports a WeChat cancel or failure
        // after launch; only EVENT_PUSH_RECHARGE turns a pending launch into success.
        wxBridgePayPending = sendReqResult;
        return sendReqResult;
    }

    /**
     * Builds
     * url?authkey=...&token=...&uid=...&platform=android&version=...[&ui=...]&isAgreement=X. With
     * xieyi "0" the query ends "&version=V&isAgreement=0"; with "1" it has ui before isAgreement.
     * requireActivity throws if the fragment is detached.
     */
    private void loadWeb() {
        SharedPreferences settingSp = requireActivity().getSharedPreferences("no_config", Context.MODE_PRIVATE);
        String xieyi = settingSp.getString("xieyi", "0");
        String retult = App.app.getInfoSave().getId();

        // 拼接URL+用户信息
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?").append("authkey=").append(App.app.getInfoSave().getAuth_key())
                .append("&token=").append(App.app.getInfoSave().getAccess_token()).append("&uid=")
                .append(retult).append("&platform=android&version=").append(AppUtil.getAppVersion());

        // ui
        if ("1".equals(xieyi)) {
            sb.append("&ui=").append(BuryUtils.getUi(getActivity()));
        }
        // 是否同意协议标识
        sb.append("&isAgreement=").append(xieyi);

        String toStartUrl = sb.toString();
        mWebView.loadUrl(toStartUrl);
        // A URL deferred by openExternalUrl is loaded right after the home URL and then cleared,
        // so it is used only once.
        if (!TextUtils.isEmpty(pendingUrl)) {
            mWebView.loadUrl(pendingUrl);
            pendingUrl = "";
        }
        Log.e(TAG, url);
    }


    /**
     * 提供给外部调用的方法，用于跳转到外部URL
     *
     * @param externalUrl 外部URL地址
     */
    public void openExternalUrl(String externalUrl) {
        // Empty or null addresses are ignored. Before mWebView exists, only the latest address is
        // kept, and it is replayed by loadWeb.
        if (TextUtils.isEmpty(externalUrl)) {
            return; // 如果URL为空，直接返回，不进行任何操作
        }
        if (mWebView == null) {
            pendingUrl = externalUrl;
            return;
        }
        mWebView.loadUrl(externalUrl); // 调用WebView加载外部URL
    }

    /**
     * When logged out, opens the login screen with isFinish false and returns false; callers
     * simply return, so the original page action is not retried after login.
     */
    private boolean isLogin() {
        boolean loginStat = SpUtil.getLoginStat(getActivity());
        if (!loginStat) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isFinish", false);
            startActivity(intent);
            return loginStat;
        }
        return loginStat;

    }

    /**
     * Delivered on the main thread, so the WebView calls below are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Both tags trigger a full reload, so the page URL picks up the current credentials and
        // agreement flag.
        if (event.getTag() == EventTagKt.EVENT_PUSH_GROUP_MINE || event.getTag() == EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM) {
            loadWeb();
        } else if (event.getTag() == EventTag.EVENT_PUSH_RECHARGE) {
            // A recharge event with no pending WeChat launch sends nothing. The flag is cleared
            // first, so each launch is reported at most once.
            if (wxBridgePayPending) {
                wxBridgePayPending = false;
                notifyBridgePayResult("wx", "success", "", "支付成功");
            }
        } else if (event.getTag() == EventTagKt.EVENT_ON_UPLOAD_CANCEL) {
            // Tells the page that the upload for the stored id was cancelled, with no resource
            // list.
            AndroidH5Bean androidH5Bean = new AndroidH5Bean();
            androidH5Bean.setType("OPEN_UPLOAD_CANCEL");
            androidH5Bean.setP("ANDROID");
            AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();
            androidH5InfoBean.setId(id);
            androidH5Bean.setData(androidH5InfoBean);
            Gson gson = new Gson();
            String resultId = gson.toJson(androidH5Bean);
            mWebView.callHandler("onAndroidMessage", resultId, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    /**
     * 设置键盘监听，向H5发送键盘高度
     */
    private void setupKeyboardListener() {
        // With no view yet, no listener is added and the page never receives keyboard heights.
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取 Activity 的根视图
                Rect r = new Rect();
                // The keyboard height is the root view height minus the bottom of the visible
                // frame. On a 2400 px screen with r.bottom 1500, that is 900 px, above the 360 px
                // threshold, so it counts as open.
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();

                // 计算键盘的高度
                int keypadHeight = screenHeight - r.bottom;

                // 判断键盘是否弹出（假设如果键盘高度超过屏幕的 15%，则认为键盘弹出）
                if (keypadHeight > screenHeight * 0.15) {
                    // A height is sent only on change; a frame bottom of 2300 gives 100 px, under
                    // the threshold, so it counts as hidden and 0 is sent once.
                    if (previousHeight != keypadHeight) {
                        previousHeight = keypadHeight;
                        // 发送键盘高度给H5
                        sendKeyboardHeight(keypadHeight);
                    }
                } else {
                    if (previousHeight != 0) {
                        previousHeight = 0;
                        // 键盘收起，发送高度为0
                        sendKeyboardHeight(0);
                    }
                }
            }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 发送键盘高度给H5
     * 
     * @param keypadHeight 键盘高度（像素）
     */
    private void sendKeyboardHeight(int keypadHeight) {
        // 将像素转换为 dp (与H5统一使用dp单位)
        float density = requireContext().getResources().getDisplayMetrics().density;
        // Pixels become dp by dividing by density: 900 px at 3.0 gives 300.0, and at 2.625 gives
        // 342.857..., which rounds half up to 342.86.
        float keypadHeightDp = keypadHeight / density;
        
        // 保留两位小数
        float keypadHeightFormatted = new BigDecimal(keypadHeightDp)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .floatValue();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("type", "KEYBOARD_HEIGHT");
        resultMap.put("p", "ANDROID");
        Map<String, Object> dataMap = new HashMap<>();
        // Gson writes the height as a JSON number, for example {"height":342.86}.
        dataMap.put("height", keypadHeightFormatted);
        resultMap.put("data", dataMap);
        
        Gson gson = new Gson();
        String resultJson = gson.toJson(resultMap);
        mWebView.callHandler("onAndroidMessage", resultJson, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 发送 Android 返回键事件给 H5
     */
    private void sendBackPressToWeb() {
        // Sends ON_BACK_PRESS with an empty data object, so the page gets no details about the
        // back action.
        AndroidH5Bean androidH5Bean = new AndroidH5Bean();
        androidH5Bean.setType("ON_BACK_PRESS");
        androidH5Bean.setP("ANDROID");
        AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();
        androidH5Bean.setData(androidH5InfoBean);
        Gson gson = new Gson();
        String resultId = gson.toJson(androidH5Bean);
        mWebView.callHandler("onAndroidMessage", resultId, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Does nothing when detached. The loading dialog is shown before the request, and every
     * outcome closes it by posting to mhandler from whatever thread finishes.
     */
    private void download(String imageUrl, String type) {
        if (getActivity() == null) {
            return;
        }
        showLoading("保存中");
        service.downloadFile(imageUrl).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit delivers onResponse on the main thread, so writing the body to disk
                // moves to a new thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            if ("IMAGE".equals(type)) {
                                // The extension test is a substring match, so "a.jpg?x=1" counts
                                // as JPG while "a.jpeg" does not.
                                boolean isJPG = imageUrl.contains(".jpg");
                                DownloadUtil.writePic2Disk(getActivity(), false, isJPG, response, new DownloadListener() {
                                    @Override
                                    public void onFinish(String path) {
                                        mhandler.sendEmptyMessage(CLOSE_LOADING);
                                    }
                                });
                            } else if ("VIDEO".equals(type)) {
                                DownloadUtil.writeVideo2Disk(getActivity(), response, path -> {
                                    mhandler.sendEmptyMessage(CLOSE_LOADING);
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while writing closes the dialog with the failure
                            // toast.
                            mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures take the same failure path as write errors.
                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
            }
        });
    }

    private void showLoading(String msg) {
        if (promptDialog != null)
            promptDialog.showLoading(msg, false);
    }

    private void closeLoading() {
        if (promptDialog != null)
            promptDialog.dismiss();
    }

    /**
     * Message codes understood by mhandler: 103 shows the success toast and 104 the failure toast,
     * and both close the dialog.
     */
    private final int CLOSE_LOADING = 103;
    private final int CLOSE_LOADING_FAIL = 104;

    /**
     * Bound to the looper of the thread that constructs the fragment, so messages posted from the
     * download threads are handled there, where the dialog and toasts run.
     */
    private android.os.Handler mhandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_LOADING) {
                closeLoading();
                // The toast is skipped when the fragment has detached; the dialog is still closed.
                if (getActivity() != null)
                    ToastUtil.showTextToast(getActivity(), "下载成功");
            } else if (msg.what == CLOSE_LOADING_FAIL) {
                closeLoading();
                if (getActivity() != null)
                    ToastUtil.showTextToast(getActivity(), "下载失败");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with initView; EVENT_* messages after this point are no longer
        // delivered.
        EventBus.getDefault().unregister(this);

        // 移除键盘监听
        if (globalLayoutListener != null && getView() != null) {
            // Removing the listener stops layout passes from calling sendKeyboardHeight after the
            // view is gone.
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        if (promptDialog != null)
            promptDialog.dismiss();
    }

    /**
     * 处理 Android 返回键
     *
     * @return true 表示事件已处理，false 表示未处理
     */
    public boolean onBackPressed() {
        // The page gets ON_BACK_PRESS in both cases. With history, the WebView goes back and true
        // is returned. Otherwise false lets the caller handle the back press itself.
        if (mWebView.canGoBack()) {
            // 在 WebView 内部返回
            sendBackPressToWeb();
            mWebView.goBack();
            return true;
        }
        sendBackPressToWeb();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the picker opened by MattingNum, is handled; a null intent, as on
        // cancel, is ignored.
        if (requestCode == 1 && data != null) {
            String pic_id = data.getStringExtra("pic_id");
            Log.e("pic_id===", pic_id);
            //获取到的是url
            if (pic_id != null && pic_id.startsWith("http")) {
                // type 0 passes the picked URL to H5UrlConfig; otherwise OPEN_UPLOAD_FINISH goes
                // to the page with the URL as both id and url, and width and height set to "0".
                if (type == 0) {
                    H5UrlConfig.gotH5Auto(false, false, false, 0, "", 1, pic_id);
                } else {
                    AndroidH5Bean androidH5Bean = new AndroidH5Bean();
                    androidH5Bean.setType("OPEN_UPLOAD_FINISH");
                    androidH5Bean.setP("ANDROID");
                    AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();
                    androidH5InfoBean.setId(id);
                    androidH5InfoBean.setType("url");
                    List<AndroidH5Bean.AndroidH5ImgInfoBean> resource = new ArrayList<>();
                    AndroidH5Bean.AndroidH5ImgInfoBean androidH5ImgInfoBean = new AndroidH5Bean.AndroidH5ImgInfoBean();
                    androidH5ImgInfoBean.setId(pic_id);
                    androidH5ImgInfoBean.setUrl(pic_id);
                    androidH5ImgInfoBean.setWidth("0");
                    androidH5ImgInfoBean.setHeight("0");
                    resource.add(androidH5ImgInfoBean);
                    androidH5InfoBean.setResource(resource);
                    androidH5Bean.setData(androidH5InfoBean);
                    Gson gson = new Gson();
                    String resultId = gson.toJson(androidH5Bean);
                    mWebView.callHandler("onAndroidMessage", resultId, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
                //获取到的是base64编码
            } else {
                // A non-URL result is Base64 text that decodes to "id,url,width,height". For
                // example "p1,u,800,600" gives id p1, url u, width 800 and height 600. Fewer than
                // four parts are ignored.
                try {
                    byte[] decodedBytes = android.util.Base64.decode(pic_id, android.util.Base64.DEFAULT);
                    String decodedString = new String(decodedBytes);
                    String[] decodedArray = decodedString.split(",");
                    if (decodedArray.length >= 4) {
                        if (type == 0) {
                            // In the matting flow only the first decoded field is forwarded.
                            H5UrlConfig.gotH5Auto(false, false, false, 0, "", 1, decodedArray[0]);
                        } else {
                            AndroidH5Bean androidH5Bean = new AndroidH5Bean();
                            androidH5Bean.setType("OPEN_UPLOAD_FINISH");
                            androidH5Bean.setP("ANDROID");
                            AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();
                            androidH5InfoBean.setId(id);
                            androidH5InfoBean.setType("url");
                            List<AndroidH5Bean.AndroidH5ImgInfoBean> resource = new ArrayList<>();
                            AndroidH5Bean.AndroidH5ImgInfoBean androidH5ImgInfoBean = new AndroidH5Bean.AndroidH5ImgInfoBean();
                            androidH5ImgInfoBean.setId(decodedArray[0]);
                            androidH5ImgInfoBean.setUrl(decodedArray[1]);
                            androidH5ImgInfoBean.setWidth(decodedArray[2]);
                            androidH5ImgInfoBean.setHeight(decodedArray[3]);
                            resource.add(androidH5ImgInfoBean);
                            androidH5InfoBean.setResource(resource);
                            androidH5Bean.setData(androidH5InfoBean);
                            Gson gson = new Gson();
                            String resultId = gson.toJson(androidH5Bean);
                            mWebView.callHandler("onAndroidMessage", resultId, new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Invalid Base64 and other errors are only logged; the page gets no upload
                    // result.
                    Log.e(TAG, "处理Base64数据失败: " + e.getMessage());
                }
            }
        }

    }
}

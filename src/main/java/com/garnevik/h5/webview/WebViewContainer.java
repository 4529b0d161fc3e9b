/*
 * Hosts a title bar, a web view and an error panel in one layout, and bridges page JavaScript to
 * native code. init inflates the layout, makes this object the web view's progress, error and
 * page-lifecycle listener, and registers named bridge handlers. Page start and finish show and
 * hide a loading overlay, while errors flip the ViewSwitcher from the page (child 0) to a
 * tap-to-reload panel (child 1). Handlers reply to memory and toast requests with JSON, store a
 * confirm-dialog flag, and forward h5SendData and updateUser messages to the OnMyClickListener,
 * which must be set before the page sends them.
 */
package com.garnevik.h5.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.garnevik.R;
import com.garnevik.common.utils.LoadingProgressUtil;
import com.garnevik.common.utils.LogUtils;
import com.garnevik.common.utils.MemoryInfo;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.h5.javascript.GeneralEntity;
import com.garnevik.h5.javascript.H5DataBean;
import com.garnevik.h5.javascript.TitleBar;
import com.pic.jsbridge.BridgeHandler;
import com.pic.jsbridge.CallBackFunction;
import com.pic.jsbridge.webview.BaseWebChromeClient;
import com.pic.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：包含BaseWebView和TitleBar的自定义容器，只为方便开发。
 * <p>
 * 处理了WebView的OnErrorListener和OnProgressChangedListener。
 *
 */
public class WebViewContainer extends LinearLayout implements
        BaseWebChromeClient.OnProgressChangedListener,
        BaseWebViewClient.OnErrorListener,
        BaseWebViewClient.OnWebPageLifeCycleListener {

    public static final String TAG = "WebViewContainer";
    /**
     * Bridge name the page calls to dismiss the loading overlay, possibly before onWebPageFinished
     * fires.
     */
    private static final String kHiddenWebLoading = "kHiddenWebLoading";
    private ProgressBar mProgressBar;
    private BaseWebView mWebView;
    private TitleBar mTitlebar;
    private Context mContext;
    private ViewSwitcher mViewSwitcher;
    private View mReloadRl;
    private TextView mErrorMsgTv;

    /**
     * Written by the confirmStatus bridge handler and by setConfirmDialogStatus, and read back by
     * the host through getConfirmDialogStatus.
     */
    private boolean mConfirmDialogStatus;
    /**
     * Created in init from the hosting Activity; shown on each page start and dismissed on page
     * finish or by the page's own request.
     */
    private LoadingProgressUtil mLoadingProgressUtil;
    /**
     * Receiver for every native action the page asks for through h5SendData and updateUser; it
     * stays null until setOnMyClickListener is called.
     */
    private OnMyClickListener onMyClickListener;


    public WebViewContainer(Context context) {
        super(context);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    public BaseWebView getWebView() {
        return mWebView;
    }

    public TitleBar getTitlebar() {
        return mTitlebar;
    }


    /**
     * Shared by all four constructors, so the view is wired the same way whether it is built in
     * code or inflated from XML.
     */
    private void init(final Context context) {
        mContext = context;
        // The cast requires the context to be an Activity; built with any other Context, such as
        // the application context, the constructor throws ClassCastException.
        mLoadingProgressUtil = new LoadingProgressUtil((Activity) context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this container with attachToRoot true makes the layout's views children of
        // this LinearLayout, which is why the plain findViewById calls below find them.
        View view = inflater.inflate(R.layout.view_webview_container, this, true);
        mTitlebar = view.findViewById(R.id.view_webview_container_title_bar);
        mProgressBar = findViewById(R.id.loading_view_progress_bar);
        mWebView = findViewById(R.id.view_webview_container_webview);
        mViewSwitcher = findViewById(R.id.viewSwitcher);
        mReloadRl = findViewById(R.id.reload_rl);
        mErrorMsgTv = findViewById(R.id.error_msg_tv);
        mWebView.setOnProgressChangedListener(this);
        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setOnErrorListener(this);
        mWebView.addOnWebPageLifeCycleListener(this);
        // Forces software rendering for the web view only; the rest of the container keeps its own
        // layer type.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The error panel doubles as a retry button; a later onWebPageStarted switches back to the
        // page.
        mReloadRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        // Must run after mWebView is looked up, since each registration method calls
        // registerHandler on it.
        registerHandlersForJs();
        mProgressBar.setMax(10000);
        // Starts on the page view; only onError moves to the error panel.
        mViewSwitcher.setDisplayedChild(0);
    }

    private void registerHandlersForJs() {

        confirmStatus();  //js调用 确认弹窗的状态 的方法

        //隐藏加载loading实现方法
        removeWebLoading();
        //吐司弹窗实现方法
        showToastItem();

        //JS调用设备总内存 实现方法
        getAppTotalMemory();

        //JS调用 设备剩余内存 实现方法
        getAppUnusedMemory();

        //JS调用 本地发送对象给Android方法
        h5SendData();


        //JS调用 刷新用户信息
        updateUser();

    }

    /**
     * Replies with {success:true, message, result:{unusedMemory}}, the value taken from MemoryInfo
     * for this context and sent as a decimal string, so 1536 becomes "1536". The incoming data is
     * ignored.
     */
    private void getAppUnusedMemory() {
        mWebView.registerHandler("bimPreview_GetAppUnusedMemory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {

                long unusedMemory = MemoryInfo.getUnusedMemory(mContext);
                HashMap<String, String> hashMap = new HashMap<>();
                GeneralEntity<HashMap<String, String>> generalEntity = new GeneralEntity<>();
                hashMap.put("unusedMemory", unusedMemory + "");

                generalEntity.success = true;
                generalEntity.message = "getAppUnusedMemory success";
                generalEntity.result = hashMap;

                String result = new Gson().toJson(generalEntity);
                callBackFunction.onCallBack(result);
            }
        });
    }

    /**
     * Same reply shape as the unused-memory handler, but the number comes from
     * MemoryInfo.getTotalMemory, which takes no context.
     */
    private void getAppTotalMemory() {
        mWebView.registerHandler("bimPreview_GetAppTotalMemory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {


                long totalMemory = MemoryInfo.getTotalMemory();

                HashMap<String, String> hashMap = new HashMap<>();
                GeneralEntity<HashMap<String, String>> generalEntity = new GeneralEntity<>();
                hashMap.put("totalMemory", totalMemory + "");

                generalEntity.success = true;
                generalEntity.message = "getAppTotalMemory success";
                generalEntity.result = hashMap;

                String result = new Gson().toJson(generalEntity);
                callBackFunction.onCallBack(result);
            }
        });
    }

    /**
     * Shows the raw data string as a toast, then confirms; result is never assigned, so Gson's
     * default null handling leaves it out of the JSON.
     */
    private void showToastItem() {
        mWebView.registerHandler("showToastItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                ToastUtil.showTextToast(getContext(), data);

                GeneralEntity<String> generalEntity = new GeneralEntity<>();
                generalEntity.success = true;
                generalEntity.message = "showToastItem  success";
                String result = new Gson().toJson(generalEntity);
                callBackFunction.onCallBack(result);
            }
        });
    }

    /**
     * Expects data such as {"status":"0"}: status "0" sets the flag true and any other value, e.g.
     * "1", sets it false. Android's getString also turns a number into text, so {"status":0} still
     * counts as "0". Empty data, bad JSON or a missing status key leaves the flag unchanged, and
     * no reply is sent to the page.
     */
    private void confirmStatus() {
        mWebView.registerHandler("confirmStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {


                if (!TextUtils.isEmpty(data)) {
                    try {

                        JSONObject object = new JSONObject(data);
                        String string = object.getString("status");
                        mConfirmDialogStatus = "0".equals(string);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Forwards a user-refresh request to the listener with no arguments; the page's data is
     * ignored and no reply is sent.
     */
    private void updateUser() {
        mWebView.registerHandler("updateUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {


                Log.e("jp方法名", "updateUser");

                onMyClickListener.toUpdateUser();
            }
        });
    }

    /**
     * Parses data into H5DataBean with Gson and branches on its type string, compared
     * case-sensitively, so "matting" does not match "Matting". Each branch forwards selected
     * fields to one listener method, and a type with no branch is silently ignored. No reply is
     * sent to the page in any branch.
     */
    private void h5SendData() {
        mWebView.registerHandler("h5SendData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {


                Log.e("jp","传参:"+data);

                H5DataBean h5DataBean = new Gson().fromJson(data, H5DataBean.class);
                LogUtils.e(data);
                if (h5DataBean.getType().equals("goBack")) {
                    // The tid passes through only when it is non-empty and not the literal text
                    // "null"; otherwise "" is sent, so {"tid":"null"} reaches toFinish as "".
                    onMyClickListener.toFinish(h5DataBean.isChange(), !TextUtils.isEmpty(h5DataBean.getTid())&&!"null".equals(h5DataBean.getTid()) ? h5DataBean.getTid() : "");
                } else if (h5DataBean.getType().equals("preview")) {

                    // A missing vrfInfo yields 0 for both the text and img arguments instead of
                    // reading from it.
                    onMyClickListener.toPreview(h5DataBean.getUtid(), h5DataBean.getVrfInfo() == null ? 0 : h5DataBean.getVrfInfo().getText(),
                            h5DataBean.getVrfInfo() == null ? 0 : h5DataBean.getVrfInfo().getImg());

                    //预览
                } else if (h5DataBean.getType().equals("down")) {

                    // utid is converted to a String here, although toPreview receives it as an
                    // int; an empty compressImg becomes "" so the listener receives no null for
                    // that argument.
                    onMyClickListener.toDown(String.valueOf(h5DataBean.getUtid()), h5DataBean.getImg(), h5DataBean.isGif(),
                            h5DataBean.getVideoRatio(), !TextUtils.isEmpty(h5DataBean.getCompressImg()) ? h5DataBean.getCompressImg() : "",
                            h5DataBean.getImgSize());

                    //down是下载到本地
                } else if (h5DataBean.getType().equals("pay")) {
                    //会员购买
                    onMyClickListener.toPay(h5DataBean.getTemplLevel(), h5DataBean.getUpTargetVIP(), h5DataBean.getOrigin());
                } else if (h5DataBean.getType().equals("downLimit")) {

                    // A downLimit message is routed to toLogin, again with utid turned into a
                    // string by concatenation, e.g. 42 becomes "42".
                    onMyClickListener.toLogin(h5DataBean.getUtid() + "");


                    //下载数量限制通知
                } else if (h5DataBean.getType().equals("permission")) {
                    //申请存储权限
                    onMyClickListener.toPermission();
                } else if (h5DataBean.getType().equals("choosePic")) {
                    //选择本地图片上传
                    onMyClickListener.toChoosePic();
                } else if (h5DataBean.getType().equals("videoPerpare")) {
                    //准备播放视频

                    if (!TextUtils.isEmpty(h5DataBean.getVideoUrl()))
                        onMyClickListener.toVideoPerpare(h5DataBean.getVideoUrl());

                } else if (h5DataBean.getType().equals("videoPlay")) {
                    //播放视频
                    onMyClickListener.toVideoPlay();
                } else if (h5DataBean.getType().equals("videoPause")) {
                    //暂停视频
                    onMyClickListener.toVideoPause();
                } else if (h5DataBean.getType().equals("videoClear")) {
                    //关闭视频
                    onMyClickListener.toVideoClear();
                } else if (h5DataBean.getType().equals("appealPic")) {
                    //申诉图片
                    onMyClickListener.toAppealPic();
                } else if (h5DataBean.getType().equals("checkPicRule")) {
                    //校验图片大小和格式
                    onMyClickListener.toCheckPicRule();
                } else if (h5DataBean.getType().equals("bury")) {

                    // buryPoint and s0 each fall back to "" when empty, so the listener always
                    // receives two strings that are not null.
                    onMyClickListener.toBury(TextUtils.isEmpty(h5DataBean.getBuryPoint()) ? "" : h5DataBean.getBuryPoint(),

                            !TextUtils.isEmpty(h5DataBean.getS0()) ? h5DataBean.getS0() : "");

                    //向Android发送埋点的事件

                } else if (h5DataBean.getType().equals("todownburyingPoint")) {

                    // Takes no fields from the message; the type alone selects the callback.
                    onMyClickListener.toDownBuryPoint();
                    //点击下载跳转登录页时的埋点


                } else if (h5DataBean.getType().equals("tolimitburyingPoint")) {

                    // Like the branch above, only the type string matters here.
                    onMyClickListener.toLimitBuryPoint();
                    //点击开通VIP跳转登录页时的埋点

                } else if (h5DataBean.getType().equals("changeUI")) {
                    //切换高级版时回调
                    onMyClickListener.tocChangeUIFun(h5DataBean.getIsNewUI(), h5DataBean.getIsTemplateId(), h5DataBean.getTid());

                } else if (h5DataBean.getType().equals("Matting")) {

                    //点击智能抠图上传图片
                    onMyClickListener.toMatting();

                } else if (h5DataBean.getType().equals("download")) {
                    //下载红书图
                    onMyClickListener.toRedBookDown(h5DataBean.getImgUrl());

                } else if (h5DataBean.getType().equals("videoAsyncDown")) {
                    //权益回调

                    onMyClickListener.videoAsyncDown(h5DataBean.getUtid());

                } else if (h5DataBean.getType().equals("statusBar")) {

                    //状态栏
                    onMyClickListener.statusBar(h5DataBean.isTextBlack());

                }


            }
        });
    }


    /**
     * Lets page script dismiss the overlay that onWebPageStarted showed. The null check mirrors
     * the lifecycle callbacks, and no reply is sent back.
     */
    private void removeWebLoading() {
        mWebView.registerHandler(kHiddenWebLoading, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {

                if (mLoadingProgressUtil != null) {
                    mLoadingProgressUtil.dismissLoadingProgress();
                }

            }
        });
    }

    /**
     * Reports the last value stored by the page or by setConfirmDialogStatus; it is false until
     * either one writes it.
     */
    public boolean getConfirmDialogStatus() {
        return mConfirmDialogStatus;
    }

    public void setConfirmDialogStatus(boolean confirmDialogStatus) {
        this.mConfirmDialogStatus = confirmDialogStatus;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is only logged; mProgressBar's position is not updated anywhere in this class.
        Log.e(TAG, "onProgressChanged, newProgress " + newProgress);
    }

    @Override
    public void onError(String reason) {
        // Swaps the page for the error panel and adds a tap-to-refresh line under the given
        // reason, so "timeout" is shown as two lines.
        mViewSwitcher.setDisplayedChild(1);
        mErrorMsgTv.setText(reason + "\n点击这里刷新本页面。");
    }

    @Override
    public void onWebPageStarted(String url) {
        Log.d(TAG, "onWebPageStarted");
        // Returns from the error panel whenever a new load begins, including the reload triggered
        // by tapping that panel.
        mViewSwitcher.setDisplayedChild(0);
        if (mLoadingProgressUtil != null) {
            mLoadingProgressUtil.showLoadingProgress();
        }

    }

    @Override
    public void onWebPageFinished() {
        Log.d(TAG, "onWebPageFinished");
        // Dismisses the overlay even if the page already hid it through the bridge handler.
        if (mLoadingProgressUtil != null) {
            mLoadingProgressUtil.dismissLoadingProgress();
        }

    }

    /**
     * Call this before the page can send h5SendData or updateUser messages, since those handlers
     * call the listener without checking it.
     */
    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    /**
     * Native actions the page can request; each method is reached from one h5SendData type, except
     * toUpdateUser, which has its own bridge name.
     */
    public interface OnMyClickListener {
        /*
            更新用户信息
        */

        void toUpdateUser();

        /*
             toFinish 结束界面
         */
        void toFinish(boolean change, String tid);

        /*
              toPreview 预览
        */
        void toPreview(int utid, int text, int img);


        /*
               toDown 下载到本地
         */

        void toDown(String utid, String img, boolean isGif, double videoRatio, String compressImgUrl, int imgSize);

        /*
             toPay 会员购买
        */
        void toPay(int templLevel, int upTargetVIP, String origin);


        /*
              下载数量限制通知
              toLogin  登录
         */
        void toLogin(String utid);


        /*
             申请存储权限
        */
        void toPermission();

        /*
                  选择本地图片上传
        */
        void toChoosePic();


        /*
                     准备播放视频
        */
        void toVideoPerpare(String videoUrl);


        /*
                        播放视频
        */
        void toVideoPlay();

        /*
                          暂停视频
        */
        void toVideoPause();

        /*
                           关闭视频
        */
        void toVideoClear();


        /*

                            申诉图片
        */
        void toAppealPic();


        /*
                                校验图片大小和格式
        */
        void toCheckPicRule();


        /*
                                向Android发送埋点的事件
        */
        void toBury(String buryPoint, String scontent);


        /*
                                点击下载跳转登录页时的埋点
        */
        void toDownBuryPoint();


        /*
                                点击开通VIP跳转登录页时的埋点
        */
        void toLimitBuryPoint();

        /*
                                        切换高级版回调
        */
        void tocChangeUIFun(int isNewUI, int isTemplateId, String tid);

        /*
                                                点击智能抠图上传图片
        */
        void toMatting();

        /*
                                                下载红书图
        */
        void toRedBookDown(String image);

        /*
                                                权益回调
        */
        void videoAsyncDown(int utid);

        /**
         * 状态栏颜色
         */
        void statusBar(boolean status);
    }
}

/*
 * Shows a template's preview pages in a swipeable pager and drives its share and download flows.
 * initData starts three independent requests: the survey flags, the model info that fills mPicNum,
 * templLevel and checkLevel, and the preview that fills mList and builds the adapter. A download
 * click passes storage permission, login and downloadCount, and the dialog it picks sets pic_type
 * and calls downLoad. On success, mhandler codes lead into getLoadStats polling and then
 * downLoadImg, which saves every file and opens MainActivity. An apply error naming a captcha
 * detours through initEventMethod, and the accepted code rides on the next downLoad.
 */
package com.garnevik.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.garnevik.App;
import com.garnevik.BuryUtils;
import com.garnevik.LoginActivity;
import com.garnevik.MainActivity;
import com.garnevik.R;
import com.garnevik.ThridBindActivity;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.activity.my.NewRechargeCenterActivity;
import com.garnevik.bean.DownLoadApplyBean;
import com.garnevik.bean.DownLoadBean;
import com.garnevik.bean.GetPicCodeBean;
import com.garnevik.bean.GetUserInfoBeanNew;
import com.garnevik.bean.SurveyEntryBean;
import com.garnevik.bean.YanZhengPicCodeBean;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.bean.PreviewPicBean;
import com.garnevik.common.dialog.H5DownDialog;
import com.garnevik.common.dialog.PreviewUnVipDownLoadDialog;
import com.garnevik.common.dialog.ShowDialog;
import com.garnevik.common.entity.LocalUnvipData;
import com.garnevik.common.entity.PhoneBean;
import com.garnevik.common.entity.WechatBean;
import com.garnevik.common.network.BaseObserver;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.newNetWork.bean.ModelInfoData;
import com.garnevik.common.newNetWork.bean.downLoadCountBean;
import com.garnevik.common.utils.FileUtil;
import com.garnevik.common.utils.HmacSHA1;
import com.garnevik.common.utils.LogUtils;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.common.utils.OnclickPicCodeBack;
import com.garnevik.common.utils.PopuWindowUtils;
import com.garnevik.common.utils.RandomUtils;
import com.garnevik.common.utils.SharePreferenceHelp;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.SpUtilExceptUser;
import com.garnevik.common.utils.ThridShareUtils;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.h5.DownloadListener;
import com.garnevik.h5.DownloadUtil;
import com.garnevik.net.HttpService;
import com.garnevik.net.MyFactory;
import com.garnevik.netApi.ApiMethods;
import com.garnevik.netApi.ApiNewMethods;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the four share icons of the inflated share popup; the
 * other buttons get their own anonymous listeners in initData.
 */
public class PreviewAcitivty extends BaseActivity implements View.OnClickListener {
    //传过来的海报id
    String id;
    /**
     * text and img come in as int extras and are passed unchanged to the download dialogs;
     * PreviewUnVipDownLoadDialog receives them as strings.
     */
    int text;
    int img;
    /**
     * When true, each share action also records bury 2579 with the channel index in i0, and the
     * flag is forwarded to MainActivity after a finished download.
     */
    boolean isMarketing;
    /**
     * Sent as s1 of the exposure bury in initData and forwarded to MainActivity after a finished
     * download; it is null when the extra is absent.
     */
    String keyWord;
    /**
     * topTitle and indexTop fill s0 and s1 of the download-click, out-of-quota and
     * download-complete bury maps.
     */
    String topTitle;
    String indexTop;
    //模版id
    int templ_id;
    private ImageView ivBack;
    private ViewPager mViewPage;
    /**
     * ivLeft and ivRight are the page arrows. The preview reply sets them for page 0, and
     * onPageSelected updates them on each page change.
     */
    private View ivLeft;
    private View ivRight;
    /**
     * Created once by initAdapter; getCount reads mList live, so the adapter holds no copy of the
     * page list.
     */
    private PagerAdapter mAdapter;
    private ImageView mIvImageView;
    private PopuWindowUtils mInstanceShare;
    private View mPopuShareView;
    private LinearLayout llShare;
    /**
     * width and height come from the preview reply and are truncated to int when passed to the
     * share dialog in ShareContentFun.
     */
    private double width;
    private double height;
    /**
     * Local file path of the last bitmap written by saveBitmap, which sets it from the file it
     * just saved before handing it to a share call.
     */
    private String mImgPath;
    private LinearLayout llDownLoad;
    /**
     * First page URL of the preview, used as the image for all four popup shares and for both
     * choices in ShareContentFun.
     */
    private String mShareLogo;
    /**
     * Created on the first download click and reused for later clicks.
     */
    private RxPermissions rxPermission;
    private HttpService service;
    /**
     * Loading dialog of a running download. Each download choice replaces it, and LOAD_FAIL, the
     * save-failure path and the completed batch dismiss it. The permission notice in the download
     * click handler is a separate local with the same name.
     */
    private AlertDialog dialog;
    /**
     * Set from the survey reply. It is false until that reply arrives, which keeps onResume from
     * showing the questionnaire and onClick from flagging a share action.
     */
    boolean psqShow = false;

    /**
     * Output format sent to downloadApply and to the bury maps. It starts as jpg, and each
     * download dialog sets it from the user's choice: 0 means jpg and anything else png.
     */
    String pic_type = "jpg";

    /**
     * Rebuilt by every DownLoadNumMaybeShortageFun call, the only method that uses it.
     */
    private PreviewUnVipDownLoadDialog downLoadDialog = null;

    /**
     * Registers for EventBus here, paired with the unregister in onDestroy; onMessageEvent
     * receives nothing without this registration.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ivBack = findViewById(R.id.iv_back);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        llShare = findViewById(R.id.ll_share);
        llDownLoad = findViewById(R.id.ll_down);
        mViewPage = findViewById(R.id.view_page);
        mIvImageView = findViewById(R.id.iv);
    }

    /**
     * Codes of the messages mhandler handles. They are only compared with msg.what, so they only
     * need to differ from each other.
     */
    private final int LOAD_STATUS = 100;
    private final int LOAD_START = 101;
    private final int LOAD_FAIL = 102;
    private final int CLOSE_LOADING = 103;
    private final int CLOSE_TOAST = 104;
    private final int DOWN_LOAD_LOCAL_SAVE_FAIL = 105;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to that thread's Looper and each branch runs there. Network callbacks and the worker
     * threads in downLoadImg post codes here instead of touching views themselves.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_STATUS) {
                // Entered first from downLoad's success, then again from each not-ready poll that
                // getLoadStats schedules 1 s later.
                getLoadStats();
            } else if (msg.what == LOAD_START) {
                // getLoadStats fills mListDown and picUrlNext before sending LOAD_START, so
                // downLoadImg starts on the final list, and addPointFun records the bury with the
                // pic_type already chosen.
                downLoadImg();
                addPointFun();
            } else if (msg.what == LOAD_FAIL) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (msg.what == CLOSE_LOADING) {
                closeLoading();
            } else if (msg.what == CLOSE_TOAST) {
                ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开存储空间的权限");
            } else if (msg.what == DOWN_LOAD_LOCAL_SAVE_FAIL) {//保存到本地失败
                // Several files of one batch can fail independently, and the flag lets only the
                // first failure close the dialogs and offer a retry. downLoadImg clears it at the
                // start of each batch, a retry included.
                if (!mDownFailed) {
                    mDownFailed = true;
                    closeLoading();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    doDownAgainfun();
                }
            }
        }
    };

    /**
     * Records bury 4330 with s2 derived from the cached vipKind: 1 gives 0, 2 gives 1, 3 gives 2,
     * and 4 or 5 give 3. Any other kind leaves s2 out. For example, vipKind 5 with png chosen
     * sends s2 3 and s3 png. s4 is templLevel and s5 the cached vip_type.
     */
    private void addPointFun() {
        LoginInfoSaveBean userInfo = SpUtil.getUserInfo(this);
        int vipKind = userInfo.getVipKind();
        Map<String, String> map = new HashMap<>();
        map.put("s3", pic_type);
        if (vipKind == 1) {
            map.put("s2", "0");
        } else if (vipKind == 2) {
            map.put("s2", "1");
        } else if (vipKind == 3) {
            map.put("s2", "2");
        } else if (vipKind == 4 || vipKind == 5) {
            map.put("s2", "3");
        }
        map.put("s4", templLevel + "");
        map.put("s5", userInfo.getVip_type() + "");
        BuryUtils.getInstance(getApplication()).setOtherBury("4330", map);
    }

    //图片下载错误后的再次下载弹窗
    private void doDownAgainfun() {
        // A retry skips downLoad and the status polling and calls downLoadImg on the same
        // mListDown, so the server job from the failed attempt is reused. Only a click reported as
        // the value 1 retries; any other value leaves the download stopped.
        H5DownDialog.showAgainDownDialog(this, new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                if (o == "1") {//确认重试就再下载一次
                    // The loading dialog is rebuilt because the failure path dismissed the old
                    // one; its text switches to the long-wait message when mPicNum is above 1.
                    dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                    downLoadImg();
                }
            }
        });
    }

    /**
     * Page count from getModelInfo, 1 until that reply lands. downloadCount compares it with the
     * remaining download count, and it also picks the loading text and the multi-page bury.
     */
    private int mPicNum = 1;  // 默认 一页
    /**
     * Template level from getModelInfo, 0 until the reply arrives. It picks the level dialog when
     * checkLevel is true and is sent in several bury maps.
     */
    private int templLevel = 0;
    /**
     * When the model info sets this, downloadCount shows a level dialog for levels 0 to 3 and
     * skips the count checks entirely.
     */
    boolean checkLevel = false;

    /**
     * getPicNumFun and getPreviewAndShare are fired back to back with no ordering between their
     * replies, so the page count may arrive before or after the pages themselves.
     */
    @Override
    public void initData() {
        //曝光
        String point = SpUtilExceptUser.getString(this, "point");
        // Exposure bury: s0 is the stored point preference and s1 the keyWord extra, and either
        // may be null.
        Map<String, String> map = new HashMap<>();
        map.put("s0", point);
        map.put("s1", keyWord);

        BuryUtils.getInstance(getApplication()).setOtherBury("6544", map);

        // Fire-and-forget: the reply only updates preferences and psqShow.
        getQuestionFun();

        // Retrofit service used by downLoadImg for the file downloads; it has to be set before any
        // download reaches LOAD_START.
        service = MyFactory.getSharedSingleton();
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        // Clearing every system UI flag also drops any light-status-bar flag, so status icons draw
        // light on the black bar set just above.
        getWindow().getDecorView().setSystemUiVisibility(0);
        // Both values come from App.app's cached login info; userId is used only by the preview
        // request.
        String authKey = App.app.getInfoSave().getAuth_key();
        String userId = String.valueOf(App.app.getInfoSave().getId());
        // The loading indicator is closed only by the preview reply or its error, through
        // CLOSE_LOADING. The pages count request does not close it.
        showLoading("加载中");
        getPicNumFun(authKey);
        //调用预览接口
        getPreviewAndShare(authKey, userId);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Moves one page left unless already at page 0. Arrow visibility is set not here but in
        // onPageSelected, which the pager calls after the move.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = mViewPage.getCurrentItem();
                if (currentItem > 0) {
                    currentItem = currentItem - 1;
                    mViewPage.setCurrentItem(currentItem, true);
                }
            }
        });

        // Moves one page right while below the last index. With an empty mList the bound is -1, so
        // no move happens.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = mViewPage.getCurrentItem();
                if (currentItem < mList.size() - 1) {
                    currentItem = currentItem + 1;
                    mViewPage.setCurrentItem(currentItem, true);
                }
            }
        });

        // Inflated with no parent. Its four icons route to this activity's onClick, and tapping
        // the background view dismisses the popup.
        mPopuShareView = LayoutInflater.from(this).inflate(R.layout.popu_share_layout, null);
        View mIvWei = mPopuShareView.findViewById(R.id.iv_wei);
        View mIvFriend = mPopuShareView.findViewById(R.id.iv_friend);
        View mIvKongJian = mPopuShareView.findViewById(R.id.iv_kongjian);
        View mIvWeibo = mPopuShareView.findViewById(R.id.iv_weibo);
        View viewBg = mPopuShareView.findViewById(R.id.view);
        mIvWei.setOnClickListener(this);

        mIvFriend.setOnClickListener(this);
        mIvKongJian.setOnClickListener(this);
        mIvWeibo.setOnClickListener(this);

        //取消分享界面
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        });

        // Records bury 1849 on every tap, before the login and phone-binding checks in
        // JudgeShareFun.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击立即分享
                BuryUtils.getInstance(getApplication()).setBury("1849");
                JudgeShareFun();
            }
        });
        // Order of checks: bury 1850, storage permission, login, then downloadCount. The bury is
        // sent even when the click ends at a permission or login prompt.
        llDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
                //预览页点击"去下载"按钮
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("s0", topTitle);
                map1.put("s1", indexTop);
                map1.put("s4", templLevel + "");
                map1.put("s5", userInfo.getVip_type() + "");
                BuryUtils.getInstance(PreviewAcitivty.this).setOtherBury("1850", map1);
                // Created on the first click and reused afterwards.
                if (rxPermission == null) {
                    rxPermission = new RxPermissions(PreviewAcitivty.this);
                }
                boolean granted = rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!granted) {

                    // Non-cancelable notice explaining the storage request. It stays up while the
                    // system prompt is open and is dismissed when the result arrives.
                    final AlertDialog dialog = new AlertDialog.Builder(PreviewAcitivty.this).create();
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        params.copyFrom(window.getAttributes());
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.TOP;
                        // Top gravity with y 150 places the notice 150 pixels below the top edge,
                        // and its width and height wrap the layout.
                        params.y = 150;
                        window.setAttributes(params);
                    }
                    final View permissionView = View.inflate(PreviewAcitivty.this, R.layout.dialog_check_permission, null);
                    TextView tvDesc = permissionView.findViewById(R.id.tv_desc);
                    TextView tv_title = permissionView.findViewById(R.id.tv_title);
                    tv_title.setText("媒体权限使用说明:");
                    tvDesc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                    dialog.setView(permissionView);
                    dialog.show();

                    // requestEach emits one Permission per requested name, here one. A grant
                    // continues to login or downloadCount. A denial with
                    // shouldShowRequestPermissionRationale false (don't ask again) posts
                    // CLOSE_TOAST, and a plain denial only closes the notice.
                    rxPermission
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    dialog.dismiss();
                                    if (permission.granted) {
                                        // 用户同意权限
                                        if (!App.app.getLoginStat()) {
                                            // Not logged in: opens LoginActivity for result with
                                            // request code 101 and isFinish true, the same launch
                                            // JudgeShareFun uses.
                                            Intent intent = new Intent(PreviewAcitivty.this, LoginActivity.class);
                                            intent.putExtra("isFinish", true);
                                            startActivityForResult(intent, 101);
                                        } else {
                                            downloadCount();
                                        }
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        // 下次不再询问
                                        try {
                                            // The toast goes through mhandler's CLOSE_TOAST
                                            // branch, which shows it on the handler's thread; any
                                            // exception from posting is only printed.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mhandler.sendEmptyMessage(CLOSE_TOAST);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } else {
                    // Permission already held: the same login check as the granted branch above,
                    // without showing the notice.
                    if (!App.app.getLoginStat()) {
                        Intent intent = new Intent(PreviewAcitivty.this, LoginActivity.class);
                        intent.putExtra("isFinish", true);
                        startActivityForResult(intent, 101);
                    } else {
                        downloadCount();
                    }
                }
            }
        });
    }

    /**
     * Copies three survey switches: isShowWenJuan into SpUtil, psqShow into the field used by
     * onResume and onClick, and scoreQShow into SpUtil. On error nothing is written, so psqShow
     * stays false for this screen.
     */
    private void getQuestionFun() {
        ApiNewMethods.instance.requestNetSurveyEntry(new BaseNewObserver<SurveyEntryBean>(mDisposables) {
            @Override
            public void doOnNext(SurveyEntryBean surveyEntryBean) {
                LogUtils.e("isPicEditorQShow:" + surveyEntryBean.isPicEditorQShow());
                SpUtil.putBoolean(getApplication(), "isShowWenJuan", surveyEntryBean.isPicEditorQShow());
                //保存 用户进入精细化问卷的开关
                psqShow = surveyEntryBean.isPsqShow();
                LogUtils.e("requestNetSurveyEntry--------psqShow---------> " + psqShow);
                //scoreQShow  积分问卷的开关
                if (surveyEntryBean.isSourceQShow()) {
                    SpUtil.putBoolean(PreviewAcitivty.this, "scoreQShow", true);
                } else {
                    SpUtil.putBoolean(PreviewAcitivty.this, "scoreQShow", false);
                }
            }

            @Override
            public void doOnError(Throwable t) {
                LogUtils.e("requestNetSurveyEntry-----------------> " + t.getMessage());
            }
        });
    }

    /**
     * 预览接口
     */
    private void getPreviewAndShare(String authKey, String userId) {
        // Loads the page URLs for id. preview is a comma-separated list: for 'a.jpg,b.jpg,c.jpg',
        // mList gets three entries and mShareLogo becomes 'a.jpg', while a value with no comma
        // becomes one page. Both branches clear mList first, so a repeated reply replaces the list
        // instead of appending to it.
        ApiMethods.instance.preview_and_share(authKey, userId, id, new BaseObserver<String>(mDisposables) {
            @Override
            public void doOnNext(String jsonString) {
                LogUtils.e(jsonString);
                Log.e("dev_log", "预览接口json:" + jsonString.toString());
                PreviewPicBean picBean = new Gson().fromJson(jsonString, PreviewPicBean.class);
                String preview = picBean.getMsg().getPreview();
                // String.split drops trailing empty pieces, so 'a,b,' gives two pages, while an
                // empty middle piece as in 'a,,b' stays in the list as a page.
                if (preview.contains(",")) {
                    String[] split = preview.split(",");
                    mShareLogo = preview.split(",")[0];
                    mList.clear();
                    Log.e("dev_log", "长度" + split.length);
                    for (int i = 0; i < split.length; i++) {
                        mList.add(split[i]);
                    }
                } else {
                    mShareLogo = preview;
                    mList.clear();
                    mList.add(preview);
                }
                // Kept for ShareContentFun, which passes them to the share dialog as ints.
                width = picBean.getMsg().getWidth();
                height = picBean.getMsg().getHeight();
                // The pager starts on page 0, so every branch hides the left arrow. The right
                // arrow shows for two or more pages, and the size-2 branch and the larger branch
                // do the same thing.
                if (mList.size() == 0 || mList.size() == 1) {
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                } else if (mList.size() == 2) {
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.VISIBLE);
                } else {
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.VISIBLE);
                }
                // Closes the indicator opened in initData through mhandler, then the adapter is
                // built from the filled mList.
                mhandler.sendEmptyMessage(CLOSE_LOADING);
                Log.e("dev_log", "集合长度:" + mList.size());
                initAdapter();
            }

            @Override
            public void doOnError(Throwable t) {
                // An error also closes the indicator, leaves mList empty and does not build the
                // adapter, so the pager stays blank.
                mhandler.sendEmptyMessage(CLOSE_LOADING);
                showToast("加载失败");
            }
        });
    }

    /**
     * 更新用户信息缓存一下
     */
    private void requestNetGetUserinfo() {
        // Rebuilds the cached login info from the server reply and stores it as userInfo together
        // with the IsLogin flag. auth_key and register_time are carried over from the current
        // cache, and deviceKey from App.app, because the reply is not read for them. Fields not
        // set here keep the bean's defaults. If anything throws before the save, the error is
        // logged and the old cache stays.
        ApiNewMethods.instance.requestNetGetUserInfo(new BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            @Override
            public void doOnNext(GetUserInfoBeanNew infoBean) {
                try {
                    Log.e("dev_log", "获取用户信息token");
                    LoginInfoSaveBean infoSave = new LoginInfoSaveBean();
                    infoSave.setAuth_key(SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key());
                    infoSave.setAccess_token(infoBean.getAccessToken());
                    infoSave.setAmount_left(infoBean.getAmountLeft());
                    infoSave.setAvatar(infoBean.getAvatar());
                    infoSave.setId(infoBean.getId());
                    infoSave.setIs_login(infoBean.isIsLogin());
                    infoSave.setRegister_time(SpUtil.getUserInfo(PreviewAcitivty.this).getRegister_time());
                    infoSave.setUsername(infoBean.getUsername());
                    infoSave.setVip_type(infoBean.getVipType());
                    infoSave.setCompanyVip(infoBean.isCompanyVip());
                    infoSave.setUpgrade(infoBean.isUpgrade());
                    infoSave.setExpire(infoBean.getExpire());
                    infoSave.setPopVipName(infoBean.getPopVipName());
                    infoSave.setIndustry(infoBean.getIndustry());
                    infoSave.setProfession(infoBean.getProfession());
                    infoSave.setUniqueId(infoBean.getUniqueId());
                    LogUtils.e("---isCloseOldEditor---:" + infoBean.isCloseOldEditor() + "---isNewVersionUser---:" + infoBean.isNewVersionUser());
                    infoSave.setCloseOldEditor(infoBean.isCloseOldEditor());
                    infoSave.setNewVersionUser(infoBean.isNewVersionUser());
                    infoSave.setRedEnvelopNewUser(infoBean.isRedEnvelopNewUser());
                    infoSave.setRemind(infoBean.getRemind());
                    infoSave.setVipKind(infoBean.getVipKind());
                    infoSave.setDownloadPrompt(infoBean.getDownloadPrompt());
                    // A null or empty vipName is stored as an empty string.
                    if (!TextUtils.isEmpty(infoBean.getVipName())) {
                        infoSave.setVipName(infoBean.getVipName());
                    } else {
                        infoSave.setVipName("");
                    }
                    // deviceKey is kept from App.app's cached info and becomes an empty string
                    // when that is null or empty.
                    if (!TextUtils.isEmpty(App.app.getInfoSave().getDeviceKey())) {
                        infoSave.setDeviceKey(App.app.getInfoSave().getDeviceKey());
                    } else {
                        infoSave.setDeviceKey("");
                    }
                    SpUtil.putBoolean(getApplication(), "IsLogin", infoBean.isIsLogin());
                    SpUtil.putObject(getApplication(), "userInfo", infoSave);
                } catch (Exception e) {
                    Log.e("dev_log", "更新用户信息erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable t) {
                Log.e("dev_log", "获取用户信息onError" + t.getMessage().toString());
            }
        });
    }

    /**
     * 获取图片张数
     */
    private void getPicNumFun(String authKey) {
        Log.e("aaaaaaaaaaa", id + "");
        // Fills mPicNum, templLevel and checkLevel for the current id. downloadCount and the
        // dialogs read them later, so a download tapped before this reply sees 1, 0 and false. On
        // error the previous values stay and the message is shown as a toast.
        ApiNewMethods.instance.getModelInfo(id, authKey, new BaseNewObserver<ModelInfoData>(mDisposables) {
            @Override
            public void doOnNext(ModelInfoData data) {
                mPicNum = data.getPages();
                templLevel = data.getTemplLevel();
                checkLevel = data.getCheckLevel();
                LogUtils.e("jp-------------getModelInfo------------->>>" + mPicNum);
            }

            @Override
            public void doOnError(Throwable t) {
                LogUtils.e(t.getMessage());
                showToast(t.getMessage());
            }
        });
    }

    /**
     * Sharing needs login and a bound phone. Login is read from SpUtil here, while the download
     * button reads App.app.getLoginStat(). When not logged in, LoginActivity opens with request
     * code 101; otherwise getBindPhoneInfo decides between the bind prompt and the share dialog.
     * An error from that call is ignored, so nothing is shown.
     */
    private void JudgeShareFun() {
        boolean loginStat = SpUtil.getLoginStat(this);
        //只有登录后才可以分享
        if (!loginStat) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isFinish", true);
            startActivityForResult(intent, 101);
        } else {
            //有登录就去检测有没有绑定手机号码
            ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                @Override
                public void doOnNext(PhoneBean bean) {
                    if (!bean.isBind()) {
                        showBindPhone();
                    } else {
                        ShareContentFun();
                    }
                }

                @Override
                public void doOnError(Throwable t) {
                }
            });
        }
    }

    //弹窗引导用户 绑定手机号码 否则无法 进行分享
    private void showBindPhone() {
        // The callback ignores the value it receives and opens ThridBindActivity with the cached
        // login bean and four fixed flags.
        ShowDialog.showBindPhoneDialog(this, "请绑定手机号", "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？", "去绑定", "知道了", new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                LoginInfoSaveBean loginInfoBean = App.app.getInfoSave();
                Intent intent = new Intent(PreviewAcitivty.this, ThridBindActivity.class);
                intent.putExtra("bean", loginInfoBean);
                intent.putExtra("isFinish", true);
                intent.putExtra("isMain", true);
                intent.putExtra("downLimit", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Page URLs from the preview reply, in order. The adapter, the arrow bounds and onPageSelected
     * all read it live.
     */
    private ArrayList<String> mList = new ArrayList<>();

    /**
     * Shows the share dialog with type 2, a WechatBean of id and the first page URL, and the
     * truncated page size. Choice 2 saves the first page and passes it to shareLocalPicToQQ
     * (saveBitmap type 1). Choice 3 hands the remote URL to doWeiboShare after regSina. Other
     * values do nothing here.
     */
    private void ShareContentFun() {
        ShowDialog.showShareRiQianDialog("2", this, new WechatBean(id, mShareLogo), "", (int) width, (int) height, new OnclickCallBack() {
            @Override
            public void onItemClick(Object obj) {
                if ("2".equals(obj)) {
                    if (isMarketing) {
                        Map<String, String> map = new HashMap<>();
                        map.put("i0", "2");
                        BuryUtils.getInstance(getApplication()).setOtherBury("2579", map);
                    }
                    // Without storage permission, the request goes out with code 10, and
                    // onRequestPermissionsResult then repeats the same load and saveBitmap type 1,
                    // so the share resumes after a grant.
                    if (ContextCompat.checkSelfPermission(PreviewAcitivty.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PreviewAcitivty.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    } else {
                        Log.e("dev_log", "qq分享");
                        Glide.with(getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // Without mounted external storage the loaded bitmap is dropped
                                // and no share starts.
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    return;
                                }
                                saveBitmap(bitmap, 1);
                            }
                        });
                    }
                } else if ("3".equals(obj)) {
                    ThridShareUtils mInstance = ThridShareUtils.getInstance(PreviewAcitivty.this);
                    mInstance.regSina();
                    mInstance.doWeiboShare(mShareLogo);
                    Log.e("微博分享图片地址：", mShareLogo);
                }
            }
        });
    }

    /**
     * Builds the adapter and page listener on the first call only; later calls return without
     * change because mAdapter is already set.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return mList.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page gets a new view. Glide loads its URL with the application context,
                    // so the request is tied to the application rather than this activity, and the
                    // image is set once ready.
                    View view = View.inflate(PreviewAcitivty.this, R.layout.activity_viewpage_layout, null);
                    final ImageView iv = view.findViewById(R.id.iv_img);
                    Glide.with(getApplicationContext()).load(mList.get(position)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            iv.setImageDrawable(drawable);
                        }
                    });
                    // The added view is also the page key: isViewFromObject compares by identity,
                    // and destroyItem removes that same view.
                    container.addView(view);
                    return view;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
            mViewPage.setAdapter(mAdapter);
            mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    Log.e("dev_log", "切换到第几张索引" + i);
                    if (i == 0) {
                        ivLeft.setVisibility(View.GONE);
                    } else {
                        ivLeft.setVisibility(View.VISIBLE);
                    }
                    if (i == mList.size() - 1) {
                        ivRight.setVisibility(View.GONE);
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    //下载前去检查下载次数 有些会员要不要弹窗
    private void downloadCount() {
        // Reads vipKind and expire from the cached user info before the request, so the branches
        // use values from the tap rather than from the reply. With checkLevel set, templLevel
        // alone picks a level dialog; otherwise the remaining count, mPicNum, vip_type and vipKind
        // choose among four dialogs. For 3 pages and 2 downloads left the count check fails and
        // the out-of-quota dialog shows.
        LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
        int mVipKind = userInfo.getVipKind();
        String expire = userInfo.getExpire();
        ApiNewMethods.instance.downloadCount(new BaseNewObserver<downLoadCountBean>(mDisposables) {
            @Override
            public void doOnNext(downLoadCountBean bean) {
                //是否受模版等级影响
                if (checkLevel) {
                    // Seconds since the epoch, used as s1 of bury 6311.
                    long timestamp = System.currentTimeMillis() / 1000;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", templLevel + "");
                    map.put("s1", timestamp + "");
                    map.put("s2", userInfo.getVip_type() + "");
                    // Level to dialog type: 0 or 3 gives 0, 1 gives 2, and 2 gives 1. Any other
                    // level shows nothing and records no bury. The vip kind passed on is the
                    // reply's string, not the cached int.
                    if (templLevel == 0 || templLevel == 3) {
                        showLevelDialogFun(0, bean.getVipKind());
                        BuryUtils.getInstance(getApplication()).setOtherBury("6311", map);
                    } else if (templLevel == 1) {
                        showLevelDialogFun(2, bean.getVipKind());
                        BuryUtils.getInstance(getApplication()).setOtherBury("6311", map);
                    } else if (templLevel == 2) {
                        showLevelDialogFun(1, bean.getVipKind());
                        BuryUtils.getInstance(getApplication()).setOtherBury("6311", map);
                    }
                } else {
                    int downloadCnt = bean.getDownloadCnt();
                    // A count of 0 or below goes straight to the out-of-quota dialog, before
                    // mPicNum is checked.
                    if (downloadCnt < 1) {
                        //当次数小于1的时候
                        NodoDownNumFun(downloadCnt, mVipKind);
                    } else if (mPicNum <= downloadCnt) {
                        //当下载次数够的时候
                        String level = SpUtil.getUserInfo(PreviewAcitivty.this).getVip_type() + "";
                        if (level.equals("0") || level.equals("1")) {
                            //这俩等级有专门的弹窗
                            DownLoadNumMaybeShortageFun(downloadCnt, mVipKind);
                        } else {
                            // vipKind 2 or below, including 0 and negatives, uses the general
                            // dialog, 3 the personal business one, and 4 or 5 the business one.
                            // Any other value, such as 6, falls back to the shortage dialog.
                            if (mVipKind <= 2) {
                                HaveDownNumFun(expire, downloadCnt, userInfo);
                            } else if (mVipKind == 3) {
                                doPersonBussFun(expire, downloadCnt, userInfo);
                            } else if (mVipKind == 4 || mVipKind == 5) {
                                doBussnessFun(expire, downloadCnt, userInfo);
                            } else {
                                LogUtils.e("口吐会员");
                                DownLoadNumMaybeShortageFun(downloadCnt, mVipKind);
                            }
                        }

                    } else {
                        //页数大于剩余下载次数时不允许下载
                        NodoDownNumFun(downloadCnt, mVipKind);
                    }
                }
            }

            @Override
            public void doOnError(Throwable t) {
                // On error, LOAD_FAIL dismisses the loading dialog field if one is set, and a
                // toast reports the failure.
                mhandler.sendEmptyMessage(LOAD_FAIL);
                showToast("获取下载次数失败");
            }
        });
    }

    /**
     * 模版等级限制下载的弹窗
     */
    private void showLevelDialogFun(int type, String vipKind) {
        // type selects the dialog content and, on tap, the recharge jumpType: 0 gives 1, 1 gives
        // 2, and 2 gives 3. Any other type starts the recharge screen without jumpType. Bury 6312
        // is recorded with templLevel and vip_type.
        ShowDialog.downLoadLevelDialog(PreviewAcitivty.this, type, vipKind, new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", templLevel + "");
                map.put("s1", userInfo.getVip_type() + "");
                BuryUtils.getInstance(getApplication()).setOtherBury("6312", map);

                // templLevel and the point value are written to preferences before startActivity,
                // so they are stored by the time the recharge screen opens.
                SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(PreviewAcitivty.this);
                //这里是去购买付费中心的时候 先把 这2个值保存起来
                sharePreferenceHelp.setStringValue("templLevel", templLevel + "");
                sharePreferenceHelp.setStringValue("point", "6312");
                Intent intent1 = new Intent(PreviewAcitivty.this, NewRechargeCenterActivity.class);
                if (type == 0) {//模版等级0和3
                    intent1.putExtra("jumpType", 1);
                } else if (type == 1) {//模版等级2
                    intent1.putExtra("jumpType", 2);
                } else if (type == 2) {//模版等级1
                    intent1.putExtra("jumpType", 3);
                }
                startActivity(intent1);
            }
        });
    }


    /**
     * 个人商务 的弹窗
     */
    private void doPersonBussFun(String expire, int downloadCnt, LoginInfoSaveBean userInfo) {
        // varExpire is the day count from getTianshufun, and counts of 200 or more show as a fixed
        // label instead of the number. The callback casts its value to int: 0 picks jpg and
        // anything else png, and both are recorded as bury 1851 with s0 1. Then the loading dialog
        // opens and downLoad applies.
        String varExpire = getTianshufun(expire);

        BuryUtils.getInstance(getApplication()).setBury("5215");
        ShowDialog.downLoadPersonBussVipDialog(PreviewAcitivty.this, downloadCnt >= 200 ? "海量" : downloadCnt + "", mPicNum + "", text, img, userInfo.getPopVipName(), varExpire, userInfo.getDownloadPrompt(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                int i = (int) o;
                if (i == 0) {
                    pic_type = "jpg";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "1");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);

                } else {
                    pic_type = "png";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "1");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);
                }
                dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                downLoad();
            }
        });
    }


    /**
     * Shortage dialog for vip_type 0 or 1 and for unknown vip kinds. The dialog returns a
     * LocalUnvipData. Type 0 opens the recharge screen with jumpType 2. Any other type downloads,
     * with picType 0 as jpg and anything else as png. The download path records 5552, 1851 and
     * 3247, plus 3456 for multi-page templates, before downLoad.
     */
    private void DownLoadNumMaybeShortageFun(int downloadCnt, int mVipKind) {
        BuryUtils.getInstance(getApplication()).setBury("3697");
        downLoadDialog = new PreviewUnVipDownLoadDialog(this, downloadCnt + "", text + "", img + "", new OnclickCallBack() {
            @Override
            public void onItemClick(Object obj) {
                LocalUnvipData data = (LocalUnvipData) obj;
                if (data.getType() == 0) {//直接升级会员
                    BuryUtils.getInstance(getApplication()).setBury("3246");
                    Intent intent = new Intent(PreviewAcitivty.this, NewRechargeCenterActivity.class);
                    intent.putExtra("jumpType", 2);
                    PreviewAcitivty.this.startActivity(intent);
                } else {//下载
                    if (data.getPicType() == 0) {
                        //jpg
                        pic_type = "jpg";
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s1", pic_type);
                        BuryUtils.getInstance(getApplication()).setOtherBury("5552", map);

                    } else {
                        pic_type = "png";
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s1", pic_type);
                        BuryUtils.getInstance(getApplication()).setOtherBury("5552", map);
                    }
                    dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                    BuryUtils.getInstance(getApplication()).setBury("1851");
                    BuryUtils.getInstance(getApplication()).setBury("3247");
                    if (mPicNum > 1) {
                        BuryUtils.getInstance(getApplication()).setBury("3456");
                    }
                    downLoad();
                }
            }
        });
        if (!downLoadDialog.isShowing()) {
            downLoadDialog.show();
        }

    }

    /**
     * 有次数 有弹窗
     */
    private void HaveDownNumFun(String expire, int downloadCnt, LoginInfoSaveBean userInfo) {
        // Same flow as doPersonBussFun, but for vipKind 2 or below. Bury 1851 gets s0 0, and then
        // a plain 1851, plus 3456 for more than one page, are recorded before downLoad.
        String varExpire = getTianshufun(expire);

        ShowDialog.downLoadVipDialog(PreviewAcitivty.this, downloadCnt >= 200 ? "海量" : downloadCnt + "", mPicNum + "", text, img, userInfo.getPopVipName(), varExpire, userInfo.getDownloadPrompt(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                int i = (int) o;
                if (i == 0) {
                    pic_type = "jpg";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "0");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);

                } else {
                    pic_type = "png";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "0");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);
                }
                dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                BuryUtils.getInstance(getApplication()).setBury("1851");
                if (mPicNum > 1) {
                    BuryUtils.getInstance(getApplication()).setBury("3456");
                }
                downLoad();
            }
        });
    }

    /**
     * 次数不足的弹窗
     */
    private void NodoDownNumFun(int downloadCnt, int vipKind) {
        // Out-of-quota dialog. Bury 819 is sent on show and 3696 on tap. The tap opens recharge
        // with a jumpType from vipKind: 1, 2 or 6 give 1, 3 gives 2, 4 or 5 give 3, and anything
        // else gives 1. The callback ignores its value, so every reported click opens recharge.
        LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("s0", topTitle);
        map.put("s1", indexTop);
        map.put("s3", templLevel + "");
        map.put("s4", userInfo.getVip_type() + "");
        BuryUtils.getInstance(getApplication()).setOtherBury("819", map);
        ShowDialog.vipDialog(PreviewAcitivty.this, downloadCnt + "", mPicNum + "", text, img, new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", templLevel + "");
                map.put("s1", userInfo.getVip_type() + "");
                BuryUtils.getInstance(getApplication()).setOtherBury("3696", map);
                Intent intent = new Intent(PreviewAcitivty.this, NewRechargeCenterActivity.class);

                if (vipKind == 2 || vipKind == 1 || vipKind == 6) {
                    intent.putExtra("jumpType", 1);
                } else if (vipKind == 3) {
                    intent.putExtra("jumpType", 2);
                } else if (vipKind == 4 || vipKind == 5) {
                    intent.putExtra("jumpType", 3);
                } else {
                    intent.putExtra("jumpType", 1);
                }

                startActivity(intent);
            }
        });
    }


    /**
     * Business dialog for vipKind 4 or 5. It uses the same label rule for 200 or more, passes no
     * text or img, and records bury 1257 with only s1 before the loading dialog and downLoad.
     */
    private void doBussnessFun(String expire, int downloadCnt, LoginInfoSaveBean userInfo) {
        String varExpire = getTianshufun(expire);

        BuryUtils.getInstance(getApplication()).setBury("5215");
        ShowDialog.businessDownLoadVipDialog(PreviewAcitivty.this, downloadCnt >= 200 ? "海量" : downloadCnt + "", mPicNum + "", userInfo.getPopVipName(), varExpire, userInfo.getDownloadPrompt(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                int i = (int) o;
                if (i == 0) {
                    pic_type = "jpg";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1257", map);

                } else {
                    pic_type = "png";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1257", map);
                }
                dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                downLoad();
            }
        });
    }

    /**
     * Whole days from today to expire. Both dates are parsed as yyyy-MM-dd, so each is local
     * midnight, and the difference is divided by 86,400,000 ms and truncated toward zero. An
     * expire three days ahead gives 3 and yesterday gives -1. An expire that fails to parse leaves
     * the difference at 0 and returns 0.
     */
    private String getTianshufun(String expire) {
        //计算相差的天数
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long time = System.currentTimeMillis();
        String today = format.format(new Date(time));
        long times = 0;
        try {
            long time1 = format.parse(expire).getTime();
            // Today is formatted and parsed back so the time of day is dropped before subtracting.
            long time2 = format.parse(today).getTime();
            times = time1 - time2;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeFinal = times / (1000 * 3600 * 24);
        return String.valueOf(timeFinal);
    }

    /**
     * Opens the loading dialog and calls downLoad. It is reached after a captcha is accepted, so
     * that apply carries thisIdKey and thisCode.
     */
    private void getUserinfo() {
        dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
        downLoad();
    }

    /**
     * Number of files written in the current batch. It is compared with mListDown.size() to detect
     * completion and reset to 0 at the start and end of each batch.
     */
    private int mNum = 0;
    private boolean mDownFailed = false;

    /**
     * thisIdKey and thisCode are the captcha id and the typed code sent with the next apply, and
     * imgCode is the base URL of the current captcha image. The first two are empty strings except
     * between a captcha entry and the next successful apply.
     */
    private String thisIdKey = "";
    private String thisCode = "";
    private String imgCode = "";

    /**
     * Asks the server to start a download job for id in pic_type, carrying any pending captcha
     * values. Success clears them and starts status polling through LOAD_STATUS. On failure the
     * loading dialog is dismissed after 300 ms, and 500 ms after the error t.toString() is
     * compared with two exact server messages: either one opens the captcha flow, and anything
     * else shows a failure toast.
     */
    public void downLoad() {
        Log.e("dev_log", "apply接口utid:" + thisIdKey + "--" + thisCode);
        ApiNewMethods.instance.downloadApply(thisIdKey, thisCode, id, pic_type, new BaseNewObserver<DownLoadApplyBean>(mDisposables) {
            @Override
            public void doOnNext(DownLoadApplyBean bean) {
                // Cleared after one accepted apply, so the next apply sends empty strings until
                // another captcha is solved.
                thisIdKey = "";
                thisCode = "";
                mhandler.sendEmptyMessage(LOAD_STATUS);
            }

            @Override
            public void doOnError(Throwable t) {
                Message message = new Message();
                message.what = LOAD_FAIL;
                // The dismissal is delayed 300 ms and the captcha check 500 ms, so the dismissal
                // is scheduled first.
                mhandler.sendMessageDelayed(message, 300);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下载过于频繁或验证码错误时重新获取验证码
                        if ("您下载过于频繁，请输入验证码".equals(t.toString())) {
                            initEventMethod();
                        } else if ("验证码输错啦，请刷新后重试".equals(t.toString())) {
                            initEventMethod();
                        } else {
                            showToast("下载失败");
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * mListDown holds the full file URLs of the finished job, and picUrlNext is the first of them,
     * sent to MainActivity as url.
     */
    private List<String> mListDown = new ArrayList<>();
    private String picUrlNext;

    public void getLoadStats() {
        ApiNewMethods.instance.downloadCheck(id, new BaseNewObserver<DownLoadBean>(mDisposables) {
            @Override
            public void doOnNext(DownLoadBean bean) {
                // Stat 12 means the files are ready. Any other stat polls again after 1 s, with no
                // limit on attempts, and an error stops the polling and closes the download dialog.
                if (bean.getJobObj().getStat() == 12) {
                    String path = bean.getPath();
                    // A path containing zip marks a multi-file job. Each pathAll entry is joined
                    // to path cut just after its first com: path 'Xcom/d/f.zip' with pathAll
                    // ['1.jpg','2.jpg'] gives 'Xcom/1.jpg' and 'Xcom/2.jpg'. If pathAll is null or
                    // path has no com, mListDown and picUrlNext keep their earlier values and
                    // LOAD_START is still sent.
                    if (path.contains("zip")) {
                        List<String> pathAll = bean.getJobObj().getPathAll();
                        if (pathAll != null) {
                            if (path.contains("com")) {
                                int i = path.indexOf("com");
                                String substring = path.substring(0, i + 3);
                                mListDown.clear();

                                for (int i1 = 0; i1 < pathAll.size(); i1++) {
                                    String s = substring + "/" + pathAll.get(i1);
                                    mListDown.add(s);
                                }
                                if (pathAll.size() > 0) {
                                    picUrlNext = substring + "/" + pathAll.get(0);
                                }
                            }
                        }
                    } else {
                        // Any other path is a single file and becomes the only entry.
                        picUrlNext = path;
                        mListDown.clear();
                        mListDown.add(picUrlNext);
                    }
                    mhandler.sendEmptyMessage(LOAD_START);
                } else {
                    //还没生成好 1秒后再查
                    Message message = new Message();
                    message.what = LOAD_STATUS;
                    mhandler.sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void doOnError(Throwable t) {
                mhandler.sendEmptyMessage(LOAD_FAIL);
                showToast("下载失败");
            }
        });
    }

    /**
     * Starts one asynchronous request per URL in mListDown, all at once.
     * DownloadUtil.writePic2Disk writes each response on its own new thread, and onFinish counts
     * the files. The call that brings mNum to mListDown.size() dismisses the loading dialog,
     * records bury 4330, opens MainActivity and finishes. A save exception or a failed request
     * posts DOWN_LOAD_LOCAL_SAVE_FAIL, which offers a retry of the whole batch.
     */
    private void downLoadImg() {
        // Reset before each batch, a retry included, so the count and the failure guard from an
        // earlier attempt do not carry over.
        mNum = 0;
        mDownFailed = false;
        for (int j = 0; j < mListDown.size(); j++) {
            String picPath = mListDown.get(j);
            service.downloadFile(picPath).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The format flag for writePic2Disk comes from the URL: 'Xcom/1.jpg'
                            // counts as jpg and 'Xcom/1.png' does not.
                            boolean isJpg = picPath.contains(".jpg");
                            try {
                                DownloadUtil.writePic2Disk(PreviewAcitivty.this, false, isJpg, response, new DownloadListener() {
                                    @Override
                                    public void onFinish(String filePath) {
                                        mNum++;
                                        //全部下载成功后跳转首页
                                        if (mNum == mListDown.size()) {
                                            mNum = 0;
                                            dialog.dismiss();
                                            Map<String, String> map = new HashMap<>();
                                            map.put("ut", id + "");
                                            map.put("s0", topTitle);
                                            map.put("s1", indexTop);
                                            BuryUtils.getInstance(PreviewAcitivty.this).setOtherBury("4330", map);
                                            // MainActivity receives the content id, the first file
                                            // URL, isMarketing, keyWord, templ_id and a fixed
                                            // origin tag, and this activity then finishes.
                                            Intent intent = new Intent(PreviewAcitivty.this, MainActivity.class);
                                            intent.putExtra("contentId", id);
                                            intent.putExtra("url", picUrlNext);
                                            intent.putExtra("isMarketing", isMarketing);
                                            intent.putExtra("keyWord", keyWord);
                                            intent.putExtra("origin", "android_previewDownload");
                                            intent.putExtra("templ_id", templ_id);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                LogUtils.e("   保存失败异常      t------>>> " + e.getMessage());
                                e.printStackTrace();
                                //保存到本地失败
                                mhandler.sendEmptyMessage(DOWN_LOAD_LOCAL_SAVE_FAIL);
                            }
                        }
                    }.start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.e("   请求出现问题      t------>>> " + t.getMessage());
                    // A request failure is handled like a local save failure: the guarded handler
                    // path closes the dialogs and offers the retry.
                    mhandler.sendEmptyMessage(DOWN_LOAD_LOCAL_SAVE_FAIL);
                }
            });
        }
    }

    /**
     * 调用 获取 验证码接口
     */
    private void initEventMethod() {
        // Captcha flow: fetch an id and image URL, download the signed image, decode it off the UI
        // thread and show the captcha dialog. The dialog's reset loads a new image for the same id
        // with reload=1. Four typed characters are sent for verification. Success restarts the
        // download through getUserinfo, and a wrong code clears the field and loads a fresh id and
        // image.
        ApiNewMethods.instance.requestNetGetPicCode(new BaseNewObserver<GetPicCodeBean>(mDisposables) {
            @Override
            public void doOnNext(GetPicCodeBean bean) {
                Log.e("dev_log", "获取验证码json:" + bean.toString());
                // thisIdKey is replaced by every captcha fetch, so a verify sends the id of the
                // latest fetch.
                thisIdKey = bean.getIdKey();
                imgCode = bean.getImg();
                String nonce = RandomUtils.getSuiji();
                long time = System.currentTimeMillis();
                long timestamp = time / 1000;
                // The captcha image URL is signed with HmacSHA1 over the string
                // "GET/v4/captcha/img/?accessToken=…&nonce=…&timestamp=…", keyed with auth_key.
                // The timestamp is in seconds. The nonce and timestamp in the URL must match the
                // signed string exactly.
                String mess = "GET" + "/v4/captcha/img/?" + "accessToken=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAccess_token() + "&nonce=" + nonce + "&timestamp=" + timestamp;
                String httpSign = mess;
                String signString = HmacSHA1.hmacSha1(SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key(), httpSign);
                Log.e("dev_log", "mess:" + "nonce=" + nonce + "&timestamp=" + timestamp);
                try {
                    HttpService service = MyFactory.getSharedSingleton();
                    // The query carries authKey, not the access token that was signed, plus nonce,
                    // timestamp, sign and platform=pic, all appended to imgCode. An exception
                    // while building or queueing the call goes to setPicErroMethod.
                    service.downloadFile(imgCode + "?authKey=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key() + "&nonce=" + nonce + "&timestamp=" + timestamp + "&sign=" + signString + "&platform=pic").enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.e("dev_log", "流success:");
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        // The body is read into memory in 1 KB chunks on a worker
                                        // thread and decoded to a bitmap, and the dialog is then
                                        // shown on the UI thread. Any exception here, a missing
                                        // body included, ends in setPicErroMethod's toast.
                                        InputStream inputStream = response.body().byteStream();
                                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                        byte[] buffer = new byte[1024];
                                        int n;
                                        while ((n = inputStream.read(buffer)) != -1) {
                                            outputStream.write(buffer, 0, n);
                                        }
                                        outputStream.close();
                                        inputStream.close();
                                        byte[] bytes = outputStream.toByteArray();
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ShowDialog.showPicCode(PreviewAcitivty.this, bitmap, new OnclickPicCodeBack() {
                                                    @Override
                                                    public void onResetClick(ImageView view) {
                                                        // A reset signs again with a fresh nonce and
                                                        // timestamp, since the signature covers both, and
                                                        // adds reload=1. A failed reset request does
                                                        // nothing, so the old image stays.
                                                        String nonce = RandomUtils.getSuiji();
                                                        long time = System.currentTimeMillis();
                                                        long timestamp = time / 1000;
                                                        String mess = "GET" + "/v4/captcha/img/?" + "accessToken=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAccess_token() + "&nonce=" + nonce + "&timestamp=" + timestamp;
                                                        String httpSign = mess;
                                                        String signString = HmacSHA1.hmacSha1(SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key(), httpSign);
                                                        service.downloadFile(imgCode + "?authKey=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key() + "&nonce=" + nonce + "&timestamp=" + timestamp + "&sign=" + signString + "&platform=pic&reload=1").enqueue(new Callback<ResponseBody>() {
                                                            @Override
                                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                Log.e("dev_log", "流success:");
                                                                new Thread() {
                                                                    @Override
                                                                    public void run() {
                                                                        super.run();
                                                                        try {
                                                                            InputStream inputStream = response.body().byteStream();
                                                                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                                                            byte[] buffer = new byte[1024];
                                                                            int n;
                                                                            while ((n = inputStream.read(buffer)) != -1) {
                                                                                outputStream.write(buffer, 0, n);
                                                                            }
                                                                            outputStream.close();
                                                                            inputStream.close();
                                                                            byte[] bytes = outputStream.toByteArray();
                                                                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    view.setImageBitmap(bitmap);
                                                                                }
                                                                            });
                                                                        } catch (Exception e) {
                                                                            Log.e("dev_log", "流erro:" + e.getMessage());
                                                                            setPicErroMethod();
                                                                        }
                                                                    }
                                                                }.start();

                                                            }

                                                            @Override
                                                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void editChange(EditText etCode, AlertDialog dialog, TextView tvHint, ImageView img) {
                                                        int length = etCode.getText().toString().trim().length();
                                                        // Verification starts only when the trimmed input is
                                                        // exactly four characters; any other length hides
                                                        // the error hint.
                                                        if (length == 4) {
                                                            String code = etCode.getText().toString();
                                                            HashMap<String, String> map = new HashMap<>();
                                                            map.put("idKey", thisIdKey);
                                                            map.put("code", code);
                                                            // thisCode is stored before the reply, so after a
                                                            // wrong code it holds the rejected value until the
                                                            // next four-character entry.
                                                            thisCode = code;
                                                            ApiNewMethods.instance.requestNetyanZhengPicCode(map, new BaseNewObserver<YanZhengPicCodeBean>(mDisposables) {
                                                                @Override
                                                                public void doOnError(Throwable t) {
                                                                    //验证码错误进入这里
                                                                    Log.e("dev_log", "erro:" + t.getMessage());
                                                                    // Wrong code: clear the field, show the hint and
                                                                    // fetch a new captcha, replacing thisIdKey and
                                                                    // imgCode, then load its image into the dialog's
                                                                    // image view.
                                                                    etCode.setText("");
                                                                    tvHint.setVisibility(View.VISIBLE);
                                                                    ApiNewMethods.instance.requestNetGetPicCode(new BaseNewObserver<GetPicCodeBean>(mDisposables) {
                                                                        @Override
                                                                        public void doOnNext(GetPicCodeBean bean) {
                                                                            thisIdKey = bean.getIdKey();
                                                                            imgCode = bean.getImg();
                                                                            String nonce = RandomUtils.getSuiji();
                                                                            long time = System.currentTimeMillis();
                                                                            long timestamp = time / 1000;
                                                                            String mess = "GET" + "/v4/captcha/img/?" + "accessToken=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAccess_token() + "&nonce=" + nonce + "&timestamp=" + timestamp;
                                                                            String httpSign = mess;
                                                                            String signString = HmacSHA1.hmacSha1(SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key(), httpSign);
                                                                            try {
                                                                                HttpService service = MyFactory.getSharedSingleton();
                                                                                service.downloadFile(imgCode + "?authKey=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key() + "&nonce=" + nonce + "&timestamp=" + timestamp + "&sign=" + signString + "&platform=pic").enqueue(new Callback<ResponseBody>() {
                                                                                    @Override
                                                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                                        Log.e("dev_log", "流success:");
                                                                                        new Thread() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                super.run();
                                                                                                try {
                                                                                                    InputStream inputStream = response.body().byteStream();
                                                                                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                                                                                    byte[] buffer = new byte[1024];
                                                                                                    int n;
                                                                                                    while ((n = inputStream.read(buffer)) != -1) {
                                                                                                        outputStream.write(buffer, 0, n);
                                                                                                    }
                                                                                                    outputStream.close();
                                                                                                    inputStream.close();
                                                                                                    byte[] bytes = outputStream.toByteArray();
                                                                                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                                                                                    runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            img.setImageBitmap(bitmap);
                                                                                                        }
                                                                                                    });
                                                                                                } catch (Exception e) {
                                                                                                    Log.e("dev_log", "流erro:" + e.getMessage());
                                                                                                    setPicErroMethod();
                                                                                                }
                                                                                            }
                                                                                        }.start();

                                                                                    }

                                                                                    @Override
                                                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                                        setPicErroMethod();
                                                                                    }
                                                                                });
                                                                            } catch (Exception e) {
                                                                                setPicErroMethod();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void doOnError(Throwable t) {
                                                                            Log.e("dev_log", "获取验证码erro:" + t.getMessage());
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void doOnNext(YanZhengPicCodeBean bean) {
                                                                    Log.e("dev_log", "返回值:ok");
                                                                    tvHint.setVisibility(View.INVISIBLE);
                                                                    dialog.dismiss();
                                                                    getUserinfo();
                                                                }
                                                            });

                                                        } else {
                                                            tvHint.setVisibility(View.INVISIBLE);
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                    } catch (Exception e) {
                                        Log.e("dev_log", "流erro:" + e.getMessage());
                                        setPicErroMethod();
                                    }
                                }
                            }.start();

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setPicErroMethod();
                        }
                    });
                } catch (Exception e) {
                    setPicErroMethod();
                }


            }

            @Override
            public void doOnError(Throwable t) {
                Log.e("dev_log", "获取验证码erro:" + t.getMessage());
            }
        });
    }

    /**
     * Shows one fixed toast on the UI thread. It serves every captcha image failure, so callers on
     * worker threads can call it directly.
     */
    private void setPicErroMethod() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "操作太频繁了，过2分钟再试试吧", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The questionnaire shows only when psqShow is true, isShareAction is true (set by a popup
     * share click), isQuestion is false, share_count is below 3 and ques_current_date is not
     * today. For example, share_count 2 with yesterday's date shows it, while share_count 3 stops
     * it until the preferences change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //精细化问卷开关
        if (psqShow) {
            LogUtils.e("jp_test 后台让弹出来：psqShow---》 " + psqShow);
            //取出存入在 preferenceUtil 中的 点击了分享按钮的标志 没有点击直接不触发 弹窗操作
            SharePreferenceHelp preferenceUtil = new SharePreferenceHelp(this);
            Boolean isShareAction = preferenceUtil.getBooleanValue("isShareAction");
            if (isShareAction) {
                LogUtils.e("jp_test 是不是点击了分享按钮：isShareAction---》 " + isShareAction);
                int share_count = preferenceUtil.getIntValue("share_count");
                //获取 记录的问卷填写， 要是真的填写了问卷 那么久不会 在进行弹窗了
                Boolean isQuestion = preferenceUtil.getBooleanValue("isQuestion");
                //未填写问卷且点击不再提醒的次数小于3次才弹窗
                if (!isQuestion && share_count < 3) {
                    LogUtils.e("jp_test 有没有填写过问卷：isQuestion---》 " + isQuestion + "          今日不再提醒点击过的次数 share_count： " + share_count);
                    //取出记录 当前的 日期 点击日期
                    String ques_current_time = preferenceUtil.getStringValue("ques_current_date");
                    //取出当前日期
                    SimpleDateFormat sdf_A = new SimpleDateFormat("dd/MM/yyyy");
                    Date a = new Date(); //获得系统时间。
                    String date = sdf_A.format(a);
                    LogUtils.e("jp_test 当前日期：date---》 " + date + "          上一次点击的日期  ques_current_time： " + ques_current_time);

                    //今天还没点过不再提醒才弹窗
                    if (!date.equals(ques_current_time)) {
                        showQuestionDialog();
                        //上报问卷弹窗埋点
                        BuryUtils.getInstance(getApplication()).setBury("5122");
                    }
                }
            }
        }
    }

    //展示调查问卷的弹窗
    private void showQuestionDialog() {
        // A result of 0 counts a dismissal and stores today's date, which hides the dialog for the
        // rest of the day. Any other result records 5123 and opens the questionnaire page through
        // ARouter.
        SharePreferenceHelp preferenceUtil = new SharePreferenceHelp(this);
        preferenceUtil.setBooleanValue("isShareAction", false); //禁用本次的 动作 防止还没有离开预览界面 就又需要弹窗
        ShowDialog.showQuestionnaire(this, new OnclickCallBack() {
            @Override
            public void onItemClick(Object obj) {
                if (obj == "0") {
                    //今日不再点击的次数
                    BuryUtils.getInstance(getApplication()).setBury("5124");
                    // share_count 2 becomes 3 here, and onResume then stops showing the
                    // questionnaire.
                    int share_count = preferenceUtil.getIntValue("share_count");
                    preferenceUtil.setIntValue("share_count", share_count + 1);
                    //取出当前日期中存入记录的保存
                    SimpleDateFormat sdf_A = new SimpleDateFormat("dd/MM/yyyy");
                    Date a = new Date(); //获得系统时间。
                    String date = sdf_A.format(a);
                    preferenceUtil.setStringValue("ques_current_date", date);
                    LogUtils.e("jp_test  当前点击不再提示的数量 ：share_count---》 " + (share_count + 1) + "          点击存入的日期  ques_current_date： " + date);
                } else {
                    //跳转参与问卷调查
                    BuryUtils.getInstance(getApplication()).setBury("5123");
                    ARouter.getInstance().build("/view/H5CommonActivity")
                            .withString("url", "https://www.wjx.cn/vj/wIIXZwC.aspx").navigation();
                }

            }
        });
    }

    /**
     * Handles the four popup icons. With psqShow set, any click first marks isShareAction so that
     * onResume can offer the questionnaire on return.
     */
    @Override
    public void onClick(View view) {
        if (psqShow) {
            SharePreferenceHelp preferenceUtil = new SharePreferenceHelp(this);
            //点击的了分享的按钮
            preferenceUtil.setBooleanValue("isShareAction", true);
        }
        // Each icon records bury 1584 with s0 false and its index in i0 (iv_weibo 0, iv_wei 1,
        // iv_kongjian 2, iv_friend 3), plus 2579 with the same index when isMarketing.
        switch (view.getId()) {
            case R.id.iv_friend:
                Map<String, String> map = new HashMap<>();
                map.put("s0", "false");
                map.put("i0", "3");
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", map);
                if (isMarketing) {
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("i0", "3");
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", map1);
                }
                // iv_friend saves the first page and passes it to shareLocalPicToQQKongjian
                // (saveBitmap type 2), asking with request code 11 if storage is not granted.
                if (ContextCompat.checkSelfPermission(PreviewAcitivty.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("dev_log", "没有写入权限");
                    ActivityCompat.requestPermissions(PreviewAcitivty.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                } else {
                    Log.e("dev_log", "qq分享");
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                return;
                            }
                            // saveBitmap replaces this path with the file FileUtil writes.
                            mImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/" + "sharepic" + System.currentTimeMillis() + ".png";
                            saveBitmap(bitmap, 2);
                        }
                    });
                }
                break;
            case R.id.iv_wei:
                Map<String, String> map1 = new HashMap<>();
                map1.put("s0", "false");
                map1.put("i0", "1");
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", map1);
                if (isMarketing) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("i0", "1");
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", map2);
                }
                // iv_wei shares the remote first-page URL with shareWangLuoPicToFriendCricle after
                // regWeiXin, with no local file and no storage permission involved.
                ThridShareUtils mInstance = ThridShareUtils.getInstance(PreviewAcitivty.this);
                mInstance.regWeiXin();
                mInstance.shareWangLuoPicToFriendCricle(mShareLogo);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
                break;

            case R.id.iv_kongjian:
                Map<String, String> map3 = new HashMap<>();
                map3.put("s0", "false");
                map3.put("i0", "2");
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", map3);
                if (isMarketing) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("i0", "2");
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", map2);
                }
                // iv_kongjian saves the first page and passes it to shareLocalPicToQQ (saveBitmap
                // type 1), asking with request code 10 if storage is not granted.
                if (ContextCompat.checkSelfPermission(PreviewAcitivty.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PreviewAcitivty.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                } else {
                    Log.e("dev_log", "qq分享");
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                return;
                            }
                            saveBitmap(bitmap, 1);
                        }
                    });
                }
                break;
            case R.id.iv_weibo:
                Map<String, String> map4 = new HashMap<>();
                map4.put("s0", "false");
                map4.put("i0", "0");
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", map4);
                if (isMarketing) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("i0", "0");
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", map2);
                }
                // iv_weibo passes id, the first page URL and a fixed origin tag to
                // shareWangLuoPicToWeiXinXiaochengXu; like iv_wei, it needs no storage permission.
                ThridShareUtils mInstances = ThridShareUtils.getInstance(PreviewAcitivty.this);
                mInstances.regWeiXin();
                mInstances.shareWangLuoPicToWeiXinXiaochengXu(id, mShareLogo, "android_preview");
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
                break;
        }
    }

    /**
     * Resumes a local-file share after the runtime prompt: code 10 continues with saveBitmap type
     * 1 and code 11 with type 2, matching the codes sent by onClick and ShareContentFun. Only the
     * first result is read, since each request asks for one permission, and a denial shows a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                return;
                            }
                            saveBitmap(bitmap, 1);
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();
                }
                break;
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                return;
                            }
                            saveBitmap(bitmap, 2);
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Writes the bitmap through FileUtil as a file named PIC_ plus the current millis plus .png
     * and stores its path in mImgPath. The path goes to shareLocalPicToQQ for type 1 or to
     * shareLocalPicToQQKongjian for any other type. Any exception, a failed save included, is only
     * logged, so the share does not happen and the user sees nothing.
     */
    public void saveBitmap(Bitmap bitmap, int type) {
        try {
            File file = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png");
            mImgPath = file.getPath();
            Log.e("dev_log", "图片路径:" + mImgPath);
            if (type == 1) {
                //分享到QQ
                ThridShareUtils mInstance = ThridShareUtils.getInstance(PreviewAcitivty.this);
                mInstance.regQQ();
                mInstance.shareLocalPicToQQ(mImgPath);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            } else {
                ThridShareUtils mInstance = ThridShareUtils.getInstance(PreviewAcitivty.this);
                mInstance.regQQ();
                mInstance.shareLocalPicToQQKongjian(mImgPath);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e("dev_log", "图片erro:" + e.getMessage());
        }
    }

    /**
     * Unregisters from EventBus to match initView, and clears isShareAction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SharePreferenceHelp preferenceUtil = new SharePreferenceHelp(this);
        preferenceUtil.setBooleanValue("isShareAction", false); //防止重复进入 这个页面 导致问卷一直弹窗
    }

    /**
     * For EVENT_REFRESH_MODEL_ID, the event content, cast to String, replaces id. Model info is
     * then fetched again for the new id, and the cached user info is refreshed. The preview
     * request is not repeated, so the pager keeps its earlier pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  ///ThreadMode.MAIN 说明onEvent在主线程里面执行
    public void onMessageEvent(MyMessageEvent event) {
        // 判断 tag 是不是此次要同步的模版 id
        if (event.getTag() == EventTagKt.EVENT_REFRESH_MODEL_ID) {
            LogUtils.e("同步id：" + (String) event.getContent());
            id = (String) event.getContent();
            getPicNumFun(App.app.getInfoSave().getAuth_key());
            requestNetGetUserinfo(); //刷新页面下用户信息
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }
}

/*
 * Drives app startup from the splash screen: it picks a splash image by screen aspect ratio, keeps
 * deep-link query values, and decides how the user reaches MainActivity. On the first launch a
 * consent dialog appears after one second, and acceptance is stored as "xieyi" = "1" in the
 * "no_config" preferences. Later launches go through doPrivateInfo instead, which compares the
 * stored privacy version with the server's version and may show an update dialog. Every accepted
 * path ends in requestNetGoMainMethod. That method fetches search hints and then either requests
 * guest credentials and navigates after 1200 ms, or jumps to MainActivity after 1000 ms. The flags
 * isFirstAgree and industryAndProfessionShow are set by earlier steps and read by these later,
 * delayed steps.
 */
package com.garnevik.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.azhon.appupdate.utils.LogUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.garnevik.App;
import com.garnevik.BuryUtils;
import com.garnevik.MainActivity;
import com.garnevik.OaID.MiitHelper;
import com.garnevik.OaID.Rom;
import com.garnevik.R;
import com.garnevik.bean.GetUserInfoBeanNew;
import com.garnevik.bean.OppoBean;
import com.garnevik.bean.SearchHintBean;
import com.garnevik.bean.SurveyEntryBean;
import com.garnevik.bean.UserSourceBean;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.bean.YoukeLoginBeanNew;
import com.garnevik.common.dialog.ShowDialog;
import com.garnevik.common.network.BaseObserver;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.newNetWork.bean.PrivateInfoData;
import com.garnevik.common.utils.LogUtils;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.common.utils.OnclickCallBackObject;
import com.garnevik.common.utils.PrefsAccessor;
import com.garnevik.common.utils.RandomUtils;
import com.garnevik.common.utils.ScreenUtils;
import com.garnevik.common.utils.SharePreferenceHelp;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.huaweichannel.HuaweiChannelUtils;
import com.garnevik.content.HttpHeadUtils;
import com.garnevik.content.StrContent;
import com.garnevik.netApi.ApiMethods;
import com.garnevik.netApi.ApiNewMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class FlashActivity extends BaseActivity {
    /**
     * Splash image; initView sets its background from the screen's height-to-width ratio.
     */
    private ImageView mIvFlash;
    /**
     * Screen height from ScreenUtils, read only in initView to compute the ratio.
     */
    private int height;
    /**
     * Screen width from ScreenUtils.getScreenWidth, used as the divisor of the ratio in initView.
     */
    private int weight;
    /**
     * Written from the worker thread in getMobileIP: it serves first as the line buffer while
     * reading, then holds the parsed "cip" value that is also saved to preferences.
     */
    private String ip;
    /**
     * Set true only in the two accept branches of the first-run consent flow;
     * requestNetGoMainMethod reads it to decide whether initUmeng runs during this launch.
     */
    private boolean isFirstAgree = false;
    /**
     * Must run before initView touches mIvFlash, otherwise the image view is still null.
     */
    private void assignViews() {
        mIvFlash = findViewById(R.id.iv_flash);
    }

    /**
     * Under Android rules requestWindowFeature must come before setContentView, so this relies on
     * the layout id being requested before the layout is installed.
     */
    @Override
    public int getLayoutId() {
        //屏幕设置无标题栏无状态栏，必要时可以设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_flash;
    }

    /**
     * Stores the deep-link button name and return address in App, then chooses the splash image.
     * For example, 2340x1080 gives 2.17, which is above 16/9 (about 1.78), so splash_1400 is used;
     * 1920x1080 gives exactly 1.78, so splash_1920 is used.
     */
    @Override
    public void initView() {
        assignViews();
        //读取启动链接中的按钮名称和返回地址
        Intent intent = getIntent();
        // Null when the activity was started without a data URI, such as from the launcher; both
        // parameters are then left untouched.
        Uri uri = intent.getData();
        if (uri != null){
            String btnName=uri.getQueryParameter("btn_name");
            String backUrl=uri.getQueryParameter("back_url");
            // Only values present in the link overwrite App's stored values, so a link without
            // back_url keeps any earlier back URL.
            if (btnName != null) App.setBtnName(btnName);
            if (backUrl != null) App.setBackUrl(backUrl);
        }

        height = ScreenUtils.getScreenHeight(this);
        weight = ScreenUtils.getScreenWidth(this);
        // Multiplying by 1d forces floating-point division; integer division would give 2 for
        // 2340/1080 and 1 for 1920/1080 and lose the distinction.
        double bl = height * 1d / weight;
        // The test is strictly greater, so an exact 16:9 screen falls into the else branch.
        if (bl > 16d / 9) {
            mIvFlash.setBackgroundResource(R.mipmap.splash_1400);
        }else {
            mIvFlash.setBackgroundResource(R.mipmap.splash_1920);
        }
    }


    /**
     * Request code 10 is the one used by every INTERNET permission request in this class. A value
     * of 0 in grantResults equals PackageManager.PERMISSION_GRANTED. On denial only a toast is
     * shown and the splash screen stays, with no retry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                requestNetGoMainMethod();
            } else {
                Toast.makeText(getApplicationContext(), "请通过权限才可进入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Startup logic begins here; everything that follows depends on the stored consent state.
     */
    @Override
    public void initData() {
        
        dealPrivacyAgreement();
    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * runs on the main looper. It receives the message that getMobileIP posts, ignores msg.what,
     * and reports the channel only if that has not yet succeeded.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // "user_source" becomes true only after submitUserResource gets a successful response,
            // so this check stops repeat reports.
            if (!new SharePreferenceHelp(getApplicationContext()).getBooleanValue("user_source")) {//上报渠道
                submitUserResource();
            }
        }
    };

    /**
     * Reads the device OAID through DeviceIdentifier and sends an activation report only when it
     * is non-empty; both callbacks are empty, so the result never affects startup.
     */
    public void huaweiTrackActivate() {
        String oaid = DeviceIdentifier.getOAID(FlashActivity.this);
        if (!TextUtils.isEmpty(oaid)) {
            ApiMethods.instance.huaweiTrackActivate("OAID", oaid, "activate", "", new BaseNewObserver<String>(mDisposables) {
                @Override
                public void doOnNext(String s) {

                }

                @Override
                public void doOnError(Throwable e) {

                }
            });
        }
    }

    /**
     * Same pattern as the method above, with a different API call and fixed event arguments; an
     * empty OAID means nothing is sent.
     */
    public void honorTrackActivate() {
        String oaid = DeviceIdentifier.getOAID(FlashActivity.this);
        if (!TextUtils.isEmpty(oaid)) {
            ApiMethods.instance.honorTrackActivate("OAID", oaid, "10001", "", "",new BaseNewObserver<String>(mDisposables) {
                @Override
                public void doOnNext(String s) {

                }

                @Override
                public void doOnError(Throwable e) {

                }
            });
        }
    }

    /**
     * Sends the third activation variant with event value "1"; it is skipped when the OAID is
     * empty, and the response is ignored.
     */
    public void trackActivate() {
        String oaid = DeviceIdentifier.getOAID(FlashActivity.this);
        if (!TextUtils.isEmpty(oaid)) {
            ApiMethods.instance.trackActivate("OAID", oaid, "1", "", new BaseNewObserver<String>(mDisposables) {
                @Override
                public void doOnNext(String s) {

                }

                @Override
                public void doOnError(Throwable e) {

                }
            });
        }
    }

    /**
     * Does nothing unless Rom.isOppo is true. MiitHelper delivers the device ids asynchronously
     * through OnIdsAvalid, and only then is the OAID sent with data_type. The reflective
     * exceptions declared here pass straight to the caller.
     */
    public void reportedOppo(final String data_type) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (Rom.isOppo()) {
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                    Log.d("LoginActivity", "OAID: " + oaid + "-->VAID: " + vaid + "-->AAID: " + aaid);
                    // The length check is what rejects an empty OAID before the request is made.
                    if (oaid != null && oaid != "" && oaid.length() > 0) {
                        ApiNewMethods.instance.getOppoData(oaid, data_type,new BaseNewObserver<OppoBean>(mDisposables) {
                            @Override
                            public void doOnNext(OppoBean oppoBean) {

                            }

                            @Override
                            public void doOnError(Throwable e) {

                            }
                        });
                    }
                }
            }).getDeviceIds(this);
        }
    }

    /**
     * 处理隐私协议
     */
    private void dealPrivacyAgreement() {
        // A missing "xieyi" key reads as "", which sends the user down the first-run consent path;
        // only the exact value "1" skips it.
        SharedPreferences no_config = getSharedPreferences("no_config", Context.MODE_PRIVATE);
        if (!"1".equals(no_config.getString("xieyi", ""))) {
            try {
                // Delays the dialog by 1000 ms so the splash image shows first. The isFinishing
                // check covers an activity that was closed during that second.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // The callback passes "ok" for acceptance and "cancel" for refusal; any
                        // other value does nothing.
                        ShowDialog.xieyiDialog(FlashActivity.this, new OnclickCallBackObject() {
                            @Override
                            public void onItemClickObject(Object str, AlertDialog dialog) {
                                if (str.equals("ok")) {
                                    isFirstAgree = true;
                                    SharedPreferences no_config = getSharedPreferences("no_config", Context.MODE_PRIVATE);
                                    // commit writes synchronously, so consent is on disk before
                                    // the network flow continues.
                                    no_config.edit().putString("xieyi", "1").commit();
                                    // Starts the asynchronous request that sets
                                    // industryAndProfessionShow. That flag is read 1200 ms after
                                    // requetNetYouKeLogin(1) is called, so a slower reply leaves
                                    // it false.
                                    doIndustryFun();

                                    //动态申请权限
                                    if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(FlashActivity.this,
                                                new String[]{Manifest.permission.INTERNET}, 10);
                                    } else {
                                        if (dialog != null && !isFinishing()) dialog.dismiss();
                                        //第一次运行，进入欢迎界面
                                        requestNetGoMainMethod();
                                    }
                                } else if (str.equals("cancel")) {
                                    if (dialog != null && !isFinishing()) dialog.dismiss();
                                    // Second-chance dialog after refusal: "1" follows the same
                                    // steps as acceptance.
                                    ShowDialog.showHintYinsi(FlashActivity.this, new OnclickCallBack() {
                                        @Override
                                        public void onItemClick(Object str) {
                                            if (str.equals("1")) {//打开软件
                                                isFirstAgree = true;
                                                SharedPreferences no_config = getSharedPreferences("no_config", Context.MODE_PRIVATE);
                                                no_config.edit().putString("xieyi", "1").commit();
                                                doIndustryFun();
                                                //动态申请权限
                                                if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(FlashActivity.this,
                                                            new String[]{Manifest.permission.INTERNET}, 10);
                                                } else {
                                                    //第一次运行，进入欢迎界面
                                                    requestNetGoMainMethod();
                                                }
                                            } else {
                                                // Any other choice goes straight to MainActivity
                                                // without saving consent, so the consent dialog
                                                // appears again on the next launch.
                                                jumpMainactivity();

                                            }
                                        }
                                    });
                                }

                            }
                        }


                        );


                    }
                }

                        , 1000);

            } catch (
                    Exception e) {
                // The try only covers scheduling the delayed runnable; exceptions thrown later
                // inside the dialog callbacks are not caught here. This fallback continues startup
                // without showing any dialog.
                Log.e("tian", "弹窗erro:" + e.getMessage());
                //动态申请权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.INTERNET}, 10);
                } else {
                    //第一次运行，进入欢迎界面
                    requestNetGoMainMethod();
                }
            }
        } else {
            //如果上次同意了隐私协议
            BuryUtils.getInstance(this).setBury("1232");

            doPrivateInfo();

        }

    }

    /**
     * Defaults to false and is written only by the doIndustryFun callbacks; it is read in the
     * delayed runnable of requetNetYouKeLogin when skipNum is 1.
     */
    boolean industryAndProfessionShow = false;

    /**
     * Queries private_info only to read the industry flag. The default version here is "1", while
     * doPrivateInfo uses "0".
     */
    void doIndustryFun() {
        String version = new SharePreferenceHelp(FlashActivity.this).getStringValue("private_version");
        if (TextUtils.isEmpty(version)) {
            version =  "1";
        }
        LogUtils.e("从本地读出的     version：   "+version);
        ApiNewMethods.instance.private_info(version, new BaseNewObserver<PrivateInfoData>(mDisposables) {
            @Override
            public void doOnNext(final PrivateInfoData privateInfo) {
                industryAndProfessionShow = privateInfo.getIndustryAndProfessionShow();//从网络获取的
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("private_info-->>出现异常----->>>" + e.getMessage());
                // A failure forces the flag to false, so first-run navigation skips
                // IndustryOccupationActivity.
                industryAndProfessionShow = false;
            }
        });
    }


    /**
     * 访问服务器，获取隐私协议信息
     */
    private void doPrivateInfo() {

        String version = new SharePreferenceHelp(FlashActivity.this).getStringValue("private_version");
        if (TextUtils.isEmpty(version)) {
            // "0" as the default means any positive server version counts as newer. For example,
            // stored "0", server version 3 and popup true lead to the update dialog.
            version = "0";
        }
        LogUtils.e("从本地读出的     version：   "+version);
        final String finalPrivate_version = version;
        ApiNewMethods.instance.private_info(version, new BaseNewObserver<PrivateInfoData>(mDisposables) {
            @Override
            public void doOnNext(final PrivateInfoData privateInfo) {
                LogUtils.e("industryAndProfessionShow-------> " + industryAndProfessionShow);
                // The dialog needs both the server popup flag and a newer version. For example,
                // stored "2" and server 2 give 2 < 2, which is false, so startup continues without
                // a dialog.
                if (privateInfo.getPopup() && Integer.parseInt(finalPrivate_version) < privateInfo.getVersion()) {//如果需要弹窗 && 本地版本号小于服务器的版本号
                    FlashActivity.this.getPrivateDialog(privateInfo.getPrivateText(), privateInfo.getVersion());
                } else {
                    //动态申请权限
                    if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FlashActivity.this,
                                new String[]{Manifest.permission.INTERNET}, 10);
                    } else {
                        //第一次运行，进入欢迎界面
                        requestNetGoMainMethod();
                    }
                }
            }

            // A failed privacy check does not block startup; it continues as if no update were
            // needed.
            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("private_info-->>出现异常----->>>" + e.getMessage());
                //动态申请权限
                if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FlashActivity.this,
                            new String[]{Manifest.permission.INTERNET}, 10);
                } else {
                    //第一次运行，进入欢迎界面
                    requestNetGoMainMethod();
                }
            }

        });

    }


    /**
     * Accepting saves the server version as a string, so the next launch's check sees it as
     * current. Declining opens MainActivity in guest mode with entry "2" and the version and saves
     * nothing, so the dialog returns next time.
     */
    private void getPrivateDialog(String data, final int version) {
        ShowDialog.xieyiUpdataDialog(this, data, new OnclickCallBackObject() {
            @Override
            public void onItemClickObject(Object str, AlertDialog dialog) {

                if (str.equals("ok")) {
                    new SharePreferenceHelp(FlashActivity.this).setStringValue("private_version", version + "");
                    LogUtils.e("欢迎页存进本地-------------------------version:  " + version);
                    //动态申请权限
                    if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FlashActivity.this,
                                new String[]{Manifest.permission.INTERNET}, 10);
                    } else {
                        //第一次运行，进入欢迎界面
                        requestNetGoMainMethod();

                    }
                    // The dialog is dismissed after navigation has been started or the permission
                    // request has been shown.
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                    intent.putExtra("entry", "2");//游客
                    intent.putExtra("version", version);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            }
        });
    }


    //模板搜索显示网络请求
    private void EntryToristMainActivity() {

        //搜索热点
        requsetNetSearchHint();
        requetNetYouKeLogin(3);

    }


    //去主界面
    private void requestNetGoMainMethod() {
        //搜索热点
        requsetNetSearchHint();
        // True only when consent was given during this launch, so App.app.initSomeInfo runs here
        // just once, at the first acceptance.
        if (isFirstAgree) {
            Log.e("tian", "第一次点击初始化");
            LogUtils.e("走了--->FlashActivity");
            initUmeng();
        }


        // A missing FIRST_LOGIN_NEW key defaults to "1", so a fresh install takes the first-entry
        // branch. Both branches then store "0".
        SharedPreferences no_config = getSharedPreferences("no_config", Context.MODE_PRIVATE);
        if ("1".equals(no_config.getString(StrContent.FIRST_LOGIN_NEW, "1"))) {


            Log.e("tian", "第一次进入");
            // 将first_login置为0，已经不是第一次登陆
            SharedPreferences.Editor editor = no_config.edit().putString(StrContent.FIRST_LOGIN_NEW, "0");
            editor.commit();

            //userInfo  游客信息获取
            requetNetYouKeLogin(1);


        } else {
            SharedPreferences.Editor editor = no_config.edit().putString(StrContent.FIRST_LOGIN_NEW, "0");
            editor.commit();

            Log.e("tian", "不是第一次进入");
            // Logged-in users wait 1000 ms and then enter MainActivity, while getIsOld and
            // requestNetGetUserinfo run alongside. Their results go to preferences and may land
            // after this activity has finished.
            boolean login_stat = SpUtil.getLoginStat(FlashActivity.this);
            if (login_stat) {
                //已经登陆
                //停留1秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //设置首页平滑版
                        homeSmoothFun();
                        jumpMainactivity();
                    }
                }, 1000);
                getIsOld();
                requestNetGetUserinfo();
            } else {
                //没登录
                LoginInfoSaveBean user_info = SpUtil.getUserInfo(FlashActivity.this);
                //判断是否已经获取游客授权码
                if (user_info != null && user_info.getAuth_key() != null && !TextUtils.isEmpty(user_info.getAuth_key())) {
                    Log.e("tian", "游客有授权码");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //设置首页平滑版
                            homeSmoothFun();
                            jumpMainactivity();
                        }
                    }, 1000);
                } else {
                    Log.e("tian", "游客登录");
                    //获取游客
                    requetNetYouKeLogin(2);
                }


            }
        }
    }


    /**
     * Forwards the launch intent's data URI so MainActivity can handle the deep link; finish
     * removes the splash screen from the back stack.
     */
    private void jumpMainactivity() {
        Intent intent = new Intent(FlashActivity.this, MainActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();

    }


    /**
     * Turns "issmooth" on for only the first two calls across launches. A count of 0 becomes 1
     * with true, 1 becomes 2 with true, and from 2 onward the flag is false and the count stays
     * put.
     */
    private void homeSmoothFun() {
        int smoothCount = SpUtil.getInt(FlashActivity.this, "smoothCount", 0);
        if (smoothCount < 2) {
            //显示
            SpUtil.putInt(FlashActivity.this, "smoothCount", smoothCount + 1);
            SpUtil.putBoolean(FlashActivity.this, "issmooth", true);
        } else {
            //不显示
            SpUtil.putBoolean(FlashActivity.this, "issmooth", false);
        }
    }


    //搜索热点
    private void requsetNetSearchHint() {
        // Builds signed query parameters. With nonce n and time t, the signed text is
        // "GET/v4/templ/num?accessToken=&nonce=n&timestamp=t", and the same n and t go into the
        // map, so the signature matches what is sent.
        HashMap<String, String> paramsMap = new HashMap<>();
        String suiji = RandomUtils.getSuiji();


        Log.e("tian", "nonce:" + suiji);
        // The timestamp is in whole seconds, not milliseconds.
        long time = System.currentTimeMillis() / 1000;
        Log.e("tian", "时间戳:" + time);
        String message1 = "GET" + "/v4/templ/num" + "?" + "accessToken" + "=" + "" + "&" + "nonce" + "=" + suiji + "&" + "timestamp=" + time;
        String sign = hmacSha1(message1);


        paramsMap.put("authKey", "");
        paramsMap.put("nonce", suiji);
        paramsMap.put("timestamp", time + "");
        paramsMap.put("sign", sign);
        paramsMap.put("platform", "pic");
        paramsMap.put("userSource", HttpHeadUtils.getQuDaoId(FlashActivity.this));
        paramsMap.put("appVersion", App.app.getAppVersionName());
        ApiNewMethods.instance.requestNetSearchHint(paramsMap, new BaseNewObserver<SearchHintBean>(mDisposables) {
            @Override
            public void doOnNext(SearchHintBean searchHintBean) {
                try {
                    SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(FlashActivity.this);
                    // greyOnOff is stored before the message check, so it is saved whether or not
                    // a hint message came back.
                    sharePreferenceHelp.setIntValue("greyOnOff", searchHintBean.getGreyOnOff());


                    String search_hint = searchHintBean.getMessage();
                    Log.e("tian", "获取搜索提示信息:" + searchHintBean.getMessage());
                    // A non-empty message stores the hint and the agreement names and links from
                    // the response; an empty one stores the fixed defaults in the else branch.
                    if (!TextUtils.isEmpty(search_hint)) {
                        SharedPreferences no_config = getSharedPreferences("no_config", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = no_config.edit().putString("search_hint", "" + searchHintBean.getMessage());
                        editor1.commit();

                        //获取协议
                        List<SearchHintBean.VipProtoBean> regularVipProtoList = searchHintBean.getRegularVipProtoList();
                        // These get(0) and get(1) calls assume list sizes. A shorter or null list
                        // throws, and the catch below logs it; keys already written stay, and
                        // later keys are skipped.
                        String regularVipProtoName1 = regularVipProtoList.get(0).getName();
                        String regularVipProtoLink1 = regularVipProtoList.get(0).getLink();
                        String regularVipProtoName2 = regularVipProtoList.get(1).getName();
                        String regularVipProtoLink2 = regularVipProtoList.get(1).getLink();

                        sharePreferenceHelp.setStringValue("regularVipProtoName1", regularVipProtoName1);
                        sharePreferenceHelp.setStringValue("regularVipProtoLink1", regularVipProtoLink1);
                        sharePreferenceHelp.setStringValue("regularVipProtoName2", regularVipProtoName2);
                        sharePreferenceHelp.setStringValue("regularVipProtoLink2", regularVipProtoLink2);


                        List<SearchHintBean.VipProtoBean> firmVipProtoList = searchHintBean.getFirmVipProtoList();
                        String firmVipProtoName1 = firmVipProtoList.get(0).getName();
                        String firmVipProtoLink1 = firmVipProtoList.get(0).getLink();
                        String firmVipProtoName2 = firmVipProtoList.get(1).getName();
                        String firmVipProtoLink2 = firmVipProtoList.get(1).getLink();

                        sharePreferenceHelp.setStringValue("firmVipProtoName1", firmVipProtoName1);
                        sharePreferenceHelp.setStringValue("firmVipProtoLink1", firmVipProtoLink1);
                        sharePreferenceHelp.setStringValue("firmVipProtoName2", firmVipProtoName2);
                        sharePreferenceHelp.setStringValue("firmVipProtoLink2", firmVipProtoLink2);


                        List<SearchHintBean.VipProtoBean> activityVipProtoList = searchHintBean.getActivityVipProtoList();
                        String activityVipProtoName1 = activityVipProtoList.get(0).getName();
                        String activityVipProtoLink1 = activityVipProtoList.get(0).getLink();

                        sharePreferenceHelp.setStringValue("activityVipProtoName1", activityVipProtoName1);
                        sharePreferenceHelp.setStringValue("activityVipProtoLink1", activityVipProtoLink1);


                    } else {
                        // The fallback writes regular and firm defaults but no activityVipProto
                        // keys, so any earlier values for those remain.
                        SharedPreferences no_config = getSharedPreferences("no_config", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = no_config.edit().putString("search_hint", "在170万+精品模板中搜索");
                        editor1.commit();

                        sharePreferenceHelp.setStringValue("regularVipProtoName1", "示例用户协议");
                        sharePreferenceHelp.setStringValue("regularVipProtoLink1", "https://www.app.example/page/23");
                        sharePreferenceHelp.setStringValue("regularVipProtoName2", "个人VIP正版授权协议");
                        sharePreferenceHelp.setStringValue("regularVipProtoLink2", "https://www.app.example/page/56");

                        sharePreferenceHelp.setStringValue("firmVipProtoName1", "示例用户协议");
                        sharePreferenceHelp.setStringValue("firmVipProtoLink1", "https://www.app.example/page/23");
                        sharePreferenceHelp.setStringValue("firmVipProtoName2", "企业商用VRF协议");
                        sharePreferenceHelp.setStringValue("firmVipProtoLink2", "https://www.app.example/page/15");
                    }
                } catch (Exception e) {
                    Log.e("tian", "获取搜索提示信息onError:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "获取搜索提示信息onError" + e.getMessage());
            }
        });
    }

    /**
     * 初始化闪验SDK
     */
    private void initShanyanSDK() {
        // 关闭log功能以免影响性能
        OneKeyLoginManager.getInstance().getMaEnable(false);
        OneKeyLoginManager.getInstance().setDebug(false);
        OneKeyLoginManager.getInstance().init(this, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtils.e("jp---------------------->>>:" + code + "         result:" + result);
            }
        });
    }


    /**
     * 获取用户信息
     */
    private void requestNetGetUserinfo() {
        // Builds a new stored user record. The auth key and register time are taken from the
        // current stored record, and the other fields come from the server. The record is saved
        // under "userInfo" together with the "IsLogin" flag.
        ApiNewMethods.instance.requestNetGetUserInfo(new BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            @Override
            public void doOnNext(GetUserInfoBeanNew getUserInfoBeanNew) {

                try {
                    Log.e("tian", "获取用户信息成功");
                    LoginInfoSaveBean loginInfoBean = new LoginInfoSaveBean();
                    // If SpUtil.getUserInfo returns null, the exception is caught below and
                    // nothing is saved.
                    loginInfoBean.setAuth_key(SpUtil.getUserInfo(FlashActivity.this).getAuth_key());
                    loginInfoBean.setAccess_token(getUserInfoBeanNew.getAccessToken());
                    loginInfoBean.setAmount_left(getUserInfoBeanNew.getAmountLeft());
                    loginInfoBean.setAvatar(getUserInfoBeanNew.getAvatar());
                    loginInfoBean.setId(getUserInfoBeanNew.getId());
                    loginInfoBean.setIs_login(getUserInfoBeanNew.isIsLogin());
                    loginInfoBean.setRegister_time(SpUtil.getUserInfo(FlashActivity.this).getRegister_time());
                    loginInfoBean.setUsername(getUserInfoBeanNew.getUsername());
                    loginInfoBean.setVip_type(getUserInfoBeanNew.getVipType());
                    loginInfoBean.setCompanyVip(getUserInfoBeanNew.isCompanyVip());
                    loginInfoBean.setUpgrade(getUserInfoBeanNew.isUpgrade());
                    loginInfoBean.setExpire(getUserInfoBeanNew.getExpire());
                    loginInfoBean.setPopVipName(getUserInfoBeanNew.getPopVipName());
                    loginInfoBean.setIndustry(getUserInfoBeanNew.getIndustry());
                    loginInfoBean.setProfession(getUserInfoBeanNew.getProfession());

                    loginInfoBean.setUniqueId(getUserInfoBeanNew.getUniqueId());
                    LogUtils.e("---isCloseOldEditor---:" + getUserInfoBeanNew.isCloseOldEditor() + "---isNewVersionUser---:" + getUserInfoBeanNew.isNewVersionUser());
                    loginInfoBean.setCloseOldEditor(getUserInfoBeanNew.isCloseOldEditor());
                    loginInfoBean.setNewVersionUser(getUserInfoBeanNew.isNewVersionUser());
                    //免费红包 是否是新用户，控制活动弹窗
                    loginInfoBean.setRedEnvelopNewUser(getUserInfoBeanNew.isRedEnvelopNewUser());
                    //新增业务 tips
                    loginInfoBean.setRemind(getUserInfoBeanNew.getRemind());
                    loginInfoBean.setVipKind(getUserInfoBeanNew.getVipKind());
                    //用户准备下载时的提示文案
                    loginInfoBean.setDownloadPrompt(getUserInfoBeanNew.getDownloadPrompt());
                    //会员名称 (新的权益)
                    if (!TextUtils.isEmpty(getUserInfoBeanNew.getVipName())){
                        loginInfoBean.setVipName(getUserInfoBeanNew.getVipName());
                    }else {
                        loginInfoBean.setVipName("");
                    }

                    // The device key is copied from App's info save, with "" used when none is
                    // present.
                    if (!TextUtils.isEmpty(App.app.getInfoSave().getDeviceKey())) {
                        loginInfoBean.setDeviceKey(App.app.getInfoSave().getDeviceKey());
                    } else {
                        loginInfoBean.setDeviceKey("");
                    }
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "IsLogin", getUserInfoBeanNew.isIsLogin());
                    SpUtil.putObject(FlashActivity.this.getApplication(), "userInfo", loginInfoBean);

                } catch (Exception e) {
                    Log.e("tian", "更新用户信息erro:" + e.getMessage());
                }

            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "获取用户信息onError" + e.getMessage());
            }


        });
    }


    /**
     * 签名
     *
     * @param message 待签名的字符串
     */

    public static String hmacSha1(String message) {
        try {
            String macName = "HmacSHA1";
            byte[] secret = new byte[1];
            SecretKeySpec signingKey = new SecretKeySpec(secret, macName);
            Mac mac = Mac.getInstance(macName);
            mac.init(signingKey);
            // The message is encoded as UTF-8, so non-ASCII text in it signs the same on every
            // device.
            byte[] rawHmac = mac.doFinal(message.getBytes("UTF-8"));
            byte[] hexArray = {
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                    (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                    (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
            };
            byte[] hexChars = new byte[rawHmac.length * 2];
            for (int j = 0; j < rawHmac.length; j++) {
                // Masking with 0xFF turns the signed byte into the range 0 to 255, so v >>> 4
                // stays within the 16-entry table.
                int v = rawHmac[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            String result = new String(hexChars);
            // The table already holds lowercase digits, so toLowerCase does not change the result.
            return result.toLowerCase();
        } catch (Exception e) {
            Log.e("tian", "签名错误:" + e.getMessage());
            // Failures are rethrown unchecked, so a caller building request parameters stops
            // instead of sending an empty signature.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取游客信息
     */
    private void requetNetYouKeLogin(final int skipNum) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String suiji = RandomUtils.getSuiji();


        Log.e("tian", "nonce:" + suiji);
        long time = System.currentTimeMillis() / 1000;
        Log.e("tian", "时间戳:" + time);
        // Same signing layout as requsetNetSearchHint, but with the path /v4/visitor/userInfo.
        String message1 = "GET" + "/v4/visitor/userInfo" + "?" + "accessToken" + "=" + "" + "&" + "nonce" + "=" + suiji + "&" + "timestamp=" + time;
        Log.e("tian", "游客登录message:" + message1);
        String sign = hmacSha1(message1);
        Log.e("tian", "游客登录sign:" + sign);

        paramsMap.put("authKey", "");
        paramsMap.put("nonce", suiji);
        paramsMap.put("timestamp", time + "");
        paramsMap.put("sign", sign);
        paramsMap.put("platform", "pic");
        paramsMap.put("userSource", HttpHeadUtils.getQuDaoId(FlashActivity.this));
        paramsMap.put("appVersion", App.app.getAppVersionName());


        Log.e("tian", "nonce" + suiji + "timestamp" + System.currentTimeMillis() / 1000);
        ApiNewMethods.instance.requsetNetYoukeLogin(paramsMap, new BaseNewObserver<YoukeLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(YoukeLoginBeanNew youkeLoginBeanNew) {
                try {
                    Log.e("tian", "游客登录成功");
                    LoginInfoSaveBean loginInfoBean = new LoginInfoSaveBean();
                    loginInfoBean.setAuth_key(youkeLoginBeanNew.getAuthKey());
                    loginInfoBean.setAccess_token(youkeLoginBeanNew.getAccessToken());
                    loginInfoBean.setAvatar(youkeLoginBeanNew.getAvatar());
                    loginInfoBean.setId(youkeLoginBeanNew.getId());
                    // A guest record is always stored as not logged in, with "IsLogin" false to
                    // match.
                    loginInfoBean.setIs_login(false);
                    loginInfoBean.setUsername(youkeLoginBeanNew.getUsername());
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "IsLogin", false);
                    SpUtil.putObject(FlashActivity.this.getApplication(), "userInfo", loginInfoBean);

                } catch (Exception e) {
                    Log.e("tian", "游客erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "游客登录onError" + e.getMessage());

            }
        });


        // Scheduled no matter whether the guest request succeeds, fails or is still pending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // skipNum 1 is the first entry. If the industry flag is on,
                // IndustryOccupationActivity opens; otherwise the conversion time is stored, and
                // the channel is reported or MainActivity opens.
                if (skipNum == 1) {
                    if (industryAndProfessionShow) { //行业开关
                        Intent intent = new Intent(FlashActivity.this, IndustryOccupationActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //设置首页平滑版
                        homeSmoothFun();

                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        // Seconds since the epoch are narrowed to int before being stored under
                        // "conv_time".
                        PrefsAccessor.getInstance(App.app).saveInt("conv_time", (int) (currentTimeMillis));
                        LogUtil.e("conv_time", currentTimeMillis);
                        //上报渠道
                        if (!new SharePreferenceHelp(getApplicationContext()).getBooleanValue("user_source")) {
                            // submitUserResource itself calls jumpMainactivity on success, on
                            // error and when there is no channel info, so navigation still
                            // happens.
                            submitUserResource();
                        } else {
                            jumpMainactivity();
                        }

                    }
                } else if (skipNum == 2) {
                    //设置首页平滑版
                    homeSmoothFun();
                    jumpMainactivity();
                } else {
                    Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                    intent.putExtra("entry", "1");//游客
                    startActivity(intent);
                    finish();

                }
            }
        }, 1200);


    }

    /**
     * Runs on a background thread. It reads the whole response, takes the text from the first '{'
     * to the first '}', stores its "cip" field as "ip", and then posts message 1 to handler for
     * any HTTP status. An IOException ends the thread without posting.
     */
    public void getMobileIP() {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    HttpURLConnection onn = (HttpURLConnection) url.openConnection();

                    int code = onn.getResponseCode();
                    LogUtils.e("-----------------------responseCode:     " + code);
                    if (code == 200) {
                        InputStream inputStream = onn.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder sb = new StringBuilder();
                        // ip is used as the line buffer, so it is null when the loop ends and gets
                        // its real value only from the parsed JSON.
                        while ((ip = bufferedReader.readLine()) != null) {
                            sb.append(ip + "\n");
                        }

                        inputStream.close();
                        String content = sb.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
                        if (content != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                ip = jsonObject.optString("cip");//IP地址
                                getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("ip", ip).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The same message is sent on the success and non-200 paths; handler
                        // ignores what, so only the delivery matters.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * Reads the channel through WalleChannelReader and reports it once. A successful response sets
     * "user_source" true and stores the returned source. All three outcomes (success, error, no
     * channel info) end in jumpMainactivity.
     */
    private void submitUserResource() {
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(FlashActivity.this);//获取渠道id
        if (channelInfo != null) {
            String channelCode = channelInfo.getChannel();
            // A channel-info object without a channel still sends a report, with "" as the code.
            if (channelCode == null) channelCode = "";
            String trackId = HuaweiChannelUtils.getTrackId(FlashActivity.this);
            SpUtil.putString(App.app, "huaweichannel", trackId);

            ApiMethods.instance.change_usersource("", channelCode, new BaseObserver<String>(mDisposables) {
                @Override
                public void doOnNext(String s) {
                    Log.e("ip===", s);
                    // The response is parsed with Gson into UserSourceBean; the returned user
                    // source is saved in "no_config" below.
                    UserSourceBean userResource = new Gson().fromJson(s, UserSourceBean.class);

                    new SharePreferenceHelp(App.app).setBooleanValue("user_source", true); //上传成功
                    getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("UserSource", userResource.getUser_source()).apply();

                    jumpMainactivity();

                }

                @Override
                public void doOnError(Throwable e) {
                    jumpMainactivity();
                }


            });
        } else {
            jumpMainactivity();
        }
    }


    /**
     * Copies the survey-entry switches into preferences for later screens. On error only "isBuy"
     * and "scoreShow" are reset to false; the other keys keep their earlier values.
     */
    public void getIsOld() {
        ApiNewMethods.instance.requestNetSurveyEntry(new BaseNewObserver<SurveyEntryBean>(mDisposables) {
            @Override
            public void doOnNext(SurveyEntryBean upDataBean) {
                LogUtils.e("isPicEditorQShow:" + upDataBean.isPicEditorQShow());
                SpUtil.putBoolean(FlashActivity.this.getApplication(), "isShowWenJuan", upDataBean.isPicEditorQShow());
                if (upDataBean.isBuyShow()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isBuy", true);
                    // The event is recorded only when the buy entry is shown and SpUtil.getIsShow
                    // returns false.
                    if (!SpUtil.getIsShow(FlashActivity.this)) {
                        BuryUtils.getInstance(FlashActivity.this).setBury("4008");
                    }
                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isBuy", false);
                }

                if (upDataBean.isDown()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isDown", true);
                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isDown", false);
                }
                if (upDataBean.isScoreShow()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreShow", true);
                    // Turning the score prompt on also resets "isLoadPic" to false; turning it off
                    // leaves "isLoadPic" as it was.
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isLoadPic", false);
                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreShow", false);
                }

                if (upDataBean.isSourceQShow()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreQShow", true);


                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreQShow", false);
                }
            }

            @Override
            public void doOnError(Throwable e) {
                SpUtil.putBoolean(FlashActivity.this.getApplication(), "isBuy", false);
                SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreShow", false);

            }
        });
    }

    /**
     * In this class it is called only from requestNetGoMainMethod, after consent was accepted
     * during the same launch.
     */
    public void initUmeng() {
        LogUtils.e("走了--->FlashActivity----App.app.initSomeInfo()");
        App.app.initSomeInfo();
    }


}

/*
 * Logs a user in through four routes and then sends them back to wherever they came from. The
 * routes are the one-key carrier login from OneKeyLoginManager, QQ through the Tencent SDK, WeChat
 * (whose auth code arrives as a WxSendBean on EventBus), and an SMS code typed into the phone and
 * code fields. Each route builds a form map with the channel id, device ids and, when nobody is
 * logged in, the stored visitor auth key, then posts it through ApiNewMethods. Every success
 * handler then runs the same sequence: report new users per ROM, divert banned accounts, save a
 * LoginInfoSaveBean through SpUtil, and pick an exit from the intent extras read in initView.
 * initView must run before initData, because initEventmethid dereferences the view fields that
 * assignViews fills.
 */
package com.garnevik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.azhon.appupdate.utils.LogUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.garnevik.OaID.MiitHelper;
import com.garnevik.OaID.Rom;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.bean.NoDataBeanNew;
import com.garnevik.bean.OppoBean;
import com.garnevik.bean.PhoneNumLoginBeanNew;
import com.garnevik.bean.SanYanDateBean;
import com.garnevik.bean.SanYanLoginBeanNew;
import com.garnevik.bean.SurveyEntryBean;
import com.garnevik.bean.ViVoBean;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.bean.QQLoginBeanNew;
import com.garnevik.common.bean.WxLoginBeanNew;
import com.garnevik.common.bean.WxSendBean;
import com.garnevik.common.bean.YoukeLoginBeanNew;
import com.garnevik.common.dialog.ShowDialog;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.utils.AccessTokenUtil;
import com.garnevik.common.utils.ConfigUtils;
import com.garnevik.common.utils.DeviceUtils;
import com.garnevik.common.utils.KeyboardUtils;
import com.garnevik.common.utils.LogUtils;
import com.garnevik.common.utils.RandomUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.common.utils.ToolsUtilKt;
import com.garnevik.content.EventTag;
import com.garnevik.content.HttpHeadUtils;
import com.garnevik.netApi.ApiMethods;
import com.garnevik.netApi.ApiNewMethods;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves every view that initEventmethid registers with this listener, so
 * adding a button means adding both the registration and a case.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used when opening ThridBindActivity; onActivityResult matches it and finishes
     * this screen when the bind screen answers with result code 2.
     */
    private static final int STRAT_BIND_CODE = 124;
    /******************************************
     * 微信的APPID
     ********************************************/
    public static final String WX_APPID = "WX_APP_ID_PLACEHOLDER";
    public static OnclickCallBack mCallBack;
    //登录是否失效
    @Autowired
    boolean IsShiXiao;
    //最外层闪验布局
    private RelativeLayout loading_view;
    //微信获取code的对象
    private IWXAPI api;
    //圈圈图标
    private ImageView bg_img;
    //新的登录布局
    private RelativeLayout mRlView1;
    /**
     * Code-entry panel, made visible by requestNetSendCode once a code has been sent; its
     * visibility decides what the return button, onBackPressed and the ban-page result reset.
     */
    private RelativeLayout mRlView2;
    //new关闭按钮
    private ImageView mIvClose;
    //new返回按钮
    private ImageView mIvRetrun;
    //是否下滑作品进入的
    private boolean downLimit;
    //new闪验
    private TextView mSdag;
    private ImageView mSdagg;
    /**
     * Get-code button; the phone watcher enables it only while the trimmed phone text is non-empty
     * and no countdown is running, and the countdown task writes its remaining seconds into it.
     */
    private TextView mTvGetCode;
    /**
     * Phone input; sending a code requires exactly 11 trimmed characters, which the masking in
     * requestNetSendCode relies on.
     */
    private EditText mEtPhone;
    /**
     * Code input; its watcher logs in as soon as the trimmed text reaches 6 characters, and
     * clearing it with setText("") refires the watcher harmlessly at length 0.
     */
    private EditText mEtCode;
    private TextView mTvWeixin;
    private TextView mTvQQ;
    private TextView mTvXieyi;
    private TextView mTvYinsi;
    private TextView mTvDasfas;
    /**
     * Shows the masked number the code was sent to, for example "123****8901".
     */
    private TextView mTvHint;
    /**
     * Hides the code panel and clears the typed code, leaving the phone number as it was.
     */
    private TextView mTvXiugai;
    /**
     * Resend button inside the code panel; it is disabled while a send is in flight or the
     * countdown runs, and the task re-enables it at the end.
     */
    private TextView mTvDaojishi;
    //是否在倒计时
    private boolean isDaoJiShi = false;
    //是否双诞进入
    private boolean backFinish = false;
    private RxPermissions rxPermission;
    private long startTime;
    /**
     * Read from the "isMain" extra; on exits that do not finish with a result, true posts
     * EVENT_PUSH_GROUP_MINE and false posts EVENT_REFRESH_SHUANGDAN_BOTTOM before MainActivity
     * starts.
     */
    private boolean isMain = false;
    private int MY_READ_PHONE_STATE = 0;
    //QQ登录实例化
    private Tencent mTencent;
    /**
     * 申请QQ登录的时候获得的APP_ID
     */
    private final String APP_ID = "QQ_APP_ID_PLACEHOLDER";
    /**
     * Filled from the "openid" key of the QQ authorization result in doComplete.
     */
    private String mOpenid;
    private String userIdType;
    /**
     * Read from the "tempType" extra; the value 1 is checked before backFinish everywhere, and it
     * makes a finished login or bind answer with result code 155.
     */
    private int tempType;
    private ImageView mIvHintXieYi;
    private ImageView mIvTag;
    private ImageView mIvDelNum;
    /**
     * Agreement checkbox; tapping it flips isAgree and swaps the icon between the selected and
     * unselected mipmaps.
     */
    private ImageView mIvXieyiBt;
    /**
     * Gates the get-code, WeChat and QQ buttons; while false they open the agreement dialog, whose
     * "1" answer sets this true, ticks the box and carries on with the same action.
     */
    private boolean isAgree = false;
    private SendAuth.Req req;
    /**
     * 微信登录的作用域  不要乱改这个
     */
    private final String WEIXIN_SCOPE = "snsapi_userinfo";
    /**
     * 微信登录的状态码，不要乱改
     */
    private final String WEIXIN_STATE = "login_state";

    /**
     * SCOPE:是用来申请用户的权限，这里的值是all
     */
    private final String SCOPE = "all";
    //qq回调
    IUiListener listener = new BaseUiListener() {
        // Runs after QQ authorization: re-enables the QQ button, hands the result to
        // initOpenidAndToken, which already starts the server login, and only then extracts the
        // openid.
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("tian", "qq授权完成");
            mTvQQ.setEnabled(true);
            showResult("LOGIN", "");
            initOpenidAndToken(values);
            try {
                // Reparses the result from its string form; a missing "openid" key throws
                // JSONException, which is logged here and has no effect on the login request
                // initOpenidAndToken already started.
                JSONObject jsonObject = new JSONObject(values.toString());
                mOpenid = jsonObject.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("tian", "qqerro" + e.getMessage());
                Log.e("tian", "qqerro" + e.getMessage());
            }
        }

        // Calls super for the logging in BaseUiListener, then re-enables the QQ button, which
        // onClick disables when it restarts a still-valid session.
        @Override
        public void onError(UiError uiError) {
            super.onError(uiError);
            Log.e("tian", "qq授权失败");
            mTvQQ.setEnabled(true);
        }

        // Same re-enable as onError, so a cancelled QQ authorization leaves the button usable
        // again.
        @Override
        public void onCancel() {
            super.onCancel();
            Log.e("tian", "qq授权取消");
            mTvQQ.setEnabled(true);
        }
    };

    /**
     * Runs after initView has assigned the views: colours the status bar, wires listeners, creates
     * the QQ instance and then starts the one-key flow, whose auth page opens about 500 ms later.
     */
    @Override
    public void initData() {
        /**
         * 设置单个activity状态栏颜色
         */
        setStatusBarColor(this.getResources().getColor(R.color.color_ececec), true);
        initEventmethid();
        initQQ();
        initShanSOng();
    }

    private String imei;
    /**
     * Written only by reportedViVo, which stores the id it reads here before sending it.
     */
    private String android_id;
    private String oaid;

    /**
     * Produces the request signature: an HMAC-SHA1 over the UTF-8 bytes of value, returned as
     * lowercase hex.
     */
    private String hmacSha1(String value) {
        String type = "HmacSHA1";
        try {
            byte[] keyBytes = new byte[1];
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, type);
            Mac mac = Mac.getInstance(type);
            mac.init(signingKey);
            // computing signature
            byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
            // Lookup table from a nibble value 0–15 to its lowercase hex digit.
            byte[] hexArray = {
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                    (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                    (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
            };
            // Two hex characters per MAC byte, so the 20-byte SHA-1 MAC becomes a 40-character
            // string.
            byte[] hexChars = new byte[rawHmac.length * 2];
            for (int j = 0; j < rawHmac.length; j++) {
                // The & 0xFF turns the signed byte into 0–255 before splitting it. For example,
                // byte 0xA7 gives v = 167; 167 >>> 4 = 10 selects 'a', and 167 & 0x0F = 7 selects
                // '7'.
                int v = rawHmac[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            String result = new String(hexChars);
            // The table already produces lowercase, so this call leaves the string as it is.
            return result.toLowerCase();
        } catch (Exception e) {
            Log.e("tian", "签名错误:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Requests a visitor identity from the server and stores it as the current user, marked not
     * logged in.
     */
    private void requetNetYouKeLogin() {
        HashMap<String, String> map = new HashMap<>();
        String suiji = RandomUtils.getSuiji();
        // Timestamp in seconds, not milliseconds, and the same value is sent in the map so the
        // server can rebuild the signed string.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Signs method + path + query, with an empty accessToken followed by nonce and timestamp.
        // With nonce "ab12" and timestamp 12345 the signed text is
        // "GET/v4/visitor/userInfo?accessToken=&nonce=ab12&timestamp=12345".
        String sign = hmacSha1("GET" + "/v4/visitor/userInfo" + "?accessToken=" + "" + "&nonce=" + suiji + "&timestamp=" + currentTimeMillis);
        map.put("authKey", "");
        map.put("nonce", suiji);
        map.put("timestamp", currentTimeMillis + "");
        map.put("sign", sign);
        map.put("platform", "pic");
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("appVersion", App.app.getAppVersionName());
        ApiNewMethods.instance.requsetNetYoukeLogin(map, new BaseNewObserver<YoukeLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(YoukeLoginBeanNew youkeLoginBeanNew) {
                try {
                    LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                    saveBean.setAuth_key(youkeLoginBeanNew.getAuthKey());
                    saveBean.setAccess_token(youkeLoginBeanNew.getAccessToken());
                    saveBean.setAvatar(youkeLoginBeanNew.getAvatar());
                    saveBean.setId(youkeLoginBeanNew.getId());
                    saveBean.setIs_login(false);
                    saveBean.setUsername(youkeLoginBeanNew.getUsername());
                    SpUtil.putBoolean(getApplication(), "IsLogin", false);
                    SpUtil.putObject(getApplication(), "userInfo", saveBean);
                    MyMessageEvent event = new MyMessageEvent();
                    event.setTag(EventTagKt.EVENT_REFRESH_EXIT_LOGIN);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    Log.e("tian", "游客登录erro:" + e.getMessage());
                }

            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "游客登录onError" + e.getMessage());
            }
        });
    }

    /**
     * Runs before initData: optionally resets to a visitor session, reads the routing extras,
     * registers for EventBus events and binds the views.
     */
    @Override
    public void initView() {
        // IsShiXiao is injected through ARouter's @Autowired. When set, the "config" preferences
        // are cleared with commit(), which writes synchronously, so the clear is finished before
        // the visitor request is made.
        if (IsShiXiao) {
            SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
            sp.edit().clear().commit();
            requetNetYouKeLogin();
        }
        Intent intent = getIntent();
        backFinish = intent.getBooleanExtra("isFinish", false);
        downLimit = intent.getBooleanExtra("downLimit", false);
        isMain = intent.getBooleanExtra("isMain", false);
        tempType = intent.getIntExtra("tempType", 0);
        // Registration must happen before a WeChat code can be posted to receiveIsLogin; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        assignViews();
        BuryUtils.getInstance(this).setBury("1370");
    }

    /**
     * Only forwards to startShanYanMethod.
     */
    private void initShanSOng() {
        startShanYanMethod();
    }

    /**
     * Prefetches the number, but the callback ignores the result code and always goes on to
     * authShanYanMethod. A failed prefetch therefore shows up later, in openLoginActivity's
     * callback, which reveals the manual login layout.
     */
    private void startShanYanMethod() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int i, String s) {
                authShanYanMethod();
                Log.e("tian", "预取号code:" + i + "result" + s);
            }
        });
    }

    /**
     * Receives events on the main thread. WX_LOGIN carries a WeChat auth code and starts the
     * server login; WX_SHANYAN reveals the same three views that a failed auth page reveals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(WxSendBean wxSendBean) {
        String tag = wxSendBean.getTag();
        Log.e("tian", "获取微信tag" + tag);
        if (EventTag.WX_LOGIN.equals(tag)) {
            String code = wxSendBean.getCode();
            Log.e("tian", "获取微信code");
            requestNetWeiXinLogin(code);
        } else if (EventTag.WX_SHANYAN.equals(tag)) {
            bg_img.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mRlView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to a main-thread Handler so the auth page opens 500 ms later, after applying the UI
     * config; the same config object is passed as both arguments.
     */
    private void authShanYanMethod() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig3(LoginActivity.this.getApplicationContext()), ConfigUtils.getDialogUiConfig3(LoginActivity.this.getApplicationContext()));
                openLoginActivity();
            }
        }, 500);

    }

    /**
     * 调用授权页面
     */
    private void openLoginActivity() {
        // Registers two callbacks. The first reports whether the auth page opened, and any code
        // other than 1000 reveals the manual layout. The second reports the user's action on the
        // page. In both, the loading overlay shown by requestNetOpenAni is hidden.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String msg) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                if (1000 == code) {
                    Log.e("tian", "拉起授权成功");
                } else {
                    bg_img.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.VISIBLE);
                    mRlView1.setVisibility(View.VISIBLE);
                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + msg);
                    Log.e("tian", "拉起授权失败");
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String msg) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                // Code 1000 is the case logged as a successful token fetch; msg is JSON whose
                // token field is parsed with Gson and sent to requestNetSYLogin. Any other code
                // falls back to the manual layout.
                if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + code + "   _result==" + msg);
                    SanYanDateBean sanYanDateBean = new Gson().fromJson(msg, SanYanDateBean.class);
                    requestNetSYLogin(sanYanDateBean.getToken());
                } else {
                    bg_img.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.VISIBLE);
                    mRlView1.setVisibility(View.VISIBLE);
                }
                // Whatever the outcome, the carrier auth page is closed so the user lands back on
                // this screen's layout.
                startTime = System.currentTimeMillis();
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
    }

    /**
     * Exchanges the one-key token for a user session on the server, then applies the shared
     * post-login sequence.
     */
    private void requestNetSYLogin(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("platform", "pic");
        map.put("loginPlam", "android");
        map.put("OAID", DeviceIdentifier.getOAID(this));
        map.put("IMEI", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("AndroidId", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("os_version", Build.VERSION.RELEASE);
        // The visitorAuthKey goes only with a request made while not logged in, so the server
        // receives the visitor identity saved by requetNetYouKeLogin.
        if (!SpUtil.getLoginStat(this)) {
            map.put("visitorAuthKey", SpUtil.getUserInfo(this).getAuth_key());
        }
        ApiNewMethods.instance.requestNetShanYanLogin(map, new BaseNewObserver<SanYanLoginBeanNew>(mDisposables) {

            @Override
            public void doOnNext(SanYanLoginBeanNew sanYanLoginBeanNew) {
                try {
                    LogUtil.e("isViVoShangBao", sanYanLoginBeanNew.isNew() + "");
                    LogUtil.e("isViVoShangBao", Rom.isVivo() + "");
                    // New users only. Exactly one branch runs, in the order Rom.isMiui,
                    // Rom.isVivo, Rom.isOppo, then the fallback, which fires three tracking calls
                    // that each skip themselves when the OAID is empty.
                    if (sanYanLoginBeanNew.isNew()) {
                        if (Rom.isMiui()) {
                            reportedByMillet();
                        } else if (Rom.isVivo()) {
                            reportedViVo(sanYanLoginBeanNew.isNew(), Rom.isVivo());
                        } else if (Rom.isOppo()) {
                            reportedOppo("2");
                        } else {
                            //华为，荣耀
                            trackActivate();
                            huaweiTrackActivate();
                            honorTrackActivate();
                        }
                    }
                    // A true status sends the user to the ban page with request code 100 and saves
                    // nothing; onActivityResult resets the panels when that page returns -1.
                    if (sanYanLoginBeanNew.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "闪验一键登录" + sanYanLoginBeanNew.toString());
                        // Read before IsLogin is overwritten below, so the 1544 event fires only
                        // when the user was already logged in before this login.
                        if (SpUtil.getLoginStat(LoginActivity.this)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("s0", "闪验");
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544", map);
                        }
                        LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                        saveBean.setAuth_key(sanYanLoginBeanNew.getAuthKey());
                        saveBean.setAccess_token(sanYanLoginBeanNew.getAccessToken());
                        saveBean.setAmount_left(sanYanLoginBeanNew.getAmountLeft());
                        saveBean.setAvatar(sanYanLoginBeanNew.getAvatar());
                        saveBean.setId(sanYanLoginBeanNew.getId());
                        saveBean.setIs_login(sanYanLoginBeanNew.isIsLogin());
                        saveBean.setRegister_time(sanYanLoginBeanNew.getRegisterTime());
                        saveBean.setUsername(sanYanLoginBeanNew.getUsername());
                        saveBean.setVip_type(sanYanLoginBeanNew.getVipType());
                        saveBean.setUniqueId(sanYanLoginBeanNew.getUniqueId());
                        // Empty or null VIP name and device key are stored as "", so readers of
                        // the saved bean never get null for these two fields.
                        if (!android.text.TextUtils.isEmpty(sanYanLoginBeanNew.getVipName())) {
                            saveBean.setVipName(sanYanLoginBeanNew.getVipName());
                        } else {
                            saveBean.setVipName("");
                        }
                        /**
                         * devicetoken
                         */
                        Log.e("tian", "devicetoken" + sanYanLoginBeanNew.getDeviceKey());
                        if (!android.text.TextUtils.isEmpty(sanYanLoginBeanNew.getDeviceKey())) {
                            saveBean.setDeviceKey(sanYanLoginBeanNew.getDeviceKey());
                        } else {
                            saveBean.setDeviceKey("");
                        }
                        // The flag and the bean are written before showfun and the exit routing,
                        // so the next screens read the new session.
                        SpUtil.putBoolean(getApplication(), "IsLogin", sanYanLoginBeanNew.isIsLogin());
                        SpUtil.putObject(getApplication(), "userInfo", saveBean);
                        Log.e("tian", "闪验一键登录isIsLogin" + sanYanLoginBeanNew.isIsLogin());
                        showfun();
                        // Exit routing: tempType 1 finishes with 155, otherwise backFinish
                        // finishes with 2, and otherwise an event is posted and MainActivity is
                        // started without finishing this screen. finish() does not return from
                        // this method, so the analytics below still run.
                        if (tempType == 1) {
                            MyMessageEvent event = new MyMessageEvent();
                            event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                            EventBus.getDefault().post(event);
                            setResult(155, new Intent());
                            finish();
                        } else if (backFinish) {
                            MyMessageEvent event = new MyMessageEvent();
                            event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                            EventBus.getDefault().post(event);
                            Log.e("tian", "发送双诞");
                            setResult(2, new Intent());
                            finish();
                        } else {
                            if (isMain) {
                                //返回首页时进行
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);
                                EventBus.getDefault().post(event);
                            } else {
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                EventBus.getDefault().post(event);
                            }
                            KeyboardUtils.closeKeyboard(LoginActivity.this);
                            //设置跳转首页
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        BuryUtils.getInstance(LoginActivity.this).setOtherBury("3198", BuryUtils.getMap());
                        if (downLimit) {
                            BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                        }
                        // Umeng gets "__register" for new users and "__login" otherwise, both
                        // tagged with the user id.
                        boolean isNew = sanYanLoginBeanNew.isNew();
                        Log.e("tian", "isnew" + isNew);
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", sanYanLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__register", map);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", sanYanLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__login", map);
                        }
                        // Sends the install registration at most once per install; see
                        // xiaomiRegister.
                        xiaomiRegister();
                    }
                } catch (Exception e) {
                    Log.e("tian", "闪验登录erro:" + e.getMessage());
                }

            }

            // Shows the server or network error text centred, but only when there is a message.
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "闪验登录erro:" + e.getMessage());
                if (!android.text.TextUtils.isEmpty(e.getMessage())) {
                    ToolsUtilKt.CenterToast(e.getMessage());
                }
            }
        });
    }

    /**
     * QQ登录需要初始化对象
     */
    private void initQQ() {
        // The third argument is the file-provider authority string, built as the package prefix
        // plus "qq".
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext(), "com.garnevik.fileProvider" + "qq");
    }

    /**
     * 控件点击事件
     */
    private void initEventmethid() {
        // An empty listener makes the overlay consume taps, so nothing underneath reacts while it
        // is visible.
        loading_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mIvRetrun.setOnClickListener(this);
        mRlView2.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvDaojishi.setOnClickListener(this);
        mTvWeixin.setOnClickListener(this);
        mTvQQ.setOnClickListener(this);
        mTvXieyi.setOnClickListener(this);
        mTvYinsi.setOnClickListener(this);
        mTvXiugai.setOnClickListener(this);
        mIvDelNum.setOnClickListener(this);
        mIvXieyiBt.setOnClickListener(this);
        // Keeps the get-code button and the delete icon in step with whether the phone field has
        // text.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // While the countdown runs, the task owns the button state; without this check,
                // typing would re-enable sending early.
                if (!isDaoJiShi) {
                    if (mEtPhone.getText().toString().trim().length() > 0) {
                        mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login_ok);
                        mTvGetCode.setEnabled(true);
                        mIvDelNum.setVisibility(View.VISIBLE);
                    } else {
                        mIvDelNum.setVisibility(View.GONE);
                        mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                        mTvGetCode.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("tian", "验证码监听");
                // Exactly 6 trimmed characters trigger the login. Editing a digit while the length
                // stays at 6 triggers another request, and a seventh character does not.
                if (mEtCode.getText().toString().trim().length() == 6) {
                    KeyboardUtils.closeKeyboard(LoginActivity.this);
                    Log.e("tian", "登录触发");
                    requestNetLogin();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Binds every view field; initEventmethid dereferences these, so this must run first.
     */
    private void assignViews() {
        bg_img = findViewById(R.id.bg_img);
        mRlView1 = findViewById(R.id.rl_view1);
        mIvClose = findViewById(R.id.iv_close);
        mSdag = findViewById(R.id.sdag);
        mSdagg = findViewById(R.id.sdagg);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvWeixin = findViewById(R.id.tv_weixin);
        mTvXieyi = findViewById(R.id.tv_xieyi);
        mTvYinsi = findViewById(R.id.tv_yinsi);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvQQ = findViewById(R.id.tv_qq);
        mRlView2 = findViewById(R.id.rl_view2);
        mIvRetrun = findViewById(R.id.iv_retrun);
        mTvDasfas = findViewById(R.id.tv_dasfas);
        mTvHint = findViewById(R.id.tv_hint);
        mTvXiugai = findViewById(R.id.tv_xiugai);
        mIvDelNum = findViewById(R.id.iv_del_num);
        mTvDaojishi = findViewById(R.id.tv_daojishi);
        mIvXieyiBt = findViewById(R.id.iv_xieyi_bt);
        loading_view = findViewById(R.id.shanyan_dmeo_my_dialog_layout);
        // Widens the spacing between the code digits.
        mEtCode.setLetterSpacing((float) 1.6);
        // Shows the loading overlay, which stays up until one of the one-key callbacks hides it.
        requestNetOpenAni();
    }

    /**
     * Null check because the overlay is looked up by id and may be absent from the layout.
     */
    private void requestNetOpenAni() {
        if (null != loading_view) {
            loading_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exit for the close button, with the same routing as a successful login, except that tempType
     * 1 finishes with 155 without posting any event.
     */
    private void requestNetCloseAni() {
        MyMessageEvent event;
        if (tempType == 1) {
            setResult(155, new Intent());
            finish();
            return;
        } else if (backFinish) {
            event = new MyMessageEvent();
            event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
            EventBus.getDefault().post(event);
            Log.e("tian", "发送双诞");
            setResult(2, new Intent());
            finish();
            return;
        } else {
            if (isMain) {
                //返回首页时进行
                event = new MyMessageEvent();
                event.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);
                EventBus.getDefault().post(event);
            } else {
                event = new MyMessageEvent();
                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                EventBus.getDefault().post(event);
            }
            KeyboardUtils.closeKeyboard(this);
            //设置跳转首页
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 微信注册实例化
     */
    private void regisWX() {
        // Created and registered on every WeChat tap, because api stays null until this runs and
        // the install check right after uses it.
        api = WXAPIFactory.createWXAPI(this, WX_APPID, false);
        api.registerApp(WX_APPID);
    }

    /**
     * 判断微信 是否存在
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans all installed packages and returns true on the first name equal to
        // "com.tencent.mm"; a null or non-matching list gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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
     * 微信登录方法
     */
    private void sendAuth() {
        // Asks WeChat for authorization with the fixed scope and state; receiveIsLogin is where
        // this screen accepts the returned code.
        req = new SendAuth.Req();
        req.scope = WEIXIN_SCOPE;
        req.state = WEIXIN_STATE;
        api.sendReq(req);

    }


    /**
     * Reads the three QQ fields. A missing key makes getString throw, and the empty catch then
     * skips the server login entirely. The token is stored in mTencent and through AccessTokenUtil
     * only when all three are non-empty, yet requestNetQQLogin runs whenever all three keys were
     * present.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            Log.e("tian", "qqtoken received");
            if (!android.text.TextUtils.isEmpty(token) && !android.text.TextUtils.isEmpty(expires) && !android.text.TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                AccessTokenUtil.keepAccessToken(this, openId, token, expires);

            }
            requestNetQQLogin(token);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the QQ token, passed apart from the form map, to the server, then either hands off to
     * phone binding or finishes the login.
     */
    private void requestNetQQLogin(String token) {
        // The overlay stays up until the response: the success handler hides it after the new-user
        // reporting, and doOnError hides it too.
        loading_view.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("plat", "android");
        if (!SpUtil.getLoginStat(this)) {
            map.put("visitorAuthKey", SpUtil.getUserInfo(this).getAuth_key());
        }
        Log.e("tian", "qqcode received");
        map.put("OAID", DeviceIdentifier.getOAID(this));
        map.put("IMEI", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("AndroidId", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("os_version", Build.VERSION.RELEASE);
        ApiNewMethods.instance.requestNetQQLogin(token, map, new BaseNewObserver<QQLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(QQLoginBeanNew wxLoginBeanNew) {
                try {
                    LogUtil.e("isXiaoMinShangBao", wxLoginBeanNew.isNew() + "");
                    LogUtil.e("isXiaoMinShangBao", Rom.isMiui() + "");
                    if (wxLoginBeanNew.isNew()) {
                        if (Rom.isMiui()) {
                            reportedByMillet();
                        } else if (Rom.isVivo()) {
                            reportedViVo(wxLoginBeanNew.isNew(), Rom.isVivo());
                        } else if (Rom.isOppo()) {
                            reportedOppo("2");
                        } else {
                            //华为，荣耀
                            trackActivate();
                            huaweiTrackActivate();
                            honorTrackActivate();
                        }
                    }
                    loading_view.setVisibility(View.GONE);
                    if (wxLoginBeanNew.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "QQ登录success" + wxLoginBeanNew.getUsername());
                        Log.e("tian", "qq登录后绑定状态:" + wxLoginBeanNew.isBindPhone());
                        // An account with no bound phone is not saved here. The bean and the
                        // routing flags go to ThridBindActivity, and that screen's result code 2
                        // finishes this one through onActivityResult.
                        if (!wxLoginBeanNew.isBindPhone()) {
                            LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                            saveBean.setAuth_key(wxLoginBeanNew.getAuthKey());
                            saveBean.setAccess_token(wxLoginBeanNew.getAccessToken());
                            saveBean.setAmount_left(wxLoginBeanNew.getAmountLeft());
                            saveBean.setAvatar(wxLoginBeanNew.getAvatar());
                            saveBean.setId(wxLoginBeanNew.getId());
                            saveBean.setIs_login(wxLoginBeanNew.isLogin());
                            saveBean.setRegister_time(wxLoginBeanNew.getRegisterTime());
                            saveBean.setUsername(wxLoginBeanNew.getUsername());
                            saveBean.setVip_type(wxLoginBeanNew.getVipType());
                            saveBean.setUniqueId(wxLoginBeanNew.getUniqueId());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getVipName())) {
                                saveBean.setVipName(wxLoginBeanNew.getVipName());
                            } else {
                                saveBean.setVipName("");
                            }
                            /**
                             * devicetoken
                             */
                            Log.e("tian", "devicetoken" + wxLoginBeanNew.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getDeviceKey())) {
                                saveBean.setDeviceKey(wxLoginBeanNew.getDeviceKey());
                            } else {
                                saveBean.setDeviceKey("");
                            }
                            Intent intent = new Intent(LoginActivity.this, ThridBindActivity.class);
                            intent.putExtra("bean", saveBean);
                            intent.putExtra("isFinish", backFinish);
                            intent.putExtra("isMain", isMain);
                            intent.putExtra("downLimit", downLimit);
                            startActivityForResult(intent, STRAT_BIND_CODE);
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1930", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                            LogUtils.e("tian第三方登录获取的authkey");
                        } else {
                            // Phone already bound: save and route exactly as after a one-key
                            // login; this branch records bury 1930 for QQ.
                            if (SpUtil.getLoginStat(LoginActivity.this)) {
                                BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544", BuryUtils.getMap());
                            }
                            LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                            saveBean.setAuth_key(wxLoginBeanNew.getAuthKey());
                            saveBean.setAccess_token(wxLoginBeanNew.getAccessToken());
                            saveBean.setAmount_left(wxLoginBeanNew.getAmountLeft());
                            saveBean.setAvatar(wxLoginBeanNew.getAvatar());
                            saveBean.setId(wxLoginBeanNew.getId());
                            saveBean.setIs_login(wxLoginBeanNew.isLogin());
                            saveBean.setRegister_time(wxLoginBeanNew.getRegisterTime());
                            saveBean.setUsername(wxLoginBeanNew.getUsername());
                            saveBean.setVip_type(wxLoginBeanNew.getVipType());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getVipName())) {
                                saveBean.setVipName(wxLoginBeanNew.getVipName());
                            } else {
                                saveBean.setVipName("");
                            }
                            /**
                             * devicetoken
                             */
                            Log.e("tian", "devicetoken" + wxLoginBeanNew.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getDeviceKey())) {
                                saveBean.setDeviceKey(wxLoginBeanNew.getDeviceKey());
                            } else {
                                saveBean.setDeviceKey("");
                            }
                            SpUtil.putBoolean(getApplication(), "IsLogin", wxLoginBeanNew.isLogin());
                            SpUtil.putObject(getApplication(), "userInfo", saveBean);
                            showfun();
                            if (tempType == 1) {
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                EventBus.getDefault().post(event);
                                setResult(155, new Intent());
                                finish();
                            } else if (backFinish) {
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                EventBus.getDefault().post(event);
                                Log.e("tian", "发送双诞");
                                setResult(2, new Intent());
                                finish();
                            } else {
                                if (isMain) {
                                    //返回首页时进行
                                    MyMessageEvent event = new MyMessageEvent();
                                    event.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);
                                    EventBus.getDefault().post(event);
                                    Log.e("tian", "发送切换");
                                } else {
                                    MyMessageEvent event = new MyMessageEvent();
                                    event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                    EventBus.getDefault().post(event);
                                    Log.e("tian", "发送双诞");
                                }
                                KeyboardUtils.closeKeyboard(LoginActivity.this);
                                //设置跳转首页
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1930", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                            LogUtils.e("tian第三方登录获取的authkey");
                        }
                        // Runs for both the bind and the saved branch, so the Umeng register or
                        // login event fires even before the phone is bound.
                        boolean isNew = wxLoginBeanNew.isNew();
                        Log.e("tian", "isnew" + isNew);
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", "" + wxLoginBeanNew.getId());
                            MobclickAgent.onEvent(LoginActivity.this, "__register", map);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", "" + wxLoginBeanNew.getId());
                            MobclickAgent.onEvent(LoginActivity.this, "__login", map);
                        }
                        xiaomiRegister();
                    }
                } catch (Exception e) {
                    Log.e("tian", "qq登陆erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "qq登录onError" + e.getMessage());
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores two flags from the survey endpoint: isShowWenJuan from isPicEditorQShow and
     * scoreQShow from isSourceQShow. An error leaves both flags as they were.
     */
    private void showfun() {
        // Not tied to this screen's subscriptions: the login finishes it right after asking.
        ApiNewMethods.instance.requestNetSurveyEntry(new BaseNewObserver<SurveyEntryBean>(null) {
            @Override
            public void doOnNext(SurveyEntryBean surveyEntryBean) {
                SpUtil.putBoolean(getApplication(), "isShowWenJuan", surveyEntryBean.isPicEditorQShow());
                if (surveyEntryBean.isSourceQShow()) {
                    SpUtil.putBoolean(LoginActivity.this, "scoreQShow", true);
                } else {
                    SpUtil.putBoolean(LoginActivity.this, "scoreQShow", false);
                }
            }

            @Override
            public void doOnError(Throwable e) {
            }
        });
    }

    /**
     * UI处理类      qq回调用的,可以拿到  OpenID  和 AccessToken
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            doComplete((JSONObject) o);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError uiError) {
            showResult("onError:", "code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            showResult("onCancel", "");
        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * Only writes to the debug log; nothing is shown to the user.
     */
    private void showResult(String base, String msg) {
        Log.d("tian", base + "：" + msg);
    }


    /**
     * Forwards every result to the Tencent SDK first, so QQ authorization reaches listener
     * whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        switch (requestCode) {
            // Request 100 is the ban page. Result -1 equals Activity.RESULT_OK, and it hides the
            // overlay and closes the code panel so the start layout shows again.
            case 100:
                if (resultCode == -1) {
                    if (loading_view.getVisibility() == View.VISIBLE) {
                        loading_view.setVisibility(View.GONE);
                    }
                    if (mRlView2.getVisibility() == View.VISIBLE) {
                        mEtCode.setText("");
                        mRlView2.setVisibility(View.GONE);
                        mIvClose.setVisibility(View.VISIBLE);
                        mIvRetrun.setVisibility(View.GONE);
                    }
                }
                break;
            // The bind screen answering 2 finishes this screen with 155 when tempType is 1, and
            // with 2 otherwise.
            case STRAT_BIND_CODE:
                if (resultCode == 2) {
                    if (tempType == 1) {
                        setResult(155, new Intent());
                        finish();
                    } else {
                        setResult(2, new Intent());
                        finish();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_close:
                requestNetCloseAni();
                break;
            case R.id.iv_retrun:
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                mIvClose.setVisibility(View.VISIBLE);
                mIvRetrun.setVisibility(View.GONE);
                break;
            case R.id.tv_get_code:
                // With the agreement accepted, a valid number disables both send buttons and
                // clears the old code before requesting a new one; requestNetSendCode's error
                // handler re-enables them.
                if (isAgree) {
                    if (mEtPhone.getText().toString().trim().length() == 11) {
                        Log.e("tian", "success点击");
                        mTvGetCode.setEnabled(false);
                        mTvDaojishi.setEnabled(false);
                        mEtCode.setText("");
                        requestNetSendCode();
                    } else {
                        ToolsUtilKt.CenterToast("请输入正确的手机号");
                    }
                } else {
                    KeyboardUtils.closeKeyboard(this);
                    // The dialog answers through the common OnclickCallBack; only "1" accepts,
                    // ticks the box and retries the send, and any other answer leaves isAgree
                    // false.
                    ShowDialog.showAgreeXieYi(this, new com.garnevik.common.utils.OnclickCallBack() {
                        @Override
                        public void onItemClick(Object s) {
                            if (s.equals("1")) {
                                isAgree = true;
                                mIvXieyiBt.setImageResource(R.mipmap.se_xieyi);
                                if (mEtPhone.getText().toString().trim().length() == 11) {
                                    Log.e("tian", "success点击");
                                    mTvGetCode.setEnabled(false);
                                    mTvDaojishi.setEnabled(false);
                                    mEtCode.setText("");
                                    requestNetSendCode();
                                } else {
                                    ToolsUtilKt.CenterToast("请输入正确的手机号");
                                }
                            }
                        }
                    });
                }
                break;
            // Resend from the code panel, with the same 11-character check; it does not look at
            // isAgree.
            case R.id.tv_daojishi:
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    Log.e("tian", "success点击");
                    mTvGetCode.setEnabled(false);
                    mTvDaojishi.setEnabled(false);
                    mEtCode.setText("");
                    requestNetSendCode();
                } else {
                    ToolsUtilKt.CenterToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_weixin:
                if (isAgree) {
                    regisWX();
                    // api is set by regisWX on the line above, so the install check always has an
                    // instance.
                    boolean installWx = api.isWXAppInstalled();
                    Log.e("tian", "是否安装微信:" + installWx);
                    if (installWx) {
                        sendAuth();
                        Log.e("tiantian", "授权登陆");
                    } else {
                        Toast.makeText(LoginActivity.this, "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
                    }
                    BuryUtils.getInstance(LoginActivity.this).setBury("1917");
                } else {
                    ShowDialog.showAgreeXieYi(this, new com.garnevik.common.utils.OnclickCallBack() {
                        @Override
                        public void onItemClick(Object s) {
                            if (s.equals("1")) {
                                isAgree = true;
                                mIvXieyiBt.setImageResource(R.mipmap.se_xieyi);
                                regisWX();
                                boolean installWx = api.isWXAppInstalled();
                                Log.e("tian", "是否安装微信:" + installWx);
                                if (installWx) {
                                    sendAuth();
                                    Log.e("tiantian", "授权登陆");
                                } else {
                                    Toast.makeText(LoginActivity.this, "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_qq:
                if (isAgree) {
                    // If a QQ session is still valid, it is logged out and its stored token
                    // cleared before a fresh login, and the button is disabled until one of
                    // listener's callbacks re-enables it.
                    if (mTencent.isSessionValid()) {
                        mTencent.logout(this);//先注销（退出登录）再登录
                        AccessTokenUtil.clearAccessToken(this);
                        mTencent.login(this, SCOPE, listener);
                        mTvQQ.setEnabled(false);
                    } else {
                        mTencent.login(this, SCOPE, listener);
                    }
                    BuryUtils.getInstance(LoginActivity.this).setBury("1915");
                } else {
                    ShowDialog.showAgreeXieYi(this, new com.garnevik.common.utils.OnclickCallBack() {
                        @Override
                        public void onItemClick(Object s) {
                            if (s.equals("1")) {
                                isAgree = true;
                                mIvXieyiBt.setImageResource(R.mipmap.se_xieyi);
                                if (mTencent.isSessionValid()) {
                                    mTencent.logout(LoginActivity.this);//先注销（退出登录）再登录
                                    AccessTokenUtil.clearAccessToken(LoginActivity.this);
                                    mTencent.login(LoginActivity.this, SCOPE, listener);
                                    mTvQQ.setEnabled(false);
                                } else {
                                    mTencent.login(LoginActivity.this, SCOPE, listener);
                                }
                            }
                        }
                    });
                }
                break;
            // Opens MainActivity with a url and a title extra for the user agreement page; the
            // privacy case below does the same with its own url.
            case R.id.tv_xieyi:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("url", "https://docs.example/page/23");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_yinsi:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("url", "https://docs.example/page/24");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            // Hides the code panel and clears the code; unlike the return button, it does not
            // touch the close and return icons.
            case R.id.tv_xiugai:
                BuryUtils.getInstance(LoginActivity.this).setBury("3199");
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                break;
            case R.id.iv_del_num:
                mEtPhone.setText("");
                break;
            // Flips the agreement state and the icon together, so they never disagree.
            case R.id.iv_xieyi_bt:
                if (!isAgree) {
                    isAgree = true;
                    mIvXieyiBt.setImageResource(R.mipmap.se_xieyi);
                } else {
                    isAgree = false;
                    mIvXieyiBt.setImageResource(R.mipmap.un_se_xieyi);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread, so the countdown task runs there and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Countdown ticker, started by requestNetSendCode. Each run decrements time, writes it into
     * both labels and reschedules itself 1 s later. From 60 the first run shows 59. At the run
     * where time reaches -1, removeCallbacks cancels the repost made a moment earlier in that same
     * run, and the reset labels replace the -1 text before it is drawn.
     */
    private Runnable task = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            time--;
            isDaoJiShi = true;
            mTvGetCode.setText("(" + time + "s)后重新获取");
            mTvDaojishi.setText(time + "秒后重新获取");
            mTvDaojishi.setTextColor(Color.parseColor("#9E9E9E"));
            // Reposts before the end check; the removeCallbacks below only works because it comes
            // after this post.
            mHandler.postDelayed(this, 1000);
            if (time == -1) {
                isDaoJiShi = false;
                time = 60;
                mHandler.removeCallbacks(task);
                mTvDaojishi.setEnabled(true);
                mTvDaojishi.setText("重新获取");
                mTvDaojishi.setTextColor(Color.parseColor("#FF4555"));
                mTvGetCode.setText("获取验证码");
                // The button is re-enabled whenever the phone field is non-empty, not only at 11
                // characters; the send check in onClick still demands 11.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login_ok);
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    mTvGetCode.setEnabled(false);
                }
            }
        }
    };

    /**
     * Seconds left in the countdown; it is back at 60 whenever no countdown is running.
     */
    private int time = 60;

    /**
     * Removes a pending tick so the task cannot update views after destruction, and undoes the
     * EventBus registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(task);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back closes layers in order: the overlay first, then the code panel, then the screen itself.
     * super is never called, so leaving without backFinish starts MainActivity rather than
     * finishing, and tempType is not consulted here.
     */
    @Override
    public void onBackPressed() {
        if (loading_view.getVisibility() == View.VISIBLE) {
            loading_view.setVisibility(View.GONE);
        } else if (mRlView2.getVisibility() == View.VISIBLE) {
            mEtCode.setText("");
            mRlView2.setVisibility(View.GONE);
            mIvRetrun.setVisibility(View.GONE);
        } else {
            if (backFinish) {
                MyMessageEvent event = new MyMessageEvent();
                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                EventBus.getDefault().post(event);
                Log.e("tian", "发送双诞");
                setResult(2, new Intent());
                finish();
            } else {
                if (isMain) {
                    //返回首页时进行
                    MyMessageEvent event = new MyMessageEvent();
                    event.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);
                    EventBus.getDefault().post(event);
                } else {
                    MyMessageEvent event = new MyMessageEvent();
                    event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                    EventBus.getDefault().post(event);
                }
                KeyboardUtils.closeKeyboard(this);
                //设置跳转首页
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 微信登录
     *
     * @param code
     */
    private void requestNetWeiXinLogin(String code) {
        Log.e("tian", "wxcode received");
        loading_view.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("plat", "android");
        if (!SpUtil.getLoginStat(this)) {
            map.put("visitorAuthKey", SpUtil.getUserInfo(this).getAuth_key());
        }
        map.put("OAID", DeviceIdentifier.getOAID(this));
        map.put("IMEI", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("AndroidId", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("os_version", Build.VERSION.RELEASE);
        ApiNewMethods.instance.requestNetWxLogin(code, map, new BaseNewObserver<WxLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(WxLoginBeanNew wxLoginBeanNew) {
                try {
                    loading_view.setVisibility(View.GONE);
                    LogUtil.e("isXiaoMinShangBao", wxLoginBeanNew.isNew() + "");
                    LogUtil.e("isXiaoMinShangBao", Rom.isMiui() + "");
                    if (wxLoginBeanNew.isNew()) {
                        if (Rom.isMiui()) {
                            reportedByMillet();
                        } else if (Rom.isVivo()) {
                            reportedViVo(wxLoginBeanNew.isNew(), Rom.isVivo());
                        } else if (Rom.isOppo()) {
                            reportedOppo("2");
                        } else {
                            //华为，荣耀
                            trackActivate();
                            huaweiTrackActivate();
                            honorTrackActivate();
                        }
                    }
                    if (wxLoginBeanNew.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "微信登录success" + wxLoginBeanNew.getUsername());
                        Log.e("tian", "微信登录后绑定状态:" + wxLoginBeanNew.isBindPhone());
                        if (!wxLoginBeanNew.isBindPhone()) {
                            LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                            saveBean.setAuth_key(wxLoginBeanNew.getAuthKey());
                            saveBean.setAccess_token(wxLoginBeanNew.getAccessToken());
                            saveBean.setAmount_left(wxLoginBeanNew.getAmountLeft());
                            saveBean.setAvatar(wxLoginBeanNew.getAvatar());
                            saveBean.setId(wxLoginBeanNew.getId());
                            saveBean.setIs_login(wxLoginBeanNew.isLogin());
                            saveBean.setRegister_time(wxLoginBeanNew.getRegisterTime());
                            saveBean.setUsername(wxLoginBeanNew.getUsername());
                            saveBean.setVip_type(wxLoginBeanNew.getVipType());
                            saveBean.setUniqueId(wxLoginBeanNew.getUniqueId());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getVipName())) {
                                saveBean.setVipName(wxLoginBeanNew.getVipName());
                            } else {
                                saveBean.setVipName("");
                            }
                            /**
                             * devicetoken
                             */
                            Log.e("tian", "devicetoken" + wxLoginBeanNew.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getDeviceKey())) {
                                saveBean.setDeviceKey(wxLoginBeanNew.getDeviceKey());
                            } else {
                                saveBean.setDeviceKey("");
                            }
                            Intent intent = new Intent(LoginActivity.this, ThridBindActivity.class);
                            intent.putExtra("bean", saveBean);
                            intent.putExtra("isFinish", backFinish);
                            intent.putExtra("isMain", isMain);
                            intent.putExtra("downLimit", downLimit);
                            startActivityForResult(intent, STRAT_BIND_CODE);
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1931", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                        } else {
                            if (SpUtil.getLoginStat(LoginActivity.this)) {
                                BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544", BuryUtils.getMap());
                            }
                            LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                            saveBean.setAuth_key(wxLoginBeanNew.getAuthKey());
                            saveBean.setAccess_token(wxLoginBeanNew.getAccessToken());
                            saveBean.setAmount_left(wxLoginBeanNew.getAmountLeft());
                            saveBean.setAvatar(wxLoginBeanNew.getAvatar());
                            saveBean.setId(wxLoginBeanNew.getId());
                            saveBean.setIs_login(wxLoginBeanNew.isLogin());
                            saveBean.setRegister_time(wxLoginBeanNew.getRegisterTime());
                            saveBean.setUsername(wxLoginBeanNew.getUsername());
                            saveBean.setVip_type(wxLoginBeanNew.getVipType());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getVipName())) {
                                saveBean.setVipName(wxLoginBeanNew.getVipName());
                            } else {
                                saveBean.setVipName("");
                            }
                            /**
                             * devicetoken
                             */
                            Log.e("tian", "devicetoken" + wxLoginBeanNew.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(wxLoginBeanNew.getDeviceKey())) {
                                saveBean.setDeviceKey(wxLoginBeanNew.getDeviceKey());
                            } else {
                                saveBean.setDeviceKey("");
                            }
                            SpUtil.putBoolean(getApplication(), "IsLogin", wxLoginBeanNew.isLogin());
                            SpUtil.putObject(getApplication(), "userInfo", saveBean);
                            showfun();
                            if (tempType == 1) {
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                EventBus.getDefault().post(event);
                                setResult(155, new Intent());
                                finish();
                            } else if (backFinish) {
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                EventBus.getDefault().post(event);
                                Log.e("tian", "发送双诞");
                                setResult(2, new Intent());
                                finish();
                            } else {
                                if (isMain) {
                                    //返回首页时进行
                                    MyMessageEvent event = new MyMessageEvent();
                                    event.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);
                                    EventBus.getDefault().post(event);
                                } else {
                                    MyMessageEvent event = new MyMessageEvent();
                                    event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                    EventBus.getDefault().post(event);
                                }
                                KeyboardUtils.closeKeyboard(LoginActivity.this);
                                //设置跳转首页
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1931", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                        }
                        boolean isNew = wxLoginBeanNew.isNew();
                        Log.e("tian", "isnew" + isNew);
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", "" + wxLoginBeanNew.getId());
                            MobclickAgent.onEvent(LoginActivity.this, "__register", map);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", "" + wxLoginBeanNew.getId());
                            MobclickAgent.onEvent(LoginActivity.this, "__login", map);
                        }
                        xiaomiRegister();
                    }
                } catch (Exception e) {
                    Log.e("tian", "微信登陆erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "微信登录onError" + e.getMessage());
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestNetSendCode() {
        ApiNewMethods.instance.requestNetSendPhoneCode(mEtPhone.getText().toString().trim(), SpUtil.getUserInfo(this).getAuth_key(), new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnNext(NoDataBeanNew noDataBeanNew) {
                try {
                    Log.e("tian", "success" + noDataBeanNew.toString());
                    mTvGetCode.setEnabled(false);
                    mTvDaojishi.setEnabled(false);
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    KeyboardUtils.closeKeyboard(LoginActivity.this);
                    // Starts the 60-second countdown; while it runs, the phone watcher leaves the
                    // get-code button alone.
                    mHandler.post(task);
                    String phoneNum = mEtPhone.getText().toString().trim();
                    // Keeps the first 3 digits and everything from index 7, so "12345678901"
                    // becomes "123****8901"; the 11-character check in onClick guarantees the
                    // substring indices exist.
                    String resultStr = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
                    mTvHint.setText("已发送验证码至 +86 " + resultStr);
                    mRlView2.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                    mIvRetrun.setVisibility(View.VISIBLE);
                    KeyboardUtils.showKeyboard(LoginActivity.this, mEtCode);
                } catch (Exception e) {
                    Log.e("tian", "发送验证码:erro" + e.getMessage());
                }
            }

            // Re-enables both send buttons so the user can retry, and toasts the message only when
            // one exists.
            @Override
            public void doOnError(Throwable e) {
                mTvGetCode.setEnabled(true);
                mTvDaojishi.setEnabled(true);
                if (!android.text.TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 验证码登录
     */
    private void requestNetLogin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("telNum", mEtPhone.getText().toString().trim());
        map.put("telCode", mEtCode.getText().toString().trim());
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("loginPlam", "android");
        if (!SpUtil.getLoginStat(this)) {
            map.put("visitorAuthKey", SpUtil.getUserInfo(this).getAuth_key());
        }
        map.put("OAID", DeviceIdentifier.getOAID(this));
        map.put("IMEI", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("AndroidId", DeviceUtils.Companion.getDeviceIMEI(this));
        map.put("os_version", Build.VERSION.RELEASE);
        ApiNewMethods.instance.requestNetPhoneLogin(map, new BaseNewObserver<PhoneNumLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(PhoneNumLoginBeanNew phoneNumLoginBeanNew) {
                Log.e("tian", "登录isStatus" + phoneNumLoginBeanNew.isStatus() + "string:" + phoneNumLoginBeanNew.toString());
                try {
                    LogUtil.e("isViVoShangBao", phoneNumLoginBeanNew.isNew() + "");
                    LogUtil.e("isViVoShangBao", Rom.isVivo() + "");
                    LogUtil.e("isXiaoMinShangBao", phoneNumLoginBeanNew.isNew() + "");
                    LogUtil.e("isXiaoMinShangBao", Rom.isMiui() + "");
                    if (phoneNumLoginBeanNew.isNew()) {
                        if (Rom.isMiui()) {
                            reportedByMillet();
                        } else if (Rom.isVivo()) {
                            reportedViVo(phoneNumLoginBeanNew.isNew(), Rom.isVivo());
                        } else if (Rom.isOppo()) {
                            reportedOppo("2");
                        } else {
                            //华为，荣耀
                            trackActivate();
                            huaweiTrackActivate();
                            honorTrackActivate();
                        }
                    }
                    // Banned accounts open the ban page and are not saved, as in the other login
                    // routes; bury 1932 marks this route further down.
                    if (phoneNumLoginBeanNew.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "success登录" + phoneNumLoginBeanNew.toString());
                        if (SpUtil.getLoginStat(LoginActivity.this)) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544", BuryUtils.getMap());
                        }
                        LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                        saveBean.setAuth_key(phoneNumLoginBeanNew.getAuthKey());
                        saveBean.setAccess_token(phoneNumLoginBeanNew.getAccessToken());
                        saveBean.setAmount_left(phoneNumLoginBeanNew.getAmountLeft());
                        saveBean.setAvatar(phoneNumLoginBeanNew.getAvatar());
                        saveBean.setId(phoneNumLoginBeanNew.getId());
                        saveBean.setIs_login(phoneNumLoginBeanNew.isIsLogin());
                        saveBean.setRegister_time(phoneNumLoginBeanNew.getRegisterTime());
                        saveBean.setUsername(phoneNumLoginBeanNew.getUsername());
                        saveBean.setVip_type(phoneNumLoginBeanNew.getVipType());
                        saveBean.setUniqueId(phoneNumLoginBeanNew.getUniqueId());
                        if (!android.text.TextUtils.isEmpty(phoneNumLoginBeanNew.getVipName())) {
                            saveBean.setVipName(phoneNumLoginBeanNew.getVipName());
                        } else {
                            saveBean.setVipName("");
                        }
                        /**
                         * devicetoken
                         */
                        Log.e("tian", "devicetoken" + phoneNumLoginBeanNew.getDeviceKey());
                        if (!android.text.TextUtils.isEmpty(phoneNumLoginBeanNew.getDeviceKey())) {
                            saveBean.setDeviceKey(phoneNumLoginBeanNew.getDeviceKey());
                        } else {
                            saveBean.setDeviceKey("");
                        }
                        SpUtil.putBoolean(getApplication(), "IsLogin", phoneNumLoginBeanNew.isIsLogin());
                        Log.e("tian", "手机号登录loginStatus" + phoneNumLoginBeanNew.isIsLogin());
                        SpUtil.putObject(getApplication(), "userInfo", saveBean);
                        showfun();
                        if (tempType == 1) {
                            MyMessageEvent event = new MyMessageEvent();
                            event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                            EventBus.getDefault().post(event);
                            setResult(155, new Intent());
                            finish();
                        } else if (backFinish) {
                            MyMessageEvent event = new MyMessageEvent();
                            event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                            EventBus.getDefault().post(event);
                            Log.e("tian", "发送双诞");
                            setResult(2, new Intent());
                            finish();
                        } else {
                            if (isMain) {
                                //返回首页时进行
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);
                                EventBus.getDefault().post(event);
                            } else {
                                MyMessageEvent event = new MyMessageEvent();
                                event.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);
                                EventBus.getDefault().post(event);
                            }
                            KeyboardUtils.closeKeyboard(LoginActivity.this);
                            //设置跳转首页
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        BuryUtils.getInstance(LoginActivity.this).setOtherBury("1932", BuryUtils.getMap());
                        if (downLimit) {
                            BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                        }
                        boolean isNew = phoneNumLoginBeanNew.isNew();
                        Log.e("tian", "isnew" + isNew);
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", "" + phoneNumLoginBeanNew.getId());
                            MobclickAgent.onEvent(LoginActivity.this, "__register", map);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", "" + phoneNumLoginBeanNew.getId());
                            MobclickAgent.onEvent(LoginActivity.this, "__login", map);
                        }
                        xiaomiRegister();
                    }
                } catch (Exception e) {
                    Log.e("tian", "验证码登录erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                // Nothing is reset on failure, so the code field keeps its 6 characters until the
                // user edits it, and an edit that keeps the length at 6 retries the login.
                if (!android.text.TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showTextToast(getApplicationContext(), e.getMessage());
                }
            }
        });
    }

    /**
     * One-shot per install: the "xiaomi" flag in "no_config" defaults to true and is cleared with
     * commit() before the request is sent, so a failed request is never retried.
     */
    public void xiaomiRegister() {
        SharedPreferences preferences = getSharedPreferences("no_config", Context.MODE_PRIVATE);
        boolean xiaomi = preferences.getBoolean("xiaomi", true);
        if (xiaomi) {
            preferences.edit().putBoolean("xiaomi", false).commit();
            String oaidd = DeviceIdentifier.getOAID(this);
            ApiNewMethods.instance.xiaomiRegister(DeviceUtils.Companion.getDeviceIMEI(this), oaidd, new BaseNewObserver<String>(mDisposables) {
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
     * 华为敏感数据采集埋点
     */
    public void huaweiTrackActivate() {
        // Skips the call when the OAID is empty; the response and any error are ignored.
        String oaid3 = DeviceIdentifier.getOAID(this);
        if (!android.text.TextUtils.isEmpty(oaid3)) {
            ApiMethods.instance.huaweiTrackActivate("OAID", oaid3, "register", "", new BaseNewObserver<String>(mDisposables) {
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
     * 荣耀敏感数据采集埋点
     */
    public void honorTrackActivate() {
        // Same guard as huaweiTrackActivate: the call is made only with a non-empty OAID, and its
        // outcome is ignored.
        String oaid4 = DeviceIdentifier.getOAID(this);
        if (!android.text.TextUtils.isEmpty(oaid4)) {
            ApiMethods.instance.honorTrackActivate("OAID", oaid4, "10002", "", "", new BaseNewObserver<String>(mDisposables) {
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
     * 敏感数据采集
     */
    public void trackActivate() {
        // Also sent only with a non-empty OAID, and its result is discarded.
        String oaid2 = DeviceIdentifier.getOAID(this);
        if (!android.text.TextUtils.isEmpty(oaid2)) {
            ApiMethods.instance.trackActivate("OAID", oaid2, "7", "", new BaseNewObserver<String>(mDisposables) {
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
     * Supplies the layout that BaseActivity inflates for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_code_login;
    }

    //米协议
    public void reportedByMillet() {
    }

    //vivo协议
    public void reportedViVo(Boolean isNew, Boolean isRom) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // All three conditions must hold. The id read is kept in the android_id field and sent
        // only when it is non-null and has at least one character; the response is ignored.
        if (isNew && isRom && Rom.isVivo()) {
            android_id = Settings.System.getString(this.getContentResolver(), "android_id");
            if (android_id != null && android_id != "" && android_id.length() > 0) {
                ApiNewMethods.instance.reportedViVo("application/x-www-form-urlencoded", android_id, "REGISTER", new BaseNewObserver<ViVoBean>(mDisposables) {
                    @Override
                    public void doOnNext(ViVoBean viVoBean) {

                    }

                    @Override
                    public void doOnError(Throwable e) {
                    }
                });
            }
        }
    }

    //Oppo协议
    public void reportedOppo(String type) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Only on Rom.isOppo devices. MiitHelper delivers the device ids through a callback, and
        // the request is sent from inside it, only when the OAID is non-empty. Every caller here
        // passes type "2".
        if (Rom.isOppo()) {
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                    Log.d("LoginActivity", "OAID: " + oaid + "-->VAID: " + vaid + "-->AAID: " + aaid);
                    if (oaid != null && oaid != "" && oaid.length() > 0) {
                        ApiNewMethods.instance.getOppoData(oaid, type, new BaseNewObserver<OppoBean>(mDisposables) {
                            @Override
                            public void doOnNext(OppoBean oppoBean) {

                            }

                            @Override
                            public void doOnError(Throwable e) {

                            }
                        });
                    }
                }
            });
            miitHelper.getDeviceIds(this);
        }
    }

    /**
     * Takes an int position, unlike the common.utils OnclickCallBack the agreement dialogs use,
     * which passes an Object.
     */
    public interface OnclickCallBack {
        void onItemClick(int position);
    }

}

/*
 * Binds a phone number to an account that signed in through a third party. The number comes either
 * from a one-key login SDK token or from a typed number plus a 4-character SMS code. The login
 * bean from the intent supplies the access token, auth key and device key that each signed request
 * uses. A bind or merge reply saves the user info, posts an EventBus refresh event and then
 * finishes or opens MainActivity. A reply that needs a decision instead shows one reusable popup
 * whose buttons depend on mIsMerge. A Handler runnable runs the resend countdown shown on both
 * code buttons.
 */
package com.garnevik;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.bean.NoDataBeanNew;
import com.garnevik.bean.SanYanDateBean;
import com.garnevik.bean.ThridBindPhoneNewBean;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.common.utils.ConfigUtils;
import com.garnevik.common.utils.HmacSHA1;
import com.garnevik.common.utils.KeyboardUtils;
import com.garnevik.common.utils.PopuWindowUtils;
import com.garnevik.common.utils.RandomUtils;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.net.HttpService;
import com.garnevik.net.MyFactory;
import com.garnevik.netApi.ApiNewMethods;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登录手机号绑定
 */
public class ThridBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static final, so it is built once from MyFactory when the class loads and shared by every
     * instance of this activity.
     */
    public static final HttpService sSharedApi = MyFactory.getSharedSingleton();
    private ImageView mIvsdag;
    private TextView mSdag;
    private ImageView mSdagg;
    private EditText mEtPhone;
    private ImageView mIvDelNum;
    private TextView mTvXieyi;
    private TextView mTvYinsi;
    private TextView mTvGetCode;
    private RelativeLayout mRlView2;
    private ImageView mIvReturnView2;
    private TextView mTvDasfas;
    private TextView mTvHint;
    private TextView mTvYijian;
    private TextView mTvDaojishi;
    private TextView mTvXiugai;
    private EditText mEtCode;
    /**
     * True while the countdown runs, so the phone watcher does not re-enable the get-code button
     * mid-countdown.
     */
    private boolean isDaoJiShi = false;
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the resend countdown; task decrements it before showing it and resets it to
     * 60 once it reaches -1.
     */
    private int time = 60;
    /**
     * isMain, mIsBind and isFinish come from intent extras in initView and choose the exit route
     * and the toasts after a bind, merge, skip or back press.
     */
    private boolean isMain;
    private boolean mIsBind;
    private boolean isFinish;
    /**
     * Login info passed in as the "bean" extra; the three signed request methods read its access
     * token and auth key directly, so they rely on the intent having supplied it.
     */
    private LoginInfoSaveBean mBean;
    /**
     * Member label sent to the customer-service screen; it is refreshed from each bind reply's
     * merge info and falls back to this default when that name is empty.
     */
    private String mVipName = "普通用户";
    private TextView mTvNext;
    private ImageView img_xieyi;
    private LinearLayout mRlTiaoKuan;
    private ImageView mIvReturn;
    private ImageView mIvReturn2;
    private RelativeLayout mRlHead;
    /**
     * Agreement checkbox state, toggled by img_xieyi; the first get-code button needs it true, the
     * resend text does not.
     */
    private boolean isAgree = false;
    private int MY_READ_PHONE_STATE = 0;
    private View mPopuHintView;
    private PopuWindowUtils mInstanceHint;
    private TextView mTvTitlePopu;
    private TextView mTvContentPopu;
    private TextView mTvCancelPopu;
    private TextView mTvOkPopu;
    /**
     * Set from each bind reply that is not already bound; both popup buttons branch on it to
     * choose between merging and changing the number.
     */
    private boolean mIsMerge;
    private ImageView img_hint_xieyi;
    private boolean downLimit;
    private RelativeLayout loading_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_thrid_bind;
    }

    @Override
    public void initView() {
        // Extras are read before assignViews because assignViews uses mIsBind to choose between
        // the header and the plain return icon.
        Intent intent = getIntent();
        isFinish = intent.getBooleanExtra("isFinish", false);
        Log.e("tian", "isfinish" + isFinish);
        isMain = intent.getBooleanExtra("isMain", false);
        downLimit = intent.getBooleanExtra("downLimit", false);
        mIsBind = intent.getBooleanExtra("isBind", false);
        try {
            // A missing or wrongly typed extra is logged, and mBean keeps its previous value (null
            // on first launch).
            LoginInfoSaveBean bean = (LoginInfoSaveBean) intent.getSerializableExtra("bean");
            if (bean != null) {
                mBean = bean;
                Log.e("tian", "绑定信息:" + mBean.getUsername());
            }
        } catch (Exception e) {
            Log.e("tian", "bind传递erro:" + e.getMessage());
        }
        // Views must be found before initEventMethod attaches listeners to them and before the
        // code watcher below is added.
        assignViews();
        initEventMethod();
        //验证码输入
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("tian", "验证码监听");
                // Binding starts as soon as the trimmed code reaches exactly 4 characters;
                // clearing the field with setText("") re-enters this watcher at length 0 and so
                // does not send a request.
                if (mEtCode.getText().toString().trim().length() == 4) {
                    Log.e("tian", "登录触发");
                    KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                    // true selects the verifyCode bind using the typed phone and code, so no SDK
                    // token is passed.
                    requestNetThridBindPhone(true, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pre-fetches the SIM phone info through the one-key SDK; the callback is empty, so the
        // result is not used here.
        initShanSOng("android.permission.READ_PHONE_STATE");

    }

    /**
     * Shows the loading overlay, then waits 1000 ms before applying the auth page theme and
     * opening it; openLoginActivity hides the overlay in its callbacks.
     */
    private void authShanYanMethod() {
        loading_view.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The same dialog config is passed for both theme arguments, so the auth page
                // looks alike in either orientation the SDK uses them for.
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig2(getApplicationContext()), ConfigUtils.getDialogUiConfig2(getApplicationContext()));
                openLoginActivity();
            }
        }, 1000);
    }

    private void openLoginActivity() {
        // Opens the SDK auth page with two listeners: the first reports whether the page opened,
        // the second whether the user's login produced a token.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            /**
             * @param code  返回码，1000 表示拉起授权页成功
             * @param result 拉起授权页的结果
             */
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                // Any code other than 1000 means the page did not open, so the user is told to
                // enter the number and SMS code by hand.
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
                } else {

                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                    ToastUtil.showTextToast(getApplicationContext(), "未识别出您的手机号，请输入手机号验证码完成绑定。");
                }


            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                // 1011 is the user backing out of the auth page; returning here skips both
                // startTime and finishAuthActivity, since the page is already closing.
                if (1011 == code) {
                    Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                    return;
                } else if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + code);
                    // On success the result is JSON whose token field becomes the shanyan bind
                    // credential passed to requestNetThridBindPhone.
                    SanYanDateBean bean = new Gson().fromJson(result, SanYanDateBean.class);
                    Log.e("tian", "闪验code获取成功");
                    requestNetThridBindPhone(false, bean.getToken());
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                }
                // Reached for both success and failure codes, so the auth page is closed in both
                // cases.
                startTime = System.currentTimeMillis();
                /**
                 结束授权页接口
                 */
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
    }

    private void initShanSOng(String permission) {

        // The permission argument is not passed on; getPhoneInfo runs with whatever the SDK can
        // read.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {

            }
        });
    }

    /**
     * Set when a token callback other than 1011 arrives; it is not read anywhere in this class.
     */
    private long startTime;

    /**
     * Sends the bind request signed the same way as the other requests, choosing the verifyCode or
     * shanyan fields by isVerity. The reply either completes the bind or opens the merge or
     * conflict popup.
     */
    private void requestNetThridBindPhone(boolean isVerity, String token) {
        HashMap<String, String> map = new HashMap<>();
        String nonce = RandomUtils.getSuiji();
        long timeStamp = System.currentTimeMillis() / 1000;
        // The signed string is the method, path and query joined without separators. An example is
        // POST/v4/user/bind/phone?accessToken=A&nonce=N&timestamp=T, with T in whole seconds. The
        // same nonce and timestamp go into the map, so they must match the signed values exactly.
        String httpUrl = "POST" + "/v4/user/bind/phone" + "?accessToken=" + mBean.getAccess_token() + "&nonce=" + nonce + "&timestamp=" + timeStamp;
        String sign = HmacSHA1.hmacSha1(mBean.getAuth_key(), httpUrl);
        map.put("authKey", mBean.getAuth_key());
        map.put("nonce", nonce);
        map.put("timestamp", timeStamp + "");
        map.put("sign", sign);
        map.put("platform", "pic");
        map.put("appVersion", App.app.getAppVersionName());
        map.put("deviceKey", TextUtils.isEmpty(mBean.getDeviceKey()) ? "" : mBean.getDeviceKey());

        // Both bind types send all four keys and use empty strings for the fields they don't need,
        // so the map always has the same keys.
        if (isVerity) {
            map.put("bindType", "verifyCode");
            map.put("token", "");
            map.put("telNum", "" + mEtPhone.getText().toString().trim());
            map.put("telCode", "" + mEtCode.getText().toString().trim());
        } else {
            map.put("bindType", "shanyan");
            map.put("token", token);//闪验code
            map.put("telNum", "");
            map.put("telCode", "");
        }

        // The observer takes mDisposables, so the subscription is tied to the activity's
        // disposable container; error messages are toasted only when non-empty.
        ApiNewMethods.instance.requestNetBindPhone(map, new BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "第三方登录手机号绑定erro:" + e.getMessage());
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doOnNext(ThridBindPhoneNewBean bean) {
                try {
                    boolean isBind = bean.isIsBind();
                    // getMergeUserInfo is read even on an already-bound reply; if it is null the
                    // exception lands in the outer catch and is only logged.
                    if (!TextUtils.isEmpty(bean.getMergeUserInfo().getVipName())) {
                        mVipName = bean.getMergeUserInfo().getVipName();
                    } else {
                        mVipName = "普通用户";
                    }
                    // isBind true means the number is now bound: the user info is saved and the
                    // exit route runs; false means the number belongs to another account.
                    if (isBind) {
                        //已经绑定手机号
                        try {
                            //保存用户自己信息
                            if (mBean != null) {
                                SpUtil.putBoolean(getApplication(), "IsLogin", mBean.isIs_login());
                                SpUtil.putObject(getApplication(), "userInfo", mBean);
                            }

                            // isFinish callers get result code 2 and this activity closes;
                            // otherwise MainActivity is opened on top.
                            if (isFinish) {
                                MyMessageEvent messageEvent = new MyMessageEvent();
                                messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                                EventBus.getDefault().post(messageEvent);
                                Log.e("tian", "发送双诞");
                                setResult(2, new Intent());
                                // The toast uses the application context, so it still shows after
                                // finish().
                                finish();
                                if (mIsBind) {
                                    ToastUtil.showTextToast(getApplicationContext(), "绑定成功");
                                }
                            } else {
                                // Main-screen callers get the mine-group event; the others get the
                                // same refresh event the isFinish route posts.
                                if (isMain) {
                                    MyMessageEvent messageEvent = new MyMessageEvent();
                                    messageEvent.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);//发送一个事件
                                    EventBus.getDefault().post(messageEvent);
                                } else {
                                    //刷新双诞单
                                    MyMessageEvent messageEvent = new MyMessageEvent();
                                    messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                                    EventBus.getDefault().post(messageEvent);
                                }
                                KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                                // This route does not call finish(), so this activity stays on the
                                // back stack under MainActivity.
                                Intent intent = new Intent(ThridBindActivity.this, MainActivity.class);
                                startActivity(intent);
                                if (mIsBind) {
                                    ToastUtil.showTextToast(getApplicationContext(), "手机号绑定成功\n您可在设置中查看");
                                }
                            }
                        } catch (Exception e) {
                            Log.e("tian", "合并账号erro:" + e.getMessage());
                        }
                    } else {
                        //需要合并账号
                        mIsMerge = bean.isIsMerge();
                        if (mIsMerge) {
                            //可以合并
                            mTvTitlePopu.setText("手机号码已注册");
                            mTvContentPopu.setText("您提交的手机号已注册，您可以：合并账户\n" +
                                    "1）账户内作品合并\n" +
                                    "2）账户会员权益合并");
                            mTvCancelPopu.setText("更换号码");
                            mTvOkPopu.setText("确认合并");
                            // The popup instance is reused; it is only re-shown if it is not
                            // visible, and because the text views belong to the same inflated view
                            // their new text appears either way.
                            if (mInstanceHint != null && mInstanceHint.getPopuWindow() != null) {
                                if (!mInstanceHint.getPopuWindow().isShowing()) {
                                    mInstanceHint.showAtLocation(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                }
                            } else {
                                // First time only: the popup helper is created and shows
                                // mPopuHintView centred vertically over the root layout.
                                mInstanceHint = PopuWindowUtils.getInstance(ThridBindActivity.this);
                                mInstanceHint.showPopuWindow(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }

                        } else {
                            //无法合并
                            if (bean.getMergeUserInfo().isTeamUser()) {
                                mTvTitlePopu.setText("温馨提示");
                                mTvContentPopu.setText("您验证提交的手机号是企业会员，无法与您当前账号合并，您可以联系客服或者更换号码。");
                                mTvCancelPopu.setText("联系客服");
                                mTvOkPopu.setText("更换号码");


                            } else {
                                mTvTitlePopu.setText("绑定手机号已是会员");
                                mTvContentPopu.setText("您提交的手机号已是会员，与您当前账号会员冲突。您可以联系客服辅助合并或更换号码。");
                                mTvCancelPopu.setText("下次绑定");
                                mTvOkPopu.setText("更换号码");

                            }
                            if (mInstanceHint != null && mInstanceHint.getPopuWindow() != null) {
                                if (!mInstanceHint.getPopuWindow().isShowing()) {
                                    mInstanceHint.showAtLocation(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                }
                            } else {
                                mInstanceHint = PopuWindowUtils.getInstance(ThridBindActivity.this);
                                mInstanceHint.showPopuWindow(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                        }
                    }
                    // Logs the reply after either branch; an exception anywhere above is caught
                    // below and only logged, so the screen stays as it was.
                    Log.e("tian", "第三方登录绑定" + bean.toString());


                } catch (Exception e) {
                    Log.e("tian", "第三方登录手机号绑定erro:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Routes every tap to onClick except the popup cancel button, which assignViews wires
     * separately.
     */
    private void initEventMethod() {
        mTvYijian.setOnClickListener(this);
        mIvReturnView2.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);
        mIvReturn2.setOnClickListener(this);
        mRlView2.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mIvDelNum.setOnClickListener(this);
        mTvXiugai.setOnClickListener(this);
        mTvXieyi.setOnClickListener(this);
        mTvYinsi.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvDaojishi.setOnClickListener(this);
        img_xieyi.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the countdown runs the watcher leaves the button alone; afterwards any
                // non-empty phone enables get-code and shows the clear icon, e.g. one typed digit
                // enables it.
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
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Finds all views, sets header visibility from mIsBind, and inflates the popup view that every
     * bind and merge dialog reuses.
     */
    private void assignViews() {
        mIvsdag = findViewById(R.id.ivsdag);
        mSdag = findViewById(R.id.sdag);
        mSdagg = findViewById(R.id.sdagg);
        mEtPhone = findViewById(R.id.et_phone);
        mIvDelNum = findViewById(R.id.iv_del_num);
        mIvReturnView2 = findViewById(R.id.iv_return_code);
        mIvReturn = findViewById(R.id.iv_return);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvXieyi = findViewById(R.id.tv_xieyi);
        mTvYinsi = findViewById(R.id.tv_yinsi);
        mRlView2 = findViewById(R.id.rl_view2);
        mTvDasfas = findViewById(R.id.tv_dasfas);
        mTvHint = findViewById(R.id.tv_hint);
        mTvYijian = findViewById(R.id.tv_bind_yijian);
        mTvXiugai = findViewById(R.id.tv_xiugai);
        mEtCode = findViewById(R.id.et_code);
        mTvNext = findViewById(R.id.tv_next);
        mTvDaojishi = findViewById(R.id.tv_daojishi);
        img_xieyi = (findViewById(R.id.img_xieyi_bt));
        img_hint_xieyi = (findViewById(R.id.img_hint_xieyi));
        mRlTiaoKuan = (findViewById(R.id.rl_tiaokuan));
        mRlHead = (findViewById(R.id.rl_head));
        mIvReturn2 = (findViewById(R.id.iv_return2));
        loading_view = findViewById(R.id.shanyan_dmeo_my_dialog_layout);
        mEtCode.setLetterSpacing(2.5f);
        // The terms row is visible in both cases; mIsBind only chooses between the header bar and
        // the standalone return icon.
        if (mIsBind) {
            mRlTiaoKuan.setVisibility(View.VISIBLE);
            mIvReturn.setVisibility(View.GONE);
            mRlHead.setVisibility(View.VISIBLE);
        } else {
            mRlTiaoKuan.setVisibility(View.VISIBLE);
            mIvReturn.setVisibility(View.VISIBLE);
            mRlHead.setVisibility(View.GONE);
        }
        // Inflated once with no parent; its four text views are rewritten before each show instead
        // of building a new popup.
        mPopuHintView = LayoutInflater.from(this).inflate(R.layout.popu_gen_hint_layout, null);
        mPopuHintView.findViewById(R.id.rl_cancel);
        mTvTitlePopu = mPopuHintView.findViewById(R.id.tv_title);
        mTvContentPopu = mPopuHintView.findViewById(R.id.tv_content);
        mTvCancelPopu = mPopuHintView.findViewById(R.id.tv_cancel);
        mTvOkPopu = mPopuHintView.findViewById(R.id.tv_ok);
        // Cancel always dismisses the popup first; what it does next depends on mIsMerge and, when
        // merging is refused, on the label the bind reply gave it.
        mTvCancelPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstanceHint != null) {
                    mInstanceHint.dismiss();
                }
                // When merging is allowed, cancel means change number: the code panel is hidden
                // and the code cleared so a new one can be typed.
                if (mIsMerge) {
                    //更换号码
                    mRlView2.setVisibility(View.GONE);
                    mEtCode.setText("");

                } else {
                    //不能合并账号
                    if (mTvCancelPopu.getText().toString().equals("下次绑定")) {
                        //保存用户自己信息
                        if (mBean != null) {
                            SpUtil.putBoolean(getApplication(), "IsLogin", mBean.isIs_login());
                            SpUtil.putObject(getApplication(), "userInfo", mBean);
                        }
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);//发送一个事件
                        EventBus.getDefault().post(messageEvent);
                        KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                        Intent intent = new Intent(ThridBindActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // Otherwise the label was contact service, so the chat screen opens with
                        // the member label and login bean.
                        ARouter.getInstance().build("/view/mine/chatActivity").withString("vipTypeName", mVipName).withSerializable("bean", mBean).navigation();
                    }
                    // Records the fixed event id through BuryUtils for both refused-merge choices.
                    BuryUtils.getInstance(ThridBindActivity.this).setBury("1541");
                }

            }
        });
        // The ok button shares onClick, where case tv_ok handles it.
        mTvOkPopu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_xieyi_bt:
                // Each tap flips the flag and swaps the checkbox image to match.
                isAgree = !isAgree;
                if (isAgree) {
                    img_xieyi.setImageResource(R.mipmap.se_xieyi);
                } else {
                    img_xieyi.setImageResource(R.mipmap.un_se_xieyi);
                }
                break;
            case R.id.iv_del_num:
                mEtPhone.setText("");
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_return2:
                finish();
                break;
            case R.id.iv_return_code:
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                break;
            case R.id.tv_bind_yijian:
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig2(getApplicationContext()), ConfigUtils.getDialogUiConfig2(getApplicationContext()));
                openLoginActivity();
                break;
            case R.id.tv_daojishi:
                // The resend text only checks for an 11-character number, so resending does not
                // require the agreement tick.
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    Log.e("tian", "success点击");
                    mEtCode.setText("");
                    requestNetThridSendCode();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_get_code:
                // First send needs exactly 11 trimmed characters and the agreement ticked; for
                // example 10 digits gives the wrong-number toast.
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    if (isAgree) {
                        Log.e("tian", "success点击");
                        mEtCode.setText("");
                        requestNetThridSendCode();
                    } else {
                        KeyboardUtils.closeKeyboard(this);
                        // The visibility check keeps repeated taps from restarting the hint
                        // animation while it is shown.
                        if (img_hint_xieyi.getVisibility() != View.VISIBLE) {
                            img_hint_xieyi.setVisibility(View.VISIBLE);
                            final AnimationSet set = new AnimationSet(true);
                            AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
                            // The hint fades from 0.3 to full opacity while sliding up 25 px to
                            // its place, both over 300 ms.
                            TranslateAnimation moveAnimation = new TranslateAnimation(0.0f, 0.0F, 25f, 0f);
                            set.addAnimation(alpha);
                            set.addAnimation(moveAnimation);
                            set.setDuration(300);
                            img_hint_xieyi.startAnimation(set);
                            // The hint hides after 2000 ms; the null check guards the delayed
                            // callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (img_hint_xieyi != null) {
                                        img_hint_xieyi.setVisibility(View.GONE);
                                    }
                                }
                            }, 2000);
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_next:
                // Skip binding: the same exit routes as a successful bind, without saving user
                // info or showing a toast.
                if (isFinish) {
                    //刷新双诞单
                    MyMessageEvent messageEvent = new MyMessageEvent();
                    messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                    EventBus.getDefault().post(messageEvent);
                    Log.e("tian", "发送双诞");
                    setResult(2, new Intent());
                    finish();
                } else {
                    if (isMain) {
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);//发送一个事件
                        EventBus.getDefault().post(messageEvent);
                    } else {
                        //刷新双诞单
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                        EventBus.getDefault().post(messageEvent);
                    }
                    KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                    Intent intent = new Intent(ThridBindActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                // Records this fixed event id on every skip tap, after either route.
                BuryUtils.getInstance(ThridBindActivity.this).setBury("3279");
                break;
            case R.id.tv_ok:
                //点击确定
                if (mInstanceHint != null) {
                    mInstanceHint.dismiss();
                }
                // With merging allowed ok confirms the merge; otherwise ok means change number and
                // just closes the code panel.
                if (mIsMerge) {
                    //确认合并账号
                    requsetNetHeBindInfo();
                } else {
                    //不能合并账号
                    mRlView2.setVisibility(View.GONE);
                    mEtCode.setText("");
                }
                break;
            // Both links open MainActivity with url and title extras for the page to show.
            case R.id.tv_xieyi:
                Intent intent4 = new Intent(ThridBindActivity.this, MainActivity.class);
                intent4.putExtra("url", "https://www.app.example/page/23");
                intent4.putExtra("title", "用户协议");
                startActivity(intent4);
                break;
            case R.id.tv_xiugai:
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                break;
            case R.id.tv_yinsi:
                Intent intent5 = new Intent(ThridBindActivity.this, MainActivity.class);
                intent5.putExtra("url", "https://www.app.example/page/24");
                intent5.putExtra("title", "隐私政策");
                startActivity(intent5);
                break;
        }

    }

    /**
     * Asks the server to merge the accounts, signed like the bind request but over the merge path;
     * success runs the same save and exit routes as a direct bind.
     */
    private void requsetNetHeBindInfo() {
        HashMap<String, String> map = new HashMap<>();
        String nonce = RandomUtils.getSuiji();
        long timeStamp = System.currentTimeMillis() / 1000;
        // The path in the signed string must match the endpoint requestNetHeBingInfo calls, or the
        // signature will not verify.
        String httpUrl = "POST" + "/v4/user/merge" + "?accessToken=" + mBean.getAccess_token() + "&nonce=" + nonce + "&timestamp=" + timeStamp;
        String sign = HmacSHA1.hmacSha1(mBean.getAuth_key(), httpUrl);
        map.put("authKey", mBean.getAuth_key());
        map.put("nonce", nonce);
        map.put("timestamp", timeStamp + "");
        map.put("sign", sign);
        map.put("platform", "pic");
        map.put("appVersion", App.app.getAppVersionName());
        map.put("deviceKey", TextUtils.isEmpty(mBean.getDeviceKey()) ? "" : mBean.getDeviceKey());

        // Errors show their message only when it is non-empty; no state changes, so the user can
        // tap confirm again.
        ApiNewMethods.instance.requestNetHeBingInfo(map, new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "合并账号onError" + e.getMessage());
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doOnNext(NoDataBeanNew noDataBean) {
                try {
                    //保存用户自己信息
                    if (mBean != null) {
                        SpUtil.putBoolean(getApplication(), "IsLogin", mBean.isIs_login());
                        SpUtil.putObject(getApplication(), "userInfo", mBean);
                    }
                    // Same routing as the bind reply: isFinish returns result 2 and finishes,
                    // otherwise an event is posted and MainActivity opens.
                    if (isFinish) {
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                        EventBus.getDefault().post(messageEvent);
                        Log.e("tian", "发送双诞");
                        setResult(2, new Intent());
                        finish();
                        if (mIsBind) {
                            ToastUtil.showTextToast(getApplicationContext(), "绑定成功");
                        }
                    } else {
                        if (isMain) {
                            MyMessageEvent messageEvent = new MyMessageEvent();
                            messageEvent.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);//发送一个事件
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            //刷新双诞单
                            MyMessageEvent messageEvent = new MyMessageEvent();
                            messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                            EventBus.getDefault().post(messageEvent);
                        }
                        KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                        Intent intent = new Intent(ThridBindActivity.this, MainActivity.class);
                        startActivity(intent);
                        if (mIsBind) {
                            ToastUtil.showTextToast(getApplicationContext(), "手机号绑定成功\n您可在设置中查看");
                        }
                    }
                } catch (Exception e) {
                    Log.e("tian", "合并账号erro:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Back closes the innermost layer first: the loading overlay, then the code panel, then the
     * screen itself through the skip route.
     */
    @Override
    public void onBackPressed() {
        // Hiding the overlay does not cancel the delayed auth page launch posted by
        // authShanYanMethod.
        if (loading_view.getVisibility() == View.VISIBLE) {
            loading_view.setVisibility(View.GONE);
        } else {
            // Clearing the code here keeps the 4-character watcher from firing with an old code
            // when the panel is reopened.
            if (mRlView2.getVisibility() == View.VISIBLE) {
                mEtCode.setText("");
                mRlView2.setVisibility(View.GONE);
            } else {
                // Same exit routes as tv_next; the non-finish route leaves this activity on the
                // stack.
                if (isFinish) {
                    //刷新双诞单
                    MyMessageEvent messageEvent = new MyMessageEvent();
                    messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                    EventBus.getDefault().post(messageEvent);
                    Log.e("tian", "发送双诞");
                    setResult(2, new Intent());
                    finish();
                } else {
                    if (isMain) {
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(EventTagKt.EVENT_PUSH_GROUP_MINE);//发送一个事件
                        EventBus.getDefault().post(messageEvent);
                    } else {
                        //刷新双诞单
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(EventTagKt.EVENT_REFRESH_SHUANGDAN_BOTTOM);//发送一个事件
                        EventBus.getDefault().post(messageEvent);
                    }
                    KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                    startActivity(new Intent(ThridBindActivity.this, MainActivity.class));
                }
                // Sent only when back leaves the screen, not when it just closes the overlay or
                // the code panel.
                BuryUtils.getInstance(ThridBindActivity.this).setBury("3278");
            }
        }
    }

    /**
     * Requests an SMS code for the typed number, signed like the other requests; on success it
     * shows the code panel and starts the countdown.
     */
    private void requestNetThridSendCode() {
        HashMap<String, String> map = new HashMap<>();
        String nonce = RandomUtils.getSuiji();
        long timeStamp = System.currentTimeMillis() / 1000;
        String httpUrl = "POST" + "/v4/login/bindPhoneCode" + "?accessToken=" + mBean.getAccess_token() + "&nonce=" + nonce + "&timestamp=" + timeStamp;
        String sign = HmacSHA1.hmacSha1(mBean.getAuth_key(), httpUrl);
        map.put("authKey", mBean.getAuth_key());
        map.put("nonce", nonce);
        map.put("timestamp", timeStamp + "");
        map.put("sign", sign);
        map.put("platform", "pic");
        map.put("appVersion", App.app.getAppVersionName());
        map.put("deviceKey", TextUtils.isEmpty(mBean.getDeviceKey()) ? "" : mBean.getDeviceKey());
        // The phone goes as its own argument beside the signed map, so it is not part of the
        // signed string.
        ApiNewMethods.instance.requestNetSendBindCode(map, mEtPhone.getText().toString().trim(), new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "获取验证码onError" + e.getMessage());
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doOnNext(NoDataBeanNew noDataBean) {
                try {
                    // Both send buttons are disabled until task finishes the countdown and enables
                    // them again.
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    mTvGetCode.setEnabled(false);
                    mTvDaojishi.setEnabled(false);
                    KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                    Log.e("tian", "第三方登录发送验证码" + noDataBean.toString());
                    String phone = mEtPhone.getText().toString().trim();
                    // Keeps the first three and last three characters around four stars, e.g.
                    // 13812345678 becomes 138****678; a number shorter than 8 would throw and only
                    // be logged.
                    phone = phone.substring(0, 3) + "****" + phone.substring(8);
                    mTvHint.setText("已发送验证码至 +86 " + phone);
                    // The code panel opens only after a successful send, so typing a code always
                    // follows a sent SMS.
                    mRlView2.setVisibility(View.VISIBLE);
                    // Posts the first tick at once, so the buttons show 59 straight away.
                    mHandler.post(task);
                } catch (Exception e) {
                    Log.e("tian", "发送验证码erro:" + e.getMessage());
                }
            }
        });
    }

    // 验证码倒计时，每秒执行一次，计到 -1 时复位
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Decrementing before display means 60 ticks show 59 down to 0, and the 61st reaches
            // -1 and resets.
            time--;
            isDaoJiShi = true;
            mTvGetCode.setText("(" + time + "s" + ")" + "后重新获取");
            mTvDaojishi.setText(time + "秒后重新获取");
            mTvDaojishi.setTextColor(Color.parseColor("#9E9E9E"));
            // The next tick is queued before the -1 check, so removeCallbacks below must come
            // after it to cancel that queued tick.
            mHandler.postDelayed(task, 1000);
            // On reset the resend text is re-enabled, and get-code is enabled only if the phone
            // field is non-empty, matching the phone watcher.
            if (time == -1) {
                isDaoJiShi = false;
                time = 60;
                mHandler.removeCallbacks(task);
                mTvDaojishi.setEnabled(true);
                mTvDaojishi.setText("点击重新发送验证码");
                mTvDaojishi.setTextColor(Color.parseColor("#FF4555"));
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login_ok);
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    mTvGetCode.setEnabled(false);
                }
                mTvGetCode.setText("获取验证码");
            }
        }
    };
}

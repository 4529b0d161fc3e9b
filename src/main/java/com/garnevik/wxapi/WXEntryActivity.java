/*
 * Receives the WeChat SDK's callbacks for auth, sharing and mini-program launches. onCreate builds
 * an IWXAPI with WX_APPID and passes the launching intent to handleIntent, which calls back into
 * onReq or onResp on this activity. onResp branches on the response type. A successful auth is
 * posted on the default EventBus as a WxSendBean tagged WX_LOGIN, so a subscriber must already be
 * registered to receive the code. Share and auth responses always finish the activity; the
 * mini-program branch only logs.
 */
package com.garnevik.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.garnevik.R;
import com.garnevik.common.bean.WxSendBean;
import com.garnevik.content.EventTag;
import com.garnevik.content.StrContent;
import com.garnevik.net.HttpService;
import com.garnevik.net.MyFactory;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description:微信登录、分享及小程序的回调，登录成功后通过EventBus发送code
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String WEIXIN_SCOPE = "snsapi_userinfo"; //固定写法
    private static final String WEIXIN_STATE = "login_state"; //自定义的state
    /**
     * Public so that WXPayEntryActivity creates its IWXAPI with the same app ID.
     */
    public static final String WX_APPID = "YOUR_WX_APP_ID";           // 应用ID
    public static final HttpService sSharedApi = MyFactory.getSharedSingleton();
    private SendAuth.Req req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // Any exception from creating the API or handling the intent is only printed, and onCreate
        // still returns normally.
        try {
            api = WXAPIFactory.createWXAPI(this, WX_APPID, false);
            // The SDK reads the intent extras and calls onReq or onResp on this handler.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the login marker and the code to the private "config" preferences, then finishes.
     * Each value uses its own editor with commit(), so both writes are on disk before finish() is
     * called.
     */
    private void getResult(String code) {
        Log.e("tian", "第三方登录code已获取");
        //记录是否是微信登录
        SharedPreferences sharedPre=this.getSharedPreferences("config", Context.MODE_PRIVATE);
        sharedPre.edit().putString(StrContent.ISWX_LOGIN,"1").commit();
        sharedPre.edit().putString("code",code).commit();
        this.finish();
    }


    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("tian", "resp回调接口执行");
        // Every response of this type ends in finish() below, whatever its error code.
        if (2 == resp.getType()) {
            //微信分享的回调
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.e("tian", "微信分享成功");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Log.e("tian", "微信分享失败" + resp.errStr);
                default:
                    break;
            }
            this.finish();
        } else if (1 == resp.getType()) {
            //登录的回调
            Log.e("tian", "" + resp.errCode);
            // Only ERR_OK forwards anything. Every other code, including unknown ones, just
            // finishes and posts no event.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    this.finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    this.finish();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT://不支持错误（发送请求时，如果用户没有安装应用或版本不支持的错误）
                    this.finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM://一般错误
                    this.finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED://发送请求错误
                    this.finish();
                    break;
                case BaseResp.ErrCode.ERR_OK://成功
                    // The cast relies on type 1 responses being SendAuth.Resp; any other class
                    // here would throw ClassCastException.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.e("tian", "请求码已获取");
                    WxSendBean wxSendBean=new WxSendBean();
                    wxSendBean.setTag(EventTag.WX_LOGIN);
                    wxSendBean.setCode(code);
                    // The code is not stored locally, so subscribers to WxSendBean are its only
                    // consumers.
                    EventBus.getDefault().post(wxSendBean);
                    this.finish();
                    break;
                default:
                    this.finish();
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//跳转小程序的返回
            // extMsg holds the data the mini program returns. It is only logged, and this branch
            // does not call finish().
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
            Log.e("tian", "微信小程序返回:" + extraData);

        }

    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the activity never stays behind in the back stack.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

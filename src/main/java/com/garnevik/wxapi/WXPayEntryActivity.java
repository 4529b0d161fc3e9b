/*
 * Handles WeChat Pay results. onCreate passes the launching intent to an IWXAPI built with
 * WXEntryActivity.WX_APPID, and the SDK then calls onResp. A successful payment shows a toast,
 * sends tracking reports through BuryUtils, posts a MyMessageEvent tagged EVENT_PUSH_RECHARGE on
 * EventBus, and clears the stored "point" and "pointM" values. Error and cancel show a toast and
 * finish. The static isAi flag, set through setIsAi before paying, picks the success toast style.
 * upPoint reports the result together with the time elapsed since the "pay_start" value kept in
 * preferences.
 */
package com.garnevik.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnevik.BuryUtils;
import com.garnevik.R;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.common.utils.SharePreferenceHelp;
import com.garnevik.common.utils.SpUtilExceptUser;
import com.garnevik.common.utils.ToastUtilsImage;
import com.garnevik.content.EventTag;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity
        implements IWXAPIEventHandler {
	
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI mWeixinAPI;
    /**
     * Static, so the value set by setIsAi outlives this activity and applies to every later
     * payment until it is reset.
     */
    public static Boolean isAi=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** 全屏显示 **/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_wxpay_entry);
        
        // 实例化api
        mWeixinAPI = WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APPID);
        mWeixinAPI.handleIntent(this.getIntent(), this);
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

            mWeixinAPI.handleIntent(this.getIntent(), this);

    }


    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach the switch. Any other response type is reported as "error" and
        // finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            switch (resp.errCode) {
                // Success shows a custom centered toast when isAi is true and a plain Toast
                // otherwise.
                case 0:
                    if(isAi){
                        ToastUtilsImage.showCustomToastCenter("支付成功");
                    }else{
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    }
                    // Event "2361" is sent twice on success: here without timing, and again from
                    // upPoint with "i0".
                    Map<String, String> map = BuryUtils.getMap();
                    map.put("s0", "wx");
                    map.put("s1", "success");
                    BuryUtils.getInstance(WXPayEntryActivity.this).setOtherBury("2361", map);
                    //充值成功通知
                    MyMessageEvent myMessageEvent = new MyMessageEvent();
                    myMessageEvent.setTag(EventTag.EVENT_PUSH_RECHARGE);
                    EventBus.getDefault().post(myMessageEvent);

                    // Both values are reported under "6541" and then blanked to "", so a later
                    // payment does not report them again.
                    String point = SpUtilExceptUser.getString(this, "point");
                    String pointM = SpUtilExceptUser.getString(this, "pointM");
                    HashMap<String, String> hashMap=new HashMap<>();
                    hashMap.put("s0", point);
                    hashMap.put("s1", pointM);
                    BuryUtils.getInstance(this).setOtherBury("6541", hashMap);
                    SpUtilExceptUser.putString(this, "point", "");
                    SpUtilExceptUser.putString(this, "pointM", "");
                    this.finish();
                    // finish() only schedules destruction, so upPoint still runs with this
                    // activity as its context.
                    upPoint("success");
                    break;
                case -1:
                    Toast.makeText(getApplicationContext(), "支付错误", Toast.LENGTH_SHORT).show();
                    this.finish();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), "用户取消", Toast.LENGTH_SHORT).show();
                    this.finish();
                    break;
                // Codes other than 0, -1 and -2 show nothing and do not finish the activity.
                default:
                    break;
            }
        } else {
            upPoint("error");

            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Must be called before the pay result arrives to affect which success toast is shown.
     */
    public static void setIsAi(Boolean isAis){
        isAi=isAis;
    }

    /**
     * 存在特权路径时附加到埋点参数
     * @param s0
     */
    private void addParmMethod(Map<String, String> s0) {
        SharedPreferences sharedPrefnoUid = getSharedPreferences("no_config", MODE_PRIVATE);
        String teQuanLuJing = sharedPrefnoUid.getString("TEQUAN_LUJING", "");
        // "s4" is added only for a non-empty value; a missing or empty value leaves the map
        // unchanged.
        if (!TextUtils.isEmpty(teQuanLuJing)) {
            s0.put("s4", teQuanLuJing);
        }
    }

    /**
     * 支付成功或者失败之后要埋点统计上报
     * "s0": "wx",
     * "s1": 支付状态 ("success","error")
     * "i0": 耗时（毫秒）
     */
    private void upPoint(String type) {
        // A null or non-numeric value leaves takeTime at 0.
        String s = new SharePreferenceHelp(this).getStringValue("pay_start");
        Integer takeTime = 0;
        if (s != null) {
            long o = System.currentTimeMillis()/1000;
            try {
                // Works in whole seconds and then converts to milliseconds. For example, with
                // pay_start "1000" and a current time of 1012 s, the result is (int)12 * 1000 =
                // 12000.
                takeTime = (int) (o - Long.parseLong(s)) * 1000;
            } catch (NumberFormatException e) {
                takeTime = 0;
            }
        }
        Map<String, String> sMap = new HashMap<>();
        sMap.put("s0", "wx");
        sMap.put("s1", type);
        sMap.put("i0", takeTime + "");
        addParmMethod(sMap);
        BuryUtils.getInstance(this).setOtherBury("2361", sMap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the API releases the SDK's handle when the activity is destroyed.
        if (this.mWeixinAPI != null)
            this.mWeixinAPI.detach();
    }

    /**
     * Incoming requests are ignored; this activity only handles responses.
     */
    @Override
    public void onReq(BaseReq req) {

    }
}

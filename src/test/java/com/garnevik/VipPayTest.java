package com.garnevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.garnevik.activity.AiPayActivity;
import com.garnevik.activity.GetTicketActivity;
import com.garnevik.activity.PrivilegeActivity;
import com.garnevik.activity.my.MemberLegalActivity;
import com.garnevik.activity.my.NewRechargeCenterActivity;
import com.garnevik.activity.my.RechargeCenterActivity;
import com.garnevik.activity.my.TicketListActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.h5.AiActivity;
import com.garnevik.h5.AiAgreementiActivity;
import com.garnevik.h5.VipInformationActivity;
import com.garnevik.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** VIP centre, AI credits, cut-out quota, privilege, coupons and pay: orders are made and stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** From the launcher through the consent and the phone login; the session the app holds. */
    private Backend.Session login(String phone) {
        host.launch();
        host.tap("同意");
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");
        host.login(phone);
        return host.backend.session(SpUtil.getUserInfo(host.app).getAuth_key());
    }

    @Test
    public void vipCentrePricesFromTheServerAndAlipayLeavesItUnpaid() {
        login("13800138000");
        host.page("{\"type\":\"OPEN_VIP_CENTER\",\"data\":{}}");

        Activity centre = host.top();
        assertTrue(centre instanceof NewRechargeCenterActivity);
        assertEquals("1531", centre.getIntent().getStringExtra("formto"));
        assertTrue(host.texts().containsAll(List.of("企业协作版", "599", "999", "您还不是VIP，开通后畅享全部模板")));
        assertTrue(host.tap("999"));
        assertTrue(host.tap("立即开通"));
        assertTrue(host.texts().containsAll(List.of("确认支付", "999", "立省¥300")));
        assertTrue(host.tap("支付宝支付"));
        assertTrue(host.tap("立即支付"));
        host.settle(3);

        assertTrue(host.toasts().contains("支付未完成"));
        assertEquals(centre, host.top());
        assertEquals(0, SpUtil.getUserInfo(host.app).getVip_type());
    }

    @Test
    public void redeemEmptyAndUnknownCodesAreTold() {
        login("13800138001");
        host.link("paurbantech://app/view/mine/GetTicketActivity");
        assertTrue(host.top() instanceof GetTicketActivity);

        host.tap("兑换");
        assertTrue(host.toasts().contains("请输入兑换码"));
        host.type("请输入兑换码", "NOPE2024");
        host.tap("兑换");
        assertTrue(host.texts().contains("兑换码不存在或已被使用"));
    }

    @Test
    public void redeemedCouponLowersThePersonalPriceAndAPaidOrderMakesTheUserVip() {
        Backend.Session session = login("13800138002");
        host.link("paurbantech://app/view/mine/GetTicketActivity");
        host.type("请输入兑换码", "HBJ2024");
        host.tap("兑换");
        host.tap("iv_pic");
        assertTrue(host.top() instanceof TicketListActivity);
        assertEquals("300.0", host.top().getIntent().getStringExtra("priceDif"));
        assertTrue(host.texts().containsAll(List.of("满99减30会员优惠券", "满299减50会员优惠券")));

        host.tap("满99减30会员优惠券");
        assertTrue(host.top() instanceof NewRechargeCenterActivity);
        host.tap("个人版");
        host.tap("个人版");
        host.tap("优惠券");
        assertEquals("99", host.top().getIntent().getStringExtra("priceDif"));
        host.tap("满99减30会员优惠券");
        host.tap("iv_xieyi_bt");
        host.tap("立即开通");
        assertTrue(host.texts().containsAll(List.of("69", "已用券立减¥30")));
        host.tap("支付宝支付");
        host.tap("立即支付");
        host.settle(3);
        assertTrue(host.toasts().contains("支付未完成"));

        // The payment service reports the order paid (test only); the user's next start refreshes the VIP.
        assertTrue(host.backend.orders.payLastOrder(session));
        host.launch();
        LoginInfoSaveBean user = SpUtil.getUserInfo(host.app);
        assertEquals(1, user.getVip_type());
        assertFalse(user.isCompanyVip());
        host.link("paurbantech://app/view/mine/TicketListActivity?priceDif=300");
        assertFalse(host.texts().contains("满99减30会员优惠券"));
    }

    @Test
    public void userWithoutPhoneBindsItBeforeTheOrder() throws Exception {
        Backend.Session user = host.backend.registerUser("nophone", 0, 0, 0);
        host.signedInBefore(user);
        host.launch();
        host.page("{\"type\":\"OPEN_VIP_CENTER\",\"data\":{}}");
        host.tap("iv_xieyi");
        host.tap("立即支付");

        assertTrue(host.texts().contains("绑定手机号"));
        host.type("请输入手机号", "13900139000");
        host.tap("获取验证码");
        host.type("请输入验证码", "$SMS");
        host.tap("确定");
        assertTrue(host.toasts().contains("绑定成功"));
        assertEquals("13900139000", user.user.phone);

        host.tap("立即支付");
        assertTrue(host.toasts().contains("请去安装微信，再进行支付"));
    }

    @Test
    public void pagePayIsAnsweredAtOnceThenToldTheAlipayFailure() {
        host.launch();
        host.tap("同意");
        host.pageMessages();
        host.page("{\"type\":\"PAY\",\"data\":{\"pay_way\":\"alipay\",\"orderInfo\":\"out_trade_no=1&total_amount=29\"}}");
        host.settle(3);
        String messages = String.join("\n", host.pageMessages());
        assertTrue(messages, messages.contains("支付宝支付已拉起"));
        assertTrue(messages, messages.contains("\\\"status\\\":\\\"fail\\\",\\\"resultStatus\\\":\\\"4000\\\""));

        host.page("{\"type\":\"PAY\",\"data\":{\"pay_way\":\"wechat\",\"orderInfo\":{\"appParameters\":{\"partnerid\":\"1\","
                + "\"prepayid\":\"wx1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"paySign\":\"s\"}}}}");
        assertTrue(String.join("\n", host.pageMessages()).contains("微信未安装"));
    }

    @Test
    public void pagePayWithoutItsAlipayParameterIsRefused() {
        host.launch();
        host.tap("同意");
        host.pageMessages();
        host.page("{\"type\":\"PAY\",\"data\":{\"pay_way\":\"alipay\"}}");
        String messages = String.join("\n", host.pageMessages());
        assertTrue(messages, messages.contains("\\\"success\\\":false") && messages.contains("缺少支付宝支付参数"));
    }

    @Test
    public void aiCreditsPackagesAgreementAndTheDrawingPagesBuyButton() {
        Backend.Session session = login("13800138003");
        host.page("{\"type\":\"OPEN_AI_DRAW\",\"data\":{\"style\":\"guofeng\"}}");
        assertTrue(host.top() instanceof AiActivity);
        String page = host.web().getUrl();
        assertTrue(page, page.contains("authKey=" + session.authKey) && page.endsWith("&style=guofeng"));

        host.page("h5SendData", "{\"type\":\"AIVipPage\"}");
        assertTrue(host.top() instanceof AiPayActivity);
        assertTrue(host.texts().containsAll(List.of("剩余绘图", "基础包", "进阶包", "￥29.9")));
        host.tap("《AI服务协议》");
        assertTrue(host.top() instanceof AiAgreementiActivity);
        host.back();
        host.tap("进阶包");
        host.tap("立即支付");
        host.tap("支付宝支付");
        host.tap("立即支付");
        host.settle(3);
        assertTrue(host.toasts().contains("支付未完成"));

        // Paid by the payment service (test only): the credits show when the screen comes back.
        host.backend.orders.payLastOrder(session);
        host.tap("《AI服务协议》");
        host.back();
        assertTrue(host.texts().containsAll(List.of("160", "80")));
    }

    @Test
    public void cutOutWithNoQuotaLeftOpensTheQuotaPurchase() {
        login("13800138004");
        // The user let the app read photos before.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        host.page("{\"type\":\"OPEN_KOU_TU\",\"data\":{}}");
        assertTrue(host.top() instanceof RechargeCenterActivity);
        assertTrue(host.texts().containsAll(List.of("剩余抠图0张", "10张", "50张", "5.2")));

        host.tap("年套餐，按张购买");
        host.tap("300张");
        assertTrue(host.texts().contains("199"));
        host.tap("立即支付");
        assertTrue(host.toasts().contains("请先阅读并同意相关协议"));
        host.tap("iv_xieyi");
        host.tap("支付宝支付");
        host.tap("立即支付");
        host.settle(3);
        assertTrue(host.toasts().contains("支付未完成"));
    }

    @Test
    public void privilegeBenefitsAndVipAgreementScreens() {
        login("13800138005");
        host.link("paurbantech://app/view/mine/PrivilegeActivity");
        assertTrue(host.top() instanceof PrivilegeActivity);
        host.tap("立即购买");
        assertTrue(host.texts().containsAll(List.of("开通会员", "3年", "¥199")));
        host.tap("微信支付");
        assertTrue(host.toasts().contains("请去安装微信，再进行支付"));
        host.back();

        host.page("{\"type\":\"OPEN_VIP_CENTER\",\"data\":{}}");
        host.tap("权益说明");
        assertTrue(host.top() instanceof VipInformationActivity);
        assertTrue(host.web().getUrl().contains("current=business"));
        host.back();
        host.tap("个人版");
        host.tap("个人版");
        host.tap("查看会员权益");
        assertTrue(host.top() instanceof MemberLegalActivity);
    }

    @Test
    public void weChatsCancelledOrFailedPayAnswerIsToldAndNothingIsPaid() {
        login("13800138006");
        host.page("{\"type\":\"OPEN_VIP_CENTER\",\"data\":{}}");
        Activity centre = host.top();
        host.tap("iv_xieyi");
        host.tap("立即支付");
        assertTrue(host.toasts().contains("请去安装微信，再进行支付"));

        assertTrue(host.wxPayResp(BaseResp.ErrCode.ERR_USER_CANCEL) == centre);
        assertTrue(host.toasts().contains("用户取消"));
        host.wxPayResp(BaseResp.ErrCode.ERR_COMM);
        assertTrue(host.toasts().contains("支付错误"));
        assertEquals(centre, host.top());
        assertFalse(host.task().stream().anyMatch(a -> a instanceof WXPayEntryActivity));
    }
}

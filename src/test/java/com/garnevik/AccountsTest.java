package com.garnevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garnevik.activity.BanActivity;
import com.garnevik.activity.ChooseLikeActivity;
import com.garnevik.activity.PrizeLocationActivity;
import com.garnevik.activity.my.UserAllBindAcitivity;
import com.garnevik.activity.setting.NotificationManagerActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.FileUtil;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.h5.PrivateInformationActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** Sign-in ways, the session rules and the account screens, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String PHONE = "13800138000";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void oneKeyLoginNotAvailableFallsBackToPhoneLogin() {
        home();
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");

        assertTrue(host.top() instanceof LoginActivity);
        assertEquals(View.GONE, host.top().findViewById(R.id.shanyan_dmeo_my_dialog_layout).getVisibility());
        assertTrue(host.texts().contains("[input 请输入手机号]"));
    }

    @Test
    public void wechatIsToldMissingAndItsAuthCodeSignsInThroughThePhoneBinding() {
        home();
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");
        assertTrue(host.tap("iv_xieyi_bt"));
        assertTrue(host.tap("微信登录"));
        assertTrue(host.toasts().contains("请安装微信客户端再进行登陆"));

        assertTrue(host.wechat("wx-code-1") instanceof ThridBindActivity);
        bindPhone("13800138001");

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(SpUtil.getLoginStat(host.app));
        Backend.Session session = host.backend.session(SpUtil.getUserInfo(host.app).getAuth_key());
        assertEquals("微信用户", session.user.username);
        assertEquals("13800138001", session.user.phone);
    }

    @Test
    public void cancelledWechatAnswerSignsNothingIn() {
        home();
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");

        assertTrue(host.wechat(null) instanceof LoginActivity);
        assertFalse(SpUtil.getLoginStat(host.app));
    }

    @Test
    public void qqLoginIsToldMissingAndStoresNothing() {
        home();
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");
        assertTrue(host.tap("iv_xieyi_bt"));
        assertTrue(host.tap("QQ登录"));

        assertTrue(host.toasts().contains("未安装QQ，无法登录"));
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(SpUtil.getLoginStat(host.app));
    }

    @Test
    public void phoneBoundFromTheAccountScreenShowsThere() {
        host.signedInBefore(host.backend.registerUser("reader", 0, 0, 0));
        host.launch();
        open("mine/SettingNewActivity");
        assertTrue(host.tap("账号管理"));
        assertTrue(host.texts().contains("去绑定"));

        assertTrue(host.tap("去绑定"));
        bindPhone("13800138002");

        assertTrue(host.top() instanceof UserAllBindAcitivity);
        assertTrue(host.texts().contains("13800138002"));
        assertTrue(host.texts().contains("已绑定"));
    }

    @Test
    public void skippingThePhoneBindingStoresNoSession() {
        home();
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");
        host.wechat("wx-code-2");
        assertTrue(host.tap("跳过"));

        assertTrue(host.top() instanceof MainActivity);
        assertFalse(SpUtil.getLoginStat(host.app));
    }

    @Test
    public void sessionRunOutOnTheServerOpensLogin() {
        home();
        login(PHONE);
        host.backend.passTime(Duration.ofDays(31));
        open("mine/MessageActivity");

        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(SpUtil.getLoginStat(host.app));
        assertFalse(host.backend.session(SpUtil.getUserInfo(host.app).getAuth_key()).user.phone.equals(PHONE));
    }

    @Test
    public void signInOnAnotherDeviceGivesVisitorSessionAndNotice() throws Exception {
        home();
        login(PHONE);
        String mine = SpUtil.getUserInfo(host.app).getAuth_key();
        host.elsewhere(PHONE);
        open("mine/MessageActivity");

        host.settle(2);
        assertTrue(host.texts().contains("下线通知"));
        assertFalse(SpUtil.getLoginStat(host.app));
        assertNotEquals(mine, SpUtil.getUserInfo(host.app).getAuth_key());
        assertTrue(host.tap("取消"));
    }

    @Test
    public void bannedUserGetsVisitorSessionDialogAndBanScreen() {
        home();
        login(PHONE);
        host.backend.ban(PHONE);
        open("mine/MessageActivity");
        host.settle(2);

        assertTrue(host.texts().contains("账号异常"));
        assertFalse(SpUtil.getLoginStat(host.app));
        assertTrue(host.tap("换号登陆"));
        login(PHONE);
        assertTrue(host.top() instanceof BanActivity);
        assertFalse(SpUtil.getLoginStat(host.app));
    }

    @Test
    public void logOutClearsTheSessionAndHomeIsVisitor() {
        home();
        login(PHONE);
        open("mine/SettingNewActivity");
        assertTrue(host.tap("退出登录"));
        assertTrue(host.tap("退出"));
        assertTrue(host.top() instanceof LoginActivity);
        host.back();

        assertTrue(host.top() instanceof MainActivity);
        assertFalse(SpUtil.getLoginStat(host.app));
        LoginInfoSaveBean visitor = SpUtil.getUserInfo(host.app);
        assertFalse(host.backend.session(visitor.getAuth_key()).user.phone.equals(PHONE));
    }

    @Test
    public void switchAccountSignsInAsAnother() {
        home();
        login(PHONE);
        open("mine/SettingNewActivity");
        assertTrue(host.tap("切换账号"));
        login("13900139000");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("13900139000", host.backend.session(SpUtil.getUserInfo(host.app).getAuth_key()).user.phone);
    }

    @Test
    public void settingsShowAndClearTheRealCacheSize() {
        home();
        open("group/ChooseLike?chooseId=1");
        host.back();
        File pictures = Glide.getPhotoCacheDir(host.app);
        long size = 0;
        for (File file : pictures.listFiles()) size += file.length();
        assertTrue(size > 0);
        open("mine/SettingNewActivity");
        String label = FileUtil.formatFileSize(size);
        assertTrue(host.texts().contains(label));

        assertTrue(host.tap("清理缓存"));
        assertTrue(host.tap("清除"));
        assertTrue(host.toasts().contains("一共清理了" + label));
        assertTrue(host.texts().contains("0MB"));
        assertFalse(pictures.exists() && pictures.listFiles().length > 0);
    }

    @Test
    public void accountScreenBindsAndUnbindsWechat() {
        home();
        login(PHONE);
        open("mine/SettingNewActivity");
        assertTrue(host.tap("账号管理"));
        assertTrue(host.tap("tv_wexin_bind"));
        assertTrue(host.toasts().contains("请安装微信客户端再进行登陆"));

        host.wechat("wx-code-3");
        assertTrue(host.toasts().contains("微信绑定成功"));
        assertTrue(host.tap("tv_wexin_bind"));
        assertTrue(host.tap("解除绑定"));
        assertTrue(host.toasts().contains("微信解绑成功"));
    }

    @Test
    public void cancelledAccountIsGoneAndALaterLoginIsNew() {
        home();
        login(PHONE);
        String id = SpUtil.getUserInfo(host.app).getId();
        open("mine/SettingNewActivity");
        assertTrue(host.tap("账号管理"));
        assertTrue(host.tap("注销账户"));
        assertTrue(host.type("请输入“确认注销”", "确认注销"));
        assertTrue(host.tap("tv_logout"));
        assertTrue(host.tap("获取验证码"));
        assertTrue(host.type("请输入验证码", "$SMS"));
        assertTrue(host.tap("iv_agress"));

        assertTrue(host.toasts().contains("账号注销成功"));
        assertTrue(host.top() instanceof MainActivity);
        assertFalse(SpUtil.getLoginStat(host.app));
        login(PHONE);
        assertNotEquals(id, SpUtil.getUserInfo(host.app).getId());
    }

    @Test
    public void notificationSwitchFollowsAndChangesTheSetting() {
        home();
        open("mine/NotificationManagerActivity");
        assertTrue(((NotificationManagerActivity) host.top()).getIscheck());
        assertTrue(host.tap("image_switch"));
        host.back();
        open("mine/NotificationManagerActivity");
        assertFalse(((NotificationManagerActivity) host.top()).getIscheck());

        assertTrue(host.tap("image_switch"));
        host.back();
        shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        open("mine/NotificationManagerActivity");
        assertFalse(((NotificationManagerActivity) host.top()).getIscheck());
    }

    @Test
    public void agreementsOpenInTheHomeWebRoute() {
        home();
        open("mine/SettingNewActivity");
        assertTrue(host.tap("用户服务/隐私协议"));
        assertTrue(host.tap("隐私政策"));

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("https://docs.example/page/24", host.web().getUrl());
    }

    @Test
    public void supportOpensTheChatPageWithTheUser() {
        home();
        login(PHONE);
        open("mine/chatActivity");
        assertTrue(host.tap("在线客服"));

        assertTrue(host.web().getUrl().contains("&web_token=" + SpUtil.getUserInfo(host.app).getUniqueId() + "&"));
    }

    @Test
    public void messagesComeFromTheServerAndReadingAnAwardMarksIt() {
        home();
        login(PHONE);
        open("mine/MessageActivity");
        assertTrue(host.texts().contains("新用户礼包"));
        assertTrue(host.tap("点击领取"));
        assertTrue(host.toasts().contains("领取成功"));
        host.back();

        open("mine/MessageActivity");
        assertTrue(host.texts().contains("已领取"));
    }

    @Test
    public void privateInformationPageOpensFromALink() {
        home();
        open("PrivateInformationActivity?title=隐私政策&url=http://127.0.0.1:18093/page/79");

        assertTrue(host.top() instanceof PrivateInformationActivity);
        assertTrue(host.texts().contains("隐私政策"));
        assertEquals("http://127.0.0.1:18093/page/79", host.web().getUrl());
    }

    @Test
    public void surveyInvitationOpensTheSurveyWithTheSession() {
        home();
        login(PHONE);
        open("mine/DiaoYanDialogAcitiviy?tid=77");
        assertTrue(host.tap("去填写"));

        LoginInfoSaveBean user = SpUtil.getUserInfo(host.app);
        assertEquals("https://h5.app.example/ques_invest/index.html?authKey=" + user.getAuth_key() + "&accessToken="
                + user.getAccess_token() + "&temId=77", host.web().getUrl());
    }

    @Test
    public void prizeAddressIsCheckedByCodeAndAnEmptyFieldKeepsSubmitOff() {
        home();
        open("mine/PrizeLocationActivity");
        assertTrue(host.type("收货人姓名", "张三"));
        assertTrue(host.type("手机号", PHONE));
        assertTrue(host.tap("获取验证码"));
        assertTrue(host.type("验证码", "$SMS"));
        assertTrue(host.tap("提交"));
        assertEquals(1, host.windows().size());

        assertTrue(host.type("详细地址", "北京市海淀区1号"));
        assertTrue(host.tap("提交"));
        assertEquals(2, host.windows().size());
        assertTrue(host.tap("iv_ok"));
        assertFalse(host.top() instanceof PrizeLocationActivity);
    }

    @Test
    public void chosenInterestIsSavedAndTheScreenCloses() {
        home();
        open("group/ChooseLike?chooseId=2");
        assertTrue(host.tap("教育培训"));
        assertTrue(host.tap("保存"));

        assertFalse(host.top() instanceof ChooseLikeActivity);
    }

    @Test
    public void inviteScreenShowsTheQuotaAndSharesThroughTheSdks() {
        home();
        login(PHONE);
        open("mine/MessageActivity");
        assertTrue(host.tap("点击领取"));
        host.back();
        open("mine/InvitePrizeActvity");
        List<String> texts = host.texts();
        assertEquals("0", texts.get(texts.indexOf("已邀请") + 1));
        assertEquals("3", texts.get(texts.indexOf("可下载次数") + 1));

        host.toasts();
        assertTrue(host.tap("立即邀请"));
        assertTrue(host.tap("QQ"));
        assertTrue(host.tap("立即邀请"));
        assertTrue(host.tap("微信"));
        assertEquals(List.of("未安装QQ，无法分享", "请安装微信客户端再进行登陆"), host.toasts());
    }

    // ---- the host's part ----

    private void home() {
        host.launch();
        assertTrue(host.tap("同意"));
    }

    /** The page follows a link to a routed screen. */
    private void open(String route) {
        host.link("paurbantech://view/view/" + route);
    }

    private void login(String phone) {
        if (!(host.top() instanceof LoginActivity)) host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");
        assertTrue(host.login(phone));
    }

    private void bindPhone(String phone) {
        assertTrue(host.type("请输入手机号", phone));
        assertTrue(host.tap("img_xieyi_bt"));
        assertTrue(host.tap("获取验证码"));
        assertTrue(host.type("et_code", "$SMS"));
    }
}

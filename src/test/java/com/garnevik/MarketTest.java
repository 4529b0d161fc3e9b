package com.garnevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.activity.HotPointActivity;
import com.garnevik.activity.PopularTopicsActivity;
import com.garnevik.activity.SocialMarketNewActivity;
import com.garnevik.activity.WebActivity;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.h5.H5CommonActivity;
import com.garnevik.selectPhoto.activity.PhotoBigPicActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily-sign market, hot points, and the web and picture screens, opened by the page's links after the consent. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    private static final String BASE = "http://127.0.0.1:18093/";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** A first run: the consent, then the home. */
    private void home() {
        host.launch();
        assertTrue(host.tap("同意"));
    }

    private void open(String route) {
        host.link("paurbantech://app/view/" + route);
    }

    private void login() {
        home();
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");
        host.login("13800138000");
    }

    /** The list on the screen (not a pager's page beside it). */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect())) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private int shownCount() {
        return shownList(host.top().getWindow().getDecorView()).getAdapter().getItemCount();
    }

    /** The text a sign of that class shows, days before today. */
    private static String sign(String name, int daysAgo) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        return name + " · " + day.getMonthValue() + "月" + day.getDayOfMonth() + "日：";
    }

    private boolean shows(String prefix) {
        return host.texts().stream().anyMatch(text -> text.startsWith(prefix));
    }

    private static File[] gallery() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void signsOfEachClassNewestFirstPullingUpLoadsTheNextPage() {
        home();
        open("SocialMarketNewActivity");
        assertTrue(host.top() instanceof SocialMarketNewActivity);
        assertEquals(10, shownCount());
        assertTrue(shows(sign("早安", 0)));

        assertTrue(host.tap("晚安"));
        assertEquals(10, shownCount());
        for (int i = 0; i < 8 && shownCount() < 12; i++) host.swipe(true);
        assertEquals(12, shownCount());
        host.swipe(true);
        assertTrue(shows(sign("晚安", 11)));
    }

    @Test
    public void collectWithoutLoginAsksLoginThenCollectsAndUncollects() {
        home();
        open("SocialMarketNewActivity");
        assertTrue(host.tap("rl_shoucang"));
        assertTrue(host.top() instanceof LoginActivity);
        host.login("13800138000");
        assertTrue(host.top() instanceof SocialMarketNewActivity);
        host.toasts();

        assertTrue(host.tap("rl_shoucang"));
        assertEquals(List.of("收藏成功"), host.toasts());
        assertTrue(host.tap("收藏"));
        assertEquals(1, shownCount());
        assertTrue(shows(sign("早安", 0)));
        // Turning the phone recreates the screen with its tabs.
        assertTrue(host.rotate() instanceof SocialMarketNewActivity);
        assertTrue(host.tap("收藏"));
        assertEquals(1, shownCount());

        assertTrue(host.tap("rl_shoucang"));
        assertEquals(List.of("已取消收藏"), host.toasts());
        assertEquals(0, shownCount());
        assertTrue(host.texts().contains("暂无收藏的日签"));
    }

    @Test
    public void shareIsCountedAndASavedSignLandsInTheGallery() throws Exception {
        login();
        open("SocialMarketNewActivity");
        host.toasts();
        assertTrue(host.tap("分享"));
        assertTrue(host.tap("微信"));
        assertEquals(List.of("请安装微信客户端再进行登陆"), host.toasts());
        assertTrue(host.texts().contains("1"));

        List<File> before = List.of(gallery());
        assertTrue(host.tap("下载"));
        assertTrue(host.permissions(true));
        assertEquals(List.of("已保存到相册"), host.toasts());
        List<File> saved = new ArrayList<>(List.of(gallery()));
        saved.removeAll(before);
        assertEquals(1, saved.size());
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(BASE + "market/sign-1.png").build())
                .execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(saved.get(0).toPath()));
    }

    @Test
    public void shareAsksAUserWithoutPhoneToBindOneThenShares() {
        host.signedInBefore(host.backend.registerUser("reader", 1, 0, 30));
        host.launch();
        open("SocialMarketNewActivity");
        assertTrue(host.tap("分享"));
        assertTrue(host.texts().contains("请绑定手机号"));
        assertTrue(host.tap("去绑定"));
        assertTrue(host.top() instanceof ThridBindActivity);
        host.type("请输入手机号", "13900139000");
        host.tap("img_xieyi_bt");
        host.tap("获取验证码");
        host.type("et_code", "$SMS");

        assertEquals(MainActivity.class, host.top().getClass());
        open("SocialMarketNewActivity");
        assertTrue(host.tap("分享"));
        assertTrue(host.texts().contains("朋友圈"));
    }

    @Test
    public void returningUserIsOfferedTheCouponOnce() {
        host.signedInBefore(host.backend.registerUser("reader", 0, 0, 0));
        host.launch();
        open("SocialMarketNewActivity");
        host.settle(2);
        assertTrue(host.tap("iv_delete"));
        assertTrue(SpUtil.getIsShow(host.app));
        host.back();
        open("SocialMarketNewActivity");
        host.settle(5);
        assertFalse(host.tap("iv_delete"));
    }

    @Test
    public void hotPointsOfAClassByDateUntilNoMoreAndShared() {
        login();
        open("HotPointActivity?classid=2&classid_name=晚安&classid_address=" + Uri.encode(BASE + "market/class-2.png"));
        assertTrue(host.top() instanceof HotPointActivity);
        assertTrue(host.texts().contains("晚安的动态"));
        assertTrue(shows(sign("晚安", 0)));
        host.toasts();
        // The network drops while the user pulls up: the footer gives up, and the same page loads once it is back.
        host.backend.offline = true;
        for (int i = 0; i < 8 && shownList(host.top().getWindow().getDecorView()).canScrollVertically(1); i++) host.swipe(true);
        host.swipe(true);
        host.backend.offline = false;
        for (int i = 0; i < 8 && !host.toasts().contains("没有更多啦~"); i++) host.swipe(true);
        assertEquals(12, shownCount());
        assertTrue(shows(sign("晚安", 11)));

        assertTrue(host.tap("iv_share"));
        assertTrue(host.tap("微信"));
        assertEquals(List.of("请安装微信客户端再进行登陆"), host.toasts());
    }

    @Test
    public void topicShowsTheCatalogueTemplatesOfEachTabAndOpensOneInTheEditor() {
        home();
        open("PopularTopicsActivity?pid=1&pos=0");
        assertTrue(host.top() instanceof PopularTopicsActivity);
        assertTrue(host.texts().contains("节日营销"));
        assertTrue(host.texts().contains("春节海报"));
        assertTrue(host.tap("中秋"));
        assertFalse(host.texts().contains("春节海报"));
        assertTrue(host.tap("中秋海报"));
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.web().getUrl(), host.web().getUrl().contains("/pic_editor/?id=1002&"));
    }

    @Test
    public void webAndPictureScreensShowWhatTheyWereGiven() {
        host.signedInBefore(host.backend.registerUser("reader", 0, 0, 0));
        host.launch();
        open("H5CommonActivity?url=" + Uri.encode(BASE + "page/31"));
        assertTrue(host.top() instanceof H5CommonActivity);
        assertEquals(BASE + "page/31", host.web().getUrl());
        host.back();

        // The VIP centre's personal tab links its agreement.
        host.page("{\"type\":\"OPEN_VIP_CENTER\",\"data\":{}}");
        host.tap("个人版");
        host.tap("个人版");
        assertTrue(host.tap("《个人VIP协议》"));
        assertEquals(WebActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("个人VIP协议"));
        assertEquals("https://vipapp.example/page/56", host.web().getUrl());
        host.back();
        host.back();

        // The sign's picture (600 x 900), fitted into the screen.
        open("PhotoBigPic?path=" + Uri.encode(BASE + "market/sign-1.png") + "&isNet=true");
        assertTrue(host.top() instanceof PhotoBigPicActivity);
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.top().findViewById(R.id.iv)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() + "x" + shown.getHeight(), Math.abs(shown.getWidth() * 900 - shown.getHeight() * 600) <= 900);
    }
}

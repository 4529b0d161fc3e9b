package com.garnevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.garnevik.activity.DealActivity;
import com.garnevik.activity.OSSetActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.h5.PrivateInformationActivity;
import com.garnevik.selectPhoto.activity.PhotoBigPicActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** Phone login and the web shell's own jobs, from the home page's bridge messages and links, after the consent. */
@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    private static final String BASE = "http://127.0.0.1:18093/";
    private static final String HOME = "https://home.example/mobile/home";
    private static final String PHONE = "13800138000";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.launch();
        assertTrue(host.tap("同意"));
        host.pageMessages();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private void page(String type, String data) {
        host.page("{\"type\":\"" + type + "\",\"data\":" + data + "}");
    }

    private String url() {
        return host.web().getUrl();
    }

    /** The types of the messages that the app sent to its page since the last call, and the data of the last. */
    private List<String> pageTypes(JSONObject[] last) throws Exception {
        List<String> types = new ArrayList<>();
        for (String message : host.pageMessages()) {
            JSONObject sent = new JSONObject(new JSONObject(message).getString("data"));
            types.add(sent.getString("type"));
            last[0] = sent.optJSONObject("data");
        }
        return types;
    }

    private void openLogin() {
        page("OPEN_LOGIN", "{}");
        assertTrue(host.top() instanceof LoginActivity);
    }

    private static long folderLength(File dir) {
        long sum = 0;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) sum += file.length();
        return sum;
    }

    private static File[] gallery() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void newNumberLogsInByCodeAndHomeCarriesTheSession() {
        openLogin();
        assertTrue(host.texts().contains("未注册的手机号验证后将自动创建账号"));
        assertTrue(host.type("请输入手机号", PHONE));
        assertTrue(host.tap("iv_xieyi_bt"));
        assertTrue(host.tap("获取验证码"));
        assertTrue(host.texts().contains("已发送验证码至 +86 138****8000"));
        assertTrue(host.type("et_code", "$SMS"));

        assertTrue(SpUtil.getLoginStat(host.app));
        LoginInfoSaveBean saved = SpUtil.getUserInfo(host.app);
        Backend.Session session = host.backend.session(saved.getAuth_key());
        assertEquals(session.accessToken, saved.getAccess_token());
        assertEquals(session.user.id, saved.getId());
        // The number was new: the server made its user.
        assertEquals(PHONE, session.user.phone);
        assertEquals("用户8000", saved.getUsername());
        // The user refresh after login stored the server's switches.
        assertTrue(host.app.getSharedPreferences("config", Context.MODE_PRIVATE).contains("scoreQShow"));
        assertTrue(host.task().stream().noneMatch(screen -> screen instanceof LoginActivity));
        assertTrue(host.top() instanceof MainActivity);
        String url = host.web().getUrl();
        assertTrue(url, url.startsWith("https://home.example/mobile/home?authkey=" + session.authKey
                + "&token=" + session.accessToken + "&uid=" + session.user.id + "&"));
    }

    @Test
    public void emptyOrMalformedNumberIsToldAndNothingIsSent() {
        openLogin();
        assertTrue(host.tap("iv_xieyi_bt"));
        host.toasts();
        // Nothing typed yet.
        assertTrue(host.tap("获取验证码"));
        assertEquals(List.of("请输入正确的手机号"), host.toasts());
        for (String number : new String[] {"1380013800", "23800138000"}) {
            assertTrue(host.type("请输入手机号", number));
            assertTrue(host.tap("获取验证码"));
            assertEquals(List.of("请输入正确的手机号"), host.toasts());
            assertNull(host.backend.lastSms(number));
        }
        assertFalse(host.texts().contains("已发送验证码至 +86 238****8000"));
    }

    @Test
    public void agreementNotTickedAsksFirstAndSendsOnlyAfterAgreeing() {
        openLogin();
        assertTrue(host.type("请输入手机号", PHONE));
        assertTrue(host.tap("获取验证码"));

        assertTrue(host.texts().contains("温馨提示"));
        assertNull(host.backend.lastSms(PHONE));
        // The dialog's agree button (its label lies over it).
        assertTrue(host.tap("iv_agress"));
        assertNotNull(host.backend.lastSms(PHONE));
        assertTrue(host.texts().contains("已发送验证码至 +86 138****8000"));
    }

    @Test
    public void wrongCodeIsToldByTheServersReason() {
        openLogin();
        assertTrue(host.type("请输入手机号", PHONE));
        assertTrue(host.tap("iv_xieyi_bt"));
        assertTrue(host.tap("获取验证码"));
        host.toasts();
        String code = host.backend.lastSms(PHONE);
        assertTrue(host.type("et_code", code.equals("000000") ? "111111" : "000000"));

        assertEquals(List.of("验证码错误"), host.toasts());
        assertFalse(SpUtil.getLoginStat(host.app));
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void webPagesOpenWhatThePageAsksWithTheSessionTheCodeAdds() throws Exception {
        page("OPEN_WEBVIEW", "{\"url\":\"" + BASE + "page/23\"}");
        assertEquals(BASE + "page/23", url());
        page("OPEN_WEBVIEW", "{\"url\":\"" + BASE + "page/56\",\"target\":\"_blank\",\"type\":\"HOME\"}");
        assertEquals(BASE + "page/56", url());
        host.link("paurbantech://view/webview?_url=" + Uri.encode(BASE + "page/15"));
        assertEquals(BASE + "page/15", url());
        host.link(BASE + "page/31?_openWith=webView_Blank");
        assertEquals(BASE + "page/31?_openWith=webView_Blank", url());
        host.link(BASE + "page/79?_openWith=browser");
        Intent browser = host.systemIntents.get(host.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BASE + "page/79?_openWith=browser", browser.getDataString());

        // My designs need a user: the login screen comes first.
        page("OPEN_MY_DESIGN", "{}");
        assertTrue(host.top() instanceof LoginActivity);
        host.type("请输入手机号", "13900139000");
        host.tap("iv_xieyi_bt");
        host.tap("获取验证码");
        host.type("et_code", "$SMS");
        page("OPEN_MY_DESIGN", "{}");
        String authKey = SpUtil.getUserInfo(host.app).getAuth_key();
        assertTrue(url(), url().startsWith(HOME + "/my-design?authkey=" + authKey + "&token="
                + host.backend.session(authKey).accessToken + "&uid=" + host.backend.session(authKey).user.id + "&"));
    }

    @Test
    public void deepLinksOpenOnlyTheHomeSiteWithTheSession() {
        openLogin();
        assertTrue(host.login(PHONE));
        MainActivity main = (MainActivity) host.top();
        HashMap<String, String> params = new HashMap<>();
        params.put("link", "https://other.example/share?x=1");
        main.getUmlinkAdapter().onLink("/", params);
        host.settle(1);
        assertFalse(url(), url().contains("other.example"));

        params.put("link", "https://home.example/mobile/act?x=1");
        main.getUmlinkAdapter().onLink("/", params);
        host.settle(1);
        assertTrue(url(), url().startsWith("https://home.example/mobile/act?x=1&from=null&authkey=" + SpUtil.getUserInfo(host.app).getAuth_key()));
    }

    @Test
    public void emptyUrlLeavesThePageAsItIs() {
        page("OPEN_WEBVIEW", "{\"url\":\"\"}");
        host.link("paurbantech://view/webview?_url=");

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(url(), url().startsWith(HOME + "?authkey="));
    }

    @Test
    public void agreementDialogStoresConsentAndReloadsTheHome() {
        page("OPEN_WEBVIEW", "{\"url\":\"" + BASE + "page/23\"}");
        page("OPEN_AGREEMENT", "{}");
        assertTrue(host.texts().contains("用户协议与隐私政策"));
        assertTrue(host.tap("同意"));

        assertEquals("1", host.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("xieyi", ""));
        assertTrue(url(), url().startsWith(HOME + "?authkey=") && url().endsWith("&isAgreement=1"));
    }

    @Test
    public void pageIsToldTheRealCacheSizeAndClearingEmptiesIt() throws Exception {
        JSONObject[] size = new JSONObject[1];
        page("CACHE_GET", "{}");
        assertEquals(List.of("CACHE_SIZE"), pageTypes(size));
        assertEquals("0B", size[0].getString("size"));

        // A picture the app showed is kept in its image cache.
        host.link("paurbantech://app/view/PhotoBigPic?path=" + Uri.encode(BASE + "files/poster.png") + "&isNet=true");
        assertTrue(host.top() instanceof PhotoBigPicActivity);
        host.back();
        long cached = folderLength(new File(host.app.getCacheDir(), "image_manager_disk_cache"));
        assertTrue(cached > 1024);
        page("CACHE_GET", "{}");
        pageTypes(size);
        assertEquals(new DecimalFormat("0.00").format(cached / 1024.0) + "KB", size[0].getString("size"));

        page("CACHE_CLEAR", "{}");
        assertEquals(List.of("CACHE_SIZE"), pageTypes(size));
        assertEquals("0B", size[0].getString("size"));
        assertEquals(0, folderLength(new File(host.app.getCacheDir(), "image_manager_disk_cache")));
    }

    @Test
    public void downloadedImageAndVideoLandInTheGallery() throws Exception {
        List<File> before = List.of(gallery());
        OkHttpClient client = new OkHttpClient();
        host.toasts();
        for (String name : new String[] {"poster.png", "clip.mp4"}) {
            page("DOWNLOAD", "{\"url\":\"" + BASE + "files/" + name + "\",\"type\":\"" + (name.endsWith(".png") ? "IMAGE" : "VIDEO") + "\"}");
            assertEquals(List.of("下载成功"), host.toasts());
        }

        List<File> saved = new ArrayList<>(List.of(gallery()));
        saved.removeAll(before);
        assertEquals(2, saved.size());
        for (File file : saved) {
            assertTrue(file.getName(), file.getName().matches("PIC_\\d+\\.png|VIDEO_\\d+\\.mp4"));
            String name = file.getName().startsWith("PIC_") ? "poster.png" : "clip.mp4";
            byte[] served = client.newCall(new Request.Builder().url(BASE + "files/" + name).build()).execute().body().bytes();
            assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void downloadTheServerHasNotIsToldAsFailure() {
        int before = gallery().length;
        host.toasts();
        page("DOWNLOAD", "{\"url\":\"" + BASE + "files/missing.png\",\"type\":\"IMAGE\"}");

        assertEquals(List.of("下载失败"), host.toasts());
        assertEquals(before, gallery().length);
    }

    @Test
    public void permissionScreenShowsRealStatesAndOpensTheSystemSettings() {
        // The user allowed the camera earlier.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        page("OPEN_PERMISSION", "{}");

        Activity screen = host.top();
        assertTrue(screen instanceof OSSetActivity);
        assertEquals("已开启", ((TextView) screen.findViewById(R.id.tv_camera_state)).getText().toString());
        assertEquals("去设置", ((TextView) screen.findViewById(R.id.tv_storage_state)).getText().toString());
        assertEquals("去设置", ((TextView) screen.findViewById(R.id.tv_phone_state)).getText().toString());
        assertEquals("已开启", ((TextView) screen.findViewById(R.id.tv_notice_state)).getText().toString());
        assertTrue(host.tap("去设置"));
        Intent settings = host.systemIntents.get(host.systemIntents.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + host.app.getPackageName(), settings.getDataString());
    }

    @Test
    public void linksOpenLoginAndRoutedScreensWithTheirFields() {
        host.link(BASE + "page/80?_openWith=webView_Keep");
        assertEquals(BASE + "page/80?_openWith=webView_Keep", url());
        host.link("paurbantech://view/login");
        assertTrue(host.top() instanceof LoginActivity);
        host.back();
        host.link("paurbantech://app/view/mine/dealActivity");
        assertTrue(host.top() instanceof DealActivity);
        host.back();

        host.link("paurbantech://app/view/PrivateInformationActivity?title=隐私政策&url=" + Uri.encode(BASE + "page/79"));
        assertTrue(host.top() instanceof PrivateInformationActivity);
        assertTrue(host.texts().contains("隐私政策"));
        assertEquals(BASE + "page/79", url());
    }

    @Test
    public void backGoesBackInThePageThenLeavesByTheExitRule() throws Exception {
        page("OPEN_WEBVIEW", "{\"url\":\"" + BASE + "page/23\"}");
        host.toasts();
        host.back();
        assertTrue(url(), url().startsWith(HOME + "?authkey="));
        assertEquals(List.of("ON_BACK_PRESS"), pageTypes(new JSONObject[1]));
        assertEquals(List.of(), host.toasts());

        // On the home: the first press warns, a second one within two seconds leaves.
        host.back(1);
        assertEquals(List.of("ON_BACK_PRESS"), pageTypes(new JSONObject[1]));
        assertEquals(List.of("再按一次退出程序"), host.toasts());
        assertTrue(host.top() instanceof MainActivity);
        host.back();
        assertNull(host.top());
    }
}

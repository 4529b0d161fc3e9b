package com.garnevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garnevik.activity.IndustryOccupationActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.content.StrContent;
import com.garnevik.h5.H5CommonActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** The start, from the launcher activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;
    private SharedPreferences device;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        device = host.app.getSharedPreferences("no_config", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void firstRunConsentGivesVisitorSessionAndHomePage() throws Exception {
        Activity flash = host.launch(host.launcherIntent());
        assertTrue(host.tap(flash, "同意"));

        assertEquals("1", device.getString("xieyi", ""));
        LoginInfoSaveBean visitor = SpUtil.getUserInfo(host.app);
        Backend.Session session = host.backend.session(visitor.getAuth_key());
        assertNotNull(session);
        assertEquals(session.accessToken, visitor.getAccess_token());

        Intent next = host.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String url = webPage(host.launch(next));
        assertTrue(url, url.startsWith("https://home.example/mobile/home?authkey=" + session.authKey
                + "&token=" + session.accessToken + "&"));
    }

    @Test
    public void declinedTwiceStoresNothingAndHomeAsksAgain() throws Exception {
        Activity flash = host.launch(host.launcherIntent());
        assertTrue(host.tap(flash, "不同意"));
        assertTrue(host.tap(flash, "仍不同意"));

        assertEquals("", device.getString("xieyi", ""));
        assertNull(SpUtil.getUserInfo(host.app).getAuth_key());
        Activity main = host.launch(host.nextStarted());
        assertTrue(main instanceof MainActivity);
        assertTrue(host.tap(main, "同意"));
        assertEquals("1", device.getString("xieyi", ""));
    }

    @Test
    public void returningUserIsRefreshedWithoutDialog() throws Exception {
        Backend.Session user = host.backend.registerUser("reader", 1, 1, 30);
        device.edit().putString("xieyi", "1").putString(StrContent.FIRST_LOGIN_NEW, "0").commit();
        LoginInfoSaveBean saved = new LoginInfoSaveBean();
        saved.setAuth_key(user.authKey);
        saved.setAccess_token(user.accessToken);
        SpUtil.putObject(host.app, "userInfo", saved);
        SpUtil.putBoolean(host.app, "IsLogin", true);

        Activity flash = host.launch(host.launcherIntent());
        assertFalse(host.tap(flash, "同意"));

        LoginInfoSaveBean refreshed = SpUtil.getUserInfo(host.app);
        assertEquals(user.authKey, refreshed.getAuth_key());
        assertEquals(user.id, String.valueOf(refreshed.getId()));
        assertEquals(1, refreshed.getVip_type());
        assertTrue(refreshed.isCompanyVip());
        assertEquals(LocalDate.now().plusDays(30).toString(), refreshed.getExpire());
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void industryFlagAsksIndustriesAndOccupationFirst() throws Exception {
        host.backend.setIndustryFlag(true);
        Activity flash = host.launch(host.launcherIntent());
        assertTrue(host.tap(flash, "同意"));

        Activity choice = host.launch(host.nextStarted());
        assertTrue(choice instanceof IndustryOccupationActivity);
        assertTrue(host.tap(choice, "教育文化"));
        assertTrue(host.tap(choice, "运输仓储"));
        assertTrue(host.tap(choice, "下一步（已选2)"));
        assertTrue(host.tap(choice, "设计师"));
        assertTrue(host.tap(choice, "完成"));

        assertEquals("教育文化,运输仓储,", device.getString("industry", ""));
        assertEquals("设计师", device.getString("profession", ""));
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void routeTableOpensScreensWithTheirRoutedFields() throws Exception {
        String page = "http://127.0.0.1:18093/page/23";
        ARouter.getInstance().build("/view/H5CommonActivity").withString("url", page).navigation(host.app);

        Activity screen = host.launch(host.nextStarted());
        assertTrue(screen instanceof H5CommonActivity);
        assertEquals(page, ((H5CommonActivity) screen).url);
    }

    private static String webPage(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView());
        return web == null ? null : web.getUrl();
    }

    private static WebView find(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

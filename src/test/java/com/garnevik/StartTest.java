package com.garnevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garnevik.activity.IndustryOccupationActivity;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.SpUtil;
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
        host.launch();
        assertTrue(host.tap("同意"));

        assertEquals("1", device.getString("xieyi", ""));
        LoginInfoSaveBean visitor = SpUtil.getUserInfo(host.app);
        Backend.Session session = host.backend.session(visitor.getAuth_key());
        assertNotNull(session);
        assertEquals(session.accessToken, visitor.getAccess_token());

        assertTrue(host.top() instanceof MainActivity);
        String url = host.web().getUrl();
        assertTrue(url, url.startsWith("https://home.example/mobile/home?authkey=" + session.authKey
                + "&token=" + session.accessToken + "&"));
    }

    @Test
    public void channelReportedByAnEarlierInstallStillLeavesTheSplash() throws Exception {
        device.edit().putBoolean("user_source", true).commit();
        host.launch();
        assertTrue(host.tap("同意"));

        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void declinedTwiceStoresNothingAndHomeAsksAgain() throws Exception {
        host.launch();
        assertTrue(host.tap("不同意"));
        assertTrue(host.tap("仍不同意"));

        assertEquals("", device.getString("xieyi", ""));
        assertNull(SpUtil.getUserInfo(host.app).getAuth_key());
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.tap("同意"));
        assertEquals("1", device.getString("xieyi", ""));
    }

    @Test
    public void returningUserIsRefreshedWithoutDialog() throws Exception {
        Backend.Session user = host.backend.registerUser("reader", 1, 1, 30);
        host.signedInBefore(user);

        host.launch();
        assertFalse(host.tap("同意"));

        LoginInfoSaveBean refreshed = SpUtil.getUserInfo(host.app);
        assertEquals(user.authKey, refreshed.getAuth_key());
        assertEquals(user.user.id, String.valueOf(refreshed.getId()));
        assertEquals(1, refreshed.getVip_type());
        assertTrue(refreshed.isCompanyVip());
        assertEquals(LocalDate.now().plusDays(30).toString(), refreshed.getExpire());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void industryFlagAsksIndustriesAndOccupationFirst() throws Exception {
        host.backend.setIndustryFlag(true);
        host.launch();
        assertTrue(host.tap("同意"));

        assertTrue(host.top() instanceof IndustryOccupationActivity);
        assertTrue(host.tap("教育文化"));
        assertTrue(host.tap("运输仓储"));
        assertTrue(host.tap("下一步（已选2)"));
        assertTrue(host.tap("设计师"));
        assertTrue(host.tap("完成"));

        assertEquals("教育文化,运输仓储,", device.getString("industry", ""));
        assertEquals("设计师", device.getString("profession", ""));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void routeTableOpensScreensWithTheirRoutedFields() throws Exception {
        String page = "http://127.0.0.1:18093/page/23";
        ARouter.getInstance().build("/view/H5CommonActivity").withString("url", page).navigation(host.app);
        host.settle(2);

        Activity screen = host.top();
        assertTrue(screen instanceof H5CommonActivity);
        assertEquals(page, ((H5CommonActivity) screen).url);
    }
}

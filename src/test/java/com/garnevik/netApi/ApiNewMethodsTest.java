package com.garnevik.netApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnevik.App;
import com.garnevik.AppHost;
import com.garnevik.LoginActivity;
import com.garnevik.R;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.newNetWork.ApiNewException;
import com.garnevik.common.newNetWork.bean.SearchTabBean;
import com.garnevik.common.utils.SpUtil;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new API client as the app uses it: signed common parameters out, the response envelope in. */
@RunWith(RobolectricTestRunner.class)
public class ApiNewMethodsTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        HttpUrl host = HttpUrl.get(App.app.getString(R.string.test_app_service_host));
        server.start(InetAddress.getByName(host.host()), host.port());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        AppHost.endProcess();
    }

    @Test
    public void signsEachRequestWithTheSessionKey() throws Exception {
        LoginInfoSaveBean user = new LoginInfoSaveBean();
        user.setAuth_key("key-1");
        user.setAccess_token("token-1");
        SpUtil.putObject(App.app, "userInfo", user);
        server.enqueue(new MockResponse().setBody("{\"stat\":1,\"data\":{\"list\":[]}}"));

        ApiNewMethods.instance.SearchClass(new TestObserver<>());

        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/v4/search/class", url.encodedPath());
        assertEquals("key-1", url.queryParameter("authKey"));
        String nonce = url.queryParameter("nonce");
        assertTrue(nonce.matches("[0-9A-Za-z]{12}"));
        String timestamp = url.queryParameter("timestamp");
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(timestamp), 60);
        assertEquals(hmacSha1Hex("key-1", "GET/v4/search/class?accessToken=token-1&nonce=" + nonce
                + "&timestamp=" + timestamp), url.queryParameter("sign"));
    }

    @Test
    public void envelopeGivesDataOnStatOneAndTheServerReasonOtherwise() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"stat\":1,\"data\":{\"list\":[]}}"));
        server.enqueue(new MockResponse().setBody("{\"stat\":5,\"reason\":\"no such class\"}"));
        server.enqueue(new MockResponse().setBody("{\"stat\":6,\"msg\":\"try later\"}"));

        TestObserver<SearchTabBean> ok = new TestObserver<>();
        ApiNewMethods.instance.SearchClass(ok);
        ok.awaitTerminalEvent(5, TimeUnit.SECONDS);
        ok.assertValue(bean -> bean.getList().isEmpty());

        assertApiError(5, "no such class");
        assertApiError(6, "try later");
    }

    @Test
    public void nullNumberInTheDataReadsAsZero() {
        server.enqueue(new MockResponse().setBody("{\"stat\":1,\"data\":{\"list\":[{\"id\":null,\"name\":\"海报\"}]}}"));

        TestObserver<SearchTabBean> ok = new TestObserver<>();
        ApiNewMethods.instance.SearchClass(ok);
        ok.awaitTerminalEvent(5, TimeUnit.SECONDS);
        ok.assertValue(bean -> bean.getList().get(0).getId() == 0 && bean.getList().get(0).getName().equals("海报"));
    }

    @Test
    public void expiredSessionSendsTheUserToLogin() {
        server.enqueue(new MockResponse().setBody("{\"stat\":40001}"));

        assertApiError(40001, "登录状态已失效,请重新登录");
        Intent login = shadowOf(App.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IsShiXiao", false));
    }

    private void assertApiError(int stat, String reason) {
        TestObserver<SearchTabBean> failed = new TestObserver<>();
        ApiNewMethods.instance.SearchClass(failed);
        failed.awaitTerminalEvent(5, TimeUnit.SECONDS);
        failed.assertError(e -> e instanceof ApiNewException
                && ((ApiNewException) e).getResultCode() == stat && reason.equals(e.getMessage()));
    }

    private static String hmacSha1Hex(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}

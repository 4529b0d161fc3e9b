package com.garnevik.selectPhoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.garnevik.AppHost;
import com.garnevik.MainActivity;
import com.garnevik.activity.my.RechargeCenterActivity;
import com.garnevik.selectPhoto.activity.PhotoSelectActivity;
import com.garnevik.selectPhoto.activity.PrePhotoViewActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Backend;

/** The photo jobs of the home page, from the launcher, with pictures in the phone's gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    private static final String CAMERA = Environment.DIRECTORY_DCIM + "/Camera/";
    private static final String SCREENSHOT = Environment.DIRECTORY_PICTURES + "/Screenshots/Screenshot_20240503_120000.png";
    private AppHost host;
    private Backend.Session user;

    /** A returning user (as in StartTest) with pictures in the gallery, on the home page. */
    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        user = host.backend.registerUser("photographer", 0, 0, 0);
        host.signedInBefore(user);
        host.launch();
        assertTrue(host.top() instanceof MainActivity);
        host.photos();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void collageUploadsTheChosenPhotosAndOpensTheCollagePage() throws Exception {
        host.page("{\"type\":\"OPEN_PIN_TU\",\"data\":{}}");
        assertTrue(host.permissions(true));
        assertTrue(host.top() instanceof PhotoSelectActivity);
        assertTrue(host.tap("最近照片"));
        assertTrue(host.tap("Camera"));
        assertTrue(host.tap("sl_content#2"));
        assertTrue(host.tap("sl_content#3"));
        assertTrue(host.tap("预览"));
        assertTrue(host.top() instanceof PrePhotoViewActivity);
        assertTrue(AppHost.texts(host.windows().get(0)).contains("1/2"));
        host.back();
        assertTrue(host.tap("开始制作(2/9)"));
        host.settle(3);

        String ids = new String(Base64.decode(query("imgid"), Base64.DEFAULT));
        Set<String> uploaded = new HashSet<>();
        for (String id : ids.split(",")) uploaded.add(Arrays.toString(fetch(host.backend.picture(id))));
        Set<String> chosen = new HashSet<>();
        for (String name : new String[] {"IMG_20240501_101500.jpg", "IMG_20240502_093000.jpg"}) {
            chosen.add(Arrays.toString(gallery(CAMERA + name)));
        }
        assertEquals(chosen, uploaded);
    }

    @Test
    public void refusedPermissionShowsTheHintAndOpensNothing() {
        host.page("{\"type\":\"OPEN_PIN_TU\",\"data\":{}}");
        assertTrue(host.permissions(false));
        assertTrue(host.toasts().contains("请在应用信息中手动打开照片与视频（或存储）权限"));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void watermarkUploadsThePhotoAndOpensTheWatermarkPage() throws Exception {
        host.page("{\"type\":\"OPEN_ADD_WATER_MARK\",\"data\":{}}");
        assertTrue(host.permissions(true));
        assertTrue(host.tap("sl_content#2"));
        host.settle(3);

        assertTrue(host.web().getUrl().contains("/mark/?imgid="));
        assertArrayEquals(gallery(SCREENSHOT), fetch(host.backend.picture(query("imgid"))));
    }

    @Test
    public void uploadHandsThePhotoToThePage() throws Exception {
        host.page("{\"type\":\"OPEN_UPLOAD\",\"data\":{\"id\":\"logo\"}}");
        assertTrue(host.permissions(true));
        assertTrue(host.tap("sl_content#3"));

        JSONObject data = lastMessage("OPEN_UPLOAD_FINISH").getJSONObject("data");
        assertEquals("logo", data.getString("id"));
        String url = data.getJSONArray("resource").getJSONObject(0).getString("url");
        assertArrayEquals(gallery(CAMERA + "IMG_20240502_093000.jpg"), fetch(url));
    }

    @Test
    public void leavingThePickerCancelsTheUpload() throws Exception {
        host.page("{\"type\":\"OPEN_UPLOAD\",\"data\":{\"id\":\"logo\"}}");
        assertTrue(host.permissions(true));
        host.back();

        assertEquals("logo", lastMessage("OPEN_UPLOAD_CANCEL").getJSONObject("data").getString("id"));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void cutOutWithQuotaPicksAPhotoForTheEditor() throws Exception {
        host.backend.setMatting(user, 2);
        host.page("{\"type\":\"OPEN_KOU_TU\",\"data\":{}}");
        assertTrue(host.permissions(true));
        assertTrue(host.tap("sl_content#2"));

        assertArrayEquals(gallery(SCREENSHOT), fetch(query("img_matting_user_asset_id")));
    }

    @Test
    public void cutOutWithoutQuotaOpensTheRechargeCentre() {
        host.page("{\"type\":\"OPEN_KOU_TU\",\"data\":{}}");
        assertTrue(host.permissions(true));

        assertTrue(host.top() instanceof RechargeCenterActivity);
    }

    @Test
    public void cameraShotJoinsTheChosenPhotos() throws Exception {
        host.page("{\"type\":\"OPEN_PIN_TU\",\"data\":{}}");
        assertTrue(host.permissions(true));
        assertTrue(host.tap("sl_content#1"));
        assertTrue(host.permissions(true));
        Intent capture = host.systemIntents.get(host.systemIntents.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(host.camera());
        assertTrue(host.tap("开始制作(1/9)"));
        host.settle(3);

        String id = new String(Base64.decode(query("imgid"), Base64.DEFAULT));
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = host.app.getContentResolver().openInputStream(shot)) {
            assertArrayEquals(in.readAllBytes(), fetch(host.backend.picture(id)));
        }
    }

    /** A query parameter of the page that the home web view shows now. */
    private String query(String name) {
        return HttpUrl.get(host.web().getUrl()).queryParameter(name);
    }

    private JSONObject lastMessage(String type) throws Exception {
        List<String> messages = host.pageMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JSONObject message = new JSONObject(messages.get(i));
            if (message.has("data") && message.get("data") instanceof String) {
                JSONObject data = new JSONObject(message.getString("data"));
                if (type.equals(data.optString("type"))) return data;
            }
        }
        throw new AssertionError("No " + type + " in " + messages);
    }

    private static byte[] fetch(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    private static byte[] gallery(String path) throws IOException {
        return Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath());
    }
}

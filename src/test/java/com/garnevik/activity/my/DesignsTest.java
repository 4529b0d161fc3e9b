package com.garnevik.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.AppHost;
import com.garnevik.MainActivity;
import com.garnevik.R;
import com.garnevik.activity.H5BrowseDataActivity;
import com.garnevik.activity.H5EditActivity;
import com.garnevik.activity.H5FormDataActivity;
import com.garnevik.activity.PreviewPptActivity;
import com.garnevik.h5.H5EditorActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** My designs, the H5 page's preview, settings, publishing, share and data, the PPT preview and my collection, from the home page's link. */
@RunWith(RobolectricTestRunner.class)
public class DesignsTest {
    private static final String BASE = "http://127.0.0.1:18093/";
    private static final String ALL = "pic_gif_movie_h5_lh5_ppt";
    private AppHost host;
    private Backend.Session user;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // A returning user, signed in on an earlier run (as StartTest's returning user).
        user = host.backend.registerUser("designer", 0, 0, 0);
        host.signedInBefore(user);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private int make(String kind, String title) {
        return host.backend.designs.make(user.user, kind, title);
    }

    private void openMyDesigns() {
        if (host.top() == null) host.launch();
        host.link("paurbantech://app/view/mine/MyDesignActivity");
        assertTrue(host.top() instanceof MyDesignActivity);
    }

    /** The tab whose list asks for these types. */
    private MyDesignFragment tab(String types) {
        for (Fragment fragment : ((MyDesignActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (types.equals(fragment.getArguments().getString("typeString"))) return (MyDesignFragment) fragment;
        }
        throw new AssertionError("No tab for " + types);
    }

    private int count(String types) {
        return tab(types).getmAdapter().getItemCount();
    }

    private static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** Publishes the first design from its menu and leaves the share sheet. */
    private void publishFromMenu() {
        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("发布"));
        assertTrue(host.tap("确认"));
        assertTrue(host.top() instanceof ShareH5DialogActivity);
        assertTrue(host.tap("完成"));
        assertTrue(host.tap("确定退出"));
    }

    @Test
    public void tabsListOnlyTheUsersDesignsPageByPage() {
        for (int i = 1; i <= 16; i++) make("海报", "海报" + i);
        make("视频", "产品短片");
        make("H5", "春季招聘");
        make("PPT", "年终总结");
        host.backend.designs.make(host.backend.registerUser("other", 0, 0, 0).user, "海报", "别人的海报");
        openMyDesigns();

        assertEquals(15, count(ALL));
        assertEquals(15, count("pic_gif"));
        assertEquals(1, count("movie"));
        assertEquals(1, count("h5_lh5"));
        assertTrue(AppHost.texts(tab(ALL).getView()).contains("年终总结"));
        assertTrue(host.scroll("recycler2"));
        assertEquals(19, count(ALL));
        assertFalse(host.texts().contains("别人的海报"));
    }

    @Test
    public void renameTellsAnEmptyNameThenRenames() {
        make("海报", "开业大吉");
        openMyDesigns();
        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("重命名"));
        host.toasts();

        assertTrue(host.type("请输入作品名称", ""));
        assertTrue(host.tap("确定"));
        assertEquals(List.of("修改的标题不能为空"), host.toasts());
        assertTrue(host.type("请输入作品名称", "开业海报"));
        assertTrue(host.tap("确定"));
        List<String> listed = AppHost.texts(tab(ALL).getView());
        assertTrue(listed.toString(), listed.contains("开业海报"));
        assertFalse(listed.contains("开业大吉"));
    }

    @Test
    public void copyThenDeleteOnlyWhenConfirmed() {
        make("海报", "开业大吉");
        openMyDesigns();
        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("创建副本"));
        assertEquals(2, count(ALL));
        assertTrue(AppHost.texts(tab(ALL).getView()).contains("开业大吉-副本"));

        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("删除"));
        assertTrue(host.texts().contains("作品删除后无法恢复\n确认删除?"));
        assertTrue(host.tap("取消"));
        assertEquals(2, count(ALL));
        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("删除"));
        assertTrue(host.tap("删除"));
        assertEquals(1, count(ALL));
        assertFalse(AppHost.texts(tab(ALL).getView()).contains("开业大吉-副本"));
    }

    @Test
    public void postersOpenInTheEditorPageAndH5PagesInTheH5Editor() {
        int poster = make("海报", "开业大吉");
        openMyDesigns();
        assertTrue(host.tap("iv_bg"));
        assertTrue(host.top() instanceof MainActivity);
        String url = host.web().getUrl();
        assertTrue(url, url.contains("/ips_app/android/pic_editor/?id=null&uid=" + poster + "&picId=null&utid=" + poster
                + "&authKey=" + user.authKey));
        assertTrue(url, url.contains("&xcx_uid=" + user.user.id + "&"));

        make("H5", "春季招聘");
        openMyDesigns();
        assertTrue(host.tap("iv_bg"));
        assertTrue(host.top() instanceof H5EditorActivity);
        assertTrue(host.texts().contains("春季招聘"));
    }

    @Test
    public void h5PreviewSettingsArePublishedWithThePage() throws Exception {
        int page = make("H5", "春季招聘");
        openMyDesigns();
        assertTrue(host.tap("iv_bg"));
        String preview = shadowOf(host.web()).getLastLoadDataWithBaseURL().data;
        assertTrue(preview, preview.contains("<p>1/3</p>") && preview.contains("pageTurn: '上下翻页', autoplay: false"));

        assertTrue(host.tap("设置"));
        assertTrue(host.top() instanceof H5EditActivity);
        assertTrue(host.tap("左右翻页"));
        assertTrue(host.tap("显示页码"));
        assertTrue(host.tap("自动播放"));
        assertTrue(host.tap("发布"));
        assertTrue(host.top() instanceof H5EditorActivity);
        preview = shadowOf(host.web()).getLastLoadDataWithBaseURL().data;
        assertTrue(preview, !preview.contains("1/3") && preview.contains("pageTurn: '左右翻页', autoplay: true"));

        assertTrue(host.tap("发布"));
        assertTrue(host.texts().contains("今日剩余3次，本次将消耗1次"));
        assertTrue(host.tap("确定"));
        assertTrue(host.top() instanceof ShareH5DialogActivity);
        String published = get(BASE + "h5/" + page);
        assertTrue(published, !published.contains("1/3") && published.contains("pageTurn: '左右翻页', autoplay: true"));
        assertTrue(host.tap("完成"));
        assertTrue(host.tap("确定退出"));
        assertTrue(host.toasts().contains("发布成功了哦~"));
        assertTrue(host.top() instanceof MyDesignActivity);
        assertTrue(AppHost.texts(tab(ALL).getView()).contains("已通过"));
    }

    @Test
    public void shareSheetSharesTheRealLinkByQrCodeAndCopy() throws Exception {
        int page = make("H5", "春季招聘");
        openMyDesigns();
        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("发布"));
        assertTrue(host.tap("确认"));
        assertTrue(host.top() instanceof ShareH5DialogActivity);
        host.toasts();

        assertTrue(host.tap("微信好友"));
        assertEquals(List.of("请安装微信客户端再进行登陆"), host.toasts());
        assertTrue(host.tap("复制链接"));
        assertEquals(List.of("已复制链接"), host.toasts());
        ClipboardManager clipboard = host.app.getSystemService(ClipboardManager.class);
        assertEquals(BASE + "h5/" + page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(host.tap("二维码分享"));
        ImageView qr = host.top().findViewById(R.id.iv_qr);
        assertTrue(qr.isShown());
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        assertEquals(BASE + "h5/" + page, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void browseAndFormDataCountWhatVisitorsDid() {
        int page = make("H5", "春季招聘");
        openMyDesigns();
        publishFromMenu();
        assertEquals(200, host.visit(BASE + "h5/view/" + page + "?visitor=a"));
        host.visit(BASE + "h5/view/" + page + "?visitor=a");
        host.visit(BASE + "h5/view/" + page + "?visitor=b");
        host.visit(BASE + "h5/form/" + page + "?visitor=b&name=张三&phone=13900139000&email=zs@example.com");
        host.visit(BASE + "h5/share/" + page + "?visitor=b");

        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("浏览数据"));
        assertTrue(host.top() instanceof H5BrowseDataActivity);
        assertEquals(List.of("浏览数据", "今日浏览次数", "3次", "今日访客", "2", "今日表单", "1", "今日转发", "1",
                "累计浏览次数", "3次", "累计访客", "2", "累计表单", "1", "累计转发", "1"), host.texts());
        host.back();
        assertTrue(host.tap("iv_down"));
        assertTrue(host.tap("表单数据"));
        assertTrue(host.top() instanceof H5FormDataActivity);
        assertEquals(List.of("表单数据", "[input 搜索]", "张三", "13900139000", "zs@example.com"), host.texts());
    }

    @Test
    public void pptPreviewShowsThePictureOfItsAddress() {
        make("PPT", "年终总结");
        openMyDesigns();
        assertTrue(host.tap("iv_bg"));
        assertTrue(host.top() instanceof PreviewPptActivity);
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.top().findViewById(R.id.iv_ppt)).getDrawable()).getBitmap();
        // The stand-in's PPT picture: a band in the PPT colour over white.
        assertEquals(java.awt.Color.HSBtoRGB(3 / 8f, 0.7f, 0.95f) | 0xFF000000, shown.getPixel(shown.getWidth() / 2, 1));
    }

    @Test
    public void collectionListsTemplatesCollectedInSearchUncollectsAndOpensThem() {
        host.launch();
        for (String keyword : new String[]{"海报", "PPT", "H5"}) {
            host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"keyword\":\"" + keyword + "\"}}");
            assertTrue(host.tap("iv_fav"));
            host.back();
        }
        host.link("paurbantech://app/view/mine/MyCollectionActivity");
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("春节海报", "中秋PPT", "促销H5微页")));
        assertTrue(host.tap("iv_collect#3"));
        ImageView icon = ((RecyclerView) host.top().findViewById(R.id.recycler)).getChildAt(2).findViewById(R.id.iv_collect);
        assertEquals(R.mipmap.ic_collect_no, shadowOf(icon.getDrawable()).getCreatedFromResId());

        assertTrue(host.tap("iv_bg#3"));
        assertTrue(shadowOf(host.web()).getLastLoadDataWithBaseURL().data.contains("<h3>促销H5微页</h3>"));
        host.back();
        assertTrue(host.tap("iv_bg#2"));
        assertTrue(host.top() instanceof PreviewPptActivity);
        host.back();
        assertTrue(host.tap("iv_bg"));
        assertTrue(host.web().getUrl().contains("/ips_app/android/pic_editor/?id=1001&"));
        host.link("paurbantech://app/view/mine/MyCollectionActivity");
        assertFalse(host.texts().contains("促销H5微页"));
    }
}

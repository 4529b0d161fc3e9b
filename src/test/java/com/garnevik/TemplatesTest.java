package com.garnevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garnevik.activity.AllClassifyActivity;
import com.garnevik.activity.ClassifyInfoActivity;
import com.garnevik.activity.HorizontalScencesMoreActivity;
import com.garnevik.activity.PreviewAcitivty;
import com.garnevik.activity.RecommendClassificationActivity;
import com.garnevik.activity.RecommendScenceActivity;
import com.garnevik.activity.RecruitmentAndInvitationLetterActivity;
import com.garnevik.activity.ScenesActivity;
import com.garnevik.activity.SearchActivity;
import com.garnevik.activity.SingleClassificationScencesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import server.Backend;

/** Finding templates: search, classes, scenes and albums, and the preview's share and download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private void start() {
        host.launch();
        assertTrue(host.tap("同意"));
    }

    private void login() {
        host.page("{\"type\":\"OPEN_LOGIN\",\"data\":{}}");
        host.login("13800138000");
    }

    private String pageUrl() {
        return host.web().getUrl();
    }

    private int firstFavIcon() {
        RecyclerView list = host.top().findViewById(R.id.recycle_search);
        ImageView fav = list.getChildAt(0).findViewById(R.id.iv_fav);
        return shadowOf(fav.getDrawable()).getCreatedFromResId();
    }

    private List<ContentValues> galleryImages() {
        List<ContentValues> images = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(host.app.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) images.add(insert.getContentValues());
        }
        return images;
    }

    @Test
    public void searchListsMatchesInThePagesSortAndOpensOne() {
        start();
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"keyword\":\"海报\",\"sortType\":\"2\"}}");

        assertTrue(host.top() instanceof SearchActivity);
        List<String> texts = host.texts();
        // The most downloaded first.
        assertEquals(Arrays.asList("开业拼图海报", "生日拼图海报", "中秋海报", "中秋拼图海报"),
                texts.subList(texts.indexOf("GIF") + 1, texts.indexOf("GIF") + 5));
        assertTrue(host.tap("开业拼图海报"));
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(pageUrl(), pageUrl().contains("/pic_editor/?id=1024&"));
    }

    @Test
    public void historyIsKeptAndCleared() {
        start();
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"keyword\":\"logo\"}}");
        assertTrue(host.texts().contains("春节Logo"));
        host.back();
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"type\":\"1\"}}");

        List<String> texts = host.texts();
        assertEquals("logo", texts.get(texts.indexOf("历史搜索") + 1));
        host.toasts();
        assertTrue(host.tap("img_clear"));
        assertEquals(Arrays.asList("清空成功"), host.toasts());
        assertFalse(host.texts().contains("历史搜索"));
    }

    @Test
    public void emptyKeywordShowsHintAndHotWordsAndAsksForAWord() {
        start();
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"type\":\"1\"}}");

        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[input 在40个模板中搜索]"));
        assertTrue(texts.containsAll(Arrays.asList("促销", "海报", "H5微页")));
        host.toasts();
        assertTrue(host.tap("搜索"));
        assertEquals(Arrays.asList("请输入搜索内容"), host.toasts());
        assertFalse(host.texts().contains("没有找到相关模板"));
    }

    @Test
    public void noMatchShowsEmptyStateAndExpectedTemplates() {
        start();
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"keyword\":\"火锅\"}}");

        assertTrue(host.texts().containsAll(Arrays.asList("没有找到相关模板", "猜你想要")));
        RecyclerView expect = host.top().findViewById(R.id.recycle_expect);
        assertEquals(6, expect.getAdapter().getItemCount());
    }

    @Test
    public void collectNeedsLoginAndIsKept() {
        start();
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"keyword\":\"海报\"}}");
        assertTrue(host.tap("iv_fav"));
        assertTrue(host.top() instanceof LoginActivity);

        host.login("13800138000");
        assertTrue(host.top() instanceof MainActivity);
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"keyword\":\"海报\"}}");
        assertEquals(R.mipmap.ic_collect_no, firstFavIcon());
        assertTrue(host.tap("iv_fav"));
        assertEquals(R.mipmap.ic_collect_yes, firstFavIcon());
        host.back();
        host.page("{\"type\":\"OPEN_SEARCH\",\"data\":{\"keyword\":\"海报\"}}");
        assertEquals(R.mipmap.ic_collect_yes, firstFavIcon());
    }

    @Test
    public void effectTemplatesAndOneClassListUnderTheirTitlesAndOpenThePreview() {
        start();
        host.page("{\"type\":\"OPEN_EFFECT_TMPL\",\"data\":{}}");
        assertTrue(host.top() instanceof AllClassifyActivity);
        assertEquals(Arrays.asList("效果模板", "春节海报", "中秋海报"), host.texts().subList(0, 3));
        host.back();

        host.link("paurbantech://app/view/group/ClassifyInfo?move_gif_class_id=760&type=1");
        assertTrue(host.top() instanceof ClassifyInfoActivity);
        assertEquals(Arrays.asList("H5微页", "促销H5微页", "婚礼H5微页"), host.texts().subList(0, 3));
        assertTrue(host.tap("婚礼H5微页"));
        assertTrue(host.top() instanceof PreviewAcitivty);
        // An H5 page has three pages to preview.
        assertEquals(3, ((ViewPager) host.top().findViewById(R.id.view_page)).getAdapter().getCount());
    }

    @Test
    public void previewSharesAfterTheBindCheckAndQqIsNotInstalled() {
        start();
        login();
        host.link("paurbantech://app/view/group/Preview?id=1001");
        assertTrue(host.top() instanceof PreviewAcitivty);

        assertTrue(host.tap("分享"));
        assertTrue(host.texts().containsAll(Arrays.asList("微信", "朋友圈", "QQ", "微博")));
        assertTrue(host.tap("QQ"));
        assertTrue(host.permissions(true));
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        assertTrue(ShadowLog.getLogsForTag("tian").stream().anyMatch(log -> log.msg.contains("app is not installed")));
    }

    @Test
    public void nonVipDownloadLandsInGalleryThenAsksPictureCodeAndTellsWrongCode() {
        start();
        login();
        host.link("paurbantech://app/view/group/Preview?id=1001");
        assertTrue(host.tap("下载"));
        assertTrue(host.permissions(true));
        assertTrue(host.texts().contains("(剩余3次)"));
        assertTrue(host.tap("下载"));

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(pageUrl().endsWith("/download/com/1001-1.jpg"));
        assertEquals(1, galleryImages().size());
        assertEquals("image/jpeg", galleryImages().get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));

        // A second download minutes later needs the picture code.
        host.link("paurbantech://app/view/group/Preview?id=1003");
        assertTrue(host.tap("下载"));
        assertTrue(host.tap("下载"));
        assertTrue(host.texts().contains("请输入图形验证码"));
        assertTrue(host.type("et_code", "0000"));
        assertTrue(host.texts().contains("验证码错误，请重新输入"));
        assertEquals(1, galleryImages().size());
        assertTrue(host.type("et_code", "$PIC"));
        assertTrue(pageUrl().endsWith("/download/com/1003-1.jpg"));
        assertEquals(2, galleryImages().size());
    }

    @Test
    public void vipDownloadsAVipTemplateWithoutPictureCode() {
        Backend.Session vip = host.backend.registerUser("designer", 2, 0, 30);
        host.signedInBefore(vip);
        host.launch();

        host.link("paurbantech://app/view/group/Preview?id=1002");
        assertTrue(host.tap("下载"));
        assertTrue(host.permissions(true));
        assertTrue(host.tap("下载"));
        assertTrue(pageUrl().endsWith("/download/com/1002-1.jpg"));
        assertEquals(1, galleryImages().size());
    }

    @Test
    public void sceneOpensItsClassesSubjectsAndAlbumsAndTheirTemplates() {
        start();
        host.link("paurbantech://app/view/group/Scenes?id=1");
        assertTrue(host.top() instanceof ScenesActivity);
        assertEquals("春节场景", host.texts().get(0));

        assertTrue(host.tap("春节Logo"));
        assertTrue(host.top() instanceof RecommendClassificationActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("促销Logo", "婚礼Logo", "生日Logo")));
        host.back();
        assertTrue(host.tap("春节动图专题"));
        assertTrue(host.top() instanceof SingleClassificationScencesActivity);
        assertEquals(Arrays.asList("春节动图专题", "GIF动图", "春节GIF动图"), host.texts().subList(0, 3));
        host.back();
        assertTrue(host.tap("tv_more"));
        assertTrue(host.top() instanceof HorizontalScencesMoreActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("图片设计", "动态视频", "办公文档", "中秋邀请函")));
        assertTrue(host.tap("中秋邀请函"));
        assertTrue(pageUrl(), pageUrl().contains("/pic_editor/?id=1005&"));
    }

    @Test
    public void albumsListTheirClassTemplates() {
        start();
        host.link("paurbantech://app/view/group/RecommendScence?id=101");
        assertTrue(host.top() instanceof RecommendScenceActivity);
        assertEquals(Arrays.asList("海报合集", "春节海报", "中秋海报"), host.texts().subList(0, 3));
        host.back();

        host.link("paurbantech://app/view/group/Recruitment?title=创意风招聘&type=Recruitment");
        assertTrue(host.top() instanceof RecruitmentAndInvitationLetterActivity);
        assertEquals(Arrays.asList("创意风招聘", "开业招聘", "促销招聘"), host.texts().subList(0, 3));
        assertTrue(host.tap("开业招聘"));
        assertTrue(pageUrl(), pageUrl().contains("/pic_editor/?id=1009&"));
    }
}

// Part of the backend stand-in: the template catalogue (lists, search, details, collections). The Backend makes it, and it routes its own endpoints.
// The catalogue is made by its own code: each class gets templates on a few themes; every third template is VIP-only.
// Its images (previews, badges, picture codes, downloaded files) are small pictures that it draws and serves itself.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Catalogue {

    /** One template of the catalogue. templateType: 1 poster, 2 GIF, 3 PPT, 4 video, 5 H5. */
    static final class Template {
        final int id;
        final String title;
        final int classId;
        final int templateType;
        final boolean vip;
        final int width;
        final int height;
        /** Pages of the design (a video has one). */
        final int pages;
        final List<String> tags;
        final LocalDate created;
        /** How often it was downloaded: the "hot" order. */
        int downloads;

        Template(int id, String title, int classId, int templateType, boolean vip, int width, int height, int pages,
                 List<String> tags, LocalDate created, int downloads) {
            this.id = id;
            this.title = title;
            this.classId = classId;
            this.templateType = templateType;
            this.vip = vip;
            this.width = width;
            this.height = height;
            this.pages = pages;
            this.tags = tags;
            this.created = created;
            this.downloads = downloads;
        }
    }

    /** The classes: id, name, template type, size. */
    private static final int[] CLASS_IDS = {101, 102, 103, 104, 105, 106, 201, 301, 401, 760};
    private static final String[] CLASS_NAMES = {"海报", "邀请函", "招聘", "Logo", "头像", "拼图海报", "GIF动图", "PPT", "短视频", "H5微页"};
    private static final int[] CLASS_TYPES = {1, 1, 1, 1, 1, 1, 2, 3, 4, 5};
    private static final int[][] CLASS_SIZES = {{1242, 2208}, {1242, 2208}, {1242, 2208}, {800, 800}, {800, 800},
            {1242, 1660}, {800, 800}, {1920, 1080}, {1080, 1920}, {640, 1008}};
    /** Kind names by template type; search's templateType filter names them pic, gif and movie. */
    private static final String[] KINDS = {"", "图片", "动图", "PPT", "视频", "H5"};
    private static final String[] THEMES = {"春节", "中秋", "开业", "促销", "婚礼", "生日"};
    /** Albums the app opens by name: album -> class. */
    private static final Map<String, Integer> NAMED_ALBUMS = Map.of("Recruitment", 103, "InvitationLetter", 102);
    /** A scene's albums: groups of classes. */
    private static final String[] ALBUM_TITLES = {"图片设计", "动态视频", "办公文档"};
    private static final int[][] ALBUM_CLASSES = {{101, 102, 103, 104, 105, 106}, {201, 401}, {301, 760}};
    /** A non-VIP user's downloads a day, and a VIP's. */
    private static final int FREE_DOWNLOADS = 3;
    private static final int VIP_DOWNLOADS = 200;
    /** A non-VIP download this soon after the last one needs a picture code. */
    private static final long FREQUENT_MILLIS = 10 * 60 * 1000;

    /** A user's downloads today and the render jobs they applied for. */
    private static final class Downloads {
        LocalDate day = LocalDate.now();
        int used;
        long last;
        final Map<Integer, String> jobs = new HashMap<>();
    }

    /** A session's picture code: idKey, the digits drawn, and whether the user typed them. */
    private static final class PicCode {
        String idKey;
        String code;
        boolean verified;
    }

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final List<Template> templates = new ArrayList<>();
    /** Collected template ids by user id, oldest first. */
    private final Map<String, Set<Integer>> favs = new HashMap<>();
    private final Map<String, Downloads> downloads = new HashMap<>();
    /** Picture codes by authKey. */
    private final Map<String, PicCode> picCodes = new HashMap<>();
    /** The digits of the last picture code drawn (what the user reads off the image). */
    String lastPicCode;

    Catalogue(Backend backend) {
        this.backend = backend;
        LocalDate today = LocalDate.now();
        for (int c = 0; c < CLASS_IDS.length; c++) {
            for (int k = 0; k < 4; k++) {
                int id = 1001 + c * 4 + k;
                String theme = THEMES[(c + k) % THEMES.length];
                int type = CLASS_TYPES[c];
                int pages = type == 3 ? 5 : type == 5 ? 3 : 1;
                templates.add(new Template(id, theme + CLASS_NAMES[c], CLASS_IDS[c], type, id % 3 == 0,
                        CLASS_SIZES[c][0], CLASS_SIZES[c][1], pages, Arrays.asList(theme, CLASS_NAMES[c], KINDS[type]),
                        today.minusDays((id * 7) % 60), (id * 37) % 100));
            }
        }
        backend.route("GET /v4/search/list", this::searchList);
        backend.route("GET /v4/common/recommendKeyword", this::hotWords);
        backend.route("GET /v4/tmpl/list/specialWord", this::expectList);
        backend.route("POST /v4/templ/fav", this::fav);
        backend.route("GET /v4/templ/fav/list", this::favList);
        backend.route("GET /v4/templ/utempl/*", this::modelInfo);
        backend.route("GET /render/preview-and-share-v1", this::previewAndShare);
        backend.route("GET /v4/user/bind/phone", this::bindPhone);
        backend.route("GET /v4/user/download/count", this::downloadCount);
        backend.route("POST /v4/download/apply", this::downloadApply);
        backend.route("POST /v4/download/check", this::downloadCheck);
        backend.route("GET /v4/captcha/validcode", this::picCode);
        backend.route("GET /v4/captcha/img/", this::picCodeImage);
        backend.route("POST /v4/captcha/validcode/verify", this::verifyPicCode);
        backend.route("GET /v4/scene/newMedia/detail", this::scene);
        backend.route("GET /v4/scene/newMedia/templateList", this::sceneMore);
        backend.route("GET /v4/scene/subject", this::subject);
        backend.route("GET /v4/album/info/*", this::album);
        backend.route("GET /img/*", this::image);
        backend.route("GET /download/com/*", this::file);
    }

    // ---- the API other areas call ----

    /** Every template, in id order. */
    List<Template> templates() {
        return templates;
    }

    /** The template with id, or null. */
    Template find(int id) {
        for (Template t : templates) {
            if (t.id == id) return t;
        }
        return null;
    }

    /** The ids of the templates user collected, oldest first. */
    List<Integer> collected(Backend.User user) {
        return new ArrayList<>(favs.getOrDefault(user.id, new LinkedHashSet<>()));
    }

    /** Collects (on) or uncollects template id for user; false when there is no such template. */
    boolean collect(Backend.User user, int id, boolean on) {
        if (find(id) == null) return false;
        Set<Integer> ids = favs.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
        if (on) ids.add(id); else ids.remove(id);
        return true;
    }

    /** A template in the fields of the app's list beans (SearchData, DetailBean), isFav for user (may be null). */
    JsonObject item(Template t, Backend.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("id", t.id);
        item.addProperty("title", t.title);
        item.addProperty("templateType", t.templateType);
        item.addProperty("width", t.width);
        item.addProperty("height", t.height);
        // A video's pages are its length in milliseconds, as the lists show them.
        item.addProperty("pages", t.templateType == 4 ? 15000 : t.pages);
        item.addProperty("preview", previews(t));
        item.addProperty("small", image(t.id + "-s.jpg"));
        item.addProperty("created", t.created.toString());
        item.addProperty("isFav", user != null && favs.getOrDefault(user.id, Set.of()).contains(t.id));
        item.addProperty("tagUrl", t.vip ? image("vip.png") : "");
        item.addProperty("tagWidth", t.vip ? 30 : 0);
        item.addProperty("tagHeight", t.vip ? 15 : 0);
        return item;
    }

    // ---- search ----

    /** Search and class lists (SearchDataBean): keyword, class, kind, option values and sort, paged; total is the page count. */
    private MockResponse searchList(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        String keyword = call.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<Template> found = new ArrayList<>();
        for (Template t : templates) {
            if (!keyword.isEmpty() && !matches(t, keyword)) continue;
            if (!call.param("classId").isEmpty() && !call.param("classId").equals(String.valueOf(t.classId))) continue;
            if (!call.param("top_id").isEmpty() && !call.param("top_id").equals(String.valueOf(t.templateType))) continue;
            if (!ofKinds(t, call.param("templateType"))) continue;
            if (!t.tags.containsAll(values(call.param("extras")))) continue;
            found.add(t);
        }
        sort(found, call.param("sortType"));
        int pageSize = Math.max(1, Backend.toInt(call.param("pageSize")));
        int page = Math.max(1, Backend.toInt(call.param("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            list.add(item(found.get(i), session == null ? null : session.user));
        }
        JsonObject data = new JsonObject();
        String classId = call.param("classId");
        String title = keyword;
        for (int c = 0; c < CLASS_IDS.length; c++) {
            if (String.valueOf(CLASS_IDS[c]).equals(classId)) title = CLASS_NAMES[c];
        }
        data.addProperty("TDK_title", title);
        data.addProperty("TDK_keywords", keyword);
        data.addProperty("TDK_description", "共" + found.size() + "个模板");
        data.add("list", list);
        data.addProperty("total", (found.size() + pageSize - 1) / pageSize);
        return backend.ok(data);
    }

    private static boolean matches(Template t, String keyword) {
        if (t.title.toLowerCase(Locale.ROOT).contains(keyword)) return true;
        for (String tag : t.tags) {
            if (tag.toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    /** kinds like "pic_gif_movie": pic takes posters, PPT and H5; empty takes all. */
    private static boolean ofKinds(Template t, String kinds) {
        if (kinds.isEmpty()) return true;
        String kind = t.templateType == 2 ? "gif" : t.templateType == 4 ? "movie" : "pic";
        return Arrays.asList(kinds.split("_")).contains(kind);
    }

    private static List<String> values(String text) {
        List<String> values = new ArrayList<>();
        for (String value : text.split(",")) {
            if (!value.trim().isEmpty()) values.add(value.trim());
        }
        return values;
    }

    /** sortType 1: newest first; 2: most downloaded first; else the catalogue's order. */
    private static void sort(List<Template> list, String sortType) {
        if ("1".equals(sortType)) list.sort(Comparator.comparing((Template t) -> t.created).reversed());
        if ("2".equals(sortType)) list.sort(Comparator.comparingInt((Template t) -> t.downloads).reversed());
    }

    /** Hot words (HomeSearchBean): themes and class names, by the downloads of their templates. */
    private MockResponse hotWords(Backend.Call call) {
        List<String> words = new ArrayList<>(Arrays.asList(THEMES));
        words.addAll(Arrays.asList(CLASS_NAMES));
        Map<String, Integer> heat = new HashMap<>();
        for (String word : words) {
            int sum = 0;
            for (Template t : templates) {
                if (matches(t, word.toLowerCase(Locale.ROOT))) sum += t.downloads;
            }
            heat.put(word, sum);
        }
        words.sort(Comparator.comparingInt((String w) -> heat.get(w)).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < words.size(); i++) {
            JsonObject word = new JsonObject();
            word.addProperty("title", words.get(i));
            word.addProperty("index", i + 1);
            word.addProperty("isCheck", false);
            list.add(word);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return backend.ok(data);
    }

    /** "猜你想要" for a keyword (ExpectListBean): templates sharing a character with it, else the most downloaded. */
    private MockResponse expectList(Backend.Call call) {
        String keyword = call.param("keyword").toLowerCase(Locale.ROOT);
        List<Template> like = new ArrayList<>();
        for (Template t : templates) {
            for (char ch : keyword.toCharArray()) {
                if (t.title.toLowerCase(Locale.ROOT).indexOf(ch) >= 0) {
                    like.add(t);
                    break;
                }
            }
        }
        if (like.isEmpty()) like.addAll(templates);
        sort(like, "2");
        JsonArray list = new JsonArray();
        for (Template t : like.subList(0, Math.min(6, like.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", t.id);
            item.addProperty("title", t.title);
            item.addProperty("preview", previews(t));
            item.addProperty("templateType", t.templateType);
            item.addProperty("width", t.width);
            item.addProperty("height", t.height);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return backend.ok(data);
    }

    /** Collects (status 1) or uncollects (2) template tid; a visitor is asked to log in. */
    private MockResponse fav(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null || !session.user.registered) {
            return backend.fail(200, 40001, Backend.EXPIRED);
        }
        if (!collect(session.user, Backend.toInt(call.param("tid")), "1".equals(call.param("status")))) {
            return backend.fail(200, 0, "模板不存在");
        }
        return backend.ok(new JsonObject());
    }

    /** One page of the user's collected templates, oldest first (CollectListBean); a visitor is asked to log in. */
    private MockResponse favList(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null || !session.user.registered) return backend.fail(200, 40001, Backend.EXPIRED);
        List<Integer> ids = collected(session.user);
        int pageSize = Math.max(1, Backend.toInt(call.param("pageSize")));
        int page = Math.max(1, Backend.toInt(call.param("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(ids.size(), page * pageSize); i++) {
            list.add(item(find(ids.get(i)), session.user));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return backend.ok(data);
    }

    // ---- preview and download ----

    /** Details of template {id} (ModelInfoData); checkLevel: the template is VIP-only and the user is not a VIP. */
    private MockResponse modelInfo(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        Template t = find(Backend.toInt(call.path.substring(call.path.lastIndexOf('/') + 1)));
        if (t == null) return backend.fail(200, 0, "模板不存在");
        JsonObject data = item(t, session.user);
        data.addProperty("pages", t.pages);
        data.addProperty("templId", t.id);
        data.addProperty("templLevel", t.vip ? 2 : 0);
        data.addProperty("checkLevel", t.vip && !session.user.isVip());
        return backend.ok(data);
    }

    /** Old API: the preview pages of template tid and its size, {"stat":1,"msg":{...}} (PreviewPicBean). */
    private MockResponse previewAndShare(Backend.Call call) {
        Template t = find(Backend.toInt(call.param("tid")));
        JsonObject body = new JsonObject();
        if (t == null) {
            body.addProperty("stat", 0);
            body.addProperty("msg", "模板不存在");
            return backend.json(200, body);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("width", t.width);
        msg.addProperty("height", t.height);
        msg.addProperty("widthPer", 1);
        msg.addProperty("heightPer", (double) t.height / t.width);
        msg.addProperty("preview", previews(t));
        body.addProperty("stat", 1);
        body.add("msg", msg);
        return backend.json(200, body);
    }

    /** Whether the session's user has bound a phone (PhoneBean); the number is shown masked. */
    private MockResponse bindPhone(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        String phone = session.user.phone;
        JsonObject data = new JsonObject();
        data.addProperty("isBind", !phone.isEmpty());
        data.addProperty("tel", phone.isEmpty() ? "" : phone.substring(0, 3) + "****" + phone.substring(7));
        return backend.ok(data);
    }

    private Downloads downloads(Backend.User user) {
        Downloads d = downloads.computeIfAbsent(user.id, k -> new Downloads());
        if (!d.day.equals(LocalDate.now())) {
            d.day = LocalDate.now();
            d.used = 0;
        }
        return d;
    }

    /** Downloads left today; an H5 publish uses one too. */
    int left(Backend.User user) {
        return (user.isVip() ? VIP_DOWNLOADS : FREE_DOWNLOADS) - downloads(user).used;
    }

    /** Uses one of today's downloads (an H5 publish). */
    void use(Backend.User user) {
        downloads(user).used++;
    }

    /** Downloads and publishes left today (downLoadCountBean, publishNumBean). */
    private MockResponse downloadCount(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        Backend.User user = session.user;
        JsonObject data = new JsonObject();
        data.addProperty("downloadCnt", left(user));
        data.addProperty("movieCnt", user.isVip() ? VIP_DOWNLOADS : 0);
        data.addProperty("publishCnt", left(user));
        data.addProperty("vipKind", user.isVip() ? Backend.vipName(user.vipKind) : "普通用户");
        return backend.ok(data);
    }

    /**
     * Applies to download template utid in format: a logged-in user, a template the user may have (VIP-only ones
     * for VIPs), enough downloads left; a non-VIP who downloaded in the last minutes types a picture code first.
     */
    private MockResponse downloadApply(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null || !session.user.registered) return backend.fail(200, 40001, Backend.EXPIRED);
        Backend.User user = session.user;
        Template t = find(Backend.toInt(call.param("utid")));
        if (t == null) return backend.fail(200, 0, "模板不存在");
        if (t.vip && !user.isVip()) return backend.fail(200, 0, "VIP模板，开通VIP后可下载");
        Downloads d = downloads(user);
        if (left(user) < t.pages) {
            return backend.fail(200, 0, "今日下载次数已用完");
        }
        if (!user.isVip() && System.currentTimeMillis() - d.last < FREQUENT_MILLIS) {
            PicCode pic = picCodes.get(session.authKey);
            if (call.param("idKey").isEmpty()) return backend.fail(200, 0, "您下载过于频繁，请输入验证码");
            if (pic == null || !pic.verified || !pic.idKey.equals(call.param("idKey")) || !pic.code.equals(call.param("code"))) {
                return backend.fail(200, 0, "验证码输错啦，请刷新后重试");
            }
            picCodes.remove(session.authKey);
        }
        d.used += t.pages;
        d.last = System.currentTimeMillis();
        d.jobs.put(t.id, "png".equals(call.param("format")) ? "png" : "jpg");
        t.downloads++;
        return backend.ok(new JsonObject());
    }

    /**
     * The render job of template utid (DownLoadBean): stat 12 with the file, or for several pages a zip path with
     * each page in pathAll. Files are served under download/com/: the app cuts a zip path after its "com" host.
     */
    private MockResponse downloadCheck(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        Template t = find(Backend.toInt(call.param("utid")));
        String format = t == null ? null : downloads(session.user).jobs.get(t.id);
        if (format == null) return backend.fail(200, 0, "没有下载任务");
        JsonArray pathAll = new JsonArray();
        for (int page = 1; page <= t.pages; page++) {
            pathAll.add(t.id + "-" + page + "." + format);
        }
        JsonObject job = new JsonObject();
        job.addProperty("stat", 12);
        job.add("pathAll", pathAll);
        JsonObject data = new JsonObject();
        data.addProperty("path", backend.base() + "download/com/" + (t.pages > 1 ? t.id + ".zip" : pathAll.get(0).getAsString()));
        data.add("jobObj", job);
        return backend.ok(data);
    }

    /** A new picture code for the session (GetPicCodeBean): its idKey and the address of its image. */
    private MockResponse picCode(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        PicCode pic = new PicCode();
        pic.idKey = backend.token();
        pic.code = digits();
        picCodes.put(session.authKey, pic);
        JsonObject data = new JsonObject();
        data.addProperty("idKey", pic.idKey);
        data.addProperty("img", backend.base() + "v4/captcha/img/");
        return backend.ok(data);
    }

    /** The image of the session's picture code; reload=1 draws new digits for the same idKey. */
    private MockResponse picCodeImage(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        PicCode pic = session == null ? null : picCodes.get(session.authKey);
        if (pic == null) return backend.fail(404, 404, "no picture code");
        if ("1".equals(call.param("reload"))) {
            pic.code = digits();
            pic.verified = false;
        }
        lastPicCode = pic.code;
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x333333));
        // Each digit in seven segments: a top, b top right, c bottom right, d bottom, e bottom left, f top left, g middle.
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{2, 0, 14, 3}, {15, 2, 3, 18}, {15, 22, 3, 18}, {2, 39, 14, 3}, {0, 22, 3, 18}, {0, 2, 3, 18}, {2, 19, 14, 3}};
        for (int i = 0; i < pic.code.length(); i++) {
            int bits = segments[pic.code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) g.fillRect(12 + i * 26 + rects[s][0], 3 + rects[s][1], rects[s][2], rects[s][3]);
            }
        }
        g.dispose();
        return picture(image, "png");
    }

    /** Checks the typed code against the session's picture code idKey. */
    private MockResponse verifyPicCode(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        PicCode pic = session == null ? null : picCodes.get(session.authKey);
        if (pic == null || !pic.idKey.equals(call.param("idKey")) || !pic.code.equals(call.param("code"))) {
            return backend.fail(200, 0, "验证码输错啦，请刷新后重试");
        }
        pic.verified = true;
        return backend.ok(new JsonObject());
    }

    /** Four digits 1-9 (no 0, so that "0000" is always wrong). */
    private String digits() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(1 + random.nextInt(9));
        return code.toString();
    }

    // ---- scenes and albums ----

    /**
     * Scene {id} (1.. one per theme; ScenesNewDataBean): nine recommendations (six classes, then the theme's subject,
     * whose xcxLink says "null" for the class) and one album per class group with the theme's templates.
     */
    private MockResponse scene(Backend.Call call) {
        int s = Backend.toInt(call.param("id"));
        if (s < 1 || s > THEMES.length) return backend.fail(200, 0, "场景不存在");
        Backend.Session session = backend.sessionOf(call);
        String theme = THEMES[s - 1];
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(s));
        info.addProperty("title", theme + "场景");
        JsonArray recs = new JsonArray();
        for (int r = 0; r < 9; r++) {
            JsonObject rec = new JsonObject();
            boolean subject = r >= 6;
            rec.addProperty("id", String.valueOf(s * 10 + r));
            rec.addProperty("sid", String.valueOf(s));
            rec.addProperty("title", subject ? theme + KINDS[r - 4] + "专题" : theme + CLASS_NAMES[r]);
            rec.addProperty("img", subject ? "" : image(first(theme, CLASS_IDS[r]) + "-s.jpg"));
            rec.addProperty("xcxLink", "scene," + theme + "," + (subject ? "null" : CLASS_IDS[r]) + "," + (subject ? s * 10 + r - 4 : s));
            rec.addProperty("selected", false);
            recs.add(rec);
        }
        JsonArray albums = new JsonArray();
        for (int a = 0; a < ALBUM_TITLES.length; a++) {
            JsonArray list = new JsonArray();
            for (Template t : templates) {
                if (t.tags.contains(theme) && contains(ALBUM_CLASSES[a], t.classId)) list.add(infoBean(t, session));
            }
            JsonObject albumData = new JsonObject();
            albumData.add("info", list);
            albumData.addProperty("title", ALBUM_TITLES[a]);
            JsonObject album = new JsonObject();
            album.addProperty("id", String.valueOf(s * 10 + a));
            album.addProperty("sid", String.valueOf(s));
            album.addProperty("title", ALBUM_TITLES[a]);
            album.add("albumData", albumData);
            albums.add(album);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("sceneRecList", recs);
        data.add("sceneAlbumList", albums);
        return backend.ok(data);
    }

    /** All of scene {id}'s albums ("more"; ScenceNewsMoreBean): per album, every theme's templates, a row per class. */
    private MockResponse sceneMore(Backend.Call call) {
        if (Backend.toInt(call.param("id")) < 1 || Backend.toInt(call.param("id")) > THEMES.length) {
            return backend.fail(200, 0, "场景不存在");
        }
        JsonArray titles = new JsonArray();
        JsonArray pagesOfRows = new JsonArray();
        for (int a = 0; a < ALBUM_TITLES.length; a++) {
            titles.add(ALBUM_TITLES[a]);
            JsonArray rows = new JsonArray();
            for (int classId : ALBUM_CLASSES[a]) {
                JsonArray list = new JsonArray();
                for (Template t : templates) {
                    if (t.classId == classId) {
                        JsonObject item = item(t, null);
                        item.addProperty("imgUrl", image(t.id + "-1.jpg"));
                        item.addProperty("pages", String.valueOf(t.pages));
                        list.add(item);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("title", className(classId));
                row.add("list", list);
                rows.add(row);
            }
            pagesOfRows.add(rows);
        }
        JsonObject data = new JsonObject();
        data.add("titleList", titles);
        data.add("templateList", pagesOfRows);
        return backend.ok(data);
    }

    /** Subject {id} = scene*10 + kind (SingleScenceBean): the theme's templates of that kind, a row per class. */
    private MockResponse subject(Backend.Call call) {
        int id = Backend.toInt(call.param("id"));
        int s = id / 10;
        int kind = id % 10;
        if (s < 1 || s > THEMES.length || kind < 1 || kind >= KINDS.length) return backend.fail(200, 0, "专题不存在");
        String theme = THEMES[s - 1];
        JsonArray rows = new JsonArray();
        for (int c = 0; c < CLASS_IDS.length; c++) {
            JsonArray list = new JsonArray();
            for (Template t : templates) {
                if (t.classId == CLASS_IDS[c] && t.templateType == kind && t.tags.contains(theme)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Id", String.valueOf(t.id));
                    item.addProperty("Title", t.title);
                    item.addProperty("TemplateType", t.templateType);
                    item.addProperty("Width", String.valueOf(t.width));
                    item.addProperty("Height", String.valueOf(t.height));
                    item.addProperty("Pages", String.valueOf(t.pages));
                    item.addProperty("ImgUrl", image(t.id + "-1.jpg"));
                    item.addProperty("Preview", previews(t));
                    item.addProperty("tagUrl", t.vip ? image("vip.png") : "");
                    item.addProperty("tagWidth", t.vip ? 30 : 0);
                    item.addProperty("tagHeight", t.vip ? 15 : 0);
                    list.add(item);
                }
            }
            if (list.size() == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("title", CLASS_NAMES[c]);
            row.add("list", list);
            rows.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(id));
        info.addProperty("title", theme + KINDS[kind] + "专题");
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("dataTypeList", rows);
        return backend.ok(data);
    }

    /** Album {id} (RecruitInviteBean): a class by its id, or Recruitment / InvitationLetter; its templates of the kinds asked. */
    private MockResponse album(Backend.Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1);
        int classId = NAMED_ALBUMS.getOrDefault(key, Backend.toInt(key));
        String name = className(classId);
        if (name == null) return backend.fail(200, 0, "合集不存在");
        Backend.Session session = backend.sessionOf(call);
        JsonArray detail = new JsonArray();
        for (Template t : templates) {
            if (t.classId == classId && ofKinds(t, call.param("templateType"))) {
                detail.add(item(t, session == null ? null : session.user));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", classId);
        data.addProperty("title", name + "合集");
        data.addProperty("keyword", name);
        data.add("detail", detail);
        return backend.ok(data);
    }

    private JsonObject infoBean(Template t, Backend.Session session) {
        JsonObject item = item(t, session == null ? null : session.user);
        item.addProperty("imgUrl", image(t.id + "-1.jpg"));
        item.addProperty("width", String.valueOf(t.width));
        item.addProperty("height", String.valueOf(t.height));
        item.addProperty("pages", String.valueOf(t.pages));
        return item;
    }

    private int first(String theme, int classId) {
        for (Template t : templates) {
            if (t.classId == classId && t.tags.contains(theme)) return t.id;
        }
        return templates.get(0).id;
    }

    private static String className(int classId) {
        for (int c = 0; c < CLASS_IDS.length; c++) {
            if (CLASS_IDS[c] == classId) return CLASS_NAMES[c];
        }
        return null;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    // ---- images ----

    /** The pages' preview images, comma-separated. */
    private String previews(Template t) {
        StringBuilder list = new StringBuilder();
        for (int page = 1; page <= t.pages; page++) {
            list.append(page > 1 ? "," : "").append(image(t.id + "-" + page + ".jpg"));
        }
        return list.toString();
    }

    private String image(String name) {
        return backend.base() + "img/" + name;
    }

    /** img/{id}-{page}.jpg (s: small), img/vip.png: a picture a tenth of the template's size, in the template's colour. */
    private MockResponse image(Backend.Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (name.equals("vip.png")) return picture(filled(30, 15, 0xE8B04A), "png");
        Template t = find(Backend.toInt(name.split("[-.]")[0]));
        if (t == null) return backend.fail(404, 404, "no such image: " + name);
        return picture(filled(t.width / 10, t.height / 10, colour(t)), "jpg");
    }

    /** download/com/{id}-{page}.{jpg|png}: the rendered page, a quarter of the template's size. */
    private MockResponse file(Backend.Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        Template t = find(Backend.toInt(name.split("[-.]")[0]));
        if (t == null) return backend.fail(404, 404, "no such file: " + name);
        return picture(filled(t.width / 4, t.height / 4, colour(t)), name.endsWith(".png") ? "png" : "jpg");
    }

    private static int colour(Template t) {
        return Color.HSBtoRGB((t.id * 0.137f) % 1f, 0.5f, 0.9f) & 0xFFFFFF;
    }

    private static BufferedImage filled(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    private static MockResponse picture(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "png".equals(format) ? "image/png" : "image/jpeg")
                .setBody(new Buffer().write(out.toByteArray()));
    }
}

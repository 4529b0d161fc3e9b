// Part of the backend stand-in: the user's designs, H5 pages and their data. The Backend makes it, and it routes its own endpoints.
// Designs are made on the web site (make); the app lists, renames, copies and deletes them, previews and publishes
// H5 pages. A published page is served under /h5/{id}; its script reports views, form entries and shares.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class Designs {
    /** Kinds by templateType, as the web site names them and as the list's type filter names them. */
    private static final String[] KINDS = {"", "海报", "动图", "PPT", "视频", "H5", "", "长页H5"};
    private static final String[] FILTERS = {"", "pic", "gif", "ppt", "movie", "h5", "", "lh5"};
    /** Width, height and pages (a video's length in ms) of a new design, by templateType. */
    private static final int[][] SIZES = {{}, {900, 1600, 1}, {800, 800, 1}, {1920, 1080, 5}, {1080, 1920, 15000},
            {640, 1008, 3}, {}, {640, 2400, 1}};
    private static final String[] PAGE_TURNS = {"", "上下翻页", "左右翻页", "翻书翻页", "卡片翻页"};

    /** One visitor's report from a published page: a view, a form entry or a share. */
    private static final class Report {
        final LocalDate day = LocalDate.now();
        final String visitor;
        final Map<String, String> fields;

        Report(String visitor, Map<String, String> fields) {
            this.visitor = visitor;
            this.fields = fields;
        }
    }

    private static final class Design {
        final int id;
        final Backend.User owner;
        final int type;
        String title;
        String updated = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        /** H5 settings: page turn (1..4), page numbers, autoplay, loop; published pages are served. */
        int pageType = 1;
        boolean pageNum = true;
        boolean auto;
        boolean loop = true;
        boolean published;
        final List<Report> views = new ArrayList<>();
        final List<Report> forms = new ArrayList<>();
        final List<Report> shares = new ArrayList<>();

        Design(int id, Backend.User owner, int type, String title) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.title = title;
        }
    }

    private final Backend backend;
    private final Map<Integer, Design> designs = new HashMap<>();
    private int nextId = 5001;

    Designs(Backend backend) {
        this.backend = backend;
        backend.route("GET /v4/templ/utemplList", this::list);
        backend.route("GET /v4/visitor/utemplList", this::list);
        backend.route("DELETE /v4/userTmpl/delete", this::delete);
        backend.route("DELETE /v4/visitor/userTmpl/delete", this::delete);
        backend.route("POST /v4/userTmpl/copy", this::copy);
        backend.route("PUT /v4/userTmpl/title/modify", this::rename);
        backend.route("POST /h5-share/h5-preview", this::preview);
        backend.route("POST /v4/user/tmpl/h5/publish", this::publish);
        backend.route("GET /v4/user/tmpl/h5/baseData", this::browseData);
        backend.route("GET /v4/user/tmpl/h5/formData", this::formData);
        backend.route("POST /v4/check/prohibited/words", this::checkWords);
        backend.route("GET /designs/*", this::picture);
        backend.route("GET /h5/*", this::page);
        backend.route("GET /h5/view/*", call -> report(call, d -> d.views));
        backend.route("GET /h5/form/*", call -> report(call, d -> d.forms));
        backend.route("GET /h5/share/*", call -> report(call, d -> d.shares));
    }

    /** The user makes a design of that kind (海报, 动图, PPT, 视频, H5, 长页H5) on the web site; its id. */
    public int make(Backend.User user, String kind, String title) {
        synchronized (backend) {
            int type = Arrays.asList(KINDS).indexOf(kind);
            if (type <= 0) {
                throw new IllegalArgumentException("No such kind of design: " + kind);
            }
            Design design = new Design(nextId++, user, type, title);
            designs.put(design.id, design);
            return design.id;
        }
    }

    /** As make(user, ...), for the account that bound phone; 0 when none did. */
    public int make(String phone, String kind, String title) {
        synchronized (backend) {
            Backend.User user = backend.phones.get(phone);
            return user == null ? 0 : make(user, kind, title);
        }
    }

    /** One page of the session user's designs of the types the filter names, newest first (LoginUserTemBeanNew). */
    private MockResponse list(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) {
            return backend.fail(200, 40001, Backend.EXPIRED);
        }
        List<String> filter = Arrays.asList(call.param("type").split("_"));
        List<Design> mine = new ArrayList<>();
        for (Design design : designs.values()) {
            if (design.owner == session.user && filter.contains(FILTERS[design.type])) {
                mine.add(design);
            }
        }
        mine.sort((a, b) -> b.id - a.id);
        int size = Math.max(1, Backend.toInt(call.param("pageSize")));
        int from = Math.max(0, Backend.toInt(call.param("page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (Design design : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            list.add(item(design));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", mine.size());
        data.add("list", list);
        return backend.ok(data);
    }

    private JsonObject item(Design design) {
        int[] size = SIZES[design.type];
        JsonObject item = new JsonObject();
        item.addProperty("id", design.id);
        item.addProperty("title", design.title);
        item.addProperty("preview", backend.base() + "designs/" + design.id + ".png");
        item.addProperty("small", backend.base() + "designs/" + design.id + ".png");
        item.addProperty("shareLink", design.published ? link(design) : "");
        item.addProperty("templateType", design.type);
        item.addProperty("width", size[0]);
        item.addProperty("height", size[1]);
        item.addProperty("pages", size[2]);
        item.addProperty("pv", design.views.size());
        item.addProperty("form", design.forms.size());
        item.addProperty("checkStatus", design.published ? 4 : 0);
        item.addProperty("created", design.updated);
        return item;
    }

    /** The session user's design that the request's utid names, or null. */
    private Design owned(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        Design design = designs.get(Backend.toInt(call.param("utid")));
        return session == null || design == null || design.owner != session.user ? null : design;
    }

    private MockResponse delete(Backend.Call call) {
        Design design = owned(call);
        if (design == null) {
            return backend.fail(200, 0, "作品不存在");
        }
        designs.remove(design.id);
        return backend.ok(new JsonObject());
    }

    /** A copy of the design, named as a copy; its id (CopyTemBeanNew). */
    private MockResponse copy(Backend.Call call) {
        Design design = owned(call);
        if (design == null) {
            return backend.fail(200, 0, "作品不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userTemplateId", make(design.owner, KINDS[design.type], design.title + "-副本"));
        return backend.ok(data);
    }

    private MockResponse rename(Backend.Call call) {
        Design design = owned(call);
        String title = call.param("title").trim();
        if (design == null || title.isEmpty()) {
            return backend.fail(200, 0, design == null ? "作品不存在" : "标题不能为空");
        }
        design.title = title;
        design.updated = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return backend.ok(new JsonObject());
    }

    /** What the session user may still download or publish today (publishNumBean, downLoadCountBean). */
    /** An isUpdate request saves the settings it carries on the H5 design. */
    private static void settings(Backend.Call call, Design design) {
        if (Boolean.parseBoolean(call.param("isUpdate"))) {
            design.pageType = Math.max(1, Math.min(4, Backend.toInt(call.param("pageType"))));
            design.pageNum = Boolean.parseBoolean(call.param("isPageNum"));
            design.auto = Boolean.parseBoolean(call.param("isAuto"));
            design.loop = Boolean.parseBoolean(call.param("isLoop"));
        }
    }

    /** The H5 design's (or catalogue H5 template's) page with its settings, for the editor's preview (old API: ShareLinkBean's data.html). */
    private MockResponse preview(Backend.Call call) {
        Design design = owned(call);
        Catalogue.Template template = backend.catalogue.find(Backend.toInt(call.param("utid")));
        if (design == null && template != null && template.templateType == 5) {
            design = new Design(template.id, null, 5, template.title);
        }
        if (design == null) {
            return backend.fail(200, 0, "作品不存在");
        }
        settings(call, design);
        JsonObject data = new JsonObject();
        data.addProperty("html", html(design));
        return backend.ok(data);
    }

    /** Publishes the H5 design with its settings, using one of today's counts; its link (saveH5TmplBean). */
    private MockResponse publish(Backend.Call call) {
        Design design = owned(call);
        if (design == null || design.type != 5 && design.type != 7) {
            return backend.fail(200, 0, "作品不存在");
        }
        if (backend.catalogue.left(design.owner) <= 0) {
            return backend.fail(200, 0, "今日发布次数已用完");
        }
        backend.catalogue.use(design.owner);
        settings(call, design);
        design.published = true;
        JsonObject data = new JsonObject();
        data.addProperty("utid", String.valueOf(design.id));
        data.addProperty("checkStatus", "4");
        data.addProperty("title", design.title);
        data.addProperty("desc", KINDS[design.type] + "作品，共" + SIZES[design.type][2] + "页");
        data.addProperty("cover", backend.base() + "designs/" + design.id + ".png");
        data.addProperty("shareLink", link(design));
        data.addProperty("templId", "0");
        data.addProperty("templateType", String.valueOf(design.type));
        return backend.ok(data);
    }

    /** Today's and total views, visitors, form entries and shares of the H5 page (BrowseBaseData). */
    private MockResponse browseData(Backend.Call call) {
        Design design = owned(call);
        if (design == null) {
            return backend.fail(200, 0, "作品不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("pv", today(design.views).size());
        data.addProperty("uv", visitors(today(design.views)));
        data.addProperty("form", today(design.forms).size());
        data.addProperty("send", today(design.shares).size());
        data.addProperty("pvTotal", design.views.size());
        data.addProperty("uvTotal", visitors(design.views));
        data.addProperty("formTotal", design.forms.size());
        data.addProperty("sendTotal", design.shares.size());
        return backend.ok(data);
    }

    private static List<Report> today(List<Report> reports) {
        List<Report> today = new ArrayList<>();
        for (Report report : reports) {
            if (report.day.equals(LocalDate.now())) {
                today.add(report);
            }
        }
        return today;
    }

    private static int visitors(List<Report> reports) {
        Set<String> visitors = new HashSet<>();
        for (Report report : reports) {
            visitors.add(report.visitor);
        }
        return visitors.size();
    }

    /** The form entries that visitors sent from the H5 page, oldest first (FormDataBean). */
    private MockResponse formData(Backend.Call call) {
        Design design = owned(call);
        if (design == null) {
            return backend.fail(200, 0, "作品不存在");
        }
        JsonArray list = new JsonArray();
        for (Report entry : design.forms) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"name", "phone", "email"}) {
                item.addProperty(field, entry.fields.getOrDefault(field, ""));
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return backend.ok(data);
    }

    /** The share title and description (each a "words" value) must hold no prohibited word. */
    private MockResponse checkWords(Backend.Call call) {
        for (String word : new String[]{"赌博", "诈骗", "色情", "毒品"}) {
            if (call.param("words").contains(word)) {
                return backend.fail(200, 0, "内容包含违禁词：" + word);
            }
        }
        return backend.ok(new JsonObject());
    }

    /** The design's picture: its size scaled down, a band in its kind's colour over white. */
    private MockResponse picture(Backend.Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        Design design = designs.get(Backend.toInt(name.replace(".png", "")));
        if (design == null) {
            return backend.fail(404, 404, "no such picture: " + name);
        }
        int[] size = SIZES[design.type];
        int width = 180;
        int height = width * size[1] / size[0];
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int band = Color.HSBtoRGB(design.type / 8f, 0.7f, 0.95f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, y < height / 3 ? band : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    private String link(Design design) {
        return backend.base() + "h5/" + design.id;
    }

    /** The published H5 page, as a visitor's browser gets it. */
    private MockResponse page(Backend.Call call) {
        Design design = designs.get(Backend.toInt(call.path.substring(call.path.lastIndexOf('/') + 1)));
        if (design == null || !design.published) {
            return Backend.html(404, "<!doctype html><html><body><h3>页面不存在或未发布</h3></body></html>");
        }
        return Backend.html(200, html(design));
    }

    /** What a published page's script reports for its visitor (a view, a form entry, a share): the count so far. */
    private MockResponse report(Backend.Call call, Function<Design, List<Report>> kind) {
        Design design = designs.get(Backend.toInt(call.path.substring(call.path.lastIndexOf('/') + 1)));
        if (design == null || !design.published) {
            return backend.fail(404, 404, "页面不存在或未发布");
        }
        List<Report> reports = kind.apply(design);
        reports.add(new Report(call.param("visitor"), new HashMap<>(call.params)));
        JsonObject data = new JsonObject();
        data.addProperty("count", reports.size());
        return backend.ok(data);
    }

    /**
     * The H5 page: one section a page (with its number when shown), the form on the last, and the settings that
     * its script reads (page turn, autoplay, loop); the script reports the view with the visitor's id.
     */
    private String html(Design design) {
        String title = Backend.escape(design.title);
        int pages = SIZES[design.type][2];
        StringBuilder html = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body>");
        for (int page = 1; page <= pages; page++) {
            html.append("<section><h3>").append(title).append("</h3>")
                    .append(design.pageNum ? "<p>" + page + "/" + pages + "</p>" : "").append("</section>");
        }
        html.append("<form action=\"/h5/form/").append(design.id).append("\">")
                .append("<input type=\"hidden\" name=\"visitor\"><input name=\"name\"><input name=\"phone\">")
                .append("<input name=\"email\"><button>提交</button></form>")
                .append("<script>var h5 = {id: ").append(design.id).append(", pageTurn: '")
                .append(PAGE_TURNS[design.pageType]).append("', autoplay: ").append(design.auto)
                .append(", loop: ").append(design.loop).append("};\nvar visitor = localStorage.visitor")
                .append(" || (localStorage.visitor = Math.random().toString(36).slice(2));\n")
                .append("document.forms[0].visitor.value = visitor;\n")
                .append("new Image().src = '/h5/view/' + h5.id + '?visitor=' + visitor;</script></body></html>");
        return html.toString();
    }
}

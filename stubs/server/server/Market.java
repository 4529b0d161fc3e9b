// Part of the backend stand-in: daily signs, hot points and topics. The Backend makes it, and it routes its own endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import server.Backend.Call;
import server.Backend.Session;

final class Market {
    /** The sign classes (the market's tabs and hot points): name, colour of its pictures, days of signs it holds. */
    private static final String[] CLASSES = {"早安", "晚安", "励志"};
    private static final int[] COLOURS = {0xFF9F43, 0x4B6CB7, 0x2ECC71};
    private static final int[] DAYS = {23, 12, 7};
    /** The topics: title, subtitle, then the themes of the catalogue's templates that its tabs gather. */
    private static final String[][] TOPICS = {
        {"节日营销", "春节、中秋，一站做齐", "春节", "中秋"},
        {"开业促销", "开张大吉，活动海报", "开业", "促销"},
        {"婚礼生日", "请柬与祝福", "婚礼", "生日"}};
    private static final String[] LINES = {
        "新的一天，从一杯热茶开始。", "慢慢来，比较快。", "把日子过成喜欢的样子。", "今天也要好好吃饭。", "心里有光，脚下有路。"};

    /** One daily sign: its class, its day, its picture's size and text; how often it was shared. */
    private static final class Sign {
        final int id;
        final int classId;
        final LocalDate day;
        final int width;
        final int height;
        final String content;
        int share;

        Sign(int id, int classId, LocalDate day, int width, int height, String content) {
            this.id = id;
            this.classId = classId;
            this.day = day;
            this.width = width;
            this.height = height;
            this.content = content;
        }
    }

    private final Backend backend;
    /** Every sign, newest day first within each class. */
    private final List<Sign> signs = new ArrayList<>();
    /** Per user id: the ids of the signs collected, in the order collected. */
    private final Map<String, List<Integer>> collected = new HashMap<>();
    /** Users (ids) who received the market's coupon. */
    private final Set<String> couponTaken = new HashSet<>();

    Market(Backend backend) {
        this.backend = backend;
        int id = 1;
        for (int c = 0; c < CLASSES.length; c++) {
            for (int d = 0; d < DAYS[c]; d++) {
                LocalDate day = LocalDate.now().minusDays(d);
                int[] size = d % 3 == 0 ? new int[] {600, 900} : d % 3 == 1 ? new int[] {600, 600} : new int[] {900, 600};
                String text = CLASSES[c] + " · " + day.getMonthValue() + "月" + day.getDayOfMonth() + "日："
                        + LINES[(id + c) % LINES.length];
                signs.add(new Sign(id++, c + 1, day, size[0], size[1], text));
            }
        }
        backend.route("GET /v4/solution/hot/list", this::classes);
        backend.route("GET /v4/solution/content/list", this::classSigns);
        backend.route("GET /v4/solution/fav/list", this::collectedSigns);
        backend.route("POST /v4/solution/fav", this::collect);
        backend.route("POST /v4/solution/share/add", this::share);
        backend.route("POST /v4/pay/coupon/receive", this::coupon);
        backend.route("GET /v4/solution/collect/detail", this::topic);
        backend.route("GET /market/*", this::picture);
    }

    /** The sign classes, in order (HotClassBean). */
    private MockResponse classes(Call call) {
        JsonArray list = new JsonArray();
        for (int c = 0; c < CLASSES.length; c++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c + 1);
            item.addProperty("className", CLASSES[c]);
            item.addProperty("address", backend.base() + "market/class-" + (c + 1) + ".png");
            item.addProperty("sort", c + 1);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return backend.ok(data);
    }

    /** A page of one class's signs, newest day first (SocialMarkingBean): total is its number of pages. */
    private MockResponse classSigns(Call call) {
        int classId = Backend.toInt(call.param("class"));
        List<Sign> of = new ArrayList<>();
        int shares = 0;
        for (Sign sign : signs) {
            if (sign.classId == classId) {
                of.add(sign);
                shares += sign.share;
            }
        }
        return page(call, of, shares);
    }

    /** A page of the user's collected signs, last collected first (SocialMarkingBean). */
    private MockResponse collectedSigns(Call call) {
        Session session = backend.sessionOf(call);
        if (session == null || !session.user.registered) {
            return backend.fail(200, 40001, Backend.EXPIRED);
        }
        List<Sign> of = new ArrayList<>();
        for (int id : collected.getOrDefault(session.user.id, new ArrayList<>())) {
            of.add(0, signs.get(id - 1));
        }
        return page(call, of, 0);
    }

    private MockResponse page(Call call, List<Sign> of, int shares) {
        int size = Math.max(1, Backend.toInt(call.param("pageSize")));
        int from = (Math.max(1, Backend.toInt(call.param("page"))) - 1) * size;
        Session session = backend.sessionOf(call);
        List<Integer> mine = session == null ? new ArrayList<>() : collected.getOrDefault(session.user.id, new ArrayList<>());
        JsonArray list = new JsonArray();
        for (Sign sign : of.subList(Math.min(from, of.size()), Math.min(from + size, of.size()))) {
            list.add(item(sign, mine.contains(sign.id)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", (of.size() + size - 1) / size);
        data.addProperty("shares", shares);
        return backend.ok(data);
    }

    private JsonObject item(Sign sign, boolean fav) {
        String picture = backend.base() + "market/sign-" + sign.id + ".png";
        JsonObject item = new JsonObject();
        item.addProperty("id", sign.id);
        item.addProperty("class", String.valueOf(sign.classId));
        item.addProperty("title", CLASSES[sign.classId - 1]);
        item.addProperty("typeImg", backend.base() + "market/class-" + sign.classId + ".png");
        item.addProperty("content", sign.content);
        item.addProperty("address", picture);
        item.addProperty("preview", picture);
        item.addProperty("sample", picture);
        item.addProperty("created", sign.day.toString());
        item.addProperty("createTimeStamp", String.valueOf(
                sign.day.atTime(8, 0).atZone(ZoneId.systemDefault()).toEpochSecond()));
        item.addProperty("widthA", sign.width);
        item.addProperty("heightA", sign.height);
        item.addProperty("widthT", sign.width);
        item.addProperty("heightT", sign.height);
        item.addProperty("share", sign.share);
        item.addProperty("isFav", fav);
        return item;
    }

    /** Collects (status 1) or uncollects (status 0) the sign sid for a signed-in user (RiqianShoucangBean). */
    private MockResponse collect(Call call) {
        Session session = backend.sessionOf(call);
        if (session == null || !session.user.registered) {
            return backend.fail(200, 40001, Backend.EXPIRED);
        }
        int id = Backend.toInt(call.param("sid"));
        if (id < 1 || id > signs.size()) {
            return backend.fail(200, 0, "日签不存在");
        }
        List<Integer> mine = collected.computeIfAbsent(session.user.id, key -> new ArrayList<>());
        mine.remove(Integer.valueOf(id));
        if ("1".equals(call.param("status"))) {
            mine.add(id);
        }
        return backend.ok(new JsonObject());
    }

    /** Counts a share of the sign id; data is its new count (UserShareBean). */
    private MockResponse share(Call call) {
        int id = Backend.toInt(call.param("id"));
        if (backend.sessionOf(call) == null) {
            return backend.fail(200, 40001, Backend.EXPIRED);
        }
        if (id < 1 || id > signs.size()) {
            return backend.fail(200, 0, "日签不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("share", ++signs.get(id - 1).share);
        return backend.ok(data);
    }

    /** The market's coupon: each user receives it once. */
    private MockResponse coupon(Call call) {
        Session session = backend.sessionOf(call);
        if (session == null) {
            return backend.fail(200, 40001, Backend.EXPIRED);
        }
        if (!couponTaken.add(session.user.id)) {
            return backend.fail(200, 0, "已领取过优惠券");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", session.user.id);
        data.addProperty("taken", couponTaken.size());
        return backend.ok(data);
    }

    /** A topic (PopularTopicsDataBean): a tab a theme, each with the catalogue's templates on that theme. */
    private MockResponse topic(Call call) {
        int pid = Backend.toInt(call.param("pid"));
        if (pid < 1 || pid > TOPICS.length) {
            return backend.fail(200, 0, "专题不存在");
        }
        Session session = backend.sessionOf(call);
        String[] topic = TOPICS[pid - 1];
        JsonArray kids = new JsonArray();
        for (int k = 2; k < topic.length; k++) {
            JsonArray list = new JsonArray();
            for (Catalogue.Template t : backend.catalogue.templates()) {
                if (t.tags.contains(topic[k])) {
                    JsonObject item = backend.catalogue.item(t, session == null ? null : session.user);
                    item.addProperty("tid", String.valueOf(t.id));
                    list.add(item);
                }
            }
            JsonObject kid = new JsonObject();
            kid.addProperty("cid", k - 1);
            kid.addProperty("name", topic[k]);
            kid.add("template", list);
            kids.add(kid);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pid", pid);
        data.addProperty("title", topic[0]);
        data.addProperty("subTitle", topic[1]);
        data.add("kid", kids);
        return backend.ok(data);
    }

    /** A sign's picture (sign-ID.png, its size, its class's colour) or a class's icon (class-ID.png). */
    private MockResponse picture(Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        int id = Backend.toInt(name.replaceAll("\\D", ""));
        BufferedImage image;
        if (name.startsWith("sign-") && id >= 1 && id <= signs.size()) {
            Sign sign = signs.get(id - 1);
            image = picture(sign.width, sign.height, COLOURS[sign.classId - 1]);
        } else if (name.startsWith("class-") && id >= 1 && id <= CLASSES.length) {
            image = picture(96, 96, COLOURS[id - 1]);
        } else {
            return backend.fail(404, 404, "no such picture: " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(out.toByteArray()));
    }

    /** One colour with a white band across the middle. */
    private static BufferedImage picture(int width, int height, int colour) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, y > height / 3 && y < height / 2 ? 0xFFFFFF : colour);
            }
        }
        return image;
    }
}

// Stand-in for the app's backend (its own server is not available): a local HTTP server on 127.0.0.1 that
// answers the app's endpoints from the request and from its own state (sessions it issued, switches, pages).
// New API answers {"stat":1,"data":...} (errors {"stat":N,"reason":...}); old API (/v2) answers {"stat":1,...fields}.
// Add an endpoint: one route(...) line in the constructor of its area's class (WebShell, Photos, ...) and one method.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class Backend {

    /** An account: a visitor (from /v4/visitor/userInfo) or a registered user (phone login or registerUser). */
    public static final class User {
        public final String id;
        public final String username;
        /** Bound phone number, "" when none. */
        public String phone = "";
        final boolean registered;
        int vipType;
        int vipKind;
        /** Last day of the VIP term, null when not a VIP. */
        LocalDate expire;
        String industry = "";
        String profession = "";
        String userSource = "";
        /** The day the account was made. */
        final LocalDate since = LocalDate.now();
        /** Banned by the service: its sessions are refused (40003) and its logins answer status true. */
        boolean banned;
        /** Cut-outs bought and not used yet (the matting quota). */
        int matting;
        /** The device registered after sign-in for the channel's install reports: "imei|oaid". */
        String device = "";

        User(String id, String username, boolean registered) {
            this.id = id;
            this.username = username;
            this.registered = registered;
        }

        boolean isVip() {
            return vipType > 0 && expire != null && !expire.isBefore(LocalDate.now());
        }
    }

    /** One issued session: the keys a client holds for a user. */
    public static final class Session {
        public final String authKey;
        public final String accessToken;
        public final User user;
        /** The session runs out at this time of the server's clock (40001 after it). */
        Instant expires;
        /** When the user signed in on another device, which revoked this session (40002); null while valid. */
        String revokedAt;

        Session(String authKey, String accessToken, User user) {
            this.authKey = authKey;
            this.accessToken = accessToken;
            this.user = user;
        }
    }

    /** The parts of a request an endpoint reads: query and form fields together in params. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    interface Route {
        MockResponse answer(Call call);
    }

    static final String EXPIRED = "登录状态已失效,请重新登录";
    /** How long an issued session lasts. */
    private static final Duration SESSION_LIFETIME = Duration.ofDays(30);

    private final MockWebServer server = new MockWebServer();
    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** "METHOD /path", or "METHOD /prefix/*" for paths that end in an id. */
    private final Map<String, Route> routes = new HashMap<>();
    /** Issued sessions by authKey. */
    final Map<String, Session> sessions = new HashMap<>();
    /** Registered users by bound phone number. */
    final Map<String, User> phones = new HashMap<>();
    /** The SMS gateway: the last code sent to each phone number, until it is used. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Agreement pages served under /page/{id}: id -> title. */
    private final Map<String, String> pages = new LinkedHashMap<>();
    private int nextUserId = 100001;
    /** Server switch: a first launch shows the industry/occupation screen. */
    private boolean industryFlag;
    /** Version of the published privacy policy; clients below it are asked to accept it again. 0: no update. */
    private int privacyVersion;
    /** VIP, credit and cut-out packages, orders and coupons; a test pays an order through it. */
    public final Orders orders;
    /** Time that passed on the server beyond the real clock (passTime). */
    private Duration passed = Duration.ZERO;
    private final Photos photos;
    /** The template catalogue, which the search hint counts and other areas read (templates, collections). */
    final Catalogue catalogue;
    /** Each user's designs and H5 pages; the user makes them on the web site (make). */
    public final Designs designs;

    /** The phone has lost its network (the host's part): every request is cut before it is answered. */
    public volatile boolean offline;

    public Backend() {
        pages.put("23", "用户协议");
        pages.put("56", "个人VIP授权协议");
        pages.put("15", "企业商用授权协议");
        pages.put("31", "活动规则");
        pages.put("79", "隐私政策");

        // An account that the service's operator banned before: its logins say so and its sessions are refused.
        User banned = new User("100000", "用户0000", true);
        banned.phone = "13700000000";
        banned.banned = true;
        phones.put(banned.phone, banned);

        route("GET /v4/popup/private", this::privacyInfo);
        route("GET /v4/visitor/userInfo", this::visitorUserInfo);
        route("GET /v4/templ/num", this::searchHint);
        route("GET /v2/change_usersource", this::changeUserSource);
        route("GET /v4/user/userInfoAlls", this::userInfoAlls);
        route("GET /v4/common/pop", this::commonPop);
        route("POST /v4/user/attribute", this::userAttribute);
        route("POST /v4/login/phoneValidCode", this::sendPhoneCode);
        route("POST /v4/login/phoneLogin", this::phoneLogin);
        route("POST /v4/app/emi/register", this::deviceRegister);
        route("GET /mobile/home", this::homePage);
        route("GET /page/*", this::agreementPage);
        // Each area's endpoints, in a class of its own.
        new WebShell(this);
        photos = new Photos(this);
        new Accounts(this);
        orders = new Orders(this);
        catalogue = new Catalogue(this);
        designs = new Designs(this);
        new Market(this);

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return offline ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : handle(request);
            }
        });
    }

    /** Listens on 127.0.0.1:port. */
    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public synchronized void setIndustryFlag(boolean on) {
        industryFlag = on;
    }

    /** The address of the app's bucket in the object storage, as the server's configuration names it. */
    public synchronized void setStorage(String address) {
        photos.storage = address;
    }

    /** The storage address of the uploaded picture with this resource id, or null. */
    public synchronized String picture(String id) {
        return photos.picture(id);
    }

    /** Cut-outs the session's user has bought (only a test sets it, as a purchase would). */
    public synchronized void setMatting(Session session, int count) {
        session.user.matting = count;
    }

    /**
     * A registered (logged-in) user, as the login endpoints would create it. vipType 0 means no VIP;
     * vipKind 0 personal, 1 company, 2 lifetime company; the VIP term ends vipDays from today.
     * The app holds the session through the returned authKey/accessToken and the user's id.
     */
    public synchronized Session registerUser(String username, int vipType, int vipKind, int vipDays) {
        User user = new User(String.valueOf(nextUserId++), username, true);
        user.vipType = vipType;
        user.vipKind = vipKind;
        user.expire = vipType > 0 ? LocalDate.now().plusDays(vipDays) : null;
        return issue(user);
    }

    /** The service's operator bans the account that bound phone; false when no account did. */
    public synchronized boolean ban(String phone) {
        User user = phones.get(phone);
        if (user != null) user.banned = true;
        return user != null;
    }

    /** Time passes on the server: sessions run out when their lifetime has passed. */
    public synchronized void passTime(Duration time) {
        passed = passed.plus(time);
    }

    /** The digits of the last picture code the server drew, or null (what the user reads off the image). */
    public synchronized String lastPicCode() {
        return catalogue.lastPicCode;
    }

    /** The session issued under authKey, or null. */
    public synchronized Session session(String authKey) {
        return sessions.get(authKey);
    }

    /** The last code that the SMS gateway sent to phone and that is not used yet, or null (the phone's inbox). */
    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    void route(String key, Route route) {
        routes.put(key, route);
    }

    /** A new session for user; a registered user's other sessions are revoked (one device at a time). */
    Session issue(User user) {
        Session session = new Session(token(), token(), user);
        session.expires = now().plus(SESSION_LIFETIME);
        String at = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        for (Session other : sessions.values()) {
            if (user.registered && other.user == user && other.revokedAt == null) other.revokedAt = at;
        }
        sessions.put(session.authKey, session);
        return session;
    }

    /** The session that the request's authKey (or auth_key) names, or null. */
    Session sessionOf(Call call) {
        Session session = sessions.get(call.param("authKey"));
        return session != null ? session : sessions.get(call.param("auth_key"));
    }

    /** Sends a new code to phone, as an SMS gateway does; false when phone is not a mobile number. */
    boolean sendSms(String phone) {
        return sendSms(phone, 6);
    }

    /** Sends a new code of that many digits to phone; false when phone is not a mobile number. */
    boolean sendSms(String phone, int digits) {
        if (!phone.matches("1\\d{10}")) {
            return false;
        }
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        smsCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是" + code + "，5分钟内有效。");
        return true;
    }

    /** Uses up the code sent to phone: true when code is the one sent. */
    boolean checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = HttpUrl.parse("http://127.0.0.1" + request.getPath());
        if (url == null) {
            return fail(400, 400, "bad request line");
        }
        // As a web server does, repeated slashes in the path count as one.
        Call call = new Call(request.getMethod(), url.encodedPath().replaceAll("/{2,}", "/"));
        for (String name : url.queryParameterNames()) {
            call.params.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readForm(request.getBody().clone().readUtf8(), call.params);
        }
        MockResponse refused = sessionRules(sessionOf(call));
        if (refused != null) {
            return refused;
        }
        Route route = routes.get(call.method + " " + call.path);
        if (route == null) {
            int slash = call.path.lastIndexOf('/');
            route = routes.get(call.method + " " + call.path.substring(0, slash + 1) + "*");
        }
        if (route == null) {
            return fail(404, 404, "no such endpoint: " + call.method + " " + call.path);
        }
        return route.answer(call);
    }

    /** The rules for a request's session: signed in on another device (40002), banned (40003), run out (40001). */
    private MockResponse sessionRules(Session session) {
        if (session == null) {
            return null;
        }
        if (session.revokedAt != null) {
            JsonObject body = new JsonObject();
            body.addProperty("stat", 40002);
            body.addProperty("reason", "账号已在其他设备登录");
            body.addProperty("loginTime", session.revokedAt);
            return json(200, body);
        }
        if (session.user.banned) {
            return fail(200, 40003, "账号已被封禁");
        }
        return session.expires.isBefore(now()) ? fail(200, 40001, EXPIRED) : null;
    }

    // ---- endpoints ----

    /** Privacy policy state for the client's version, plus the industry switch (PrivateInfoData). */
    private MockResponse privacyInfo(Call call) {
        int clientVersion = toInt(call.param("version"));
        JsonObject data = new JsonObject();
        data.addProperty("popup", clientVersion < privacyVersion);
        data.addProperty("privateText", "隐私政策已更新至第" + privacyVersion + "版，全文见 " + base() + "page/79");
        data.addProperty("version", privacyVersion);
        data.addProperty("industryAndProfessionShow", industryFlag);
        return ok(data);
    }

    /** The visitor session for the request's authKey, or a new one (YoukeLoginBeanNew). */
    private MockResponse visitorUserInfo(Call call) {
        Session session = sessions.get(call.param("authKey"));
        if (session == null) {
            String id = String.valueOf(nextUserId++);
            session = issue(new User(id, "游客" + id, false));
        }
        if (!call.param("userSource").isEmpty()) {
            session.user.userSource = call.param("userSource");
        }
        JsonObject data = new JsonObject();
        data.addProperty("authKey", session.authKey);
        data.addProperty("accessToken", session.accessToken);
        data.addProperty("avatar", "");
        data.addProperty("id", session.user.id);
        data.addProperty("username", session.user.username);
        return ok(data);
    }

    /** Search hint and the agreement links, which point at this server's pages (SearchHintBean). */
    private MockResponse searchHint(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("greyOnOff", 0);
        data.addProperty("message", "在" + catalogue.templates().size() + "个模板中搜索");
        data.add("regularVipProtoList", pageLinks("23", "56"));
        data.add("firmVipProtoList", pageLinks("23", "15"));
        data.add("activityVipProtoList", pageLinks("31"));
        return ok(data);
    }

    /** Old API: records the channel for the session; the app reads the whole object (bean.UserSourceBean). */
    private MockResponse changeUserSource(Call call) {
        Session session = sessionOf(call);
        if (session != null) {
            session.user.userSource = call.param("user_source");
        }
        JsonObject body = new JsonObject();
        body.addProperty("stat", 1);
        body.addProperty("ip", "127.0.0.1");
        body.addProperty("user_source", call.param("user_source"));
        return json(200, body);
    }

    /** The profile and VIP state of the session the authKey names (GetUserInfoBeanNew). */
    private MockResponse userInfoAlls(Call call) {
        Session session = sessionOf(call);
        if (session == null) {
            return fail(200, 40001, EXPIRED);
        }
        User user = session.user;
        boolean vip = user.isVip();
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("username", user.username);
        data.addProperty("avatar", "");
        data.addProperty("accessToken", session.accessToken);
        data.addProperty("isLogin", user.registered);
        data.addProperty("bindPhone", !user.phone.isEmpty());
        data.addProperty("vipType", vip ? user.vipType : 0);
        data.addProperty("vipKind", vip ? user.vipKind : 0);
        data.addProperty("vipStatus", vip ? 1 : 0);
        data.addProperty("vipName", vip ? vipName(user.vipKind) : "");
        data.addProperty("popVipName", vip ? vipName(user.vipKind) : "");
        data.addProperty("isCompanyVip", vip && user.vipKind > 0);
        data.addProperty("expire", user.expire == null ? "" : user.expire.toString());
        data.addProperty("daysLeft", vip ? (int) ChronoUnit.DAYS.between(LocalDate.now(), user.expire) : 0);
        data.addProperty("industry", user.industry);
        data.addProperty("profession", user.profession);
        return ok(data);
    }

    /** Entry switches for the session (SurveyEntryBean): buying shows for non-VIPs, downloads for VIPs. */
    private MockResponse commonPop(Call call) {
        Session session = sessionOf(call);
        if (session == null) {
            return fail(200, 40001, EXPIRED);
        }
        JsonObject data = new JsonObject();
        data.addProperty("inviteShow", session.user.registered);
        data.addProperty("isDown", session.user.isVip());
        data.addProperty("psqShow", false);
        data.addProperty("buyShow", !session.user.isVip());
        data.addProperty("scoreShow", false);
        data.addProperty("sourceQShow", false);
        data.addProperty("picEditorQShow", false);
        return ok(data);
    }

    /** Stores the chosen industries and occupation on the user; data is the stored text. */
    private MockResponse userAttribute(Call call) {
        Session session = sessionOf(call);
        if (session == null) {
            return fail(200, 40001, EXPIRED);
        }
        session.user.industry = call.param("industry");
        session.user.profession = call.param("profession");
        return ok(gson.toJsonTree(session.user.industry + "|" + session.user.profession));
    }

    /** Sends a login code by SMS to tel (NoDataBeanNew). */
    private MockResponse sendPhoneCode(Call call) {
        if (!sendSms(call.param("tel"))) {
            return fail(200, 0, "请输入正确的手机号");
        }
        return ok(new JsonObject());
    }

    /**
     * Signs in with the phone number and the code sent to it (PhoneNumLoginBeanNew): a number that no user has
     * bound creates one (isNew). Each login issues a new session.
     */
    private MockResponse phoneLogin(Call call) {
        String phone = call.param("telNum");
        if (!checkSms(phone, call.param("telCode"))) {
            return fail(200, 0, "验证码错误");
        }
        User user = phones.get(phone);
        boolean isNew = user == null;
        if (isNew) {
            String id = String.valueOf(nextUserId++);
            user = new User(id, "用户" + phone.substring(7), true);
            user.phone = phone;
            user.userSource = call.param("userSource");
            phones.put(phone, user);
        }
        return ok(loginData(issue(user), isNew));
    }

    /** Registers the session's device (imei, oaid) after sign-in; data is the stored text. */
    private MockResponse deviceRegister(Call call) {
        Session session = sessionOf(call);
        if (session == null) {
            return fail(200, 40001, EXPIRED);
        }
        session.user.device = call.param("imei") + "|" + call.param("oaid");
        return ok(gson.toJsonTree(session.user.device));
    }

    /** The session answer that the login endpoints share (PhoneNumLoginBeanNew and the beans like it). */
    JsonObject loginData(Session session, boolean isNew) {
        User user = session.user;
        boolean vip = user.isVip();
        JsonObject data = new JsonObject();
        data.addProperty("authKey", session.authKey);
        data.addProperty("accessToken", session.accessToken);
        data.addProperty("amountLeft", 0);
        data.addProperty("avatar", "");
        data.addProperty("bindPhone", !user.phone.isEmpty());
        data.addProperty("id", user.id);
        data.addProperty("isLogin", true);
        data.addProperty("isNew", isNew);
        data.addProperty("registerTime", user.since.toString());
        data.addProperty("username", user.username);
        data.addProperty("vipType", vip ? user.vipType : 0);
        data.addProperty("vipName", vip ? vipName(user.vipKind) : "");
        data.addProperty("deviceKey", "");
        data.addProperty("status", user.banned);
        data.addProperty("uniqueId", user.id);
        return data;
    }

    /** The home page the web view shows; its buttons send bridge messages to the app. */
    private MockResponse homePage(Call call) {
        Session session = sessions.get(call.param("authkey"));
        String who = session == null ? "未登录"
                : session.user.registered
                ? session.user.username + (session.user.isVip() ? " · " + vipName(session.user.vipKind) : "")
                : session.user.username;
        String page = "<!doctype html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>首页</title></head><body>"
                + "<h3 id=\"who\">" + escape(who) + "</h3>"
                + "<button onclick=\"send('OPEN_SEARCH',{keyword:''})\">搜索模板</button> "
                + "<button onclick=\"send('OPEN_VIP_CENTER',{})\">会员中心</button> "
                + "<button onclick=\"send('OPEN_LOGIN',{})\">登录</button>"
                + "<script>function send(t,d){WebViewJavascriptBridge.callHandler('onWebMessage',{type:t,data:d},"
                + "function(){});}</script></body></html>";
        return html(200, page);
    }

    private MockResponse agreementPage(Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        String title = pages.get(id);
        if (title == null) {
            return fail(404, 404, "no such page: " + id);
        }
        return html(200, "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>本页为" + title + "全文。</p></body></html>");
    }

    // ---- helpers ----

    private JsonArray pageLinks(String... ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject item = new JsonObject();
            item.addProperty("name", pages.get(id));
            item.addProperty("link", base() + "page/" + id);
            list.add(item);
        }
        return list;
    }

    static String vipName(int vipKind) {
        return vipKind == 2 ? "终身企业VIP" : vipKind == 1 ? "企业VIP" : "个人VIP";
    }

    /** The server's clock: the real one plus the time passed (passTime). */
    private Instant now() {
        return Instant.now().plus(passed);
    }

    /** This server's own address, as the app's host resources name it. */
    String base() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field sent more than once (a list) keeps its values, one a line. */
    private static void readForm(String body, Map<String, String> into) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.merge(name, value, (first, next) -> first + "\n" + next);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed pair is skipped.
            }
        }
        into.putAll(form);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("stat", 1);
        body.add("data", data);
        return json(200, body);
    }

    MockResponse fail(int code, int stat, String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("stat", stat);
        body.addProperty("reason", reason);
        return json(code, body);
    }

    MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    static MockResponse html(int code, String page) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(page);
    }
}

// Part of the backend stand-in: VIP packages, orders, coupons and credits. The Backend makes it, and it routes its own endpoints.
// Packages (VIP, AI credits, cut-out quota) are on sale with their prices; an order is made unpaid and stays so: billing
// is not rebuilt, only a test's own call (payLastOrder) pays one, which then gives what the package holds.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public final class Orders {
    /** A package on sale. kind: personal, team (personal collaboration), company, ai, matting (cut-out). */
    private static final class Pack {
        final int type;
        final String kind;
        final String name;
        final double price;
        final int originPrice;
        /** VIP days, AI drawings or cut-out pictures. */
        final int amount;
        /** AI writings; for a company VIP 1 when it covers every use. */
        final int extra;
        final boolean monthly;

        Pack(int type, String kind, String name, double price, int originPrice, int amount, int extra, boolean monthly) {
            this.type = type;
            this.kind = kind;
            this.name = name;
            this.price = price;
            this.originPrice = originPrice;
            this.amount = amount;
            this.extra = extra;
            this.monthly = monthly;
        }

        boolean vip() {
            return kind.equals("personal") || kind.equals("team") || kind.equals("company");
        }

        /** The VIP level a paid order gives: 1 personal, 2 personal collaboration, 3 company. */
        int level() {
            return kind.equals("company") ? 3 : kind.equals("team") ? 2 : 1;
        }
    }

    private static final class Coupon {
        final int id;
        final String name;
        final double discount;
        final double requiredAmount;
        final LocalDate expire = LocalDate.now().plusDays(30);
        boolean used;

        Coupon(int id, String name, double discount, double requiredAmount) {
            this.id = id;
            this.name = name;
            this.discount = discount;
            this.requiredAmount = requiredAmount;
        }
    }

    private static final class Order {
        final int id;
        final Backend.User user;
        final Pack pack;
        final Coupon coupon;
        final double price;
        boolean paid;

        Order(int id, Backend.User user, Pack pack, Coupon coupon, double price) {
            this.id = id;
            this.user = user;
            this.pack = pack;
            this.coupon = coupon;
            this.price = price;
        }
    }

    /** The VIP levels' names. */
    private static final String[] LEVELS = {"个人VIP", "个人协作VIP", "企业VIP"};

    private final Backend backend;
    private final Map<Integer, Pack> packs = new LinkedHashMap<>();
    /** Redeem codes not yet used: code -> the coupons it gives, as {discount, requiredAmount}. */
    private final Map<String, double[][]> codes = new HashMap<>();
    private final Map<String, List<Coupon>> coupons = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    /** AI drawings and writings left, by user id. */
    private final Map<String, int[]> aiCredits = new HashMap<>();
    private int nextCoupon = 5001;
    private int nextOrder = 880001;

    Orders(Backend backend) {
        this.backend = backend;
        add(new Pack(101, "personal", "连续包月", 19, 29, 30, 0, true));
        add(new Pack(102, "personal", "1个月", 29, 39, 30, 0, false));
        add(new Pack(103, "personal", "1年", 99, 199, 365, 0, false));
        add(new Pack(104, "personal", "3年", 199, 399, 1095, 0, false));
        add(new Pack(201, "team", "1年", 299, 399, 365, 0, false));
        add(new Pack(202, "team", "2年", 499, 799, 730, 0, false));
        add(new Pack(301, "company", "1年", 599, 799, 365, 0, false));
        add(new Pack(302, "company", "1年", 999, 1299, 365, 1, false));
        add(new Pack(273, "ai", "基础包", 9.9, 0, 20, 20, false));
        add(new Pack(274, "ai", "进阶包", 29.9, 0, 80, 80, false));
        add(new Pack(275, "ai", "专业包", 59.9, 0, 200, 200, false));
        add(new Pack(401, "matting", "月套餐", 5.2, 0, 10, 0, true));
        add(new Pack(402, "matting", "月套餐", 19.9, 0, 50, 0, true));
        add(new Pack(411, "matting", "年套餐", 88, 0, 100, 0, false));
        add(new Pack(412, "matting", "年套餐", 199, 0, 300, 0, false));
        // The code that the stand-in issued, as a campaign hands it out: two coupons.
        codes.put("HBJ2024", new double[][] {{30, 99}, {50, 299}});

        backend.route("GET /v2/get_all_vip_type_list", this::vipTypes);
        backend.route("GET /v4/pay/typeFestival", this::vipPackages);
        backend.route("GET /v4/get_pay_price", this::payPrice);
        backend.route("POST /pay/create-order", this::createOrder);
        backend.route("POST /pay/open-ali-trade-pay", this::createMonthOrder);
        backend.route("GET /v4/user/coupon/list", this::couponList);
        backend.route("POST /v4/user/cdKey/use", this::redeem);
        backend.route("GET /aidraw/get-num", this::aiNumber);
        backend.route("GET /v4/pay/vip/writeDraw/list", this::aiPackages);
        backend.route("GET /v4/pay/vip/matting/list", this::mattingPackages);
        backend.route("GET /v4/privilege/vip/list", this::privilegePackages);
    }

    private void add(Pack pack) {
        packs.put(pack.type, pack);
    }

    /**
     * Test only (billing is not rebuilt): the payment service reports the session user's last order paid, and the
     * server gives what it bought. False when the user has no unpaid order.
     */
    public boolean payLastOrder(Backend.Session session) {
        synchronized (backend) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order order = orders.get(i);
                if (order.user != session.user || order.paid) continue;
                order.paid = true;
                Pack pack = order.pack;
                Backend.User user = order.user;
                if (order.coupon != null) order.coupon.used = true;
                if (pack.vip()) {
                    LocalDate from = user.isVip() ? user.expire : LocalDate.now();
                    user.vipType = pack.level();
                    user.vipKind = pack.kind.equals("company") ? 1 : 0;
                    user.expire = from.plusDays(pack.amount);
                } else if (pack.kind.equals("ai")) {
                    int[] credits = credits(user);
                    credits[0] += pack.amount;
                    credits[1] += pack.extra;
                } else {
                    user.matting += pack.amount;
                }
                return true;
            }
            return false;
        }
    }

    // ---- endpoints ----

    /** Old API: the VIP levels (AllVipTypeBean). */
    private MockResponse vipTypes(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (int level = 1; level <= 3; level++) {
            JsonObject type = new JsonObject();
            type.addProperty("vip_type", String.valueOf(level));
            type.addProperty("name", LEVELS[level - 1]);
            type.addProperty("is_firm", level == 3 ? 1 : 0);
            list.add(type);
        }
        JsonObject body = old();
        body.add("list", list);
        return backend.json(200, body);
    }

    /** The VIP centre's packages by kind, the user's state and whether a coupon waits (RechargeDataBean). */
    private MockResponse vipPackages(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        Backend.User user = session.user;
        JsonArray personal = new JsonArray();
        JsonArray team = new JsonArray();
        JsonArray company = new JsonArray();
        for (Pack pack : packs.values()) {
            if (!pack.vip()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("vipType", pack.type);
            item.addProperty("name", pack.name);
            item.addProperty("price", (int) pack.price);
            item.addProperty("originPrice", pack.originPrice);
            item.addProperty("period", pack.amount);
            item.addProperty("level", pack.level());
            item.addProperty("isBuy", true);
            item.addProperty("isMonthBuy", pack.monthly);
            item.add("saleSlogan", slogans(pack));
            item.addProperty("traitMajor", LEVELS[pack.level() - 1]);
            item.addProperty("traitMinor", pack.monthly ? "到期自动续费" : "");
            item.addProperty("traitThird", "");
            item.addProperty("desc", pack.monthly ? "每月自动续费¥" + money(pack.price) + "，可随时取消" : "");
            if (pack.kind.equals("company")) {
                item.addProperty("admission", "1人使用");
                item.addProperty("vipPurposeType", pack.extra);
                item.addProperty("alias", pack.extra == 1 ? "全用途" : "线上用途");
                item.addProperty("unit", "年");
                company.add(item);
            } else if (pack.kind.equals("team")) {
                item.addProperty("alias", "3人协作");
                team.add(item);
            } else {
                personal.add(item);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("uniqueId", user.id);
        info.addProperty("id", user.id);
        info.addProperty("userLevel", user.isVip() ? user.vipType : 0);
        info.addProperty("userName", user.username);
        info.addProperty("userPic", "");
        info.addProperty("userVip", user.isVip() ? user.vipType : 0);
        info.addProperty("hint", user.isVip() ? Backend.vipName(user.vipKind) + "将于" + user.expire + "到期" : "您还不是VIP，开通后畅享全部模板");
        info.addProperty("isMonthVip", false);
        info.addProperty("isIosRenew", false);
        JsonObject top = new JsonObject();
        top.addProperty("titleImg", "");
        top.addProperty("bg", "");
        top.add("banners", new JsonArray());
        JsonObject data = new JsonObject();
        data.addProperty("hasCoupon", !usable(user).isEmpty());
        data.addProperty("date", LocalDate.now().toString());
        data.addProperty("name", "会员中心");
        data.add("res", personal);
        data.add("businessVIPRes", team);
        data.add("companyVIPRes", company);
        data.add("top", top);
        data.add("userInfo", info);
        data.addProperty("userVipSign", user.isVip() ? 1 : 0);
        return backend.ok(data);
    }

    /** Old API: the price of package vipType for the user, less the coupon couponId where it applies (GetPayTypeBean). */
    private MockResponse payPrice(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        Pack pack = packs.get(Backend.toInt(call.param("vipType")));
        if (session == null || pack == null) return oldFail(session == null ? Backend.EXPIRED : "套餐不存在");
        Backend.User user = session.user;
        Coupon coupon = coupon(user, call.param("couponId"), pack);
        double price = coupon == null ? pack.price : pack.price - coupon.discount;
        String discount = coupon != null ? "已用券立减¥" + money(coupon.discount)
                : pack.originPrice > price ? "立省¥" + money(pack.originPrice - price) : "";
        boolean upgrade = pack.vip() && user.isVip() && user.vipType != pack.level();
        JsonObject data = new JsonObject();
        data.addProperty("price", money(price));
        data.addProperty("originPrice", money(pack.originPrice));
        data.addProperty("originVipType", user.isVip() ? user.vipType : 0);
        data.addProperty("discountDesc", discount);
        data.addProperty("discountDescDouble", discount);
        data.addProperty("unusedCouponPrice", money(pack.price));
        data.addProperty("isMonthBuy", pack.monthly);
        data.addProperty("vipRemainDay", user.isVip() ? (int) ChronoUnit.DAYS.between(LocalDate.now(), user.expire) : 0);
        data.addProperty("isUpgradeKind", upgrade);
        data.addProperty("upgradeKindHint", upgrade ? "您当前是" + Backend.vipName(user.vipKind) + "，开通后将变更为新的会员类型" : "");
        JsonObject body = old();
        body.add("data", data);
        return backend.json(200, body);
    }

    /**
     * Old API: an unpaid order for package type paid by pay_way (AliPayBean / WexinOrderBean). A user with no bound phone
     * is asked to bind one first (pop_tencent_flag 1) and no order is made.
     */
    private MockResponse createOrder(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        Pack pack = packs.get(Backend.toInt(call.param("type")));
        if (session == null || pack == null) return oldFail(session == null ? Backend.EXPIRED : "套餐不存在");
        JsonObject body = old();
        body.addProperty("pop_tencent_flag", session.user.phone.isEmpty() ? 1 : 0);
        if (session.user.phone.isEmpty()) return backend.json(200, body);
        Order order = order(session.user, pack, call.param("couponId"));
        body.addProperty("order_id", order.id);
        body.addProperty("price", money(order.price));
        body.addProperty("origin_price", money(pack.price));
        body.addProperty("vip_period", pack.vip() ? pack.amount : 0);
        body.addProperty("needRefund", false);
        if (call.param("pay_way").equals("alipay")) {
            body.addProperty("alipayIframe", aliOrder(order));
        } else {
            JsonObject app = new JsonObject();
            app.addProperty("appid", "YOUR_WECHAT_APP_ID");
            app.addProperty("partnerid", "1900000109");
            app.addProperty("prepayid", "wx" + backend.token().substring(0, 24));
            app.addProperty("package", "Sign=WXPay");
            app.addProperty("noncestr", backend.token().substring(0, 16));
            app.addProperty("timestamp", System.currentTimeMillis() / 1000);
            app.addProperty("paySign", backend.token());
            JsonObject wechat = new JsonObject();
            wechat.add("appParameters", app);
            body.add("wechatPay", wechat);
        }
        return backend.json(200, body);
    }

    /** Old API: an unpaid monthly subscription order, signed through Alipay's gateway (MonthDataBean). */
    private MockResponse createMonthOrder(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        Pack pack = packs.get(Backend.toInt(call.param("type")));
        if (session == null || pack == null || !pack.monthly) return oldFail(session == null ? Backend.EXPIRED : "该套餐不支持连续包月");
        Order order = order(session.user, pack, "");
        JsonObject body = old();
        body.addProperty("alipayAppId", "2021000000000000");
        body.addProperty("alipayIframe", "https://openapi.alipay.com/gateway.do?" + aliOrder(order) + "&product_code=CYCLE_PAY_AUTH");
        body.addProperty("price", (int) order.price);
        body.addProperty("origin_price", pack.originPrice);
        body.addProperty("needDeductOrder", false);
        body.addProperty("needRefund", false);
        body.addProperty("vipUpdateLock", false);
        return backend.json(200, body);
    }

    /** The user's coupons that are not used or expired (TicketData). */
    private MockResponse couponList(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        JsonArray list = new JsonArray();
        for (Coupon coupon : usable(session.user)) {
            JsonObject item = new JsonObject();
            item.addProperty("couponId", coupon.id);
            item.addProperty("status", 0);
            item.addProperty("expireTime", coupon.expire.toString());
            item.addProperty("name", coupon.name);
            item.addProperty("type", 1);
            item.addProperty("discount", coupon.discount);
            item.addProperty("requiredAmount", coupon.requiredAmount);
            item.addProperty("useTime", "");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return backend.ok(data);
    }

    /** Redeems a code that this server issued: its coupons go to the user; type is how many (getTicketBean). */
    private MockResponse redeem(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        double[][] gives = codes.remove(call.param("code").trim().toUpperCase());
        if (gives == null) return backend.fail(200, 0, "兑换码不存在或已被使用");
        for (double[] coupon : gives) {
            String name = "满" + money(coupon[1]) + "减" + money(coupon[0]) + "会员优惠券";
            coupons.computeIfAbsent(session.user.id, id -> new ArrayList<>())
                    .add(new Coupon(nextCoupon++, name, coupon[0], coupon[1]));
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", gives.length);
        return backend.ok(data);
    }

    /** Old API: the user's AI credits: drawings, writings and their sum (AiNumberBean). */
    private MockResponse aiNumber(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return oldFail(Backend.EXPIRED);
        int[] credits = credits(session.user);
        JsonObject data = new JsonObject();
        data.addProperty("num", credits[0] + credits[1]);
        data.addProperty("fix_num", credits[0]);
        data.addProperty("word_num", credits[1]);
        JsonObject body = old();
        body.add("data", data);
        return backend.json(200, body);
    }

    /** The AI credit packages, the first one chosen (AiVipData). */
    private MockResponse aiPackages(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (Pack pack : packs.values()) {
            if (!pack.kind.equals("ai")) continue;
            JsonObject item = new JsonObject();
            item.addProperty("vipType", pack.type);
            item.addProperty("packageName", pack.name);
            item.addProperty("price", pack.price);
            item.addProperty("drawNum", pack.amount);
            item.addProperty("writeNum", pack.extra);
            item.addProperty("isSelect", list.size() == 0 ? 1 : 0);
            item.addProperty("iosStoreId", "");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("vipList", list);
        return backend.ok(data);
    }

    /** The cut-out quota packages, monthly and yearly (PictureVipMunBean). */
    private MockResponse mattingPackages(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        JsonArray month = new JsonArray();
        JsonArray year = new JsonArray();
        for (Pack pack : packs.values()) {
            if (!pack.kind.equals("matting")) continue;
            JsonObject item = new JsonObject();
            item.addProperty("vipType", pack.type);
            item.addProperty("name", pack.name);
            item.addProperty("mattingNum", pack.amount);
            item.addProperty("price", pack.price);
            item.addProperty("unitPrice", Math.round(pack.price / pack.amount * 100) / 100.0);
            item.addProperty("isBuy", true);
            (pack.monthly ? month : year).add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hint", "剩余抠图" + session.user.matting + "张");
        data.add("monthVipList", month);
        data.add("yearVipList", year);
        return backend.ok(data);
    }

    /** The privilege page's VIP packages and the user's state (PrivilegeVipBean). */
    private MockResponse privilegePackages(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) return backend.fail(200, 40001, Backend.EXPIRED);
        Backend.User user = session.user;
        JsonArray list = new JsonArray();
        for (Pack pack : packs.values()) {
            if (!pack.kind.equals("personal") || pack.monthly) continue;
            JsonObject item = new JsonObject();
            item.addProperty("vipType", pack.type);
            item.addProperty("name", pack.name);
            item.addProperty("alias", Backend.vipName(0));
            item.addProperty("price", (int) pack.price);
            item.addProperty("originPrice", pack.originPrice);
            item.addProperty("period", pack.amount);
            item.addProperty("level", pack.level());
            item.addProperty("isBuy", true);
            item.addProperty("isMonthBuy", false);
            item.addProperty("hint", "开通" + Backend.vipName(0) + "即可使用全部特权");
            item.add("saleSlogan", slogans(pack));
            item.addProperty("traitMajor", Backend.vipName(0));
            item.addProperty("traitMinor", "");
            list.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", Backend.toInt(user.id));
        info.addProperty("userName", user.username);
        info.addProperty("userLevel", user.isVip() ? user.vipType : 0);
        info.addProperty("userVip", user.isVip() ? user.vipType : 0);
        info.addProperty("isMonthVip", false);
        info.addProperty("isIosRenew", false);
        JsonObject data = new JsonObject();
        data.add("userInfo", info);
        data.add("vipList", list);
        return backend.ok(data);
    }

    // ---- helpers ----

    private Order order(Backend.User user, Pack pack, String couponId) {
        Coupon coupon = coupon(user, couponId, pack);
        Order order = new Order(nextOrder++, user, pack, coupon, coupon == null ? pack.price : pack.price - coupon.discount);
        orders.add(order);
        return order;
    }

    /** Alipay's order string for order, as the server signs it for the app. */
    private String aliOrder(Order order) {
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + order.id
                + "&total_amount=" + money(order.price) + "&subject=" + order.pack.name + "&sign_type=RSA2&sign=" + backend.token();
    }

    /** The user's coupon couponId where it is unused, unexpired and the package's price reaches its requirement. */
    private Coupon coupon(Backend.User user, String couponId, Pack pack) {
        for (Coupon coupon : usable(user)) {
            if (String.valueOf(coupon.id).equals(couponId) && pack.vip() && pack.price >= coupon.requiredAmount) return coupon;
        }
        return null;
    }

    private List<Coupon> usable(Backend.User user) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon coupon : coupons.getOrDefault(user.id, new ArrayList<>())) {
            if (!coupon.used && !coupon.expire.isBefore(LocalDate.now())) list.add(coupon);
        }
        return list;
    }

    private int[] credits(Backend.User user) {
        return aiCredits.computeIfAbsent(user.id, id -> new int[2]);
    }

    private static JsonArray slogans(Pack pack) {
        JsonArray list = new JsonArray();
        if (pack.originPrice > pack.price) list.add("立省" + money(pack.originPrice - pack.price) + "元");
        return list;
    }

    /** 99.0 as "99", 9.9 as "9.9". */
    private static String money(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    /** Old API bodies carry their fields beside stat. */
    private static JsonObject old() {
        JsonObject body = new JsonObject();
        body.addProperty("stat", 1);
        return body;
    }

    private MockResponse oldFail(String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("stat", 0);
        body.addProperty("msg", msg);
        return backend.json(200, body);
    }
}

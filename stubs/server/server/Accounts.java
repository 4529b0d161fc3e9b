// Part of the backend stand-in: sign-in ways, bindings and the account screens. The Backend makes it, and it routes its own endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import server.Backend.Call;
import server.Backend.Session;
import server.Backend.User;

final class Accounts {
    /** Downloads that an award message gives when it is received. */
    private static final int AWARD_DOWNLOADS = 3;

    private final Backend backend;
    /**
     * WeChat ("wx:") and QQ ("qq:") accounts -> user. No WeChat or QQ server can be asked here, so the auth code
     * (WeChat) or token (QQ) that the app hands on names the account.
     */
    private final Map<String, User> thirdParty = new HashMap<>();
    /** The interests a user can pick: id -> name. */
    private final Map<String, String> interests = new LinkedHashMap<>();
    /** Per user id: the chosen interest, the messages, downloads received, the prize address. */
    private final Map<String, String> chosen = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final Map<String, String> addresses = new HashMap<>();
    private int nextMessageId = 1;

    Accounts(Backend backend) {
        this.backend = backend;
        String[] names = {"电商", "新媒体", "教育培训", "餐饮美食", "房产家居", "企业办公"};
        for (int i = 0; i < names.length; i++) {
            interests.put(String.valueOf(i + 1), names[i]);
        }
        backend.route("POST /v4/login/wechat/android", this::wechatLogin);
        backend.route("POST /v4/login/bindPhoneCode", this::sendBindCode);
        backend.route("POST /v4/user/bind/phone", signedIn(this::bindPhone));
        backend.route("GET /v4/user/bind/list", signedIn(this::bindList));
        backend.route("POST /v4/user/bind/thirdParty", signedIn(this::bindThirdParty));
        backend.route("POST /v4/user/unbind/thirdParty", signedIn(this::unbindThirdParty));
        backend.route("GET /v4/user/cancellationCheck", signedIn(this::cancellationCheck));
        backend.route("DELETE /v4/user/cancellation", signedIn(this::cancel));
        backend.route("GET /v4/user/message/list", signedIn(this::messageList));
        backend.route("POST /v4/user/message/receiveAward", signedIn(this::receiveAward));
        backend.route("GET /v4/festival/newYear/validCode", this::sendPrizeCode);
        backend.route("POST /v4/festival/newYear/setAddress", signedIn(this::setPrizeAddress));
        backend.route("GET /v4/interest/list", this::interestList);
        backend.route("GET /interest/*", this::interestPicture);
        backend.route("POST /v4/user/interest/modify", signedIn(this::chooseInterest));
        backend.route("POST /v4/visitor/interest/modify", signedIn(this::chooseInterest));
        backend.route("GET /v4/userInvite/num", signedIn(this::inviteNum));
    }

    /** An endpoint for the request's session; without one the session has run out (40001). */
    private Backend.Route signedIn(SessionRoute route) {
        return call -> {
            Session session = backend.sessionOf(call);
            return session == null ? backend.fail(200, 40001, Backend.EXPIRED) : route.answer(call, session);
        };
    }

    interface SessionRoute {
        MockResponse answer(Call call, Session session);
    }

    /** Signs in with a WeChat auth code (WxLoginBeanNew): a new account has no phone, so the app asks to bind one. */
    private MockResponse wechatLogin(Call call) {
        String account = "wx:" + call.param("code");
        if (call.param("code").isEmpty()) {
            return backend.fail(200, 0, "微信授权失败");
        }
        User user = thirdParty.get(account);
        Session session = user == null ? backend.registerUser("微信用户", 0, 0, 0) : backend.issue(user);
        thirdParty.put(account, session.user);
        return backend.ok(backend.loginData(session, user == null));
    }

    /** Sends the 4-digit code that binding a phone asks for (NoDataBeanNew). */
    private MockResponse sendBindCode(Call call) {
        return backend.sendSms(call.param("tel"), 4) ? backend.ok(new JsonObject()) : backend.fail(200, 0, "请输入正确的手机号");
    }

    /** Binds the phone the code was sent to onto the session's user (ThridBindPhoneNewBean). */
    private MockResponse bindPhone(Call call, Session session) {
        String phone = call.param("telNum");
        if (!backend.checkSms(phone, call.param("telCode"))) {
            return backend.fail(200, 0, "验证码错误");
        }
        User owner = backend.phones.get(phone);
        if (owner != null && owner != session.user) {
            return backend.fail(200, 0, "该手机号已绑定其他账号");
        }
        session.user.phone = phone;
        backend.phones.put(phone, session.user);
        JsonObject merge = new JsonObject();
        merge.addProperty("vipName", "");
        merge.addProperty("isTeamUser", false);
        JsonObject data = new JsonObject();
        data.addProperty("isBind", true);
        data.addProperty("isMerge", false);
        data.add("mergeUserInfo", merge);
        return backend.ok(data);
    }

    /** The phone, WeChat and QQ bound to the session's user (BindThridDetailBean). */
    private MockResponse bindList(Call call, Session session) {
        JsonObject tel = new JsonObject();
        tel.addProperty("isBind", !session.user.phone.isEmpty());
        tel.addProperty("tel", session.user.phone);
        JsonObject data = new JsonObject();
        data.add("tel", tel);
        data.add("wechat", bound(boundTo(session.user, "wx:") != null));
        data.add("qq", bound(boundTo(session.user, "qq:") != null));
        data.add("apple", bound(false));
        return backend.ok(data);
    }

    /** Binds a WeChat (code) or QQ (accessToken) account to the session's user (NoDataBeanNew). */
    private MockResponse bindThirdParty(Call call, Session session) {
        String type = call.param("type");
        String id = "qq".equals(type) ? call.param("accessToken") : call.param("code");
        User owner = thirdParty.get(type + ":" + id);
        if (id.isEmpty() || owner != null && owner != session.user) {
            return backend.fail(200, 0, id.isEmpty() ? "授权失败" : "该账号已绑定其他用户");
        }
        thirdParty.remove(boundTo(session.user, type + ":"));
        thirdParty.put(type + ":" + id, session.user);
        return backend.ok(new JsonObject());
    }

    /** Unbinds the session user's WeChat ("wx") or QQ ("qq") account (NoDataBeanNew). */
    private MockResponse unbindThirdParty(Call call, Session session) {
        String account = boundTo(session.user, call.param("type") + ":");
        if (account == null) {
            return backend.fail(200, 0, "未绑定该账号");
        }
        thirdParty.remove(account);
        return backend.ok(new JsonObject());
    }

    /**
     * Whether the account may be cancelled (cancellationCheckBean): 1 yes (a bound phone must confirm by code),
     * 2 a personal VIP term still runs, 3 a company VIP.
     */
    private MockResponse cancellationCheck(Call call, Session session) {
        User user = session.user;
        int status = !user.isVip() ? 1 : user.vipKind == 0 ? 2 : 3;
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("prompts", status == 1 ? "" : status == 2 ? "您的个人VIP将于" + user.expire + "到期，到期后才能注销账号"
                : "您是企业VIP成员，注销账号请联系客服");
        data.addProperty("bindTel", user.phone);
        return backend.ok(data);
    }

    /** Cancels the account (delCheckBean): its phone, bindings and sessions go; a later login makes a new one. */
    private MockResponse cancel(Call call, Session session) {
        User user = session.user;
        boolean allowed = user.registered && !user.isVip()
                && (user.phone.isEmpty() || backend.checkSms(user.phone, call.param("code")));
        if (allowed) {
            backend.phones.remove(user.phone);
            backend.sessions.values().removeIf(s -> s.user == user);
            thirdParty.values().removeIf(u -> u == user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", allowed);
        return backend.ok(data);
    }

    /** A page of the user's messages (MessageBean); a registered user starts with an award message. */
    private MockResponse messageList(Call call, Session session) {
        List<JsonObject> all = messagesOf(session.user);
        int size = Math.max(1, Backend.toInt(call.param("pageSize")));
        int from = Math.min(all.size(), (Math.max(1, Backend.toInt(call.param("page"))) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject message : all.subList(from, Math.min(all.size(), from + size))) {
            list.add(message);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("list", list);
        return backend.ok(data);
    }

    /** Receives an award message once: it is marked read and its downloads go to the user (getVipBean). */
    private MockResponse receiveAward(Call call, Session session) {
        for (JsonObject message : messagesOf(session.user)) {
            if (message.get("id").getAsString().equals(call.param("id")) && message.get("status").getAsInt() == 0) {
                message.addProperty("status", 1);
                downloads.merge(session.user.id, AWARD_DOWNLOADS, Integer::sum);
                JsonObject data = new JsonObject();
                data.add("id", message.get("id"));
                return backend.ok(data);
            }
        }
        return backend.fail(200, 0, "奖励已领取");
    }

    private List<JsonObject> messagesOf(User user) {
        return messages.computeIfAbsent(user.id, id -> {
            List<JsonObject> list = new ArrayList<>();
            if (user.registered) {
                JsonObject award = new JsonObject();
                award.addProperty("id", nextMessageId++);
                award.addProperty("status", 0);
                award.addProperty("type", 1);
                award.addProperty("message_type", 1);
                award.addProperty("title", "新用户礼包");
                award.addProperty("content", "领取后获得" + AWARD_DOWNLOADS + "次免费下载");
                award.addProperty("created", user.since.toString());
                award.addProperty("term_of_validity", "");
                award.addProperty("coupon_status", 0);
                list.add(award);
            }
            return list;
        });
    }

    /** Sends a code to the phone of a prize address (LocationCodeBean). */
    private MockResponse sendPrizeCode(Call call) {
        return backend.sendSms(call.param("tel")) ? backend.ok(new JsonObject()) : backend.fail(200, 0, "请输入正确的手机号");
    }

    /** Stores the session user's prize address once its phone's code checks (SetActionLocationBean). */
    private MockResponse setPrizeAddress(Call call, Session session) {
        if (!backend.checkSms(call.param("tel"), call.param("validCode"))) {
            return backend.fail(200, 0, "验证码错误");
        }
        addresses.put(session.user.id, call.param("realName") + " " + call.param("tel") + " " + call.param("address"));
        return backend.ok(new JsonObject());
    }

    /** The interests to pick from (UserLikeList). */
    private MockResponse interestList(Call call) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> interest : interests.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Backend.toInt(interest.getKey()));
            item.addProperty("name", interest.getValue());
            item.addProperty("alias", interest.getValue());
            item.addProperty("pic", backend.base() + "interest/" + interest.getKey() + ".png");
            item.addProperty("picGray", backend.base() + "interest/" + interest.getKey() + "-gray.png");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return backend.ok(data);
    }

    /** An interest's picture (image/png): a square in the interest's own colour, or grey. */
    private MockResponse interestPicture(Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        int hue = Backend.toInt(name.replaceAll("\\D.*", ""));
        int colour = name.endsWith("-gray.png") ? 0x8C8FA8 : Color.HSBtoRGB(hue / (float) interests.size(), 0.6f, 0.9f);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            return backend.fail(500, 500, e.toString());
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    /** Stores the interest the session's user (or visitor) chose. */
    private MockResponse chooseInterest(Call call, Session session) {
        if (!interests.containsKey(call.param("interestId"))) {
            return backend.fail(200, 0, "请选择您的兴趣");
        }
        chosen.put(session.user.id, call.param("interestId"));
        return backend.ok(new JsonObject());
    }

    /**
     * Invites and download quota of the session's user (InvIteFriendBean). Invitees register on the share page,
     * which is not served here, so no invite is ever counted.
     */
    private MockResponse inviteNum(Call call, Session session) {
        JsonObject data = new JsonObject();
        data.addProperty("invitCount", 0);
        data.addProperty("dlNum", downloads.getOrDefault(session.user.id, 0));
        data.addProperty("title", "邀请好友得免费下载");
        data.addProperty("desc", "好友注册后，你可获得" + AWARD_DOWNLOADS + "次免费下载");
        data.addProperty("icon", "");
        data.addProperty("iconSmall", "");
        return backend.ok(data);
    }

    /** The key under which user has bound an account of the prefix's kind, or null. */
    private String boundTo(User user, String prefix) {
        for (Map.Entry<String, User> entry : thirdParty.entrySet()) {
            if (entry.getValue() == user && entry.getKey().startsWith(prefix)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static JsonObject bound(boolean isBind) {
        JsonObject item = new JsonObject();
        item.addProperty("isBind", isBind);
        return item;
    }
}

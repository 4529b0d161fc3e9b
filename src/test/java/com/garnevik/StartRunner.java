package com.garnevik;

import android.app.Activity;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (the manifest's launcher activity) with the backend stand-in running, then plays
 * the host's part step by step on whichever screen is on top, printing after each step that screen's visible texts,
 * the toasts, what the app sent to its page, and a PNG of each window in target/screens/.
 * Steps (-Dsteps, separated by ;): tap:LABEL, type:HINT_OR_ID=TEXT ($SMS is the code the phone received), back[:N],
 * page:JSON (a bridge message from the home page), link:URL (the page follows a link), wait:SECONDS,
 * login:PHONE (on the login screen: type PHONE, tick the agreement, get the code, type $SMS),
 * scroll:LIST (swipes the list to its end), design:KIND=TITLE (the user makes a design on the web site),
 * visit:URL (a visitor's browser asks for URL), wechat:CODE or
 * wechat:cancel (the WeChat app answers the sign-in), elsewhere:PHONE (another device signs in as PHONE),
 * days:N (N days pass on the backend), industry:on|off (the backend's operator switches the first-launch industry
 * screen; before the consent tap), ban:PHONE (the operator bans the account of that phone now),
 * wxpay:cancel|fail (WeChat answers a payment: it starts WXPayEntryActivity with the SDK's PayResp),
 * photos (pictures in the phone's gallery), grant / deny (the answer to the system's permission dialog),
 * camera (the camera app takes the picture the app asked for), swipe:up / swipe:down (a finger dragged over the
 * screen), relaunch (the user closes the app and starts it again). tap:LABEL#N taps the N-th view so labelled;
 * $PIC in a typed text is the last picture code the app showed.
 * -Dtaps=A,B is short for tap:A;tap:B.
 * Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dtaps=同意 [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private AppHost host;
    private int shot;

    @Test
    public void run() throws Exception {
        List<String> steps = new ArrayList<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) steps.add("tap:" + tap);
        }
        steps.addAll(Arrays.asList(System.getProperty("steps", "").split(";")));
        steps.remove("");
        File[] old = new File("target/screens").listFiles();
        for (File file : old == null ? new File[0] : old) file.delete();

        host = new AppHost();
        host.launch();
        show();
        for (String step : steps) {
            Activity on = host.top();
            System.out.println("\n>> " + step + "  (on " + (on == null ? "no screen" : on.getClass().getSimpleName()) + ")");
            if (!play(step.trim())) System.out.println("!! not done: nothing on screen matches");
            show();
        }
        host.stop();
    }

    private boolean play(String step) throws IOException {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String value = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "tap":
                // A label may show only once the screen has loaded: wait for it a little.
                for (int i = 0; i < 5; i++) {
                    if (host.tap(value)) return true;
                    host.settle(1);
                }
                return false;
            case "type":
                int eq = value.indexOf('=');
                return host.type(value.substring(0, eq), value.substring(eq + 1));
            case "back":
                // back:N presses back N times, a second apart, as a user does to leave the app.
                for (int i = 1; i < (value.isEmpty() ? 1 : Integer.parseInt(value)); i++) host.back(1);
                host.back();
                return true;
            case "page":
                // page:JSON goes to the home page's handler; page:HANDLER:JSON to another page's handler.
                int json = value.indexOf('{');
                if (json > 0) host.page(value.substring(0, json - 1), value.substring(json));
                else host.page(value);
                return true;
            case "wxpay":
                // WeChat answers the payment it was asked for: cancel or fail.
                host.wxPayResp(value.equals("cancel") ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_COMM);
                return true;
            case "link":
                host.link(value);
                return true;
            case "login":
                // The user signs in on the login screen by phone number and the code that the phone receives.
                return play("type:请输入手机号=" + value) && play("tap:iv_xieyi_bt") && play("tap:获取验证码")
                        && play("type:et_code=$SMS");
            case "scroll":
                return host.scroll(value);
            case "design":
                int is = value.indexOf('=');
                int id = host.design(value.substring(0, is), value.substring(is + 1));
                System.out.println("-- made design " + id + " on the web site");
                return id > 0;
            case "visit":
                System.out.println("-- the visitor got HTTP " + host.visit(value));
                return true;
            case "photos":
                host.photos();
                return true;
            case "grant":
            case "deny":
                return host.permissions(verb.equals("grant"));
            case "camera":
                return host.camera();
            case "swipe":
                host.swipe(value.equals("up"));
                return true;
            case "relaunch":
                host.relaunch();
                return true;
            case "wait":
                host.settle(Integer.parseInt(value));
                return true;
            case "wechat":
                host.wechat("cancel".equals(value) ? null : value);
                return true;
            case "elsewhere":
                host.elsewhere(value);
                return true;
            case "days":
                host.backend.passTime(Duration.ofDays(Integer.parseInt(value)));
                return true;
            case "industry":
                host.backend.setIndustryFlag(value.equals("on"));
                return true;
            case "ban":
                return host.backend.ban(value);
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
    }

    private void show() throws Exception {
        host.settle(2);
        Activity top = host.top();
        for (String message : host.pageMessages()) System.out.println("-> page: " + message);
        for (String toast : host.toasts()) System.out.println("[toast] " + toast);
        if (top == null) {
            System.out.println("== no screen: the app's task is empty");
            return;
        }
        for (View window : host.windows()) {
            File png = new File("target/screens/" + (++shot) + "-" + top.getClass().getSimpleName() + ".png");
            AppHost.writePng(window, png);
            System.out.println("== " + top.getClass().getName() + " window " + png + "\n" + String.join("\n", AppHost.texts(window)));
        }
    }
}

package com.garnevik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garnevik.common.bean.LoginInfoSaveBean;
import com.garnevik.common.utils.SpUtil;
import com.garnevik.content.StrContent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.Backend;
import storage.ObjectStorage;

/**
 * The host's part under Robolectric: the backend stand-in, Android's task of activities (starts, launch modes,
 * results, finishing), time, the screen's windows, and what a user and the home page do: taps, typing, back,
 * bridge messages from the page and links it follows. It never calls the app's own methods.
 */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final Backend backend = new Backend();
    /** Intents that the app gave to other apps or the system (no activity of this app takes them), oldest first. */
    public final List<Intent> systemIntents = new ArrayList<>();
    /** The object storage stand-in that the app uploads pictures to. */
    public final ObjectStorage storage = new ObjectStorage();
    /** Intents for results that the system or another app has not answered yet, with the activity that asked. */
    private final List<Intent> pending = new ArrayList<>();
    private final List<Activity> pendingCallers = new ArrayList<>();

    /** One activity on the task: how it was started, and by whom for a result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** Android's task: the activities on the back stack, top last. */
    private final List<Screen> task = new ArrayList<>();
    private int toastsSeen;
    private int scriptsSeen;
    private int callbacks;
    /** The last phone number the user typed: $SMS in a typed text is the code that the phone received. */
    private String lastPhone = "";

    public AppHost() throws IOException {
        // Install-time grants: the manifest's normal-protection permissions.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The device's own id, which every phone has.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b76");
        // Its shared storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        synchronized (PageShadow.scripts) {
            PageShadow.scripts.clear();
        }
        backend.start(HttpUrl.get(app.getString(R.string.app_service_host_api)).port());
        storage.start(HttpUrl.get(app.getString(R.string.app_oss_endpoint)).port());
        backend.setStorage(app.getString(R.string.app_oss_endpoint));
        // The phone's media store, and a camera app that takes ACTION_IMAGE_CAPTURE.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera2";
        camera.activityInfo.name = "com.android.camera.CaptureActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    public void stop() throws IOException {
        // The app's screens end with its process: none of them is left to hear the next test's events.
        while (!task.isEmpty()) destroy(task.remove(task.size() - 1));
        backend.shutdown();
        storage.shutdown();
        endProcess();
    }

    /** ARouter and Glide keep their first Application statically; the next test's app must find them unset, as in a new process. */
    public static void endProcess() {
        ARouter.getInstance().destroy();
        Glide.tearDown();
    }

    // ---- Android's task ----

    /** The manifest's MAIN/LAUNCHER activity, as the launcher starts it. */
    public Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        return intent.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the launcher activity and lets the app run; the screen on top afterwards. */
    public Activity launch() {
        return start(launcherIntent());
    }

    /** Starts an activity as the system does for another app (or the launcher); the screen on top afterwards. */
    public Activity start(Intent intent) {
        open(intent, null, -1);
        settle(3);
        return top();
    }

    /** The user closes the app (its task goes away) and starts it again from the launcher; Android keeps the process. */
    public Activity relaunch() {
        while (!task.isEmpty()) destroy(task.remove(task.size() - 1));
        return launch();
    }

    /** The user turns the phone: Android recreates the top activity from its saved state. */
    public Activity rotate() {
        task.get(task.size() - 1).controller.recreate();
        settle(2);
        return top();
    }

    /** The activity on top of the task, or null when the task is empty. */
    public Activity top() {
        return task.isEmpty() ? null : task.get(task.size() - 1).activity();
    }

    /** The activities of the task, bottom first. */
    public List<Activity> task() {
        List<Activity> activities = new ArrayList<>();
        for (Screen screen : task) activities.add(screen.activity());
        return activities;
    }

    /** Lets the app's timers run and its requests come back (they run on real threads); the task follows. */
    public void settle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sync();
            frame();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The screen draws the windows that changed, as each frame does (a pager's or a scroller's move goes on as it draws). */
    private void frame() {
        for (View window : windows()) {
            if (window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Takes the activities the app asked to start and removes those it finished, as the activity manager does. */
    private void sync() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
                started.add(0, next);
            }
            shadowOf(app).clearNextStartedActivities();
            Activity caller = top();
            for (ShadowActivity.IntentForResult start : started) {
                open(start.intent, caller, start.requestCode);
                changed = true;
            }
            for (int i = task.size() - 1; i >= 0; i--) {
                if (task.get(i).activity().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
        }
    }

    private void open(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            systemIntents.add(intent);
            if (requestCode >= 0) {
                pending.add(intent);
                pendingCallers.add(caller);
            }
            System.out.println("-- asked the system for " + intent + " " + intent.getExtras());
            return;
        }
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("No activity in the manifest for " + intent, e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!task.isEmpty()) destroy(task.remove(task.size() - 1));
        }
        int existing = -1;
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).activity().getClass() == type) existing = i;
        }
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (existing >= 0 && clearTop) {
            while (task.size() > existing + 1) destroy(task.remove(task.size() - 1));
            if (!singleTask && !singleTop) {
                destroy(task.remove(existing));
                existing = -1;
            }
        }
        if (existing >= 0 && existing == task.size() - 1 && (clearTop || singleTop)) {
            Screen screen = task.get(existing);
            System.out.println("-- new intent for " + type.getName());
            if (!screen.stopped) screen.controller.pause();
            screen.controller.newIntent(intent);
            resume(screen);
            return;
        }
        Screen below = task.isEmpty() ? null : task.get(task.size() - 1);
        if (below != null && !below.stopped) below.controller.pause();
        System.out.println("-- started " + type.getName() + " " + intent.getExtras());
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), intent, caller, requestCode);
        task.add(screen);
        screen.controller.setup();
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** The activity at index finished: its result goes to its caller, the one below comes back. */
    private void close(int index) {
        Screen screen = task.remove(index);
        boolean wasTop = index == task.size();
        System.out.println("-- finished " + screen.activity().getClass().getName());
        if (!screen.stopped) screen.controller.pause();
        if (screen.requestCode >= 0 && task.stream().anyMatch(s -> s.activity() == screen.caller)) {
            ShadowActivity finished = shadowOf(screen.activity());
            try {
                shadowOf(screen.caller).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
            } catch (RuntimeException e) {
                shadowOf(screen.caller).callOnActivityResult(screen.requestCode, finished.getResultCode(), finished.getResultIntent());
            }
        }
        if (wasTop && !task.isEmpty()) resume(task.get(task.size() - 1));
        if (!screen.stopped) screen.controller.stop();
        screen.stopped = true;
        screen.controller.destroy();
    }

    private void resume(Screen screen) {
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        }
        screen.controller.resume();
    }

    private static void destroy(Screen screen) {
        if (!screen.stopped) screen.controller.pause().stop();
        screen.stopped = true;
        screen.controller.destroy();
    }

    // ---- the screen ----

    /** The top activity's windows on screen, bottom first: the activity's own, then its dialogs and pop-ups. */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity top = top();
        if (top == null) return windows;
        View decor = top.getWindow().getDecorView();
        if (decor.isShown()) windows.add(decor);
        // An activity's own window has a context of its own; its dialogs and pop-ups have the activity's, or are
        // shown on its window (a pop-up whose content was made with another context).
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view != decor && view.isShown() && (activityOf(view.getContext()) == top || shownOn(view, decor))) windows.add(view);
        }
        return windows;
    }

    private static boolean shownOn(View window, View decor) {
        return decor.getWindowToken() != null && window.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) window.getLayoutParams()).token == decor.getWindowToken();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The texts of the top screen's windows. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) texts.addAll(texts(window));
        return texts;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Visible from the root down (a toast's own view is never attached to a window here).
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            texts.add("[input " + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            texts.add("[web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
            texts.add("[web page data: " + page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The texts of the toasts shown since the last call. */
    public List<String> toasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast toast = shown.get(toastsSeen);
            String text = ReflectionHelpers.getField(shadowOf(toast), "text");
            texts.add(toast.getView() != null ? String.join(" ", texts(toast.getView())) : text);
        }
        return texts;
    }

    public static void writePng(View root, File file) throws IOException {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- the user ----

    /** On the login screen: the phone number, the agreement box, get the code, the code the phone received. */
    public boolean login(String phone) {
        return type("请输入手机号", phone) & tap("iv_xieyi_bt") & tap("获取验证码") & type("et_code", "$SMS");
    }

    /**
     * Taps the shown view labelled with text (its text, content description or id name), or its first clickable
     * parent, in the top window that shows it (a disabled view takes no tap); false when none shows it.
     */
    public boolean tap(String label) {
        // LABEL#N: the N-th shown view so labelled (e.g. a cell of a grid).
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(label);
        int index = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        if (nth.matches()) label = nth.group(1);
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> found = new ArrayList<>();
            findAll(windows.get(w), label, found);
            // Those in the screen's width first: a pager's other pages are shown too, beside the screen.
            found.sort(Comparator.comparing(view -> !inScreenWidth(view)));
            View view = found.size() >= index ? found.get(index - 1) : null;
            while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view != null) {
                if (view.isEnabled()) view.performClick();
                settle(3);
                return true;
            }
        }
        // Else a link in a text: the words that a clickable span covers.
        for (int w = windows.size() - 1; w >= 0; w--) {
            if (tapLink(windows.get(w), label)) {
                settle(3);
                return true;
            }
        }
        return false;
    }

    private static boolean tapLink(View view, String label) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            int at = text.toString().indexOf(label);
            ClickableSpan[] spans = at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + label.length(), ClickableSpan.class);
            for (ClickableSpan span : spans) {
                if (text.getSpanStart(span) <= at && text.getSpanEnd(span) >= at + label.length()) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapLink(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    /**
     * Types text into the shown input whose hint or id name is field; $SMS stands for the code the phone received,
     * $PIC for the digits of the last picture code the app showed.
     */
    public boolean type(String field, String text) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            EditText input = find(windows.get(w), field, EditText.class);
            if (input != null) {
                if (text.contains("$SMS")) text = text.replace("$SMS", String.valueOf(backend.lastSms(lastPhone)));
                if (text.contains("$PIC")) text = text.replace("$PIC", String.valueOf(backend.lastPicCode()));
                if (text.matches("1\\d{10}")) lastPhone = text;
                input.requestFocus();
                input.setText(text);
                settle(3);
                return true;
            }
        }
        return false;
    }

    /** Swipes the shown list labelled so (its id name) up to its end, as a user's fling does; false when none shows. */
    public boolean scroll(String label) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            RecyclerView list = find(windows.get(w), label, RecyclerView.class);
            if (list != null) {
                list.smoothScrollBy(0, 100_000);
                settle(4);
                return true;
            }
        }
        return false;
    }

    /** Presses back: the top dialog or pop-up takes it, else the top activity. */
    public void back() {
        back(3);
    }

    /** Presses back, then lets seconds pass (a user pressing again within them). */
    public void back(int seconds) {
        List<View> windows = windows();
        View window = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        Activity top = top();
        if (window != null && window != top.getWindow().getDecorView()) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.getWindow().getDecorView() == window) {
                    dialog.onBackPressed();
                    settle(seconds);
                    return;
                }
            }
            try {
                Field owner = window.getClass().getDeclaredField("this$0");
                owner.setAccessible(true);
                ((PopupWindow) owner.get(window)).dismiss();
                settle(seconds);
                return;
            } catch (ReflectiveOperationException | ClassCastException e) {
                // Not a pop-up: the activity takes it.
            }
        }
        top.onBackPressed();
        settle(seconds);
    }

    /** Drags a finger up (or down) over the middle of the top screen, as to scroll a list or pull it past its end. */
    public void swipe(boolean up) {
        View root = windows().get(windows().size() - 1);
        float x = root.getWidth() / 2f;
        float from = root.getHeight() * (up ? 0.8f : 0.2f);
        float to = root.getHeight() * (up ? 0.2f : 0.8f);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 6; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 6, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, x, to, 0));
        settle(3);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, String label, Class<T> type) {
        if (!view.isShown()) return null;
        if (type.isInstance(view) && labelled(view, label)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), label, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Some of the view's width shows through every parent (a list's rows below the screen count, a pager's side pages not). */
    private static boolean inScreenWidth(View view) {
        int left = 0;
        int right = view.getWidth();
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            left = Math.max(left + v.getLeft() - parent.getScrollX(), 0);
            right = Math.min(right + v.getLeft() - parent.getScrollX(), parent.getWidth());
            if (left >= right) return false;
        }
        return true;
    }

    private static void findAll(View view, String label, List<View> found) {
        if (!view.isShown()) return;
        if (labelled(view, label)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findAll(((ViewGroup) view).getChildAt(i), label, found);
        }
    }

    private static boolean labelled(View view, String label) {
        if (view instanceof EditText && ((EditText) view).getHint() != null && label.contentEquals(((EditText) view).getHint())) return true;
        if (view instanceof TextView && !(view instanceof EditText) && label.contentEquals(((TextView) view).getText())) return true;
        if (view.getContentDescription() != null && label.contentEquals(view.getContentDescription())) return true;
        try {
            return view.getId() != View.NO_ID && label.equals(view.getResources().getResourceEntryName(view.getId()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- the user's other devices and other people ----

    /**
     * The user makes a design of that kind (海报, 动图, PPT, 视频, H5, 长页H5) on the web site with the account of the
     * phone number typed last; its id, 0 when no account bound that number.
     */
    public int design(String kind, String title) {
        return backend.designs.make(lastPhone, kind, title);
    }

    /** A visitor's browser on another phone asks for url (a published H5 page, or what its script reports); the status. */
    public int visit(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- other apps and devices ----

    /**
     * The WeChat app answers the app's sign-in request: Android starts the app's wxapi.WXEntryActivity with the
     * SDK's SendAuth.Resp carrying the auth code, or the user's cancel when code is null. The screen on top afterwards.
     */
    public Activity wechat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return fromWeChat("WXEntryActivity", resp);
    }

    /** Another device signs in with phone through the backend: it asks for a code and sends the one the phone got. */
    public void elsewhere(String phone) throws IOException {
        OkHttpClient client = new OkHttpClient();
        HttpUrl base = HttpUrl.get(app.getString(R.string.app_service_host_api));
        client.newCall(new Request.Builder().url(base.resolve("/v4/login/phoneValidCode"))
                .post(new FormBody.Builder().add("tel", phone).build()).build()).execute().close();
        client.newCall(new Request.Builder().url(base.resolve("/v4/login/phoneLogin"))
                .post(new FormBody.Builder().add("telNum", phone).add("telCode", backend.lastSms(phone)).build()).build())
                .execute().close();
    }

    // ---- the home page ----

    /** The first shown web view of the top screen (the engine's view inside the app's web view), or null. */
    public WebView web() {
        for (View window : windows()) {
            WebView web = findWeb(window);
            if (web != null) return web;
        }
        return null;
    }

    private static WebView findWeb(View view) {
        if (!view.isShown()) return null;
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWeb(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The page sends a bridge message, as its script does: WebViewJavascriptBridge.callHandler("onWebMessage", data,
     * callback) posts {handlerName, data, callbackId} to the app's JavaScript interface _nativeBridge.
     */
    public void page(String data) {
        page("onWebMessage", data);
    }

    /** A page other than the home sends a bridge message to the app's handler of that name (e.g. the AI page's h5SendData). */
    public void page(String handler, String data) {
        WebView web = web();
        if (web == null) throw new IllegalStateException("No web page on " + top());
        Object receiver = shadowOf(web).getJavascriptInterface("_nativeBridge");
        if (receiver == null) throw new IllegalStateException("The page's web view has no _nativeBridge");
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handler);
            message.put("data", data);
            message.put("callbackId", "cb_" + (++callbacks) + "_" + System.currentTimeMillis());
            Method send = receiver.getClass().getMethod("send", String.class);
            send.setAccessible(true);
            send.invoke(receiver, message.toString());
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle(3);
    }

    /** The page follows a link: the web view's client decides, as for a tap on a link; else the page loads it. */
    public void link(String url) {
        WebView web = web();
        if (web == null) throw new IllegalStateException("No web page on " + top());
        @SuppressWarnings("deprecation")
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        if (!handled) web.loadUrl(url);
        settle(3);
    }

    /**
     * WeChat answers a payment: Android starts the app's wxapi.WXPayEntryActivity with the SDK's PayResp. errCode is
     * BaseResp.ErrCode.ERR_USER_CANCEL or ERR_COMM: WeChat holds no paid order here.
     */
    public Activity wxPayResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return fromWeChat("WXPayEntryActivity", resp);
    }

    /**
     * The WeChat app sends resp to the app's wxapi activity as it does: through the SDK's own channel (MMessageActV2,
     * sent from WeChat's package with its token), the response written by the SDK's toBundle.
     */
    private Activity fromWeChat(String activity, BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + activity;
        args.content = "weixin://sendresp?appid=" + app.getPackageName();
        args.launchMode = 0;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        List<Intent> sent = new ArrayList<>();
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent.add(intent);
            }
        }, args);
        return start(sent.get(0).putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
    }

    /** The bridge messages and answers that the app sent to its pages since the last call, as JSON. */
    public List<String> pageMessages() {
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        List<String> messages = new ArrayList<>();
        synchronized (PageShadow.scripts) {
            for (; scriptsSeen < PageShadow.scripts.size(); scriptsSeen++) {
                String script = PageShadow.scripts.get(scriptsSeen);
                int at = script.indexOf(prefix);
                if (at >= 0) messages.add(script.substring(at + prefix.length(), script.lastIndexOf(");")));
            }
        }
        return messages;
    }

    // ---- the device ----

    /** The app's stored state as a user who signed in on an earlier run left it: consent given, the session kept. */
    public void signedInBefore(Backend.Session user) {
        app.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("xieyi", "1")
                .putString(StrContent.FIRST_LOGIN_NEW, "0").commit();
        LoginInfoSaveBean saved = new LoginInfoSaveBean();
        saved.setAuth_key(user.authKey);
        saved.setAccess_token(user.accessToken);
        SpUtil.putObject(app, "userInfo", saved);
        SpUtil.putBoolean(app, "IsLogin", true);
    }

    /**
     * Puts pictures into the phone's gallery, as the camera and screenshots leave them: small JPEG and PNG files of
     * different sizes in DCIM/Camera and Pictures/Screenshots, each with its media store row (newest first).
     */
    public void photos() throws IOException {
        photo(Environment.DIRECTORY_DCIM + "/Camera/IMG_20240501_101500.jpg", 320, 240, Color.RED, 1714530900);
        photo(Environment.DIRECTORY_DCIM + "/Camera/IMG_20240502_093000.jpg", 240, 320, Color.BLUE, 1714613400);
        photo(Environment.DIRECTORY_PICTURES + "/Screenshots/Screenshot_20240503_120000.png", 180, 360, Color.GREEN, 1714708800);
        settle(1);
    }

    private void photo(String path, int width, int height, int color, long added) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        writePicture(new FileOutputStream(file), path.endsWith(".png"), width, height, color);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Images.Media.DATE_ADDED, added);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Images.Media.SIZE, file.length());
        row.put(MediaStore.Images.Media.MIME_TYPE, path.endsWith(".png") ? "image/png" : "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Writes a picture of one colour with a white band across it, as PNG or JPEG. */
    private static void writePicture(OutputStream out, boolean png, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(0, height / 3f, width, height / 2f, white);
        try (OutputStream stream = out) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    /**
     * Answers the system's runtime-permission dialog that the app opened: grants or denies every permission it
     * asks for, and the system hands the answer to the activity that asked; false when no dialog is open.
     */
    public boolean permissions(boolean grant) {
        int at = lastPending("android.content.pm.action.REQUEST_PERMISSIONS");
        if (at < 0) return false;
        Intent request = pending.remove(at);
        Activity caller = pendingCallers.remove(at);
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        if (grant) {
            shadowOf(app).grantPermissions(names);
        } else {
            shadowOf(app).denyPermissions(names);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, answer);
        settle(3);
        return true;
    }

    /**
     * The camera app takes a picture for the app's ACTION_IMAGE_CAPTURE: writes a JPEG to the uri the app gave
     * (EXTRA_OUTPUT) and returns RESULT_OK; false when the app did not ask for one.
     */
    public boolean camera() throws IOException {
        int at = lastPending(MediaStore.ACTION_IMAGE_CAPTURE);
        if (at < 0) return false;
        Intent request = pending.remove(at);
        Activity caller = pendingCallers.remove(at);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(app.getContentResolver().openOutputStream(output), false, 400, 300, Color.YELLOW);
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, null);
        settle(3);
        return true;
    }

    private int lastPending(String action) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (action.equals(pending.get(i).getAction())) return i;
        }
        return -1;
    }
}

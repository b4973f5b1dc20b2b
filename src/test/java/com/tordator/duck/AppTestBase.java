package com.tordator.duck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import stubs.backend.Backend;
import stubs.backend.Store;

/**
 * Base of the app's Robolectric tests: the backend replacement runs in-process on a free loopback port
 * (duck.api.base points the app at it), the app starts from its manifest, each test starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Backend backend;
    protected Application app;
    private static int logins, screens;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend().start(0);
        System.setProperty("duck.api.base", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startLoggedOut() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserInfo.clearUserInfo();
        // the fast-click guard keeps click times in a static map, and Robolectric's clock starts over in each test
        Field lastClicks = CommonUtil.class.getDeclaredField("lastClicks");
        lastClicks.setAccessible(true);
        ((Map<?, ?>) lastClicks.get(null)).clear();
        // FileProvider keeps the roots it found in a static cache, and each test has its own (temporary) dirs
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the report queue is a singleton read from prefs once: each test is a fresh start with fresh prefs
        Field queue = com.ff.common.dialog.PendingReportStore.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    /**
     * The app's work in flight ends within its own test: a result that a worker thread posts to the main thread after
     * the test would run in the next test's start-up, where Robolectric idles the main looper before it has an
     * application (Html.fromHtml, for one, then fails). Idles the main looper until no other thread runs, or waits
     * on a lock, in app, SDK or stand-in code.
     */
    @After
    public void endWorkInFlight() throws InterruptedException {
        settle();
    }

    public static void settle() throws InterruptedException {
        for (int quiet = 0, tries = 0; quiet < 3 && tries < 400; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = workInFlight() ? 0 : quiet + 1;
            Thread.sleep(25);
        }
    }

    private static final Pattern PLATFORM = Pattern.compile("(java|javax|jdk|sun|com\\.sun|android|com\\.android|dalvik|libcore"
            + "|org\\.robolectric|org\\.junit|org\\.apache|org\\.conscrypt|com\\.google|okhttp3|okio|kotlin|org\\.json|org\\.ccil|rx)\\.");

    private static boolean workInFlight() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            if (thread.getKey() == Thread.currentThread() || state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED)
                continue;
            boolean ownCode = false, accepting = false; // a server socket's accept loop waits for good
            for (StackTraceElement frame : thread.getValue()) {
                ownCode |= !PLATFORM.matcher(frame.getClassName()).lookingAt();
                accepting |= frame.getMethodName().startsWith("accept") && frame.getClassName().contains("ServerSocket");
            }
            if (ownCode && !accepting)
                return true;
        }
        return false;
    }

    /** Logs a new WeChat user in as LoginV2Activity.loginViaWeChat and LoginResultRunnable do; returns it. */
    protected Store.User login() throws Exception {
        String openid = "wxtest" + (++logins) + System.nanoTime();
        Map<String, String> params = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("code", openid + ":1");
        params.put("param", param.toString());
        JSONObject response = HttpClient.requestJson(HttpClient.getBaseUrl() + "/api/pass/loginWx", params);
        UserInfo.setUserInfo(response);
        UserInfo.addUserInfo(response);
        UserInfo.saveUserInfo();
        return backend.store.userByOpenid(openid);
    }

    /** Runs the main looper (advancing its clock) while background work finishes. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // up to 20 s of real time for the executor threads and the backend, however loaded the machine
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for the backend to be called at the path. */
    protected static void waitForCall(String path) throws InterruptedException {
        waitFor(path, () -> backend.calls.contains(path));
        for (int i = 0; i < 4; i++) { // let the reply reach the app and its result the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the app to start the given activity; returns its intent. */
    protected Intent waitForStart(Class<? extends Activity> activity) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(activity.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Prints the screen (activity and visible texts) and saves it as target/screens/NN-Activity.png. */
    protected static void screen(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen] " + activity.getClass().getName() + " " + texts);
        int width = 480, height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            root.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            System.out.println("[screen] drawn in part: " + e);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Lays the screen out at 480x800 and checks that each view is shown to a user: visible up to the root, of a
     * non-zero size, inside the screen, and a Button with a word.
     */
    protected static void assertOnScreen(Activity activity, int... ids) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (int id : ids) {
            View view = root.findViewById(id);
            String name = activity.getResources().getResourceEntryName(id);
            if (view == null)
                throw new AssertionError(name + " is not in the layout");
            // clipped by each parent up to the decor view (getGlobalVisibleRect would clip by Robolectric's smaller window)
            android.graphics.Rect shown = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
            for (View child = view; child != root && !shown.isEmpty(); child = (View) child.getParent()) {
                View parent = (View) child.getParent();
                shown.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
                if (!shown.intersect(0, 0, parent.getWidth(), parent.getHeight()))
                    shown.setEmpty();
            }
            if (!view.isShown() || shown.isEmpty() || shown.top >= 800)
                throw new AssertionError(name + " is not on the screen: " + shown);
            if (view instanceof android.widget.Button && ((TextView) view).getText().length() == 0)
                throw new AssertionError(name + " has no word");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Starts the activity the app asked for, with the app's intent, through create/start/resume. */
    protected <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}

/*
 * Sets up task-SDK tests under Robolectric with one in-process server per test class. Before each
 * test it installs the SDK with permissions, usage-stats access and overlays granted, then binds
 * it to a new user id and waits for the server to know that user. Helpers let the test thread
 * drive the SDK. waitFor advances the main looper under a real-time limit, started turns the SDK's
 * start intent into a running activity, and user, steps and texts read server or screen state.
 * Server state is read under its own lock because server threads write to it.
 */
package com.tordator.duck.mcsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.SDKManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.mcserver.McServer;
import stubs.mcserver.McState;

/** Task SDK tests: the SDK's server replacement in-process, the SDK installed for a fresh user id per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class McSdkTestBase {
    /**
     * Shared by every test of the class, so changes to its state persist from one test to the
     * next.
     */
    static McServer server;
    /**
     * Counts installs so each test gets a new id (u1, u2, …) and never sees an earlier test's
     * locks or boosts.
     */
    static int users;
    Application app;
    String userId;
    /**
     * The controller of the activity last run by started, kept so tests can pause, stop or restart
     * it.
     */
    ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = McServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void install() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.tordator.duck.AppTestBase.restartActivityTracker(app);
        // FileProvider keeps the roots it found in a static cache, and each test has its own (temporary) dirs
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        SDKManager.builder(app).developerAppKey("mcsdk-demo-app").developerAppSecret("demo-secret-0001").install();
        userId = "u" + (++users);
        Thread.sleep(450); // Task.start drops a same-named start within 400 ms of the last
        SDKManager.get().setUserId(userId);
        // Init has finished once the server holds a user for this id whose device record carries
        // the brand.
        waitFor("init", () -> user() != null && user().device.has("DeviceBrand"));
    }

    @After
    public void exit() throws InterruptedException {
        try {
            // A test that already called exit makes this call throw; that exception is ignored.
            SDKManager.get().exit();
        } catch (RuntimeException alreadyExited) {
        }
        com.tordator.duck.AppTestBase.settle();
    }

    /** Reports a boost step of an ASO task the way TaskStepReporter does; returns the server's verdict. */
    static boolean boost(int taskId, int step) throws InterruptedException {
        Boolean[] ok = new Boolean[1];
        ApiClient.getInstance().boostAsoTask(taskId, step, new ArrayList<>(), success -> ok[0] = success);
        // The callback runs on another thread; null means no verdict yet.
        waitFor("boost " + step, () -> ok[0] != null);
        return ok[0];
    }

    static ArrayList<AsoTaskInfo> asoTasks() throws InterruptedException {
        ArrayList<AsoTaskInfo> list = new ArrayList<>();
        SDKManager.get().getAsoTaskList(infos -> list.addAll(infos));
        // Waits for at least one task, so this times out if the server lists none.
        waitFor("aso list", () -> !list.isEmpty());
        return list;
    }

    List<Integer> steps() {
        List<Integer> steps = new ArrayList<>();
        synchronized (server.state) { // the server's threads add to it under this lock
            for (McState.Boost b : user().boosts)
                steps.add(b.step);
        }
        return steps;
    }

    void foreground(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Records a move-to-front event at the current time, so usage-stats queries see pkg as the
        // latest app brought forward.
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = System.currentTimeMillis();
        // lastUpdateTime is now, so the package looks freshly installed or updated.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    McState.User user() {
        synchronized (server.state) {
            // Users are keyed with the app key, the user id and a trailing slash; the slash keeps
            // id u1 from matching a key for u12.
            for (Map.Entry<String, McState.User> e : server.state.users.entrySet())
                if (e.getKey().startsWith("mcsdk-demo-app/" + userId + "/"))
                    return e.getValue();
        }
        // null until the server has registered this user during init.
        return null;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper for 100 ms of simulated time, then sleeps 20 ms so the
        // SDK's background threads can run. The 20 s limit is wall-clock time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) { // 20 s of real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        // On timeout, prints the stacks of threads running SDK code before failing.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) // where a chain waits
            if (Arrays.toString(e.getValue()).contains("yj.mcsdk"))
                System.out.println("[stack] " + e.getKey() + " " + Arrays.toString(e.getValue()).replace(", ", "\n  "));
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for the SDK to start the activity, then runs it with the SDK's intent. */
    <T extends Activity> T started(Class<T> cls) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            Intent next;
            // Drains every queued start intent on each poll and keeps the last one for cls;
            // intents for other activities are dropped.
            while ((next = shadowOf(app).getNextStartedActivity()) != null)
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()))
                    found[0] = next;
            return found[0] != null;
        });
        // setup takes the activity through create, start and resume, so its views are laid out
        // before the test reads them.
        controller = Robolectric.buildActivity(cls, found[0]).setup();
        return (T) controller.get();
    }

    /** AppTestBase's check that each view is shown at 480x800 (this base runs no app backend). */
    static void assertOnScreen(Activity activity, int... ids) {
        Screens.check(activity, ids);
    }

    /**
     * Extending AppTestBase lets this class call its assertOnScreen while the base itself extends
     * nothing.
     */
    private abstract static class Screens extends com.tordator.duck.AppTestBase {
        static void check(Activity activity, int... ids) {
            com.tordator.duck.AppTestBase.assertOnScreen(activity, ids);
        }
    }

    static String texts(Activity a) {
        return texts(a.getWindow());
    }

    static String texts(Dialog d) {
        return texts(d.getWindow());
    }

    static String texts(Window w) {
        List<String> out = new ArrayList<>();
        collect(w.getDecorView(), out);
        // The list's string form joins the texts as "[a, b]", so contains checks match a substring
        // of any one text.
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped along with all of its children.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // Empty TextViews add nothing, so only text the user can read appears.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }
}

/*
 * Robolectric tests for statistics events, the foreground watchers GetTopTaskService and
 * AppRuntimeMonitor, and the queue that retries failed task reports. capture wraps the backend's
 * handler for a path, so the tests see each request while the answer stays the same. foreground
 * adds usage events that the watchers read, and idle advances the main looper clock so their timed
 * checks run. The watcher tests check the reward timing, the too-early hints, the saved run time
 * and the case with no usage access. The queue test checks that a refused report is stored once
 * and resent on the next app start.
 */
package com.ff.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;

import com.ff.common.broadcast.ScreenshotTaskRewardReceiver;
import com.ff.common.dialog.PendingReportStore;
import com.ff.common.http.EventReporter;
import com.ff.common.http.HttpClient;
import com.ff.common.http.TaskReporter;
import com.ff.common.service.AppRuntimeMonitor;
import com.ff.common.service.GetTopTaskService;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.activity.Welcome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.Request;
import stubs.backend.Store;

/** Statistics events, the foreground-app watchers (task time, run time) and the retry queue of task reports. */
public class ReportingTest extends AppTestBase {

    /** Keeps the requests the replacement gets at path, then answers as it does. */
    static List<Request> capture(String path) {
        // The list is synchronized because the backend may add requests from its own threads while
        // the test reads the list.
        List<Request> seen = Collections.synchronizedList(new ArrayList<>());
        Backend.Handler real = backend.handler(path);
        backend.route(path, req -> {
            seen.add(req);
            return real.handle(req);
        });
        return seen;
    }

    /**
     * This is a running count that makes each added usage event one millisecond later than the one
     * before.
     */
    static int moves;

    /** The app comes to the front (events get distinct times, in order, just before the watcher's next look). */
    static void foreground(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // The event time is one minute ago plus the counter, so events are distinct, ordered and
        // recent; the third call gives now minus 59 997 ms.
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis() - 60000 + ++moves, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs any posted tasks that fall due,
        // which is how the watchers' periodic checks happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void eventReachesTheServerWithTheUser() throws Exception {
        Store.User user = login();
        List<Request> events = capture(EventReporter.PATH);
        Map<String, Object> data = new HashMap<>();
        data.put("entry", "banner");
        EventReporter.report("splash_entry", data);
        waitFor("event", () -> !events.isEmpty());
        // The event name is a top-level field, and the caller's map arrives nested under "data".
        assertEquals("splash_entry", events.get(0).get("event"));
        assertEquals("banner", events.get(0).param.getAsJsonObject("data").get("entry").getAsString());
        assertEquals(user, events.get(0).user());
    }

    @Test
    public void taskAppInFrontLongEnoughReportsStepThree() throws Exception {
        Store.User user = login();
        List<Request> reports = capture("/api/task/report");
        ServiceController<GetTopTaskService> service = Robolectric.buildService(GetTopTaskService.class,
                GetTopTaskService.createIntent(app, "com.example.game", "Game", "p2001", "screenshot_task", 6, "open")).create().startCommand(0, 1);
        foreground("com.example.game");
        idle(6);
        // After the first six seconds there is no report yet; one arrives only after the next six.
        assertTrue(reports.isEmpty());
        idle(6);
        waitFor("report", () -> !reports.isEmpty());
        Request report = reports.get(0);
        assertEquals("p2001", report.get("task_id"));
        assertEquals("Game", report.get("name"));
        assertEquals("3", report.get("status"));
        // The passcode is PasscodeUtil.generate applied to the task id.
        assertEquals(PasscodeUtil.generate("p2001"), report.get("passcode"));
        assertEquals(user, report.user());
        // After reporting, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void foregroundWatchRules() throws Exception {
        login();
        // leaving the task app too early: a hint, and the watch goes on
        List<Request> reports = capture("/api/task/report");
        ServiceController<GetTopTaskService> watch = Robolectric.buildService(GetTopTaskService.class,
                GetTopTaskService.newIntent(app, "com.example.game", "p2001", "Game", "screenshot_task", "")).create().startCommand(0, 1);
        foreground("com.example.game");
        idle(3);
        foreground("com.example.other");
        idle(3);
        assertEquals("【滑板鸭提示您】哎呀，时间不够哦，再回去使用一会儿就能有奖励哦", ShadowToast.getTextOfLatestToast());
        // After the hint the service keeps running, so returning to the app can still complete the
        // task.
        assertFalse(shadowOf(watch.get()).isStoppedBySelf());
        watch.destroy();

        // run time: kept when the app leaves the front, added up on the next watch, rewarded once enough
        final List<String> rewards = new ArrayList<>();
        app.registerReceiver(new ScreenshotTaskRewardReceiver((id, extra) -> rewards.add("reward")), new IntentFilter(ScreenshotTaskRewardReceiver.ACTION));
        ServiceController<AppRuntimeMonitor> monitor = Robolectric.buildService(AppRuntimeMonitor.class,
                AppRuntimeMonitor.newIntent(app, "com.example.reader", 6)).create().startCommand(0, 1);
        foreground("com.example.reader");
        idle(3);
        foreground("com.example.other");
        idle(3);
        assertEquals("【滑板鸭提示您】哎呀，时间不够哦，需要再使用一会儿哦", ShadowToast.getTextOfLatestToast());
        // 3000 ms are stored under "runtime_" plus the package name: the three seconds spent
        // before another app came to the front.
        assertEquals(3000, PreferenceManager.getDefaultSharedPreferences(app).getLong("runtime_com.example.reader", 0));
        monitor.destroy();
        // A new monitor adds three more seconds to the stored 3000 ms, which reaches the
        // six-second target. The result is exactly one reward broadcast, after which the monitor
        // stops itself.
        monitor = Robolectric.buildService(AppRuntimeMonitor.class, AppRuntimeMonitor.newIntent(app, "com.example.reader", 6)).create().startCommand(0, 1);
        foreground("com.example.reader");
        idle(3);
        assertEquals(Collections.singletonList("reward"), rewards);
        assertTrue(shadowOf(monitor.get()).isStoppedBySelf());

        // no usage access: the task watch cannot look, reports after the time anyway and stops
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED removes usage access, and CommonUtil.hasUsagePermission then reports false.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(CommonUtil.hasUsagePermission());
        int before = reports.size();
        watch = Robolectric.buildService(GetTopTaskService.class,
                GetTopTaskService.createIntent(app, "com.example.game", "Game", "p2001", "screenshot_task", 6, "open")).create().startCommand(0, 1);
        idle(3);
        // Without access, the watch stops itself within three seconds, yet one more report arrives
        // after a further six.
        assertTrue(shadowOf(watch.get()).isStoppedBySelf());
        idle(6);
        waitFor("report without access", () -> reports.size() == before + 1);
    }

    @Test
    public void failedReportsWaitInTheQueueUntilTheNextStart() throws Exception {
        login();
        List<Request> reports = capture("/api/task/report");
        PendingReportStore.PendingReport pending = new PendingReportStore.PendingReport("p2001", "Game", "screenshot_task", "3");
        // the task is not grabbed yet: the server refuses, the report is queued once
        final boolean[] failed = new boolean[1];
        // The task has not been grabbed, so the backend refuses and onFailure runs.
        TaskReporter.report("p2001", "Game", "screenshot_task", "3", new TaskReporter.TaskReportCallback() {
            public void onSuccess() {
            }

            public void onFailure() {
                failed[0] = true;
            }
        });
        waitFor("refused", () -> failed[0]);
        // The same report is sent again without a callback, so two refusals happen for one task.
        TaskReporter.report("p2001", "Game", "screenshot_task", "3", null);
        waitFor("second report", () -> reports.size() == 2);
        // One idle second lets any queue work posted to the main looper run before the checks.
        idle(1);
        // Two failures leave only one queued entry, and a separately built PendingReport with the
        // same fields matches it by equals.
        assertEquals(1, Collections.frequency(PendingReportStore.getInstance().getPending(), pending));
        // The queue is also written to the "pending_reports" preferences, so it outlives the
        // process.
        assertTrue(app.getSharedPreferences("pending_reports", 0).getString("pending", "").contains("p2001"));

        // once the task is grabbed, the next start sends it again and the queue lets it go
        Map<String, String> grab = new HashMap<>();
        grab.put("task_id", "p2001");
        assertTrue(HttpClient.request("/api/task/checkQtyAndExpire", grab, Object.class).isSuccess());
        // The phone-state permission and the "guided" flag let Welcome go straight on to
        // MainTabActivity, which is the start that resends.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("guided", true).commit();
        Robolectric.buildActivity(Welcome.class).setup();
        waitForStart(MainTabActivity.class);
        waitFor("resent", () -> !PendingReportStore.getInstance().getPending().contains(pending));
        // The total is three: the two refused attempts plus the one resend, after which the stored
        // queue no longer holds the task.
        assertEquals(3, reports.size());
        assertFalse(app.getSharedPreferences("pending_reports", 0).getString("pending", "").contains("p2001"));
    }
}

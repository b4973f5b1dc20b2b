/*
 * Robolectric tests that put the fake backend into a known state with direct backend.dispatch
 * calls, then open the task hub, the ongoing-task screen, the per-kind task screens and the
 * foreground scan service, and check what they show or do. Screen checks poll with waitFor, and
 * tab returns null until the wanted pager page is current and has a view. foreground writes fake
 * usage events into the shadow UsageStatsManager, and idle advances the main looper clock.
 * Together they drive the scan service's timed checks. The static moves counter is shared by every
 * call, so events written later always carry later timestamps.
 */
package com.tordator.duck.tasks;

import static com.tordator.duck.tasks.CplTaskTest.hasText;
import static com.tordator.duck.tasks.ScreenshotTaskTest.form;
import static com.tordator.duck.tasks.ScreenshotTaskTest.holdStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.BackRewardActivity;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.home.HomeTaskDialog;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.ongoing_task.OngoingTaskActivity;
import com.tordator.duck.service.TopApplicationScanService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.Store;

/** The hub's one-task dialog, the ongoing screen's going, review and finished tabs, the trial-time foreground scan. */
public class TaskLeftoversTest extends AppTestBase {

    @Test
    public void hubDialogOffersOneTaskPerCategoryAndOpensIt() throws Exception {
        Store.User user = login();
        // The user already holds trial task q3001 before the hub opens, which is what the dialog
        // checks below depend on.
        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "q3001"));
        AppTasksActivity hub = open(AppTasksActivity.class, new Intent(app, AppTasksActivity.class));
        waitForCall("/api/task/home");
        hub.findViewById(R.id.btn_acquire_task).performClick();
        // The dialog is inspected only after its data request has been seen.
        waitForCall("/api/task/dialogTask");
        waitFor("task dialog", () -> ShadowDialog.getLatestDialog() instanceof HomeTaskDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // the trial task the user holds is not offered again; the first open one is
        assertFalse(hasText(root, "鸭鸭短视频"));
        assertTrue(hasText(root, "鸭鸭阅读"));
        // Switching to the high-reward category shows that category's first task; layout_change
        // then moves to the next task in it.
        dialog.findViewById(R.id.rb_high_reward).performClick();
        assertTrue(hasText(root, "趣看天下"));
        dialog.findViewById(R.id.layout_change).performClick();
        assertTrue(hasText(root, "鸭鸭消消乐"));
        dialog.findViewById(R.id.btn_submit).performClick();
        // The task shown after the change is t1002, the same id the finished tab later shows as
        // 鸭鸭消消乐.
        assertEquals("t1002", waitForStart(ScreenshotCPLTaskDetailsActivity.class).getStringExtra("id"));
        assertFalse(dialog.isShowing());
        // Taking another task from the dialog leaves the earlier trial holding at status 1.
        assertEquals(1, holdStatus(user, "q3001"));
    }

    @Test
    public void hubDialogGuidePulseStopsWhenTheDialogCloses() throws Exception {
        login();
        AppTasksActivity hub = open(AppTasksActivity.class, new Intent(app, AppTasksActivity.class));
        waitForCall("/api/task/home");
        hub.findViewById(R.id.btn_acquire_task).performClick();
        waitFor("task dialog", () -> ShadowDialog.getLatestDialog() instanceof HomeTaskDialog);
        HomeTaskDialog dialog = (HomeTaskDialog) ShadowDialog.getLatestDialog();
        dialog.showGuide(); // as the guide mode does after showing
        // Reflection on the private field pulseAnimator, so renaming that field breaks this test.
        java.lang.reflect.Field pulse = HomeTaskDialog.class.getDeclaredField("pulseAnimator");
        pulse.setAccessible(true);
        assertTrue(((android.animation.ValueAnimator) pulse.get(dialog)).isRunning());
        // Closing by back press must both dismiss the dialog and stop the running animator.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(((android.animation.ValueAnimator) pulse.get(dialog)).isRunning());
    }

    @Test
    public void ongoingReviewAndFinishedTabs() throws Exception {
        Store.User user = login();
        com.google.gson.JsonObject tasks = backend.store.seed.getAsJsonObject("tasks");
        // reviewSeconds is raised only around the upload, so p2001 stays in review. The finally
        // block puts 0 back even if the assert fails, because the seed object is shared backend
        // state.
        tasks.addProperty("reviewSeconds", 3600);
        try {
            backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "p2001"));
            assertEquals("200", backend.dispatch("/api/task/upload", form(user, "task_id", "p2001", "s1", "shot.png")).get("code"));
        } finally {
            tasks.addProperty("reviewSeconds", 0);
        }
        // t1002 is taken and finished (status 3), while p2002 is only taken, so the going tab
        // shows it as 鸭鸭天气.
        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "t1002"));
        backend.dispatch("/api/catch/finishTask/" + user.userId, form(user, "task_id", "t1002"));
        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "p2002"));
        assertEquals(2, holdStatus(user, "p2001"));
        assertEquals(3, holdStatus(user, "t1002"));
        OngoingTaskActivity page = open(OngoingTaskActivity.class, TaskKindsTest.entry(HomeEntryBean.ONGOING, null).getLaunchIntent(app));
        waitForCall("/api/task/ongoing");
        waitFor("going task shown", () -> tab(page, 0) != null && hasText(tab(page, 0), "鸭鸭天气"));
        screen(page);
        page.findViewById(R.id.tab_activity_radiogbutton2).performClick();
        waitFor("in review", () -> tab(page, 1) != null && hasText(tab(page, 1), "鸭鸭阅读"));
        screen(page);
        page.findViewById(R.id.tab_activity_radiogbutton3).performClick();
        waitFor("finished", () -> tab(page, 2) != null && hasText(tab(page, 2), "鸭鸭消消乐"));
        screen(page);
        // The task still in review (p2001, 鸭鸭阅读) must not also appear among the finished ones.
        assertFalse(hasText(tab(page, 2), "鸭鸭阅读"));
    }

    /**
     * Returns null when the pager shows another page or the fragment has no view yet. Callers call
     * it inside waitFor, so they keep polling until the click has switched pages.
     */
    static View tab(android.app.Activity page, int index) {
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.tab_activity_viewpager);
        if (pager.getCurrentItem() != index)
            return null;
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return f.getView();
    }

    @Test
    public void myTaskTabsListTheUsersTasks() throws Exception {
        Store.User user = login();
        // One task per kind is taken, so each screen's second tab is expected to list its own
        // kind's task by name.
        for (String id : new String[]{"p2002", "t1002", "m4001"})
            backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", id));
        mineTab(open(com.tordator.duck.activity.ScreenshotTaskActivity.class, com.tordator.duck.activity.ScreenshotTaskActivity.createIntent(app)), "鸭鸭天气");
        mineTab(open(com.tordator.duck.activity.CplTaskActivity.class, new Intent(app, com.tordator.duck.activity.CplTaskActivity.class)), "鸭鸭消消乐");
        mineTab(open(com.tordator.duck.mini_program.MiniProgramActivity.class, TaskKindsTest.entry(HomeEntryBean.MINI_PROGRAM, null).getLaunchIntent(app)), "鸭鸭小游戏");
    }

    /**
     * Switches the screen to its second tab, waits until page 1 shows the task's name, then calls
     * screen.
     */
    static void mineTab(android.app.Activity page, String task) throws Exception {
        page.findViewById(R.id.tab_activity_radiogbutton2).performClick();
        waitFor(task, () -> tab(page, 1) != null && hasText(tab(page, 1), task));
        screen(page);
    }

    @Test
    public void trialScanStopsWhenTheTaskAppComesToTheFront() throws Exception {
        ServiceController<TopApplicationScanService> scan = Robolectric.buildService(TopApplicationScanService.class,
                TopApplicationScanService.newIntent(app, "com.example.yysg")).create().startCommand(0, 1);
        foreground("com.example.other");
        // Three seconds with another app in front must not stop the service.
        idle(3);
        assertFalse(shadowOf(scan.get()).isStoppedBySelf());
        foreground("com.example.yysg");
        idle(5);
        assertTrue(shadowOf(scan.get()).isStoppedBySelf());
        // coming back to this app also ends the scan
        scan = Robolectric.buildService(TopApplicationScanService.class,
                TopApplicationScanService.newIntent(app, "com.example.yysg")).create().startCommand(0, 1);
        // The app's own package in front counts as well.
        foreground(app.getPackageName());
        idle(3);
        assertTrue(shadowOf(scan.get()).isStoppedBySelf());
    }

    @Test
    public void hubFloatAndDialogEntriesOpenTheirScreens() throws Exception {
        Store.User user = login();
        // created is moved 172,800,000 ms (two days) earlier.
        user.created -= 2 * 24 * 3600 * 1000L; // a new user gets the invite-code dialog in its place
        AppTasksActivity hub = open(AppTasksActivity.class, new Intent(app, AppTasksActivity.class));
        waitForCall("/api/task/home");
        // One-slot array so the lambda, which can only capture effectively final locals, can hand
        // the found dialog back.
        Dialog[] shown = new Dialog[1];
        waitFor("entry dialog", () -> {
            // Takes the last dialog that is still showing and has the unfinished-task text.
            // Dialogs that were shown and closed are skipped.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && hasText(d.getWindow().getDecorView(), "你还有任务没完成"))
                    shown[0] = d;
            return shown[0] != null;
        });
        Dialog dialog = shown[0];
        // Tapping the icon must open the ongoing screen and close the dialog.
        dialog.findViewById(R.id.iv_icon).performClick();
        waitForStart(OngoingTaskActivity.class);
        assertFalse(dialog.isShowing());
        // the second float entry counts down and opens the back reward, which pays
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_float_entry2).getVisibility());
        // A ":" in the countdown text is taken as a sign that the countdown is running.
        assertTrue(hasText(hub.findViewById(R.id.tv_countdown_float_entry2), ":"));
        hub.findViewById(R.id.iv_float2).performClick();
        // Gold is read before the reward screen opens, so the wait below expects exactly 100 more.
        double gold = user.gold;
        BackRewardActivity reward = open(BackRewardActivity.class, waitForStart(BackRewardActivity.class));
        waitFor("reward paid", () -> user.gold == gold + 100);
        screen(reward);
    }

    /**
     * Incremented on every foreground call and never reset, so timestamps stay distinct and
     * ordered across tests.
     */
    static int moves;

    static void foreground(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // Timestamp is now minus 1000 plus the counter. With two calls in the same millisecond,
        // the first gets now-999 and the second now-998, so the later call is always the newer
        // event.
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis() - 1000 + ++moves, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    static void idle(int seconds) {
        // Advances the main looper's clock and runs every task due within that time, including the
        // service's delayed checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

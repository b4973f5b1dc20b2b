/*
 * Opens each kind of home-entry task through the launch intent its `HomeEntryBean` builds. It
 * walks the grab, install, open, answer or return steps and checks gold and hold status on the
 * backend. The static helpers are shared with `CplTaskTest`. `installAndOpen` and `install` fake
 * the package installer: they confirm the download dialog, register a launcher activity and
 * deliver the package-added broadcast by hand. `calls`, `opened` and the Robolectric
 * started-activity queue are read while the app's threads keep running. `getNextStartedActivity`
 * and `getNextStartedService` consume queued intents, so the order of these reads matters.
 */
package com.tordator.duck.tasks;

import static com.tordator.duck.tasks.CplTaskTest.hasText;
import static com.tordator.duck.tasks.ScreenshotTaskTest.form;
import static com.tordator.duck.tasks.ScreenshotTaskTest.holdStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.BackRewardActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.broadcast.AppInstallReceiver;
import com.tordator.duck.floatwindow.TaskLaunchGuard;
import com.tordator.duck.mini_program.MiniProgramActivity;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.service.TopApplicationScanService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/** Trial/answer tasks, ongoing tasks, mini programs and the back reward, each opened from its HomeEntryBean. */
public class TaskKindsTest extends AppTestBase {

    /**
     * Sets only `type` and `task_id`, the two fields the tests vary. `openEntry` opens the
     * activity from this bean's launch intent.
     */
    static HomeEntryBean entry(String type, String taskId) {
        HomeEntryBean bean = new HomeEntryBean();
        bean.type = type;
        bean.task_id = taskId;
        return bean;
    }

    <T extends Activity> T openEntry(Class<T> activity, String type, String taskId) {
        return open(activity, entry(type, taskId).getLaunchIntent(app));
    }

    /**
     * Opening the page pays 100 gold, shown as 1.00. A second request returns 400 and leaves the
     * gold unchanged.
     */
    @Test
    public void backRewardPaysOnceADay() throws Exception {
        Store.User user = login();
        double gold = user.gold;
        BackRewardActivity page = openEntry(BackRewardActivity.class, HomeEntryBean.BACK_REWARD, "back");
        TextView amount = page.findViewById(R.id.tv_amount);
        waitFor("reward shown", () -> "1.00".contentEquals(amount.getText()));
        screen(page);
        assertEquals(gold + 100, user.gold, 0.001);
        assertEquals("400", backend.dispatch("/api/act/backReward", form(user, "task_id", "back")).get("code"));
        assertEquals(gold + 100, user.gold, 0.001);
    }

    @Test
    public void trialTaskDownloadedLaunchedThenAnsweredForItsReward() throws Exception {
        Store.User user = login();
        TaskManageActivity page = openEntry(TaskManageActivity.class, HomeEntryBean.ANSWER_QUESTION_TASK, null);
        waitForCall("/api/task/qTaskList");
        waitFor("trial task shown", () -> hasText(page.getWindow().getDecorView(), "鸭鸭短视频"));
        screen(page);
        assertOnScreen(page, R.id.maintab_activity_head_left_btn, R.id.tab_activity_radiogbutton1, R.id.tab_activity_radiogbutton2,
                R.id.btn_head_layout_right, R.id.view_wx_group_qr, R.id.vp,
                R.id.tv_name, R.id.tv_reward, R.id.btn_task_rewards_detail, R.id.answers_lay, R.id.download_btn, R.id.layout_contact_official);
        // the WeChat group QR entry: close the QR, pick a reason, the answer is sent
        page.findViewById(R.id.view_wx_group_qr).performClick();
        // The QR dialog is closed, then option 2 is picked and the second layout is closed, in
        // that order, before the answer is sent to `/api/act/wxGroupQr`.
        View qr = dialog();
        qr.findViewById(R.id.btn_layout1_close).performClick();
        qr.findViewById(R.id.view_option2).performClick();
        qr.findViewById(R.id.btn_layout2_close2).performClick();
        waitForCall("/api/act/wxGroupQr");
        // the button grabs the task, then downloads its app from the server (confirmed on mobile data)
        TextView button = page.findViewById(R.id.download_btn);
        button.performClick();
        waitFor("grabbed", () -> holdStatus(user, "q3001") == 1);
        // installed, the app starts its trial-time scan (TaskLeftoversTest) and opens from the same button
        assertEquals("com.example.yysp", installAndOpen(app, button, "com.example.yysp").getStringExtra("targetPackageName"));
        // tapping the button the app floats over the task app brings its answer page back
        shadowOf(Looper.getMainLooper()).idle();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            TaskLaunchGuard.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        assertEquals("q3001", waitForStart(TaskManageActivity.class).getStringExtra("selected_item_id"));
        // After the tap, the float view is cleared and the answer page is restarted with `q3001`
        // selected.
        assertNull(TaskLaunchGuard.floatView);
        // a wrong answer leaves two tries, then both right answers pay the reward once
        double gold = user.gold;
        // Index 1 is wrong on the first question, leaving two tries, and index 0 moves on. Index 1
        // is right on the second question and pays 80 gold once. The status then reaches 3, and a
        // later report of the task returns 409.
        answer(page, 1);
        waitFor("wrong answer", () -> hasText(dialog(), "你还剩2次"));
        answer(page, 0);
        waitFor("second question", () -> hasText(page.getWindow().getDecorView(), "主色调"));
        answer(page, 1);
        waitFor("reward", () -> hasText(dialog(), "恭喜获得答题奖励"));
        screen(page);
        assertEquals(gold + 80, user.gold, 0.001);
        assertEquals(3, holdStatus(user, "q3001"));
        assertEquals("409", backend.dispatch("/api/task/qTaskReport", form(user, "task_id", "q3001", "qa", "[{\"qid\":2,\"aid\":4}]")).get("code"));
    }

    /**
     * The child index is the answer's position under `answers_lay`.
     */
    static void answer(Activity page, int index) {
        ((ViewGroup) page.findViewById(R.id.answers_lay)).getChildAt(index).performClick();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Counts the entries equal to `path` and returns 0 when there are none. The lock on the list
     * keeps the count consistent while app threads add calls.
     */
    static int calls(String path) {
        synchronized (backend.calls) { // the app's threads record calls meanwhile
            return java.util.Collections.frequency(backend.calls, path);
        }
    }

    /** Confirms the download on mobile data; the installer opens, the user installs the APK and taps the button. Returns the scan the app started. */
    static Intent installAndOpen(Application app, View button, String pkg) throws Exception {
        // Waits for the mobile-data dialog, matched by its WiFi text, and accepts it with the
        // positive button.
        waitFor("download asked", () -> ShadowDialog.getLatestDialog() != null && hasText(dialog(), "WiFi"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains started activities until one has the APK MIME type. Activities started before the
        // installer are consumed and lost to later checks.
        waitFor("installer", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        install(app, pkg);
        // Robolectric registers manifest receivers without their data scheme: Android's broadcast goes to the receiver here
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan;
        // Skips started services until the scan service is found. If none was started, `scan` ends
        // as null and is returned as such.
        while ((scan = shadowOf(app).getNextStartedService()) != null && !scan.getComponent().getClassName().equals(TopApplicationScanService.class.getName()))
            ;
        button.performClick();
        // The next started activity after the button tap must belong to the installed package, so
        // the button opened the app.
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        return scan;
    }

    /** Installs an app with a launcher activity, as the package installer would. */
    static void install(Application app, String pkg) throws Exception {
        // Registers `pkg.Main` with a MAIN/LAUNCHER filter, so launch-intent lookups for `pkg`
        // resolve to it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Whether the app was started among the activities started since the last look. */
    static boolean opened(Application app, String pkg) {
        // Consumes started activities until one in `pkg` is found. Intents with no component are
        // skipped, and intents queued after the match stay for later reads.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            if (next.getComponent() != null && pkg.equals(next.getComponent().getPackageName()))
                return true;
        return false;
    }

    /**
     * The controller is kept so the lifecycle can be driven when the float button brings the page
     * back.
     */
    @Test
    public void signTaskSignedOnceADayByOpeningItsApp() throws Exception {
        Store.User user = login();
        install(app, "com.example.yyrl");
        org.robolectric.android.controller.ActivityController<TaskManageActivity> controller = org.robolectric.Robolectric
                .buildActivity(TaskManageActivity.class, entry(HomeEntryBean.ANSWER_QUESTION_TASK, null).getLaunchIntent(app)).setup();
        TaskManageActivity page = controller.get();
        page.findViewById(R.id.tab_activity_radiogbutton2).performClick();
        // The sign list is the second fragment in the manager, shown by the second tab.
        android.support.v4.app.Fragment sign = page.getSupportFragmentManager().getFragments().get(1);
        waitFor("sign task", () -> hasText(sign.getView(), "鸭鸭日历") && hasText(sign.getView(), "当前还有1个任务需要签到"));
        screen(page);
        assertOnScreen(page, R.id.tv_need_sign_task_number, R.id.vp_1);
        // the day's sign is grabbed, then the button opens its app; the float button brings the sign page back
        TextView button = sign.getView().findViewById(R.id.vp_1).findViewById(R.id.download_btn);
        assertEquals("开始赚钱", button.getText().toString());
        double gold = user.gold;
        button.performClick();
        waitFor("app opened", () -> opened(app, "com.example.yyrl"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            TaskLaunchGuard.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        // Pauses and stops the page, then delivers the intent the float tap started and restarts
        // it. This mirrors returning from the signed app.
        controller.pause().stop().newIntent(waitForStart(TaskManageActivity.class)).restart().resume();
        waitFor("signed", () -> hasText(sign.getView(), "当前还有0个任务需要签到"));
        TextView signed = sign.getView().findViewById(R.id.vp_1).findViewById(R.id.download_btn);
        // Signing pays 20 gold, and the button then shows the next day's start. A further grab of
        // `s5001` returns 403.
        assertEquals("明日00:00开始", signed.getText().toString());
        assertEquals(gold + 20, user.gold, 0.001);
        // signed today: the next sign waits for tomorrow
        assertEquals("403", backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "s5001")).get("code"));
        screen(page);
    }

    @Test
    public void miniProgramGrabbedAndPaidOnReturn() throws Exception {
        Store.User user = login();
        // Sets the first mini program's `need_seconds` to 0 in the seed before the page loads. The
        // immediate pause and resume below then counts as a full visit.
        backend.store.seed.getAsJsonObject("tasks").getAsJsonArray("miniProgram").get(0).getAsJsonObject().addProperty("need_seconds", 0);
        org.robolectric.android.controller.ActivityController<MiniProgramActivity> controller = org.robolectric.Robolectric
                .buildActivity(MiniProgramActivity.class, entry(HomeEntryBean.MINI_PROGRAM, null).getLaunchIntent(app)).setup();
        MiniProgramActivity page = controller.get();
        waitForCall("/api/task/miniProgram");
        waitFor("mini program shown", () -> hasText(page.getWindow().getDecorView(), "鸭鸭小游戏"));
        screen(page);
        assertOnScreen(page, R.id.maintab_activity_head_left_btn, R.id.tab_activity_radiogbutton1, R.id.tab_activity_radiogbutton2, R.id.rv);
        // tapping it grabs the task and opens the mini program in WeChat; coming back pays it
        android.support.v7.widget.RecyclerView rv = page.findViewById(R.id.rv);
        ScreenshotTaskTest.row(rv, 0).performClick();
        com.tordator.duck.mini_program.MiniProgramFragment list = (com.tordator.duck.mini_program.MiniProgramFragment)
                ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) page.findViewById(R.id.tab_activity_viewpager)).getAdapter()).getItem(0);
        // Waits for the grab on the backend and for the fragment's `pendingTaskId`. The later
        // resume uses that id to claim the 30 gold.
        waitFor("grabbed", () -> holdStatus(user, "m4001") == 1 && "m4001".equals(list.pendingTaskId));
        double gold = user.gold;
        // The pause and resume stand for leaving to WeChat and coming back, and reaching status 3
        // shows the task was paid.
        controller.pause().resume();
        waitFor("paid on return", () -> holdStatus(user, "m4001") == 3);
        assertEquals(gold + 30, user.gold, 0.001);
        assertTrue(backend.calls.contains("/api/task/miniProgram"));
    }

    @Test
    public void miniProgramCountdownKeepsItsTimeWhenAnotherTaskExpires() throws Exception {
        login();
        MiniProgramActivity page = open(MiniProgramActivity.class, entry(HomeEntryBean.MINI_PROGRAM, null).getLaunchIntent(app));
        waitFor("mini program shown", () -> hasText(page.getWindow().getDecorView(), "鸭鸭小游戏"));
        com.tordator.duck.mini_program.MiniProgramFragment list = (com.tordator.duck.mini_program.MiniProgramFragment)
                ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager) page.findViewById(R.id.tab_activity_viewpager)).getAdapter()).getItem(0);
        // two going tasks: the first runs out after 3 s and the list redraws the other
        list.showMiniProgram(new com.google.gson.Gson().fromJson("{\"list\": [{\"task_id\": \"a\", \"name\": \"A\", \"state\": 1, \"expire_time\": 3},"
                + " {\"task_id\": \"b\", \"name\": \"B\", \"state\": 1, \"expire_time\": 60}]}", com.tordator.duck.mini_program.MiniProgramModelBean.class));
        android.support.v7.widget.RecyclerView rv = page.findViewById(R.id.rv);
        waitFor("first task gone", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        int left = ((com.tordator.duck.customerview.CountDownTextView) rv.getChildAt(0).findViewById(R.id.expire_time_tv)).getLeftTime();
        // About 3 s have passed, so the second countdown should show roughly 56 or 57. If the
        // redraw restarted it from 60, the value would fail the `< 59` bound.
        assertTrue("left " + left, left > 50 && left < 59);
    }
}

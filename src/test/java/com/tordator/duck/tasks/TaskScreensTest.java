/*
 * Checks screens that read the user's backend state, and several multi-step task flows. These are
 * the older home page's daily gold, the CPL rank, the screenshot income list, a day-by-day game
 * task, choosing shortcut apps, the auto-start steps dialog and an app-store search task. Flows
 * reuse TaskKindsTest's helpers for fake installs and started-activity checks, and
 * TaskLeftoversTest's for usage events and looper time. Activity and service queues are therefore
 * read in the order those helpers expect.
 */
package com.tordator.duck.tasks;

import static com.tordator.duck.tasks.CplTaskTest.hasText;
import static com.tordator.duck.tasks.ScreenshotTaskTest.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.AppStoreTask.AppStoreTaskActivity;
import com.tordator.duck.activity.ChooseLaunchAppActivity;
import com.tordator.duck.activity.FakeDialogActivity;
import com.tordator.duck.activity.HomeActivity;
import com.tordator.duck.activity.RankCPLActivity;
import com.tordator.duck.activity.ScreenshotGameTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotRedPackageIncomeActivity;
import com.tordator.duck.activity.UploadScreenshotActivity;
import com.tordator.duck.customerview.ScreenshotGameSubtaskItemLayout;
import com.tordator.duck.model.UploadScreenshotBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store;

/** The older home page, the CPL rank and the screenshot income list, each showing the user's backend state. */
public class TaskScreensTest extends AppTestBase {

    @Test
    public void homeRankAndIncomeShowTheUsersState() throws Exception {
        Store.User user = login();
        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(app));
        waitForCall("/api/home");
        // The expected text is the store's gold for today with two decimals: 12.5, for example, is
        // looked for as 12.50.
        waitFor("today's gold", () -> hasText(home.getWindow().getDecorView(), String.format("%.2f", backend.store.goldToday(user))));
        screen(home);

        assertEquals("200", backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "t1002")).get("code"));
        // Reporting progress on the grabbed t1002 gives the rank screen a level to show for this
        // user.
        backend.dispatch("/api/catch/updateTask/" + user.userId, form(user, "task_id", "t1002"));
        RankCPLActivity rank = open(RankCPLActivity.class, new Intent(app, RankCPLActivity.class).putExtra("id", "t1002"));
        waitFor("my rank", () -> hasText(rank.getWindow().getDecorView(), "到达第5关"));
        screen(rank);

        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "p2001"));
        // The upload puts an entry on the income list, whose success layout shows once the list
        // has loaded.
        assertEquals("200", backend.dispatch("/api/task/upload", form(user, "task_id", "p2001", "s1", "shot.png")).get("code"));
        ScreenshotRedPackageIncomeActivity income = open(ScreenshotRedPackageIncomeActivity.class,
                new Intent(app, ScreenshotRedPackageIncomeActivity.class));
        waitForCall("/api/ad/screenshotRedlist");
        waitFor("income", () -> income.findViewById(R.id.success_lay).isShown());
        screen(income);

        ScreenshotGameTaskDetailsActivity game = open(ScreenshotGameTaskDetailsActivity.class,
                new Intent(app, ScreenshotGameTaskDetailsActivity.class).putExtra("id", "p2003"));
        waitForCall("/api/task/gameTaskDetail");
        screen(game);
        waitFor("game task", () -> hasText(game.getWindow().getDecorView(), "主城升到10级后截图"));
    }

    @Test
    public void gameTaskDayGrabbedPlayedProvenAndPaid() throws Exception {
        Store.User user = login();
        // Storage read permission is granted before the upload step picks screenshots.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Intent intent = TaskKindsTest.entry(com.tordator.duck.model.HomeEntryBean.SCREENSHOT_GAME_TASK_SPECIFIED, "p2003").getLaunchIntent(app);
        ScreenshotGameTaskDetailsActivity game = open(ScreenshotGameTaskDetailsActivity.class, intent);
        // One item layout holds the day rows. Its action and download buttons act on the current
        // day.
        ScreenshotGameSubtaskItemLayout days = game.findViewById(R.id.screenshot_game_sub_task_item_lay);
        waitFor("day 1", () -> "开始任务".contentEquals(days.actionButton.getText()));
        assertOnScreen(game, R.id.maintab_activity_head_left_btn, R.id.btn_head_layout_right, R.id.icon_iv, R.id.horizontal_layout, R.id.btn_upload_screenshot);
        assertTrue(hasText(days, "未解锁")); // day 2 waits for day 1
        days.actionButton.performClick();
        // Each day is its own task id, p2003d1 for day 1, and the first tap grabs it.
        waitFor("grabbed", () -> ScreenshotTaskTest.holdStatus(user, "p2003d1") == 1);
        // The grab also asks for the download. installAndOpen finishes the install and taps the
        // download button, which now opens com.example.yysg.
        TaskKindsTest.installAndOpen(app, days.downloadButton, "com.example.yysg");
        // played: the day's proof is uploaded on the upload page, which hands the day back as in review
        days.actionButton.performClick();
        // The proof page is started for a result. The test opens it from the recorded intent and
        // feeds its result back by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult proof = shadowOf(game).getNextStartedActivityForResult();
        UploadScreenshotActivity upload = open(UploadScreenshotActivity.class, proof.intent);
        ScreenshotTaskTest.pickScreenshots(upload, upload.findViewById(R.id.layout_container));
        upload.findViewById(R.id.submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Result code 1 is what the upload page sets after a confirmed submit.
        waitFor("uploaded", () -> shadowOf(upload).getResultCode() == 1);
        // Robolectric does not deliver the result by itself. Handing it to the game page lets the
        // page mark the day as in review.
        shadowOf(game).receiveResult(proof.intent, shadowOf(upload).getResultCode(), null);
        assertEquals("任务待审核", days.actionButton.getText().toString());
        // reviewed, the day pays its reward and the next day opens
        double gold = user.gold;
        // Opening the task again reloads it from the store. There the day has been paid 100 gold
        // and the next day can be started.
        ScreenshotGameTaskDetailsActivity again = open(ScreenshotGameTaskDetailsActivity.class, intent);
        waitFor("paid", () -> hasText(again.getWindow().getDecorView(), "已完成"));
        assertEquals(gold + 100, user.gold, 0.001);
        assertEquals("开始任务", ((ScreenshotGameSubtaskItemLayout) again.findViewById(R.id.screenshot_game_sub_task_item_lay)).actionButton.getText().toString());
        screen(again);
    }

    @Test
    public void chooseUpToThreeShortcutApps() throws Exception {
        // Four labelled packages, one more than the three shortcut slots.
        for (int i = 1; i <= 4; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "应用" + i;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ChooseLaunchAppActivity page = open(ChooseLaunchAppActivity.class, new Intent(app, ChooseLaunchAppActivity.class));
        ListView list = page.findViewById(R.id.lv);
        waitFor("installed apps", () -> list.getAdapter().getCount() >= 4);
        // Each name is looked up in freshly built rows. 应用1 is tapped twice yet fills a single
        // slot, 应用1 to 应用3 fill the three slots, and 应用4 is refused with the limit toast.
        for (String name : new String[]{"应用1", "应用1", "应用2", "应用3", "应用4"})
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (hasText(row, name))
                    row.performClick();
            }
        assertEquals("最多只能添加3个应用", ShadowToast.getTextOfLatestToast());
        assertEquals("应用1", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
        assertEquals("应用3", ((TextView) page.findViewById(R.id.tv3)).getText().toString());
        screen(page);
        // the choice is kept: a new screen shows the same three
        ChooseLaunchAppActivity again = open(ChooseLaunchAppActivity.class, new Intent(app, ChooseLaunchAppActivity.class));
        assertEquals("应用2", ((TextView) again.findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void autoStartStepsDialogClosesTheScreen() {
        // With miui_v set to V5, the screen shows its steps dialog as soon as it opens, and
        // confirming finishes the activity.
        FakeDialogActivity page = open(FakeDialogActivity.class, new Intent(app, FakeDialogActivity.class).putExtra("miui_v", "V5"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, hasText(dialog.getWindow().getDecorView(), "自启动应用管理"));
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void appStoreTaskSearchedRunAndProven() throws Exception {
        Store.User user = login();
        AppStoreTaskActivity page = open(AppStoreTaskActivity.class, new Intent(app, AppStoreTaskActivity.class)
                .putExtra("id", "p2004").putExtra("title", "应用商店搜索鸭鸭记账"));
        waitForCall("/api/task/pTaskDetail");
        waitFor("app store task", () -> "鸭鸭记账".contentEquals(((TextView) page.findViewById(R.id.name_tv)).getText()));
        screen(page);
        // grabbed, the step-one button opens the phone's app store with the keyword copied to search
        TaskKindsTest.install(app, "com.example.appstore");
        page.findViewById(R.id.download_btn).performClick();
        waitFor("grabbed", () -> ScreenshotTaskTest.holdStatus(user, "p2004") == 1);
        waitFor("store opened", () -> TaskKindsTest.opened(app, "com.example.appstore"));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The search keyword is on the clipboard, ready to paste into the store's search.
        assertEquals("鸭鸭记账", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // installed from the store, step two runs it: the run-time monitor counts its 180 s in front
        TaskKindsTest.install(app, "com.example.yyjz");
        page.findViewById(R.id.btn_step2).performClick();
        assertTrue(TaskKindsTest.opened(app, "com.example.yyjz"));
        // This is the number of detail loads so far. It must not change until the monitor has seen
        // enough time with the app in front.
        int loads = TaskKindsTest.calls("/api/task/pTaskDetail");
        android.view.ViewGroup slots = page.findViewById(R.id.container_upload_item);
        // Keeping the first slot lets the wait below tell a rebuilt container from the old one.
        View slot = slots.getChildAt(0); // the reload rebuilds the upload slots
        // The step-two launch started the monitor service. The test builds and starts it from that
        // recorded intent.
        org.robolectric.Robolectric.buildService(com.ff.common.service.AppRuntimeMonitor.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TaskLeftoversTest.foreground("com.example.yyjz");
        // After 170 s in front, which is under the 180 s needed, no reload has happened.
        TaskLeftoversTest.idle(170);
        assertEquals(loads, TaskKindsTest.calls("/api/task/pTaskDetail"));
        // Another 15 s brings the total to 185 s, past 180. A fresh detail load follows, and the
        // task then reports launchedEnoughTime.
        TaskLeftoversTest.idle(15);
        waitFor("reloaded", () -> TaskKindsTest.calls("/api/task/pTaskDetail") > loads && page.taskPresenter.model.task.launchedEnoughTime() && slots.getChildAt(0) != slot);
        // then its screenshot is picked and submitted; the review pays the reward
        ScreenshotTaskTest.pickScreenshots(page, page.findViewById(R.id.container_upload_item));
        page.findViewById(R.id.btn_upload_screenshot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor("in review", () -> hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "24小时内审核"));
        double gold = user.gold;
        assertEquals(3, ScreenshotTaskTest.holdStatus(user, "p2004"));
        assertEquals(gold + 100, user.gold, 0.001);
    }
}

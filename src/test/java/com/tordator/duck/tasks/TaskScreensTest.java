package com.tordator.duck.tasks;

import static com.tordator.duck.tasks.CplTaskTest.hasText;
import static com.tordator.duck.tasks.ScreenshotTaskTest.form;
import static org.junit.Assert.assertEquals;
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
        waitFor("today's gold", () -> hasText(home.getWindow().getDecorView(), String.format("%.2f", backend.store.goldToday(user))));
        screen(home);

        assertEquals("200", backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "t1002")).get("code"));
        backend.dispatch("/api/catch/updateTask/" + user.userId, form(user, "task_id", "t1002"));
        RankCPLActivity rank = open(RankCPLActivity.class, new Intent(app, RankCPLActivity.class).putExtra("id", "t1002"));
        waitFor("my rank", () -> hasText(rank.getWindow().getDecorView(), "到达第5关"));
        screen(rank);

        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "p2001"));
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
    public void chooseUpToThreeShortcutApps() throws Exception {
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
        FakeDialogActivity page = open(FakeDialogActivity.class, new Intent(app, FakeDialogActivity.class).putExtra("miui_v", "V5"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, hasText(dialog.getWindow().getDecorView(), "自启动应用管理"));
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void appStoreTaskLoadsAndGrabs() throws Exception {
        Store.User user = login();
        AppStoreTaskActivity page = open(AppStoreTaskActivity.class, new Intent(app, AppStoreTaskActivity.class)
                .putExtra("id", "p2004").putExtra("title", "应用商店搜索鸭鸭记账"));
        waitForCall("/api/task/pTaskDetail");
        waitFor("app store task", () -> hasText(page.getWindow().getDecorView(), "鸭鸭记账"));
        screen(page);
        page.findViewById(R.id.download_btn).performClick();
        waitFor("grabbed", () -> ScreenshotTaskTest.holdStatus(user, "p2004") == 1);
    }
}

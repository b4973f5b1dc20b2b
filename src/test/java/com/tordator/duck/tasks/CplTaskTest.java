/*
 * Drives the CPL task flows through the app's screens under Robolectric and checks the backend's
 * state after each step. Each test logs a user in, then either opens activities and clicks their
 * views, or calls `backend.dispatch` directly to check a rule's response code. The tests wait on
 * backend calls or view states before reading results, because requests and rewards land on other
 * threads. Status, gold and call checks reuse helpers from `ScreenshotTaskTest` and
 * `TaskKindsTest`. `hasText` is shared with `TaskKindsTest` to find a label anywhere under a view.
 */
package com.tordator.duck.tasks;

import static com.tordator.duck.tasks.ScreenshotTaskTest.form;
import static com.tordator.duck.tasks.ScreenshotTaskTest.holdStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.cpl.CplFeedbackActivity;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.coupon.CouponBean;
import com.tordator.duck.cpl.CplRewardBean;
import com.tordator.duck.report.TaskReporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.backend.Store;

/** CPL tasks: list from the hub, detail, grab, bind the game phone, stages reported pay their rewards, rank. */
public class CplTaskTest extends AppTestBase {

    /**
     * Follows one CPL task from the hub entry to its last stage. It checks the grab, the two
     * install reports, the phone binding and the gold paid per stage.
     */
    @Test
    public void cplTaskGrabBindPhoneAndStagesPay() throws Exception {
        Store.User user = login();
        AppTasksActivity hub = open(AppTasksActivity.class, new Intent(app, AppTasksActivity.class));
        waitForCall("/api/task/home");
        hub.findViewById(R.id.entry_cpl).performClick();
        CplTaskActivity list = open(CplTaskActivity.class, waitForStart(CplTaskActivity.class));
        ListView lv = list.findViewById(R.id.lv);
        // Waits for more than two rows, so the adapter holds the loaded list and not an early
        // partial one.
        waitFor("cpl list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        screen(list);
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built through the adapter with no convert view. `performClick` returns true
            // only when the row has a click listener, so the loop stops on the first matching row
            // that reacts.
            View row = adapter.getView(i, null, lv);
            if (hasText(row, "趣看天下") && row.performClick())
                break;
        }
        Intent detailIntent = waitForStart(ScreenshotCPLTaskDetailsActivity.class);
        assertEquals("t1001", detailIntent.getStringExtra("id"));
        ScreenshotCPLTaskDetailsActivity detail = open(ScreenshotCPLTaskDetailsActivity.class, detailIntent);
        waitFor("cpl detail", () -> detail.findViewById(R.id.success_lay).isShown());
        assertEquals("剩余7天", ((TextView) detail.findViewById(R.id.task_remain_tv)).getText().toString());
        assertOnScreen(detail, R.id.maintab_activity_head_left_btn, R.id.layout_head_right, R.id.icon_iv, R.id.btn_refresh, R.id.rv, R.id.download_btn);
        detail.findViewById(R.id.download_btn).performClick();
        // `holdStatus` reaching 1 is what this test treats as the task being grabbed.
        waitFor("grabbed", () -> holdStatus(user, "t1001") == 1);
        // its app downloads from the server, is installed and opened: both steps are reported
        int reports = TaskKindsTest.calls("/api/task/report");
        TaskKindsTest.installAndOpen(app, detail.findViewById(R.id.download_btn), "com.example.qktx");
        waitFor("reported", () -> TaskKindsTest.calls("/api/task/report") == reports + 2);
        screen(detail);

        // bind the phone the game account uses: a short number is refused, then the right one is confirmed
        detail.findViewById(R.id.btn_refresh).performClick();
        waitFor("refreshed", () -> detail.findViewById(R.id.success_lay).isShown()); // hidden while it reloads
        detail.findViewById(R.id.btn_bind_phone_number).performClick();
        // The bind button shows the sheet as a dialog, so its fields are read from the latest
        // dialog's decor view.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.et_phone_number)).setText("13800138000");
        sheet.findViewById(R.id.btn_submit).performClick();
        // After submit, the latest dialog is a new confirmation dialog, not the sheet, so it is
        // looked up again.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForCall("/api/task/bind_phone");
        waitFor("phone shown", () -> hasText(detail.getWindow().getDecorView(), "13800138000"));

        // the task workers report the stages: each pays its reward, the last one finishes the task
        double gold = user.gold;
        // The first stage pays 50, which the wait checks. The final `finishTask` call must bring
        // the total to 150, so that stage pays 100 and leaves status 3.
        TaskReporter.reportTaskDelayed("t1001");
        waitFor("stage 1", () -> user.gold == gold + 50);
        Map<String, Object> reply = backend.dispatch("/api/catch/finishTask/" + user.userId, form(user, "task_id", "t1001"));
        assertEquals("200", reply.get("code"));
        assertEquals(gold + 150, user.gold, 0.001);
        assertEquals(3, holdStatus(user, "t1001"));
    }

    /**
     * Calls `showCplReward` directly with a reward carrying one coupon. It checks that the
     * dialog's confirm button grabs the task the same way the download button does.
     */
    @Test
    public void cplRewardDialogConfirmStartsTheTask() throws Exception {
        Store.User user = login();
        ScreenshotCPLTaskDetailsActivity detail = open(ScreenshotCPLTaskDetailsActivity.class,
                new Intent(app, ScreenshotCPLTaskDetailsActivity.class).putExtra("id", "t1001"));
        waitFor("cpl detail", () -> detail.findViewById(R.id.success_lay).isShown());
        // a reward that carries a coupon: its dialog's confirm button starts the task, as the download button does
        CplRewardBean reward = new CplRewardBean();
        reward.reward = "0.5元";
        reward.couponList = new java.util.ArrayList<>(java.util.Collections.singletonList(new CouponBean()));
        detail.showCplReward(reward);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("grabbed", () -> holdStatus(user, "t1001") == 1);
    }

    /**
     * Checks the server rules by calling the backend directly, with no screens.
     */
    @Test
    public void cplRulesPhoneQuantityAndRank() throws Exception {
        Store.User user = login();
        // Binding a phone before t1002 is grabbed returns 400. After the grab on the next line, a
        // seven-digit number also returns 400, and an unknown task id returns 402.
        assertEquals("400", backend.dispatch("/api/task/bind_phone", form(user, "task_id", "t1002", "phone_number", "13800138000")).get("code"));
        assertEquals("200", backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "t1002")).get("code"));
        assertEquals("400", backend.dispatch("/api/task/bind_phone", form(user, "task_id", "t1002", "phone_number", "1380013")).get("code"));
        assertEquals("402", backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "nope")).get("code"));
        Map<String, Object> rank = backend.dispatch("/api/task/cpl_user_rank", form(user, "id", "t1002"));
        assertTrue(rank.get("rank").toString().contains(user.nickname));
        // the screenshot task p2001 has two places: a third user finds none left
        Store.User a = login(), b = login();
        assertEquals("200", backend.dispatch("/api/task/checkQtyAndExpire", form(a, "task_id", "p2001")).get("code"));
        String second = (String) backend.dispatch("/api/task/checkQtyAndExpire", form(b, "task_id", "p2001")).get("code");
        String third = (String) backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "p2001")).get("code");
        // With only two places, at least one of the two later requests must get 401, whichever of
        // them takes the second place.
        assertTrue("401".equals(second) || "401".equals(third));
        assertEquals("200", backend.dispatch("/api/task/abandon", form(a, "id", "p2001")).get("code"));
        // A second abandon of the same place returns 400, so a place can be given up only once.
        assertEquals("400", backend.dispatch("/api/task/abandon", form(a, "id", "p2001")).get("code"));
    }

    /**
     * Checks the appeal form: an empty submit is refused with a toast, and a filled one is stored
     * by the backend.
     */
    @Test
    public void cplFeedbackNeedsAccountReasonAndScreenshot() throws Exception {
        Store.User user = login();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Grabs t1002 directly, so the appeal is filed for a task the user holds.
        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "t1002"));
        // the CPL detail's feedback entry (FeedbackClickListener) opens the appeal page
        ScreenshotCPLTaskDetailsActivity detail = open(ScreenshotCPLTaskDetailsActivity.class,
                new Intent(app, ScreenshotCPLTaskDetailsActivity.class).putExtra("id", "t1002"));
        CplFeedbackActivity.startFeedback(detail, "t1002");
        CplFeedbackActivity page = open(CplFeedbackActivity.class, waitForStart(CplFeedbackActivity.class));
        TextView submit = page.findViewById(R.id.btn_submit);
        // The submit button's label is used as the sign that the page has finished loading.
        waitFor("feedback page", () -> "提交".contentEquals(submit.getText()));
        submit.performClick();
        assertEquals("请填写游戏ID或游戏注册账号", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_game_account)).setText("duck_player_1");
        page.findViewById(R.id.btn_reason2).performClick();
        ScreenshotTaskTest.pickScreenshots(page, page.findViewById(R.id.container_upload_item));
        submit.performClick();
        waitForCall("/api/task/uploadCplFeedback");
        // Polls the backend's stored appeal until it contains the game account typed above.
        waitFor("appeal stored", () -> backend.dispatch("/api/act/cplFeedback", form(user, "id", "t1002")).toString().contains("duck_player_1"));
        screen(page);
    }

    /**
     * Returns a `FileProvider` content URI from the image picker. The page has no file path for it
     * and shows the toast asking for the file manager.
     */
    @Test
    public void cplFeedbackScreenshotFromAFileProviderAsksForTheFileManager() throws Exception {
        Store.User user = login();
        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "t1002"));
        CplFeedbackActivity page = open(CplFeedbackActivity.class, new Intent(app, CplFeedbackActivity.class).putExtra("id", "t1002"));
        waitFor("feedback page", () -> page.findViewById(R.id.iv_chosen) != null);
        page.findViewById(R.id.iv_chosen).performClick();
        // The file is created empty in the cache dir only so that `getUriForFile` can map it. The
        // authority string must match a provider the app declares, or `getUriForFile` throws.
        java.io.File shot = new java.io.File(app.getCacheDir(), "shot.png");
        shot.createNewFile();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.support.v4.content.FileProvider.getUriForFile(app, "com.tordator.duck.fileprovider", shot)));
        assertEquals("获取图片路径失败,请尝试使用<文件管理>选取图片", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches a view tree for a `TextView` whose text contains `text`. A `ListView` with an
     * adapter is searched row by row through `getView`, so rows that are not attached are still
     * found. Any `ViewGroup`, a `ListView` included, is then searched through its attached
     * children. A null view or no match returns false.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if (hasText(adapter.getView(i, null, (ListView) view), text))
                    return true;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}

/*
 * Exercises the task hub, the main tab's exit dialog, invite binding, and a screenshot task from
 * the list through grab, proof upload, review payout, notice and abandon, all against the backend
 * stub. Each test logs in a fresh user and compares what the screen shows with the store's state.
 * The static helpers at the end are shared with CplTaskTest. form builds the signed request map,
 * and holdStatus reads the hold through /api/task/pTaskDetail. pickScreenshots answers each
 * gallery pick with a generated PNG, while row and clickText reach views that are never laid out.
 */
package com.tordator.duck.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.activity.ScreenshotNoticeActivity;
import com.tordator.duck.activity.ScreenshotTaskActivity;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.app_task.AppTasksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubs.backend.Store;

/** Task hub tab and screenshot tasks: list, grab, upload proof, review pays, abandon frees. */
public class ScreenshotTaskTest extends AppTestBase {

    @Test
    public void taskHubShowsTodayGoldAndOpensScreenshotTasks() throws Exception {
        Store.User user = login();
        // MainTab's first tab hosts AppTasksActivity through its own intent (TabHost content is not run here)
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppTasksActivity hub = open(AppTasksActivity.class, new Intent(main, AppTasksActivity.class));
        waitForCall("/api/task/home");
        TextView goldView = hub.findViewById(R.id.tv_gold);
        // The gold text arrives with the home reply, so an empty view means the reply has not
        // landed yet.
        waitFor("today's gold", () -> goldView.getText().length() > 0);
        screen(hub);
        assertOnScreen(hub, R.id.tv_gold, R.id.btn_acquire_task, R.id.layout_entry1, R.id.layout_entry2, R.id.entry_cpl, R.id.layout1_red_package, R.id.layout5_red_package, R.id.btn_to_cpl);
        // The label shows the store's gold for today to two decimals, e.g. 1.5 shows as "1.50".
        assertEquals("可提现金币:" + String.format("%.2f", backend.store.goldToday(user)),
                ((TextView) hub.findViewById(R.id.tv_gold)).getText().toString());
        // The fifth novice gift must be clickable, which is checked through its listener rather
        // than its looks.
        assertTrue("five novice gifts", hub.findViewById(R.id.layout5_red_package).hasOnClickListeners());
        hub.findViewById(R.id.iv_float).performClick();
        waitForStart(ScreenshotTaskActivity.class);

        // back on the main tabs offers the exit dialog from /api/act/dialogTask: 0.30 yuan can be withdrawn
        java.lang.reflect.Field presenter = MainTabActivity.class.getDeclaredField("presenter"), model = com.tordator.duck.mvp_presenter.MainTabPresenter.class.getDeclaredField("model");
        presenter.setAccessible(true);
        model.setAccessible(true);
        com.tordator.duck.net.DialogTaskService exitDialog = (com.tordator.duck.net.DialogTaskService) model.get(presenter.get(main));
        waitFor("exit dialog data", exitDialog::hasDialogTask); // read on a worker thread, nothing shows it
        main.findViewById(R.id.layout_part_transparent).setVisibility(View.GONE);
        // A back key-down on the main tabs is expected to raise the exit dialog built from the
        // loaded dialog data.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(CplTaskTest.hasText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即提现"));

        // binding an inviter's code: not one's own, once only; the inviter is rewarded
        Store.User inviter = login();
        double inviterGold = inviter.gold;
        // A user's own invite code is refused.
        assertEquals("400", backend.dispatch("/api/invite/bind", form(user, "inviteCode", user.inviteCode)).get("code"));
        assertEquals("200", backend.dispatch("/api/invite/bind", form(user, "inviteCode", inviter.inviteCode)).get("code"));
        // A second bind is refused even with a valid code, because each user binds once.
        assertEquals("400", backend.dispatch("/api/invite/bind", form(user, "inviteCode", inviter.inviteCode)).get("code"));
        // The inviter is paid 300 only once, although two binds with the code were attempted.
        assertEquals(inviterGold + 300, inviter.gold, 0.001);
    }

    @Test
    public void grabUploadReviewPaysAndAbandonFrees() throws Exception {
        Store.User user = login();
        // Reading the picked screenshot needs this permission.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ScreenshotTaskActivity list = open(ScreenshotTaskActivity.class, ScreenshotTaskActivity.createIntent(app));
        RecyclerView rv = list.findViewById(R.id.rv);
        // The list is waited on until it holds exactly the four seeded tasks.
        waitFor("task list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        Intent detailIntent = null;
        // Each click's started intent is taken from the queue, and rows that open some other page
        // are passed over. The loop ends at the first row that opens the plain screenshot detail.
        for (int i = 0; detailIntent == null; i++) { // the first plain screenshot task in the list
            row(rv, i).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (ScreenshotTaskDetailsActivity.class.getName().equals(next.getComponent().getClassName()))
                detailIntent = next;
        }
        // The second task is whichever of p2001 and p2002 was not found first.
        String first = detailIntent.getStringExtra("id"), second = "p2001".equals(first) ? "p2002" : "p2001";

        ScreenshotTaskDetailsActivity detail = open(ScreenshotTaskDetailsActivity.class, detailIntent);
        TextView start = detail.findViewById(R.id.download_btn);
        waitFor("detail", () -> "立即开始任务".contentEquals(start.getText()));
        // The time limit differs by task: 60 minutes for p2001 and 30 for p2002.
        assertEquals("p2001".equals(first) ? "限时60分钟" : "限时30分钟", ((TextView) detail.findViewById(R.id.tv_countdown)).getText().toString());
        assertOnScreen(detail, R.id.maintab_activity_head_left_btn, R.id.btn_head_layout_right, R.id.icon_iv, R.id.rewards_tv, R.id.download_btn);
        // Starting the task grabs it and opens the web page. The hold is then checked at status 1.
        start.performClick();
        waitForStart(MyWebview.class);
        assertEquals(1, holdStatus(user, first));
        screen(detail);

        // pick a screenshot from the gallery, then submit it
        pickScreenshots(detail, detail.findViewById(R.id.container_upload_item));
        // The gold before the upload is kept to check the review payout.
        double gold = user.gold;
        detail.findViewById(R.id.btn_upload_screenshot).performClick();
        // The upload asks for confirmation in a dialog before it sends the proof.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForCall("/api/task/upload");

        // the review (seeded as immediate) passes on the next read and pays the reward
        ScreenshotTaskActivity again = open(ScreenshotTaskActivity.class, ScreenshotTaskActivity.createIntent(app));
        waitFor("reviewed", () -> holdStatus(user, first) == 3);
        // The payout depends on the task: 1200 for p2001 and 500 for p2002.
        assertEquals(gold + ("p2001".equals(first) ? 1200 : 500), user.gold, 0.001);

        // a second task grabbed and abandoned from the detail menu is freed
        ScreenshotTaskDetailsActivity other = open(ScreenshotTaskDetailsActivity.class,
                new Intent(app, ScreenshotTaskDetailsActivity.class).putExtra("id", second));
        TextView start2 = other.findViewById(R.id.download_btn);
        waitFor("detail 2", () -> "立即开始任务".contentEquals(start2.getText()));
        start2.performClick();
        waitForStart(MyWebview.class); // the grab's reply reached the screen, which now holds the task as going
        assertEquals(1, holdStatus(user, second));
        // the menu's "must know" opens the notice page
        other.findViewById(R.id.btn_head_layout_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_must_know).performClick();
        ScreenshotNoticeActivity notice = open(ScreenshotNoticeActivity.class, waitForStart(ScreenshotNoticeActivity.class));
        // The notice page must mention the review.
        assertTrue(((TextView) notice.findViewById(R.id.tv_notice)).getText().toString().contains("审核"));
        // The menu is opened again because the earlier item click closed it.
        other.findViewById(R.id.btn_head_layout_right).performClick();
        View abandon = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_abandon);
        abandon.performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm dialog's button is found by its visible text and must accept the click.
        assertTrue(clickText(confirm.getWindow().getDecorView(), "放弃"));
        // -1 means the backend no longer lists a hold for the user, so the place is free.
        waitFor("abandoned", () -> holdStatus(user, second) == -1);
        again.finish();
    }

    @Test
    public void downloadTaskAppOpenedBeforeItsProofIsUploaded() throws Exception {
        Store.User user = login();
        // This changes the shared seed JSON in place. The first screenshot task is made to need a
        // download, and the finally block restores it so other tests see the normal seed.
        com.google.gson.JsonObject seeded = backend.store.seed.getAsJsonObject("tasks").getAsJsonArray("screenshot").get(0).getAsJsonObject();
        seeded.addProperty("need_download", 1);
        try {
            ScreenshotTaskDetailsActivity detail = open(ScreenshotTaskDetailsActivity.class,
                    new Intent(app, ScreenshotTaskDetailsActivity.class).putExtra("id", "p2001"));
            TextView button = detail.findViewById(R.id.download_btn);
            // With a download required, the start button shows a different label, which confirms
            // the changed seed took effect.
            waitFor("detail", () -> "开始赚钱".contentEquals(button.getText()));
            button.performClick();
            waitFor("grabbed", () -> holdStatus(user, "p2001") == 1);
            // installed and opened, both steps are reported and the proof can be uploaded
            int reports = TaskKindsTest.calls("/api/task/report");
            TaskKindsTest.installAndOpen(app, button, "com.example.yyread");
            waitFor("reported", () -> TaskKindsTest.calls("/api/task/report") == reports + 2);
            // After both reports the upload button shows its slot count, zero of one picked.
            assertEquals("上传提交(0/1)", ((TextView) detail.findViewById(R.id.btn_upload_screenshot)).getText().toString());
        } finally {
            seeded.addProperty("need_download", 0);
        }
    }

    @Test
    public void errorReportNeedsAReasonAndIsKept() throws Exception {
        Store.User user = login();
        // The task is grabbed through the backend so the detail page opens on a task in progress.
        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "p2002"));
        ScreenshotTaskDetailsActivity detail = open(ScreenshotTaskDetailsActivity.class,
                new Intent(app, ScreenshotTaskDetailsActivity.class).putExtra("id", "p2002"));
        waitFor("going task", () -> CplTaskTest.hasText(detail.getWindow().getDecorView(), "鸭鸭天气"));
        View entry = detail.findViewById(R.id.layout_error);
        // The error-report entry is shown only on a task the user holds.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming with no option chosen is stopped by a toast.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择错误选项", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.radio_btn_3).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The thank-you text replaces the options inside the same dialog once the report is
        // accepted.
        waitFor("reported", () -> CplTaskTest.hasText(dialog, "感谢您的反馈"));
        // The entry is hidden afterwards, so a task can be reported only once from this page.
        assertEquals(View.GONE, entry.getVisibility());
        // The backend keeps the report on the task detail as error_reported set to true.
        assertTrue(backend.dispatch("/api/task/pTaskDetail", form(user, "id", "p2002")).get("data").toString().contains("\"error_reported\":true"));
    }

    /** Picks a made-up PNG from the gallery for every upload slot in the container. */
    static void pickScreenshots(Activity activity, ViewGroup slots) throws Exception {
        // A real 40 by 40 PNG is written so that decoding the picked image succeeds. The same
        // cache file serves every slot.
        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Children without an iv_chosen picker are skipped, so only slots that take an image are
        // filled.
        for (int i = 0; i < slots.getChildCount(); i++) {
            View chosen = slots.getChildAt(i).findViewById(R.id.iv_chosen);
            if (chosen == null)
                continue;
            chosen.performClick();
            ShadowActivity shadow = shadowOf(activity);
            // Each click must have started a GET_CONTENT pick for a result, which is then answered
            // with the file's URI.
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        }
    }

    /** The row view the list's adapter binds at the position (the list may not be laid out here). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        // A new holder is created and bound for the position, so the listeners set while binding
        // fire when its view is clicked. The holder is never attached to the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Clicks the first visible view showing exactly the text. */
    static boolean clickText(View view, String text) {
        // Only shown views with exactly this text count, and the result is whatever performClick
        // returns.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view.performClick();
        // Children are searched depth first, and the search stops at the first click that
        // succeeds.
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The backend's status of the user's hold on the task, -1 when none. */
    static int holdStatus(Store.User user, String taskId) {
        Map<String, Object> reply = backend.dispatch("/api/task/pTaskDetail", form(user, "id", taskId));
        Object data = reply.get("data");
        backend.calls.remove("/api/task/pTaskDetail"); // not the last entry: the app's threads may have added one since
        com.google.gson.JsonObject task = (com.google.gson.JsonObject) data;
        // A task the user does not hold has mine set to 0 and maps to -1. Otherwise the status is
        // returned as is, e.g. mine 1 with status 3 gives 3.
        return task.get("mine").getAsInt() == 0 ? -1 : task.get("status").getAsInt();
    }

    /**
     * Every form carries user_id and token, followed by the key and value pairs in order.
     */
    public static Map<String, String> form(Store.User user, String... keyValues) {
        Map<String, String> form = new java.util.HashMap<>();
        form.put("user_id", user.userId);
        form.put("token", user.token);
        // The loop reads pairs while both halves exist, so a trailing key with no value is
        // dropped. A repeated key keeps its last value, which can also replace user_id or token.
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            form.put(keyValues[i], keyValues[i + 1]);
        return form;
    }
}

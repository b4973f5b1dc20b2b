package com.tordator.duck.tasks;

import static com.tordator.duck.tasks.CplTaskTest.hasText;
import static com.tordator.duck.tasks.ScreenshotTaskTest.form;
import static com.tordator.duck.tasks.ScreenshotTaskTest.holdStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.BackRewardActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.mini_program.MiniProgramActivity;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.ongoing_task.OngoingTaskActivity;

import org.junit.Test;

import java.util.Map;

import stubs.backend.Store;

/** Trial/answer tasks, ongoing tasks, mini programs and the back reward, each opened from its HomeEntryBean. */
public class TaskKindsTest extends AppTestBase {

    static HomeEntryBean entry(String type, String taskId) {
        HomeEntryBean bean = new HomeEntryBean();
        bean.type = type;
        bean.task_id = taskId;
        return bean;
    }

    <T extends Activity> T openEntry(Class<T> activity, String type, String taskId) {
        return open(activity, entry(type, taskId).getLaunchIntent(app));
    }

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
    public void trialTaskListedThenAnsweredForItsReward() throws Exception {
        Store.User user = login();
        TaskManageActivity page = openEntry(TaskManageActivity.class, HomeEntryBean.ANSWER_QUESTION_TASK, null);
        waitForCall("/api/task/qTaskList");
        waitFor("trial task shown", () -> hasText(page.getWindow().getDecorView(), "鸭鸭短视频"));
        screen(page);
        // the WeChat group QR entry: close the QR, pick a reason, the answer is sent
        page.findViewById(R.id.view_wx_group_qr).performClick();
        android.view.View qr = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        qr.findViewById(R.id.btn_layout1_close).performClick();
        qr.findViewById(R.id.view_option2).performClick();
        qr.findViewById(R.id.btn_layout2_close2).performClick();
        waitForCall("/api/act/wxGroupQr");
        // grab, one wrong answer (tries left), then both right answers pay the reward
        assertEquals("200", backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "q3001")).get("code"));
        Map<String, Object> wrong = backend.dispatch("/api/task/qTaskReport", form(user, "task_id", "q3001", "qa", "[{\"qid\":1,\"aid\":2}]"));
        assertEquals("405", wrong.get("code"));
        assertEquals("2", wrong.get("qa_left_qty"));
        double gold = user.gold;
        assertEquals("200", backend.dispatch("/api/task/qTaskReport", form(user, "task_id", "q3001", "qa", "[{\"qid\":1,\"aid\":1}]")).get("code"));
        Map<String, Object> last = backend.dispatch("/api/task/qTaskReport", form(user, "task_id", "q3001", "qa", "[{\"qid\":2,\"aid\":4}]"));
        assertEquals("0.80", last.get("price"));
        assertEquals(gold + 80, user.gold, 0.001);
        assertEquals("409", backend.dispatch("/api/task/qTaskReport", form(user, "task_id", "q3001", "qa", "[{\"qid\":2,\"aid\":4}]")).get("code"));
    }

    @Test
    public void ongoingTabsShowTheUsersGoingTasks() throws Exception {
        Store.User user = login();
        backend.dispatch("/api/task/checkQtyAndExpire", form(user, "task_id", "p2002"));
        OngoingTaskActivity page = openEntry(OngoingTaskActivity.class, HomeEntryBean.ONGOING, null);
        waitForCall("/api/task/ongoing");
        waitFor("going task shown", () -> hasText(page.getWindow().getDecorView(), "鸭鸭天气"));
        screen(page);
    }

    @Test
    public void miniProgramGrabbedAndPaidOnReturn() throws Exception {
        Store.User user = login();
        backend.store.seed.getAsJsonObject("tasks").getAsJsonArray("miniProgram").get(0).getAsJsonObject().addProperty("need_seconds", 0);
        org.robolectric.android.controller.ActivityController<MiniProgramActivity> controller = org.robolectric.Robolectric
                .buildActivity(MiniProgramActivity.class, entry(HomeEntryBean.MINI_PROGRAM, null).getLaunchIntent(app)).setup();
        MiniProgramActivity page = controller.get();
        waitForCall("/api/task/miniProgram");
        waitFor("mini program shown", () -> hasText(page.getWindow().getDecorView(), "鸭鸭小游戏"));
        screen(page);
        // tapping it grabs the task and opens the mini program in WeChat; coming back pays it
        android.support.v7.widget.RecyclerView rv = page.findViewById(R.id.rv);
        ScreenshotTaskTest.row(rv, 0).performClick();
        waitFor("grabbed", () -> holdStatus(user, "m4001") == 1);
        double gold = user.gold;
        controller.pause().resume();
        waitFor("paid on return", () -> holdStatus(user, "m4001") == 3);
        assertEquals(gold + 30, user.gold, 0.001);
        assertTrue(backend.calls.contains("/api/task/miniProgram"));
    }
}

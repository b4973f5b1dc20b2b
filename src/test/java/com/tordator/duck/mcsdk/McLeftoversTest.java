/*
 * Covers two screens the SDK opens only under special conditions: the CPA-only list when the
 * server has no ASO stock, and the ASO step test page when AsoTaskListActivity.needRefresh is set.
 * Each test changes shared state, either the server's stock counts or the static flag, and
 * restores it in finally, so later tests see the usual setup.
 */
package com.tordator.duck.mcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskListActivity;
import com.yj.mcsdk.module.aso.list.detail.AsoTaskBoostTestActivity;
import com.yj.mcsdk.module.cpa.list.CpaTaskListActivity;
import com.zaltavia.sdk.R;
import com.zaltavia.sdk.SDKManager;

import org.junit.Test;

import java.util.ArrayList;

/** The task SDK's remaining screens: the CPA-only list and the ASO step test page. */
public class McLeftoversTest extends McSdkTestBase {

    /** With no ASO task in stock (init answers HasAso "false") the SDK opens the CPA-only list. */
    @Test
    public void cpaOnlyHub() throws Exception {
        JsonObject aso1 = server.state.aso(101), aso2 = server.state.aso(102);
        // The original stock is kept for finally; the server answers HasAso "false" only while
        // both tasks have a count of 0.
        int stock1 = aso1.get("SurplusCount").getAsInt(), stock2 = aso2.get("SurplusCount").getAsInt();
        try {
            aso1.addProperty("SurplusCount", 0);
            aso2.addProperty("SurplusCount", 0);
            // install already ran one init, so the wait moves past the 400 ms window before
            // setUserId starts another.
            Thread.sleep(450); // a second init within 400 ms is dropped
            SDKManager.get().setUserId(userId);
            SDKManager.get().startAsoTaskWithUI();
            CpaTaskListActivity cpa = started(CpaTaskListActivity.class);
            // Both awaited texts come from the CPA side: a CPA task and the sign task.
            waitFor("cpa list", () -> texts(cpa).contains("体验短视频") && texts(cpa).contains("今日签到"));
            // The first amount is expected on this list; the second, which the combined hub shows,
            // must not be.
            assertTrue(texts(cpa).contains("+2.50元") && !texts(cpa).contains("+1.20元"));
            assertTrue(texts(cpa).contains("+0.50元") && !texts(cpa).contains("++0.50元")); // sign reward, "+" added by the SDK
            // Opening the list applies no task.
            assertTrue(user().locks.isEmpty());
        } finally {
            aso1.addProperty("SurplusCount", stock1);
            aso2.addProperty("SurplusCount", stock2);
        }
    }

    /** With AsoTaskListActivity.needRefresh set the SDK opens the step test page; its buttons report steps. */
    @Test
    public void asoBoostTestPageReportsSteps() throws Exception {
        ArrayList<AsoTaskInfo> tasks = new ArrayList<>();
        SDKManager.get().getAsoTaskList(infos -> tasks.addAll(infos));
        waitFor("aso list", () -> !tasks.isEmpty());
        // The flag is set only after the list has loaded; it is static, so finally clears it for
        // the other tests.
        AsoTaskListActivity.needRefresh = true;
        try {
            // tasks.get(1) is task 102.
            SDKManager.get().openAsoTaskDetail(app, tasks.get(1), tasks);
            AsoTaskBoostTestActivity page = started(AsoTaskBoostTestActivity.class);
            assertTrue(texts(page).contains("记账"));
            TextView progress = page.findViewById(R.id.curStep);
            // Each step button reports its step; the server's lock on task 102 then holds that
            // step number and the progress text shows it.
            page.findViewById(R.id.step1).performClick();
            waitFor("apply", () -> progress.getText().toString().equals("当前任务进度：1"));
            assertEquals(1, user().locks.get("aso:102")[0]);
            page.findViewById(R.id.step3).performClick();
            waitFor("step 3", () -> progress.getText().toString().equals("当前任务进度：3"));
            assertEquals(3, user().locks.get("aso:102")[0]);
            // step_1 gives the task up, which removes its lock on the server.
            page.findViewById(R.id.step_1).performClick();
            waitFor("release", () -> user().locks.isEmpty());
        } finally {
            AsoTaskListActivity.needRefresh = false;
        }
    }
}

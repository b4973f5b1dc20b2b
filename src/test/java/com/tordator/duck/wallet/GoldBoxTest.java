/*
 * Exercises the gold box tab through the tab host and the stub backend. It covers collecting
 * pending gold, the free and web-page bubbles, a daily main task, and the passcode and repeat
 * checks on the report endpoints. Each test opens MainTabActivity on the gold box, then starts the
 * tab's own intent through openTab. report posts straight to the backend with the app's
 * HttpClient, without going through any screen, to test the server's rules on their own.
 */
package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.PasscodeUtil;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.gold_box.GoldBoxRewardWebview;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.Store;

/** Gold box tab (a tall screen, so the task list inside the scroll view lays out every row): collect the pending gold, a free bubble, a web-page bubble and a daily main task; passcode and repeat checks. */
@Config(qualifiers = "w480dp-h1600dp")
public class GoldBoxTest extends AppTestBase {

    @Test
    public void collectPendingGoldBubbleAndDailyReward() throws Exception {
        Store.User user = login();
        // Ten minutes of pending gold at 5 per minute is 50, which the screen shows before
        // collection.
        user.goldBoxCollectedAt = System.currentTimeMillis() - 10 * 60000;   // 10 min at 5 gold/min
        MainTabActivity main = open(MainTabActivity.class, GoldBoxActivity.buildIntent(app));
        GoldBoxActivity box = openTab(main);
        RecyclerView tasks = box.findViewById(R.id.rv_main_task);
        waitFor("gold box content", () -> box.findViewById(R.id.invite_success_lay).isShown() && tasks.getAdapter().getItemCount() == 3);
        screen(main);
        assertOnScreen(box, R.id.maintab_activity_head_left_btn, R.id.layout_lv, R.id.layout_exchange, R.id.layout_bubble1, R.id.layout_pig, R.id.btn_gain_pending_gold);
        double gold = user.gold;

        // Resetting just before the tap makes the elapsed time 600 s, which at one gold per 12 s
        // gives exactly 50. The wait for the content above would otherwise add more.
        user.goldBoxCollectedAt = System.currentTimeMillis() - 10 * 60000;   // again: the server counts to its own clock (a gold per 12 s)
        box.findViewById(R.id.btn_gain_pending_gold).performClick();
        waitFor("pending gold collected", () -> user.gold == gold + 50);
        // Collecting moves the collected-at mark to the present.
        assertTrue(user.goldBoxCollectedAt > System.currentTimeMillis() - 60000);

        View freeBubble = box.findViewById(R.id.layout_bubble2);
        waitFor("free bubble", freeBubble::isShown);
        freeBubble.performClick();
        // The free bubble adds 20 (from 50 to 70) and records bubble_1 as done.
        waitFor("bubble reward", () -> user.gold == gold + 70);
        assertTrue(user.doneTasks.contains("bubble_1"));
        waitFor("bubble gone", () -> !freeBubble.isShown());

        // The tall screen lets all three rows lay out. The third row, index 2, is the daily main
        // task worth 100, which takes the total gain to 170.
        waitFor("task rows", () -> tasks.getChildCount() == 3);
        tasks.getChildAt(2).findViewById(R.id.root).performClick();
        waitFor("daily reward", () -> user.gold == gold + 170);
        screen(main);
    }

    @Test
    public void webPageBubblePaysAfterItsCountdown() throws Exception {
        Store.User user = login();
        MainTabActivity main = open(MainTabActivity.class, GoldBoxActivity.buildIntent(app));
        GoldBoxActivity box = openTab(main);
        View bubble = box.findViewById(R.id.layout_bubble3);
        waitFor("web bubble", bubble::isShown);
        bubble.performClick();
        Intent sent = waitForStart(GoldBoxRewardWebview.class);
        GoldBoxRewardWebview page = open(GoldBoxRewardWebview.class, sent);
        // Twenty seconds is past the longest countdown, so the report has been sent by the time
        // the result is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));   // the page's 12-19 s countdown
        waitFor("reported", () -> shadowOf(page).getResultIntent().hasExtra("data"));
        assertEquals(60, user.gold, 0.01);   // 30 for joining + 30
        assertTrue(user.doneTasks.contains("bubble_2"));
        page.finish();
        // The page's result is delivered to the gold box by hand. The box then shows the 30-gold
        // dialog and hides the bubble.
        shadowOf(box).receiveResult(sent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "30金币".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward)).getText()));
        waitFor("bubble gone", () -> !bubble.isShown());
    }

    @Test
    public void reportsNeedPasscodeAndPayOnce() throws Exception {
        Store.User user = login();
        // A passcode that PasscodeUtil did not generate for this id is refused with the
        // check-failed message.
        assertEquals("校验失败，请重试", report("/api/act/goldBoxReport", "bubble_1", "0123").getMsg());
        assertTrue(report("/api/act/goldBoxReport", "bubble_1", PasscodeUtil.generate("bubble_1")).isSuccess());
        // Reporting the same bubble again is refused as already collected, and no gold is added.
        assertEquals("已经领取过了", report("/api/act/goldBoxReport", "bubble_1", PasscodeUtil.generate("bubble_1")).getMsg());
        assertEquals(50, user.gold, 0.01);   // 30 for joining + 20

        // under 10 pending gold: the app shows its tip and sends nothing; the server refuses too
        MainTabActivity main = open(MainTabActivity.class, GoldBoxActivity.buildIntent(app));
        GoldBoxActivity box = openTab(main);
        waitFor("gold box content", () -> box.findViewById(R.id.invite_success_lay).isShown());
        // The tip is the only effect of the tap; the balance check below shows nothing was paid.
        box.findViewById(R.id.btn_gain_pending_gold).performClick();
        waitFor("tip", () -> "10金币可收取，看看其他任务吧".contentEquals(((android.widget.TextView) box.findViewById(R.id.tv_tips)).getText()));
        assertEquals("满10金币才可收取",
                report("/api/act/goldBoxPendingReward", "gold_box_pending", PasscodeUtil.generate("gold_box_pending")).getMsg());
        assertEquals(50, user.gold, 0.01);
    }

    /** The tab host (shadowed: it starts no child activities) selected the gold box tab; start its intent. */
    GoldBoxActivity openTab(MainTabActivity main) {
        // The tab host must have selected the gold box tab, tagged 金库, before its intent is read.
        assertEquals("金库", main.getTabHost().getCurrentTabTag());
        return open(GoldBoxActivity.class, shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
    }

    /**
     * Wraps id and passcode in an HttpParamBean and sends its string form as the single "param"
     * field. It posts through the app's HttpClient and returns the parsed response, so callers can
     * read the code, message or success flag.
     */
    static ApiResponse<Object> report(String path, String id, String passcode) {
        HttpParamBean param = new HttpParamBean();
        param.put("id", id);
        param.put("passcode", passcode);
        Map<String, String> params = new HashMap<>();
        params.put("param", param.toString());
        return HttpClient.post(path, params, Object.class);
    }
}

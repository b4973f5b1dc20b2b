/*
 * Exercises LockScreenActivity and the WeChat, QQ and popup share paths under Robolectric against
 * the backend Store. A screen-off broadcast brings up the lock screen only for a logged-in user,
 * and its pager holds the tasks the server returns. Share, reading and unlock tasks pay the user
 * through backend calls that the tests await by path. The helper screenOff clears backend.calls
 * before each broadcast, so a later waitForCall matches only that screen's own show count. The
 * helpers shareTask and report build a share task and post a share report with a caller-chosen
 * passcode.
 */
package com.tordator.duck.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ff.common.PasscodeUtil;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.TaskItem;
import com.ff.common.model.UserInfo;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.profile.AboutFeedbackTest;
import com.tordator.duck.R;
import com.tordator.duck.activity.LockScreenActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.activity.QqShareActivity;
import com.tordator.duck.customerview.SharePopupWindow;
import com.tordator.duck.customerview.VerticalViewPager;
import com.tordator.duck.report.TaskReporter;
import com.tordator.duck.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.Store;

/** Lock-screen pager: share tasks through WeChat and QQ (stand-ins), task shows, the unlock reward. */
public class LockScreenShareTest extends AppTestBase {

    /**
     * Builds a link-share task whose target goes into share_type. The QQ case below passes "4" and
     * is routed to QqShareActivity.
     */
    static TaskItem shareTask(String id, String target) {
        TaskItem item = new TaskItem();
        item.id = id;
        item.name = item.title = "分享赚金币";
        item.type = "ntask";
        item.share_mode = "link";
        item.share_type = target;
        return item;
    }

    /** The screen goes off: the lock screen comes up (for a logged-in user) with the server's tasks. */
    private LockScreenActivity screenOff(Store.User user, int tasks) throws Exception {
        // Cleared first, because a show count left by an earlier lock screen would otherwise
        // satisfy the waitForCall below.
        backend.calls.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreenActivity lock = open(LockScreenActivity.class, waitForStart(LockScreenActivity.class));
        waitForCall("/api/catch/showTaskCount/" + user.userId);   // the first task is shown and counted
        // tasks is the expected page count: 2 while the share task is unpaid, and 1 after it has
        // paid.
        assertEquals(tasks, ((VerticalViewPager) lock.findViewById(R.id.verticalViewPager)).getAdapter().getCount());
        return lock;
    }

    @Test
    public void shareTaskThroughWeChatAndQqPaysOnce() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());   // logged out: no lock screen
        Store.User user = login();
        String before = new SimpleDateFormat("HH:mm").format(new Date());   // the minute may turn meanwhile
        LockScreenActivity lock = screenOff(user, 2);
        String time = ((TextView) lock.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.equals(before) || time.equals(new SimpleDateFormat("HH:mm").format(new Date())));
        assertEquals("+10金币", ((TextView) lock.findViewById(R.id.business_tv)).getText().toString());
        screen(lock);

        // the business button on the share task shares it to a WeChat friend; WeChat answers through WXEntryActivity
        lock.showTaskLoading();
        open(WXEntryActivity.class, waitForStart(WXEntryActivity.class));
        waitFor("share reward", () -> user.gold == 40);   // 30 for joining + 10
        // The lock screen finishes itself once the WeChat share has been paid.
        assertTrue(lock.isFinishing());
        waitForCall("/api/stat/event");
        // the next time the screen goes off, only the reading task is left
        LockScreenActivity lock2 = screenOff(user, 1);
        assertEquals("+0.02元", ((TextView) lock2.findViewById(R.id.business_tv)).getText().toString());
        lock2.showTaskLoading(); // the reading task opens its page, under the server's own address
        String article = waitForStart(MyWebview.class).getStringExtra("url");
        assertTrue(article, AboutFeedbackTest.fetch(article).contains("<title>今日热文</title>"));

        // the same share to QQ goes through QqShareActivity; the task was already paid
        lock2.showTaskItem(shareTask("share_1", "4"));
        lock2.showTaskLoading();
        open(QqShareActivity.class, waitForStart(QqShareActivity.class));
        waitFor("QQ answer", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForCall("/api/task/shareReport");
        // Still 40, which is 30 for joining plus 10 from the WeChat share; the QQ report reaches
        // the server but adds nothing.
        assertEquals(40, user.gold, 0.01);
        // A passcode not produced by PasscodeUtil is rejected with the server's check-failed
        // message, so the task id never gets looked at.
        assertEquals("校验失败，请重试", report("/api/task/shareReport", "task_id", "share_2", "bad").getMsg());
    }

    @Test
    public void unlockPaysThePriceShownAndIsLimitedPerDay() throws Exception {
        Store.User user = login();
        for (int i = 0; i < 4; i++) {   // the price shown comes with the lock tasks; the unlock pays it
            LockScreenActivity lock = screenOff(user, 2);
            // The first three unlocks show +0.05元. On the fourth, i = 3, the day's paid unlocks
            // are used up, so the shown price is +0.0元.
            assertEquals(i < 3 ? "+0.05元" : "+0.0元", ((TextView) lock.findViewById(R.id.unlock_rewards_tv)).getText().toString());
            lock.unlockAndFinish();
            waitForCall("/api/open/rslide/" + user.userId);
        }
        waitFor("paid three times", () -> Math.abs(user.cash - 0.15) < 0.001);   // 3 x 0.05, then the day's rewards are spent

        TaskItem shown = shareTask("share_3", "1");
        backend.calls.clear();   // a lock screen above may have counted its own first task
        TaskReporter.showTaskCount(shown);
        waitForCall("/api/catch/showTaskCount/" + user.userId);
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", "share_3");
        // The direct request carries a passcode generated from the same task id, as the server
        // checks it against the id.
        params.put("passcode", PasscodeUtil.generate("share_3"));
        // TaskReporter counted share_3 once above, and this direct request counts it again, so the
        // returned running count is 2.0.
        assertEquals(2.0, HttpClient.request(HttpClient.getBaseUrl() + "/api/catch/showTaskCount/" + UserInfo.getUserId(), params)
                .getJSONObject("data").getDouble("count"), 0);
    }

    @Test
    public void sharePopupSharesToQqAndWeChat() throws Exception {
        login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupWindow popup = new SharePopupWindow(activity);
        GridView grid = popup.contentView.findViewById(R.id.share_list_dialog_gridview);
        // Four share targets: WeChat is at position 1 and QQ at position 2, and the clicks below
        // use those positions.
        assertEquals(4, grid.getAdapter().getCount());
        View qq = grid.getAdapter().getView(2, null, grid);
        assertEquals("QQ好友", ((TextView) qq.findViewById(R.id.share_gridview_item_text)).getText().toString());
        grid.performItemClick(qq, 2, 2);
        waitFor("QQ answer", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // The WeChat reply is handled by WXEntryActivity, which is already finishing when it is
        // checked.
        WXEntryActivity wx = open(WXEntryActivity.class, waitForStart(WXEntryActivity.class));
        assertTrue(wx.isFinishing());
    }

    /**
     * Posts a share report the way the app does, but with the caller's passcode instead of a
     * generated one, so a bad code can be tested. The common request fields travel as the
     * HttpParamBean string under "param".
     */
    static ApiResponse<Object> report(String path, String key, String id, String passcode) {
        Map<String, String> params = new HashMap<>();
        params.put(key, id);
        params.put("passcode", passcode);
        params.put("param", new HttpParamBean().toString());
        return HttpClient.post(path, params, Object.class);
    }
}

/*
 * Robolectric tests that drive the sign-reminder, senior auto mode, dd lottery share and 188 red
 * packet screens, plus the novice-gift video task, against the in-process backend replacement.
 * Each test logs in, opens an activity and polls the looper with waitFor until the screen settles.
 * It then checks the view texts and the backend store's user figures, and calls the API directly
 * with SignLotteryTest.call to confirm repeated or unknown requests are refused. Tests that change
 * the seed JSON (is188available, countdown, periodSeconds) put the default value back in a finally
 * block so the change does not outlast the test.
 */
package com.tordator.duck.sign_lottery;

import static com.tordator.duck.sign_lottery.SignLotteryTest.call;
import static com.tordator.duck.sign_lottery.SignLotteryTest.item;
import static com.tordator.duck.sign_lottery.SignLotteryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.BaseDialog;
import com.ff.common.settings.StepCode;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.dd_lottery.DdLotteryActivity;
import com.tordator.duck.dd_lottery.DdLotteryShareActivity;
import com.tordator.duck.section_middle.InitialDialog;
import com.tordator.duck.section_middle.RewardDialog;
import com.tordator.duck.section_middle.SectionMiddleActivity;
import com.tordator.duck.sslLottery.SslLotteryAutoSettingSeniorActivity;
import com.tordator.duck.utils.CalendarHelper;
import com.tordator.duck.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Store;

/** Sign reminder, senior auto mode, dd lottery poster, 188 red packets and novice-gift videos against the backend replacement. */
public class SignLotteryMoreTest extends AppTestBase {

    /** Stands in for the system calendar provider (none under Robolectric): keeps each table's inserted rows. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows are grouped by the first path segment of the uri, so Events.CONTENT_URI,
         * Calendars.CONTENT_URI and Reminders.CONTENT_URI each get their own list.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One counter serves every table, so an _id is unique across events, calendars and
         * reminders, not only within one table.
         */
        long nextId = 1;

        List<ContentValues> rows(Uri uri) {
            // A table that was never written to gets an empty list here, so querying it yields an
            // empty cursor rather than null.
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        public boolean onCreate() { return true; }

        public Uri insert(Uri uri, ContentValues values) {
            // The row is copied before _id is added, so the caller's ContentValues stays as it was
            // passed in.
            ContentValues row = new ContentValues(values);
            row.put("_id", nextId);
            rows(uri).add(row);
            // Post-increment: with nextId at 7 the first insert returns .../7 and stores _id 7,
            // and the next insert gets 8.
            return ContentUris.withAppendedId(uri, nextId++);
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<ContentValues> rows = rows(uri);
            // Column names come from the first row's keys, so every row is read through that one
            // set of columns; an empty table gives a cursor with no columns. Projection, selection
            // and sort are ignored, so every stored row is returned.
            MatrixCursor cursor = new MatrixCursor(rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]));
            for (ContentValues row : rows) {
                MatrixCursor.RowBuilder values = cursor.newRow();
                for (String column : cursor.getColumnNames())
                    values.add(row.get(column));
            }
            return cursor;
        }

        public int delete(Uri uri, String selection, String[] args) {
            // Only the id at the end of the uri selects the row and the selection is ignored; the
            // result is 1 when a row went and 0 when none matched.
            return rows(uri).removeIf(row -> row.getAsLong("_id") == ContentUris.parseId(uri)) ? 1 : 0;
        }

        /**
         * Updates change nothing and report 0 rows.
         */
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        public String getType(Uri uri) { return null; }
    }

    @Test
    public void signReminderWritesTheCalendar() throws Exception {
        // The reminder code reads and writes the calendar, so both permissions are granted before
        // the page opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // Registered under the calendar authority, so the CalendarContract uris the app uses reach
        // this in-memory provider.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        calendar.nextId = 7; // the device's calendar ids do not start at 1
        login();
        DailySignActivity page = open(DailySignActivity.class, DailySignActivity.buildIntent(app));
        View toggle = page.findViewById(R.id.checkbox_sign_reminder);
        // The toggle is selected once the page has switched the reminder on and written its
        // events.
        waitFor("reminder on", toggle::isSelected);
        // five daily events at 10:00 from tomorrow, each with an alert at its start
        List<ContentValues> events = calendar.rows(Events.CONTENT_URI);
        assertEquals(5, events.size());
        Calendar today = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of the current time in place, so the expected start
        // below drops them with /1000*1000. For example, 10:00:00.437 becomes 10:00:00.000, and
        // adding 86400000 ms gives tomorrow at 10:00.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 10, 0, 0);
        assertEquals(CalendarHelper.checkInMessage, events.get(0).getAsString(Events.TITLE));
        // The event must carry the _id of the calendar row the app inserted. Ids start at 7 here,
        // so a calendar id assumed to be 1 would fail.
        assertEquals(calendar.rows(Calendars.CONTENT_URI).get(0).getAsLong("_id"), events.get(0).getAsLong(Events.CALENDAR_ID));
        assertEquals(today.getTimeInMillis() / 1000 * 1000 + 86400000L, (long) events.get(0).getAsLong(Events.DTSTART));
        ContentValues alert = calendar.rows(Reminders.CONTENT_URI).get(0);
        // The alert is tied to the first event through that event's own _id.
        assertEquals(events.get(0).getAsLong("_id"), alert.getAsLong(Reminders.EVENT_ID));
        assertEquals(Reminders.METHOD_ALERT, (int) alert.getAsInteger(Reminders.METHOD));
        screen(page);

        // switched off after the question: the choice is saved
        toggle.performClick();
        // Clicking the already selected toggle asks first; the question is the latest dialog
        // shown.
        BaseDialog ask = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否关闭签到提醒？", ask.titleView.getText().toString());
        ask.confirmButton.performClick();
        assertFalse(StepCode.isReminderEnabled());
        settle();

        // the sign dialog's "remind me" turns it on and tells the page by broadcast
        StepCode.setReminderEnabled(true);
        // Setting the flag and then sending this broadcast plays the part of the sign dialog's
        // remind-me button.
        app.sendBroadcast(new Intent("com.tordator.duck.daily_sign_activity_reset_reminder"));
        waitFor("reminder on again", () -> "签到提醒开启成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(toggle.isSelected());
        // After switching on a second time the table again holds five events, not ten.
        assertEquals(5, calendar.rows(Events.CONTENT_URI).size());
    }

    @Test
    public void seniorAutoModeJoinsEachPeriodUntilStopped() throws Exception {
        Store.User user = login();
        // 20000 diamonds covers one period of five random tickets at 1880 each (9400), leaving
        // 10600 as checked below.
        user.diamond = 20000;
        SslLotteryAutoSettingSeniorActivity page = open(SslLotteryAutoSettingSeniorActivity.class, SslLotteryAutoSettingSeniorActivity.createIntent(app));
        TextView state = page.findViewById(R.id.tv_auto_state);
        waitFor("auto page", () -> "未运行".contentEquals(state.getText()));
        page.findViewById(R.id.btn_rd2).performClick(); // random numbers
        // Five random tickets per period, for the three periods entered next.
        page.findViewById(R.id.btn_random5).performClick();
        ((TextView) page.findViewById(R.id.et_amount_period)).setText("3");
        page.findViewById(R.id.btn_submit).performClick();
        waitFor("auto on", () -> "运行中".contentEquals(state.getText()));
        assertEquals("随机5张", text(page.getWindow().getDecorView(), R.id.tv_random_amount));
        // Only the first period has been joined so far: 20000 - 5 * 1880 = 10600.
        assertEquals(20000 - 5 * 1880, user.diamond, 0);
        screen(page);

        // the period closes: the next one is joined by itself
        JsonObject ssl = backend.store.seed.getAsJsonObject("signLottery").getAsJsonObject("ssl");
        // With periodSeconds at 0, the single info call below ends the current period, and the
        // auto mode joins the next one. The value goes back to 600 in finally so the new period
        // stays open.
        ssl.addProperty("periodSeconds", 0);
        try {
            call("/api/guess/info", "type", "2"); // one look at the current period
        } finally {
            ssl.addProperty("periodSeconds", 600);
        }
        JSONObject auto = new JSONObject(call("/api/guess/autoInfo", "type", "2").getData()).getJSONObject("current_participation_info");
        // Two periods of five tickets: participation reads 2期 and expend is 10 * 1880 = 18800.
        assertEquals("2期", auto.getString("participation_amount"));
        assertEquals(String.valueOf(10 * 1880), auto.getString("expend"));

        // stopped from the page: the last run's figures show
        page.findViewById(R.id.btn_submit).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick(); // "立即停止"
        waitFor("auto off", () -> "未运行".contentEquals(state.getText()));
        // After stopping, the page shows the figures of the run that just ended.
        assertEquals("2期", text(page.getWindow().getDecorView(), R.id.tv_participation_amount));
    }

    @Test
    public void ddLotteryPosterIsSharedToWeChat() throws Exception {
        Store.User user = login();
        // Opening the lottery page makes its loader fetch the share url, which must contain the
        // user's invite code before the share page is opened.
        Robolectric.buildActivity(DdLotteryActivity.class, DdLotteryActivity.newIntent(app)).setup();
        waitFor("share url", () -> String.valueOf(com.tordator.duck.dd_lottery.DdLotteryDataLoader.shareUrl).contains(user.inviteCode));
        DdLotteryShareActivity share = open(DdLotteryShareActivity.class, new Intent(app, DdLotteryShareActivity.class));
        ImageView poster = share.findViewById(R.id.iv);
        // The poster has been drawn once the image view holds a bitmap drawable.
        waitFor("poster", () -> poster.getDrawable() instanceof BitmapDrawable);
        screen(share);
        share.findViewById(R.id.layout_wx_timeline).performClick();
        // The timeline click starts WXEntryActivity with an intent carrying the message request
        // type and a transaction id beginning with img.
        Intent answer = waitForStart(WXEntryActivity.class);
        assertEquals(new SendMessageToWX.Req().getType(), answer.getIntExtra("wx_type", 0));
        assertTrue(answer.getStringExtra("wx_transaction").startsWith("img"));
        // Started with that intent, WXEntryActivity finishes at once.
        assertTrue(open(WXEntryActivity.class, answer).isFinishing());
        share.findViewById(R.id.layout_qq_friend).performClick(); // the poster image, fetched, goes to QQ
        waitFor("QQ share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void timeLimitedRedPacketOpensAfterItsCountdownAndPaysOnce() throws Exception {
        Store.User user = login();
        // The third seeded kind (index 2) is the limited packet. The two task calls below hand out
        // the first two kinds, so the page's next task is this one.
        JsonObject kind = backend.store.seed.getAsJsonObject("signLottery").getAsJsonArray("redPackets188").get(2).getAsJsonObject();
        backend.store.seed.addProperty("is188available", true);
        // A two-second countdown is short enough to wait out, yet long enough to try an early
        // open.
        kind.addProperty("countdown", 2);
        try {
            call("/api/act/everyday188GainTask"); // the lucky-draw and rain packets come first
            call("/api/act/everyday188GainTask");
            SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
            TextView floating = page.findViewById(R.id.countdown_time_limited);
            List<String> shown = new ArrayList<>(); // what the floating countdown shows, however fast the looper clock runs
            floating.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
                public void afterTextChanged(Editable s) {}
            });
            View submit = page.findViewById(R.id.btn_submit);
            waitFor("earn button", submit::hasOnClickListeners);
            submit.performClick();
            waitFor("limited packet", () -> ShadowDialog.getLatestDialog() instanceof InitialDialog);
            long due = System.currentTimeMillis() + 2000; // the backend's wall-clock opening time, at the latest
            assertEquals("限时红包", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
            String id = new JSONObject(call("/api/act/sectionMiddle").getData()).getJSONObject("limitedRedPackage").getString("id");
            // Asked before its opening time, the backend refuses the packet.
            assertEquals("红包还未到开启时间", call("/api/act/everyday188GainReward", "id", id, "type", "2").getMsg());
            // The countdown has ended when the floating view is shown, its text has changed more
            // than once, and the last text set is empty.
            waitFor("opened at 0", () -> floating.isShown() && shown.size() > 1 && shown.get(shown.size() - 1).isEmpty());
            // The first text is 00:02 or 00:01, depending on how much time passed before the first
            // tick.
            assertTrue(shown.toString(), shown.get(0).matches("00:0[12]"));
            // The looper clock can run ahead of the wall clock the backend checks, so the test
            // sleeps until the wall-clock due time before clicking.
            Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
            floating.performClick();
            waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
            assertEquals("限时红包", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_type));
            // Only this packet has been opened: the two earlier task calls handed out packets
            // without paying them.
            assertEquals(1.5, user.cash, 1e-9);
            waitFor("floating gone", () -> !floating.isShown());
            screen(page);
            // A second open of the same packet is refused and pays nothing more.
            assertEquals("红包已领取", call("/api/act/everyday188GainReward", "id", id, "type", "2").getMsg());
        } finally {
            backend.store.seed.addProperty("is188available", false);
            // Restores the default countdown and the 188 switch for later tests.
            kind.addProperty("countdown", 600);
        }
    }

    @Test
    public void timeLimitedRedPacketOpensFromItsDialog() throws Exception {
        Store.User user = login();
        JsonObject kind = backend.store.seed.getAsJsonObject("signLottery").getAsJsonArray("redPackets188").get(2).getAsJsonObject();
        backend.store.seed.addProperty("is188available", true);
        // With no countdown the packet can be opened straight from its dialog's button, while the
        // floating packet is still on the page.
        kind.addProperty("countdown", 0);
        try {
            call("/api/act/everyday188GainTask");
            call("/api/act/everyday188GainTask");
            SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
            View submit = page.findViewById(R.id.btn_submit);
            waitFor("earn button", submit::hasOnClickListeners);
            submit.performClick();
            waitFor("limited packet", () -> ShadowDialog.getLatestDialog() instanceof InitialDialog);
            waitFor("floating packet", () -> page.findViewById(R.id.countdown_time_limited).isShown());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
            waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
            assertEquals("限时红包", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_type));
            assertEquals(1.5, user.cash, 1e-9);
        } finally {
            backend.store.seed.addProperty("is188available", false);
            kind.addProperty("countdown", 600);
        }
    }

    @Test
    public void everyday188RedPacketIsPaidOnce() throws Exception {
        Store.User user = login();
        // The section-middle page offers the 188 tasks only while is188available is true.
        backend.store.seed.addProperty("is188available", true);
        try {
            SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
            View submit = page.findViewById(R.id.btn_submit);
            waitFor("earn button", submit::hasOnClickListeners);
            submit.performClick(); // the first task: a lucky-draw packet, opened from its dialog
            waitFor("fortune packet", () -> ShadowDialog.getLatestDialog() instanceof InitialDialog);
            assertEquals("拼手气红包", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
            waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
            View reward = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("拼手气红包", text(reward, R.id.tv_type));
            // The lucky-draw packet pays 2.8 yuan, shown on the reward dialog and added to the
            // user's cash.
            assertEquals("2.8元", text(reward, R.id.tv_reward));
            assertEquals(2.8, user.cash, 1e-9);
            screen(page);
        } finally {
            backend.store.seed.addProperty("is188available", false);
        }
        // a packet pays once; an unknown one not at all
        String id = new JSONObject(call("/api/act/everyday188GainTask").getData()).getString("id");
        assertTrue(call("/api/act/everyday188GainReward", "id", id).isSuccess());
        assertEquals("红包已领取", call("/api/act/everyday188GainReward", "id", id).getMsg());
        assertEquals("红包不存在", call("/api/act/everyday188GainReward", "id", "rp0").getMsg());
        // 2.8 from the lucky-draw packet plus 0.8 from the packet claimed by id; the repeat and
        // the unknown id added nothing.
        assertEquals(2.8 + 0.8, user.cash, 1e-9);
    }

    @Test
    public void rewardDialogAboveTwentyYuanOffersTheWithdrawal() throws Exception {
        Store.User user = login();
        backend.store.seed.addProperty("is188available", true);
        try {
            SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
            View submit = page.findViewById(R.id.btn_submit);
            waitFor("earn button", submit::hasOnClickListeners);
            user.cash = 20; // reached while the page is open: the next packet takes the balance past 20
            submit.performClick();
            waitFor("fortune packet", () -> ShadowDialog.getLatestDialog() instanceof InitialDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
            waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
            // This tip on the reward dialog is checked once the packet has taken the balance past
            // 20.
            assertEquals("金额满20元，请提现", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tips));
        } finally {
            backend.store.seed.addProperty("is188available", false);
        }
    }

    @Test
    public void noviceGiftVideoIsReportedAndOpensTheGift() throws Exception {
        Store.User user = login();
        // The first gift is claimed through the API, so the gift at position 1 becomes the one
        // whose video is due.
        user.goldTotal = 1000;
        call("/api/act/gainNoviceGift", "id", "g1");
        SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
        RecyclerView gifts = page.findViewById(R.id.rv);
        // The list is ready once the adapter holds all five seeded gifts.
        waitFor("novice gifts", () -> gifts.getAdapter().getItemCount() == 5);
        TextView watch = item(gifts, 1).findViewById(R.id.btn_submit);
        // The second gift needs one video watched, and none has been so far.
        assertEquals("去观看(0/1)", watch.getText().toString());
        watch.performClick(); // the reward video, then its report
        waitForCall("/api/act/noviceGiftVideoReport");
        waitFor("gift reachable", () -> "立即打开".contentEquals(((TextView) item(gifts, 1).findViewById(R.id.btn_submit)).getText()));
        screen(page);
        // The report marks novice_video_1 as done for the user, and a second report of it is
        // refused.
        assertTrue(user.doneTasks.contains("novice_video_1"));
        assertEquals("该视频任务已完成", call("/api/act/noviceGiftVideoReport", "id", "novice_video_1").getMsg());
    }

    @Test
    public void everyday188FailedWithdrawalIsRetriedOnce() throws Exception {
        Store.User user = login();
        user.doneTasks.add("c2"); // done; its seeded withdrawal failed
        backend.store.seed.addProperty("is188available", true);
        try {
            SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
            // The second section shows the withdrawal history list.
            page.findViewById(R.id.btn_section2).performClick();
            RecyclerView history = page.findViewById(R.id.rv_20withdraw);
            waitFor("history", () -> history.getAdapter().getItemCount() == 1);
            View row = item(history, 0);
            // The single row shows the failure reason seeded for task c2.
            assertEquals("微信未实名，提现失败", text(row, R.id.tv_fail_reason));
            screen(page);
            row.findViewById(R.id.btn).performClick();
            waitForCall("/api/act/everyday188withdrawRetry");
            // The retry pays out, and the toast names the amount, 3.00 yuan.
            waitFor("withdrawn", () -> "恭喜您成功提现3.00元".equals(ShadowToast.getTextOfLatestToast()));
            // After the retry the row's failure reason is hidden.
            waitFor("row done", () -> item(history, 0).findViewById(R.id.tv_fail_reason).getVisibility() == View.GONE);
        } finally {
            backend.store.seed.addProperty("is188available", false);
        }
        // The task can be retried only once, and an id with no failed withdrawal is reported as
        // not existing.
        assertEquals("该任务已提现", call("/api/act/everyday188withdrawRetry", "id", "c2").getMsg());
        assertEquals("任务不存在", call("/api/act/everyday188withdrawRetry", "id", "c1").getMsg());
    }
}

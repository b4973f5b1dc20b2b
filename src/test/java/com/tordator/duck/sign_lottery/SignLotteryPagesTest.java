/*
 * Drives the lottery record, detail, rank and trend pages, the diamond exchange log and the two
 * sign web pages under Robolectric. Before each page opens, the backend stub is put into the
 * needed state with direct API calls made through SignLotteryTest's call helper. Several tests
 * shorten a round or period in the store's seed JSON, make one call so the backend draws it, and
 * then restore the value in a finally block so that later tests see the usual timing. Each test
 * then waits on the page's views with waitFor, passes the page to screen, and checks rendered
 * texts or store balances.
 */
package com.tordator.duck.sign_lottery;

import static com.tordator.duck.sign_lottery.SignLotteryTest.call;
import static com.tordator.duck.sign_lottery.SignLotteryTest.item;
import static com.tordator.duck.sign_lottery.SignLotteryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.daily_sign.DailySignWebview;
import com.tordator.duck.dd_lottery.DdLotteryActivity;
import com.tordator.duck.dd_lottery.DdLotteryDetailActivity;
import com.tordator.duck.dd_lottery.DdLotteryHistoryActivity;
import com.tordator.duck.dd_lottery.DdLotteryRankActivity;
import com.tordator.duck.dd_lottery.DdLotterySignWebview;
import com.tordator.duck.sslLottery.DiamondToGoldRecordActivity;
import com.tordator.duck.sslLottery.SslLotteryParticipationActivity;
import com.tordator.duck.sslLottery.SslLotteryTrendActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

import stubs.backend.Store;

/** The record, rank and trend pages of the lotteries and the sign web tasks against the backend replacement. */
public class SignLotteryPagesTest extends AppTestBase {

    /** The user's drawn dd lottery round (the only ticket holder wins); returns its id. */
    private String ddRoundWon() throws Exception {
        // Signs the user up for the round through the same report path the sign-up video uses, so
        // the user holds a ticket before the round is drawn.
        call("/api/act/lotteryReportVideo", "id", "888_1");
        JsonObject dd = backend.store.seed.getAsJsonObject("signLottery").getAsJsonObject("dd");
        // A zero round length makes the ddLotteryList call below find the round expired, so the
        // backend draws it during that call.
        dd.addProperty("roundSeconds", 0);
        try {
            // Takes the id of the first entry in list_my, the user's own rounds, which after the
            // draw is the round just closed.
            return new JSONObject(call("/api/act/ddLotteryList", "type", "0").getData()).getJSONArray("list_my").getJSONObject(0).getString("id");
        } finally {
            // Restored in finally so that even a failing call leaves later rounds at the hour-long
            // length the other tests expect.
            dd.addProperty("roundSeconds", 3600);
        }
    }

    @Test
    public void ddLotteryHistoryShowsMyRound() throws Exception {
        login();
        ddRoundWon();
        // The string extra type "1" selects which history the page loads, and the round drawn by
        // ddRoundWon must appear in it.
        DdLotteryHistoryActivity page = open(DdLotteryHistoryActivity.class, new Intent(app, DdLotteryHistoryActivity.class).putExtra("type", "1"));
        RecyclerView list = page.findViewById(R.id.rv);
        // The adapter is set only after the request returns, so the null check guards the item
        // count read.
        waitFor("history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        screen(page);
        // item binds row 0 through the list's own adapter, so the state text comes from the
        // adapter's binding and not from laid-out rows.
        assertEquals("已中奖", text(item(list, 0), R.id.tv_state_phrase));
    }

    @Test
    public void ddLotteryDetailShowsTheDraw() throws Exception {
        login();
        String id = ddRoundWon();
        // Here type is an int extra, while the history page was given a string.
        DdLotteryDetailActivity page = open(DdLotteryDetailActivity.class,
                new Intent(app, DdLotteryDetailActivity.class).putExtra("id", id).putExtra("type", 0));
        TextView title = page.findViewById(R.id.maintab_activity_head_middle);
        // The title gets its result suffix only once the detail response is bound, which marks the
        // page as loaded.
        waitFor("detail", () -> title.getText().toString().endsWith("期开奖结果"));
        screen(page);
        assertEquals("场次：高中奖率场", text(page.getWindow().getDecorView(), R.id.tv_type));
    }

    @Test
    public void ddLotteryRankListsTheWinner() throws Exception {
        Store.User user = login();
        ddRoundWon();
        DdLotteryRankActivity page = open(DdLotteryRankActivity.class, new Intent(app, DdLotteryRankActivity.class));
        TextView rank = page.findViewById(R.id.tv_my_rank);
        // An empty rank text means the rank response has not arrived yet; contentEquals compares
        // the CharSequence without converting it.
        waitFor("rank", () -> !"".contentEquals(rank.getText()));
        screen(page);
        // The user won the round just drawn, so the "my rank" row carries the nickname of the
        // logged-in store user.
        assertEquals(user.nickname, text(page.getWindow().getDecorView(), R.id.tv_my_nickname));
    }

    @Test
    public void diamondExchangeLogShowsTheExchange() throws Exception {
        Store.User user = login();
        // 1500 diamonds cover the 1000-diamond exchange below, so the log gets exactly one entry.
        user.diamond = 1500;
        call("/api/guess/exchange1", "amount", "1000");
        DiamondToGoldRecordActivity page = open(DiamondToGoldRecordActivity.class, new Intent(app, DiamondToGoldRecordActivity.class));
        ListView list = page.findViewById(R.id.success_lay);
        waitFor("log", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        screen(page);
        // getView with a null convert view makes the adapter inflate and bind a fresh row.
        assertEquals("1000金币", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
    }

    @Test
    public void sslParticipantsListMyTickets() throws Exception {
        Store.User user = login();
        user.diamond = 5000;
        // Reads the id of the first open period from the index response; type is passed as an int
        // here and goes into the param bean as given.
        String id = new JSONObject(call("/api/guess/index", "type", 1).getData()).getJSONArray("list").getJSONObject(0).getString("id");
        // Buys two tickets in that period with the 5000 diamonds set above, so the participants
        // list has a row for the user.
        call("/api/guess/addTicket", "id", id, "type", "1", "amount", "2");
        SslLotteryParticipationActivity page = open(SslLotteryParticipationActivity.class, SslLotteryParticipationActivity.createIntent(id, app, false));
        RecyclerView list = page.findViewById(R.id.rv);
        waitFor("participants", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        screen(page);
        assertEquals(user.nickname, text(item(list, 0), R.id.tv_name));
        // The subtitle totals the tickets bought in the period: the two bought above.
        assertEquals("共2张", text(page.getWindow().getDecorView(), R.id.tv_subtitle));
    }

    @Test
    public void sslTrendCountsDrawnPeriods() throws Exception {
        login();
        JsonObject ssl = backend.store.seed.getAsJsonObject("signLottery").getAsJsonObject("ssl");
        // With a zero period length, each of the two index calls below finds the current period
        // over, so drawn periods exist before the trend page reads them.
        ssl.addProperty("periodSeconds", 0);
        try {
            call("/api/guess/index", "type", 2);
            call("/api/guess/index", "type", 2);
        } finally {
            ssl.addProperty("periodSeconds", 600);
        }
        SslLotteryTrendActivity page = open(SslLotteryTrendActivity.class, SslLotteryTrendActivity.createIntent(app));
        int[] ids = {R.id.tv_recent0, R.id.tv_recent1, R.id.tv_recent2, R.id.tv_recent3, R.id.tv_recent4,
                R.id.tv_recent5, R.id.tv_recent6, R.id.tv_recent7, R.id.tv_recent8, R.id.tv_recent9};
        waitFor("trend", () -> {
            int drawn = 0;
            for (int id : ids)
                drawn += Integer.parseInt("0" + text(page.getWindow().getDecorView(), id));
            // The wait passes once any of the ten recent counts is non-zero, meaning the drawn
            // periods have reached the page.
            return drawn > 0;
        });
        screen(page);
    }

    /** The sign web tasks as the app reads them. */
    private static ArrayList<DailySignTaskDetailBean> webTasks() {
        String data = call("/api/ad/daily_sign_webview_tasks").getData();
        // The task array is read with a Gson TypeToken so that the generic list type survives
        // erasure; the result is the parcelable list the page receives as its "list" extra.
        return new Gson().fromJson(new JsonParser().parse(data).getAsJsonObject().get("task"),
                new TypeToken<ArrayList<DailySignTaskDetailBean>>() {}.getType());
    }

    @Test
    public void dailySignWebviewReportsTheTaskPageAndSigns() throws Exception {
        Store.User user = login();
        // Snapshot taken before signing, so the growth the web task adds can be measured.
        int experience = user.experience;
        ArrayList<DailySignTaskDetailBean> tasks = webTasks();
        DailySignWebview page = open(DailySignWebview.class, new Intent(app, DailySignWebview.class).putParcelableArrayListExtra("list", tasks));
        // No web task is done yet, out of one.
        assertEquals("0/1次", text(page.getWindow().getDecorView(), R.id.tv_sign_data));
        WebView web = page.findViewById(R.id.wv);
        // On open, the page loads the stub backend's sign_task.html with the first task's id.
        assertEquals(backend.url() + "/sign_task.html?id=sign_video_1", shadowOf(web).getLastLoadedUrl());
        // The time is taken before the click. The page's private startTime is then read by
        // reflection to tell whether the click reopened the task.
        long clicked = System.currentTimeMillis();
        java.lang.reflect.Field opened = DailySignWebview.class.getDeclaredField("startTime");
        opened.setAccessible(true);
        page.findViewById(R.id.btn_start).performClick(); // re-reads the tasks and reopens the unfinished one
        waitFor("reopened", () -> {
            try {
                // A value of at least clicked proves startTime was set again after the click and
                // was not left over from the first open.
                return opened.getLong(page) >= clicked;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(tasks.get(0).url, shadowOf(web).getLastLoadedUrl());
        // the page, fully loaded and open over four seconds, reports the task
        Thread.sleep(4100);
        // Advances the paused main looper by five seconds and runs the tasks posted within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This WebView subclass always reports progress 100, so the page's client sees a fully
        // loaded page.
        WebView loaded = new WebView(page) {
            @Override
            public int getProgress() {
                return 100;
            }
        };
        // The page's own WebViewClient is called directly with the task's url, as if loading had
        // finished.
        shadowOf(web).getWebViewClient().onPageFinished(loaded, tasks.get(0).url);
        waitForCall("/api/ad/dailyReportWebview");
        TextView done = page.findViewById(R.id.btn_start);
        waitFor("done", () -> "抽奖已完成".contentEquals(done.getText()));
        assertEquals("1/1次", text(page.getWindow().getDecorView(), R.id.tv_sign_data));
        // Finishing the web sign adds 10 growth to the store user.
        assertEquals(experience + 10, user.experience);
        screen(page);
    }

    @Test
    public void ddLotterySecondTicketComesFromTheLotteryWebPage() throws Exception {
        login();
        call("/api/act/lotteryReportVideo", "id", "888_1"); // signed up by video
        // Built with buildActivity rather than open; setup runs create, start and resume.
        DdLotteryActivity home = Robolectric.buildActivity(DdLotteryActivity.class, DdLotteryActivity.newIntent(app)).setup().get();
        waitForCall("/api/act/ddLottery");
        View engage = home.findViewById(R.id.btn_engage);
        // The button gets its listener only after the ddLottery response; the method reference
        // supplies hasOnClickListeners as the condition.
        waitFor("second step", engage::hasOnClickListeners);
        engage.performClick();
        // The click starts the sign web page, and the intent that started it is handed to open.
        DdLotterySignWebview page = open(DdLotterySignWebview.class, waitForStart(DdLotterySignWebview.class));
        WebView web = page.findViewById(R.id.wv);
        // The page loads the task for 888_2, after 888_1 was already reported by video.
        assertEquals(backend.url() + "/sign_task.html?id=888_2", shadowOf(web).getLastLoadedUrl());
        screen(page);
        Thread.sleep(4100); // the page, fully loaded and open over four seconds, reports the task
        backend.calls.clear(); // the sign-up above reported to the same path
        shadowOf(web).getWebViewClient().onPageFinished(new WebView(page) {
            @Override
            public int getProgress() {
                return 100;
            }
        }, shadowOf(web).getLastLoadedUrl());
        waitForCall("/api/act/lotteryReportVideo");
        // Once the report is recorded, ticket2 in data888 is no longer null.
        assertFalse(new JSONObject(call("/api/act/ddLottery").getData()).getJSONObject("data888").isNull("ticket2"));
        // A repeated report for the same task is refused with the already-obtained message.
        assertEquals("本期已获得该奖券", call("/api/act/lotteryReportVideo", "id", "888_2").getMsg());
    }

    @Test
    public void ddLotteryLuckyBagConsolesALoserOnce() throws Exception {
        Store.User user = login();
        JsonObject room = backend.store.seed.getAsJsonObject("signLottery").getAsJsonObject("dd").getAsJsonObject("888");
        room.addProperty("winners", 0); // nobody wins this round
        String id;
        try {
            // ddRoundWon still draws the round, but with no winners the user's ticket loses, which
            // leaves the lucky bag to be opened.
            id = ddRoundWon();
        } finally {
            room.addProperty("winners", 1);
        }
        // Snapshot taken before opening the bag, so its payout can be measured.
        double gold = user.gold;
        DdLotteryDetailActivity page = open(DdLotteryDetailActivity.class,
                new Intent(app, DdLotteryDetailActivity.class).putExtra("id", id).putExtra("type", 0));
        View open = page.findViewById(R.id.btn_open_lucky_bag);
        // isShown needs the button and all its ancestors to be visible, and the title suffix shows
        // the result has loaded.
        waitFor("lucky bag", () -> text(page.getWindow().getDecorView(), R.id.maintab_activity_head_middle).endsWith("期开奖结果") && open.isShown());
        open.performClick();
        waitForCall("/api/act/lotteryLuckyBag");
        waitFor("opened", () -> "获得福袋奖励20金币".equals(text(page.getWindow().getDecorView(), R.id.tv_title)));
        screen(page);
        // The bag pays 20 gold; gold is a double, so it is compared with a tolerance.
        assertEquals(gold + 20, user.gold, 1e-9);
        // A second claim for the same period is refused, so the bag pays only once.
        assertEquals("福袋已领取", call("/api/act/lotteryLuckyBag", "id_period", id).getMsg());
    }
}

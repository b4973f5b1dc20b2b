/*
 * Opens each record and detail page in turn and checks that it requests its own endpoint, leaves
 * the loading spinner and shows no network error. loads does this per page, and recordPagesLoad
 * first creates the data these pages list. It logs in, adds one invited friend and enters today's
 * gold race, so the income, race and invite pages have rows. It then checks the income detail
 * service directly and the three rank tabs against gold totals derived from those steps.
 */
package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.Invite_report_form.InviteReportFormActivity;
import com.tordator.duck.activity.InviteHistogramActivity;
import com.tordator.duck.activity.RankActivity;
import com.tordator.duck.coupon.CouponActivity;
import com.tordator.duck.gold_box.GoldBoxIncomeDetailActivity;
import com.tordator.duck.gold_box.GoldBoxStrategyActivity;
import com.tordator.duck.gold_race.GoldRaceHistoryActivity;
import com.tordator.duck.gold_tree.GoldTreeHistoryActivity;
import com.tordator.duck.net.IncomeDetailService;
import com.tordator.duck.shop.ShopHistoryActivity;
import com.tordator.duck.tasks.ScreenshotTaskTest;

import org.junit.Test;

import stubs.backend.Store;

/** Detail and record pages load from their endpoints and leave the loading state for their content. */
public class RecordPagesTest extends AppTestBase {

    /**
     * Clearing the recorded calls first means waitForCall can only be satisfied by the request
     * this page makes, not by one left over from an earlier page. The shown varargs may be empty,
     * in which case only the loading and error checks apply.
     */
    Activity loads(Class<? extends Activity> page, String path, int... shown) throws Exception {
        backend.calls.clear();
        Activity activity = open(page, new Intent(app, page));
        waitForCall(path);
        View error = activity.findViewById(R.id.net_err_lay);
        View loading = activity.findViewById(R.id.loading_progressBar);
        // Either view may be missing from a page's layout; a null loading view counts as already
        // loaded and a null error view as no error.
        waitFor(page.getSimpleName() + " content", () -> loading == null || loading.getVisibility() != View.VISIBLE);
        assertEquals(page.getSimpleName(), true, error == null || error.getVisibility() != View.VISIBLE);
        screen(activity);
        assertOnScreen(activity, shown);
        return activity;
    }

    /** The first place's gold a rank tab shows (today, yesterday, all). */
    static String first(RankActivity rank, int index) {
        // The fragment's view must already exist; the caller waits for all three views before
        // reading.
        return ((TextView) rank.fragments.get(index).getView().findViewById(R.id.tv_reward1)).getText().toString();
    }

    @Test
    public void recordPagesLoad() throws Exception {
        Store.User user = login();
        InviteTest.friendJoins(user);
        // The race id is "race_0_" plus today's date with the dashes removed, so "YYYY-MM-DD"
        // becomes "YYYYMMDD"; entering it costs the 10 gold deposit and gives
        // GoldRaceHistoryActivity a row.
        TreeShopRaceTest.call("/api/act/goldRaceEngage", "race_0_" + Store.today().replace("-", ""));
        loads(GoldBoxStrategyActivity.class, "/api/act/goldBoxStrategy");
        loads(GoldBoxIncomeDetailActivity.class, "/api/act/goldBoxIncomeDetail", R.id.tv_gold_available, R.id.btn_income_detail, R.id.btn_payout_detail, R.id.rv);
        loads(GoldTreeHistoryActivity.class, "/api/develop/history", R.id.tv_gold_amount, R.id.rv);
        loads(GoldRaceHistoryActivity.class, "/api/act/goldRaceHistory", R.id.tv_gold, R.id.rv);
        loads(ShopHistoryActivity.class, "/api/shop/history");
        loads(InviteReportFormActivity.class, "/api/invite/inviteReportForm", R.id.mPullListView);
        loads(InviteHistogramActivity.class, "/api/invite/invite_graph", R.id.histogram, R.id.tv_invite_person);
        loads(CouponActivity.class, "/api/user/coupon", R.id.tab_activity_radiogbutton1, R.id.tab_activity_radiogbutton2, R.id.tv_amount, R.id.symbol_currency, R.id.btn);
        assertEquals(320, user.gold, 0.01);   // 30 for joining + 300 for the friend - 10 race deposit

        // the income detail answers the type asked, as the app reads it: the friend's invite reward; a screenshot task in review is pending
        IncomeDetailService income = new IncomeDetailService();
        // The service returns the response code and keeps the parsed body in its detail field. The
        // single info row is the one invited friend, worth 300.
        assertEquals("200", income.loadIncomeDetail("invite", 0));
        assertEquals("300", income.detail.total);
        assertEquals(1, income.detail.info.size());
        // The seed is shared backend state, so the review delay is put back to 0 in finally even
        // if the upload fails. A 3600-second review keeps the uploaded screenshot task pending
        // instead of paying it out at once.
        backend.store.seed.getAsJsonObject("tasks").addProperty("reviewSeconds", 3600);
        try {
            backend.dispatch("/api/task/checkQtyAndExpire", ScreenshotTaskTest.form(user, "task_id", "p2001"));
            assertEquals("200", backend.dispatch("/api/task/upload", ScreenshotTaskTest.form(user, "task_id", "p2001", "s1", "shot.png")).get("code"));
        } finally {
            backend.store.seed.getAsJsonObject("tasks").addProperty("reviewSeconds", 0);
        }
        assertEquals("200", income.loadIncomeDetail("screenshot", 0));
        assertEquals("截图任务收益", income.detail.name);
        // Pending rewards are shown in money units, here 1200 gold shown as 12.00, so the
        // conversion is 100 gold per unit.
        assertEquals("12.00", income.detail.pending_rewards); // its 1200 gold

        // the rank's tabs: gold earned today, yesterday (none) and in all (the seeded old duck first)
        for (int i = 0; i < 2; i++)
            backend.store.addGold(backend.store.newUser("rank" + i, "鸭" + i, "", ""), 50);
        // The two extra users earned 50 gold each today, so today's tab has competitors, yet the
        // user still ranks first with 330. That is 30 for joining plus 300 for the friend; the
        // race deposit is spending, not earnings. Yesterday has no rows, so its first-place text
        // is empty.
        RankActivity rank = (RankActivity) loads(RankActivity.class, "/api/ad/rank");
        waitFor("three tabs", () -> rank.fragments.size() == 3 && rank.fragments.stream().allMatch(f -> f.getView() != null));
        assertEquals("330", first(rank, 0));
        assertEquals("", first(rank, 1));
        assertEquals("12000", first(rank, 2));
    }
}

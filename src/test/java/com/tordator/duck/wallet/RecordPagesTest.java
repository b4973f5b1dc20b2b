package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import com.tordator.duck.shop.ShopHistoryActivity;

import org.junit.Test;

import stubs.backend.Store;

/** Detail and record pages load from their endpoints and leave the loading state for their content. */
public class RecordPagesTest extends AppTestBase {

    void loads(Class<? extends Activity> page, String path) throws Exception {
        backend.calls.clear();
        Activity activity = open(page, new Intent(app, page));
        waitForCall(path);
        View error = activity.findViewById(R.id.net_err_lay);
        View loading = activity.findViewById(R.id.loading_progressBar);
        waitFor(page.getSimpleName() + " content", () -> loading == null || loading.getVisibility() != View.VISIBLE);
        assertEquals(page.getSimpleName(), true, error == null || error.getVisibility() != View.VISIBLE);
        screen(activity);
    }

    @Test
    public void recordPagesLoad() throws Exception {
        Store.User user = login();
        InviteTest.friendJoins(user);
        TreeShopRaceTest.call("/api/act/goldRaceEngage", "race_0_" + Store.today().replace("-", ""));
        loads(GoldBoxStrategyActivity.class, "/api/act/goldBoxStrategy");
        loads(GoldBoxIncomeDetailActivity.class, "/api/act/goldBoxIncomeDetail");
        loads(GoldTreeHistoryActivity.class, "/api/develop/history");
        loads(GoldRaceHistoryActivity.class, "/api/act/goldRaceHistory");
        loads(ShopHistoryActivity.class, "/api/shop/history");
        loads(InviteReportFormActivity.class, "/api/invite/inviteReportForm");
        loads(InviteHistogramActivity.class, "/api/invite/invite_graph");
        loads(RankActivity.class, "/api/ad/rank");
        loads(CouponActivity.class, "/api/user/coupon");
        assertEquals(320, user.gold, 0.01);   // 30 for joining + 300 for the friend - 10 race deposit
    }
}

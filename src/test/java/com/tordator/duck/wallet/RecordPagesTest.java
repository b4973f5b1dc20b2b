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
import org.robolectric.annotation.Config;

import stubs.backend.Store;

/** Detail and record pages load from their endpoints and leave the loading state for their content. */
@Config(qualifiers = "w480dp-h800dp")   // a window as large as the screen that assertOnScreen lays out
public class RecordPagesTest extends AppTestBase {

    void loads(Class<? extends Activity> page, String path, int... shown) throws Exception {
        backend.calls.clear();
        Activity activity = open(page, new Intent(app, page));
        waitForCall(path);
        View error = activity.findViewById(R.id.net_err_lay);
        View loading = activity.findViewById(R.id.loading_progressBar);
        waitFor(page.getSimpleName() + " content", () -> loading == null || loading.getVisibility() != View.VISIBLE);
        assertEquals(page.getSimpleName(), true, error == null || error.getVisibility() != View.VISIBLE);
        screen(activity);
        assertOnScreen(activity, shown);
    }

    @Test
    public void recordPagesLoad() throws Exception {
        Store.User user = login();
        InviteTest.friendJoins(user);
        TreeShopRaceTest.call("/api/act/goldRaceEngage", "race_0_" + Store.today().replace("-", ""));
        loads(GoldBoxStrategyActivity.class, "/api/act/goldBoxStrategy");
        loads(GoldBoxIncomeDetailActivity.class, "/api/act/goldBoxIncomeDetail", R.id.tv_gold_available, R.id.btn_income_detail, R.id.btn_payout_detail, R.id.rv);
        loads(GoldTreeHistoryActivity.class, "/api/develop/history", R.id.tv_gold_amount, R.id.rv);
        loads(GoldRaceHistoryActivity.class, "/api/act/goldRaceHistory", R.id.tv_gold, R.id.rv);
        loads(ShopHistoryActivity.class, "/api/shop/history");
        loads(InviteReportFormActivity.class, "/api/invite/inviteReportForm", R.id.mPullListView);
        loads(InviteHistogramActivity.class, "/api/invite/invite_graph", R.id.histogram, R.id.tv_invite_person);
        loads(RankActivity.class, "/api/ad/rank");
        loads(CouponActivity.class, "/api/user/coupon", R.id.tab_activity_radiogbutton1, R.id.tab_activity_radiogbutton2, R.id.tv_amount, R.id.symbol_currency, R.id.btn);
        assertEquals(320, user.gold, 0.01);   // 30 for joining + 300 for the friend - 10 race deposit
    }
}

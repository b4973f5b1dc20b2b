/*
 * Robolectric tests for daily sign and levels, the section-middle tab, the ssl lottery with its
 * exchange and auto mode, scratch cards, the withdraw lottery, the 188 sudoku withdrawal, the dd
 * lottery and the daily red package. Each test drives the real screens against the backend
 * replacement and checks the view texts and the store's user figures. It then calls the API
 * directly to confirm repeats and shortfalls are refused. The static helpers call, text and item
 * are also imported by SignLotteryMoreTest; started and engageBalance serve the tests here.
 */
package com.tordator.duck.sign_lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.daily_red_package.DailyRedPackageActivity;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.daily_sign.ExperienceIncomeDetailActivity;
import com.tordator.duck.scratch.ScratchActivity;
import com.tordator.duck.scratch.ScratchDetailActivity;
import com.tordator.duck.section_middle.SectionMiddleActivity;
import com.tordator.duck.dd_lottery.DdLotteryActivity;
import com.tordator.duck.level_privilege.LevelPrivilegeActivity;
import com.tordator.duck.level_privilege.LevelPrivilegeFragment;
import com.tordator.duck.level_privilege.UpgradeDialog;
import com.tordator.duck.sslLottery.DiamondIncomeDetailActivity;
import com.tordator.duck.sslLottery.DiamondToGoldActivity;
import com.tordator.duck.sslLottery.DiamondToGoldSuccessActivity;
import com.tordator.duck.sslLottery.ExchangeDialog;
import com.tordator.duck.sslLottery.SslLotteryAutoSettingActivity;
import com.tordator.duck.sslLottery.SslLotteryDetailActivity;
import com.tordator.duck.sslLottery.SslLotteryHistoryActivity;
import com.tordator.duck.sslLottery.SslLotteryActivity;
import com.tordator.duck.sslLottery.SslLotteryEngageActivity;
import com.tordator.duck.withdraw_lottery.WithdrawLotteryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.backend.Store;

/** Daily sign, the section-middle tab, lotteries and scratch cards against the backend replacement. */
public class SignLotteryTest extends AppTestBase {

    /**
     * Builds the request the app's screens send: the alternating key/value arguments go into an
     * HttpParamBean, and its string form is sent as the single form field param through
     * HttpClient.request. The reply is an ApiResponse whose data, message and success flag the
     * tests read.
     */
    static ApiResponse<Object> call(String path, Object... keyValues) {
        HttpParamBean param = new HttpParamBean();
        // Pairs are read two at a time and the loop stops when no value follows a key, so ("id",
        // "g1", "type") sends only id=g1. A key that is not a String throws ClassCastException;
        // values may be any object, such as the Integer 1 at the index calls.
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            param.put((String) keyValues[i], keyValues[i + 1]);
        Map<String, String> form = new HashMap<>();
        form.put("param", param.toString());
        return HttpClient.request(path, form, Object.class);
    }

    static String text(View root, int id) {
        // Reads the text of the view with that id under the given root; the view must be a
        // TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at the position, bound by the list's own adapter. */
    static View item(RecyclerView list, int position) {
        // A new holder is created and bound at the position instead of reading a laid-out child,
        // so this works before layout and for rows off screen. The returned view is not attached
        // to the list; tests click it and rely on the listeners the adapter sets while binding.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The next activity the screen started, which must be of the given class. */
    static Intent started(Activity from, Class<? extends Activity> next) throws InterruptedException {
        // A one-element array lets the lambda below store the intent it found.
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is returned once; the loop polls until one appears.
        waitFor(next.getSimpleName(), () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The first started activity must be the expected class; anything started earlier makes
        // this fail.
        assertEquals(next.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** The diamond balance the engage page's ticket dialog checks: its last read of /api/guess/info (a worker thread sets it). */
    static long engageBalance(SslLotteryEngageActivity page) {
        try {
            // Reaches the page's presenter and then the presenter's model by reflection.
            // getDeclaredField does not search superclasses, so each field must be declared on
            // that exact class.
            java.lang.reflect.Field presenter = SslLotteryEngageActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            Object controller = presenter.get(page);
            java.lang.reflect.Field model = controller.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return ((com.tordator.duck.sslLottery.EngageRequest) model.get(controller)).engageInfo.balance;
        } catch (ReflectiveOperationException e) {
            // Turning a missing field into AssertionError fails the test at once instead of
            // letting a polling wait run on.
            throw new AssertionError(e);
        }
    }

    @Test
    public void noviceGiftOpensOnceFromTheSectionMiddleTab() throws Exception {
        Store.User user = login();
        SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
        RecyclerView gifts = page.findViewById(R.id.rv);
        // The adapter is filled once the five seeded gifts have loaded.
        waitFor("novice gifts", () -> gifts.getAdapter().getItemCount() == 5);
        screen(page);
        TextView first = item(gifts, 0).findViewById(R.id.btn_submit);
        assertEquals("立即打开", first.getText().toString());
        first.performClick();
        // The gift dialog counts as shown only when it is showing and its layout has the reward
        // text.
        waitFor("gift dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.3元", text(dialog.getWindow().getDecorView(), R.id.tv_reward));
        // The claim adds 0.3 yuan to the user's cash and records g1 as claimed.
        assertEquals(0.3, user.cash, 1e-9);
        assertTrue(user.claimedGifts.contains("g1"));
        // closing it reloads the page: the gift shows as opened
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor("gift opened", () -> "已打开".contentEquals(((TextView) item(gifts, 0).findViewById(R.id.btn_submit)).getText()));
        // a second claim is refused and pays nothing
        assertEquals("该宝箱已打开", call("/api/act/gainNoviceGift", "id", "g1").getMsg());
        // A gift not yet unlocked is refused with its own message, and cash stays at 0.3.
        assertEquals("宝箱暂未解锁", call("/api/act/gainNoviceGift", "id", "g3").getMsg());
        assertEquals(0.3, user.cash, 1e-9);
    }

    @Test
    public void sectionMiddleShowsWithAnEmptyNoviceGiftList() throws Exception {
        login();
        com.google.gson.JsonArray gifts = backend.store.seed.getAsJsonArray("noviceGifts");
        // The seed's gift list is swapped for an empty array and the original array is put back in
        // finally.
        backend.store.seed.add("noviceGifts", new com.google.gson.JsonArray());
        try {
            SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
            // The page still reaches its content layout with no gifts to list.
            waitFor("content", () -> page.findViewById(R.id.home_success_lay).isShown());
        } finally {
            backend.store.seed.add("noviceGifts", gifts);
        }
    }

    @Test
    public void dailySignCountsOnceAndRaisesGrowth() throws Exception {
        Store.User user = login();
        // 995 plus the 10 growth of one sign-in gives 1005, which is past the level-2 threshold
        // the upgrade check below expects.
        user.experience = 995;
        int before = user.experience;
        DailySignActivity page = open(DailySignActivity.class, DailySignActivity.buildIntent(app));
        TextView sign = page.findViewById(R.id.btn_sign);
        // Before today's sign the button asks for the video.
        waitFor("sign button", () -> "观看视频完成签到".contentEquals(sign.getText()));
        screen(page);
        assertOnScreen(page, R.id.tv_level_name, R.id.btn_jump_more_privilege, R.id.checkbox_sign_reminder, R.id.btn_sign, R.id.btn_fold);
        assertFalse("the sign detail stays folded while today can be signed", page.findViewById(R.id.rv_sign).isShown());
        sign.performClick();
        waitFor("signed", () -> sign.getText().toString().startsWith("已连续签到"));
        assertEquals("已连续签到1天", sign.getText().toString());
        assertOnScreen(page, R.id.rv_sign);
        // One sign-in adds exactly 10 growth.
        assertEquals(before + 10, user.experience);
        // 1005 reaches level 2: the upgrade dialog shows once
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        // Once the upgrade dialog has shown, the flag endpoint no longer reports a level, so the
        // dialog does not show again.
        assertFalse(call("/api/level/upgradeFlag").getData().contains("level"));
        screen(page);
        // already signed today: the report is refused with the app's message, no growth added
        ApiResponse<Object> again = call("/api/level/signInReport", "id", "sign_video_1");
        assertFalse(again.isSuccess());
        assertEquals("今天已经签到过了，明天再来吧", again.getMsg());
        assertEquals(before + 10, user.experience);

        // the level page shows every level, the reached one current
        page.findViewById(R.id.tv_level_name).performClick();
        // Clicking the level name starts the level page; its intent is taken from the page's
        // started activities and opened.
        LevelPrivilegeActivity levels = open(LevelPrivilegeActivity.class, started(page, LevelPrivilegeActivity.class));
        waitFor("levels", () -> "1005".contentEquals(((TextView) levels.findViewById(R.id.tv_experience_total)).getText()));
        // All four levels are listed.
        assertEquals(4, ((RecyclerView) levels.findViewById(R.id.rv_level)).getAdapter().getItemCount());
        screen(levels);

        // the growth value income shows the sign-in
        page.findViewById(R.id.tv_experience_today).performClick();
        ExperienceIncomeDetailActivity income = open(ExperienceIncomeDetailActivity.class, started(page, ExperienceIncomeDetailActivity.class));
        RecyclerView log = income.findViewById(R.id.rv);
        // The income list is ready when its adapter exists and holds two rows; the first row is
        // the sign-in.
        waitFor("income list", () -> log.getAdapter() != null && log.getAdapter().getItemCount() == 2);
        assertEquals("每日签到", text(item(log, 0), R.id.tv_title));
        screen(income);
        // Today's growth on the income page matches the 10 added by signing.
        assertEquals("10", text(income.getWindow().getDecorView(), R.id.tv_experience_today));

        // the page has no back button: the back key closes it
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void levelPageShowsTheReloadedPrivilegesOnReturn() throws Exception {
        login();
        // A controller is kept so the test can drive the activity's lifecycle later.
        ActivityController<LevelPrivilegeActivity> controller = Robolectric.buildActivity(LevelPrivilegeActivity.class, LevelPrivilegeActivity.createIntent(app)).setup();
        // The predicate is true when a loaded LevelPrivilegeFragment at position 0 shows the given
        // title on the first row of its rv1 list.
        java.util.function.Predicate<String> firstPagePrivilege = title -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LevelPrivilegeFragment && f.getView() != null && f.getArguments().getInt("position") == 0
                        && title.equals(text(item(f.getView().findViewById(R.id.rv1), 0), R.id.tv_title)));
        waitFor("levels", () -> firstPagePrivilege.test("任务奖励x1.0"));
        JsonObject level1 = backend.store.seed.getAsJsonObject("signLottery").getAsJsonObject("levelPrivileges").getAsJsonObject("1");
        // A deep copy of the original array is kept so finally can put it back after the title is
        // edited in place.
        com.google.gson.JsonArray privileges = level1.getAsJsonArray("privileges1").deepCopy();
        level1.getAsJsonArray("privileges1").get(0).getAsJsonObject().addProperty("title", "任务奖励x1.3");
        try {
            // back on the page it loads again and the level pages show what the server now sends
            controller.pause().stop().restart().start().resume();
            waitFor("reloaded privileges", () -> firstPagePrivilege.test("任务奖励x1.3"));
        } finally {
            level1.add("privileges1", privileges);
        }
    }

    @Test
    public void sslTicketsBoughtWithExchangedDiamondsJoinThePeriodThatDrawsFromThem() throws Exception {
        Store.User user = login();
        // 6000 gold covers the 5000-gold exchange below and leaves 1000.
        user.gold = 6000;
        JsonObject ssl = backend.store.seed.getAsJsonObject("signLottery").getAsJsonObject("ssl");
        // With periodSeconds at 0, one index call ends whatever period is open, so the test starts
        // on a fresh one; the value is set back to 600 right after.
        ssl.addProperty("periodSeconds", 0);
        call("/api/guess/index", "type", 1); // a fresh period for this test
        ssl.addProperty("periodSeconds", 600);
        SslLotteryActivity home = open(SslLotteryActivity.class, SslLotteryActivity.createIntent(app));
        RecyclerView periods = home.findViewById(R.id.rv);
        waitFor("periods", () -> periods.getAdapter().getItemCount() > 0);
        screen(home);
        assertOnScreen(home, R.id.maintab_activity_head_left_btn, R.id.btn_gold_to_diamond, R.id.btn_tab1, R.id.btn_tab2, R.id.btn_auto, R.id.btn_history, R.id.btn_strategy, R.id.rv, R.id.btn_close);
        item(periods, 0).performClick();
        SslLotteryEngageActivity engage = open(SslLotteryEngageActivity.class, started(home, SslLotteryEngageActivity.class));
        waitForCall("/api/guess/info");
        TextView mine = engage.findViewById(R.id.tv_participation);
        // The new period has no tickets of the user's yet.
        waitFor("engage page", () -> "0张".contentEquals(mine.getText()));

        // five tickets without diamonds: the app sends the user to the exchange dialog
        engage.findViewById(R.id.btn_engage).performClick();
        View buy = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        buy.findViewById(R.id.layout_5).performClick();
        buy.findViewById(R.id.btn_confirm).performClick();
        // With no diamonds the purchase is not sent; the page shows this toast and opens the
        // exchange dialog.
        assertEquals("鲸钻不足，为您跳转到兑换页面", ShadowToast.getTextOfLatestToast());
        waitFor("exchange dialog", () -> ShadowDialog.getLatestDialog() instanceof ExchangeDialog && ShadowDialog.getLatestDialog().findViewById(R.id.tv_need_gold5) != null);
        Dialog exchange = ShadowDialog.getLatestDialog();
        assertEquals("需5000金币", text(exchange.getWindow().getDecorView(), R.id.tv_need_gold5));
        exchange.findViewById(R.id.layout_5).performClick();
        exchange.findViewById(R.id.btn_confirm).performClick();
        waitFor("exchanged", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The five-ticket option exchanges 5000 gold for 5000 diamonds.
        assertEquals(5000, user.diamond, 0);
        assertEquals(1000, user.gold, 0);

        // now the five tickets are bought: 5 x 880 diamonds (once the page's own info, which the ticket dialog checks, has the new balance)
        waitFor("balance", () -> engageBalance(engage) == 5000);
        engage.findViewById(R.id.btn_engage).performClick();
        buy = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        buy.findViewById(R.id.layout_5).performClick();
        buy.findViewById(R.id.btn_confirm).performClick();
        waitFor("tickets", () -> "5张".contentEquals(mine.getText()));
        // Five tickets at 880 each: 5000 - 4400 = 600.
        assertEquals(600, user.diamond, 0);

        // the period closes by time and draws its winner from the entries: the only player takes the pool
        ssl.addProperty("periodSeconds", 0);
        try {
            ApiResponse<Object> index = call("/api/guess/index", "type", 1);
            assertTrue(index.getData(), index.getData().contains("\"periodResult\":{"));
        } finally {
            ssl.addProperty("periodSeconds", 600);
        }
        // The sole player takes the pool: 600 left plus 10000 plus the 4400 paid for tickets comes
        // to 15000, and the result page shows the 14400 won.
        assertEquals(600 + 10000 + 5 * 880, user.diamond, 0);
        SslLotteryDetailActivity detail = open(SslLotteryDetailActivity.class, SslLotteryDetailActivity.createIntent(engage.getId(), app, false));
        waitFor("period result", () -> user.nickname.contentEquals(((TextView) detail.findViewById(R.id.tv_2)).getText()));
        assertEquals("恭喜您，中奖14400鲸钻！", text(detail.getWindow().getDecorView(), R.id.tv_result));
        screen(detail);
        // the records: my history, and the diamond income
        SslLotteryHistoryActivity history = open(SslLotteryHistoryActivity.class, SslLotteryHistoryActivity.createIntent(app, false));
        waitFor("history", () -> "14400".contentEquals(((TextView) history.findViewById(R.id.tv_diamond_total)).getText()));
        DiamondIncomeDetailActivity income = open(DiamondIncomeDetailActivity.class, new Intent(app, DiamondIncomeDetailActivity.class));
        // The diamond income page shows 15000, the balance worked out above.
        waitFor("diamond income", () -> "15000".contentEquals(((TextView) income.findViewById(R.id.tv_gold)).getText()));
        // checked mistakes: not enough diamonds, a closed period
        String current = new org.json.JSONObject(call("/api/guess/index", "type", 1).getData()).getJSONArray("list").getJSONObject(0).getString("id");
        // 100 tickets cost far more than the remaining diamonds, while the closed period refuses
        // even one ticket.
        assertEquals("鲸钻不足", call("/api/guess/addTicket", "id", current, "type", "1", "amount", "100").getMsg());
        assertEquals("本期已截止，请参与下一期", call("/api/guess/addTicket", "id", engage.getId(), "type", "1", "amount", "1").getMsg());
    }

    @Test
    public void scratchCardIsDecidedByTheServerAndPaidOnce() throws Exception {
        Store.User user = login();
        ScratchActivity home = open(ScratchActivity.class, ScratchActivity.createIntent(app));
        waitForCall("/api/act/scratch");
        // The cards can be opened once the brown card has its click listener.
        waitFor("cards", () -> home.findViewById(R.id.layout_brown).hasOnClickListeners());
        screen(home);
        home.findViewById(R.id.layout_brown).performClick();
        ScratchDetailActivity card = open(ScratchDetailActivity.class, started(home, ScratchDetailActivity.class));
        waitForCall("/api/act/scratchDetail");
        // The gold is recorded before scratching so the payout can be seen as a rise.
        double gold = user.gold;
        // Clearing the recorded calls makes the wait for scratchR match only the request the next
        // click sends.
        backend.calls.clear();
        waitFor("card page", () -> "10金币".contentEquals(((TextView) card.findViewById(R.id.tv11)).getText()));
        card.findViewById(R.id.btn_start_scratch).performClick();
        waitForCall("/api/act/scratchR");
        // The start button hides once the server's result is shown.
        waitFor("result", () -> card.findViewById(R.id.btn_start_scratch).getVisibility() == View.GONE);
        assertTrue("card paid", user.gold > gold);
        ApiResponse<Object> again = call("/api/act/scratchR", "id", "sc1");
        // Card sc1 can be scratched only once.
        assertEquals("该卡片已刮过", again.getMsg());
    }

    @Test
    public void withdrawLotteryDrawsOnceADayWithEnoughGold() throws Exception {
        Store.User user = login();
        // Below 100000 gold the draw is refused.
        assertEquals("金币不足100000，快去赚金币吧", call("/api/user/withdrawLottery").getMsg());
        user.gold = 40000;
        WithdrawLotteryActivity shortPage = open(WithdrawLotteryActivity.class, WithdrawLotteryActivity.createIntent(app));
        waitFor("shortfall shown", () -> "立即赚钱".contentEquals(((TextView) shortPage.findViewById(R.id.btn_submit)).getText()));
        // 40000 gold is shown as a balance of 4.00 on the shortfall layout.
        assertEquals("4.00", text(shortPage.findViewById(R.id.layout_insufficient), R.id.tv_balance));
        shortPage.finish();
        // 120000 gold is enough, and the draw costs 100000, leaving 20000.
        user.gold = 120000;
        WithdrawLotteryActivity page = open(WithdrawLotteryActivity.class, WithdrawLotteryActivity.createIntent(app));
        TextView submit = page.findViewById(R.id.btn_submit);
        waitFor("lottery shown", () -> "立即提现".contentEquals(submit.getText()));
        screen(page);
        submit.performClick();
        waitForCall("/api/user/withdrawLottery");
        waitFor("paid", () -> user.cash > 0);
        assertEquals(20000, user.gold, 0);
        waitFor("result dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward) != null);
        // The prize dialog shows the cash won, rounded to whole yuan.
        assertEquals(Math.round(user.cash) + "元", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_reward));
        // One draw a day: a second request is refused.
        assertEquals("今天已经抽过奖了，明天再来吧", call("/api/user/withdrawLottery").getMsg());
    }

    @Test
    public void everyday188BalanceWithdrawsThroughTheSudokuLottery() throws Exception {
        Store.User user = login();
        // Under 20 yuan of balance the sudoku withdrawal is refused; the balance is then set to
        // 25.
        assertEquals("余额满20元才能提现", call("/api/act/everyday188withdrawLottery", "id", "cpl_main").getMsg());
        user.cash = 25;
        backend.store.seed.addProperty("is188available", true);
        try {
            SectionMiddleActivity page = open(SectionMiddleActivity.class, new Intent(app, SectionMiddleActivity.class));
            View submit = page.findViewById(R.id.btn_submit);
            waitFor("withdraw button", () -> submit.hasOnClickListeners());
            assertOnScreen(page, R.id.btn_return, R.id.btn_rule, R.id.top_entry1, R.id.top_entry2, R.id.top_entry3, R.id.btn_submit, R.id.btn_section1, R.id.btn_section2);
            submit.performClick();
            View lottery = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            lottery.findViewById(R.id.btn_submit).performClick();
            waitForCall("/api/act/everyday188withdrawLottery");
            waitFor("prize dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward) != null);
            String prize = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_reward);
            double yuan = Double.parseDouble(prize.replace("元", ""));
            assertTrue(prize, yuan == 20 || yuan == 25); // a prize the balance covers: taken from it and paid out to WeChat
            // The prize comes off the balance: 25 - 20 = 5 or 25 - 25 = 0.
            assertEquals(25 - yuan, user.cash, 1e-9);
            String records = call("/api/user/exchange").getData();
            // The exchange records list the payout with two decimals, for example 提现20.00元到微信.
            assertTrue(records, records.contains(String.format("提现%.2f元到微信", yuan)));
        } finally {
            backend.store.seed.addProperty("is188available", false);
        }
    }

    @Test
    public void ddLotterySignUpGivesATicketAndTheRoundDraws() throws Exception {
        Store.User user = login();
        // A controller is kept so the return from the video can be played with pause and resume.
        ActivityController<DdLotteryActivity> screen = Robolectric.buildActivity(DdLotteryActivity.class, DdLotteryActivity.newIntent(app)).setup();
        DdLotteryActivity page = screen.get();
        waitForCall("/api/act/ddLottery");
        View engage = page.findViewById(R.id.btn_engage);
        waitFor("sign-up button", () -> engage.hasOnClickListeners());
        screen(page);
        engage.performClick();
        waitForCall("/api/act/lotteryReportVideo");
        screen.pause().resume(); // back from the video
        waitFor("ticket", () -> page.findViewById(R.id.view_ticket1).getVisibility() == View.VISIBLE);
        // The ticket is given once per round.
        assertEquals("本期已获得该奖券", call("/api/act/lotteryReportVideo", "id", "888_1").getMsg());
        // the round draws by time; a second player makes one of the two win
        Store.User other = login();
        assertTrue(call("/api/act/lotteryReportVideo", "id", "888_1").isSuccess());
        // The two players' gold is summed before the draw, so the prize shows as one rise of 888
        // whoever wins.
        double gold = user.gold + other.gold;
        JsonObject dd = backend.store.seed.getAsJsonObject("signLottery").getAsJsonObject("dd");
        // With roundSeconds at 0 the list call ends the round and draws; finally sets the round
        // back to 3600.
        dd.addProperty("roundSeconds", 0);
        String list;
        try {
            list = call("/api/act/ddLotteryList", "type", "0").getData();
        } finally {
            dd.addProperty("roundSeconds", 3600);
        }
        // Exactly one of the two wins: combined gold rises by 888.
        assertEquals(gold + 888, user.gold + other.gold, 1e-9);
        assertTrue(list, list.contains("已中奖") || list.contains("未中奖"));
    }

    @Test
    public void autoModeBuysEachPeriodUntilStopped() throws Exception {
        Store.User user = login();
        user.diamond = 10000;
        SslLotteryAutoSettingActivity page = open(SslLotteryAutoSettingActivity.class, SslLotteryAutoSettingActivity.createIntent(app));
        TextView state = page.findViewById(R.id.tv_auto_state);
        waitFor("auto page", () -> "未运行".contentEquals(state.getText()));
        ((TextView) page.findViewById(R.id.et_amount_per_period)).setText("2");
        ((TextView) page.findViewById(R.id.et_amount_period)).setText("3");
        page.findViewById(R.id.btn_submit).performClick();
        waitFor("auto on", () -> "运行中".contentEquals(state.getText()));
        screen(page);
        // Only the first period has been bought: 2 tickets at 880 take 1760, leaving 8240.
        assertEquals(10000 - 2 * 880, user.diamond, 0);
        // stopped from the page
        page.findViewById(R.id.btn_submit).performClick();
        ((com.ff.common.BaseDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick(); // "立即停止"
        waitFor("auto off", () -> "未运行".contentEquals(state.getText()));
    }

    @Test
    public void diamondsTurnBackIntoGold() throws Exception {
        Store.User user = login();
        // 1500 diamonds covers the 1000 exchange and leaves 500.
        user.diamond = 1500;
        double gold = user.gold;
        DiamondToGoldActivity page = open(DiamondToGoldActivity.class, DiamondToGoldActivity.createIntent(app));
        View option = page.findViewById(R.id.layout_radio_btn_2);
        waitForCall("/api/guess/exchange1Option");
        // The options have loaded when the first is selected by default and the second is not.
        waitFor("options", () -> page.findViewById(R.id.layout_radio_btn_1).isSelected() && option.isSelected() == false);
        option.performClick();
        page.findViewById(R.id.btn_bottom_submit).performClick();
        started(page, DiamondToGoldSuccessActivity.class);
        assertEquals(500, user.diamond, 0);
        // 1000 diamonds become 1000 gold; the second exchange fails because only 500 diamonds are
        // left.
        assertEquals(gold + 1000, user.gold, 1e-9);
        assertEquals("鲸钻不足", call("/api/guess/exchange1", "amount", "1000").getMsg());
    }

    @Test
    public void dailyRedPackagePaysOnceAfterThreeGameTasks() throws Exception {
        Store.User user = login();
        ActivityController<DailyRedPackageActivity> screen = Robolectric.buildActivity(DailyRedPackageActivity.class, DailyRedPackageActivity.getStartIntent(app)).setup();
        waitForCall("/api/task/dailySignInfo");
        // Before the three game tasks are done, claiming is refused.
        assertEquals("完成任务后才能领取红包", call("/api/task/dailySignWithdraw").getMsg());
        // Marking the three tasks done in the store and then resuming the page makes it reload and
        // count 3/3.
        user.doneTasks.add("t1001");
        user.doneTasks.add("t1002");
        user.doneTasks.add("t1003");
        screen.pause().resume(); // back from the tasks
        TextView reward = screen.get().findViewById(R.id.btn_red_package);
        waitFor("reward button", () -> reward.hasOnClickListeners());
        assertEquals("任意完成3个游戏任务(3/3)", text(screen.get().getWindow().getDecorView(), R.id.tv_tasks_title));
        assertEquals("立即提现1元惊喜红包", reward.getText().toString());
        reward.performClick();
        waitForCall("/api/task/dailySignWithdraw");
        waitFor("paid", () -> user.cash > 0);
        assertEquals(1, user.cash, 1e-9); // what the button promised
        waitFor("reward dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_close) != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.root).isShown());
        // One red package a day: a second claim is refused.
        assertEquals("今天的红包已经领过了", call("/api/task/dailySignWithdraw").getMsg());
    }
}

/*
 * Drives the gold tree, the shop and the gold race through their screens and through direct API
 * calls, checking how each one changes the user's gold in the backend store. tree() reads the tree
 * state and call() sends an id with its generated passcode, the same form the app uses. Tests read
 * the Store.User returned by login after each action, so the gold they assert is the backend's own
 * balance. RecordPagesTest reuses call() to enter a race.
 */
package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.BaseDialog;
import com.ff.common.PasscodeUtil;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.gold_race.GoldRaceActivity;
import com.tordator.duck.gold_tree.GoldTreeActivity;
import com.tordator.duck.gold_tree.GoldTreeActivityModelBean;
import com.tordator.duck.shop.CommodityDetailActivity;
import com.tordator.duck.shop.CommodityExchangeResultActivity;
import com.tordator.duck.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.Store;

/** Gold tree (plant, water, grow), shop (exchange lowers the gold, adds an order), gold race (sign up pays the deposit). */
public class TreeShopRaceTest extends AppTestBase {

    /**
     * Posts with no parameters to the home endpoint, which returns the current tree state without
     * planting anything.
     */
    static ApiResponse<GoldTreeActivityModelBean> tree() {
        return HttpClient.request("/api/develop/home", new HashMap<String, String>(), GoldTreeActivityModelBean.class);
    }

    /**
     * With a null id the param is left empty, which is how the sign-in and reward calls are sent.
     * Otherwise the id travels with a passcode from PasscodeUtil.generate(id), which the backend
     * checks.
     */
    static ApiResponse<Object> call(String path, String id) {
        HttpParamBean param = new HttpParamBean();
        if (id != null) {
            param.put("id", id);
            param.put("passcode", PasscodeUtil.generate(id));
        }
        Map<String, String> params = new HashMap<>();
        params.put("param", param.toString());
        return HttpClient.request(path, params, Object.class);
    }

    @Test
    public void plantAndWaterTheTree() throws Exception {
        login();
        GoldTreeActivity page = open(GoldTreeActivity.class, GoldTreeActivity.createIntent(app));
        // The choose dialog is recognised by its first tree option rather than by any dialog, so
        // an unrelated dialog cannot satisfy the wait.
        waitFor("choose dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layout_tree1) != null);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.btn_confirm).performClick();
        // Confirming before picking a tree must show the hint toast and not plant. Only after
        // layout_tree1 is selected does the second confirm plant.
        assertEquals("请选择一种惊喜树树苗哦", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.layout_tree1).performClick();
        choose.findViewById(R.id.btn_confirm).performClick();
        TextView stage = page.findViewById(R.id.tv_stage);
        waitFor("planted", () -> "种子".contentEquals(stage.getText()) && page.findViewById(R.id.layout_bubble3).isShown());
        screen(page);

        page.findViewById(R.id.layout_bubble1).performClick();
        // Clicking a bubble waters the tree, and the test waits for the backend to drop from three
        // bubbles to two before clicking the next one.
        waitFor("watered", () -> tree().getResult().bubbleTaskBeans.size() == 2);
        page.findViewById(R.id.layout_bubble2).performClick();
        // The backend stage changes first, and the stage label is then waited for separately
        // because the page refreshes afterwards.
        waitFor("grown", () -> tree().getResult().stage == 1);
        waitFor("stage shown", () -> "发芽".contentEquals(stage.getText()));
        assertEquals(1, tree().getResult().bubbleTaskBeans.size());
    }

    @Test
    public void treeRules() throws Exception {
        login();
        // Watering before any tree is planted is refused, so this call must come before the plant
        // request below.
        assertEquals("请先选择要种的树", call("/api/develop/watering", "drop_1").getMsg());
        Map<String, String> plant = new HashMap<>();
        HttpParamBean param = new HttpParamBean();
        param.put("treeType", 1);
        plant.put("param", param.toString());
        // Sending treeType through the home endpoint plants tree 1 without the dialog.
        HttpClient.request("/api/develop/home", plant, GoldTreeActivityModelBean.class);
        assertEquals("校验失败，请重试", badPasscode());
        // drop_9 is a bubble the fresh tree does not have enough water for, so this checks the
        // shortage message.
        assertEquals("水滴不足", call("/api/develop/watering", "drop_9").getMsg());
        assertTrue(call("/api/develop/signIn", null).isSuccess());
        // The second sign-in on the same day is refused.
        assertEquals("今天已经签到过了", call("/api/develop/signIn", null).getMsg());
        // finishTask before startTask is refused; the success count below depends on start then
        // finish in that order.
        assertEquals("请先开始任务", call("/api/develop/finishTask", "tree_task_box").getMsg());
        assertTrue(call("/api/develop/startTask", "tree_task_box").isSuccess());
        assertTrue(call("/api/develop/finishTask", "tree_task_box").isSuccess());
        // The 5 bubbles are the 3 a new tree starts with plus one from sign-in and one from the
        // finished task.
        assertEquals(5, tree().getResult().bubbleTaskBeans.size());   // 3 to start + sign-in + task
        assertEquals("树还没有成熟", call("/api/develop/reward", null).getMsg());
    }

    /**
     * Sends the same watering request as call() but with the passcode "x", which cannot match the
     * generated one, and returns the backend's message.
     */
    static String badPasscode() {
        HttpParamBean param = new HttpParamBean();
        param.put("id", "drop_1");
        param.put("passcode", "x");
        Map<String, String> params = new HashMap<>();
        params.put("param", param.toString());
        return HttpClient.request("/api/develop/watering", params, Object.class).getMsg();
    }

    @Test
    public void exchangeAnItemInTheShop() throws Exception {
        Store.User user = login();
        // The balance is set just above the 1200 the second item costs, so after the exchange
        // exactly 1300 − 1200 = 100 remains.
        user.gold = 1300;
        ShopActivity shop = open(ShopActivity.class, ShopActivity.createIntent(app));
        RecyclerView items = shop.findViewById(R.id.rv);
        // The shop lists two items; the click goes to index 1, the item whose detail title is then
        // awaited.
        waitFor("items", () -> items.getChildCount() == 2);
        screen(shop);
        items.getChildAt(1).performClick();
        CommodityDetailActivity detail = open(CommodityDetailActivity.class, waitForStart(CommodityDetailActivity.class));
        waitFor("detail", () -> "视频会员周卡".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));
        detail.findViewById(R.id.btn_commit).performClick();
        // The gold drops in the backend before the success dialog appears; the dialog's confirm
        // button then opens the order result page.
        waitFor("exchanged", () -> user.gold == 100);
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        ((BaseDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        CommodityExchangeResultActivity result = open(CommodityExchangeResultActivity.class, waitForStart(CommodityExchangeResultActivity.class));
        waitFor("order state", () -> ((TextView) result.findViewById(R.id.tv_msg)).getText().length() > 0);
        screen(result);

        // not enough gold: the detail page offers no exchange; with a stale balance the server refuses
        CommodityDetailActivity poor = open(CommodityDetailActivity.class, CommodityDetailActivity.newIntent(app, "item_vip", 100));
        // Opened with 100, the page shows the not-enough label instead of offering an exchange.
        TextView commit = poor.findViewById(R.id.btn_commit);
        waitFor("unaffordable", () -> "鲸钻不足".contentEquals(commit.getText()));
        // Opened with 5000, the page offers the exchange, but the backend still holds 100 gold, so
        // the server refuses with a toast and the balance stays 100.
        CommodityDetailActivity stale = open(CommodityDetailActivity.class, CommodityDetailActivity.newIntent(app, "item_vip", 5000));
        waitFor("detail", () -> "立即兑换".contentEquals(((TextView) stale.findViewById(R.id.btn_commit)).getText()));
        stale.findViewById(R.id.btn_commit).performClick();
        waitFor("refused", () -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.gold, 0.01);
    }

    @Test
    public void signUpForTheGoldRace() throws Exception {
        Store.User user = login();
        GoldRaceActivity race = open(GoldRaceActivity.class, GoldRaceActivity.createIntent(app));
        ViewPager pager = race.findViewById(R.id.vp);
        // Race periods load asynchronously; the wait requires the first page's engage button to
        // have text, not just a child view.
        waitFor("race periods", () -> pager.getChildCount() > 0
                && ((TextView) pager.getChildAt(0).findViewById(R.id.btn_engage)).getText().length() > 0);
        screen(race);
        pager.getChildAt(0).findViewById(R.id.btn_engage).performClick();
        Dialog engage = ShadowDialog.getLatestDialog();
        TextView confirm = engage.findViewById(R.id.btn_confirm);
        // The dialog must name the 10 gold deposit. Paying it leaves the 30 gold a new user gets
        // at 20.
        assertEquals("10金币押金报名", confirm.getText().toString());
        confirm.performClick();
        waitFor("signed up", () -> user.gold == 20 && backend.calls.contains("/api/act/goldRaceEngage"));   // recorded before the clear below
        // Engaging the same period again through the API is refused as already signed up.
        assertEquals("您已报名本期比赛", call("/api/act/goldRaceEngage", "race_0_" + Store.today().replace("-", "")).getMsg());

        // the 50 gold race: the app shows its not-enough-gold dialog and sends nothing
        backend.calls.clear();
        // The calls list was cleared just before, so the check below only sees requests made after
        // the tab switch.
        race.findViewById(R.id.btn_tab2).performClick();
        Thread.sleep(900);   // past the app's fast-click guard (wall-clock time)
        View second = pager.getChildAt(1).findViewById(R.id.btn_engage);
        second.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The second race needs 50 gold and the user has 20, so the app shows its dialog locally
        // and never posts the engage request; the balance stays 20.
        assertTrue(!backend.calls.contains("/api/act/goldRaceEngage"));
        assertEquals(20, user.gold, 0.01);
    }
}

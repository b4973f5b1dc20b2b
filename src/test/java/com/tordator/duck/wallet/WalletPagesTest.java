/*
 * Covers the withdraw password, the withdraw coupon, the payout records and the one-off task
 * withdraw. It does so partly through the pages and partly through direct backend calls made with
 * post. setPassword gives a freshly logged-in user a mobile number and a withdraw password in the
 * order the app's set-password page uses. withdraw then spends the user's 30 gold, so later steps
 * can observe the changed gold, coupon state and payout rows.
 */
package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.ChangeWithDrawPasswordByOldPasswordActivity;
import com.tordator.duck.activity.ChangeWithdrawPasswordWaysActivity;
import com.tordator.duck.activity.IncomeDetailActivity;
import com.tordator.duck.activity.WithdrawCouponListActivity;
import com.tordator.duck.convenient_withdraw.ConvenientWithdrawActivity;
import com.tordator.duck.gold_box.ExchangeSuccessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.backend.ProfileApi;
import stubs.backend.Store;

/** Change the withdraw password with the old one; the used coupon and the payout show on their pages. */
public class WalletPagesTest extends AppTestBase {

    /**
     * The varargs alternate key and value; an odd count would fail with
     * ArrayIndexOutOfBoundsException at i + 1.
     */
    static ApiResponse<Object> post(String path, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2)
            params.put(keyValues[i], keyValues[i + 1]);
        return HttpClient.request(path, params, Object.class);
    }

    /** SMS code, verify, set: the calls SetWithdrawPasswordActivity makes. */
    static void setPassword(Store.User user, String password) {
        // Builds an 11-digit number from the clock. For example, nanoTime % 100000000 = 42 gives
        // 100000042, and dropping the leading 1 leaves 00000042, so the number is 13900000042.
        user.mobile = "139" + String.valueOf(100000000L + System.nanoTime() % 100000000L).substring(1);
        // The order matters: request the SMS, verify with the code the stub recorded for that
        // mobile, then set the password, which the verify step is what enables.
        post("/api/sms", "tel", user.mobile, "pjson", "{\"id\":\"set_withdraw_password\"}");
        post("/api/pass/withdrawPasswordCodeVerify", "vercode", ProfileApi.of(backend.store).smsCode(user.mobile));
        post("/api/pass/setWithdrawPassword", "withdraw_password", password);
    }

    static ApiResponse<Object> withdraw(String password) {
        // Always asks for 30.0, the whole balance a new user has.
        return post("/api/user/wxPay", "realName", "王五", "withdrawPassword", password, "amount", "30.0");
    }

    /** State of the user's coupon in /api/user/user_coupon: 0 usable, 1 used. */
    static int couponState() throws Exception {
        // Reads only the first coupon, so it assumes the user holds at least one.
        return HttpClient.post(HttpClient.getBaseUrl() + "/api/user/user_coupon", new HashMap<String, String>())
                .getJSONArray("coupon_data").getJSONObject(0).getInt("state");
    }

    @Test
    public void changeWithdrawPasswordWithTheOldOne() throws Exception {
        Store.User user = login();
        setPassword(user, "112233");
        ChangeWithdrawPasswordWaysActivity ways = open(ChangeWithdrawPasswordWaysActivity.class, null);
        ways.findViewById(R.id.layout_by_password).performClick();
        ChangeWithDrawPasswordByOldPasswordActivity change = open(ChangeWithDrawPasswordByOldPasswordActivity.class,
                waitForStart(ChangeWithDrawPasswordByOldPasswordActivity.class));
        ((EditText) change.findViewById(R.id.password_current)).setText("999999");
        ((EditText) change.findViewById(R.id.userpwd_new)).setText("445566");
        change.findViewById(R.id.submit_btn).performClick();
        // A wrong old password must be refused with a toast before the correct one is tried on the
        // same page.
        waitFor("wrong old password", () -> "原提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.password_current)).setText("112233");
        change.findViewById(R.id.submit_btn).performClick();
        waitFor("changed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // After the change the old password is refused with 250 and the new one succeeds,
        // withdrawing all 30 gold and leaving 0.
        assertEquals("250", withdraw("112233").getCode());
        assertEquals("200", withdraw("445566").getCode());
        assertEquals(0, user.gold, 0.01);
    }

    @Test
    public void usedCouponAndPayoutShow() throws Exception {
        Store.User user = login();
        setPassword(user, "778899");
        WithdrawCouponListActivity coupons = open(WithdrawCouponListActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.success_lay);
        // The new user's single withdraw coupon must appear in the list before it is spent.
        waitFor("coupon", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, couponState());
        withdraw("778899");
        assertEquals(1, couponState());
        // With 0 gold left the balance check fails first. After the gold is set to 100 the coupon
        // check fails instead, so the balance is checked before the coupon.
        assertEquals("金币余额不足", withdraw("778899").getMsg());
        user.gold = 100;
        assertEquals("没有可用的提现券", withdraw("778899").getMsg());

        IncomeDetailActivity income = open(IncomeDetailActivity.class, null);
        TextView exchanged = income.findViewById(R.id.tv_gold_exchanged);
        // The page shows the 30 gold exchanged and the 100 gold set above.
        waitFor("income page", () -> "30".contentEquals(exchanged.getText()));
        assertEquals("100", ((TextView) income.findViewById(R.id.tv_gold)).getText().toString());
        income.findViewById(R.id.btn_payout_detail).performClick();
        RecyclerView rows = income.findViewById(R.id.rv);
        // The payout tab shows two adapter items: the one payout row and the 30-day hint.
        waitFor("payout row", () -> rows.isShown() && rows.getAdapter().getItemCount() == 2);   // the row and the 30-day hint
        screen(income);
    }

    @Test
    public void convenientWithdrawPaysATaskRewardOnce() throws Exception {
        Store.User user = login();
        // The backend's real name for the account is set directly, so any other name entered on
        // the page is refused.
        user.realName = "赵六";
        Intent intent = new Intent(app, ConvenientWithdrawActivity.class).putExtra("task_id", "c1").putExtra("amount", "1.50");
        ConvenientWithdrawActivity page = open(ConvenientWithdrawActivity.class, intent);
        ((EditText) page.findViewById(R.id.et_real_name)).setText("钱七");
        page.findViewById(R.id.btn_submit).performClick();   // not the WeChat account's real name: 250
        waitFor("unbound dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        // The refusal dialog is dismissed so that the next wait can only match the success dialog.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) page.findViewById(R.id.et_real_name)).setText("赵六");
        page.findViewById(R.id.btn_submit).performClick();
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the success dialog opens ExchangeSuccessActivity with the amount that was
        // passed in.
        assertEquals("1.50", waitForStart(ExchangeSuccessActivity.class).getStringExtra("amount"));
        JSONObject record = HttpClient.post(HttpClient.getBaseUrl() + "/api/user/exchange", new HashMap<String, String>())
                .getJSONArray("data").getJSONObject(0);
        assertEquals("提现1.50元到微信", record.getString("title"));
        // Repeating the withdraw for task c1 is refused, so each task reward can be withdrawn only
        // once.
        assertEquals("该任务奖励已提现", post("/api/user/wxpay_convenient", "realName", "赵六", "task_id", "c1", "amount", "1.50").getMsg());
    }
}

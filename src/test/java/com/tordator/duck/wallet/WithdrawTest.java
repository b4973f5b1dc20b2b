/*
 * Drives the WeChat withdraw flow end to end under Robolectric against the backend store. Each
 * test logs in, gives the user a phone, sets a withdraw password through the SMS page, then
 * submits withdrawals and checks both the screens and the stored user. setPassword must run before
 * any withdrawal, and the withdraw page is opened again after it and after every change to the
 * store. dialogText and dialogTitle read the latest showing dialog and give an empty string when
 * there is none, so polled conditions can call them at any time. noAmountsOfferedStillOpens edits
 * the shared seed and restores it in finally.
 */
package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.SetWithdrawPasswordActivity;
import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.activity.WithdrawRecordActivity;
import com.tordator.duck.activity.WithdrawSuccessActivity;
import com.tordator.duck.activity.WithdrawSuccessNeedExamineActivity;
import com.tordator.duck.model.ExchangeBean;
import com.tordator.duck.upload_id_card.BindIDCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubs.backend.ProfileApi;
import stubs.backend.Store;

/** Withdraw to WeChat: set the withdraw password by SMS, then withdraw with it and a coupon; result pages and records show it. */
public class WithdrawTest extends AppTestBase {

    /** Gives the user a phone, synced into the app as the account call does. */
    Store.User loginWithPhone() throws Exception {
        // Logs in first so the store user exists. The mobile is set on it afterwards, and only
        // then is the account fetched, so the synced UserInfo carries that number.
        Store.User user = login();
        // Adding 100000000 before taking substring(1) keeps eight digits with leading zeros: a
        // remainder of 4567 gives 100004567, then 00004567, so the mobile is 13800004567, eleven
        // digits.
        user.mobile = "138" + String.valueOf(100000000L + System.nanoTime() % 100000000L).substring(1);   // 3 digits could repeat within the class
        // Posts the account call with no parameters and merges its answer into UserInfo;
        // saveUserInfo then persists it.
        UserInfo.addUserInfo(HttpClient.post(HttpClient.getBaseUrl() + "/api/user/account", new HashMap<String, String>()));
        UserInfo.saveUserInfo();
        return user;
    }

    /**
     * Opens a new withdraw page on each call, and counts it as loaded only once success_lay is
     * shown.
     */
    TransferOutToWXActivity openWithdraw() throws Exception {
        TransferOutToWXActivity page = open(TransferOutToWXActivity.class, TransferOutToWXActivity.getStartIntent(app));
        waitFor("withdraw page", () -> page.findViewById(R.id.success_lay).isShown());
        return page;
    }

    /**
     * Requests a code, proves a wrong one is rejected, enters the real one, then sets the password
     * in step 2. It needs a user with a mobile, as loginWithPhone gives.
     */
    void setPassword(TransferOutToWXActivity page, Store.User user, String password) throws Exception {
        page.findViewById(R.id.btn_set_withdraw_password).performClick();
        SetWithdrawPasswordActivity set = open(SetWithdrawPasswordActivity.class, waitForStart(SetWithdrawPasswordActivity.class));
        set.findViewById(R.id.getverificationcode_btn).performClick();
        waitFor("sms", () -> ProfileApi.of(backend.store).smsCode(user.mobile) != null);
        ((EditText) set.findViewById(R.id.verification_number_edit)).setText("000000".equals(ProfileApi.of(backend.store).smsCode(user.mobile)) ? "111111" : "000000");
        set.findViewById(R.id.submit_btn).performClick();
        // Waits for the rejection toast, showing that a wrong code does not advance to step 2.
        waitFor("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) set.findViewById(R.id.verification_number_edit)).setText(ProfileApi.of(backend.store).smsCode(user.mobile));
        set.findViewById(R.id.submit_btn).performClick();
        waitFor("step 2", () -> set.findViewById(R.id.layout_step2).getVisibility() == View.VISIBLE);
        ((EditText) set.findViewById(R.id.userpwd)).setText(password);
        set.findViewById(R.id.submit_btn_step2).performClick();
        // The page finishes itself once the password is saved. The assertion then checks both the
        // store flag and the app's cached UserInfo, so a missing sync fails here.
        waitFor("password set", set::isFinishing);
        assertTrue(user.withdrawPassword && UserInfo.getUserInfo().hasSettledWithdrawPassword());
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or hidden dialog, or one without tv_msg, yields an empty string, so polled
        // conditions such as startsWith never meet null.
        TextView msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_msg);
        return msg == null ? "" : msg.getText().toString();
    }

    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Same rule as dialogText but for tv_title: an empty string unless a showing dialog has a
        // title.
        TextView title = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_title);
        return title == null ? "" : title.getText().toString();
    }

    /**
     * Checks the page layout and sets the password 246810. A wrong password must then be refused
     * without spending gold, and the right one must withdraw 0.30 yuan, which the success page and
     * the single record both report.
     */
    @Test
    public void withdrawWithPasswordAndCouponShowsInRecords() throws Exception {
        Store.User user = loginWithPhone();
        TransferOutToWXActivity page = openWithdraw();
        screen(page);
        assertOnScreen(page, R.id.maintab_activity_head_left_btn, R.id.btn_head_layout_right, R.id.et_name, R.id.et_withdraw_password,
                R.id.btn_set_withdraw_password, R.id.layout_radio_btn_1, R.id.layout_radio_btn_6, R.id.btn_bottom_submit);
        setPassword(page, user, "246810");

        page = openWithdraw();   // first option: 0.3 yuan = 30 gold with the new-user coupon, selected
        assertEquals("30", ((TextView) page.findViewById(R.id.tv_gold)).getText().toString());
        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_withdraw_password)).setText("111111");
        // The password typed is 111111, not the 246810 set above, so the submit must end in the
        // error dialog.
        page.findViewById(R.id.btn_bottom_submit).performClick();
        waitFor("password mismatch dialog", () -> dialogText().startsWith("提现信息有误"));
        // Nothing is deducted on the refused attempt: the 30 gold of the first option is still
        // there.
        assertEquals(30, user.gold, 0.01);

        // The error dialog is dismissed because dialogTitle reads only a showing dialog, and the
        // next wait looks for the result dialog.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) page.findViewById(R.id.et_withdraw_password)).setText("246810");
        page.findViewById(R.id.btn_bottom_submit).performClick();
        // The 0.3 yuan option costs 30 gold, so a successful withdrawal leaves 0.
        waitFor("withdrawn", () -> user.gold == 0);
        waitFor("result dialog", () -> "提现成功".equals(dialogTitle()));
        screen(page);
        // The name typed on the page is what the store keeps as realName.
        assertEquals("张三", user.realName);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The 30 gold show as 0.30 yuan on the success page, which is reached through the dialog's
        // confirm button.
        assertEquals("0.30", ((TextView) open(WithdrawSuccessActivity.class, waitForStart(WithdrawSuccessActivity.class)).findViewById(R.id.tv_amount)).getText().toString());

        page.findViewById(R.id.btn_head_layout_right).performClick();
        WithdrawRecordActivity records = open(WithdrawRecordActivity.class, waitForStart(WithdrawRecordActivity.class));
        ListView list = records.findViewById(R.id.success_lay);
        // The adapter may still be null while the records load, so the wait checks it before
        // counting. One row is expected because this user withdrew once.
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ExchangeBean row = (ExchangeBean) list.getAdapter().getItem(0);
        assertEquals("提现0.30元到微信", row.title);
        assertEquals("提现成功", row.status);
    }

    /**
     * After a first coupon withdrawal empties the balance, covers three cases. Too little gold
     * changes the button, a used coupon is refused by the server, and a 10 yuan withdrawal goes to
     * review.
     */
    @Test
    public void withdrawChecksBalanceAndCoupon() throws Exception {
        Store.User user = loginWithPhone();
        TransferOutToWXActivity page = openWithdraw();
        setPassword(page, user, "135790");
        page = openWithdraw();
        ((EditText) page.findViewById(R.id.et_name)).setText("李四");
        ((EditText) page.findViewById(R.id.et_withdraw_password)).setText("135790");
        page.findViewById(R.id.btn_bottom_submit).performClick();
        // The default option with the new-user coupon spends the 30 gold and uses the coupon up.
        waitFor("first withdrawal", () -> user.gold == 0);

        // 1 yuan needs 100 gold: the app offers "去首页赚金币" instead of submitting
        page = openWithdraw();
        // Option 2 is the 1 yuan one; with 0 gold the submit button turns into the earn-gold link.
        page.findViewById(R.id.layout_radio_btn_2).performClick();
        assertEquals("去首页赚金币", ((TextView) page.findViewById(R.id.btn_bottom_submit)).getText().toString());

        // with the gold but the coupon used up, the server refuses the 0.3 yuan option
        user.gold = 200;
        // Reopening selects the first option again, the 0.3 yuan one, which needs the coupon
        // already used.
        page = openWithdraw();
        ((EditText) page.findViewById(R.id.et_withdraw_password)).setText("135790");
        page.findViewById(R.id.btn_bottom_submit).performClick();
        waitFor("coupon check", () -> "没有可用的提现券".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal costs nothing: the balance stays 200.
        assertEquals(200, user.gold, 0.01);
        page.findViewById(R.id.layout_radio_btn_2).performClick();
        page.findViewById(R.id.btn_bottom_submit).performClick();
        // 1 yuan costs 100 gold, so 200 - 100 leaves 100. The password typed before is still in
        // the field.
        waitFor("1 yuan withdrawn", () -> user.gold == 100);

        // 10 yuan goes to review: the dialog's button opens the review page
        user.gold = 1000;
        page = openWithdraw();
        // Option 4 is the 10 yuan one, costing 1000 gold.
        page.findViewById(R.id.layout_radio_btn_4).performClick();
        ((EditText) page.findViewById(R.id.et_withdraw_password)).setText("135790");
        page.findViewById(R.id.btn_bottom_submit).performClick();
        waitFor("review dialog", () -> "提交成功".equals(dialogTitle()));
        // Gold is taken at submission, before review: 1000 - 1000 = 0.
        assertEquals(0, user.gold, 0.01);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        WithdrawSuccessNeedExamineActivity review = open(WithdrawSuccessNeedExamineActivity.class, waitForStart(WithdrawSuccessNeedExamineActivity.class));
        assertEquals("预计24小时内到账", ((TextView) review.findViewById(R.id.tv_approximate_time)).getText().toString());
    }

    /**
     * Keeps an ActivityController instead of using open, so the same page can be paused and
     * resumed after the ID card is bound. The 5000 gold cover the 50 yuan option.
     */
    @Test
    public void bigWithdrawAsksForIdCardFirst() throws Exception {
        Store.User user = loginWithPhone();
        setPassword(openWithdraw(), user, "975310");
        user.gold = 5000;
        ActivityController<TransferOutToWXActivity> withdraw = Robolectric.buildActivity(TransferOutToWXActivity.class, TransferOutToWXActivity.getStartIntent(app)).setup();
        TransferOutToWXActivity page = withdraw.get();
        // submit is held across the pause and resume, so its text is watched on the same view
        // after the reload.
        TextView submit = page.findViewById(R.id.btn_bottom_submit);
        waitFor("withdraw page", () -> page.findViewById(R.id.success_lay).isShown());
        page.findViewById(R.id.layout_radio_btn_6).performClick();   // 50 yuan needs a verified ID card
        assertEquals("大额提现需先完成身份验证", ((TextView) page.findViewById(R.id.tv_id_card_info)).getText().toString());
        assertEquals("去身份验证", submit.getText().toString());
        submit.performClick();
        BindIDCardActivity bind = open(BindIDCardActivity.class, waitForStart(BindIDCardActivity.class));
        ((EditText) bind.findViewById(R.id.et_real_name)).setText("王五");
        ((EditText) bind.findViewById(R.id.et_id_card)).setText("31010419850612073X");
        bind.findViewById(R.id.btn_submit).performClick();
        waitFor("ID card bound", bind::isFinishing);
        // The store records the ID card as bound before the page is resumed.
        assertEquals("bound", ProfileApi.of(backend.store).profile(user).idCardState);

        withdraw.pause().resume();   // back on the withdraw page, which reloads: the option now submits
        waitFor("submit state", () -> "提交".equals(submit.getText().toString()));
        ((EditText) page.findViewById(R.id.et_withdraw_password)).setText("975310");
        submit.performClick();
        waitFor("review dialog", () -> "提交成功".equals(dialogTitle()));
        // 50 yuan costs 5000 gold, all of the balance.
        assertEquals(0, user.gold, 0.01);
        // This user made only one withdrawal, so the first record of the exchange call is that
        // one.
        assertEquals("提现50.00元到微信", HttpClient.post(HttpClient.getBaseUrl() + "/api/user/exchange", new HashMap<String, String>())
                .getJSONArray("data").getJSONObject(0).getString("title"));
    }

    /**
     * Empties the withdraw options in the shared seed and checks the page still loads.
     */
    @Test
    public void noAmountsOfferedStillOpens() throws Exception {
        // No phone or password is needed, since nothing is submitted.
        login();
        com.google.gson.JsonObject wallet = backend.store.seed.getAsJsonObject("wallet");
        // Keeps the original options so finally can put them back, because the seed is shared by
        // later tests. The removal also frees the key for the empty array.
        com.google.gson.JsonElement options = wallet.remove("withdrawOptions");
        wallet.add("withdrawOptions", new com.google.gson.JsonArray());
        try {
            assertTrue(openWithdraw().findViewById(R.id.success_lay).isShown());
        } finally {
            // Restores the options even when the assertion fails, so other tests keep them.
            wallet.add("withdrawOptions", options);
        }
    }
}

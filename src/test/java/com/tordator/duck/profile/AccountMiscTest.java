/*
 * Walks four account flows end to end against the test backend, then checks both the screens and
 * the backend's stored user. The flows are finishing the profile after registering, appealing a
 * blocked account, changing the bound WeChat account, and binding an ID card. The WeChat steps run
 * the login activity, then build and set up the WXEntryActivity it started. That runs the sign-in
 * reply using the openid kept in app preferences. Fields on Store.User are read straight after
 * each toast, because the backend writes to the same objects the test holds.
 */
package com.tordator.duck.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ff.common.BaseDialog;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.AccountAppealActivity;
import com.tordator.duck.activity.AfterRegistActivity;
import com.tordator.duck.activity.MyAccountActivity;
import com.tordator.duck.activity.WxAccountActivity;
import com.tordator.duck.login.LoginV2Activity;
import com.tordator.duck.upload_id_card.BindIDCardActivity;
import com.tordator.duck.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/** Profile after registering, account appeal, WeChat account change, ID card binding. */
public class AccountMiscTest extends ProfileTestBase {

    @Test
    public void profileAfterRegistering() throws Exception {
        // Logs in first. The "from" extra names the registration screen as the caller.
        Store.User user = login();
        AfterRegistActivity after = open(AfterRegistActivity.class,
                new Intent(app, AfterRegistActivity.class).putExtra("from", "RegistActivity"));
        // Submitting without a birthday must be refused.
        click(after, R.id.submit_btn);
        waitForToast("请选择生日");
        click(after, R.id.datepicker_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero. So (1995, 4, 20) is 20 May 1995, shown as 1995年5月20日
        // and stored as 1995-05-20.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the dialog's click posted, before the label is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1995年5月20日", text(after, R.id.datepicker_result_tv));
        after.findViewById(R.id.radio_btn_woman).performClick();
        click(after, R.id.submit_btn);
        waitForToast("注册成功");
        // A successful submit sets result code 1486. The picked sex and birthday must already be
        // on the stored user.
        assertEquals(1486, shadowOf(after).getResultCode());
        assertEquals("女", user.sex);
        assertEquals("1995-05-20", user.birthday);
    }

    @Test
    public void appealOnceWithMessageAndEmail() throws Exception {
        Store.User user = login();
        String userId = user.userId;
        // Status 2 on the stored user makes the WeChat login below end in the account-exception
        // dialog. Clearing the local user info forces the login screen to sign in again.
        user.status = 2;
        UserInfo.clearUserInfo();
        // The user's openid is saved in the preferences file that the sign-in reply reads, so the
        // backend finds this same user.
        app.getSharedPreferences("wechat_standin", 0).edit().putString("openid", user.openid).commit();
        LoginV2Activity loginScreen = open(LoginV2Activity.class, new Intent(app, LoginV2Activity.class));
        waitFor("login screen", () -> shown(loginScreen, R.id.layout_success));
        click(loginScreen, R.id.btn_login);
        // Building and setting up the entry activity that the login button started is what runs
        // the sign-in reply.
        Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).setup();
        waitFor("account exception dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.i_know_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.i_know_tv).performClick();
        AccountAppealActivity appeal = open(AccountAppealActivity.class, waitForStart(AccountAppealActivity.class));
        // This text is shorter than the ten-character minimum, so the first submit is refused.
        type(appeal, R.id.appeal_content, "账号被封");
        click(appeal, R.id.btn_comp);
        waitForToast("请输入不少于10个字的申诉信息");
        type(appeal, R.id.appeal_content, "我一直正常做任务，账号突然被判定异常，请核实");
        // An email with no at sign is refused before anything is sent.
        type(appeal, R.id.email_et, "duck");
        click(appeal, R.id.btn_comp);
        waitForToast("请输入合法邮箱地址");
        type(appeal, R.id.email_et, "duck@mail.example");
        click(appeal, R.id.btn_comp);
        // On success the form is hidden and the success layout shown. The newest stored appeal
        // must carry the user's id as login_id.
        waitFor("appeal sent", () -> shown(appeal, R.id.submit_sucessfully_lay) && !shown(appeal, R.id.appeal_lay));
        assertEquals(userId, profile().appeals.get(profile().appeals.size() - 1).get("login_id"));

        // A second appeal with the same id in the "mobile" extra is refused, even with valid
        // content. So only one appeal per account is accepted.
        AccountAppealActivity again = open(AccountAppealActivity.class,
                new Intent(app, AccountAppealActivity.class).putExtra("mobile", userId));
        type(again, R.id.appeal_content, "我一直正常做任务，账号突然被判定异常，请核实");
        type(again, R.id.email_et, "duck@mail.example");
        click(again, R.id.btn_comp);
        waitForToast("您已提交过申诉，请耐心等待处理结果");
    }

    @Test
    public void changeWeChatNeedsPhoneThenRebinds() throws Exception {
        Store.User user = login();
        // The old openid is kept so the test can check that no account answers to it after the
        // change.
        String oldOpenid = user.openid;
        MyAccountActivity account = open(MyAccountActivity.class, new Intent(app, MyAccountActivity.class));
        click(account, R.id.layout_wx_account);
        WxAccountActivity wx = open(WxAccountActivity.class, waitForStart(WxAccountActivity.class));
        assertTrue(shown(wx, R.id.btn_change_wx));
        click(wx, R.id.btn_change_wx);
        // With no phone bound, changing the WeChat account is refused.
        waitForToast("无法换绑，请先绑定手机号");

        bindPhone(user, newPhone());
        click(wx, R.id.btn_change_wx);
        ((BaseDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).setup();
        waitForToast("换绑成功");
        // After the change, the openid in the preferences must be the user's new openid. The old
        // one must no longer map to any user.
        String newOpenid = app.getSharedPreferences("wechat_standin", 0).getString("openid", null);
        assertEquals(newOpenid, user.openid);
        assertNull(backend.store.userByOpenid(oldOpenid));
        assertEquals(user.nickname, UserInfo.getUserInfo().getWXOfficialAccounts());
        assertEquals(user.nickname, text(wx, R.id.tv_nickname));

        // Repeating the change straight away is refused, asking for a different WeChat account.
        click(wx, R.id.btn_change_wx);
        ((BaseDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).setup();
        waitForToast("请用新的微信号授权");
    }

    @Test
    public void bindIdCardChecksTheNumber() throws Exception {
        Store.User user = login();
        BindIDCardActivity bind = open(BindIDCardActivity.class, new Intent(app, BindIDCardActivity.class)
                .putExtra("bean", new com.tordator.duck.model.TransferOutQuantityBean.IDCard()));
        type(bind, R.id.et_real_name, "张小鸭");
        // A ten-digit number fails the format check shown by the first toast.
        type(bind, R.id.et_id_card, "1101051949");
        click(bind, R.id.btn_submit);
        waitForToast("请填写正确的身份证号");
        // This 18-digit number passes that check but draws a different refusal, and the screen
        // stays open. Only the same number ending in X is accepted.
        type(bind, R.id.et_id_card, "110105194912310021");
        click(bind, R.id.btn_submit);
        waitForToast("请输入正确的身份证号");
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_id_card, "11010519491231002X");
        click(bind, R.id.btn_submit);
        waitForToast("验证成功，请继续提现");
        // Acceptance writes the name to the stored user, the number to the user's profile and the
        // name to local user info.
        assertEquals("张小鸭", user.realName);
        assertEquals("11010519491231002X", profile().profile(user).idCard);
        assertEquals("张小鸭", UserInfo.getUserInfo().getWX_realName());
    }
}

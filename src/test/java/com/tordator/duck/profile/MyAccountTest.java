/*
 * Checks the My account screen: the sex and birthday pickers save to the backend and to local user
 * info, and a phone is bound by SMS code. Each test reaches the screen through the person centre
 * using openMyAccount. The pickers are driven by setting wheel positions and clicking set. Saves
 * finish asynchronously, so each stored value is polled with waitFor. The phone test also opens
 * the phone account page, then logs in again to check that the same number cannot be bound twice.
 */
package com.tordator.duck.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyAccountActivity;
import com.tordator.duck.activity.PersonCenterActivity;
import com.tordator.duck.bind_phone.BindPhoneActivity;
import com.tordator.duck.bind_phone.PhoneAccountActivity;
import com.tordator.duck.wheel_view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;

/** My account: sex and birthday pickers, binding a phone by SMS code, the phone account page. */
public class MyAccountTest extends ProfileTestBase {

    /**
     * Goes through the person centre's row instead of starting the screen directly, so that
     * navigation is tested too.
     */
    MyAccountActivity openMyAccount() throws Exception {
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        click(center, R.id.my_account_lay);
        return open(MyAccountActivity.class, waitForStart(MyAccountActivity.class));
    }

    @Test
    public void pickSexAndBirthdaySavesThem() throws Exception {
        Store.User user = login();
        MyAccountActivity account = openMyAccount();
        assertOnScreen(account, R.id.maintab_activity_head_left_btn, R.id.layout_wx_account, R.id.layout_bind_phone, R.id.sex_lay, R.id.birthday_lay, R.id.layout_change_device);
        // A new user has no sex set and shows the "not set" layout. The invite code shown comes
        // from the stored user.
        assertTrue(shown(account, R.id.layout_have_not_set_sex));
        assertEquals(user.inviteCode, text(account, R.id.tv_invite_code));

        click(account, R.id.sex_lay);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_sex)).setCurrentItem(1);
        picker.findViewById(R.id.set).performClick();
        assertEquals("女", text(account, R.id.sex_tv));
        waitFor("sex saved", () -> "女".equals(user.sex));

        click(account, R.id.birthday_lay);
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) date.findViewById(R.id.day)).setCurrentItem(9);
        date.findViewById(R.id.set).performClick();
        assertEquals("1990-05-10", text(account, R.id.birthday_tv));
        waitFor("birthday saved", () -> "1990-05-10".equals(user.birthday));
        waitFor("kept locally", () -> "1990-05-10".equals(UserInfo.getUserInfo().getBirthday()));
        waitFor("sex kept locally", () -> "女".equals(UserInfo.getUserInfo().getSex()));
        // Reopening after finish checks that both values are read back from saved state, not kept
        // on the old screen.
        account.finish();
        MyAccountActivity again = openMyAccount();
        assertEquals("女", text(again, R.id.sex_tv));
        assertEquals("1990-05-10", text(again, R.id.birthday_tv));
    }

    @Test
    public void bindPhoneBySmsCode() throws Exception {
        Store.User user = login();
        MyAccountActivity account = openMyAccount();
        assertTrue(shown(account, R.id.layout_have_not_bind_phone));
        click(account, R.id.layout_bind_phone);
        BindPhoneActivity bind = open(BindPhoneActivity.class, waitForStart(BindPhoneActivity.class));

        // A seven-digit number is refused before any code is requested.
        type(bind, R.id.phone_edit, "1380013");
        click(bind, R.id.getverificationcode_btn);
        waitForToast("请输入正确的手机号码");

        // 10000000 + rand × 89999999 always has eight digits, so the number always has eleven. The
        // random part keeps it from clashing with numbers bound in earlier runs.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        type(bind, R.id.phone_edit, phone);
        click(bind, R.id.getverificationcode_btn);
        waitFor("code sent", () -> profile().smsCode(phone) != null);
        // Once a code is sent, the request button is disabled.
        assertFalse(bind.findViewById(R.id.getverificationcode_btn).isEnabled());

        // This picks whichever of 000000 and 111111 differs from the real code, so this submit
        // always fails.
        type(bind, R.id.verification_number_edit, "000000".equals(profile().smsCode(phone)) ? "111111" : "000000");
        click(bind, R.id.submit_btn);
        waitForToast("验证码错误或已过期");

        type(bind, R.id.verification_number_edit, profile().smsCode(phone));
        click(bind, R.id.submit_btn);
        waitForToast("手机号绑定成功");
        assertEquals(phone, user.mobile);
        assertEquals(phone, UserInfo.getUserInfo().getMobile());
        assertTrue(bind.isFinishing());

        account = openMyAccount();
        assertEquals(phone, text(account, R.id.tv_phone_number));
        click(account, R.id.layout_bind_phone);
        PhoneAccountActivity phonePage = open(PhoneAccountActivity.class, waitForStart(PhoneAccountActivity.class));
        // The phone page masks digits 4 to 7. For example, 13912345678 shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(phonePage, R.id.tv_phone));

        // Logging in again and asking for a code for the same number is refused, because the
        // number is already bound.
        login();
        BindPhoneActivity other = open(BindPhoneActivity.class, BindPhoneActivity.createIntent(app, false));
        type(other, R.id.phone_edit, phone);
        click(other, R.id.getverificationcode_btn);
        waitForToast("该手机号已被其他账号绑定");
    }
}

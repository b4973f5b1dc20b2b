/*
 * Drives the password screens end to end against the stub backend. Each test logs in, binds a
 * fresh phone on both the Store user and the local UserInfo, then types into fields, clicks, and
 * waits for toasts. The stored password is checked through profile().checkPassword after each
 * step. Screens opened earlier stay alive under later ones and are reused, so the login screen and
 * the ways screen are clicked again after a child screen has done its work.
 */
package com.tordator.duck.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.ChangePasswordByOldPasswordActivity;
import com.tordator.duck.activity.ChangePasswordByPhoneActivity;
import com.tordator.duck.activity.ChangePasswordWaysActivity;
import com.tordator.duck.activity.FindPasswordActivity;
import com.tordator.duck.activity.LoginActivity;
import com.tordator.duck.activity.MainTabActivity;

import org.junit.Test;

import stubs.backend.Store;

/** Reset the password by SMS and log in with it; change it by SMS and with the old one. */
public class PasswordTest extends ProfileTestBase {

    @Test
    public void resetBySmsThenPasswordLogin() throws Exception {
        Store.User user = login();
        String phone = newPhone();
        bindPhone(user, phone);
        // Only the local user is cleared; the backend user and its bound phone stay, so the app is
        // logged out while the account can still be found by phone.
        UserInfo.clearUserInfo();

        LoginActivity loginScreen = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(loginScreen, R.id.login_userpwd_forget_btn);
        // The forget button starts FindPasswordActivity; waitForStart hands back that intent, and
        // open builds the screen from it.
        FindPasswordActivity find = open(FindPasswordActivity.class, waitForStart(FindPasswordActivity.class));
        type(find, R.id.phone_number_edit, phone);
        click(find, R.id.getverificationcode_btn);
        // The backend holds no code for this phone until the request reaches it, so the test polls
        // rather than reading it at once.
        waitFor("code sent", () -> profile().smsCode(phone) != null);
        type(find, R.id.verification_number_edit, profile().smsCode(phone));
        type(find, R.id.userpwd, "duck2026");
        click(find, R.id.submit_btn);
        waitForToast("修改成功");
        waitFor("closed", find::isFinishing);   // finished on the reply thread after the toast is posted
        assertTrue(profile().checkPassword(user, "duck2026"));

        // The login screen opened at the start is still alive under the finished reset screen, so
        // its fields are filled directly.
        type(loginScreen, R.id.username, phone);
        type(loginScreen, R.id.userpwd, "duck2026");
        click(loginScreen, R.id.loginactivity_btn_login);
        waitForStart(MainTabActivity.class);
        assertTrue(UserInfo.isLogined());
        // A successful password login must yield the token the Store keeps for this user, not a
        // new account.
        assertEquals(user.token, UserInfo.getUserInfo().getToken());
    }

    @Test
    public void resetAndLoginMistakesShowTheirMessages() throws Exception {
        Store.User user = login();
        String phone = newPhone();
        bindPhone(user, phone);
        UserInfo.clearUserInfo();
        // Opened on its own, without going through the login screen.
        FindPasswordActivity find = open(FindPasswordActivity.class, new Intent(app, FindPasswordActivity.class));
        // A second newPhone() differs from the bound one, so the backend knows no user with it.
        type(find, R.id.phone_number_edit, newPhone());
        click(find, R.id.getverificationcode_btn);
        waitForToast("该手机号未注册");
        type(find, R.id.phone_number_edit, phone);
        // The bound phone is typed, but no code is entered, so submit stops at the code check.
        click(find, R.id.submit_btn);
        waitForToast("请输入验证码");
        type(find, R.id.verification_number_edit, "123456");
        // "abc" has three characters, below the six the password rule needs, so this submit fails
        // on the password even with a code present.
        type(find, R.id.userpwd, "abc");
        click(find, R.id.submit_btn);
        waitForToast("密码必须是6-14位字母或数字组成");
        click(find, R.id.getverificationcode_btn);
        waitFor("code sent", () -> profile().smsCode(phone) != null);
        // Always types a code different from the real one: "654321" when the backend sent
        // "123456", otherwise "123456".
        type(find, R.id.verification_number_edit, "123456".equals(profile().smsCode(phone)) ? "654321" : "123456");
        type(find, R.id.userpwd, "duck2026");
        click(find, R.id.submit_btn);
        waitForToast("验证码错误或已过期");
        // None of the failed attempts may have changed the stored password.
        assertFalse(profile().checkPassword(user, "duck2026"));

        LoginActivity loginScreen = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // An empty username gives the phone prompt.
        type(loginScreen, R.id.username, "");
        click(loginScreen, R.id.loginactivity_btn_login);
        waitForToast("请输入手机号");
        type(loginScreen, R.id.username, phone);
        type(loginScreen, R.id.userpwd, "duck2026");
        click(loginScreen, R.id.loginactivity_btn_login);
        // "duck2026" was never accepted in this test, so the login is refused and the app stays
        // logged out.
        waitForToast("手机号或密码错误");
        assertFalse(UserInfo.isLogined());
    }

    @Test
    public void changeBySmsThenWithTheOldOne() throws Exception {
        Store.User user = login();
        // The bound number ends up in user.mobile, which the code lookups below read back.
        bindPhone(user, newPhone());
        ChangePasswordWaysActivity ways = open(ChangePasswordWaysActivity.class, new Intent(app, ChangePasswordWaysActivity.class));
        click(ways, R.id.layout_by_phone);
        ChangePasswordByPhoneActivity byPhone = open(ChangePasswordByPhoneActivity.class, waitForStart(ChangePasswordByPhoneActivity.class));
        click(byPhone, R.id.getverificationcode_btn);
        waitFor("code sent", () -> profile().smsCode(user.mobile) != null);
        type(byPhone, R.id.verification_number_edit, profile().smsCode(user.mobile));
        click(byPhone, R.id.submit_btn);
        // Both steps live in one activity; a verified code hides step one and shows step two.
        waitFor("step two", () -> shown(byPhone, R.id.layout_step2) && !shown(byPhone, R.id.layout_step1));
        type(byPhone, R.id.userpwd, "first123");
        click(byPhone, R.id.submit_btn_step2);
        waitForToast("修改成功");
        assertTrue(profile().checkPassword(user, "first123"));

        // The ways screen is still open under the finished by-phone screen, so it is clicked again
        // for the second method.
        click(ways, R.id.layout_by_password);
        ChangePasswordByOldPasswordActivity byOld = open(ChangePasswordByOldPasswordActivity.class, waitForStart(ChangePasswordByOldPasswordActivity.class));
        type(byOld, R.id.password_current, "wrong123");
        type(byOld, R.id.userpwd_new, "second123");
        click(byOld, R.id.submit_btn);
        // A wrong current password must be refused before the new one is stored.
        waitForToast("原密码错误");
        type(byOld, R.id.password_current, "first123");
        click(byOld, R.id.submit_btn);
        waitForToast("修改成功");
        // Asserted at once after the toast, with no wait for the finish.
        assertTrue(byOld.isFinishing());
        assertTrue(profile().checkPassword(user, "second123"));
        // After the second change, only the newest password is accepted.
        assertFalse(profile().checkPassword(user, "first123"));
    }

    @Test
    public void changeBySmsOpensWithoutABoundPhone() throws Exception {
        // No bindPhone here, so the user has no mobile; the screen must still show its hint and
        // the code button.
        login();
        ChangePasswordByPhoneActivity byPhone = open(ChangePasswordByPhoneActivity.class, new Intent(app, ChangePasswordByPhoneActivity.class));
        assertOnScreen(byPhone, R.id.tv_hint, R.id.getverificationcode_btn);
    }
}

/*
 * Walks the start flow screen by screen, building each activity from the intent its predecessor
 * started, as captured through waitForStart, so the chain follows the app's own navigation. The
 * first test goes from a fresh install through the guide and WeChat login to all four main tabs,
 * and checks the new user against the backend's record. The second starts already logged in and
 * guided, and the third checks a request made with nobody logged in. Native graphics mode lets
 * screen draw real bitmaps.
 */
package com.tordator.duck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.tordator.duck.activity.GuideActivity;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.activity.Welcome;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.login.LoginV2Activity;
import com.tordator.duck.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.HashMap;

import stubs.backend.Store;

/** The start flow against the backend replacement: Welcome -> Guide -> LoginV2 (WeChat) -> MainTab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest extends AppTestBase {

    @Test
    public void firstRunGoesThroughGuideAndWeChatLoginToMainTab() throws Exception {
        assertTrue(app instanceof MyApp);
        // Granted before Welcome is built, so its permission check passes without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // Welcome: permission granted -> 1 s countdown -> first run goes to the guide
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        screen(welcome);
        assertOnScreen(welcome, R.id.iv_default);
        // waitForStart advances the looper clock, which lets Welcome's one-second count-down run
        // out.
        Intent guideIntent = waitForStart(GuideActivity.class);

        // Guide: the last page's button ends the guide and opens the login screen
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        screen(guide);
        assertOnScreen(guide, R.id.vp, R.id.iv, R.id.radioGroup);
        final ViewPager pager = guide.findViewById(R.id.vp);
        // false jumps to the last page without animation; the idle after it lets the pager create
        // and lay out that page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View finish = null;
        // The pager may keep several pages as children. An iv with a click listener is taken as
        // the finish button, and the last such one found is used.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.iv);
            if (button != null && button.hasOnClickListeners())
                finish = button;
        }
        assertNotNull("last guide page has its button", finish);
        finish.performClick();
        Intent loginIntent = waitForStart(LoginV2Activity.class);

        // Login: /api/pass/loginInfo fills the screen, then the WeChat button asks WeChat for a code
        final LoginV2Activity login = Robolectric.buildActivity(LoginV2Activity.class, loginIntent).setup().get();
        // layout_success becomes visible only after the loginInfo reply has been applied, so the
        // call check below cannot run ahead of it.
        waitFor("login screen content", () -> login.findViewById(R.id.layout_success).getVisibility() == View.VISIBLE);
        assertTrue(backend.calls.contains("/api/pass/loginInfo"));
        screen(login);
        assertOnScreen(login, R.id.iv_avatar, R.id.tv_wx_nickname, R.id.btn_login, R.id.btn_agree, R.id.btn_agreement, R.id.btn_agreement_privacy, R.id.btn_contact_official);
        login.findViewById(R.id.btn_login).performClick();

        // WeChat (the stand-in) answers the auth request through WXEntryActivity with a one-time code
        Intent wxAnswer = waitForStart(WXEntryActivity.class);
        // Building WXEntryActivity with WeChat's answer intent delivers the one-time code to the
        // app, which then calls loginWx.
        Robolectric.buildActivity(WXEntryActivity.class, wxAnswer).setup();

        // loginWx creates the user (300) for this device's WeChat account and the app goes to the main tabs
        waitForStart(MainTabActivity.class);
        // The openid saved in these preferences ties this device's WeChat account to the user the
        // backend created.
        String openid = app.getSharedPreferences("wechat_standin", 0).getString("openid", null);
        Store.User user = backend.store.userByOpenid(openid);
        assertNotNull("backend created the WeChat user", user);
        assertTrue(UserInfo.isLogined());
        assertEquals(user.userId, UserInfo.getUserId());
        assertEquals(user.token, UserInfo.getUserInfo().getToken());
        assertEquals(user.inviteCode, UserInfo.getUserInfo().getInvite_code());

        // the home tab's first load is made with the new token
        backend.calls.clear();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        screen(main);
        assertOnScreen(main, R.id.layout_section1, R.id.tv_section1, R.id.layout_section2, R.id.tv_section2, R.id.layout_section_middle, R.id.layout_section3, R.id.tv_section3, R.id.layout_more);
        // Robolectric's TabHost only records the tabs: start each tab's activity from its intent, as the
        // TabHost would, and see it open on the new user's data
        ShadowTabHost tabs = shadowOf(main.getTabHost());
        // Each tab's tag is its label string, so the label resources look up the specs in display
        // order.
        int[] labels = {R.string.maintab_activity_foot_radiogbutton1_string, R.string.maintab_activity_foot_radiogbutton2_string,
                R.string.maintab_activity_foot_radiogbutton3_string, R.string.maintab_activity_foot_radiogbutton4_string};
        // The first call each tab makes, in the same order as labels.
        String[] loads = {"/api/task/home", "/api/act/goldBox", "/api/act/sectionMiddle", "/api/user/center"};
        for (int i = 0; i < labels.length; i++) {
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(main.getString(labels[i])));
            Intent content = spec.getContentAsIntent();
            // The tab activity's class comes from the component of the intent the TabHost holds,
            // and is loaded by name.
            Activity tab = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
            waitForCall(loads[i]);
            screen(tab);
        }
    }

    @Test
    public void returningUserGoesFromWelcomeStraightToMainTab() throws Exception {
        login();
        // guided true is the preference that skips the guide. With login() having saved a user,
        // Welcome should go straight to MainTabActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("guided", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(Welcome.class).setup();
        waitForStart(MainTabActivity.class);
        waitForCall("/api/user/account");
    }

    @Test
    public void unknownTokenGetsTokenExpired() throws Exception {
        // Setup cleared the user, so the request carries no valid token and the reply must report
        // it expired.
        ApiResponse<Object> loggedOut = HttpClient.request("/api/user/center", new HashMap<String, String>(), Object.class);
        assertTrue(loggedOut.isTokenExpired());
    }
}

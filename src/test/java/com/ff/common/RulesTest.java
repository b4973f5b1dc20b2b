package com.ff.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.ff.common.model.UserInfo;
import com.ff.common.support.FinishCallback;
import com.ff.common.support.ValueListener;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.activity.Welcome;
import com.tordator.duck.gdt.SplashActivity;
import com.tordator.duck.customerview.CountDownTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Store;

/** Rules the app's screens rest on: count-downs, the saved user. */
public class RulesTest extends AppTestBase {

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countDowns() {
        // whole seconds left on each tick, then onFinish with the view already reset
        final CountDownTextView view = new CountDownTextView(app);
        final List<String> seen = new ArrayList<>();
        view.startCountDown(3, 1000, new FinishCallback() {
            public void onCountdownTick(int left) {
                seen.add("tick " + left);
            }

            public void onFinish() {
                seen.add("finish " + view.getLeftTime() + " " + view.running);
            }
        });
        idle(4);
        assertEquals(Arrays.asList("tick 3", "tick 2", "tick 1", "finish 0 false"), seen);

        // a new count-down replaces the running one; a non-positive one is ignored
        seen.clear();
        view.startCountDown(5, 1000, new ValueListener() {
            public void onValue(int value) {
                seen.add("old " + value);
            }

            public void onFinish() {
                seen.add("old finish");
            }
        });
        idle(0);
        view.startCountDown(0, 1000, null);
        assertTrue(view.running);
        view.startCountDown(1, 1000, new ValueListener() {
            public void onValue(int value) {
                seen.add("new " + value);
            }

            public void onFinish() {
                seen.add("new finish");
            }
        });
        idle(6);
        assertEquals(Arrays.asList("old 5", "new 1", "new finish"), seen);
    }

    /** Drops the in-memory user, as a new process would start. */
    static void restart() throws Exception {
        Field current = UserInfo.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(null, null);
    }

    @Test
    public void userInfoPersistence() throws Exception {
        Store.User user = login();
        restart();
        assertTrue(UserInfo.isLogined());
        assertEquals(user.userId, UserInfo.getUserId());
        assertEquals(user.token, UserInfo.getUserInfo().getToken());

        // later replies change only the fields they carry; "data" may come as JSON text
        String mobile = UserInfo.getUserInfo().getMobile();
        UserInfo.addUserInfo(new JSONObject().put("data", "{\"sex\":\"2\",\"withdraw_password\":1}"));
        UserInfo.saveSex();
        UserInfo.getUserInfo().setHasSettledWithdrawPassword();
        UserInfo.saveBalance("12.50");
        restart();
        assertEquals("2", UserInfo.getUserInfo().getSex());
        assertEquals(mobile, UserInfo.getUserInfo().getMobile());
        assertTrue(UserInfo.getUserInfo().hasSettledWithdrawPassword());
        assertEquals(12.5f, UserInfo.getUserInfo().getBalanceF(), 0);

        // a login reply without a token starts no session; logging out forgets everything
        try {
            UserInfo.setUserInfo(new JSONObject().put("data", new JSONObject().put("user_id", "7")));
            fail();
        } catch (JSONException expected) {
        }
        UserInfo.clearUserInfo();
        restart();
        assertFalse(UserInfo.isLogined());
        assertEquals("", UserInfo.getUserId());
        assertNull(UserInfo.getUserInfo().getToken());
    }

    /** A permission dialog dismissed without an answer (empty result arrays) grants nothing: the start screen closes. */
    @Test
    public void dismissedPermissionDialogGrantsNothing() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        welcome.onRequestPermissionsResult(1110, new String[0], new int[0]);
        assertTrue(welcome.isFinishing());
        // the splash ad's screen too: no ad is loaded, the app's settings page opens instead
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).clearNextStartedActivities(); // the permission dialog
        splash.onRequestPermissionsResult(1024, new String[0], new int[0]);
        assertTrue(splash.isFinishing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}

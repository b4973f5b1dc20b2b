package com.ff.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.ff.common.support.CountDownListener;
import com.ff.common.support.CountdownListener;
import com.ff.common.support.FinishCallback;
import com.ff.common.support.ValueListener;
import com.ff.common.timer.RefreshTimer;
import com.ff.common.util.NumberFormatUtil;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.customerview.CountDownTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Store;

/** Rules the app's screens rest on: count-downs, number formats, the saved user, passcodes, CommonUtil checks. */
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

        // each name of the listener family gets the ticks under its own method
        seen.clear();
        view.startCountDown(1, 1000, new ValueListener() {
            public void onValue(int value) {
                seen.add("value " + value);
            }

            public void onFinish() {
            }
        });
        new CountDownTextView(app).startCountDown(1, 1000, new CountdownListener() {
            public void showCountdown(int left) {
                seen.add("show " + left);
            }

            public void onFinish() {
            }
        });
        new CountDownTextView(app).startCountDown(1, 1000, new CountDownListener() {
            public void updateCountdown(int left) {
                seen.add("update " + left);
            }

            public void onFinish() {
            }
        });
        idle(0);
        assertEquals(Arrays.asList("value 1", "show 1", "update 1"), seen);
        idle(2);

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

        // the refresh timer: every interval, skipped while paused, never after cancel
        final int[] runs = new int[1];
        RefreshTimer timer = new RefreshTimer(() -> runs[0]++);
        timer.start(1000);
        idle(3);
        timer.setPaused(true);
        idle(2);
        timer.setPaused(false);
        idle(1);
        timer.cancel();
        idle(2);
        assertEquals(4, runs[0]);
    }

    @Test
    public void numberFormats() {
        assertEquals("1,234,567.5", NumberFormatUtil.format("1234567.5"));
        assertEquals("100", NumberFormatUtil.format("100.00"));
        assertEquals("12.35", NumberFormatUtil.format("12.3456"));
        assertEquals("0", NumberFormatUtil.format(""));
        assertEquals("0", NumberFormatUtil.format(null));
        assertEquals("不限", NumberFormatUtil.format("不限"));
        assertEquals("98,765", NumberFormatUtil.format(98765L));
        assertEquals("00:00:59", CommonUtil.formatCountdown(59));
        assertEquals("01:01:01", CommonUtil.formatCountdown(3661));
        assertEquals("00:00:00", CommonUtil.formatCountdown(-5));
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

    @Test
    public void passcodesAreAcceptedByTheServer() throws Exception {
        assertEquals(md5("|t9"), PasscodeUtil.generate("t9")); // logged out
        Store.User user = login();
        assertEquals(md5(user.userId + "|t9"), PasscodeUtil.generate("t9"));

        Map<String, String> share = new HashMap<>();
        share.put("task_id", "t9");
        share.put("passcode", PasscodeUtil.generate("t9"));
        double gold = user.gold;
        assertTrue(HttpClient.request("/api/task/shareReport", share, Object.class).isSuccess());
        assertTrue(user.gold > gold);
        share.put("passcode", PasscodeUtil.generate("t8"));
        ApiResponse<Object> refused = HttpClient.request("/api/task/shareReport", share, Object.class);
        assertFalse(refused.isSuccess());
        assertEquals("校验失败，请重试", refused.getMsg());
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
            hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    @Test
    public void commonUtilChecks() {
        assertTrue(CommonUtil.isValidPhone("13812345678"));
        assertFalse(CommonUtil.isValidPhone("12812345678"));
        assertFalse(CommonUtil.isValidPhone("1381234567"));
        assertEquals("138****5678", CommonUtil.maskString("13812345678", 3, 7));
        assertEquals("138", CommonUtil.maskString("138", 3, 7)); // too short: as is
        assertTrue(CommonUtil.isValidPassword("abc123"));
        assertFalse(CommonUtil.isValidPassword("abc12"));
        assertFalse(CommonUtil.isValidPassword("abc 123"));
        assertTrue(CommonUtil.isEmpty("null"));
        assertTrue(CommonUtil.isEmpty(""));
        assertFalse(CommonUtil.isEmpty(" "));
        Object button = new Object();
        assertFalse(CommonUtil.isFastClick(button));
        assertTrue(CommonUtil.isFastClick(button));
    }
}

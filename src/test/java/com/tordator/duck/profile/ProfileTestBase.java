/*
 * Static helpers for the account and profile screen tests, built on AppTestBase's backend and app.
 * Views are reached with findViewById and cast directly, so an id that is not a TextView fails
 * with a ClassCastException. Only click idles the main looper; type and shown act on the view
 * alone. profile() wraps backend.store anew on each call.
 */
package com.tordator.duck.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ff.common.model.UserInfo;
import com.tordator.duck.AppTestBase;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowToast;

import stubs.backend.ProfileApi;
import stubs.backend.Store;

/** Helpers of the account/profile screens' tests: typing, clicking, toasts, this area's backend state. */
public abstract class ProfileTestBase extends AppTestBase {

    protected static ProfileApi profile() {
        return ProfileApi.of(backend.store);
    }

    /**
     * Mixed into newPhone so two calls within the same microsecond still differ.
     */
    private static int phones;

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        // Example: nanoTime/1000 = 123456789012 and the counter going to 1 give 123456789013 %
        // 100000000 = 56789013, so the result is "13756789013".
        return "137" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** The user has bound this phone (as BindPhoneActivity leaves it, on both sides). */
    protected static void bindPhone(Store.User user, String phone) throws Exception {
        // Set on the Store user for the backend, then merged into UserInfo and saved for the app.
        user.mobile = phone;
        UserInfo.addUserInfo(new JSONObject().put("mobile", phone));
        UserInfo.saveUserInfo();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and runs what the click posts to the main thread. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, so its effects are visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the toast with this text. */
    protected static void waitForToast(String text) throws InterruptedException {
        // Compares only the latest toast, so a later toast with other text hides an earlier match.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Drives the About, customer-service, feedback and in-app browser screens against the test backend
 * and checks what each screen shows, starts and sends. The tests share the helpers from
 * ProfileTestBase (login, open, click, waitForStart, waitForToast) and the static helpers defined
 * here. fetch downloads a page the browser loaded so its body can be checked. loadedUrl reads the
 * browser's last URL. picksFile plays the file-chooser round trip. Two tests change the backend's
 * shared seed and put the old value back in a finally block, so other tests still see the original
 * data.
 */
package com.tordator.duck.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordator.duck.R;
import com.tordator.duck.activity.AboutActivity;
import com.tordator.duck.activity.AgreementActivity;
import com.tordator.duck.activity.CustomerServiceWebviewActivity;
import com.tordator.duck.activity.FeedbackActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.activity.PersonCenterActivity;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.wheel_view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubs.backend.Store;

/** About (update check, partner page, agreements), customer-service page and feedback. */
public class AboutFeedbackTest extends ProfileTestBase {

    /**
     * Reads the whole response as one UTF-8 string. The "\A" delimiter matches only at the start
     * of input, so the single next() call returns everything. An empty body makes next() throw
     * NoSuchElementException. Try-with-resources closes both the scanner and the stream.
     * MessagesTest also calls this helper.
     */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Reads the URL from the shadow of the view, not from the view. It reports the last URL passed
     * to a load call, even though no real page is rendered.
     */
    static String loadedUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The page's file chooser opens and the picked file reaches the page. */
    static void picksFile(Activity screen, WebView web) {
        // The list method reference acts as the file-chooser callback, so each answer the page
        // would get is stored in the list.
        List<Uri[]> picked = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, picked::add, null);
        // The chooser has to be started for a result. Its intent is the request that receiveResult
        // answers below.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/external/images/media/1");
        // A successful result with one content Uri must reach the callback as a one-element array
        // holding that same Uri.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get(0));
    }

    /** A cancelled chooser answers the page with no file, so its file input opens again. */
    @Test
    public void cancelledFileChooserAnswersThePage() throws Exception {
        // The partner page is opened directly with the "normaltype" extra. This skips the About
        // screen.
        MyWebview page = open(MyWebview.class, MyWebview.newIntent(app, backend.url() + "/partner.html", "normaltype"));
        WebView web = page.findViewById(R.id.wv);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // A cancelled result with null data must still call the callback exactly once, with null.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void aboutChecksForUpdatesAndOpensPagesAndAgreements() throws Exception {
        // Logs in first so the person centre can show the account rows checked below.
        login();
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        assertOnScreen(center, R.id.iv_wx, R.id.tv_nickname, R.id.tv_gold_available, R.id.layout_withdraw, R.id.layout_invite, R.id.my_account_lay, R.id.layout_msg);
        click(center, R.id.about_lay);
        AboutActivity about = open(AboutActivity.class, waitForStart(AboutActivity.class));
        assertOnScreen(about, R.id.maintab_activity_head_left_btn, R.id.logo_iv, R.id.check_update_lay, R.id.partner_lay, R.id.official_site_lay, R.id.layout_agreement, R.id.layout_agreement_privacy);

        // The seeded version is current at first, so the first check only shows the up-to-date
        // toast.
        click(about, R.id.check_update_lay);
        waitForToast("已是最新版本");
        JsonObject version = backend.store.seed.getAsJsonObject("version");
        // Raising the seeded versionCode to 2 makes the next check show the update dialog. The
        // finally block puts it back to 1, even when an assertion fails.
        version.addProperty("versionCode", 2);
        try {
            click(about, R.id.check_update_lay);
            // The dialog appears after the backend replies, so the test polls until the latest
            // dialog is showing and holds the message view.
            waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.msg_tv)).getText().toString());
        } finally {
            version.addProperty("versionCode", 1);
        }

        click(about, R.id.partner_lay);
        MyWebview partner = open(MyWebview.class, waitForStart(MyWebview.class));
        assertEquals("市场合作", text(partner, R.id.maintab_activity_head_middle));
        // The partner entry must load the backend's partner page. Fetching that URL proves the
        // page exists and has the expected heading.
        String url = loadedUrl(partner.findViewById(R.id.wv));
        assertEquals(backend.url() + "/partner.html", url);
        assertTrue(fetch(url).contains("<h1>市场合作</h1>"));
        // The right header button reloads the web view. Exactly one reload is expected.
        click(partner, R.id.maintab_activity_head_right_btn);
        assertEquals(1, shadowOf((WebView) partner.findViewById(R.id.wv)).getReloadInvocations());
        picksFile(partner, partner.findViewById(R.id.wv));

        // Both agreement pages are opened from the same About screen. Each one loads a bundled
        // asset file rather than a backend URL.
        click(about, R.id.layout_agreement);
        AgreementActivity agreement = open(AgreementActivity.class, waitForStart(AgreementActivity.class));
        assertEquals("file:///android_asset/agreement.html", loadedUrl(agreement.findViewById(R.id.wv)));
        click(about, R.id.layout_agreement_privacy);
        AgreementActivity privacy = open(AgreementActivity.class, waitForStart(AgreementActivity.class));
        assertEquals("file:///android_asset/privacy.html", loadedUrl(privacy.findViewById(R.id.wv)));
        // Opening the asset throws if privacy.html is missing from the app's assets. So this
        // checks the file really exists, beyond the URL that was loaded.
        app.getAssets().open("privacy.html").close();
    }

    @Test
    public void customerServicePageLeadsToFeedback() throws Exception {
        // The returned user is kept so the stored feedback can be matched against its id.
        Store.User user = login();
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        click(center, R.id.layout_contact_official);
        CustomerServiceWebviewActivity service = open(CustomerServiceWebviewActivity.class, waitForStart(CustomerServiceWebviewActivity.class));
        String url = loadedUrl(service.findViewById(R.id.wv));
        assertTrue(fetch(url).contains("常见问题"));
        picksFile(service, service.findViewById(R.id.wv));
        click(service, R.id.btn_feed_back);
        FeedbackActivity feedback = open(FeedbackActivity.class, waitForStart(FeedbackActivity.class));
        // The success layout appears only after the feedback categories have loaded. Before that,
        // the category picker has nothing to show.
        waitFor("categories", () -> shown(feedback, R.id.success_lay));

        // Submitting before a category is picked must be refused with a toast.
        click(feedback, R.id.submit_btn);
        waitForToast("请先选择问题类型");
        click(feedback, R.id.question_cata_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_sex)).setCurrentItem(1);
        picker.findViewById(R.id.set).performClick();
        assertEquals("提现问题", text(feedback, R.id.question_cata_tv));
        type(feedback, R.id.content_et, "提现一直没有到账");
        // An address with nothing after the at sign fails the email check, so nothing is sent yet.
        type(feedback, R.id.email_et, "duck@");
        click(feedback, R.id.submit_btn);
        waitForToast("您还没有输入正确的邮箱地址哦");
        type(feedback, R.id.email_et, "duck@mail.example");
        click(feedback, R.id.submit_btn);
        waitForToast("提交成功");
        // A successful submit closes the screen. The newest entry in the backend's feedback list
        // is the one sent.
        assertTrue(feedback.isFinishing());
        Map<String, Object> sent = profile().feedback.get(profile().feedback.size() - 1);
        assertEquals(user.userId, sent.get("user_id"));
        assertEquals("2", sent.get("cata_id"));
        assertEquals("提现一直没有到账", sent.get("content"));
    }

    /** A sign-by-link screenshot task opens its page in the in-app browser, which reports the task once the page has loaded. */
    @Test
    public void signByLinkPageReportsTheTaskOnceLoaded() throws Exception {
        // The first seeded screenshot task is changed in place. The finally block sets
        // operation_type back to 0 so later tests see it unchanged.
        JsonObject task = backend.store.seed.getAsJsonObject("tasks").getAsJsonArray("screenshot").get(0).getAsJsonObject();
        task.addProperty("operation_type", 2);
        try {
            login();
            ScreenshotTaskDetailsActivity detail = open(ScreenshotTaskDetailsActivity.class,
                    new Intent(app, ScreenshotTaskDetailsActivity.class).putExtra("id", task.get("task_id").getAsString()));
            // The button label changes only after the task details load. Clicking earlier would
            // not start the task.
            waitFor("detail", () -> "立即开始任务".equals(text(detail, R.id.download_btn)));
            click(detail, R.id.download_btn);
            MyWebview page = open(MyWebview.class, waitForStart(MyWebview.class));
            WebView web = page.findViewById(R.id.wv);
            waitForCall("/api/task/report"); // the grab's report (status 0)
            // Clearing the recorded calls means the next wait can only match a report sent after
            // the page finished loading.
            backend.calls.clear();
            // Calls onPageFinished by hand with the URL that was loaded, since no real page load
            // happens under the test runner.
            shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(web));
            waitForCall("/api/task/report");
        } finally {
            task.addProperty("operation_type", 0);
        }
    }
}

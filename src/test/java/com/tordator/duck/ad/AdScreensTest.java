/*
 * Drives the app's ad screens under Robolectric from start to finish. Each test logs in, opens an
 * activity, waits until an ad view is attached to a container, and then checks where the app goes
 * next, what Store.User was paid and which events adServer recorded. The splash tests share
 * welcomeOpensSplash, which seeds the "welcomeADData" preference that Welcome uses to pick the
 * splash activity. The gold box tests either click the seeded first bubble or call
 * GoldBoxTaskClickListener.launchAdTask directly with a Recorder that captures the callbacks. Ad
 * fill is controlled per test through the "adstub.nofill" system property, which AdTestBase clears
 * before every test.
 */
package com.tordator.duck.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.model.Stage;
import com.google.gson.Gson;
import com.tordator.duck.R;
import com.tordator.duck.activity.GuideActivity;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.activity.PersonCenterActivity;
import com.tordator.duck.activity.Welcome;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.demo.DemoActivity;
import com.tordator.duck.gdt.AD;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;
import com.tordator.duck.sesame.DisplaySplashActivity;
import com.tordator.duck.utils.RewardDialogHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubs.backend.Store;

/** The app's ad screens and ad calls, run as the app runs them, over the ad stand-ins and the ad server stand-in. */
public class AdScreensTest extends AdTestBase {

    /**
     * A logged-in start with a stored splash ad of the given type (null: the one the server's seed offers, which a
     * first start stores on leaving Welcome): Welcome opens that splash screen.
     */
    private Intent welcomeOpensSplash(String type, String slot, boolean guided, Class<? extends Activity> splash) throws Exception {
        login();
        // The "guided" flag decides where the splash leads. The sesame and gdt tests pass true and
        // end at MainTabActivity, while the chuanshanjia test passes false and ends at
        // GuideActivity. commit() writes synchronously, so the value is stored before Welcome is
        // built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("guided", guided).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        if (type == null) {
            // With no type given, a first Welcome is run through its whole lifecycle so that it
            // stores the ad the server offers. The wait polls the preference because the value may
            // land only after destroy() returns.
            Robolectric.buildActivity(Welcome.class).setup().pause().stop().destroy();
            waitFor("splash ad stored", () -> PreferenceManager.getDefaultSharedPreferences(app).getString("welcomeADData", null) != null);
        } else {
            // A given type writes the JSON that Welcome reads. For example, "splash_gdt" with
            // "4000001" gives {"type":"splash_gdt","task_id":"4000001"}. The slot goes into
            // task_id, and the gdt test later finds it as the intent's slotId extra.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("welcomeADData", "{\"type\":\"" + type + "\",\"task_id\":\"" + slot + "\"}").commit();
        }
        // This second Welcome is the one under test. waitForStart hands back the Intent it started
        // for the expected splash class, and the caller opens that screen itself.
        Robolectric.buildActivity(Welcome.class).setup();
        Intent next = waitForStart(splash);
        assertTrue("ad SDKs initialised at start", com.ff.common.host.HostHolder.getHost().isInitialized());
        return next;
    }

    @Test
    public void sesameSplashShowsMediatedAdThenMainTab() throws Exception {
        // Null type and slot take the server's seeded splash ad. Guided is true, so the flow ends
        // at MainTabActivity.
        Intent intent = welcomeOpensSplash(null, null, true, DisplaySplashActivity.class); // the seed's splash ad
        assertEquals("88784", intent.getStringExtra("slotId"));
        DisplaySplashActivity splash = open(DisplaySplashActivity.class, intent);
        final ViewGroup container = splash.findViewById(R.id.splasha_container);
        // The ad view is added asynchronously, so the test polls the container's child count
        // instead of checking it once.
        waitFor("placeholder ad", () -> container.getChildCount() > 0);
        assertOnScreen(splash, R.id.splasha_container);
        // After its ad, the splash starts MainTabActivity and finishes itself, which is why
        // isFinishing() is checked only after that start.
        waitForStart(MainTabActivity.class);
        assertTrue(splash.isFinishing());
        // the first network of the position's list (CSJ, ad_from 3) served and was reported
        assertFalse(adEvents("/api/ad/request", null, "88784").isEmpty());
        // Show reports ("rads") reach adServer later than the request, so they are waited for.
        // Only then is ad_from read from the first one.
        waitFor("show reported", () -> !adEvents("/api/ad/report", "rads", "88784").isEmpty());
        assertEquals("3", str(adEvents("/api/ad/report", "rads", "88784").get(0), "ad_from"));
    }

    @Test
    public void chuanshanjiaSplashShowsPangleAdThenGuide() throws Exception {
        // An empty slot with guided false: this splash must end at GuideActivity rather than
        // MainTabActivity.
        Intent intent = welcomeOpensSplash("splash_chuanshanjia", "", false, com.tordator.duck.chuanshanjia.SplashActivity.class);
        com.tordator.duck.chuanshanjia.SplashActivity splash = open(com.tordator.duck.chuanshanjia.SplashActivity.class, intent);
        final ViewGroup container = splash.findViewById(R.id.splash_container);
        waitFor("placeholder ad", () -> container.getChildCount() > 0);
        assertOnScreen(splash, R.id.splash_container);
        // The first child must be a TextView reading "AD". The cast fails if the ad rendered
        // anything else.
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        waitForStart(GuideActivity.class);
    }

    @Test
    public void gdtSplashShowsAdThenMainTab() throws Exception {
        // The slot written into task_id comes back unchanged as the slotId extra of the started
        // splash intent.
        Intent intent = welcomeOpensSplash("splash_gdt", "4000001", true, com.tordator.duck.gdt.SplashActivity.class);
        assertEquals("4000001", intent.getStringExtra("slotId"));
        com.tordator.duck.gdt.SplashActivity splash = open(com.tordator.duck.gdt.SplashActivity.class, intent);
        final ViewGroup container = splash.findViewById(R.id.splash_container);
        waitFor("placeholder ad", () -> container.getChildCount() > 0);
        assertOnScreen(splash, R.id.splash_container);
        waitForStart(MainTabActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** The seeded first bubble is a Pangle reward video: watching it pays the bubble through /api/act/goldBoxReport. */
    @Test
    public void goldBoxBubbleRewardVideoPaysTheTask() throws Exception {
        Store.User user = login();
        // The balance is read before the click. The test then expects exactly 50 more in the same
        // user object after the report.
        double gold = user.gold;
        final GoldBoxActivity box = open(GoldBoxActivity.class, GoldBoxActivity.buildIntent(app));
        final View bubble = box.findViewById(R.id.layout_bubble1);
        // The bubble must be visible and have a click listener. A click made before the listener
        // exists would launch nothing.
        waitFor("bubble", () -> bubble.getVisibility() == View.VISIBLE && bubble.hasOnClickListeners());
        bubble.performClick();
        waitForCall("/api/act/goldBoxReport");
        // The latest dialog must also contain tv_reward. Another dialog may be the latest one
        // before the reward dialog appears.
        waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward) != null);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("50金币", ((TextView) dialog.findViewById(R.id.tv_reward)).getText().toString());
        // Gold is a double, so it is compared with a tolerance of 0.001.
        assertEquals(gold + 50, user.gold, 0.001);
        // Payment also marks the first bubble's task id "bubble_0" as done for this user.
        assertTrue(user.doneTasks.contains("bubble_0"));
        // the reward dialog carries its own express ad
        waitFor("express ad in reward dialog", () -> ((ViewGroup) dialog.findViewById(R.id.container_ad)).getChildCount() > 0);
    }

    /** The server hands out the first bubble as an ad task of this type; a fresh user's click on it gets it paid. */
    private void bubbleOfTypePays(String type, String slot, java.util.concurrent.Callable<?> onAd) throws Exception {
        // The first bubble's taskInfo is taken from the live server seed, so changing it changes
        // what the gold box is handed. The deep copy keeps the original type and slotId for
        // restoring.
        com.google.gson.JsonObject task = backend.store.seed.getAsJsonObject("goldBox").getAsJsonArray("bubbles").get(0)
                .getAsJsonObject().getAsJsonObject("taskInfo"), seed = task.deepCopy();
        // The finally block restores the seed even when a step fails. This matters because
        // gdtKuaishouAndMediatedRewardBubblesPay calls this helper three times in a row.
        try {
            task.addProperty("type", type);
            task.addProperty("slotId", slot);
            // Login comes after the seed edit, so the fresh user's gold box already offers the
            // altered bubble.
            Store.User user = login();
            double gold = user.gold;
            final View bubble = open(GoldBoxActivity.class, GoldBoxActivity.buildIntent(app)).findViewById(R.id.layout_bubble1);
            waitFor("bubble", () -> bubble.getVisibility() == View.VISIBLE && bubble.hasOnClickListeners());
            bubble.performClick();
            // onAd drives whatever screen this ad type shows after the click. The dialog type uses
            // it to tap the ad, while the other types pass a no-op returning null.
            onAd.call();
            // Payment can come late (the dialog type reports about 10 s after its click), so the
            // test waits on doneTasks before checking gold.
            waitFor(type + " bubble paid", () -> user.doneTasks.contains("bubble_0"));
            assertEquals(gold + 50, user.gold, 0.001);
        } finally {
            // Only type and slotId are restored, because they are the only two fields changed.
            task.addProperty("type", seed.get("type").getAsString());
            task.addProperty("slotId", seed.get("slotId").getAsString());
        }
    }

    @Test
    public void gdtKuaishouAndMediatedRewardBubblesPay() throws Exception {
        // Each call logs in again and restores the seed, so the three types run one after another
        // against the same first bubble.
        bubbleOfTypePays("gdt", "4000009", () -> null);
        bubbleOfTypePays("ks", "5000001001", () -> null);
        bubbleOfTypePays("sesame", "88788", () -> null);
        // Of the three types, this test checks adServer show reports only for the sesame one, at
        // position 88788.
        waitFor("mediated show reported", () -> !adEvents("/api/ad/report", "rads", "88788").isEmpty());
    }

    private GoldBoxActivity goldBox() throws Exception {
        // Returns a logged-in GoldBoxActivity that serves as the host for launchAdTask.
        login();
        return open(GoldBoxActivity.class, GoldBoxActivity.buildIntent(app));
    }

    private static DailySignTaskDetailBean task(String id, String type, String slot) {
        // The bean is built through Gson from JSON, so its fields are filled the way the JSON
        // parser fills them. task("t_gdt","gdt","4000009") parses
        // {"task_id":"t_gdt","type":"gdt","slotId":"4000009"}, and Recorder later logs its
        // response as "response:t_gdt".
        return new Gson().fromJson("{\"task_id\":\"" + id + "\",\"type\":\"" + type + "\",\"slotId\":\"" + slot + "\"}",
                DailySignTaskDetailBean.class);
    }

    /** A GDT task with no fill goes on to its plan B, a mediated (sesame) reward video, which pays plan B's task. */
    @Test
    public void gdtRewardWithoutFillFallsBackToSesamePlanB() throws Exception {
        GoldBoxActivity box = goldBox();
        // No fill is set only after the gold box is open, so opening the screen is not affected by
        // it.
        System.setProperty("adstub.nofill", "gdt");
        DailySignTaskDetailBean gdt = task("t_gdt", "gdt", "4000009");
        // planB is set straight on the bean. It is the task that should run when the gdt task gets
        // no fill.
        gdt.planB = task("t_sesame", "sesame", "88788");
        final Recorder rec = new Recorder();
        GoldBoxTaskClickListener.launchAdTask(box, gdt, rec);
        // The response must name plan B's task id, and the gdt task must never be answered.
        waitSeen(rec, "response:t_sesame", "close");
        assertFalse(rec.seen.contains("response:t_gdt"));
        waitFor("plan B's show reported", () -> !adEvents("/api/ad/report", "rads", "88788").isEmpty());
    }

    /** With no fill, Pangle and ADSuyi tasks only close their loading dialog (nothing is reported); Kuaishou passes the error on. */
    @Test
    public void kuaishouAndPangleRewardTasksReport() throws Exception {
        GoldBoxActivity box = goldBox();
        final Recorder rec = new Recorder();
        // Both tasks are launched back to back with fill. One close is enough for waitSeen, since
        // it checks presence rather than counts.
        GoldBoxTaskClickListener.launchAdTask(box, task("t_ks", "ks", "5000001001"), rec);
        GoldBoxTaskClickListener.launchAdTask(box, task("t_csj", "chuanshanjia", "945001"), rec);
        waitSeen(rec, "response:t_ks", "response:t_csj", "close");
        // From here on, these three kinds get no fill. The cleared list lets the later isEmpty
        // check cover only the no-fill launches.
        System.setProperty("adstub.nofill", "csj,adsuyi,ks");
        rec.seen.clear();
        for (String type : new String[]{"zalsalia_dialog", "chuanshanjia"}) {
            GoldBoxTaskClickListener.launchAdTask(box, task("t_" + type, type, "945001"), rec);
            // Five seconds of main-looper time are run so each attempt can give up. Afterwards the
            // latest dialog must be a ProgressDialog that is no longer showing.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            Dialog latest = ShadowDialog.getLatestDialog();
            assertTrue(type, latest instanceof android.app.ProgressDialog && !latest.isShowing());
        }
        // The message is the seen list, so a failure shows what was reported.
        assertTrue(rec.seen.toString(), rec.seen.isEmpty());
        GoldBoxTaskClickListener.launchAdTask(box, task("t_ks2", "ks", "5000001001"), rec);
        // The "ks" path passes the library's no-fill message to onError, which Recorder logs with
        // the "error:" prefix.
        waitSeen(rec, "error:no fill");
    }

    private static Dialog shownDialog() throws InterruptedException {
        // The dialog must be both the latest one and showing. A dialog that was already dismissed
        // does not count.
        waitFor("ad dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A Coral ad opens in a dialog; closing it reports the task. */
    @Test
    public void coralAdReportsWhenClosed() throws Exception {
        GoldBoxActivity box = goldBox();
        final Recorder rec = new Recorder();
        GoldBoxTaskClickListener.launchAdTask(box, task("t_coral", "coral", ""), rec);
        Dialog dialog = shownDialog();
        // While the dialog is open, nothing has been reported yet. Only dismissal triggers the
        // response and close.
        assertTrue(rec.seen.isEmpty());
        dialog.dismiss();
        waitSeen(rec, "response:t_coral", "close");
    }

    /** ADSuyi native ad in a dialog (AdMobileManager) for a bubble; clicking the ad closes it and the bubble is paid 10 s later. */
    @Test
    public void adMobileDialogShowsNativeAdThenReports() throws Exception {
        bubbleOfTypePays("zalsalia_dialog", "", () -> {
            Dialog dialog = shownDialog();
            // the ad shows its picture at a size a user can tap, in the dialog's window laid out on a 480x800 screen
            android.widget.ImageView picture = dialog.findViewById(com.valnebex.lib.R.id.ivImage);
            // The picture arrives asynchronously and counts as loaded once it holds a
            // BitmapDrawable.
            waitFor("ad picture", () -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
            // The decor view is measured with AT_MOST limits of 480x800, so the views get measured
            // sizes to check.
            dialog.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            // The picture must be more than 100 px tall and the close button must be measured
            // above zero, so both are big enough to tap.
            assertTrue(picture.getMeasuredHeight() > 100 && dialog.findViewById(com.valnebex.lib.R.id.ivClose).getMeasuredHeight() > 0);
            dialog.findViewById(com.valnebex.lib.R.id.rlAdContainer).performClick();
            // Tapping the ad container closes the dialog at once, before any report has been sent.
            assertFalse(dialog.isShowing());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10)); // the report's delay
            return null;
        });
    }

    /** The person center shows the GDT self-render ad the center reply names; a Pangle banner fills the same slot. */
    @Test
    public void personCenterShowsSelfRenderAdAndBanner() throws Exception {
        login();
        final PersonCenterActivity center = open(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        final ViewGroup container = center.findViewById(R.id.container_ad);
        waitFor("self-render ad", () -> container.getChildCount() > 0);
        // The self-render ad is removed first, so the banner's arrival shows up as a new child.
        container.removeAllViews();
        AD banner = new AD();
        banner.type = 0;
        banner.slotId = "945002";
        center.showAd(banner);
        waitFor("banner", () -> container.getChildCount() > 0);
    }

    @Test
    public void adDialogsCarryAnAd() throws Exception {
        GoldBoxActivity box = goldBox();
        // The sign dialog is the latest dialog right after this call, which is how the next line
        // gets it.
        AdDialogs.showSignRewardDialog(box, "10鲸验值", "明天签到还可获得更多鲸验值哦");
        final Dialog sign = ShadowDialog.getLatestDialog();
        waitFor("self-render ad in sign dialog", () -> ((ViewGroup) sign.findViewById(R.id.container_ad)).getChildCount() > 0);
        final Dialog level = AdDialogs.createLevelDialog(box, true, 0, 0L, R.mipmap.public_pop_top_money_icon, "恭喜获得奖励", "1.00",
                null, "", null, true, false, "好的", null, true, null);
        // For the level dialog, only its container_ad filling up is checked.
        waitFor("express ad in level dialog", () -> ((ViewGroup) level.findViewById(R.id.container_ad)).getChildCount() > 0);
        Stage stage = new Stage();
        stage.title = "第一阶段";
        Dialog rewards = RewardDialogHelper.showRewardsDialog(box, "0.50", Collections.singletonList(stage));
        // The money string is shown verbatim in reward_money_tv.
        assertEquals("0.50", ((TextView) rewards.findViewById(R.id.reward_money_tv)).getText().toString());
        rewards.findViewById(R.id.btn_confirm).performClick();
        // The confirm button closes the rewards dialog.
        assertFalse(rewards.isShowing());
    }

    @Test
    public void demoScreenShowsInstallInfo() {
        DemoActivity demo = open(DemoActivity.class, new Intent(app, DemoActivity.class));
        assertTrue(((TextView) demo.findViewById(R.id.tv)).getText().toString().startsWith("open install info:"));
        // This click has no assertion, so the test passes as long as its handler does not throw.
        demo.findViewById(R.id.btn).performClick();
    }
}

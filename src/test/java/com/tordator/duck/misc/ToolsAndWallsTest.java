/*
 * Covers several app tools and the third-party task walls under Robolectric. These are the
 * draggable float button of TaskLaunchGuard, the click interceptor of ClickListenerHook, and
 * ShakeDetector fed by a shadow accelerometer. They also include walls opened from home entries
 * and SDK helpers, the usage-access tip and video task in ShouGuanWebActivity, the tutorial video,
 * and the file-provider URIs handed to the installer. The helper touch builds raw MotionEvents on
 * the current uptime clock. The helper read checks which declared provider serves a URI before
 * reading it. Several tests reach views by child index under android.R.id.content, so they depend
 * on the exact nesting of those screens' layouts.
 */
package com.tordator.duck.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.third_party_task_sdks.MokuSdkHelper;
import com.dd.third_party_task_sdks.acitivities.RecreationalLotteryActivity;
import com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity;
import com.drabevia.sdk.mduisdk.TipActivity;
import com.drabevia.sdk.mduisdk.shouguan.ShouGuanWebActivity;
import com.drabevia.sdk.mduisdk.shouguan.VideoWebview;
import com.ff.common.CommonUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.profile.AboutFeedbackTest;
import com.tordator.duck.floatwindow.TaskLaunchGuard;
import com.tordator.duck.hook.ClickListenerHook;
import com.tordator.duck.midong.MDSdkUtil;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.utils.MyFileProvider;
import com.tordator.duck.utils.ShakeDetector;
import com.tordator.duck.video.VideoActivity;
import com.tordator.duck.wxapi.WXUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import stubs.backend.Store;

/** Float "back to app" button, click hook, shake, task walls, tutorial video, file providers. */
public class ToolsAndWallsTest extends AppTestBase {

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime, so each event is instantaneous and
        // the button sees only its action and position.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void floatButtonClicksBackAndIsRemoved() throws Exception {
        final int[] clicks = {0};
        TaskLaunchGuard.floatView = null;   // a button another test left keeps its own listener
        // The listener hides the button itself, so after one click floatView is null and the view
        // is detached.
        TaskLaunchGuard.show("", v -> {
            clicks[0]++;
            TaskLaunchGuard.hide();
        });
        // Idling runs queued main-thread work, so the button is attached before its parent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        View button = TaskLaunchGuard.floatView;
        assertNotNull(button.getParent());
        // a drag moves the button without clicking; a tap clicks it, which takes it off the screen
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 70 px across and 190 px down makes this a drag, so the following up does not
        // click.
        touch(button, MotionEvent.ACTION_MOVE, 80, 200);
        touch(button, MotionEvent.ACTION_UP, 80, 200);
        assertEquals(0, clicks[0]);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Down and up at the same point form a tap, which fires the listener once.
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TaskLaunchGuard.floatView);
        assertNull(button.getParent());
    }

    @Test
    public void clickHookAndShakeDetector() throws Exception {
        final int[] clicks = {0};
        final boolean[] block = {true};
        View view = new View(app);
        view.setOnClickListener(v -> clicks[0]++);
        // The interceptor's answer decides each click: true swallows it and false lets it through,
        // as the two performClick calls show.
        assertNotNull(ClickListenerHook.hookOnClickWithInterceptor(view, () -> block[0]));
        view.performClick();
        assertEquals(0, clicks[0]);
        block[0] = false;
        view.performClick();
        assertEquals(1, clicks[0]);

        // no accelerometer: the detector does not start; with one, a hard shake answers the listener
        final int[] shakes = {0};
        AdListenerAdapter listener = new AdListenerAdapter() {
            @Override
            public void onResponse(JSONObject response) {
                shakes[0]++;
            }
        };
        // No accelerometer has been added yet, so startListening answers false.
        assertFalse(new ShakeDetector().startListening(listener));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        ShakeDetector detector = new ShakeDetector();
        assertTrue(detector.startListening(listener));
        // All events carry sensor timestamp 1, and the real 60 ms sleeps are what separate them.
        // The jump from 0.1 to 100 on x must give exactly one shake.
        for (float x : new float[]{0, 0.1f, 100}) {   // hard enough for up to 1 s between events
            Thread.sleep(60);
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 0}).setTimestamp(1).build());
        }
        assertEquals(1, shakes[0]);
        // Unregisters so that sensor events sent by later tests never reach this listener.
        detector.stopListening();
    }

    @Test
    public void taskWallsListServerEntries() throws Exception {
        Store.User user = login();
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        HomeEntryBean entry = new HomeEntryBean();
        entry.type = HomeEntryBean.THIRD_PARTY_TASK;
        // For this type getLaunchIntent returns null and starts the wall itself, which is why the
        // wall is then awaited among started activities.
        assertNull(entry.getLaunchIntent(tab));
        ThirdPartyTaskActivity wall = open(ThirdPartyTaskActivity.class, waitForStart(ThirdPartyTaskActivity.class));
        ViewGroup list = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup rows = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        // The wall lists four server entries. Row 0 is checked by its title prefix, and row 1 is
        // clicked next.
        waitFor("task wall rows", () -> rows.getChildCount() == 4);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("墨库任务  [热门]"));
        screen(wall);
        rows.getChildAt(1).performClick(); // 闲玩 opens its page, under the server's own address
        assertTrue(AboutFeedbackTest.fetch(shadowOf(app).getNextStartedActivity().getDataString()).contains("<title>闲玩</title>"));

        // the MoKu entry opens its only task page at once
        MokuSdkHelper.start(tab);
        ThirdPartyTaskActivity moku = open(ThirdPartyTaskActivity.class, waitForStart(ThirdPartyTaskActivity.class));
        // With a single task page, the wall starts that page and finishes itself, so the next
        // started activity is the page.
        waitFor("moku page", moku::isFinishing);
        Intent page = shadowOf(app).getNextStartedActivity();
        // The page URL is the backend's base URL plus /h5/moku.html.
        assertEquals(backend.url() + "/h5/moku.html", page.getDataString());
        assertTrue(AboutFeedbackTest.fetch(page.getDataString()).contains("<title>墨库任务</title>"));

        entry.type = HomeEntryBean.RECREATIONAL_LOTTERY;
        // The returned intent is ignored here; the wall is awaited among started activities.
        entry.getLaunchIntent(tab);
        RecreationalLotteryActivity lottery = open(RecreationalLotteryActivity.class, waitForStart(RecreationalLotteryActivity.class));
        ViewGroup lotteryRows = (ViewGroup) ((ViewGroup) ((ViewGroup) lottery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The lottery screen has two rows, and the second opens the page that is checked by its
        // title.
        waitFor("lottery rows", () -> lotteryRows.getChildCount() == 2);
        lotteryRows.getChildAt(1).performClick(); // the Tuia lottery page
        assertTrue(AboutFeedbackTest.fetch(shadowOf(app).getNextStartedActivity().getDataString()).contains("<title>推啊抽奖</title>"));

        // Midong task wall: opened with this app's id and the signed-in user
        MDSdkUtil.init(tab);
        MDSdkUtil.openTaskList(tab);
        Intent md = waitForStart(ShouGuanWebActivity.class);
        // The list URL must carry cuid set to the logged-in user's id.
        assertTrue(md.getStringExtra("URL").contains("cuid=" + user.userId));
    }

    /** Reads a content URI the app hands out, after checking which declared provider serves it. */
    static byte[] read(Context context, Uri uri, Class<?> provider) throws Exception {
        // Looking up the URI's authority checks the manifest declaration, so a URI served by the
        // wrong provider fails before any bytes are read.
        assertEquals(provider.getName(), context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0).name);
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The Midong wall asks for usage access with its tip over the settings, and plays a video task until it counts. */
    @Test
    public void midongWallTipAndVideoTask() throws Exception {
        login();
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        MDSdkUtil.init(tab);
        MDSdkUtil.openTaskList(tab);
        // the device has the usage-access settings, and this app has no usage access yet
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), new ResolveInfo());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        ShouGuanWebActivity wall = open(ShouGuanWebActivity.class, waitForStart(ShouGuanWebActivity.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TipActivity tip = open(TipActivity.class, waitForStart(TipActivity.class));
        TextView text = (TextView) ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("找到“滑板鸭”，打开开关", text.getText().toString());
        // Tapping the tip's text dismisses it.
        text.performClick();
        assertTrue(tip.isFinishing());

        WebView page = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        System.setProperty("midong.api.base", backend.url()); // the wall server
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mdtec://openVideoPage?order_id=o7&task_type=2&DURATION_H5=3&video_url=" + Uri.encode(backend.url() + "/h5/v.html"));
        VideoWebview video = open(VideoWebview.class, waitForStart(VideoWebview.class));
        // The SUBMIT_TASK broadcast must report 3 under DIASPLAY_TIME, matching DURATION_H5=3 in
        // the opening URL.
        waitFor("task shown long enough", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "SUBMIT_TASK".equals(i.getAction()) && i.getIntExtra("DIASPLAY_TIME", 0) == 3));
        waitForCall("/api/sgtask/submitbatchtask"); // the wall page submitted the task for this user
        // The task stored for the host's user holds order o7, type 2 and displayTime 3, all as
        // strings.
        assertEquals("[{\"order_id\":\"o7\",\"task_type\":\"2\",\"displayTime\":\"3\"}]", backend.dispatch("/api/sgtask/usertask",
                java.util.Map.of("cuid", HostHolder.getHost().getUserId())).get("data").toString());
        WebView player = video.findViewById(com.drabevia.sdk.mduisdk.R.id.video_webview);
        // finishVideoPage closes the video screen.
        shadowOf(player).getWebViewClient().shouldOverrideUrlLoading(player, "mdtec://finishVideoPage");
        assertTrue(video.isFinishing());
    }

    @Test
    public void tutorialVideoAndProviders() throws Exception {
        VideoActivity video = open(VideoActivity.class, new Intent(app, VideoActivity.class));
        JZVideoPlayerStandard player = video.findViewById(com.tordator.duck.video.R.id.videoView);
        assertTrue(String.valueOf(player.getCurrentUrl()).endsWith("/tutorial.mp4"));
        // The player starts by itself: its URL ends in /tutorial.mp4 and its state has left
        // CURRENT_STATE_NORMAL.
        assertTrue(player.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL);
        screen(video);

        File file = new File(app.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A single byte of value 1 is written, so the read through the provider below can be
            // checked by value.
            out.write(1);
        }
        // Files under getFilesDir map to the files/ path of the app's fileprovider authority.
        assertEquals("content://com.tordator.duck.fileprovider/files/share.png", WXUtil.getFileUri(app, file));
        CommonUtil.installApkFile(app, file);   // the app's hand-off to the installer
        // The installer intent's data URI must resolve to MyFileProvider and return that same
        // single byte.
        assertEquals(1, read(app, shadowOf(app).getNextStartedActivity().getData(), MyFileProvider.class)[0]);
    }
}

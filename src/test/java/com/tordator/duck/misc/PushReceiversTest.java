/*
 * Delivers push messages, package and system broadcasts, and service starts to the app's
 * components under Robolectric, then checks the notifications, reports, services and screens they
 * produce. The helper push runs PushIntentService on a JSON payload and reads back the
 * notification posted under one fixed id. The helper deliver resolves the manifest receivers for
 * an intent, calls each one directly, idles the main looper, and returns their class names, so
 * tests can assert exactly which receivers are declared. Several tests seed state first, such as a
 * tracked DownloadManager entry or stored run time, because the receivers and services act on that
 * state.
 */
package com.tordator.duck.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.ff.common.broadcast.ScreenshotTaskRewardReceiver;
import com.ff.common.service.AppRuntimeMonitor;
import com.tordator.duck.AppStoreTask.AppStoreTaskActivity;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.net.TaskCheckService;
import com.tordator.duck.broadcast.AppInstallReceiver;
import com.tordator.duck.broadcast.BootCompletedReceiver;
import com.tordator.duck.broadcast.WifiChangeReceiver;
import com.tordator.duck.push.PushInitializer;
import com.tordator.duck.push.PushIntentService;
import com.tordator.duck.push.PushService;
import com.tordator.duck.service.TopApplicationScanService;
import com.zalsalia.AdMobileProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.download.DownloadController;
import zalverio.library.receiver.PackageReceiver;

/** Getui pass-through messages and the app's broadcast receivers, delivered as Android delivers them. */
public class PushReceiversTest extends AppTestBase {

    /** Hands a pass-through message to the app's GTIntentService as the Getui stand-in does. */
    private Notification push(String json) {
        // The JSON is passed as bytes under the "payload" extra.
        Intent intent = new Intent(app, PushIntentService.class).putExtra("payload", json.getBytes());
        // handleIntent runs the service's work directly on this thread, so the notification
        // already exists when the next line looks it up.
        Robolectric.buildIntentService(PushIntentService.class, intent).create().handleIntent();
        // Every message is read under the same id, so a new notification replaces the previous
        // one. The malformed-payload check at the end relies on this.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(151027);
    }

    @Test
    public void passThroughMessageShowsNotificationOpeningItsScreen() throws Exception {
        login();
        Notification n = push("{\"title\":\"签到提醒\",\"subtitle\":\"今天还没签到哦\",\"entryBean\":{\"type\":\"daily_sign\"}}");
        assertNotNull(n);
        assertEquals("签到提醒", shadowOf(n).getContentTitle().toString());
        assertEquals("今天还没签到哦", shadowOf(n).getContentText().toString());
        // Sending the content intent opens the screen named by the entryBean type; here daily_sign
        // leads to DailySignActivity.
        n.contentIntent.send();
        waitForStart(DailySignActivity.class);

        n = push("{\"title\":\"活动\",\"subtitle\":\"新活动上线\",\"type\":\"webview\",\"url\":\"" + backend.url() + "/act.html\"}");
        Intent web = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MyWebview.class.getName(), web.getComponent().getClassName());
        boolean hasUrl = false;
        // The test does not fix the extra's key; any extra whose value ends in /act.html counts.
        for (String key : web.getExtras().keySet())
            hasUrl |= String.valueOf(web.getExtras().get(key)).endsWith("/act.html");
        assertTrue(hasUrl);

        // a malformed payload is only logged: the last notification stays
        assertEquals("活动", shadowOf(push("not json")).getContentTitle().toString());
    }

    @Test
    public void installOfTrackedTaskAppIsReportedAndScanned() throws Exception {
        login();
        // The install is reported only for a download that DownloadManager already tracks, so the
        // task is registered first. With type "question", the expected report goes to
        // /api/task/qTaskReport.
        DownloadTask task = new DownloadTask("http://x/app.apk", "com.example.game", "Game");
        task.taskId = "t100";
        task.type = "question";
        // Reaches the private "started" map by reflection and casts it unchecked to URL →
        // DownloadTask, so renaming or retyping that field breaks this test.
        Field tasks = DownloadManager.class.getDeclaredField("started");
        tasks.setAccessible(true);
        ((Map<String, DownloadTask>) tasks.get(DownloadManager.getInstance())).put(task.url, task);

        // Both the app's AppInstallReceiver and the library's PackageReceiver are declared for
        // package-added, in that order.
        assertEquals(Arrays.asList(AppInstallReceiver.class.getName(), PackageReceiver.class.getName()),
                deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"))));
        waitForCall("/api/task/qTaskReport");
        assertTrue(task.isCounted());
        // getNextStartedService consumes the scan start, so the null checks below see only starts
        // made after this point.
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(TopApplicationScanService.class.getName(), scan.getComponent().getClassName());

        // an untracked package is left alone; boot is registered and does nothing
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        // A null here proves the untracked package started no scan.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Arrays.asList(BootCompletedReceiver.class.getName()), deliver(new Intent(Intent.ACTION_BOOT_COMPLETED)));
        assertEquals(Arrays.asList(WifiChangeReceiver.class.getName()), deliver(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Delivers the broadcast to the receivers the manifest declares for it (Robolectric drops data filters); answers their names. */
    private List<String> deliver(Intent intent) throws Exception {
        List<String> names = new ArrayList<>();
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
            names.add(r.activityInfo.name);
        }
        // Idling runs any work the receivers posted to the main thread before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    @Test
    public void welcomeStartsPushService() throws Exception {
        PushInitializer.init();   // as Welcome.onCreate does
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        // onStartCommand must answer START_STICKY, the Android flag asking the system to restart
        // the service after it is killed.
        assertEquals(Service.START_STICKY, Robolectric.buildService(PushService.class, started).create().get().onStartCommand(started, 0, 1));
    }

    /** An ADmobile ad's app (DownloadStatusView's button): handed to the installer through AdMobileProvider, installed on Android's broadcast. */
    @Test
    public void admobileAppDownloadIsInstalledOnPackageBroadcast() throws Exception {
        // The ad library's config is initialised before any download is started through
        // DownloadController.
        AdmAdConfig.getInstance().init(app, null, "", "", 1, false, 0);
        // A key built from nanoTime keeps this download apart from any record an earlier run left
        // behind.
        String key = "adm" + System.nanoTime();
        DownloadController.getInstance().download(key, backend.url() + "/apk/adm.apk", "com.example.adm", true);
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled for.
        // getNextStartedActivity consumes the intent, so it must be stored when found.
        waitFor("installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The installer's URI must be served by AdMobileProvider and yield all 256 × 1024 bytes
        // downloaded from the backend.
        assertEquals(256 * 1024, ToolsAndWallsTest.read(app, install[0].getData(), AdMobileProvider.class).length);
        assertEquals(Arrays.asList(AppInstallReceiver.class.getName(), PackageReceiver.class.getName()),
                deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adm"))));
        // After PackageReceiver sees the install, the download record for this key is expected to
        // report status 2.
        assertEquals(2, zalverio.library.download.DownloadManager.getInstance().getDownloadInfo(key, null).getStatus());
        // Only the action's suffix is matched, so any package prefix in front of
        // .admobile.action.download.installed passes.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getAction().endsWith(".admobile.action.download.installed")));
    }

    @Test
    public void taskTabRefreshBroadcastReloadsDialogTask() throws Exception {
        login();
        // the first tab of MainTab hosts AppTasksActivity through this intent (TabHost content does not run here)
        AppTasksActivity tasks = open(AppTasksActivity.class, new Intent(app, AppTasksActivity.class));
        // the task button's SVGA animation was parsed and set (SVGA stand-in)
        waitFor("svga", () -> ((ImageView) tasks.findViewById(R.id.btn_acquire_task)).getDrawable() instanceof SVGADrawable);
        // Cleared so that the dialogTask call awaited below can only come from the refresh
        // broadcast, not from the screen's first load.
        backend.calls.clear();
        // The screen's receiver must be registered under this exact action text.
        app.sendBroadcast(new Intent("com.tordator.duck.home_activity.start_dialog_task"));
        waitForCall("/api/task/dialogTask");
    }

    @Test
    public void runTimeRewardAndTopUpBroadcastsRefreshTheirScreens() throws Exception {
        login();
        // an app-store task the user holds, whose app already ran 177 of its 180 s and is now in front
        TaskCheckService.checkQtyAndExpire("p2004");
        AppStoreTaskActivity store = open(AppStoreTaskActivity.class, new Intent(app, AppStoreTaskActivity.class).putExtra("id", "p2004"));
        waitFor("task", () -> store.taskPresenter.model.task != null);
        // Stores 177000 ms under the key runtime_ plus the package name, which is 3 s short of the
        // task's 180 s.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("runtime_com.example.yyjz", 177000).commit();
        // A foreground event one second old makes the target app appear in front when usage stats
        // are queried.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.example.yyjz", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // the app's run-time monitor broadcasts the reward with the task's id; the screen reloads that task
        store.runTargetApp(store.taskPresenter.model.task);
        // Cleared so the awaited pTaskDetail call proves a reload after the reward, not the
        // screen's earlier load.
        backend.calls.clear();
        // Robolectric does not run started services on its own, so one command is delivered to the
        // monitor by hand.
        Robolectric.buildService(AppRuntimeMonitor.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitForCall("/api/task/pTaskDetail");
        assertEquals("p2004", shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> ScreenshotTaskRewardReceiver.ACTION.equals(i.getAction())).findFirst().get().getStringExtra("task_id"));
        assertTrue(store.taskPresenter.model.task.launchedEnoughTime());

        // a gold box top-up shows the box's new capacity
        GoldBoxActivity box = open(GoldBoxActivity.class, new Intent(app, GoldBoxActivity.class));   // MainTab's second tab
        // Waits until the box content is showing, so the screen has loaded before the top-up
        // broadcast is sent.
        waitFor("gold box content", () -> box.findViewById(R.id.invite_success_lay).isShown());
        app.sendBroadcast(new Intent("com.tordator.duck.gold_box_activity_top_up_success"));
        TextView pending = box.findViewById(R.id.tv_pending_gold);
        waitFor("capacity shown", () -> "3000".contentEquals(pending.getText()));
    }
}

package com.tordator.duck.mcsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.ImageViewerActivity;
import com.yj.mcsdk.module.aso.list.detail.AsoTaskDetailActivity;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.CpaInputItemView;
import com.yj.mcsdk.module.cpa.list.detail.CpaTaskDetailActivity;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.module.sign.SignTaskInfoImpl;
import com.yj.mcsdk.module.sign.detail.SignTaskDetailActivity;
import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.MyFileProvider;
import com.zaltavia.sdk.R;
import com.zaltavia.sdk.SDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Task details and their step chains against the server: apply locks, steps advance, giving up frees. */
public class McTaskFlowTest extends McSdkTestBase {

    @Test
    public void asoDetailApplyLocksAndGivingUpFrees() throws Exception {
        ArrayList<AsoTaskInfo> tasks = asoTasks();
        SDKManager.get().openAsoTaskDetail(app, tasks.get(0), tasks);
        AsoTaskDetailActivity detail = started(AsoTaskDetailActivity.class);
        assertTrue(texts(detail).contains("天气预报"));
        assertEquals("23.5M", ((TextView) detail.findViewById(R.id.tv_package_size)).getText().toString());
        assertOnScreen(detail, R.id.back_img, R.id.tv_title, R.id.tv_price, R.id.steps, R.id.btn_copy, R.id.btnStart);
        detail.findViewById(R.id.btnStart).performClick();
        // the user is back in this app (AppCheckTask waits for that)
        foreground(app.getPackageName());
        waitFor("apply", () -> user().locks.containsKey("aso:101"));
        assertEquals(19, server.state.aso(101).get("SurplusCount").getAsInt());

        // no app store on the phone: the chain holds with the download prompt; the user gives the task up
        waitFor("store prompt", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("自动下载"));
        detail.onBackPressed();
        Dialog giveUp = ShadowDialog.getLatestDialog();
        assertTrue(texts(giveUp).contains("是否放弃当前任务？"));
        giveUp.findViewById(R.id.tv_cancel).performClick();
        waitFor("release", () -> user().locks.isEmpty());
        assertEquals(20, server.state.aso(101).get("SurplusCount").getAsInt());
    }

    /** The user plays the phone's part: opens the store the SDK launches, installs the app there and opens it. */
    @Test
    public void asoChainStepsAdvanceOnServer() throws Exception {
        install("com.example.market");
        ArrayList<AsoTaskInfo> tasks = asoTasks();
        SDKManager.get().launchAsoTaskDetail(app, tasks.get(1), null);
        AsoTaskDetailActivity detail = started(AsoTaskDetailActivity.class);
        TextView button = detail.findViewById(R.id.btnStart);
        List<String> texts = new ArrayList<>(); // what the button showed: a running app's text lasts ~1 s (real time)
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { texts.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        button.performClick();
        foreground(app.getPackageName());
        waitFor("store launch", () -> button.getText().toString().equals("正在打开应用商城"));
        controller.pause().stop();
        foreground("com.example.market");
        waitFor("in the store", () -> user().locks.get("aso:102")[0] == 2);
        install("com.example.book");
        foreground("com.example.book");
        waitFor("app opened", () -> user().locks.get("aso:102")[0] == 5);
        assertEquals("apply, store, download, install, run", "[1, 2, 3, 4, 5]", steps().toString());
        waitFor("shown", () -> texts.contains("记账本已经打开"));
    }

    /** No app store on the phone: the user agrees to the download and the store's package goes to the installer. */
    @Test
    public void asoDownloadsAndInstallsStore() throws Exception {
        archive("market.apk", "com.example.market");
        SDKManager.get().launchAsoTaskDetail(app, asoTasks().get(1), null);
        started(AsoTaskDetailActivity.class).findViewById(R.id.btnStart).performClick();
        foreground(app.getPackageName());
        waitFor("store prompt", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("自动下载"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        handedToInstaller("market.apk");
    }

    @Test
    public void asoExampleOpensImageViewer() throws Exception {
        ArrayList<AsoTaskInfo> tasks = asoTasks();
        SDKManager.get().launchAsoTaskDetail(app, tasks.get(0), null);
        AsoTaskDetailActivity detail = started(AsoTaskDetailActivity.class);
        // a screenshot picked from the gallery (a content: uri) shows in its slot
        McChainEndTest.MediaProvider media = Robolectric.setupContentProvider(McChainEndTest.MediaProvider.class, MediaStore.AUTHORITY);
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", media.file(picked));
        ImageView slot = detail.findViewById(R.id.iv_screenshot);
        slot.performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("shown in its slot", () -> slot.getDrawable() != null);
        detail.findViewById(R.id.iv_example).performClick();
        ImageViewerActivity viewer = started(ImageViewerActivity.class);
        assertEquals("1", viewer.getIntent().getStringExtra("from"));
    }

    @Test
    public void cpaDetailApplyLocks() throws Exception {
        ArrayList<CpaTaskInfo> tasks = new ArrayList<>();
        SDKManager.get().getCpaTaskList(infos -> tasks.addAll(infos));
        waitFor("cpa list", () -> !tasks.isEmpty());
        SDKManager.get().openCpaTaskDetail(app, tasks.get(0), tasks);
        CpaTaskDetailActivity detail = started(CpaTaskDetailActivity.class);
        assertTrue(texts(detail).contains("注册小说阅读"));
        assertOnScreen(detail, R.id.back_img, R.id.tv_title, R.id.tv_price, R.id.steps, R.id.tv_open, R.id.btnStart);
        detail.findViewById(R.id.btnStart).performClick();
        waitFor("apply", () -> user().locks.containsKey("cpa:201"));
    }

    /** CPA chain (a) with the app already on the phone: apply, installed, run, back in this app (the detail screen). */
    CpaTaskDetailActivity runCpaApp(int index, String pkg) throws Exception {
        ArrayList<CpaTaskInfo> tasks = new ArrayList<>();
        SDKManager.get().getCpaTaskList(infos -> tasks.addAll(infos));
        waitFor("cpa list", () -> !tasks.isEmpty());
        SDKManager.get().launchCpaTaskDetail(app, tasks.get(index), null);
        CpaTaskDetailActivity detail = started(CpaTaskDetailActivity.class);
        TextView button = detail.findViewById(R.id.btnStart);
        install(pkg);
        // the tap starts the chain on the task thread; the user is off the screen when it looks for the app, so
        // AppRunningTask waits for it without the ~5 s (real time) limit it gives a launch from the screen
        controller.pause().stop();
        button.performClick();
        foreground(app.getPackageName());
        waitFor("installed", () -> button.getText().toString().contains("已经安装完成"));
        foreground(pkg);
        waitFor("ran", () -> button.getText().toString().equals("运行任务已完成"));
        foreground(app.getPackageName());
        controller.restart().resume();
        return detail;
    }

    /** CPA chain (a) to its submission. */
    @Test
    public void cpaChainRunsToSubmit() throws Exception {
        TextView button = runCpaApp(1, "com.example.video").findViewById(R.id.btnStart);
        waitFor("submitted", () -> user().done.contains("cpa:202"));
        assertEquals("apply, installed, run, complete", "[1, 4, 5, 7]", steps().toString());
        assertEquals("Passed", user().submissions.get(0).status);
        waitFor("done shown", () -> button.getText().toString().equals("完成任务"));
    }

    /** CPA chain (a) handing in a phone number and a screenshot: the user fills both in and they are submitted. */
    @Test
    public void cpaChainSubmitsPhoneAndScreenshot() throws Exception {
        CpaTaskDetailActivity detail = runCpaApp(0, "com.example.novel");
        TextView button = detail.findViewById(R.id.btnStart);
        // the chain asks for the phone number it lacks; the user types it, picks the screenshot and submits again
        waitFor("submit", () -> button.getText().toString().equals("提交信息"));
        EditText phone = detail.findViewById(R.id.et_step);
        waitFor("phone taken", () -> {
            phone.setText("13800138000");
            return CpaInputItemView.phoneState == 3;
        });
        ImageView slot = detail.findViewById(R.id.iv_screenshot);
        slot.performClick();
        File shot = new File(app.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", shot);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        waitFor("shown in its slot", () -> slot.getDrawable() != null);
        button.performClick();
        waitFor("submitted", () -> user().done.contains("cpa:201"));
        assertEquals("13800138000", user().submissions.get(0).phone);
        assertEquals(1, user().submissions.get(0).screenshots.size());
    }

    /** CPA chain (a) without the app: the SDK downloads it, hands it to the installer, the user installs it. */
    @Test
    public void cpaDownloadsAndInstallsTarget() throws Exception {
        archive("video.apk", "com.example.video");
        ArrayList<CpaTaskInfo> tasks = new ArrayList<>();
        SDKManager.get().getCpaTaskList(infos -> tasks.addAll(infos));
        waitFor("cpa list", () -> !tasks.isEmpty());
        SDKManager.get().launchCpaTaskDetail(app, tasks.get(1), null);
        CpaTaskDetailActivity detail = started(CpaTaskDetailActivity.class);
        detail.findViewById(R.id.btnStart).performClick();
        foreground(app.getPackageName());
        Intent install = handedToInstaller("video.apk");
        assertEquals(MyFileProvider.class.getName(), app.getPackageManager().resolveContentProvider(install.getData().getAuthority(), 0).name);
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(server.state.file("/apk/video.apk"), in.readAllBytes());
        }
        waitFor("download reported", () -> steps().contains(3)); // the chain reports it on its own thread
        assertEquals("apply, download", "[1, 3]", steps().toString());
        controller.pause().stop(); // the installer is in front; the user installs the app
        install("com.example.video");
        waitFor("installed", () -> steps().contains(4));
    }

    /** Sign-in chain: apply, the app (installed) opened for the day's time, signed in on the server. */
    @Test
    public void signChainAppliesAndSignsIn() throws Exception {
        ArrayList<SignTaskInfo> today = new ArrayList<>();
        ApiClient.getInstance().loadSignTaskList((doing, finish, joined) -> today.addAll(doing));
        waitFor("sign list", () -> !today.isEmpty());
        SDKManager.get().launchSignTaskDetail(app, today.get(0));
        SignTaskDetailActivity detail = started(SignTaskDetailActivity.class);
        assertTrue(texts(detail).contains("每日打卡阅读"));
        assertOnScreen(detail, R.id.back_img, R.id.tv_title, R.id.tv_sign_price, R.id.ll_step, R.id.btnStart);
        TextView button = detail.findViewById(R.id.btnStart);
        install("com.example.read");
        button.performClick();
        foreground(app.getPackageName());
        // the user leaves the screen before the chain starts (it starts on the main looper): AppTaskAction
        // then waits for the app without the ~5 s (real time) limit it gives a launch from the screen
        controller.pause().stop();
        waitFor("sign apply", () -> user().signs.containsKey(301) && user().signs.get(301)[0] == 1);
        waitFor("installed", () -> button.getText().toString().contains("已经安装完成"));
        foreground("com.example.read");
        waitFor("signed in", () -> user().signs.get(301)[1] == 1);
        waitFor("shown", () -> button.getText().toString().equals("运行任务已完成"));
    }

    /** Sign-in chain with the app missing: it is downloaded and its package goes to the installer. */
    @Test
    public void signChainDownloadsAndInstallsApp() throws Exception {
        archive("read.apk", "com.example.read");
        ArrayList<SignTaskInfo> today = new ArrayList<>();
        ApiClient.getInstance().loadSignTaskList((doing, finish, joined) -> today.addAll(doing));
        waitFor("sign list", () -> !today.isEmpty());
        SDKManager.get().launchSignTaskDetail(app, today.get(0));
        started(SignTaskDetailActivity.class).findViewById(R.id.btnStart).performClick();
        foreground(app.getPackageName());
        handedToInstaller("read.apk");
    }

    /** A sign-in link task without a package builds no chain: its screen still closes without the back key. */
    @Test
    public void signDetailWithoutChainCloses() throws Exception {
        SDKManager.get().launchSignTaskDetail(app, new SignTaskInfoImpl(new JSONObject(
                "{\"ID\": 301, \"TaskName\": \"每日打卡阅读\", \"InitialSteps\": 3, \"SignInApkPackageName\": \"\", \"CurrentSignInConfig\": \"{}\"}")));
        started(SignTaskDetailActivity.class);
        controller.pause().stop().destroy();
    }

    /** What the package manager reads from the downloaded file, wherever the SDK keeps it or its copy. */
    void archive(String file, String packageName) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        for (File f : new File[]{new File(app.getFilesDir(), file), new File(app.getCacheDir(), file), new File(Environment.getExternalStorageDirectory(), file)})
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(f.getPath(), archive);
    }

    /** Waits for the file to go to the installer, with no copy of it left on shared storage. */
    Intent handedToInstaller(String file) throws Exception {
        Intent[] install = new Intent[1];
        waitFor("installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(install[0].getType()));
        assertFalse("no copy on shared storage", new File(Environment.getExternalStorageDirectory(), file).exists());
        return install[0];
    }
}

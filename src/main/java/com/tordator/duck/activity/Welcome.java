/*
 * Splash screen. onCreate requests READ_PHONE_STATE and starts an account sync on the host
 * executor. Once the permission is granted, the device IMEI is checked, and then WelcomePresenter
 * takes over while the startup tasks begin. The public methods showAd, startCountdown,
 * openMainTab, openLogin and finishInBackground are the hooks for the rest of the flow. A single
 * countDownTimer field is shared by these paths, and onDestroy cancels it so it does not outlive
 * the activity.
 */
package com.tordator.duck.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.DeviceInfo;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.dialog.PendingReportStore;
import com.ff.common.host.HostHolder;
import com.ff.common.http.TaskReporter;
import com.ff.common.permission.PermissionCallback;
import com.ff.common.permission.PermissionRequest;
import com.ff.common.startup.StartupTasks;
import com.tordator.duck.R;
import com.tordator.duck.login.LoginV2Activity;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.push.PushInitializer;
import com.tordator.duck.splash.WelcomePresenter;

import java.util.List;

public class Welcome extends BaseActivity implements PermissionCallback {
    /**
     * Created in onCreate. onGranted and onDestroy both use it, so both assume onCreate has
     * already run.
     */
    WelcomePresenter permissionHelper;
    PermissionRequest permissionChecker;
    /**
     * Null until startCountdown first runs, which is why cancelTimer checks for null.
     */
    CountDownTimer countDownTimer;
    View adLayout;
    ImageView adImage;
    Button skipButton;

    /**
     * Resends every report still held by PendingReportStore. Each report gets its own
     * WelcomeDownloadCallback, which removes that report only on success, so failed reports stay
     * stored for a later call.
     */
    final void loadAds() {
        List<PendingReportStore.PendingReport> entries = PendingReportStore.getInstance().getPending();
        for (PendingReportStore.PendingReport entry : entries) {
            TaskReporter.report(entry.action, entry.target, entry.value, entry.extra, new WelcomeDownloadCallback(this, entry));
        }
    }

    /**
     * Returns true when any character is not "0", whether or not it is a digit. "000000" gives
     * false, "00A0" gives true, and an empty string gives false because the loop never runs.
     */
    private boolean hasNonZeroDigit(String str) {
        String[] imeiChars = new String[str.length()];
        for (int i = 0; i < str.length(); i++) {
            imeiChars[i] = str.substring(i, i + 1);
        }
        for (String c : imeiChars) {
            if (!"0".equals(c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGranted() {
        String imei = DeviceInfo.getImei();
        // an empty or all-zero IMEI means the phone info is blocked, unless on Android 10+
        if ((!CommonUtil.isEmpty(imei) && hasNonZeroDigit(imei)) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Hands control to the presenter and then starts the startup tasks. The return skips
            // the error toast below.
            permissionHelper.checkAndShow();
            StartupTasks.init();
            StartupTasks.start();
            return;
        }
        // Reached only when the IMEI is empty or all zeros on a release before Android 10. The
        // activity closes after the toast.
        ToastUtils.showLong("设备异常，无法使用，请确认是否有拦截读取手机信息权限");
        finish();
    }

    @Override
    public void onDenied() {
        // A denial closes the splash outright, so the app cannot go further without the phone
        // permission.
        ToastUtils.showLong("请开启<电话>权限，以正常使用滑板鸭。");
        finish();
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    @Override
    public int getRequestCode() {
        return 1110;
    }

    public void openMainTab() {
        // Finishing right after starting keeps the splash out of the back stack; openLogin does
        // the same.
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    public void openLogin() {
        startActivity(new Intent(this, LoginV2Activity.class));
        finish();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Stops the countdown first so it cannot tick or finish while WelcomeNavigateRunnable runs on
     * the host executor.
     */
    public void finishInBackground() {
        cancelTimer();
        HostHolder.getHost().getExecutor().execute(new WelcomeNavigateRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcom);
        adLayout = findViewById(R.id.layout_ad);
        adImage = findViewById(R.id.iv_ad);
        skipButton = findViewById(R.id.btn_skip);

        PushInitializer.init();

        Window window = getWindow();
        // The translucent status bar lets the splash background draw underneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Catching Throwable also covers errors such as OutOfMemoryError thrown while decoding the
        // background. In that case the image view keeps whatever it already shows.
        try {
            ImageView bgImageView = findViewById(R.id.iv_default);
            bgImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bg));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        permissionHelper = new WelcomePresenter(this);
        // This activity is passed both as the host and as the PermissionCallback whose onGranted
        // and onDenied handle the outcome.
        permissionChecker = new PermissionRequest(this, this);
        permissionChecker.requestPermissions();

        DebugLogger.logInfo(DeviceInfo.getAndroidId());

        // The account sync runs on the host executor at the same time as the permission prompt.
        HostHolder.getHost().getExecutor().execute(new UserAccountSyncTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter preloads its ad after the activity is torn down. Cancelling the timer
        // afterwards stops further ticks reaching a destroyed activity.
        permissionHelper.preloadAd();
        cancelTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissionChecker sees each result first, and only results it does not claim reach the
        // framework.
        if (permissionChecker.onPermissionResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showAd(Bitmap bitmap, HomeEntryBean entry) {
        // The first two branches hand the whole splash to the entry's own activity and close this
        // one; both branches do exactly the same thing.
        if (entry.isSplashGDT() || entry.isSplashSesame()) {
            Intent intent = entry.getLaunchIntent(this);
            startActivity(intent);
            finish();
        } else if (entry.isSplashChuanShanJia()) {
            Intent intent = entry.getLaunchIntent(this);
            startActivity(intent);
            finish();
        } else {
            // Any other entry type is shown here as the given bitmap. Tapping the image opens the
            // entry through LaunchEntryClickListener, and the skip button uses
            // WelcomeRetryClickListener.
            adLayout.setVisibility(View.VISIBLE);
            adImage.setImageBitmap(bitmap);
            adImage.setOnClickListener(new LaunchEntryClickListener(this, entry));
            skipButton.setOnClickListener(new WelcomeRetryClickListener(this));
        }
    }

    public void startCountdown(int countdown) {
        // Cancelling first ensures that only one timer stays alive when this is called again.
        cancelTimer();
        countDownTimer = new WelcomeCountDownTimer(this, countdown, 1000L);
        countDownTimer.start();
    }
}

/*
 * Splash screen that shows a splash ad and then hands off to guide, login or main. onCreate reads
 * options from the intent, checks the phone-state permission on API 23 and above, and loads the
 * ad. onSplashFinished runs when the ad is dismissed, or after at least two seconds when no ad
 * comes. The resumed flag, set in onResume and cleared in onPause, holds that hand-off back while
 * the activity is not in front. GuideOrLoginRunnable, run on the host executor, picks the next
 * screen.
 */
package com.tordator.duck.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ff.common.DebugLogger;
import com.ff.common.host.HostHolder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.login.LoginV2Activity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashADListener {

  /**
   * Besides tracking whether the activity is in front, this flag records a finish that arrived
   * while paused, so onResume can complete it.
   */
  public boolean resumed = false;

  private SplashAD splashAd;
  private ViewGroup adContainer;
  private TextView skipView;
  private ImageView splashHolder;
  /**
   * Read from the intent in onCreate; defaults to true.
   */
  private boolean needStartDemoList = true;

  /**
   * Shortest time the splash stays up when no ad is shown, counted from startTimeMillis.
   */
  private int minDisplayMillis = 2000;
  /**
   * Set in loadSplashAd just before the ad request.
   */
  private long startTimeMillis = 0;

  /**
   * Runs the delayed finish after a failed load; its callbacks are cleared in onDestroy.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @TargetApi(23)
  private void checkPermissionsAndLoad() {
    List<String> list = new ArrayList<String>();
    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      list.add(Manifest.permission.READ_PHONE_STATE);
    }
    if (list.size() == 0) {// 说明全部授权了
      loadSplashAd(this, adContainer, skipView, getSlotId(), this, 0);
    } else {
      String[] requestPermissionStrings = new
              String[list.size()];
      list.toArray(requestPermissionStrings);
      requestPermissions(requestPermissionStrings, 1024);
    }
  }

  private String getSlotId() {
    String stringExtra = getIntent().getStringExtra("slotId");
    DebugLogger.logInfo("gdt splash activity:" + stringExtra);
    // A missing or empty "slotId" extra falls back to a fixed default id.
    return TextUtils.isEmpty(stringExtra) ? "YOUR_GDT_SPLASH_SLOT_ID" : stringExtra;
  }


  /**
   * Called from onADDismissed, the delayed SplashRunnable and onResume. When the activity is in
   * front, it navigates or just finishes. When it is paused, it only sets resumed, so the next
   * onResume calls back here and completes the hand-off instead of leaving the splash open.
   */
  final void onSplashFinished() {
    if (resumed) {
      if (needStartDemoList) {
        // With need_start_demo_list false the activity just closes without navigating.
        HostHolder.getHost().getExecutor().execute(new GuideOrLoginRunnable(this));
      } else {
        finish();
      }
    } else {
      resumed = true;
    }
  }

  public void gotoLogin() {
    startActivity(new Intent(this, LoginV2Activity.class));
    finish();
  }


  @Override
  public void onADClicked() {
    // The ad's ext map may be null, and then an empty click URL is logged.
    Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAd.getExt() != null ? splashAd.getExt().get("clickUrl") : ""));
  }

  /**
   * 倒计时回调，返回广告还将被展示的剩余时间。
   *
   * @param millisUntilFinished 剩余毫秒数
   */
  @Override
  public void onADTick(long millisUntilFinished) {
    Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
    if (skipView != null) {
      // Rounds to whole seconds: 2600 ms left shows 3, and 2400 ms shows 2.
      skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }
  }

  @Override
  public void onADDismissed() {
    Log.i("AD_DEMO", "SplashADDismissed");
    this.onSplashFinished();
  }

  @Override
  public void onNoAD(AdError error) {
    Log.i(
      "AD_DEMO",
      String.format(
        "LoadSplashADFail, eCode=%d, errorMsg=%s",
        error.getErrorCode(), error.getErrorMsg()));

    // 保证闪屏页至少停留 minDisplayMillis 毫秒
    long duration = System.currentTimeMillis() - startTimeMillis;
    // A failure 500 ms after the request waits 1500 ms more; one after 2500 ms proceeds at once.
    long delay = duration > minDisplayMillis ? 0 : minDisplayMillis - duration;
    mainHandler.postDelayed(new SplashRunnable(this), delay);

  }

  /**
   * 曝光回调。
   */
  @Override
  public void onADExposure() {
    Log.i("AD_DEMO", "SplashADExposure");
  }

  @Override
  public void onADPresent() {
    Log.i("AD_DEMO", "SplashADPresent");
  }


  @Override
  public void onADLoaded(long expireTimestamp) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    adContainer = (ViewGroup) findViewById(R.id.splash_container);
    // The skip view is looked up only when asked for; otherwise skipView stays null and null is
    // passed to SplashAD as the skip container.
    if (getIntent().getBooleanExtra("custom_skip_btn", false)) {
      skipView = (TextView) findViewById(R.id.skip_view);
      skipView.setVisibility(View.VISIBLE);
    }
    splashHolder = (ImageView) findViewById(R.id.splash_holder);
    // need_logo defaults to true; false hides the app logo.
    boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
    needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
    if (!needLogo) {
      findViewById(R.id.app_logo).setVisibility(View.GONE);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      checkPermissionsAndLoad();
    } else {
      loadSplashAd(this, adContainer, skipView, getSlotId(), this, 0);
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops a pending SplashRunnable so it cannot act on a destroyed activity.
    mainHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back and home key presses are consumed so they cannot dismiss the splash.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override
  protected void onPause() {
    super.onPause();
    // Marks the activity as not in front, so a finish arriving now is deferred.
    resumed = false;
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // allGranted treats an empty result array (a dialog dismissed without an answer) as not granted.
    if (requestCode == 1024 && allGranted(grantResults)) {
      loadSplashAd(this, adContainer, skipView, getSlotId(), this, 0);
    } else {// 没有获取到权限
      // On denial the user is sent to the app's system settings page and the splash closes, so no
      // ad or navigation follows.
      Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
        .show();
      // 跳转到系统设置权限页面，并关闭页面
      Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      i.setData(Uri.parse("package:" + getPackageName()));
      startActivity(i);
      finish();
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    // True here only when onSplashFinished ran while the activity was not in front and deferred
    // the hand-off.
    if (resumed) {
      this.onSplashFinished();
    }
    resumed = true;
  }

  /**
   * False as soon as any entry is denied. An empty array returns false.
   */
  private boolean allGranted(int[] grantResults) {
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_DENIED) {
        return false;
      }
    }
    return grantResults.length > 0;
  }

  private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String
    posId, SplashADListener adListener, int fetchDelay) {
    // This start time feeds the minimum-display calculation in onNoAD.
    this.startTimeMillis = System.currentTimeMillis();
    splashAd = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);

    // Fetches and shows the ad in the container; results arrive through this activity's
    // SplashADListener callbacks.
    splashAd.fetchAndShowIn(adContainer);

  }

  public void gotoMain() {
    startActivity(new Intent(this, MainTabActivity.class));
    finish();
  }


}

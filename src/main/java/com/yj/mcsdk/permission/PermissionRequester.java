/*
 * A facade that picks how permission requests are hosted for an activity. AppCompat activities use
 * a SupportPermissionFragment and other activities a framework PermissionFragment, each found or
 * added under a shared tag. request creates a request on that fragment, and the caller then sets
 * an interceptor or callback to queue it. Static helpers check grant state with the application
 * context and compute the shouldShowRationale flag that results carry.
 */
package com.yj.mcsdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.yj.mcsdk.manager.ActivityTracker;

/**
 * 提供调用动态获取权限的“门面”类
 */
public class PermissionRequester {

  public interface Callback {
    void onResult(String permission, boolean granted);
  }

  /**
   * Exactly one of these two managers is non-null, chosen by the constructor from the activity
   * type, and request branches on supportManager.
   */
  private final FragmentManager supportManager;
  private final android.app.FragmentManager frameworkManager;

  /**
   * A tag shared by every requester in the process, seeded from the clock. It is replaced when a
   * fragment of another type is found under it.
   */
  private static String tag = String.valueOf(System.currentTimeMillis());

  private PermissionRequester(Activity activity) {
    if (activity instanceof AppCompatActivity) {
      // AppCompatActivity extends FragmentActivity, so this cast always succeeds.
      FragmentActivity supportActivity = (FragmentActivity) activity;
      supportManager = supportActivity.getSupportFragmentManager();
      frameworkManager = null;
    } else {
      supportManager = null;
      frameworkManager = activity.getFragmentManager();
    }
  }

  /**
   * 构建权限请求
   * @param activity 宿主Activity
   * @return 权限请求入口
   */
  public static PermissionRequester of(Activity activity) {
    if (activity instanceof AppCompatActivity) {
      FragmentActivity supportActivity = (FragmentActivity) activity;
      return new PermissionRequester(supportActivity);
    } else {
      return new PermissionRequester(activity);
    }
  }


  private SupportPermissionFragment supportFragment() {
    // Reusing the fragment already under the tag makes all requests for this activity share one
    // queue.
    final Fragment fragment = supportManager.findFragmentByTag(tag);
    if (fragment == null) {
      final SupportPermissionFragment permissionFragment = new SupportPermissionFragment();
      // commitAllowingStateLoss lets this run even after the activity has saved state. The commit
      // is applied later, so requests queue in the new fragment until its onAttach.
      supportManager.beginTransaction().add(permissionFragment, tag).commitAllowingStateLoss();
      return permissionFragment;
    }

    if (fragment instanceof SupportPermissionFragment) {
      return (SupportPermissionFragment) fragment;
    } else {
      // The tag is held by a fragment of another type, so a new clock-based tag is taken and a
      // fresh fragment is added under it.
      tag = String.valueOf(System.currentTimeMillis());
      final SupportPermissionFragment permissionFragment = new SupportPermissionFragment();
      supportManager.beginTransaction().add(permissionFragment, tag).commitAllowingStateLoss();
      return permissionFragment;
    }
  }

  private PermissionFragment frameworkFragment() {
    // The same lookup as supportFragment, done against the framework manager.
    final android.app.Fragment fragment = frameworkManager.findFragmentByTag(tag);
    if (fragment == null) {
      final PermissionFragment permissionFragment = new PermissionFragment();
      frameworkManager.beginTransaction().add(permissionFragment, tag).commitAllowingStateLoss();
      return permissionFragment;
    }

    if (fragment instanceof PermissionFragment) {
      return (PermissionFragment) fragment;
    } else {
      tag = String.valueOf(System.currentTimeMillis());
      final PermissionFragment permissionFragment = new PermissionFragment();
      frameworkManager.beginTransaction().add(permissionFragment, tag).commitAllowingStateLoss();
      return permissionFragment;
    }
  }

  /**
   * 从当前应用顶端界面构建权限请求
   * @return 权限请求入口
   * @throws RuntimeException 当无合适Activity时拋出
   */
  public static PermissionRequester ofTopActivity() {
    final Activity activity = ActivityTracker.getTopActivity();
    if (activity == null) {
      throw new RuntimeException("没有合适的Activity");
    }
    return PermissionRequester.of(activity);
  }

  public static boolean hasPermission(String name) {
    // Uses the application context, so no activity is needed.
    return ContextCompat.checkSelfPermission(
      ActivityTracker.getApplicationContext(), name) == PackageManager.PERMISSION_GRANTED;
  }

  public PermissionRequest request(String... pers) {
    if (supportManager == null) {
      return frameworkFragment().createRequest(pers);
    } else {
      return supportFragment().createRequest(pers);
    }
  }


  private static boolean isGranted(Activity activity, String name) {
    // Below M, every permission counts as granted.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
      || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
  }

  // 每个权限均已授予或仍应显示申请理由时返回 true
  static boolean canRequest(Activity activity, String... perms) {
    // With no activity the answer is false, so such results carry shouldShowRationale false.
    // Example: on M and above, one denied permission for which the system returns no rationale
    // makes the whole call false; below M the loop is skipped and the result is true.
    if (activity == null) return false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      for (String per : perms) {
        if (!isGranted(activity, per)
          && !activity.shouldShowRequestPermissionRationale(per)) {
          return false;
        }
      }
    }
    return true;
  }

}

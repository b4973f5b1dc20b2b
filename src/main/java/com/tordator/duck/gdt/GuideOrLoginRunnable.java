/*
 * Picks the screen that follows the splash from stored state. Without the "guided" preference the
 * user goes to GuideActivity; otherwise the user goes to main or login depending on login state,
 * and the share domain is fetched. Each path finishes the splash activity.
 */
package com.tordator.duck.gdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.model.UserInfo;
import com.tordator.duck.activity.GuideActivity;
import com.tordator.duck.net.InviteService;

class GuideOrLoginRunnable implements Runnable {
  final SplashActivity activity;

  GuideOrLoginRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SharedPreferences sp =
      PreferenceManager.getDefaultSharedPreferences(activity);
    // A missing key reads as false, so a device where the flag was never stored lands on the
    // guide.
    boolean guided = sp.getBoolean("guided", false);
    if (guided) {
      if (UserInfo.isLogined()) {
        activity.gotoMain();
      } else {
        activity.gotoLogin();
      }
      InviteService.fetchShareDomain();
    } else {
      activity.startActivity(new Intent(activity, GuideActivity.class));
      activity.finish();
    }
  }
}

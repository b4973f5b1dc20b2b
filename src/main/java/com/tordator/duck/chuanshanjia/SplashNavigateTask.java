/*
 * Picks the screen that follows the splash. Without the stored "guided" preference it opens
 * GuideActivity and finishes the splash. With it, logged-in users go to the main screen and others
 * go to login, and then the share domain is fetched.
 */
package com.tordator.duck.chuanshanjia;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.tordator.duck.activity.GuideActivity;
import com.tordator.duck.net.InviteService;

// 根据引导和登录状态跳转
class SplashNavigateTask implements Runnable {
    final SplashActivity activity;

    SplashNavigateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing key reads as false, so the first launch always goes to the guide.
        boolean guided = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .getBoolean("guided", false);
        if (guided) {
            if (UserInfo.isLogined()) {
                activity.goToMain();
            } else {
                activity.goToLogin();
            }

            InviteService.fetchShareDomain();
        } else {
            activity.startActivity(new Intent(activity, GuideActivity.class));
            activity.finish();
        }
    }
}

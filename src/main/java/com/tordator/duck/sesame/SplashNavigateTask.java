/*
 * Picks the screen after the splash and finishes the splash activity. It shows the guide until the
 * "guided" preference is set, then main when logged in and login otherwise.
 */
package com.tordator.duck.sesame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.model.UserInfo;
import com.tordator.duck.activity.GuideActivity;
import com.tordator.duck.net.InviteService;

class SplashNavigateTask implements Runnable {


    final DisplaySplashActivity activity;

    SplashNavigateTask(DisplaySplashActivity displaySplashActivity) {
        this.activity = displaySplashActivity;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sharedPreferences.getBoolean("guided", false)) {
            if (UserInfo.isLogined()) {
                activity.goToMain();
            } else {
                activity.goToLogin();
            }
            // The share domain is fetched only on the guided path, after the next screen has been
            // started.
            InviteService.fetchShareDomain();
        } else {
            activity.startActivity(new Intent(activity, GuideActivity.class));
            activity.finish();
        }
    }
}

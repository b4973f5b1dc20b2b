/*
 * Chooses where the welcome screen goes next. If the "guided" preference is true, it opens the
 * main tab for a logged-in user or the login screen otherwise, then loads ads and fetches the
 * share domain; if not, it opens GuideActivity and finishes the welcome screen.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.model.UserInfo;
import com.tordator.duck.net.InviteService;

class WelcomeNavigateRunnable implements Runnable {
    final Welcome welcome;

    WelcomeNavigateRunnable(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        // 未完成引导时先进入引导页
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(welcome);
        // A missing flag reads as false, so a first launch goes to the guide.
        boolean f = preferences.getBoolean("guided", false);
        if (f) {
            if (UserInfo.isLogined())
                welcome.openMainTab();
            else
                welcome.openLogin();
            welcome.loadAds();
            InviteService.fetchShareDomain();
        } else {
            welcome.startActivity(new Intent(welcome, GuideActivity.class));
            welcome.finish();
        }
    }
}

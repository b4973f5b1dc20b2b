/*
 * Click handler for the final guide page. It records that the guide has been seen, opens the login
 * screen and then closes the guide activity.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.ff.common.host.HostHolder;
import com.tordator.duck.login.LoginV2Activity;

class GuideLoginClickListener implements View.OnClickListener {
    final GuidePagerAdapter pagerAdapter;
    GuideLoginClickListener(GuidePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        // commit() writes the "guided" flag synchronously, so it is stored before the guide
        // activity finishes.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putBoolean("guided",true).commit();
        Intent intent = new Intent(pagerAdapter.activity, LoginV2Activity.class);
        pagerAdapter.activity.startActivity(intent);
        pagerAdapter.activity.finish();
    }
}

/*
 * Base activity that locks portrait orientation, tints the status bar, tracks whether it is
 * between onResume and onStop, and can open the main tab screen when it finishes.
 */
package com.ff.common.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ff.common.CommonUtil;
import com.ff.common.IntentUtils;
import com.ff.common_tools.R;

public class BaseActivity extends FragmentActivity {
    /**
     * True from onResume until onStop, so an activity that is paused but still visible keeps it
     * true.
     */
    public boolean resumed;

    @Override
    public void finish() {
        try {
            // A launching intent with the boolean extra "navigation_on_finish" makes finishing
            // open MainTabActivity first. Any failure here is ignored, so super.finish still runs.
            if (getIntent().getBooleanExtra("navigation_on_finish", false)) {
                IntentUtils.startActivityByName(this, "com.tordator.duck.activity.MainTabActivity");
            }

        } catch (Exception e) {

        }
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CommonUtil.setStatusBarColor(this, R.color.public_orange);

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

}

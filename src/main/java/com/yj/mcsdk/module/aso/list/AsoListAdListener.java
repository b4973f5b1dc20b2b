/*
 * Fills the task list screen's banner area when the SDK reports ads. An empty result hides the
 * area. Otherwise the image URLs are stored in the activity, a pager adapter is set, indicator
 * dots are built, auto-scrolling starts, and the dots follow page changes.
 */
package com.yj.mcsdk.module.aso.list;

import android.view.View;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.ad.AdPagerAdapter;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;

import java.util.ArrayList;

class AsoListAdListener implements SDKManager.AdListener {
    final AsoTaskListActivity activity;

    AsoListAdListener(AsoTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(ArrayList<AdInfo> bannerInfos, AsoTaskInfoImpl asoTaskInfoImpl, CpaTaskInfoImpl cpaTaskInfoImpl) {
        if (bannerInfos.isEmpty()) {
            this.activity.bannerLayout.setVisibility(View.GONE);
            return;
        }
        this.activity.bannerLayout.setVisibility(View.VISIBLE);
        // URLs are appended to the activity's banners list, whose size sets where the auto-scroll
        // wraps and how many dots the indicator updates.
        for (int i = 0; i < bannerInfos.size(); i++) {
            this.activity.banners.add(bannerInfos.get(i).getImageUrl());
        }
        this.activity.bannerPager.setAdapter(new AdPagerAdapter(ActivityTracker.getTopActivity(), bannerInfos));
        this.activity.initPointViews();
        this.activity.startBannerLoop();
        this.activity.bannerPager.addOnPageChangeListener(new BannerIndicatorListener(this));
    }
}

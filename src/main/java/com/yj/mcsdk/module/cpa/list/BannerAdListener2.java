/*
 * Receives the banner ad list that the activity requested and builds the banner carousel from it.
 * An empty list hides the banner area. Otherwise the image URLs are appended to the activity's
 * bannerImageUrls and the pager gets an adapter over the ads. Dots, auto-scroll and the dot-sync
 * listener then start in that order, and all of them read the same URL list.
 */
package com.yj.mcsdk.module.cpa.list;

import android.view.View;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.ad.AdPagerAdapter;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;

import java.util.ArrayList;

/**
 * Banner广告回调
 */
class BannerAdListener2 implements SDKManager.AdListener {
    final CpaTaskListActivity activity;

    BannerAdListener2(CpaTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(ArrayList<AdInfo> adList, AsoTaskInfoImpl asoTaskInfo, CpaTaskInfoImpl cpaTaskInfo) {
        // Returning here means dots and auto-scroll never start with zero pages.
        if (adList.isEmpty()) {
            activity.bannerLayout.setVisibility(View.GONE);
            return;
        }

        activity.bannerLayout.setVisibility(View.VISIBLE);

        // 收集图片URL
        for (int i = 0; i < adList.size(); i++) {
            // The size of this list later sets the dot count and the point where auto-scroll
            // wraps.
            activity.bannerImageUrls.add(adList.get(i).getImageUrl());
        }

        // 设置广告Banner适配器
        activity.bannerPager.setAdapter(
                new AdPagerAdapter(ActivityTracker.getTopActivity(), adList));

        // 初始化指示圆点
        activity.createBannerDots();
        // 启动自动滚动
        activity.startBannerAutoScroll();
        // 监听页面切换刷新圆点状态
        activity.bannerPager.addOnPageChangeListener(new BannerDotListener(this));
    }
}

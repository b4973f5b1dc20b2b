/*
 * Fills the ad banner when the ad pull returns: with no ads the banner container is hidden,
 * otherwise their image URLs are collected, the banner pager gets an adapter, dots are created and
 * auto-scroll starts.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.view.View;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.ad.AdPagerAdapter;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;

import java.util.ArrayList;

class BannerAdListener2 implements SDKManager.AdListener {
	final AsoAndCpaTaskListActivity activity;

	BannerAdListener2(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad(ArrayList<AdInfo> adInfoList, AsoTaskInfoImpl task, CpaTaskInfoImpl cpaTask) {
		if (adInfoList.isEmpty()) {
			activity.relativeLayout.setVisibility(View.GONE);
		} else {
			activity.relativeLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < adInfoList.size(); i++) {
				activity.imageUrls.add(adInfoList.get(i).getImageUrl());
			}
			activity.guide_vp.setAdapter(
					new AdPagerAdapter(ActivityTracker.getTopActivity(), adInfoList));
			// imageUrls must be filled before these calls, because the dot count and the scroll
			// wrap point are both taken from its size.
			activity.createPoint();
			activity.autoScroll();
			// Keeps the dots in step with the banner page, whether it was swiped or auto-scrolled.
			activity.guide_vp.addOnPageChangeListener(new BannerPageChangeListener(this));
		}
	}
}

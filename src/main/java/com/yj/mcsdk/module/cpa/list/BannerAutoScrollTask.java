/*
 * Advances the activity's banner pager one page every 3000 ms, wrapping back to the first page,
 * and reposts itself on bannerHandler until onDestroy clears that handler.
 */
package com.yj.mcsdk.module.cpa.list;

class BannerAutoScrollTask implements Runnable {
    final CpaTaskListActivity activity;

    BannerAutoScrollTask(CpaTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerIndex++;
        int imageCount = activity.bannerImageUrls.size();
        // With 3 images, index 2 becomes 3 and wraps to 0.
        if (activity.bannerIndex >= imageCount) {
            activity.bannerIndex = 0;
        }
        activity.bannerPager.setCurrentItem(activity.bannerIndex, true);
        // 继续下一次轮播
        activity.bannerHandler.postDelayed(this, 3000);
    }
}

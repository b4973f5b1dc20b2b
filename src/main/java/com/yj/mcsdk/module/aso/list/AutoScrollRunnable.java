/*
 * Advances the banner pager one page with animation and reposts itself every 3000 ms, so it keeps
 * running until removed from the activity's handler.
 */
package com.yj.mcsdk.module.aso.list;

class AutoScrollRunnable implements Runnable {
    final AsoTaskListActivity activity;

    AutoScrollRunnable(AsoTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.bannerIndex++;
        int len = this.activity.banners.size();
        // With 3 banners, index 2 advances to 3 and wraps to 0.
        if (this.activity.bannerIndex >= len) {
            this.activity.bannerIndex = 0;
        }
        this.activity.bannerPager.setCurrentItem(this.activity.bannerIndex, true);
        this.activity.handler.postDelayed(this, 3000);
    }
}

/*
 * Fills the profile screen on the handler thread. The data comes from the static
 * PersonCenterService.center, not the presenter's model instance, and all four view calls read
 * that same shared object.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.net.PersonCenterService;

class PersonCenterResultRunnable implements Runnable {
    final PersonCenterRequestRunnable parent;
    final String code;

    PersonCenterResultRunnable(PersonCenterRequestRunnable parent, String code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public void run() {
        // The comparison is null-safe: a null or non-"200" code leaves the screen unchanged, with
        // no error state.
        if ("200".equals(code)) {
            parent.presenter.activity.showGoldInfo(PersonCenterService.center);
            parent.presenter.activity.showAccountInfo(PersonCenterService.center);
            parent.presenter.activity.showBanners(PersonCenterService.center.bannerList);
            parent.presenter.activity.showAd(PersonCenterService.center.ad);
        }
    }
}

/*
 * Posted 200 ms after task data is shown, it passes the model's two coupon flags to the hosting
 * activity's reward icon.
 */
package com.tordator.duck.cpl;

import com.tordator.duck.activity.CplTaskActivity;

class CouponRefreshTask implements Runnable {

    final CplTaskListFragment fragment;
    final CplTaskListModel model;

    CouponRefreshTask(CplTaskListFragment fragment, CplTaskListModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        //如果有新优惠券则提示
        try {
            // This fails if the fragment is detached (null activity) or hosted by another activity
            // type; the catch below only prints the error.
            CplTaskActivity activity = (CplTaskActivity) fragment.getActivity();
            activity.updateRewardIcon(model.modelBean.haveReceiveCoupon, model.modelBean.haveCoupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

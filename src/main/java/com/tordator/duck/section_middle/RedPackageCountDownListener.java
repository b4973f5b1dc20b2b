/*
 * Drives the limited red package countdown. Each tick shows the remaining time on the activity's
 * countdown view and, when the dialog exists, on its button. When the countdown finishes, both
 * switch to an open state whose click fetches the package.
 */
package com.tordator.duck.section_middle;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownCallback;
import com.tordator.duck.R;

class RedPackageCountDownListener implements CountDownCallback {

    final SectionMiddleActivity activity;
    final SectionMiddleModelBean bean;

    RedPackageCountDownListener(SectionMiddleActivity activity, SectionMiddleModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onTick(int seconds) {
        // The first three characters of the formatted countdown are dropped, and the same
        // shortened text goes to both views.
        String se = CommonUtil.formatCountdown(seconds).substring(3);
        activity.limitedTimeCountdown.setText(se);
        if (activity.redPackageDialog != null) {
            activity.redPackageDialog.setButtonText(se);
        }
    }

    @Override
    public void onFinish() {
        activity.limitedTimeCountdown.setBackgroundResource(R.mipmap.tt_float_timered_open);
        activity.limitedTimeCountdown.setText(null);
        activity.limitedTimeCountdown.setOnClickListener(new LimitedRedPackageClickListener(this));
        // When the dialog is null only the countdown view switches; a dialog created later is not
        // updated by this callback.
        if (activity.redPackageDialog != null) {
            activity.redPackageDialog.setButtonText(null);
            activity.redPackageDialog.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon);
            activity.redPackageDialog.setButtonClickListener(new LimitedRedPackageDismissListener(this));
        }
    }
}

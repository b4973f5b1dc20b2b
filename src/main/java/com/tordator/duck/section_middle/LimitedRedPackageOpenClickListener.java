package com.tordator.duck.section_middle;

import android.view.View;

import com.ff.common.ToastUtils;

/**
 * The red package dialog's button while the countdown runs; RedPackageCountDownListener swaps in
 * the real opener when it ends.
 */
class LimitedRedPackageOpenClickListener implements View.OnClickListener {
    final SectionMiddleActivity activity;

    LimitedRedPackageOpenClickListener(SectionMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showLong("倒计时结束后即可打开红包");
    }
}

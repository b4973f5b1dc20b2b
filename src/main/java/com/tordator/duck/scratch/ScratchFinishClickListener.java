/*
 * Closes the scratch screen once the cached detail model holds no cards; while any card remains,
 * the click does nothing.
 */
package com.tordator.duck.scratch;

import android.view.View;

import com.ff.common.ToastUtils;

class ScratchFinishClickListener implements View.OnClickListener {
    final ScratchDetailActivity activity;

    ScratchFinishClickListener(ScratchDetailActivity scratchDetailActivity) {
        activity = scratchDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.presenter.repository.detailModel.haveCard()) {
            if (activity.getHaveOtherExtra()) {
                // Scratch type "0" and "1" each pick a fixed label, and any other value falls to
                // the third label, so an unknown type still yields a message.
                String type = "0".equals(activity.getScratchType()) ? "黄鲸" : "1".equals(activity.getScratchType()) ? "铂鲸" : "鲸钻";
                ToastUtils.showLong(type + "卡已刮完，快去刮其他卡片吧");

            } else {
                ToastUtils.showLong("刮刮卡已刮完，快做任务获卡片吧");
            }
            activity.finish();
        }
    }
}

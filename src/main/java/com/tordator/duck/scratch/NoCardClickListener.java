/*
 * Click handler for a card the user does not hold; each click only shows one fixed long toast and
 * changes no state.
 */
package com.tordator.duck.scratch;

import android.view.View;

import com.ff.common.ToastUtils;

class NoCardClickListener implements View.OnClickListener{

    final ScratchActivity activity;

    NoCardClickListener(ScratchActivity scratchActivity) {
        activity = scratchActivity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showLong("暂未获得此卡 快做任务获刮刮卡吧~");
    }
}

/*
 * Click handler that only shows a long toast saying this card has not been earned yet and that
 * doing tasks earns scratch cards.
 */
package com.tordator.duck.scratch;

import android.view.View;

import com.ff.common.ToastUtils;

class CardUnavailableTipListener implements View.OnClickListener {

    final ScratchActivity activity;

    CardUnavailableTipListener(ScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showLong("暂未获得此卡 快做任务获刮刮卡吧~");
    }
}

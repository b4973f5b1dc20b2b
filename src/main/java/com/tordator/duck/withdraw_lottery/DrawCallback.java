/*
 * Receives the draw result from the presenter and starts the grid animation toward the result's
 * id. The result goes to ResultDialogCallback, which shows the reward after the animation. A
 * reward of any other type fails the cast.
 */
package com.tordator.duck.withdraw_lottery;

import com.ff.common.http.AdListenerAdapter;

class DrawCallback extends AdListenerAdapter {
    @Override
    public void onReward(Object reward) {
        WithdrawLotteryResultBean withdrawlotteryresultbean = (WithdrawLotteryResultBean) reward;
        owner.activity.lotteryView.startDraw(withdrawlotteryresultbean.id, new ResultDialogCallback(this, withdrawlotteryresultbean));
    }

    final DrawClickListener owner;

    DrawCallback(DrawClickListener drawclicklistener) {
        owner = drawclicklistener;
    }
}

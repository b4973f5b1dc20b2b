/*
 * Listener passed to openGoldBox when the withdraw result carries a reward video detail. Whether
 * the box reports an error or closes, it opens WithdrawSuccessActivity with "1.00" and the task
 * lists and entry bean captured from the result. It then finishes the red package activity, which
 * it reaches through the chain: click listener, result runnable, request runnable, reward
 * listener.
 */
package com.tordator.duck.daily_red_package;

import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.activity.WithdrawSuccessActivity;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;

class WithdrawCallback extends AdListenerAdapter {
    final WithdrawClickListener owner;
    final ArrayList taskList;
    final ArrayList taskList2;
    final HomeEntryBean entryBean;

    WithdrawCallback(WithdrawClickListener owner, ArrayList taskList, ArrayList taskList2, HomeEntryBean entryBean) {
        this.owner = owner;
        this.taskList = taskList;
        this.taskList2 = taskList2;
        this.entryBean = entryBean;
    }

    @Override
    public void onError(String error) {
        WithdrawSuccessActivity.start(owner.owner.owner.owner.activity, "1.00", taskList, taskList2, null, entryBean);
        owner.owner.owner.owner.activity.finish();
    }

    @Override
    public void onClose() {
        WithdrawSuccessActivity.start(owner.owner.owner.owner.activity, "1.00", taskList, taskList2, null, entryBean);
        owner.owner.owner.owner.activity.finish();
    }
}

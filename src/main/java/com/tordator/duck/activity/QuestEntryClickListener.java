/*
 * Click listener bound to one WithdrawQuest. A tap passes the TransferOutToWXActivity to that
 * quest's entryBean.launch, so each quest opens its own entry.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.model.WithdrawQuest;

class QuestEntryClickListener implements View.OnClickListener{
    final TransferOutToWXActivity activity;
    final WithdrawQuest quest;

    QuestEntryClickListener(TransferOutToWXActivity activity, WithdrawQuest quest){
        this.activity = activity;
        this.quest = quest;
    }

    public void onClick(View v) {
        quest.entryBean.launch(activity);
    }
}

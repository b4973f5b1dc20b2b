/*
 * RecyclerView adapter for the withdraw success activity's second list, taskList2, inflating rows
 * from withdraw_success_activity_task_item_lay2.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordator.duck.R;

class SuccessTaskAdapter2 extends RecyclerView.Adapter<WithdrawSuccessActivity.EntryViewHolder> {
    final WithdrawSuccessActivity activity;

    SuccessTaskAdapter2(WithdrawSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(WithdrawSuccessActivity.EntryViewHolder holder, int position) {
        // Positions index straight into activity.taskList2, so the adapter must be notified
        // whenever that list is replaced or changed.
        holder.bind(activity.taskList2.get(position));
    }

    @Override
    public int getItemCount() {
        // A null taskList2 yields zero items instead of throwing.
        return activity.taskList2==null?0:activity.taskList2.size();
    }

    @Override
    public WithdrawSuccessActivity.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The LinearLayout passed here only generates layout params; with attachToRoot false,
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.withdraw_success_activity_task_item_lay2, new LinearLayout(activity),false);
        return new WithdrawSuccessActivity.EntryViewHolder(view);
    }
}

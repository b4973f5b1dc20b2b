/*
 * RecyclerView adapter that lists the withdraw success activity's taskList, inflating each row
 * from withdraw_success_activity_task_item_lay.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordator.duck.R;

class SuccessTaskAdapter extends RecyclerView.Adapter<WithdrawSuccessActivity.EntryViewHolder> {
    final WithdrawSuccessActivity activity;

    SuccessTaskAdapter(WithdrawSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(WithdrawSuccessActivity.EntryViewHolder holder, int position) {
        // Rows are read live from activity.taskList, so any change to that list must be followed
        // by a notify call on this adapter.
        holder.bind(activity.taskList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be attached before any tasks arrive.
        return activity.taskList==null?0:activity.taskList.size();
    }

    @Override
    public WithdrawSuccessActivity.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The throwaway LinearLayout only supplies layout params; attachToRoot false leaves the
        // view for RecyclerView to attach.
        View view = LayoutInflater.from(activity).inflate(R.layout.withdraw_success_activity_task_item_lay, new LinearLayout(activity),false);
        return new WithdrawSuccessActivity.EntryViewHolder(view);
    }
}

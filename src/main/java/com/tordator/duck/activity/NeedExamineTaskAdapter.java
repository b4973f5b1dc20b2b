/*
 * RecyclerView adapter that shows the examine activity's taskList using the view holder defined in
 * WithdrawSuccessActivity.
 */
package com.tordator.duck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordator.duck.R;

class NeedExamineTaskAdapter extends RecyclerView.Adapter<WithdrawSuccessActivity.EntryViewHolder> {
    final WithdrawSuccessNeedExamineActivity activity;

    NeedExamineTaskAdapter(WithdrawSuccessNeedExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(WithdrawSuccessActivity.EntryViewHolder holder, int position) {
        // Items are read live from activity.taskList, so the adapter must be notified whenever
        // that list changes.
        holder.bind(activity.taskList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the tasks arrive.
        return activity.taskList==null?0:activity.taskList.size();
    }

    @Override
    public WithdrawSuccessActivity.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new LinearLayout serves only as the source of layout params; attachToRoot false keeps
        // the view detached so RecyclerView can add it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.withdraw_success_activity_task_item_lay, new LinearLayout(activity),false);
        return new WithdrawSuccessActivity.EntryViewHolder(view);
    }
}
